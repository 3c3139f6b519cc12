/*
 * Robolectric tests for LogNet's four upload starters against a MockWebServer, reached through the
 * proxy properties. Each test queues reply bodies in order, then checks the preference flags, the
 * log file and the requests the server received. setUp writes "client log" to a file in the app's
 * files directory before every test.
 */
package com.teltavik.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogNetTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	private final LogNet net = new LogNet(app);
	private final MockWebServer server = new MockWebServer();
	private File file;

	@Before
	public void setUp() throws Exception {
		server.start();
		System.setProperty("http.proxyHost", server.getHostName());
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		file = new File(app.getFilesDir(), "client.log");
		Files.write(file.toPath(), "client log".getBytes(StandardCharsets.UTF_8));
	}

	@After
	public void tearDown() throws Exception {
		server.shutdown();
	}

	/**
	 * The server hands out queued bodies in order, one per request.
	 */
	private void reply(String... bodies) {
		for (String body : bodies) {
			server.enqueue(new MockResponse().setBody(body));
		}
	}

	private static void await(Thread thread) throws Exception {
		thread.join(10000);
		// Fails if the worker thread is still running after 10 seconds.
		assertFalse(thread.isAlive());
	}

	@Test
	public void clientLogUploadMarksFirstUseOnlyOnTrue() throws Exception {
		// A "false" reply leaves the first-use flag set; the file text arrives form-encoded as
		// client+log.
		reply("false");
		await(net.uploadClientLog("key", file.getPath()));
		assertTrue(LogUtils.isFirstUseSdk(app));
		assertTrue(server.takeRequest().getBody().readUtf8().contains("client+log"));

		// A missing file sends nothing, so the request count stays at 1.
		await(net.uploadClientLog("key", file.getPath() + ".missing"));
		assertEquals(1, server.getRequestCount());

		reply("true");
		await(net.uploadClientLog("key", file.getPath()));
		assertFalse(LogUtils.isFirstUseSdk(app));
		// Once the flag is cleared, the starter returns null and no thread starts.
		assertNull(net.uploadClientLog("key", file.getPath()));
	}

	@Test
	public void clientLogUpdateClearsTheFlagAndDeletesTheFileOnTrue() throws Exception {
		// The flag is off by default, so no thread starts.
		assertNull(net.updateClientLog("key", file.getPath()));
		LogUtils.setUpdateLog(app, true);
		// The "error" reply leaves both the flag and the file in place; the next reply, "true",
		// clears the flag and deletes the file.
		reply("error", "true");
		await(net.updateClientLog("key", file.getPath()));
		assertTrue(LogUtils.isUpdateLog(app));
		assertTrue(file.exists());

		await(net.updateClientLog("key", file.getPath()));
		assertFalse(LogUtils.isUpdateLog(app));
		assertFalse(file.exists());
	}

	@Test
	public void newLogIsTriedThreeTimesThenWrittenToTheFile() throws Exception {
		// A "Success" reply takes a single request.
		reply("Success");
		await(net.writeLog("key", "first message", file.getPath()));
		assertEquals(1, server.getRequestCount());

		// Three "fail" replies give three tries, after which the message is appended after the
		// file's existing text.
		reply("fail", "fail", "fail");
		await(net.writeLog("key", "second message", file.getPath()));
		assertEquals(4, server.getRequestCount());
		// Discards the first message's request so the loop sees only the retries.
		server.takeRequest();
		for (int i = 0; i < 3; i++) {
			assertTrue(server.takeRequest().getBody().readUtf8().contains("data=second+message"));
		}
		assertEquals("client logsecond message\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void logUploadDeletesTheFileOnlyOnSuccess() throws Exception {
		// The file survives the "error" reply and is deleted only after the "upload SUCCESS"
		// reply.
		reply("error", "upload SUCCESS");
		await(net.uploadLog("key", "message", file.getPath()));
		assertTrue(file.exists());
		await(net.uploadLog("key", "message", file.getPath()));
		assertFalse(file.exists());
	}
}

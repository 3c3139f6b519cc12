/*
 * Holds the Context and the log endpoint URLs, and provides the blocking POST that the upload
 * threads share. uploadClientLog and updateClientLog first check a LogUtils preference flag.
 * writeLog and uploadLog start their thread with no check.
 */
package com.teltavik.log;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Entry of the log library: one starter for each upload thread, each returning the thread it
 * started, or null when it starts none.
 */
public class LogNet
{
	static final String CLIENT_LOG_URL = "http://log.teltavik.com/client/log";
	static final String NEW_LOG_URL = "http://log.teltavik.com/client/newlog";
	final Context context;

	public LogNet(Context context){
		this.context = context;
	}

	public static String getDeviceInfo() {
		// Joins the model and the release; for example, model X on release 13 gives "X;Android
		// 13".
		return Build.MODEL + ";Android " + Build.VERSION.RELEASE;
	}

	public static String sendLog(LogNet net, String data) {
		return post(CLIENT_LOG_URL, data);
	}

	/**
	 * Blocks the calling thread. Returns the response body, or an empty string on any exception,
	 * so callers cannot tell a failure from an empty reply.
	 */
	static String post(String url, String body) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			// getInputStream throws for HTTP error codes, so such replies also end as an empty
			// string.
			return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			Log.v("xyf", "send failed: " + e);
			return "";
		}
	}

	public Thread uploadClientLog(String clientKey, String clientLogPath) {
		// isFirstUseSdk stays true until setFirstUseSdk runs; after that, this starter returns
		// null.
		if (!LogUtils.isFirstUseSdk(context)) {
			return null;
		}
		return start(new ClientLogUploader(this, clientKey, clientLogPath, context));
	}

	public Thread updateClientLog(String clientKey, String filePath) {
		// The flag defaults to false, so nothing starts until setUpdateLog(context, true) is
		// called.
		if (!LogUtils.isUpdateLog(context)) {
			return null;
		}
		return start(new ClientLogUpdater(this, clientKey, filePath, context));
	}

	public Thread writeLog(String clientKey, String data, String filePath) {
		return start(new LogRetryWriter(this, data, clientKey, filePath));
	}

	public Thread uploadLog(String clientKey, String data, String filePath) {
		return start(new LogUploadDeleter(this, clientKey, data, filePath));
	}

	/**
	 * Starts the thread before returning it, so callers get a running thread they can join.
	 */
	private static Thread start(Thread thread) {
		thread.start();
		return thread;
	}
}

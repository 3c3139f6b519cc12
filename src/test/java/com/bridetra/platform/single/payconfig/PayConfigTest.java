/*
 * Robolectric tests for the pay configuration flow, run against a MockWebServer. Requests keep
 * their real URLs but go through the local server as an HTTP proxy. The server answers each
 * request with the body stored in ANSWERS for the last path segment, or with 500 when there is
 * none. The tests check the shared preference file, BdpassConfig and the MmSdk and GameBaseSdk
 * fields. Before reading recorded requests, they join the requester's named threads.
 */
package com.bridetra.platform.single.payconfig;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.bridetra.platform.single.bdpass.BdpassConfig;
import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.net.NetworkStatus;
import com.bridetra.platform.single.thirdparty.cmcc.GameBaseSdk;
import com.bridetra.platform.single.thirdparty.cmcc.MmSdk;
import com.bridetra.platform.single.util.KeyUtil;
import com.bridetra.platform.single.util.SharedPrefs;
import com.bridetra.platform.single.util.UserUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class PayConfigTest {
    /**
     * Maps a path segment to its reply body. It is static so that the dispatcher always sees the
     * current entries; startServer clears it.
     */
    public static final Map<String, String> ANSWERS = new HashMap<>();
    public static MockWebServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPrefs prefs = SharedPrefs.getInstance(app);

    /**
     * Also grants READ_PHONE_STATE and sets the device id that DeviceUtil reads, so pay-channel
     * queries carry an IMEI.
     */
    public static void startServer(Application app, String imei) throws Exception {
        ANSWERS.clear();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Keeps the last word before " HTTP"; for example, "POST …/queryGbAndMmSupport
                // HTTP/1.1" becomes queryGbAndMmSupport.
                String path = request.getRequestLine().replaceAll(".*/(\\w+) HTTP.*", "$1");
                String body = ANSWERS.get(path);
                return body == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(body);
            }
        });
        server.start();
        // HttpURLConnection follows these proxy properties, so the production URLs reach the mock
        // server unchanged.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
    }

    public static List<String> awaitRequests() throws Exception {
        // Joins every live thread whose name starts with NetworkRequester, waiting up to 10
        // seconds for each, so all requests have finished before the recorded ones are drained.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("NetworkRequester")) {
                thread.join(10000);
            }
        }
        List<String> sent = new ArrayList<>();
        RecordedRequest request;
        // Drains requests until none arrives within 100 ms; each entry is the request line
        // followed by the body.
        while ((request = server.takeRequest(100, TimeUnit.MILLISECONDS)) != null) {
            sent.add(request.getRequestLine() + " " + request.getBody().readUtf8());
        }
        return sent;
    }

    @Before
    public void setUp() throws Exception {
        startServer(app, "860000000000001");
        NetworkStatus.init(app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void initGameBase(String answer) throws Exception {
        ANSWERS.put("queryGbAndMmSupport", answer);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountDownLatch finished = new CountDownLatch(1);
        GameBaseMMInitializer initializer = GameBaseMMInitializer.getInstance();
        initializer.setMMData(new DKCMMMData("mm-id", "mm-key"));
        initializer.setGameBaseData(new DKCMGBData("game", "cp", "42"));
        // The latch opens when the initializer calls back; if that does not happen within 10
        // seconds, the assertion fails.
        initializer.setCallback(finished::countDown);
        // Clears both SDK fields so that a value left by an earlier run cannot satisfy the
        // assertions.
        MmSdk.getInstance().appId = null;
        GameBaseSdk.getInstance(activity).params = null;
        initializer.init(activity);
        assertTrue(finished.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void gameBaseSupportAnswerIsKeptAndStartsMm() throws Exception {
        initGameBase("{\"resultCode\":0,\"mmSupport\":1,\"mmPayState\":2,\"gbSupport\":0,\"gbPayState\":3,"
                + "\"ybkSupport\":1,\"billingSequence\":\"mm,ybk\",\"discount\":\"0.8\",\"bdpassMode\":2}");
        String userId = UserUtil.getUserId(app);
        // Each support flag is stored under its own key. Pay states go under user-id keys:
        // mmPayState 2 under userId_MM, and gbPayState 3 under userId_ybkcm.
        assertEquals(1, prefs.getInt("dk_flag_support_mm"));
        assertEquals(0, prefs.getInt("dk_flag_support_gb_sdk"));
        assertEquals(1, prefs.getInt("dk_flag_support_ybk_sdk"));
        assertEquals(2, prefs.getInt(KeyUtil.buildKey(userId, "MM")));
        assertEquals(3, prefs.getInt(KeyUtil.buildKey(userId, "ybkcm")));
        assertEquals("mm,ybk", prefs.getString("dk_sequence_of_mobile_billing", null));
        assertEquals("0.8", prefs.getString("payorder_discount", null));
        // bdpassMode 2 from the answer reaches the static mode.
        assertEquals(2, BdpassConfig.mode);
        // With mmSupport 1 and gbSupport 0, MM gets the MM id and GameBaseSdk stays unset.
        assertEquals("mm-id", MmSdk.getInstance().appId);
        assertNull(GameBaseSdk.getInstance(null).params);
    }

    @Test
    public void failedGameBaseQueryFallsBackToBothSdks() throws Exception {
        // A null answer makes the server reply 500, and {"resultCode":1} is a reply with a
        // non-zero result. Both cases must still start both SDKs with the data from the setters.
        for (String answer : new String[]{null, "{\"resultCode\":1}"}) {
            initGameBase(answer);
            assertEquals("mm-id", MmSdk.getInstance().appId);
            assertArrayEquals(new String[]{"game", "cp", "42"}, GameBaseSdk.getInstance(null).params);
        }
    }

    @Test
    public void payChannelAnswersAreKeptAndTheirVersionsSentNextTime() throws Exception {
        ANSWERS.put("queryNewPayChannelV200", "{\"resultCode\":0,\"configVersion\":3,\"channels\":[\"alipay\"]}");
        ANSWERS.put("thirdpaySupportList", "{\"resultCode\":0,\"supportedPayments\":\"alipay\",\"version\":\"5\"}");
        PayChannelConfigManager.getInstance().init(app);
        // Exactly two requests: one for pay channels and one for pay support.
        assertEquals(2, awaitRequests().size());
        assertEquals(3, prefs.getInt("paychannel_configuration_version"));
        assertEquals("alipay", prefs.getString("pay_support_payments", null));

        // The second round changes the channels but keeps configVersion 3.
        ANSWERS.put("queryNewPayChannelV200", "{\"resultCode\":0,\"configVersion\":3,\"channels\":[\"other\"]}");
        PayChannelConfigManager.getInstance().init(app);
        String sent = String.join("\n", awaitRequests());
        // The stored versions are sent back in the second round: configVersion 3, and version "5"
        // sent as the number 5.
        assertTrue(sent, sent.contains("\"configVersion\":3") && sent.contains("\"version\":5"));
        // With the same configVersion, the stored channel list stays ["alipay"] instead of taking
        // ["other"].
        assertEquals("[\"alipay\"]", prefs.getString("paychannel_channels", null));
    }

    @Test
    public void payChannelQueriesNeedAnImeiAndANetwork() throws Exception {
        ANSWERS.put("thirdpaySupportList", "{\"resultCode\":0,\"version\":\"1\"}");
        // With no device id, only the pay-support query goes out.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
        PayChannelConfigManager.getInstance().init(app);
        List<String> sent = awaitRequests();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).contains("thirdpaySupportList"));

        // With no active network, neither query goes out.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PayChannelConfigManager.getInstance().init(app);
        assertEquals(0, awaitRequests().size());
    }
}

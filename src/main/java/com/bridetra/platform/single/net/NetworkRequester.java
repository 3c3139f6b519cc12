/*
 * Sends each request as a POST with a JSON body on a new named thread, then turns the reply into a
 * typed response chosen by the tag. The outcome reaches NetCallback in one of two ways. A 200
 * reply that parses gives onNetResponse and then onNetFinish(SUCCESS). Any exception gives
 * onNetError and then onNetFinish(FAILURE). Threads are named "NetworkRequester-" plus the tag,
 * and the tests rely on that name to join them.
 */
package com.bridetra.platform.single.net;

import com.bridetra.platform.single.net.response.MmGameBaseSupportResponse;
import com.bridetra.platform.single.net.response.PayChannelResponse;
import com.bridetra.platform.single.net.response.PaySupportResponse;
import com.bridetra.platform.single.net.response.SdkResponse;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class NetworkRequester {
    private static NetworkRequester instance;

    private NetworkRequester(){}
    public static synchronized NetworkRequester getInstance(){
        if(instance == null) {
            instance = new NetworkRequester();
        }
        return instance;
    }

    public void request(final String url, final int tag, final String bizParam, final NetCallback callback) {
        new Thread(() -> {
            SdkResponse response;
            // Stays -1 when the failure comes before a status is read, for example when the URL is
            // bad or the connection fails; that -1 is then passed as errorCode.
            int status = -1;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(bizParam.getBytes(StandardCharsets.UTF_8));
                }
                status = conn.getResponseCode();
                // Every code except 200 counts as a failure, including other 2xx codes. For
                // example, a 500 reply becomes IOException "HTTP 500" with errorCode 500.
                if (status != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + status);
                }
                // This step also fails when the body is not JSON, has no resultCode or carries an
                // unknown tag; errorCode is then the 200 already read.
                response = parse(tag, new JSONObject(new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                callback.onNetError(tag, tag, status, e.getMessage());
                callback.onNetFinish(NetCallback.RequestResult.FAILURE, tag);
                return;
            }
            // The callbacks run outside the try, so an exception thrown inside a callback is not
            // reported as a network error.
            callback.onNetResponse(tag, response, tag);
            callback.onNetFinish(NetCallback.RequestResult.SUCCESS, tag);
        }, "NetworkRequester-" + tag).start();
    }

    /**
     * Maps each tag to a response class; the other tags are rejected, and the request then goes to
     * the error path.
     */
    private SdkResponse parse(int tag, JSONObject json) throws Exception {
        switch (tag) {
            case 144:
                return new MmGameBaseSupportResponse(json);
            case 145:
                return new PayChannelResponse(json);
            case 147:
                return new PaySupportResponse(json);
            default:
                throw new IllegalArgumentException("unknown tag " + tag);
        }
    }
}

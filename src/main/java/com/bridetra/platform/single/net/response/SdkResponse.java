/*
 * Base for typed replies: keeps the raw JSON for subclasses and requires an integer resultCode.
 */
package com.bridetra.platform.single.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkResponse {
    protected final JSONObject json;
    private final int resultCode;

    public SdkResponse(JSONObject json) throws JSONException {
        this.json = json;
        // getInt throws JSONException when resultCode is missing or not a number, so
        // NetworkRequester.parse fails for such replies.
        this.resultCode = json.getInt("resultCode");
    }

    public int getResultCode() {
        return resultCode;
    }
}

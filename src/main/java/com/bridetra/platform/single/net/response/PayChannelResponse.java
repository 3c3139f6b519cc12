/*
 * Typed view of the pay-channel reply: its configuration version and its channel list.
 */
package com.bridetra.platform.single.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class PayChannelResponse extends SdkResponse {
    public PayChannelResponse(JSONObject json) throws JSONException {
        super(json);
    }

    public int getConfigVersion() {
        return json.optInt("configVersion");
    }

    public String getChannels() {
        // When channels is a JSON array, this returns the array's JSON text, e.g. ["alipay"].
        return json.optString("channels");
    }
}

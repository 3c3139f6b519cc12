/*
 * Typed view of the game-base and MM support reply; each getter reads one field from the JSON that
 * SdkResponse keeps.
 */
package com.bridetra.platform.single.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class MmGameBaseSupportResponse extends SdkResponse {
    public MmGameBaseSupportResponse(JSONObject json) throws JSONException {
        super(json);
    }

    public int getMmSupport() {
        // optInt gives 0 when the field is absent or not a number, so a missing flag reads as 0.
        return json.optInt("mmSupport");
    }

    public int getMmPayState() {
        return json.optInt("mmPayState");
    }

    public int getGbSupport() {
        return json.optInt("gbSupport");
    }

    public int getGbPayState() {
        return json.optInt("gbPayState");
    }

    public int getYbkSupport() {
        return json.optInt("ybkSupport");
    }

    public String getBillingSequence() {
        // optString gives an empty string when the field is absent.
        return json.optString("billingSequence");
    }

    public String getDiscount() {
        return json.optString("discount");
    }

    public int getBdpassMode() {
        return json.optInt("bdpassMode");
    }
}

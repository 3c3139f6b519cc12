/*
 * Typed view of the pay-support reply, with five string fields that match the five values
 * PayChannelManager.savePaySupport takes.
 */
package com.bridetra.platform.single.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySupportResponse extends SdkResponse {
    public PaySupportResponse(JSONObject json) throws JSONException {
        super(json);
    }

    public String getSupportedPayments() {
        return json.optString("supportedPayments");
    }

    public String getPaymentOrder() {
        return json.optString("paymentOrder");
    }

    public String getDefaultPayment() {
        return json.optString("defaultPayment");
    }

    public String getVersion() {
        // A missing version reads as "0", the same default that
        // PayChannelManager.getSupportVersion uses.
        return json.optString("version", "0");
    }

    public String getUpdateTime() {
        return json.optString("updateTime");
    }
}

/*
 * Singleton that writes the pay-support answer into the shared preference file as five string
 * entries and reads back its version. Every getInstance call needs a Context, because that call is
 * what binds prefs.
 */
package com.bridetra.platform.single.manager;

import android.content.Context;

import com.bridetra.platform.single.util.SharedPrefs;

public class PayChannelManager {
    private static PayChannelManager instance;
    private SharedPrefs prefs;

    private PayChannelManager(){}
    public static synchronized PayChannelManager getInstance(Context context){
        if(instance == null) {
            instance = new PayChannelManager();
        }
        // Rebinds on every call, not only the first; SharedPrefs always opens the same file, so
        // all callers share one store.
        instance.prefs = SharedPrefs.getInstance(context);
        return instance;
    }

    public void savePaySupport(String supportedPayments, String paymentOrder, String defaultPayment,
                               String version, String updateTime) {
        prefs.putString("pay_support_payments", supportedPayments);
        prefs.putString("pay_support_order", paymentOrder);
        prefs.putString("pay_support_default", defaultPayment);
        prefs.putString("pay_support_version", version);
        prefs.putString("pay_support_update_time", updateTime);
    }

    public String getSupportVersion() {
        // Reads "0" before any save, the same default PaySupportResponse.getVersion uses for a
        // missing version.
        return prefs.getString("pay_support_version", "0");
    }
}

/*
 * Tells whether the device has a connected active network, using the Context stored by init.
 */
package com.bridetra.platform.single.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatus {
    private static Context context;

    /**
     * Must run before isConnected, which uses the stored context; only the application context is
     * kept.
     */
    public static void init(Context context) {
        NetworkStatus.context = context.getApplicationContext();
    }

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

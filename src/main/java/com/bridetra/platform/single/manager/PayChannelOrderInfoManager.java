/*
 * Singleton that stores the pay-channel list and its configuration version in the shared
 * preference file; each getInstance call rebinds prefs to the given context.
 */
package com.bridetra.platform.single.manager;

import android.content.Context;

import com.bridetra.platform.single.util.SharedPrefs;

public class PayChannelOrderInfoManager {
    private static PayChannelOrderInfoManager instance;
    private SharedPrefs prefs;

    private PayChannelOrderInfoManager(){}
    public static synchronized PayChannelOrderInfoManager getInstance(Context context){
        if(instance == null) {
            instance = new PayChannelOrderInfoManager();
        }
        instance.prefs = SharedPrefs.getInstance(context);
        return instance;
    }

    public void updatePayChannels(String channels, int configVersion) {
        prefs.putString("paychannel_channels", channels);
        // Saved as an int so that SharedPrefs.getInt can read it back, giving 0 when it was never
        // saved.
        prefs.putInt("paychannel_configuration_version", configVersion);
    }
}

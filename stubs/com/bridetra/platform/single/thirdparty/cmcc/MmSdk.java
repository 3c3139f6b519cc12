/*
 * Stand-in for China Mobile's MM billing SDK, which cannot be had here: it logs and keeps the app id
 * and key that init got, and bills nothing.
 */
package com.bridetra.platform.single.thirdparty.cmcc;

import android.content.Context;
import android.util.Log;

public class MmSdk {
    private static MmSdk instance;
    public String appId;
    public String appKey;

    private MmSdk(){}
    public static synchronized MmSdk getInstance(){
        if(instance == null) {
            instance = new MmSdk();
        }
        return instance;
    }

    public void init(Context context, String appId, String appKey) {
        Log.d("MmSdk", "init " + appId);
        this.appId = appId;
        this.appKey = appKey;
    }
}

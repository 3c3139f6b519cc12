/*
 * Stand-in for China Mobile's GameBase billing SDK, which cannot be had here: it logs and keeps the
 * parameters that init got, and bills nothing.
 */
package com.bridetra.platform.single.thirdparty.cmcc;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

public class GameBaseSdk {
    private static GameBaseSdk instance;
    public String[] params;

    private GameBaseSdk(){}
    public static synchronized GameBaseSdk getInstance(Activity activity){
        if(instance == null) {
            instance = new GameBaseSdk();
        }
        return instance;
    }

    public void init(String[] params) {
        Log.d("GameBaseSdk", "init " + Arrays.toString(params));
        this.params = params;
    }
}

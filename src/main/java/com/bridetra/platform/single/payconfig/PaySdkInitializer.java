/*
 * Singleton entry point that starts the pay modules. It first sets up NetworkStatus, then hands
 * the callback to the game-base initializer, then calls init on each module in array order.
 */
package com.bridetra.platform.single.payconfig;

import android.content.Context;

import com.bridetra.platform.single.callback.InitCallback;
import com.bridetra.platform.single.net.NetworkStatus;

public class PaySdkInitializer {
    private static PaySdkInitializer instance;

    private PaySdkInitializer(){}
    public static synchronized PaySdkInitializer getInstance(){
        if(instance == null) {
            instance = new PaySdkInitializer();
        }
        return instance;
    }

    public void init(Context context, InitCallback callback) {
        // Runs first so that NetworkStatus already holds a context when any module's init checks
        // connectivity.
        NetworkStatus.init(context);
        GameBaseMMInitializer.getInstance().setCallback(callback);
        // The game-base initializer runs before the pay-channel config manager, and it is the only
        // module given the callback.
        PayModule[] modules = {GameBaseMMInitializer.getInstance(), PayChannelConfigManager.getInstance()};
        for (PayModule module : modules) {
            module.init(context);
        }
    }
}

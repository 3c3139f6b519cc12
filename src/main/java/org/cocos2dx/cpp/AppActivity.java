/*
 * Launcher activity that configures and starts the pay SDK when it is created. It loads the pay
 * config, then gives the game-base initializer its query key and secret, its MM data and its game
 * data, all from string resources. Only after these setters does it call PaySdkInitializer.init,
 * which runs init on that same initializer.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.appleseed.CharmingDaddy.baidu.R;
import com.bridetra.platform.single.callback.InitCallback;
import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.payconfig.GameBaseMMInitializer;
import com.bridetra.platform.single.payconfig.PaySdkInitializer;
import com.velrodex.data.pay.PayConfigLoader;

/**
 * The launcher activity, as a plain Activity: the Cocos2d-x engine's activity is not rebuilt here.
 */
public class AppActivity extends Activity {
    public static AppActivity my_app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static reference to the current activity; each onCreate replaces it.
        my_app = this;
        PayConfigLoader.getInstance().load();

        GameBaseMMInitializer initializer = GameBaseMMInitializer.getInstance();
        initializer.setQueryParams(getString(R.string.pay_query_key), getString(R.string.pay_query_secret));
        initializer.setMMData(new DKCMMMData(getString(R.string.mm_app_id), getString(R.string.mm_app_key)));
        initializer.setGameBaseData(new DKCMGBData(getString(R.string.gb_game_name),
                getString(R.string.gb_cp_name), getString(R.string.gb_cp_server_num)));
        // Passing this is enough, because NetworkStatus keeps only the application context.
        PaySdkInitializer.getInstance().init(this, new InitCallback() {
            @Override
            public void onFinished() {
                // Only logs; nothing here waits for this callback.
                Log.i("AppActivity", "pay SDK ready");
            }
        });
    }
}

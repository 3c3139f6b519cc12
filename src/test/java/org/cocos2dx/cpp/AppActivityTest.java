/*
 * Checks that starting AppActivity loads the pay table and initialises the GameBase SDK. A local
 * server from PayConfigTest answers the activity's three queries with canned JSON. The test then
 * reads the pay rows from PayConfigLoader, the flags and versions stored in SharedPrefs, and the
 * parameters GameBaseSdk kept.
 */
package org.cocos2dx.cpp;

import static com.bridetra.platform.single.payconfig.PayConfigTest.ANSWERS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bridetra.platform.single.payconfig.PayConfigTest;
import com.bridetra.platform.single.thirdparty.cmcc.GameBaseSdk;
import com.bridetra.platform.single.util.SharedPrefs;
import com.velrodex.data.pay.PayConfigData;
import com.velrodex.data.pay.PayConfigLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startLoadsThePayTableAndStartsThePaySdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PayConfigTest.startServer(app, "860000000000002");
        // Each ANSWERS entry pairs a query name with the JSON body the server sends back for it.
        ANSWERS.put("queryGbAndMmSupport", "{\"resultCode\":0,\"mmSupport\":1,\"gbSupport\":1}");
        ANSWERS.put("queryNewPayChannelV200", "{\"resultCode\":0,\"configVersion\":7,\"channels\":[]}");
        ANSWERS.put("thirdpaySupportList", "{\"resultCode\":0,\"version\":\"4\"}");

        // setup drives the activity through its start-up callbacks, and those callbacks send the
        // queries. All three must arrive before the server is shut down.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(3, PayConfigTest.awaitRequests().size());
        PayConfigTest.server.shutdown();

        PayConfigLoader loader = PayConfigLoader.getInstance();
        PayConfigData coins = loader.getConfig(2);
        assertEquals("pay_coin_500", coins.payId);
        assertEquals("500金币", coins.name);
        assertEquals(3, loader.getConfigByPayId("pay_gift").id);
        assertEquals(1, loader.getConfigByYidongPayId("001").id);

        SharedPrefs prefs = SharedPrefs.getInstance(app);
        // These values come from the canned replies: gbSupport 1, configVersion 7 and version "4".
        assertEquals(1, prefs.getInt("dk_flag_support_gb_sdk"));
        assertEquals(7, prefs.getInt("paychannel_configuration_version"));
        assertEquals("4", prefs.getString("pay_support_version", null));
        // getInstance always returns the one shared instance, so passing a null activity still
        // reaches the object that AppActivity initialised.
        assertArrayEquals(new String[]{"CharmingDaddy", "Appleseed", "4000000000"}, GameBaseSdk.getInstance(null).params);
    }
}

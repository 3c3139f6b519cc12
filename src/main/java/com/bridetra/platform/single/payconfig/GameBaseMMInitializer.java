/*
 * Asks a server which billing SDKs the app may use, stores the answer in SharedPrefs and starts
 * the MM and game-base SDKs to match. Callers first call setCallback, setMMData, setGameBaseData
 * and setQueryParams, then init, which sends a type 144 query with this object as listener.
 * onNetResponse writes the support flags, per-user pay states, billing sequence and discount, and
 * sets BdpassConfig.mode. On an error or a failed result, initFallback starts each SDK whose data
 * was set. In both cases callback.onFinished is called after the 144 reply is handled.
 */
package com.bridetra.platform.single.payconfig;

import android.app.Activity;
import android.content.Context;

import com.bridetra.platform.single.bdpass.BdpassConfig;
import com.bridetra.platform.single.callback.InitCallback;
import com.bridetra.platform.single.item.DKCMGBData;
import com.bridetra.platform.single.item.DKCMMMData;
import com.bridetra.platform.single.net.NetCallback;
import com.bridetra.platform.single.net.NetworkRequester;
import com.bridetra.platform.single.net.response.MmGameBaseSupportResponse;
import com.bridetra.platform.single.net.response.SdkResponse;
import com.bridetra.platform.single.protocol.OrderBuilder;
import com.bridetra.platform.single.thirdparty.cmcc.GameBaseSdk;
import com.bridetra.platform.single.thirdparty.cmcc.MmSdk;
import com.bridetra.platform.single.util.KeyUtil;
import com.bridetra.platform.single.util.Logger;
import com.bridetra.platform.single.util.SharedPrefs;
import com.bridetra.platform.single.util.UserUtil;

public class GameBaseMMInitializer implements NetCallback,PayModule{
    /**
     * Lazily created singleton; getInstance is synchronized, so concurrent first calls share one
     * object and its fields.
     */
    private static GameBaseMMInitializer instance;
    private Context context = null;
    private SharedPrefs prefs;

    private GameBaseMMInitializer(){}
    public static synchronized GameBaseMMInitializer getInstance(){
        if(instance == null)
            instance = new GameBaseMMInitializer();

        return instance;
    }
    private Logger logger = Logger.getLogger(PaySdkInitializer.class.getSimpleName());

    private InitCallback callback;
    /**
     * Passed into the 144 query by init, so setQueryParams must run first or the array given to
     * buildQuery holds nulls.
     */
    private String queryKey;
    private String querySecret;
    /**
     * When either data object is null, its SDK is not started on the success path or in the
     * fallback.
     */
    private DKCMMMData mmData;
    private  DKCMGBData gameBaseData;

    private void initGameBase(DKCMGBData mData){
        logger.debug("initGBSDK ");
        try{
            // The native library is loaded before the SDK init; an UnsatisfiedLinkError is an
            // Error, not an Exception, so this catch does not handle it.
            System.loadLibrary("megjb");
        }catch(Exception e){
            e.printStackTrace();
        }
        String[] params = new String[]{mData.getGameName(),mData.getCpName(),mData.getCpServerNum()};
        // context is cast to Activity, so the game-base path needs init to have been given an
        // Activity; any other Context throws ClassCastException here.
        GameBaseSdk.getInstance((Activity) context).init(params);
    }

    private void initMobileMM(DKCMMMData mData){
        logger.debug("initMM ");
        MmSdk.getInstance().init(context, mData.getMMid(),mData.getMMkey());
    }

    @Override
    public void onNetError(int type,int tag, int errorCode, String error) {
        // Only the 144 support query is handled; callbacks for other types are ignored.
        if (type ==  144){
            // A network error is treated like a refusal from the server: every configured SDK is
            // started, and completion is still reported.
            initFallback();
            callback.onFinished();
        }
    }

    @Override
    public void onNetResponse(int type, SdkResponse response,int tag) {
        if (type ==  144){
            MmGameBaseSupportResponse supportResponse = (MmGameBaseSupportResponse)response;
            // A null response or a non-zero result code goes to the same fallback as a network
            // error.
            if(supportResponse == null || response.getResultCode() != 0) {
                initFallback();
            } else {
                String userIdStr = UserUtil.getUserId(context);
                int mmSupport = supportResponse.getMmSupport();
                // MM is enabled only when local MM data exists and the server returns exactly 1;
                // otherwise 0 is written, replacing any 1 left by an earlier run.
                if (mmData != null && mmSupport == 1) {
                    prefs.putInt("dk_flag_support_mm",1);
                    // The pay state is stored under a key built from the user id and "MM", so each
                    // user id keeps its own value.
                    prefs.putInt(KeyUtil.buildKey(userIdStr, "MM"), supportResponse.getMmPayState());
                    initMobileMM(mmData);
                } else {
                    prefs.putInt("dk_flag_support_mm",0);
                }

                int gbSupport = supportResponse.getGbSupport();
                if (gameBaseData != null && gbSupport == 1 ){
                    prefs.putInt("dk_flag_support_gb_sdk",1);
                    prefs.putInt(KeyUtil.buildKey(userIdStr,"gb_sdk"), supportResponse.getGbPayState());
                    initGameBase(gameBaseData);
                } else {
                    prefs.putInt("dk_flag_support_gb_sdk",0);
                }

                // The ybk flag depends only on the server reply; no local data is checked and no
                // SDK is started for it here.
                int ybkSupport = supportResponse.getYbkSupport();
                if(ybkSupport == 1) {
                    prefs.putInt("dk_flag_support_ybk_sdk",1);
                    prefs.putInt(KeyUtil.buildKey(userIdStr,"ybkcm"), supportResponse.getGbPayState());
                } else {
                    prefs.putInt("dk_flag_support_ybk_sdk",0);
                }

                // Billing sequence and discount are stored as the raw strings returned, for other
                // code to read from prefs.
                prefs.putString("dk_sequence_of_mobile_billing", supportResponse.getBillingSequence());
                prefs.putString("payorder_discount", supportResponse.getDiscount());
                logger.debug("打折计费顺序：" + supportResponse.getDiscount());
                // Writes a static field, so the mode applies process-wide.
                BdpassConfig.mode = supportResponse.getBdpassMode();
            }

            // Reached after both the success and the failure branch, so each 144 response calls
            // onFinished once.
            callback.onFinished();
        }
    }

    @Override
    public void onNetProgress(long cur, long total,int tag) {
    }

    @Override
    public void onNetFinish(NetCallback.RequestResult result,int tag) {
    }
    
    @Override
    public void init(Context context) {
        // Context and prefs are set before the request because the response handler uses both.
        this.context = context;
        prefs = SharedPrefs.getInstance(this.context);

        // 144 is both the query type here and the type the callbacks match on.
        String tag144BizParam = OrderBuilder.getInstance().buildQuery(144, new String[]{
                queryKey,querySecret});
        NetworkRequester.getInstance().request("http://gamesdk.m.bridetra.com/standalone/queryGbAndMmSupport",
                144, tag144BizParam, this);
    }
    
    public void setCallback(InitCallback callback) {
        this.callback = callback;
    }
    
    public void setGameBaseData(DKCMGBData gameBaseData) {
        this.gameBaseData = gameBaseData;
    }
    
    public void setMMData(DKCMMMData mmData) {
        this.mmData = mmData;
    }
    
    public void setQueryParams(String queryKey, String querySecret) {
        this.queryKey = queryKey;
        this.querySecret = querySecret;
    }
    
    /**
     * Writes no support flags, so prefs keep whatever a previous successful query stored; this
     * method is public and can also be called directly.
     */
    public void initFallback() {
        //tag 144 请求失败时，对已设置的 mm 和游戏基地进行初始化
        if (mmData != null) {
            logger.debug("tag 144 request failure and china mobile mm is init");
            initMobileMM(mmData);
        }
        if (gameBaseData != null) {
            logger.debug("tag 144 request failure and china mobile gameBase is init");
            initGameBase(gameBaseData);
        } else {
            logger.debug("tag 144 request failure , china mobile mm and gameBase both nil~~~~~~~~~~");
        }
    }
    
}

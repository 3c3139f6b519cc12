/*
 * Keeps pay channel configuration in step with a server. When the network is connected, init sends
 * a type 145 request for channel updates (only if an IMEI is available) and a type 147 request for
 * the supported payment list, with this object as listener. onNetResponse passes changed channel
 * data to PayChannelOrderInfoManager and payment support data to PayChannelManager. Errors are
 * only logged. payChannelVersion carries the locally stored version from init to the 145 response.
 */
package com.bridetra.platform.single.payconfig;

import android.content.Context;
import android.text.TextUtils;

import com.bridetra.platform.single.manager.PayChannelManager;
import com.bridetra.platform.single.manager.PayChannelOrderInfoManager;
import com.bridetra.platform.single.net.NetCallback;
import com.bridetra.platform.single.net.NetworkRequester;
import com.bridetra.platform.single.net.NetworkStatus;
import com.bridetra.platform.single.net.response.PayChannelResponse;
import com.bridetra.platform.single.net.response.PaySupportResponse;
import com.bridetra.platform.single.net.response.SdkResponse;
import com.bridetra.platform.single.protocol.OrderBuilder;
import com.bridetra.platform.single.util.DeviceUtil;
import com.bridetra.platform.single.util.Logger;
import com.bridetra.platform.single.util.SharedPrefs;

public class PayChannelConfigManager implements NetCallback,PayModule{
    private static PayChannelConfigManager instance;
    private Context context = null;
    private Logger logger = Logger.getLogger(PayChannelConfigManager.class.getSimpleName());
    private SharedPrefs prefs;
    /**
     * Defaults to 0 until init reads the stored version; compared with the server version in the
     * 145 response.
     */
    private int payChannelVersion;

    private PayChannelConfigManager(){}
    public static synchronized PayChannelConfigManager getInstance(){
        if(instance == null) {
            instance = new PayChannelConfigManager();
        }
        return instance;
    }

    @Override
    public void onNetResponse(int type, SdkResponse response, int tag) {
        if( type == 145) {
            // 支付渠道需要更新
            PayChannelResponse payChannelResponse = (PayChannelResponse) response;
            int responseConfigVersion = payChannelResponse.getConfigVersion();
            // Updates on any version difference, not only a newer one, and only with result code
            // 0. For example, stored 3 and server 3 changes nothing; server 4 or 2 triggers
            // updatePayChannels.
            if (payChannelVersion != responseConfigVersion && payChannelResponse.getResultCode() == 0) {
                PayChannelOrderInfoManager payChannelOrderInfoManager = PayChannelOrderInfoManager.getInstance(context);
                payChannelOrderInfoManager.updatePayChannels(payChannelResponse.getChannels(),payChannelResponse.getConfigVersion());
            }
        } else if (type == 147) {
            PaySupportResponse paySupportResponse = (PaySupportResponse) response;
            // Only successful responses are saved; otherwise the stored payment support is left as
            // it was.
            if (paySupportResponse.getResultCode() == 0) {
                PayChannelManager payChannelManager = PayChannelManager.getInstance(context);
                if (null != paySupportResponse) {
                    payChannelManager.savePaySupport(paySupportResponse.getSupportedPayments(),
                            paySupportResponse.getPaymentOrder(),paySupportResponse.getDefaultPayment(),
                            paySupportResponse.getVersion(),paySupportResponse.getUpdateTime());
                }
            }
        }
    }

    @Override
    public void onNetProgress(long cur, long total, int tag) {
    }

    @Override
    public void onNetFinish(NetCallback.RequestResult result, int tag) {
    }

    @Override
    public void onNetError(int type, int tag, int errorCode, String error) {
        // Nothing is retried or changed here, for either request type.
        logger.debug("onNetResponseErr  " + "errorCode = " + errorCode +" msg = " + error );
    }

    @Override
    public void init(Context context) {
        this.context = context;
        prefs = SharedPrefs.getInstance(this.context);
        // Without a connection, no request is sent.
        if (NetworkStatus.isConnected()) {
            //渠道信息更新接口的业务参1
            String imei = DeviceUtil.getImei(context);

            // The channel update needs the IMEI as its business parameter; with an empty IMEI only
            // the 147 request goes out.
            if (!TextUtils.isEmpty(imei)) {
                //获取配置文件版本
                payChannelVersion = SharedPrefs.getInstance(context).getInt("paychannel_configuration_version");
                String configVersionData = OrderBuilder.getInstance().buildPayChannelQuery(imei, payChannelVersion);
                NetworkRequester.getInstance().request("http://gamesdk.m.bridetra.com/standalone/queryNewPayChannelV200",
                        145,configVersionData, this);
            }

            // The stored support version is parsed as an int; a non-numeric value throws
            // NumberFormatException here, after the 145 request has already been sent, and the 147
            // request is not sent.
            String supportPayMode = OrderBuilder.getInstance().buildPaySupportQuery(
                    Integer.parseInt(PayChannelManager.getInstance(this.context).getSupportVersion()));
            NetworkRequester.getInstance().request("http://gamesdk.m.bridetra.com/standalone/thirdpaySupportList",
                    147, supportPayMode, this);
        } else {
            PayChannelOrderInfoManager payChannelOrderInfoManager = PayChannelOrderInfoManager.getInstance(
                    this.context);
            PayChannelManager payChannelManager = PayChannelManager.getInstance(this.context);
        }
    }
}

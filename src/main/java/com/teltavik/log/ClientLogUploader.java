/*
 * Runs on its own thread: builds a log payload for the given path through the shared LogSocket and
 * sends it with LogNet. On reply "true" it records first SDK use through LogUtils, and the log
 * file is kept.
 */
package com.teltavik.log;

import android.content.Context;
import android.util.Log;

class ClientLogUploader extends Thread
{
	final LogNet net;
	final String clientKey;
	final String clientLogPath;
	final Context context;
	
	ClientLogUploader(LogNet net,String clientKey,String clientLogPath, Context context){
		super();
		this.net = net;
		this.clientKey = clientKey;
		this.clientLogPath = clientLogPath;
		this.context = context;
	}
	
	public void run() {
		Log.v("xyf", "begin Update");
		String logData = LogSocket.getInstance().UpdateClientLog(clientKey, LogNet.getDeviceInfo(), clientLogPath);
		// A null payload skips sending entirely.
		if (logData != null) {
			Log.v("xyf", logData);
			String retData = LogNet.sendLog(net, logData);
			if (retData.equals("true")) {
				LogUtils.setFirstUseSdk(context);
			} else {
				Log.v("xyf", logData);
			}
		} else {
			Log.v("xyf", "log upload failed");
		}
	}
}

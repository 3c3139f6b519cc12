/*
 * Runs on its own thread: builds a log payload for the file through the shared LogSocket, sends it
 * with LogNet, and only on reply "true" clears the update flag and deletes the file.
 */
package com.teltavik.log;

import android.content.Context;
import android.util.Log;

class ClientLogUpdater extends Thread
{
	final LogNet net;
	final String clientKey;
	final String filePath;
	final Context context;
	
	ClientLogUpdater(LogNet net,String clientKey,String filePath, Context context){
		super();
		this.net = net;
		this.clientKey = clientKey;
		this.filePath = filePath;
		this.context = context;
	}
	
	public void run() {
		Log.v("xyf", "begin Update");
		String logData = LogSocket.getInstance().UpdateClientLog(clientKey, LogNet.getDeviceInfo(), filePath);
		if (logData != null) {
			Log.v("xyf", logData);
			String retData = LogNet.sendLog(net, logData);
			// Any other reply leaves both the update flag and the file untouched.
			if (retData.equals("true")) {
				LogUtils.setUpdateLog(context, false);
				LogUtils.deleteFileWithTotalPath(filePath, context);
			} else {
				Log.v("xyf", logData);
			}
		} else {
			Log.v("xyf", "log upload failed");
		}
	}
}

/*
 * A thread that posts a log string once through the shared LogSocket and deletes the given file
 * only on success, with no retry.
 */
package com.teltavik.log;

import android.util.Log;

class LogUploadDeleter extends Thread
{
	final LogNet net;
	final String clientKey;
	final String logContent;
	final String filePath;
	LogUploadDeleter(LogNet net,String clientKey,String data,String filePath){
		super();
		this.net = net;
		this.clientKey = clientKey;
		this.logContent = data;
		this.filePath = filePath;
	}
	
	public void run() {
		Log.v("xyf", "begin");
		String retData = LogSocket.getInstance().updateNewLog(clientKey,
				logContent);
		Log.v("xyf", retData);
		// The match ignores case, so a reply of "success" also counts.
		if (retData.toUpperCase().contains("SUCCESS")) {
			LogUtils.deleteFileWithTotalPath(filePath);
		}
	}
}

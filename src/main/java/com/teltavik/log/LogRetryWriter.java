/*
 * A thread that posts one log message for a client key through the shared LogSocket, matching
 * "SUCCESS" in any letter case. It writes the message to the local log path when every attempt
 * misses.
 */
package com.teltavik.log;

import android.util.Log;

class LogRetryWriter extends Thread
{
	final String logPath;
	final String clientKey;
	final String logMessage;
	final LogNet net;
	LogRetryWriter(LogNet net,String data,String clientKey,String filePath){
		super();
		this.net = net;
		this.logMessage = data;
		this.clientKey = clientKey;
		this.logPath = filePath;
	}
	
	// Tries the upload up to three times; if all fail, the message is logged locally.
	public void run() {

		String retData = LogSocket.getInstance()
				.updateNewLog( clientKey, logMessage );
		Log.v( "xyf", retData );
		// The empty branches mean a successful reply simply ends the run.
		if ( retData.toUpperCase().contains( "SUCCESS" ) ) {
			
		}
		else {
			retData = LogSocket.getInstance().updateNewLog(
					clientKey, logMessage );
			if ( retData.toUpperCase().contains( "SUCCESS" ) ) {

			}
			else {

				retData = LogSocket.getInstance().updateNewLog(
						clientKey, logMessage );
				if ( !retData.toUpperCase().contains( "SUCCESS" ) ) {
					LogUtils.myLog_i2(logPath, "xyf", logMessage);
				}

			}

		}
	}
}

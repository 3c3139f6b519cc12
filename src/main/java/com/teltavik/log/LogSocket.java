/*
 * Singleton that builds URL-encoded form bodies: one for the client-log update, and one it posts
 * itself to the new-log URL.
 */
package com.teltavik.log;

import android.util.Log;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

class LogSocket
{
	private static LogSocket instance;

	static synchronized LogSocket getInstance() {
		if (instance == null) {
			instance = new LogSocket();
		}
		return instance;
	}

	/**
	 * Only builds the body from clientKey, deviceInfo and the file's text; sending it is left to
	 * the caller. Returns null when the file cannot be read.
	 */
	String UpdateClientLog(String clientKey, String deviceInfo, String filePath) {
		try {
			String log = new String(Files.readAllBytes(Paths.get(filePath)), StandardCharsets.UTF_8);
			return form("clientKey", clientKey) + "&" + form("deviceInfo", deviceInfo) + "&" + form("log", log);
		} catch (IOException e) {
			Log.v("xyf", "cannot read " + filePath);
			return null;
		}
	}

	String updateNewLog(String clientKey, String data) {
		// Blocks the caller and returns LogNet.post's result, which is the reply text or "" on
		// failure.
		return LogNet.post(LogNet.NEW_LOG_URL, form("clientKey", clientKey) + "&" + form("data", data));
	}

	private static String form(String name, String value) {
		// Form encoding turns spaces into '+'; for example, "client log" is sent as client+log.
		return name + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8);
	}
}

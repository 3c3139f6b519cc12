/*
 * Helpers for the log library: two flags in the private "teltavik_log" preference file, file
 * deletion, and logging that also appends to a file.
 */
package com.teltavik.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogUtils
{
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("teltavik_log", Context.MODE_PRIVATE);
	}

	public static void setFirstUseSdk(Context context) {
		// Stores false; from then on, isFirstUseSdk returns false.
		prefs(context).edit().putBoolean("first_use_sdk", false).apply();
	}

	public static boolean isFirstUseSdk(Context context) {
		// True on a fresh install, until setFirstUseSdk runs.
		return prefs(context).getBoolean("first_use_sdk", true);
	}

	public static void setUpdateLog(Context context, boolean update) {
		prefs(context).edit().putBoolean("update_log", update).apply();
	}

	public static boolean isUpdateLog(Context context) {
		return prefs(context).getBoolean("update_log", false);
	}

	public static boolean deleteFileWithTotalPath(String path) {
		// Returns false when the file is absent or cannot be deleted.
		return new File(path).delete();
	}

	public static boolean deleteFileWithTotalPath(String path, Context context) {
		return deleteFileWithTotalPath(path);
	}

	public static void myLog_i2(String path, String tag, String msg) {
		Log.i(tag, msg);
		// Opens the file in append mode, so each call adds one line; for example, "x" then "y"
		// leaves "x\ny\n". Write failures are only logged.
		try (FileWriter writer = new FileWriter(path, true)) {
			writer.write(msg + "\n");
		} catch (IOException e) {
			Log.v("xyf", "cannot write " + path);
		}
	}
}

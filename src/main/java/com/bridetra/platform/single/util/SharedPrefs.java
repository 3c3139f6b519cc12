/*
 * Wraps the private preference file "bridetra_pay_sdk". Every instance uses that same file,
 * whatever Context it is made from.
 */
package com.bridetra.platform.single.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
    private final SharedPreferences preferences;

    private SharedPrefs(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static SharedPrefs getInstance(Context context) {
        return new SharedPrefs(context.getSharedPreferences("bridetra_pay_sdk", Context.MODE_PRIVATE));
    }

    public void putInt(String key, int value) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // read that follows sees the new value.
        preferences.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        // A missing key reads as 0, which callers cannot tell apart from a stored 0.
        return preferences.getInt(key, 0);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}

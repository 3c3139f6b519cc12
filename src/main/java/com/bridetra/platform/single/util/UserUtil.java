/*
 * Returns a per-install user id: a random UUID made on the first call and kept in the shared
 * preference file.
 */
package com.bridetra.platform.single.util;

import android.content.Context;

import java.util.UUID;

public class UserUtil {
    /**
     * Synchronized so that two threads calling for the first time cannot each create and store a
     * different id.
     */
    public static synchronized String getUserId(Context context) {
        SharedPrefs prefs = SharedPrefs.getInstance(context);
        String userId = prefs.getString("dk_user_id", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            prefs.putString("dk_user_id", userId);
        }
        return userId;
    }
}

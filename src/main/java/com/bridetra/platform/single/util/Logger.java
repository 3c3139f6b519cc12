/*
 * Sends debug messages to the Android log under a tag fixed at creation; each getLogger call makes
 * a new instance.
 */
package com.bridetra.platform.single.util;

import android.util.Log;

public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    public void debug(String msg) {
        Log.d(tag, msg);
    }
}

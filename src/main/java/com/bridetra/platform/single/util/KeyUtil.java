/*
 * Joins two strings with an underscore; for example, "u1" and "MM" give "u1_MM".
 */
package com.bridetra.platform.single.util;

public class KeyUtil {
    public static String buildKey(String a, String b) {
        return a + "_" + b;
    }
}

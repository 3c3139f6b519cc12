/*
 * Holds one static int, mode, that other classes write and read directly.
 */
package com.bridetra.platform.single.bdpass;

public class BdpassConfig {
    public static int mode;
}

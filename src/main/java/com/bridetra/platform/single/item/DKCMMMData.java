/*
 * Immutable pair of MM id and key strings, read back through getMMid and getMMkey.
 */
package com.bridetra.platform.single.item;

public class DKCMMMData {
    private final String mmId;
    private final String mmKey;

    public DKCMMMData(String mmId, String mmKey) {
        this.mmId = mmId;
        this.mmKey = mmKey;
    }

    public String getMMid() {
        return mmId;
    }

    public String getMMkey() {
        return mmKey;
    }
}

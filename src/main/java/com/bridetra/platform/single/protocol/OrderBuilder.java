/*
 * Singleton that builds request bodies as JSON object text from alternating key and value
 * arguments.
 */
package com.bridetra.platform.single.protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public class OrderBuilder {
    private static OrderBuilder instance;

    private OrderBuilder(){}
    public static synchronized OrderBuilder getInstance(){
        if(instance == null) {
            instance = new OrderBuilder();
        }
        return instance;
    }

    public String buildQuery(int tag, String[] params) {
        // The params array becomes a JSON array; for example, tag 144 with {"a"} gives an object
        // whose tag is 144 and whose params are ["a"].
        return build("tag", tag, "params", new JSONArray(Arrays.asList(params)));
    }

    public String buildPayChannelQuery(String imei, int configVersion) {
        // imei can be the empty string that DeviceUtil returns.
        return build("tag", 145, "imei", imei, "configVersion", configVersion);
    }

    public String buildPaySupportQuery(int version) {
        return build("tag", 147, "version", version);
    }

    /**
     * pairs must have an even length and alternate a String key with its value. An odd count
     * throws ArrayIndexOutOfBoundsException, and a key that is not a String throws
     * ClassCastException.
     */
    private String build(Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            // Rethrown unchecked, so a value JSONObject rejects, such as a non-finite number,
            // needs no checked handling by callers.
            throw new IllegalArgumentException(e);
        }
        return json.toString();
    }
}

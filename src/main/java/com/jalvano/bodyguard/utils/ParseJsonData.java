package com.jalvano.bodyguard.utils;

import org.json.JSONObject;

import java.util.LinkedHashMap;

/**
 * Builds the JSON text of the device profile file.
 */
public class ParseJsonData {

    /**
     * A JSON object with the items as its members, in insertion order.
     */
    public static String makeJsonString(LinkedHashMap<String, Object> items) {
        return new JSONObject(items).toString();
    }
}

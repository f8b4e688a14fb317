/*
 * Converts fastjson objects into JavaOnlyMap and JavaOnlyArray, the forms a React Native native
 * module receives from JS, so tests can call RN page modules with the parameters JS would pass.
 * map and array call each other, so nested objects and lists convert to any depth.
 */
package com.zt.hotel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;



/**
 * The React Native host's part for the hotel pages that are RN pages (booking, orders): the page's
 * parameters as its JS would pass them (its Plugin module: AppActivities.plugins).
 */
public final class HotelRnHost {

    /** A JSON object as the JS side hands it over. */
    @SuppressWarnings("unchecked")
    public static JavaOnlyMap map(JSONObject json) {
        JavaOnlyMap map = new JavaOnlyMap();
        for (String key : json.keySet()) {
            Object value = json.get(key);
            // A nested Map is wrapped as a JSONObject to recurse. A nested JSONObject is itself a
            // Map, so it takes this branch too.
            if (value instanceof java.util.Map) {
                map.putMap(key, map(new JSONObject((java.util.Map<String, Object>) value)));
            } else if (value instanceof java.util.List) {
                map.putArray(key, array(new JSONArray((java.util.List<Object>) value)));
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Number) {
                // Every number becomes a double, as in JS; an integer 3 arrives as 3.0, and longs
                // above 2^53 lose precision.
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value == null) {
                // A null fails every instanceof test above, so it reaches this branch and goes
                // over as a JS null.
                map.putNull(key);
            } else {
                // Strings and any other type are passed as their toString() text.
                map.putString(key, value.toString());
            }
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private static JavaOnlyArray array(JSONArray json) {
        JavaOnlyArray array = new JavaOnlyArray();
        // Each element gets the same mapping as a map value, pushed in list order.
        for (Object value : json) {
            if (value instanceof java.util.Map) {
                array.pushMap(map(new JSONObject((java.util.Map<String, Object>) value)));
            } else if (value instanceof java.util.List) {
                array.pushArray(array(new JSONArray((java.util.List<Object>) value)));
            } else if (value instanceof Boolean) {
                array.pushBoolean((Boolean) value);
            } else if (value instanceof Number) {
                array.pushDouble(((Number) value).doubleValue());
            } else if (value == null) {
                array.pushNull();
            } else {
                array.pushString(value.toString());
            }
        }
        return array;
    }
}

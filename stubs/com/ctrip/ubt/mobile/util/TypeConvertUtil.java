// Stand-in for the UBT SDK's conversion helper: maps to and from key/value entries, values to text.
package com.ctrip.ubt.mobile.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.ubt.protobuf.MapFieldEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TypeConvertUtil {

    public static Map<String, String> mapFieldEntryToMap(List<MapFieldEntry> entries) {
        Map<String, String> map = new HashMap<String, String>();
        if (entries != null) {
            for (MapFieldEntry entry : entries) {
                map.put(entry.key, entry.value);
            }
        }
        return map;
    }

    public static List<MapFieldEntry> mapToMapFieldEntry(Map<String, String> map) {
        List<MapFieldEntry> entries = new ArrayList<MapFieldEntry>();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                entries.add(new MapFieldEntry(entry.getKey(), entry.getValue()));
            }
        }
        return entries;
    }

    /**
     * "" for null, the text itself for strings, JSON for anything else.
     */
    public static String objectToString(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof String) {
            return (String) value;
        }
        if (value instanceof Number || value instanceof Boolean || value instanceof Character) {
            return value.toString();
        }
        return JSON.toJSONString(value);
    }

    public static Map<String, String> hashMapConvert(Map<String, Object> map) {
        Map<String, String> result = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            result.put(entry.getKey(), objectToString(entry.getValue()));
        }
        return result;
    }

    /**
     * A trace payload as text values: a map keeps its keys, text is read as a JSON object, any
     * other object is turned into JSON and read back. A payload that is no object gives "data".
     */
    public static Map<String, String> objectConvertToJson(Object obj) {
        Map<String, String> result = new HashMap<String, String>();
        if (obj == null) {
            return result;
        }
        if (obj instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) obj).entrySet()) {
                result.put(String.valueOf(entry.getKey()), objectToString(entry.getValue()));
            }
            return result;
        }
        String text = obj instanceof String ? (String) obj : JSON.toJSONString(obj);
        try {
            JSONObject json = JSON.parseObject(text);
            if (json != null) {
                for (Map.Entry<String, Object> entry : json.entrySet()) {
                    result.put(entry.getKey(), objectToString(entry.getValue()));
                }
                return result;
            }
        } catch (Exception e) {
            // not an object
        }
        result.put("data", text);
        return result;
    }

    public static String getValueFromTraceObjectMap(Map<String, String> map, String key) {
        return map == null || map.get(key) == null ? "" : map.get(key);
    }
}

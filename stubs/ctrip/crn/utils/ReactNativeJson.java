// Stand-in for the maker's CRN SDK JSON helpers: conversions between React Native maps and arrays, JSON objects, Java maps and beans.
package ctrip.crn.utils;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReactNativeJson {

    public static WritableNativeMap convertJsonToMap(org.json.JSONObject json) {
        WritableNativeMap map = new WritableNativeMap();
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            putValue(map, key, json.opt(key));
        }
        return map;
    }

    public static WritableNativeMap convertJsonToMap(com.alibaba.fastjson.JSONObject json) {
        WritableNativeMap map = new WritableNativeMap();
        if (json != null) {
            for (Map.Entry<String, Object> entry : json.entrySet()) {
                putValue(map, entry.getKey(), entry.getValue());
            }
        }
        return map;
    }

    public static WritableNativeArray convertJsonToArray(org.json.JSONArray json) {
        WritableNativeArray array = new WritableNativeArray();
        for (int i = 0; json != null && i < json.length(); i++) {
            pushValue(array, json.opt(i));
        }
        return array;
    }

    public static WritableNativeArray convertJsonToArray(com.alibaba.fastjson.JSONArray json) {
        WritableNativeArray array = new WritableNativeArray();
        if (json != null) {
            for (Object value : json) {
                pushValue(array, value);
            }
        }
        return array;
    }

    private static void putValue(WritableNativeMap map, String key, Object value) {
        if (value == null || value == org.json.JSONObject.NULL) {
            map.putNull(key);
        } else if (value instanceof Boolean) {
            map.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            map.putInt(key, (Integer) value);
        } else if (value instanceof Number) {
            map.putDouble(key, ((Number) value).doubleValue());
        } else if (value instanceof org.json.JSONObject) {
            map.putMap(key, convertJsonToMap((org.json.JSONObject) value));
        } else if (value instanceof com.alibaba.fastjson.JSONObject) {
            map.putMap(key, convertJsonToMap((com.alibaba.fastjson.JSONObject) value));
        } else if (value instanceof org.json.JSONArray) {
            map.putArray(key, convertJsonToArray((org.json.JSONArray) value));
        } else if (value instanceof com.alibaba.fastjson.JSONArray) {
            map.putArray(key, convertJsonToArray((com.alibaba.fastjson.JSONArray) value));
        } else {
            map.putString(key, value.toString());
        }
    }

    private static void pushValue(WritableNativeArray array, Object value) {
        if (value == null || value == org.json.JSONObject.NULL) {
            array.pushNull();
        } else if (value instanceof Boolean) {
            array.pushBoolean((Boolean) value);
        } else if (value instanceof Integer) {
            array.pushInt((Integer) value);
        } else if (value instanceof Number) {
            array.pushDouble(((Number) value).doubleValue());
        } else if (value instanceof org.json.JSONObject) {
            array.pushMap(convertJsonToMap((org.json.JSONObject) value));
        } else if (value instanceof com.alibaba.fastjson.JSONObject) {
            array.pushMap(convertJsonToMap((com.alibaba.fastjson.JSONObject) value));
        } else if (value instanceof org.json.JSONArray) {
            array.pushArray(convertJsonToArray((org.json.JSONArray) value));
        } else if (value instanceof com.alibaba.fastjson.JSONArray) {
            array.pushArray(convertJsonToArray((com.alibaba.fastjson.JSONArray) value));
        } else {
            array.pushString(value.toString());
        }
    }

    /**
     * The map's entries as Java values: strings, booleans, doubles, maps and lists.
     */
    public static HashMap<String, Object> toHashMap(ReadableMap map) {
        HashMap<String, Object> result = new HashMap<String, Object>();
        if (map == null) {
            return result;
        }
        ReadableMapKeySetIterator iterator = map.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            switch (map.getType(key)) {
                case Null:
                    result.put(key, null);
                    break;
                case Boolean:
                    result.put(key, map.getBoolean(key));
                    break;
                case Number:
                    result.put(key, map.getDouble(key));
                    break;
                case String:
                    result.put(key, map.getString(key));
                    break;
                case Map:
                    result.put(key, toHashMap(map.getMap(key)));
                    break;
                case Array:
                    result.put(key, toArrayList(map.getArray(key)));
                    break;
            }
        }
        return result;
    }

    /**
     * The map's entries as text; nested maps and arrays as JSON.
     */
    public static HashMap<String, String> toStringHashMap(ReadableMap map) {
        HashMap<String, String> result = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : toHashMap(map).entrySet()) {
            Object value = entry.getValue();
            result.put(entry.getKey(), value == null ? null
                    : (value instanceof Map || value instanceof List) ? JSON.toJSONString(value) : String.valueOf(value));
        }
        return result;
    }

    public static ArrayList<Object> toArrayList(ReadableArray array) {
        ArrayList<Object> result = new ArrayList<Object>();
        for (int i = 0; array != null && i < array.size(); i++) {
            switch (array.getType(i)) {
                case Null:
                    result.add(null);
                    break;
                case Boolean:
                    result.add(array.getBoolean(i));
                    break;
                case Number:
                    result.add(array.getDouble(i));
                    break;
                case String:
                    result.add(array.getString(i));
                    break;
                case Map:
                    result.add(toHashMap(array.getMap(i)));
                    break;
                case Array:
                    result.add(toArrayList(array.getArray(i)));
                    break;
            }
        }
        return result;
    }

    public static org.json.JSONObject convertMapToJson(ReadableMap map) {
        return new org.json.JSONObject(toHashMap(map));
    }

    public static com.alibaba.fastjson.JSONObject convertMapToFastJson(ReadableMap map) {
        return (com.alibaba.fastjson.JSONObject) JSON.toJSON(toHashMap(map));
    }

    public static <T> T convertToPOJO(ReadableMap map, Class<T> clazz) {
        return JSON.toJavaObject(convertMapToFastJson(map), clazz);
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}

package com.zt.hotel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.ReactChoreographer;

import org.robolectric.RuntimeEnvironment;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNProvider;
import ctrip.android.reactnative.packages.CRNPluginModule;

/**
 * The React Native host's part for the hotel pages that are RN pages (booking, orders): the CRN
 * instance's Plugin module, through which a page's JS calls the app's plug-ins, resumed on the
 * page's activity; and the page's parameters as its JS would pass them.
 */
public final class HotelRnHost {

    public static CRNPluginModule plugins(CRNBaseActivity page) {
        ReactChoreographer.initialize();
        ReactApplicationContext reactContext = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        reactContext.onHostResume(page);
        for (ReactPackage reactPackage : CRNProvider.provideReactPackages()) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                if (module instanceof CRNPluginModule) {
                    return (CRNPluginModule) module;
                }
            }
        }
        throw new AssertionError("no Plugin module");
    }

    /** A JSON object as the JS side hands it over. */
    @SuppressWarnings("unchecked")
    public static JavaOnlyMap map(JSONObject json) {
        JavaOnlyMap map = new JavaOnlyMap();
        for (String key : json.keySet()) {
            Object value = json.get(key);
            if (value instanceof java.util.Map) {
                map.putMap(key, map(new JSONObject((java.util.Map<String, Object>) value)));
            } else if (value instanceof java.util.List) {
                map.putArray(key, array(new JSONArray((java.util.List<Object>) value)));
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value == null) {
                map.putNull(key);
            } else {
                map.putString(key, value.toString());
            }
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private static JavaOnlyArray array(JSONArray json) {
        JavaOnlyArray array = new JavaOnlyArray();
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

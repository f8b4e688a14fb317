package ctrip.android.reactnative.manager;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableNativeMap;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

/**
 * Keeps the registered plugins by name and calls their CRNPluginMethod actions; also builds the
 * status maps every plugin callback starts with.
 */
public class CRNPluginManager {
    private static final CRNPluginManager INSTANCE = new CRNPluginManager();
    private final HashMap<String, CRNPlugin> plugins = new HashMap<>();

    public static CRNPluginManager get() {
        return INSTANCE;
    }

    /**
     * A plugin registered under a name already taken replaces the earlier one.
     */
    public synchronized void registCorePulgins(List<CRNPlugin> pluginList) {
        if (pluginList == null) {
            return;
        }
        for (CRNPlugin plugin : pluginList) {
            if (plugin != null) {
                plugins.put(plugin.getPluginName(), plugin);
            }
        }
    }

    /**
     * Runs the action functionName of the plugin pluginName; an unknown plugin or action, or one
     * that throws, answers the callback with a failed map.
     */
    public void callFunction(Activity activity, String pluginName, String functionName, ReadableMap params, Callback callback) {
        CRNPlugin plugin;
        synchronized (this) {
            plugin = plugins.get(pluginName);
        }
        if (plugin != null) {
            for (Method method : plugin.getClass().getMethods()) {
                CRNPluginMethod annotation = method.getAnnotation(CRNPluginMethod.class);
                if (annotation != null && annotation.value().equals(functionName)) {
                    try {
                        method.invoke(plugin, activity, functionName, params, callback);
                    } catch (Exception e) {
                        gotoCallback(callback, buildFailedMap(functionName, String.valueOf(e.getCause() != null ? e.getCause() : e)));
                    }
                    return;
                }
            }
        }
        gotoCallback(callback, buildFailedMap(functionName, "unknown plugin function " + pluginName + "." + functionName));
    }

    public static WritableNativeMap buildSuccessMap(String functionName) {
        WritableNativeMap map = new WritableNativeMap();
        map.putInt("status", 0);
        map.putString("function", functionName);
        return map;
    }

    public static WritableNativeMap buildFailedMap(String functionName, String errorDesc) {
        return buildFailedMap(-1, functionName, errorDesc);
    }

    public static WritableNativeMap buildFailedMap(int status, String functionName, String errorDesc) {
        WritableNativeMap map = new WritableNativeMap();
        map.putInt("status", status);
        map.putString("function", functionName);
        map.putString("errorDesc", errorDesc);
        return map;
    }

    /**
     * Calls back once with the given arguments; a null callback is skipped.
     */
    public static void gotoCallback(Callback callback, Object... args) {
        if (callback != null) {
            callback.invoke(args);
        }
    }

    /**
     * The string under key, or "" when the key is missing or holds no string.
     */
    public static String checkValidString(ReadableMap params, String key) {
        if (params != null && params.hasKey(key) && params.getType(key) == ReadableType.String) {
            return params.getString(key);
        }
        return "";
    }

    /**
     * The number under key, or 0 when the key is missing or holds no number.
     */
    public static Double checkValidDouble(ReadableMap params, String key) {
        if (params != null && params.hasKey(key) && params.getType(key) == ReadableType.Number) {
            return params.getDouble(key);
        }
        return 0d;
    }
}

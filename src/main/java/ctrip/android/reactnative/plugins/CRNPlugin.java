package ctrip.android.reactnative.plugins;

/**
 * A native plugin reachable from JS under its name; its actions are the public methods marked
 * with CRNPluginMethod, taking (Activity, String functionName, ReadableMap params, Callback).
 */
public interface CRNPlugin {
    String getPluginName();
}

/*
 * Forwards each JS plugin call to CRNPluginManager unchanged (plugin and action names, params and
 * callback) and adds the activity the React context holds at that moment.
 */
package ctrip.android.reactnative.packages;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import ctrip.android.reactnative.manager.CRNPluginManager;

/**
 * The JS "Plugin" module: a page calls a registered CRNPlugin action through it, with the page's
 * activity.
 */
public class CRNPluginModule extends ReactContextBaseJavaModule {

    public CRNPluginModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "Plugin";
    }

    @ReactMethod
    public void callFunction(String pluginName, String functionName, ReadableMap params, Callback callback) {
        // The activity is looked up on each call, so an action gets whichever activity is current
        // then, or null when none is attached.
        CRNPluginManager.get().callFunction(getCurrentActivity(), pluginName, functionName, params, callback);
    }
}

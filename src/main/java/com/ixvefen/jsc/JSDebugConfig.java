/*
 * Holds two persisted debug switches, whether to use the JSCore engine and a local IP for the
 * WebView page, in an eagerly created singleton that reads them once from shared preferences. Each
 * setter persists the value, updates the cached field and then rebuilds the JS environment.
 */
package com.ixvefen.jsc;

import com.zt.base.BaseApplication;
import com.zt.base.helper.ZTSharePrefs;

public class JSDebugConfig {
    private static final String KEY_USE_JS_CORE = "js_debug_config_use_js_core";
    private static final String KEY_LOCAL_IP = "js_debug_config_local_ip";

    private static JSDebugConfig sJSDebugConfig = new JSDebugConfig();

    public static JSDebugConfig get() {
        return sJSDebugConfig;
    }

    private ZTSharePrefs mPreferences;
    private boolean isUseJSCore = true;
    private String mLocalIP = "";

    private JSDebugConfig() {
        mPreferences = ZTSharePrefs.getInstance();
        isUseJSCore = mPreferences.getBoolean(KEY_USE_JS_CORE, true);
        mLocalIP = mPreferences.getString(KEY_LOCAL_IP);
    }

    public void setUseJSCore(boolean use) {
        mPreferences.putBoolean(KEY_USE_JS_CORE, use);
        isUseJSCore = use;
        resetJsEnv();
    }

    public void setLocalIP(String localIP) {
        mPreferences.putString(KEY_LOCAL_IP, localIP.trim());
        mLocalIP = localIP.trim();
        resetJsEnv();
    }

    public boolean isUseJSCore() {
        return isUseJSCore;
    }

    public String getLocalIP() {
        return mLocalIP;
    }

    /**
     * Runs after the field update, so the rebuilt context sees the new setting; it replaces the
     * context, then reloads the bundle and repeats the init calls.
     */
    private void resetJsEnv(){
        JsFactory.resetJSContext();
        JsFactory.reloadJS(BaseApplication.getContext());
    }
}

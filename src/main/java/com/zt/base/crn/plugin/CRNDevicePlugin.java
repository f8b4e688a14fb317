/*
 * Exposes a React Native plugin named "Device" with methods that change the status bar style and
 * report which apps are installed. Each method, and the UI-thread task, first checks
 * PatchDispatcher and hands the call over when a patch is present. isRemoteNotificationEnabled has
 * a body only for that patched case.
 */
package com.zt.base.crn.plugin;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.StatusBarUtil;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.foundation.util.DeviceUtil;

public class CRNDevicePlugin implements CRNPlugin {
    @Override
    public String getPluginName() {
        // a registered hotfix patch takes over the method body
        if (PatchDispatcher.getPatch(1558, 1) != null) {
            return (String) PatchDispatcher.getPatch(1558, 1).dispatch(1, new Object[0], this);
        }
        return "Device";
    }

    @CRNPluginMethod("setStatusBarStyle")
    public void setStatusBarStyle(final Activity activity, String func, ReadableMap param, Callback callback) {
        if (PatchDispatcher.getPatch(1558, 2) != null) {
            PatchDispatcher.getPatch(1558, 2).dispatch(2, new Object[]{activity, func, param, callback}, this);
            return;
        }
        // Without a statusBarStyle key nothing happens and the callback is never called, here or
        // on the other branch.
        if (param.hasKey("statusBarStyle")) {
            final String statusBarStyle = param.getString("statusBarStyle");
            // The change is posted to the activity's UI thread because window and view state may
            // only be touched there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(1559, 1) != null) {
                        PatchDispatcher.getPatch(1559, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    // Matching is exact and case-sensitive: "darkContent" switches to light mode,
                    // "lightContent" to dark mode, and any other value is ignored.
                    if ("darkContent".equals(statusBarStyle)) {
                        StatusBarUtil.setLightMode(activity);
                    } else if ("lightContent".equals(statusBarStyle)) {
                        StatusBarUtil.setDarkMode(activity);
                    }
                }
            });
        }
    }

    @CRNPluginMethod("isRemoteNotificationEnabled")
    public void isRemoteNotificationEnabled(Activity activity, String func, ReadableMap param, Callback callback) {
        if (PatchDispatcher.getPatch(1558, 3) != null) {
            PatchDispatcher.getPatch(1558, 3).dispatch(3, new Object[]{activity, func, param, callback}, this);
        }
    }

    @CRNPluginMethod("getAppsInstallStatus")
    public void getAppsInstallStatus(Activity activity, String func, ReadableMap param, Callback callback) {
        if (PatchDispatcher.getPatch(1558, 4) != null) {
            PatchDispatcher.getPatch(1558, 4).dispatch(4, new Object[]{activity, func, param, callback}, this);
            return;
        }
        // Without a "list" key no callback is made at all.
        if (param.hasKey("list")) {
            ReadableArray array = param.getArray("list");
            WritableMap map = new WritableNativeMap();
            for (int i = 0; i < array.size(); i++) {
                String appName = array.getString(i);
                boolean isInstall = DeviceUtil.isAppInstalled(activity, appName);
                // Each name becomes its own key, so a name listed twice simply overwrites the same
                // entry; e.g. ["a","b"] yields {a: true/false, b: true/false}.
                map.putBoolean(appName, isInstall);
            }
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(func), map);
        }
    }
}

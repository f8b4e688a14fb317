/*
 * Exposes a React Native "Toast" plugin: show converts its parameters into a ToastBean and
 * displays the text centered through ToastView on the UI thread, and a null conversion result is
 * answered with a failed callback instead.
 */
package com.zt.base.crn.plugin;

import android.app.Activity;
import android.view.Gravity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.uc.ToastView;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * CRN Toast
 *
 */
public class CRNToastPlugin implements CRNPlugin {

    /**
     * Filled from the JavaScript parameters by ReactNativeJson.convertToPOJO.
     */
    private static class ToastBean {
        public String text;
        public int duration;
    }

    @Override
    public String getPluginName() {
        if (PatchDispatcher.getPatch(1584, 1) != null) {
            return (String) PatchDispatcher.getPatch(1584, 1).dispatch(1, new Object[0], this);
        }
        return "Toast";
    }

    @CRNPluginMethod("show")
    public void show(Activity activity, String method, ReadableMap params, final Callback callback) {
        if (PatchDispatcher.getPatch(1584, 2) != null) {
            PatchDispatcher.getPatch(1584, 2).dispatch(2, new Object[]{activity, method, params, callback}, this);
            return;
        }

        final ToastBean toastBean = ReactNativeJson.convertToPOJO(params, ToastBean.class);
        if (toastBean == null) {
            // The failure map is labelled with the bridge method name passed in as method.
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(method, "params error"));
            return;
        }

        // ToastView is called from the UI thread because the bridge may invoke show on another
        // thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(1585, 1) != null) {
                    PatchDispatcher.getPatch(1585, 1).dispatch(1, new Object[0], this);
                    return;
                }

                // Gravity.CENTER is fixed, so every toast appears centered whatever the caller
                // sends.
                ToastView.showToast(toastBean.text, Gravity.CENTER);
            }
        });
    }
}

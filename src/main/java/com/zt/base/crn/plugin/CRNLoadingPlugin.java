/*
 * Exposes loading indicators to React Native under the plugin name "Loading": a page loading view
 * shown and hidden through CRNBaseActivity, and a text dialog shown and dismissed through
 * BaseBusinessUtil. Every bridge call posts its work to the UI thread with UiThreadUtil, so the
 * indicators are only changed there. Only the mask dialog reports back: showMaskLoading answers
 * when the user cancels it and hideMaskLoading answers after dismissing it. As in the image
 * plugin, each method and runnable first delegates to PatchDispatcher when it returns an entry.
 */
package com.zt.base.crn.plugin;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.crn.util.SafetyReadableMap;
import com.zt.base.utils.BaseBusinessUtil;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.crn.utils.ReactNativeJson;

public class CRNLoadingPlugin implements CRNPlugin {

    @Override
    public String getPluginName() {
        // The dispatcher's string replaces the fixed name below when an entry exists.
        if (PatchDispatcher.getPatch(1567, 1) != null)
            return (String) PatchDispatcher.getPatch(1567, 1).dispatch(1, new Object[0], this);
        return "Loading";
    }

    @CRNPluginMethod("show")
    public void show(final Activity activity, String methodName, ReadableMap readableMap, Callback successCallback) {
        if (PatchDispatcher.getPatch(1567, 2) != null) {
            PatchDispatcher.getPatch(1567, 2).dispatch(2, new Object[]{activity, methodName, readableMap, successCallback}, this);
            return;
        }
        // Fully qualified because this class shares the simple name CRNLoadingPlugin with the
        // library class that owns LoadingParams; the map is converted on the calling thread before
        // the post.
        final ctrip.android.reactnative.plugins.CRNLoadingPlugin.LoadingParams loadingParams = ReactNativeJson.<ctrip.android.reactnative.plugins.CRNLoadingPlugin.LoadingParams>convertToPOJO(readableMap, ctrip.android.reactnative.plugins.CRNLoadingPlugin.LoadingParams.class);
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(1568, 1) != null) {
                    PatchDispatcher.getPatch(1568, 1).dispatch(1, new Object[0], this);
                    return;
                }
                // Only a CRNBaseActivity can show this loading view; any other activity makes the
                // call do nothing, and show never calls back.
                if (activity instanceof CRNBaseActivity) {
                    CRNBaseActivity crnBaseActivity = (CRNBaseActivity) activity;
                    crnBaseActivity.showLoading(loadingParams.tips, loadingParams.needOffset, loadingParams.needBack, loadingParams.extOffset);
                }
            }
        });
    }

    @CRNPluginMethod("hide")
    public void hide(final Activity activity, String methodName, ReadableMap readableMap, Callback successCallback) {
        if (PatchDispatcher.getPatch(1567, 3) != null) {
            PatchDispatcher.getPatch(1567, 3).dispatch(3, new Object[]{activity, methodName, readableMap, successCallback}, this);
            return;
        }
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(1569, 1) != null) {
                    PatchDispatcher.getPatch(1569, 1).dispatch(1, new Object[0], this);
                    return;
                }
                if (activity instanceof CRNBaseActivity) {
                    CRNBaseActivity crnBaseActivity = (CRNBaseActivity) activity;
                    crnBaseActivity.hideLoading();
                } else {
                    // Unlike show, hide falls back to the context's current activity when the
                    // passed one is not a CRNBaseActivity, so the view can still be hidden from a
                    // different host.
                    if (CRNConfig.getContextConfig().getCurrentActivity() instanceof CRNBaseActivity) {
                        ((CRNBaseActivity) CRNConfig.getContextConfig().getCurrentActivity()).hideLoading();
                    }
                }
            }
        });
    }

    @CRNPluginMethod("showMaskLoading")
    public void showMaskLoading(final Activity activity, final String methodName, ReadableMap readableMap, final Callback callback) {
        if (PatchDispatcher.getPatch(1567, 4) != null) {
            PatchDispatcher.getPatch(1567, 4).dispatch(4, new Object[]{activity, methodName, readableMap, callback}, this);
            return;
        }
        // The map is wrapped in SafetyReadableMap before the hop to the UI thread, and every
        // lookup below goes through that wrapper.
        final ReadableMap finalParam = new SafetyReadableMap(readableMap);
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(1570, 1) != null) {
                    PatchDispatcher.getPatch(1570, 1).dispatch(1, new Object[0], this);
                    return;
                }
                String text = finalParam.getString("text");
                // cancelable defaults to true when the key is absent.
                boolean cancelable = true;
                if (finalParam.hasKey("cancelable")) {
                    cancelable = finalParam.getBoolean("cancelable");
                }
                // Empty or missing text shows no dialog and sends no callback.
                if (!TextUtils.isEmpty(text)) {
                    BaseBusinessUtil.showLoadingDialog(activity, text, cancelable, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (PatchDispatcher.getPatch(1571, 1) != null) {
                                PatchDispatcher.getPatch(1571, 1).dispatch(1, new Object[]{dialog}, this);
                                return;
                            }
                            // The callback fires only when the user cancels the dialog, not when
                            // it is shown.
                            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(methodName));
                        }
                    });
                }
            }
        });
    }

    @CRNPluginMethod("hideMaskLoading")
    public void hideMaskLoading(final Activity activity, final String methodName, ReadableMap readableMap, final Callback callback) {
        if (PatchDispatcher.getPatch(1567, 5) != null) {
            PatchDispatcher.getPatch(1567, 5).dispatch(5, new Object[]{activity, methodName, readableMap, callback}, this);
            return;
        }
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(1572, 1) != null) {
                    PatchDispatcher.getPatch(1572, 1).dispatch(1, new Object[0], this);
                    return;
                }
                // Dismisses the activity's dialog and then reports success with no data.
                BaseBusinessUtil.dissmissDialog(activity);
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(methodName));
            }
        });
    }
}

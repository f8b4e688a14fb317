/*
 * Provides a "Loading" plugin that shows and hides three indicators: the activity's own loading
 * view, a mask view, and an icon view. Each method posts its work to the UI thread with
 * UiThreadUtil.runOnUiThread because it touches views. Apart from show and hide, each method hands
 * the work to CRNConfig.getUiConfig() and then immediately reports success through
 * CRNPluginManager.gotoCallback.
 */
package ctrip.android.reactnative.plugins;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.crn.utils.ReactNativeJson;

public class CRNLoadingPlugin implements CRNPlugin {

    /**
     * Options for the activity loading view. When absent, extOffset is -1, tips is null, and both
     * flags are false.
     */
    public static class LoadingParams {
        public String tips;
        public boolean needOffset;
        public boolean needBack;
        public float extOffset = -1;
    }

    /**
     * Options for the mask view: cancelable defaults to true and text defaults to empty.
     */
    public static class ProgressParams {
        public boolean cancelable = true;
        public String text = "";
    }

    @Override
    public String getPluginName() {
        return "Loading";
    }

    @CRNPluginMethod(value = "show")
    public void show(final Activity activity, final String name, ReadableMap params,
            final Callback callback) {
        LoadingParams parsed = ReactNativeJson.convertToPOJO(params, LoadingParams.class);
        // Missing params fall back to the defaults declared in LoadingParams.
        final LoadingParams loadingParams = parsed != null ? parsed : new LoadingParams();
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a CRNBaseActivity can show the loading view. For any other activity, show
                // does nothing and no callback is made.
                if (activity instanceof CRNBaseActivity) {

                    ((CRNBaseActivity) activity).showLoading(
                            loadingParams.tips, loadingParams.needOffset, loadingParams.needBack,
                            loadingParams.extOffset);
                }
            }
        });
    }

    @CRNPluginMethod(value = "hide")
    public void hide(final Activity activity, final String name, ReadableMap params,
            final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the given activity is not a CRNBaseActivity, this falls back to the current
                // activity from CRNConfig, so hide can still reach a loading view shown elsewhere.
                if (activity instanceof CRNBaseActivity) {
                    ((CRNBaseActivity) activity).hideLoading();
                } else if (CRNConfig.getContextConfig().getCurrentActivity()
                        instanceof CRNBaseActivity) {
                    ((CRNBaseActivity) CRNConfig.getContextConfig().getCurrentActivity())
                            .hideLoading();
                }
            }
        });
    }

    @CRNPluginMethod(value = "showMaskLoading")
    public void showMaskLoading(final Activity activity, final String name, final ReadableMap params,
            final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike in show, parsing happens inside the runnable on the UI thread, and a null
                // result falls back to the ProgressParams defaults.
                ProgressParams progressParams = ReactNativeJson.convertToPOJO(params, ProgressParams.class);
                if (progressParams == null) {
                    progressParams = new ProgressParams();
                }
                CRNConfig.getUiConfig().showMaskView(activity, progressParams, callback);
                // The same callback is also handed to showMaskView. The success map here is
                // labelled "showProgress", while the other mask and icon methods use the name
                // supplied by the bridge.
                CRNPluginManager.gotoCallback(callback,
                        CRNPluginManager.buildSuccessMap("showProgress"));
            }
        });
    }

    @CRNPluginMethod(value = "hideMaskLoading")
    public void hideMaskLoading(final Activity activity, final String name, final ReadableMap params,
            final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The hide mask and both icon methods pass the raw params straight to the UI
                // config without parsing them.
                CRNConfig.getUiConfig().hideMaskView(activity, name, params, callback);
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(name));
            }
        });
    }

    @CRNPluginMethod(value = "showIconicLoading")
    public void showIconLoading(final Activity activity, final String name, final ReadableMap params,
            final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CRNConfig.getUiConfig().showIconView(activity, name, params, callback);
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(name));
            }
        });
    }

    @CRNPluginMethod(value = "hideIconicLoading")
    public void hideIconLoading(final Activity activity, final String name, final ReadableMap params,
            final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CRNConfig.getUiConfig().hideIconView(activity, name, params, callback);
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(name));
            }
        });
    }
}

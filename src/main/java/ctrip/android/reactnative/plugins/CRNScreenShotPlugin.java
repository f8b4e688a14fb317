package ctrip.android.reactnative.plugins;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableNativeMap;

import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.utils.ScreenShotUtils;

/**
 * Captures either the whole activity or one React view, returned as base64 image data plus a saved
 * file path.
 */
public class CRNScreenShotPlugin implements CRNPlugin {
    @Override
    public String getPluginName() {
        return "ScreenShot";
    }

    @CRNPluginMethod("captureScreenShot")
    public void captureScreenShot(final Activity activity, final String pluginName, ReadableMap args, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            public void run() {
                ScreenShotUtils.ScreenShotData screenShotData = ScreenShotUtils.captureScreenShot(activity);
                // Success requires both the base64 data and the file path to be non-empty.
                // Anything else, including a null result, is reported as "capture failed".
                if (null == screenShotData ||
                        TextUtils.isEmpty(screenShotData.bitmapBase64) ||
                        TextUtils.isEmpty(screenShotData.imageFilePath)) {
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(pluginName, "capture failed"));
                } else {
                    WritableNativeMap value = new WritableNativeMap();
                    value.putString("imageData", screenShotData.bitmapBase64);
                    value.putString("imagePath", screenShotData.imageFilePath);
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(pluginName), value);
                }

            }
        });
    }

    @CRNPluginMethod("captureComponentShot")
    public void captureComponentShot(final Activity activity, final String functionName, ReadableMap params, final Callback callback) {
        // Null params return without calling the callback.
        if (params == null) {
            return;
        }
        final int tag = params.getInt("tag");
        final CRNBaseFragment fragment = CRNBaseFragment.getCRNBaseFragment(activity);
        // Each link is checked so that a missing fragment, instance manager or context gives
        // "context error" instead of throwing.
        if (fragment == null || fragment.getReactInstanceManager() == null || fragment.getReactInstanceManager().getCurrentReactContext() == null) {
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(functionName, "context error"));
            return;
        }

        // React Native gives every native view its react tag as view id, so the view is found
        // in the page's root view by that id.
        final View view = fragment.getReactRootView().findViewById(tag);

        if (null == view) {
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(functionName, "view is null"));
            return;
        }

        UiThreadUtil.runOnUiThread(new Runnable() {
            public void run() {
                ScreenShotUtils.ScreenShotData screenShotData = null;
                try {
                    screenShotData = ScreenShotUtils.captureScrollShot(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (null == screenShotData ||
                        TextUtils.isEmpty(screenShotData.bitmapBase64) ||
                        TextUtils.isEmpty(screenShotData.imageFilePath)) {
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(functionName, "capture failed(-2)"));
                    return;
                }

                WritableNativeMap value = new WritableNativeMap();
                value.putString("imageData", screenShotData.bitmapBase64);
                value.putString("imagePath", screenShotData.imageFilePath);
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName), value);
            }
        });

    }
}

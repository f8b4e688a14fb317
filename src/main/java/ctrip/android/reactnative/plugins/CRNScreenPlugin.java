package ctrip.android.reactnative.plugins;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * 屏幕管理
 *
 */

public class CRNScreenPlugin implements CRNPlugin {
    @Override
    public String getPluginName() {
        return "Screen";
    }

    public CRNScreenPlugin() {
        super();
    }

    @CRNPluginMethod("setScreenBrightness")
    public void setScreenBrightness(final Activity activity, final String functionName, final ReadableMap params, final Callback callback) {
        // The try covers reading "brightness" and scheduling the runnable. An exception inside the
        // runnable is not caught here, and no failure callback is sent.
        try {
            // The brightness is read from params on the calling thread and narrowed from double
            // to float.
            final float brightness = (float) params.getDouble("brightness");
            ThreadUtils.runOnUiThread(new Runnable() {
                public void run() {
                    DeviceUtil.setScreenBrightness(activity, brightness);
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(functionName, e.getMessage()));
        }
    }

    @CRNPluginMethod("getScreenBrightness")
    public void getScreenBrightness(Activity activity, String functionName, ReadableMap params, Callback callback) {
        // This runs synchronously on the calling thread. Any exception becomes a failure callback
        // carrying its message.
        try {
            float brightness = DeviceUtil.getScreenBrightness(activity);
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName), brightness);
        } catch (Exception e) {
            e.printStackTrace();
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(functionName, e.getMessage()));
        }

    }
}

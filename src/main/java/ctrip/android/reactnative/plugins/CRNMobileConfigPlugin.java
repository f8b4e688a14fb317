/*
 * Answers JS getMobileConfig by looking up the config model for a category and returning its
 * configContent as an extra callback argument.
 */
package ctrip.android.reactnative.plugins;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

public class CRNMobileConfigPlugin implements CRNPlugin {
    @Override
    public String getPluginName() {
        return "MobileConfig";
    }


    @CRNPluginMethod("getMobileConfig")
    public void getMobileConfig(Activity activity, String functionName, ReadableMap params, Callback callback) {
        // A missing or non-string category returns without any callback.
        if (!params.hasKey("category") || params.getType("category") != ReadableType.String) {
            return;
        }
        String category = params.getString("category");
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory(category);
        // The success map carries the fixed name "getMobileConfig", not functionName.
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap("getMobileConfig"), configModel.configContent);
    }
}

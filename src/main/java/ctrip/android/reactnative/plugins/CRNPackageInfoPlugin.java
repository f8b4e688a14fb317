/*
 * Answers JS getPackageInfo with a JSON object describing the requested package, converted to a
 * map for the callback.
 */
package ctrip.android.reactnative.plugins;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.crn.utils.ReactNativeJson;

import org.json.JSONObject;

/**
 * 获取包信息
 *
 */

public class CRNPackageInfoPlugin implements CRNPlugin {
    @Override
    public String getPluginName() {
        return "Package";
    }

    @CRNPluginMethod("getPackageInfo")
    public void getPackageInfo(Activity activity, String functionName, ReadableMap params, Callback callback) {
        // Null params return without a callback.
        if (params == null) {
            return;
        }
        String packageName = params.getString("packageName");

        // Only packageName comes from params; isPkgExist is always true and the three version
        // fields always hold 1111, whatever package is asked for.
        JSONObject obj = new JSONObject();
        // JSONObject.put declares the checked JSONException, hence the try.
        try {
            obj.put("isPkgExist", true);
            obj.put("packageName", packageName);
            obj.put("inUsePkgVersion", 1111);
            obj.put("inAppPkgVersion", 1111);
            obj.put("requestPkgVersion", 1111);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName), ReactNativeJson.convertJsonToMap(obj));
    }
}

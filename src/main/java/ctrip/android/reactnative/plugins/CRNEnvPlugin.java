/*
 * Provides an "Env" plugin that tells React Native which server environment the app targets and
 * what network type it is on. Both methods answer with a success map first and a result map
 * second.
 */
package ctrip.android.reactnative.plugins;

import android.app.Activity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;

import org.json.JSONObject;

public class CRNEnvPlugin implements CRNPlugin {

    @Override
    public String getPluginName() {
        return "Env";
    }

    @CRNPluginMethod("getEnv")
    public void getEnv(Activity activity, String funcName, ReadableMap params,
            Callback callback) {
        WritableNativeMap successMap = CRNPluginManager.buildSuccessMap("getEnv");
        WritableNativeMap resultMap = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // The checks run in the order FAT, UAT, then Baolei, and the first that holds wins. If
            // none holds, the value stays "prd".
            String envType = "prd";
            if (Env.isFAT()) {
                envType = "fat";
            } else if (Env.isUAT()) {
                envType = "uat";
            } else if (Env.isBaolei()) {
                envType = "battle";
            }
            jsonObject.put("envType", envType);
            resultMap = ReactNativeJson.convertJsonToMap(jsonObject);
        } catch (Exception e) {
            LogUtil.e("error when convertJsonToMap", e);
        }
        if (callback != null) {
            callback.invoke(successMap, resultMap);
        }
    }

    @CRNPluginMethod("getNetworkType")
    public void getNetworkType(Activity activity, String methodName, ReadableMap params,
            Callback callback) {
        WritableMap resultMap = Arguments.createMap();
        // The network type string comes straight from NetworkStateUtil.getNetworkTypeInfo. The
        // success map is labelled with the method name the bridge passed in, not with a fixed
        // string.
        resultMap.putString("networkType", NetworkStateUtil.getNetworkTypeInfo());
        callback.invoke(CRNPluginManager.buildSuccessMap(methodName), resultMap);
    }
}

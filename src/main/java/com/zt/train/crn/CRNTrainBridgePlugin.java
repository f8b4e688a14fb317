package com.zt.train.crn;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.zt.base.crn.plugin.BaseBridgePlugin;
import com.zt.base.crn.util.SafetyReadableMap;
import com.zt.train.helper.TrainPageNavigator;

import ctrip.android.reactnative.plugins.CRNPluginMethod;

/**
 * The train module's bridge for the CRN pages, registered under the name "TrainBridge": the train
 * pages lead to the native train pages by name, as the other modules' bridges do.
 */
public class CRNTrainBridgePlugin extends BaseBridgePlugin {

    private final String page_monitorList = "monitorList";
    private final String page_accountSetting = "accountSetting";

    @Override
    public String getPluginName() {
        return "TrainBridge";
    }

    /**
     * Opens the page named by "pageName" (matched ignoring case): "monitorList", the grab list;
     * "accountSetting", the 12306 accounts. An unknown name opens nothing and gets a failure.
     */
    @CRNPluginMethod("onToTrainPage")
    public void onToTrainPage(Activity activity, String function, ReadableMap params, Callback callback) {
        String pageName = new SafetyReadableMap(params).getString("pageName");
        if (page_monitorList.equalsIgnoreCase(pageName)) {
            TrainPageNavigator.openMonitorWithDelay(activity, 0, 0, 0);
        } else if (page_accountSetting.equalsIgnoreCase(pageName)) {
            TrainPageNavigator.openT6AccountSetting(activity);
        } else {
            executeFailedCallback(function, callback, "unknown page: " + pageName);
            return;
        }
        executeSuccessCallback(function, callback, pageName);
    }
}

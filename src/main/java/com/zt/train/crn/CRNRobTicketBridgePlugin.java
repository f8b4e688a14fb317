package com.zt.train.crn;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.crn.plugin.BaseBridgePlugin;
import com.zt.base.crn.util.SafetyReadableMap;
import com.zt.base.interfaces.impl.MonitorListAction;
import com.zt.base.model.ApiReturnValue;
import com.zt.train.api2.TrainQueryApi;
import com.zt.train.helper.TrainPageNavigator;

import ctrip.android.reactnative.plugins.CRNPluginMethod;

/**
 * The ticket-grab (rob) bridge for the CRN pages, registered under the name "RobTicketBridge":
 * the grab pages (StartRob after a grab is made, cancleGrab) lead to the grab's detail and cancel
 * a grab.
 */
public class CRNRobTicketBridgePlugin extends BaseBridgePlugin {

    @Override
    public String getPluginName() {
        return "RobTicketBridge";
    }

    /**
     * The grab order's detail ("orderNumber"), opened as after making a grab: back goes to the
     * grab list. The callback gets the order number.
     */
    @CRNPluginMethod("goRobDetail")
    public void goRobDetail(Activity activity, String function, ReadableMap params, Callback callback) {
        String orderNumber = new SafetyReadableMap(params).getString("orderNumber");
        activity.startActivity(TrainPageNavigator.createRobDetailIntent(activity, orderNumber, new MonitorListAction(), 2, true));
        executeSuccessCallback(function, callback, orderNumber);
    }

    /**
     * Cancels the grab order ("orderNumber") as the grab list does (OrderDeleteV1). The callback
     * gets the server's message, as a failure when the order was not cancelled.
     */
    @CRNPluginMethod("cancelGrabOrder")
    public void cancelGrabOrder(Activity activity, final String function, ReadableMap params, final Callback callback) {
        String orderNumber = new SafetyReadableMap(params).getString("orderNumber");
        new TrainQueryApi().queryTextByCode(orderNumber, new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
            @Override
            public void post(ApiReturnValue<String> result) {
                if (result.isOk()) {
                    executeSuccessCallback(function, callback, result.getMessage());
                } else {
                    executeFailedCallback(function, callback, result.getMessage());
                }
            }
        });
    }
}

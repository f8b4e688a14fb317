/*
 * Runs one payment for an order on behalf of the bridge plugin. dispatchPay checks that the chosen
 * channel's client is available, and requestPayInfo asks BaseService for payment info. Final
 * outcomes go to the plugin's paySuccessFul or payFailure. The instance registers on the default
 * EventBus when constructed, receives ALIPAY_RESULT and WXPAY_RESULT events, and unregisters once
 * it reports a final success or failure. setOrderNumber has to be called before dispatching.
 */
package com.zt.flight.crn;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.qqclient.util.QqClientUtil;
import com.ixvefen.jsc.BaseService;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.CommonPayType;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.BaseBusinessUtil;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subcriber;

public class FlightPayHandler {
    /**
     * Must be an Activity in practice, since requestPayInfo casts it to show the loading dialog.
     */
    protected Context context;
    private String callbackName;
    private Callback callback;
    private CRNFlightBridgePlugin plugin;
    private String orderNumber;

    public FlightPayHandler(Context context, String callbackName, Callback callback, CRNFlightBridgePlugin plugin) {
        this.context = context;
        this.plugin = plugin;
        this.callbackName = callbackName;
        this.callback = callback;
        // From here on, the handler receives every pay-result event until unregisterFromEventBus
        // runs. Outcomes that only show a toast leave it registered.
        EventBus.getDefault().register(this);
    }

    public String getOrderNumber() {
        if (PatchDispatcher.getPatch(3433, 1) != null) {
            return (String) PatchDispatcher.getPatch(3433, 1).dispatch(1, new Object[0], this);
        } else {
            return orderNumber;
        }
    }

    public void setOrderNumber(String str) {
        if (PatchDispatcher.getPatch(3433, 2) != null) {
            PatchDispatcher.getPatch(3433, 2).dispatch(2, new Object[]{str}, this);
        } else {
            orderNumber = str;
        }
    }

    /**
     * Public entry with the same effect as dispatchPay.
     */
    public void startPay(@NonNull CommonPayType commonPayType) {
        if (PatchDispatcher.getPatch(3433, 3) != null) {
            PatchDispatcher.getPatch(3433, 3).dispatch(3, new Object[]{commonPayType}, this);
        } else {
            dispatchPay(commonPayType);
        }
    }

    protected void dispatchPay(CommonPayType commonPayType) {
        if (PatchDispatcher.getPatch(3433, 4) != null) {
            PatchDispatcher.getPatch(3433, 4).dispatch(4, new Object[]{commonPayType}, this);
        } else {
            String payWayCode = commonPayType.getCode();
            // Codes are compared case-insensitively. If the needed client is missing, only a toast
            // is shown and no callback fires. Codes other than weixin and qqpay go straight to
            // requestPayInfo.
            if ("weixin".equalsIgnoreCase(payWayCode) && !BaseBusinessUtil.isWxPaySupport(context)) {
                ToastView.showToast("很抱歉，手机未安装微信或版本不支持。", context);
            } else if ("qqpay".equalsIgnoreCase(payWayCode) && !isQqSupported(context)) {
                ToastView.showToast("很抱歉，手机未安装QQ或版本不支持。", context);
            } else {
                requestPayInfo(commonPayType);
            }
        }
    }

    protected boolean isQqSupported(Context context) {
        if (PatchDispatcher.getPatch(3433, 5) != null) {
            return (Boolean) PatchDispatcher.getPatch(3433, 5).dispatch(5, new Object[]{context}, this);
        } else {
            // Trace: QQ installed with version "4.2.1" on API 11 gives false, and the same version
            // on API 12 or higher gives true. An installed QQ that reports a null version counts
            // as supported.
            boolean flag = false;
            if (QqClientUtil.isInstalled(context)) {
                String qqVer = QqClientUtil.getVersionName(context);
                // 4.2 版本的 QQ 在 API 12 以下视为不支持
                if (qqVer == null || !qqVer.startsWith("4.2") || Build.VERSION.SDK_INT >= 12) {
                    flag = true;
                }
            }
            return flag;
        }
    }

    protected void requestPayInfo(CommonPayType commonPayType) {
        if (PatchDispatcher.getPatch(3433, 6) != null) {
            PatchDispatcher.getPatch(3433, 6).dispatch(6, new Object[]{commonPayType}, this);
        } else {
            BaseBusinessUtil.showLoadingDialog((Activity) context, "正在获取支付信息，请稍后");
            // The order number comes from getOrderNumber, so it must already be set.
            BaseService.getInstance().orderPayAll("F", getOrderNumber(), "", commonPayType,
                    0, new ZTCallbackBase<Object>() {
                        @Override
                        public void onSuccess(Object t) {
                            if (PatchDispatcher.getPatch(3434, 1) != null) {
                                PatchDispatcher.getPatch(3434, 1).dispatch(1, new Object[]{t}, this);
                            } else {
                                super.onSuccess(t);
                                // Success is reported only when the response is a JSONObject whose
                                // payResult equals "success", ignoring case. Any other successful
                                // response leaves the JS callback unanswered and the handler
                                // registered.
                                if (t instanceof JSONObject && "success".equalsIgnoreCase(((JSONObject) t).optString("payResult"))) {
                                    plugin.paySuccessFul(callbackName, callback, "");
                                    unregisterFromEventBus();
                                }
                            }
                        }

                        @Override
                        public void onError(TZError error) {
                            if (PatchDispatcher.getPatch(3434, 2) != null) {
                                PatchDispatcher.getPatch(3434, 2).dispatch(2, new Object[]{error}, this);
                            } else {
                                super.onError(error);
                                // The error's message becomes the failure text passed to the JS
                                // callback.
                                plugin.payFailure(callbackName, callback, error.getMessage());
                                unregisterFromEventBus();
                            }
                        }
                    });
        }
    }

    @Subcriber(tag = "ALIPAY_RESULT")
    public void onAlipayResult(String resultCode) {
        if (PatchDispatcher.getPatch(3433, 7) != null) {
            PatchDispatcher.getPatch(3433, 7).dispatch(7, new Object[]{resultCode}, this);
        } else {
            // Codes 9000, 8000 and 6001 only show a toast in this chain, and any other code
            // reports failure. Trace: "6001" shows the cancel toast, fires no callback and keeps
            // the handler registered.
            if (TextUtils.equals(resultCode, "9000")) {
                ToastView.showToast("支付成功", context);
            } else if (TextUtils.equals(resultCode, "8000")) {
                ToastView.showToast("支付结果确认中", context);
            } else if (TextUtils.equals(resultCode, "6001")) {
                ToastView.showToast("用户取消", context);
            } else {
                ToastView.showToast("支付失败", context);
                plugin.payFailure(callbackName, callback, "");
                unregisterFromEventBus();
            }
            // Success is reported after the toast from the chain above.
            if ("9000".equals(resultCode)) {
                plugin.paySuccessFul(callbackName, callback, "");
                unregisterFromEventBus();
            }
        }
    }

    @Subcriber(tag = "WXPAY_RESULT")
    public void onWxPayResult(String resultCode) {
        if (PatchDispatcher.getPatch(3433, 8) != null) {
            PatchDispatcher.getPatch(3433, 8).dispatch(8, new Object[]{resultCode}, this);
        } else {
            String message = "";
            // A non-numeric resultCode throws NumberFormatException here.
            switch (Integer.parseInt(resultCode)) {
                case 0:
                    message = "支付成功";
                    break;
                // Codes -1 and -2 only set the toast text; only codes other than 0, -1 and -2 call
                // payFailure. Trace: "-1" shows "支付失败" but fires no callback.
                case -1:
                    message = "支付失败";
                    break;
                case -2:
                    message = "用户取消";
                    break;
                default:
                    message = "支付失败";
                    plugin.payFailure(callbackName, callback, "支付失败");
                    unregisterFromEventBus();
            }
            ToastView.showToast(message, context);
            // The string check reports success only for exactly "0", after the toast has been
            // shown.
            if ("0".equals(resultCode)) {
                plugin.paySuccessFul(callbackName, callback, "");
                unregisterFromEventBus();
            }
        }
    }

    /**
     * After this, the instance stops receiving pay-result events from EventBus.
     */
    private void unregisterFromEventBus() {
        if (PatchDispatcher.getPatch(3433, 9) != null) {
            PatchDispatcher.getPatch(3433, 9).dispatch(9, new Object[0], this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }
}

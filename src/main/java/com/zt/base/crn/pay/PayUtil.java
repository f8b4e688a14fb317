/*
 * Starts WeChat and Alipay payments and reports their outcome through callbacks. The WeChat path
 * checks the installed app's supported API level, hands the callback to WXPayCallback and sends
 * the request, so the result never comes back through this class. The Alipay path runs PayTask on
 * ExecutorTool and posts the result map to a main-looper Handler. That handler dismisses the
 * current activity's dialog and maps Alipay's status string to an integer code for the callback.
 * Each method first defers to PatchDispatcher and skips its own body when a patch is returned.
 */
package com.zt.base.crn.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zt.base.AppManager;
import com.zt.base.callback.PayResultCallBack;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.ExecutorTool;
import com.zt.base.utils.PayResult;
import com.zt.base.wxapi.WXPayCallback;

import java.util.Map;

/**
 * 支付工具类
 */
public class PayUtil {

    public static void doWeChatPay(Context context, PayReq req, final PayResultCallBack callback) {
        if (PatchDispatcher.getPatch(1508,1)!=null){
            PatchDispatcher.getPatch(1508,1).dispatch(1,new Object[]{context,req,callback},null);
            return;
        };
        // Both WXAPIFactory calls get the application context; the caller's context is used only
        // for the toast.
        Context applicationContext = context.getApplicationContext();
        IWXAPI wx = WXAPIFactory.createWXAPI(applicationContext, req.appId);
        // 微信支付
        if (!(wx.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT)) {
            ToastView.showToast("很抱歉，手机未安装微信或版本不支持。", context);
            return;
        }

        // The callback is handed over before the request is sent, and this method never invokes it
        // itself.
        WXPayCallback.setPayResult(callback);
        IWXAPI api = WXAPIFactory.createWXAPI(applicationContext, null);
        // Registration goes through a second instance created without an app id, while the request
        // below is sent through the first instance.
        api.registerApp(req.appId); //注册APP

        wx.sendReq(req);
    }

    /**
     * 支付宝支付
     */
    public static void doAliPay(final Context context, final String sign, final AliPayResultCallback payResultCallback) {
        if (PatchDispatcher.getPatch(1508,2)!=null){
            PatchDispatcher.getPatch(1508,2).dispatch(2,new Object[]{context,sign,payResultCallback},null);
            return;
        };
        // Bound to the main looper, so result handling and the callback run on the UI thread even
        // though payV2 runs on a worker thread.
        final Handler aliMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (PatchDispatcher.getPatch(1509,1)!=null){
                   PatchDispatcher.getPatch(1509,1).dispatch(1,new Object[]{msg},this);
                    return;
                }
                super.handleMessage(msg);
                BaseBusinessUtil.dissmissDialog(AppManager.getAppManager().currentActivity());
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // code stays -1 unless a case changes it: "9000" gives 1 and "6001" gives -2,
                // while "8000" and any other status keep -1 with different messages; e.g. status
                // "6001" calls back with (-2, the user-cancelled text).
                int code = -1;
                String msgResult = "";
                String resultStatus = payResult.getResultStatus();
                // A null or empty status skips the switch and reports (-1, "pay failed").
                if (TextUtils.isEmpty(resultStatus)) {
                    payResultCallback.handlePayResult(-1, "pay failed");
                } else {
                    switch (resultStatus) {
                        case "9000":
                            msgResult = "支付成功";
                            code = 1;
                            break;
                        case "8000":
                            msgResult = "支付结果确认中";

                            break;
                        case "6001":
                            msgResult = "用户取消";
                            code = -2; //取消支付码
                            break;
                        default:
                            msgResult = "支付失败";

                            break;
                    }
                    payResultCallback.handlePayResult(code, msgResult);
                }
            }
        };

        // payV2 is a blocking call, so it runs on ExecutorTool's thread and only hands its result
        // back to the handler.
        ExecutorTool.execute(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(1510,1)!=null){
                    PatchDispatcher.getPatch(1510,1).dispatch(1,new Object[]{},this);
                    return;
                };
                try {
                    // PayTask is built with whatever activity is current when the task runs, not
                    // with the context passed in.
                    PayTask alipay = new PayTask(AppManager.getAppManager().currentActivity());
                    Map<String, String> result = alipay.payV2(sign, true);
                    // The result map travels in msg.obj, which handleMessage casts back to a Map.
                    Message message = new Message();
                    message.obj = result;
                    aliMainHandler.sendMessage(message);
                } catch (Exception exception) {
                    // A failure here is reported on the UI thread with -1 and the exception
                    // message, after the dialog is dismissed.
                    exception.printStackTrace();
                    final String errorMessage = exception.getMessage();
                    aliMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            BaseBusinessUtil.dissmissDialog(AppManager.getAppManager().currentActivity());
                            payResultCallback.handlePayResult(-1, errorMessage);
                        }
                    });
                }
            }
        });
    }
}

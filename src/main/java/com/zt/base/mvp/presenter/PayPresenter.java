/*
 * Drives a payment page. onPay checks whether the chosen WeChat or QQ app can pay; dispatchPay
 * then shows a loading dialog and sends the order type, the order number from setPayOrderNo and
 * the pay type to BaseService.orderPayAll, whose callback reports success or an exception to the
 * View. The Alipay and WeChat handlers turn result codes into toasts and success or failure calls.
 * A countdown Runnable on the main-thread Handler reposts itself each second until lastPayTime
 * passes, then reports overtime; stopCountDown and onDestroy remove it. Every method except the
 * constructor first asks PatchDispatcher for an interface and, when one is returned, passes its
 * arguments to dispatch and skips its own body.
 */
package com.zt.base.mvp.presenter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.qq.pay.QQAppChecker;
import com.ixvefen.jsc.BaseService;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.CommonPayType;
import com.zt.base.mvp.contract.PayContract;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.StringUtil;

import java.util.Calendar;

import org.json.JSONObject;

public class PayPresenter implements PayContract.Presenter {
    /**
     * Set through setPayOrderNo and read through getPayOrderNo when the request is sent, so it
     * must be set before onPay.
     */
    private String orderNo;

    public String getPayOrderNo() {
        return PatchDispatcher.getPatch(2316,1)!=null?(String)PatchDispatcher.getPatch(2316,1).dispatch(1, new Object[0], this):orderNo;
    }

    @Override
    public void setPayOrderNo(String orderNo) {
        if(PatchDispatcher.getPatch(2316,2)!=null){
            PatchDispatcher.getPatch(2316,2).dispatch(2, new Object[]{orderNo}, this);
        }else {
            this.orderNo = orderNo;
        }
    }

    private final String orderType;
    private final PayContract.View contractVew;
    protected Context context;
    /**
     * Bound to the main Looper, so every tick after the first runs on the UI thread, whichever
     * thread starts the countdown.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    public PayPresenter(Context context, String orderType, PayContract.View contractVew) {
        this.context = context;
        this.contractVew = contractVew;
        this.orderType = orderType;
    }

    public String getOrderType() {
        return PatchDispatcher.getPatch(2316,3)!=null?(String)PatchDispatcher.getPatch(2316,3).dispatch(3, new Object[0], this):orderType;
    }

    public PayContract.View getContractVew() {
        return PatchDispatcher.getPatch(2316,4)!=null?(PayContract.View)PatchDispatcher.getPatch(2316,4).dispatch(4, new Object[0], this):contractVew;
    }

    /**
     * 开始支付
     */
    @Override
    public void onPay(@NonNull CommonPayType commonPayType) {
        if(PatchDispatcher.getPatch(2316,5)!=null){
            PatchDispatcher.getPatch(2316,5).dispatch(5, new Object[]{commonPayType}, this);
        }else {
            checkPay(commonPayType);
        }
    }

    /**
     * 检测各种支付是否支持
     */
    protected void checkPay(CommonPayType commonPayType) {
        if(PatchDispatcher.getPatch(2316,6)!=null){
            PatchDispatcher.getPatch(2316,6).dispatch(6, new Object[]{commonPayType}, this);
        }else {
            // The code is compared ignoring case. Only "weixin" and "qqpay" are checked for app
            // support; every other code goes straight to dispatchPay. An unsupported app only gets
            // a toast, and no request is sent.
            String tempCode = commonPayType.getCode();
            if ("weixin".equalsIgnoreCase(tempCode) && !BaseBusinessUtil.isWxPaySupport(context)) {
                contractVew.showToast("很抱歉，手机未安装微信或版本不支持。");
            } else if ("qqpay".equalsIgnoreCase(tempCode) && !supportQQ(context)) {
                contractVew.showToast("很抱歉，手机未安装QQ或版本不支持。");
            } else {
                //直接发起支付
                dispatchPay(commonPayType);
            }
        }

    }

    /**
     * 判断是否安装qq
     */
    protected boolean supportQQ(Context context) {
        if(PatchDispatcher.getPatch(2316,7)!=null){
            return (boolean)PatchDispatcher.getPatch(2316,7).dispatch(7, new Object[]{context}, this);
        }
        boolean isQQInstlled = QQAppChecker.isInstalled(context);

        // A missing QQ returns false. An installed QQ whose version starts with "4.2" is accepted
        // only on SDK 12 or later; for example, version "4.2.1" on SDK 10 returns false. Any other
        // installed version returns true.
        if (isQQInstlled) {
            String qqVersion = QQAppChecker.getVersion(context);
            if (qqVersion != null && qqVersion.startsWith("4.2")) { // qq版本为4.2时需sdk不低于12才支持qq支付。
                return Build.VERSION.SDK_INT >= 12; // 12为3.1的sdk int
            }
        }

        return isQQInstlled;
    }

    protected void dispatchPay(CommonPayType commonPayType) {
        if(PatchDispatcher.getPatch(2316,8)!=null){
            PatchDispatcher.getPatch(2316,8).dispatch(8, new Object[]{commonPayType}, this);
        }else {
            contractVew.showLoadingDialog("正在获取支付信息，请稍后");

            // Reads the order type and number through their getters, so dispatched values also
            // reach the request.
            BaseService.getInstance().orderPayAll(getOrderType(), getPayOrderNo(), "", commonPayType, 0, new ZTCallbackBase<Object>() {
                @Override
                public void onSuccess(Object object) {
                    if(PatchDispatcher.getPatch(2317,1)!=null){
                        PatchDispatcher.getPatch(2317,1).dispatch(1, new Object[]{object}, this);
                    }else {
                        // The dialog is closed on every success reply, before payResult is
                        // checked.
                        super.onSuccess(object);
                        contractVew.dismissDialog();
                        // Only a JSONObject whose payResult equals "success", ignoring case,
                        // reports success. Any other reply only closes the loading dialog.
                        if (object instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) object;
                            String result = jsonObject.optString("payResult");
                            if ("success".equalsIgnoreCase(result)) {
                                contractVew.onPaySuccess();
                            }
                        }
                    }
                }

                @Override
                public void onError(TZError mobileResponse) {
                    if(PatchDispatcher.getPatch(2317,2)!=null){
                        PatchDispatcher.getPatch(2317,2).dispatch(2, new Object[]{mobileResponse}, this);
                    }else {
                        super.onError(mobileResponse);
                        // onPayException is called for code -999 and, as a separate check, for
                        // every error when orderType is "F". Other errors reach only the base
                        // class onError.
                        if (mobileResponse != null && mobileResponse.getCode() == -999) {
                            contractVew.onPayException(mobileResponse);
                        }

                        if ("F".equals(orderType)) {
                            contractVew.onPayException(mobileResponse);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onAliPayResult(String resultStatus) {
        if(PatchDispatcher.getPatch(2316,9)!=null){
            PatchDispatcher.getPatch(2316,9).dispatch(9, new Object[]{resultStatus}, this);
        }else {
            // 9000, 8000 and 6001 only pick a toast. Any other status, null included, shows 支付失败
            // and calls onPayFailed. onPaySuccess follows the toast only for 9000.
            if (TextUtils.equals(resultStatus, "9000")) {
                contractVew.showToast("支付成功");
            } else if (TextUtils.equals(resultStatus, "8000")) {
                contractVew.showToast("支付结果确认中");
            } else if (TextUtils.equals(resultStatus, "6001")) {
                contractVew.showToast("用户取消");
            } else {
                contractVew.showToast("支付失败");
                contractVew.onPayFailed();
            }
            if ("9000".equals(resultStatus)) {
                contractVew.onPaySuccess();
            }
        }

    }

    @Override
    public void onWxPayResult(String resultStatus) {
        if(PatchDispatcher.getPatch(2316,10)!=null){
            PatchDispatcher.getPatch(2316,10).dispatch(10, new Object[]{resultStatus}, this);
        }else {
            String message = "";
            // resultStatus must be a decimal integer string, because Integer.parseInt throws
            // otherwise. Code -1 only shows 支付失败, while an unlisted code such as -3 calls
            // onPayFailed before the same toast. Only "0" then leads to onPaySuccess.
            switch (Integer.parseInt(resultStatus)) {
                case 0:// 成功。
                    message = "支付成功";
                    break;
                case -1:// 失败
                    message = "支付失败";
                    break;
                case -2:// 用户取消
                    message = "用户取消";
                    break;
                default:
                    message = "支付失败";
                    contractVew.onPayFailed();
                    break;
            }
            contractVew.showToast(message);
            if ("0".equals(resultStatus)) {
                contractVew.onPaySuccess();
            }
        }
    }


    /**
     * End of the payment window, in yyyy-MM-dd HH:mm:ss form; getLeftPayTime reads it on each
     * tick.
     */
    String lastPayTime;

    /**
     * 开始支付倒计时
     */
    @Override
    public void startCountdown(String lastPayTime) {
        if(PatchDispatcher.getPatch(2316,11)!=null){
            PatchDispatcher.getPatch(2316,11).dispatch(11, new Object[]{lastPayTime}, this);
        }else {
            this.lastPayTime = lastPayTime;
            // The first tick runs at once on the caller's thread, so the View gets the seconds
            // left without a one-second delay.
            countdownRunnable.run();
        }
    }

    /**
     * 停止支付倒计时
     */
    @Override
    public void stopCountDown() {
        if(PatchDispatcher.getPatch(2316,12)!=null){
            PatchDispatcher.getPatch(2316,12).dispatch(12, new Object[0], this);
        }else {
            handler.removeCallbacks(countdownRunnable);
        }
    }

    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if(PatchDispatcher.getPatch(2318,1)!=null){
                PatchDispatcher.getPatch(2318,1).dispatch(1, new Object[0], this);
            }else {
                long countdownLeftSeconds = getLeftPayTime();
                if (countdownLeftSeconds > 0) {
                    // Removing pending posts first keeps a single tick queued, so calling
                    // startCountdown again does not make it tick twice a second.
                    handler.removeCallbacks(this);
                    //倒计时校正
                    handler.postDelayed(this, 1000);
                    getContractVew().setCountdownLeftSeconds(countdownLeftSeconds);
                } else {
                    // When no time is left the Runnable is not reposted, so the loop ends after
                    // overtime is reported.
                    getContractVew().onPayOverTime();
                }
            }
        }
    };

    private long getLeftPayTime() {
        if(PatchDispatcher.getPatch(2316,13)!=null){
            return (long)PatchDispatcher.getPatch(2316,13).dispatch(13, new Object[0], this);
        }
        // Returns 0 when lastPayTime is empty, when either calendar is null, or when the end is
        // not after now. For example, a time one minute in the past gives 0, which the Runnable
        // treats as overtime.
        if (StringUtil.strIsNotEmpty(lastPayTime)) {
            Calendar lastCalendar = DateUtil.strToCalendar(lastPayTime, "yyyy-MM-dd HH:mm:ss");
            Calendar currentCal = DateUtil.getCurrentCalendar();
            if (lastCalendar != null && currentCal != null && currentCal.before(lastCalendar)) {
                return DateUtil.getSeconds(currentCal.getTime(), lastCalendar.getTime());
            }
        }

        return 0;
    }

    @Override
    public void onDestroy() {
        if(PatchDispatcher.getPatch(2316,14)!=null){
            PatchDispatcher.getPatch(2316,14).dispatch(14, new Object[0], this);
        }else {
            // Removes the queued tick so the Handler stops calling the View after the page closes.
            handler.removeCallbacks(countdownRunnable);
        }
    }


}

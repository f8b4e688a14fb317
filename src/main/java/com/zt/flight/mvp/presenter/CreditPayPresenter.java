/*
 * Decides how a flight grab-order monitor will be paid and pushes the result to the view. The
 * monitor arrives through deleteMonitor and is stored. Selection handlers and server callbacks
 * then call setPayOption, which writes the credit-pay, post-pay and pay-type values onto that
 * monitor and hands it back to the view through saveMonitor. creditPayInfo is filled only by
 * fetchCreditPayInfo and steers later choices: loadCreditPayInfo skips the choice list when it has
 * a default pay type, and selectRobPayItem shows a countdown instead. Each method first asks
 * PatchDispatcher for a replacement under its own pair of numbers and, when one exists, delegates
 * to it and returns without running its body.
 */
package com.zt.flight.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixvefen.jsc.BaseService;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.Config;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.CreditPayInfoModel;
import com.zt.base.model.MergeRobPayItem;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengShareUtil;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.model.FlightCreditPayInfo;
import com.zt.flight.model.FlightCreditPayInfoItem;
import com.zt.flight.mvp.contract.CreditPayContract;

import java.util.ArrayList;
import java.util.List;

public class CreditPayPresenter implements CreditPayContract.Presenter {

    private Context context;
    private CreditPayContract.View2 view;
    /**
     * Built with an instance initializer, so this is an anonymous ArrayList subclass holding two
     * fixed options. Their type codes 1002 and 1001 are the values selectRobPayItem branches on,
     * and the list is passed unchanged to showCreditPayInfo.
     */
    private List<MergeRobPayItem> robPayItems = new ArrayList<MergeRobPayItem>() {
        {
            add(new MergeRobPayItem("抢到票，再付款", "抢到再付，不占资金", 1002, ""));
            add(new MergeRobPayItem("先付款，自动出票", "自动出票，不用担心抢到票后超时无法支付", 1001, "推荐"));
        }
    };
    /**
     * Stays null until fetchCreditPayInfo's callback runs. It is assigned even when that result is
     * null, in which case hasDefaultPayType stays false.
     */
    private FlightCreditPayInfo creditPayInfo;
    /**
     * Assigned only by deleteMonitor. setPayOption dereferences it with no null check, so it must
     * be set before any payment choice is applied.
     */
    private FlightMonitor monitor;

    public CreditPayPresenter(Context context, CreditPayContract.View2 view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void saveMonitor(FlightMonitor monitor) {
        if (PatchDispatcher.getPatch(3774, 1) != null) {
            PatchDispatcher.getPatch(3774, 1).dispatch(1, new Object[]{monitor}, this);
            return;
        }
        // Only hides loading and displays the monitor; setPayOption ends with this call after
        // every flag change.
        view.hideLoading();
        view.showMonitorInfo(monitor);
    }

    @Override
    public void selectRobPayItem(MergeRobPayItem item) {
        if (PatchDispatcher.getPatch(3774, 2) != null) {
            PatchDispatcher.getPatch(3774, 2).dispatch(2, new Object[]{item}, this);
            return;
        }
        // Type 1002 is the first preset item. Once creditPayInfo has loaded, the view gets a
        // countdown of 1 and no flag changes. Otherwise the monitor becomes post-pay without
        // credit and with no pay type.
        if (item.getType() == 1002) {

            if (creditPayInfo != null) {
                view.showCountdown(1);
            }else {
                setPayOption(false,true,null);
            }

        } else {
            // Any other type, including 1001, clears both flags and the pay type.
            setPayOption(false,false,null);
        }
    }

    @Override
    public void selectCreditPayItem(FlightCreditPayInfoItem item) {
        if (PatchDispatcher.getPatch(3774, 3) != null) {
            PatchDispatcher.getPatch(3774, 3).dispatch(3, new Object[]{item}, this);
            return;
        }
        if (item == null) {
            return;
        }
        String payType = item.getPayType();
        // The checks run in order: afterpay first, then credit pay that is already open, and only
        // then signing. Signing needs the pay app. If the app is missing, the view gets an error
        // and the monitor falls back to afterpay with credit off.
        if ("afterpay".equals(payType)) {
            setPayOption(false, true, item.getPayType());
        } else {
            if (item.isOpenCreditPay()) {
                setPayOption(true, true, item.getPayType());
            } else {
                if(checkPayAppAvailable(item)){
                    signCreditPay(item);
                }else{
                    setPayOption(false,true,"afterpay");
                }
            }
        }
    }

    private void signCreditPay(final FlightCreditPayInfoItem item) {
        if (PatchDispatcher.getPatch(3774, 4) != null) {
            PatchDispatcher.getPatch(3774, 4).dispatch(4, new Object[]{item}, this);
            return;
        }
        view.showPayResult("正在加载中...");
        // The return URL is Config.HOST_SCHEME followed by "callback/empty". The result arrives
        // asynchronously and goes to handleSignResult.
        BaseService.getInstance().signCreditPay(item.getPayType(), String.format("%scallback/empty", Config.HOST_SCHEME), new ZTCallbackBase() {
            @Override
            public void onSuccess(Object o) {
                // The raw result is cast without a check; a different runtime type would throw
                // ClassCastException inside this callback.
                handleSignResult((ApiReturnValue<String>) o);
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(3775, 2) != null) {
                    PatchDispatcher.getPatch(3775, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                super.onError(error);
                view.hideLoading();
            }

            public void handleSignResult(ApiReturnValue<String> returnValue) {
                if (PatchDispatcher.getPatch(3775, 1) != null) {
                    PatchDispatcher.getPatch(3775, 1).dispatch(1, new Object[]{returnValue}, this);
                    return;
                }
                view.hideLoading();
                // Success needs both an OK status and a non-empty value. The value goes to showTip
                // for alipay and to showPrice for weixin, matched case-insensitively. Any
                // exception thrown by those view calls is caught and ignored.
                if (returnValue.isOk() && !TextUtils.isEmpty(returnValue.getReturnValue())) {
                    try {
                        if ("alipay".equalsIgnoreCase(item.getPayType())) {
                            view.showTip(returnValue.getReturnValue());
                        } else if ("weixin".equalsIgnoreCase(item.getPayType())) {
                            view.showPrice(returnValue.getReturnValue());
                        }
                    } catch (Exception e) {
                    }
                } else if (returnValue.getCode() == 2) {
                    // Code 2 reports the message and also switches the monitor to credit pay with
                    // this item's pay type. Any other failure only reports the message.
                    view.showPayError(returnValue.getMessage());
                    setPayOption(true,true,item.getPayType());
                } else {
                    view.showPayError(returnValue.getMessage());
                }
            }
        });
    }

    private boolean checkPayAppAvailable(FlightCreditPayInfoItem item) {
        if (PatchDispatcher.getPatch(3774, 5) != null) {
            return (boolean) PatchDispatcher.getPatch(3774, 5).dispatch(5, new Object[]{item}, this);
        }
        // Pay types other than alipay and weixin skip both checks and count as available.
        String payType = item.getPayType();
        if ("alipay".equalsIgnoreCase(payType)) {
            // 检查是否支持支付宝支付
            if (!PubFun.isAlipayExist(context)) {
                view.showPayError("很抱歉，手机未安装支付宝或版本不支持。");
                return false;
            }
        } else if ("weixin".equalsIgnoreCase(payType)) {
            // 检查是否支持微信支付
            IWXAPI api = WXAPIFactory.createWXAPI(context, Config.APP_ID);
            // WeChat counts as available only when the installed app's supported API level reaches
            // Build.PAY_SUPPORTED_SDK_INT, so an absent or older app fails here.
            boolean isSupportWechatPay = api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
            if (!isSupportWechatPay) {
                view.showPayError("很抱歉，手机未安装微信或版本不支持。");
                return false;
            }
        }
        return true;
    }



    @Override
    public void updateMonitor(FlightMonitor monitor) {
        if (PatchDispatcher.getPatch(3774, 6) != null) {
            PatchDispatcher.getPatch(3774, 6).dispatch(6, new Object[]{monitor}, this);
            return;
        }
        // The server's result object is ignored. On success the view is refreshed with whatever
        // creditPayInfo holds, possibly null, plus the fixed rob-pay items; on error only loading
        // is hidden.
        FlightApiManager.getInstance().checkGrabOrderData(monitor, new ZTCallbackBase<Object>() {
            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(3776, 1) != null) {
                    PatchDispatcher.getPatch(3776, 1).dispatch(1, new Object[]{error}, this);
                    return;
                }
                super.onError(error);
                view.hideLoading();

            }

            @Override
            public void onSuccess(Object o) {
                if (PatchDispatcher.getPatch(3776, 2) != null) {
                    PatchDispatcher.getPatch(3776, 2).dispatch(2, new Object[]{o}, this);
                    return;
                }
                view.showCreditPayInfo(creditPayInfo, robPayItems);
            }
        });
    }

    @Override
    public void deleteMonitor(FlightMonitor monitor) {
        if (PatchDispatcher.getPatch(3774, 7) != null) {
            PatchDispatcher.getPatch(3774, 7).dispatch(7, new Object[]{monitor}, this);
            return;
        }
        // Only stores the monitor. This is the instance that setPayOption, loadCreditPayInfo and
        // cancelCreditPay later use.
        this.monitor = monitor;
    }


    @Override
    public void loadCreditPayInfo() {
        if (PatchDispatcher.getPatch(3774, 8) != null) {
            PatchDispatcher.getPatch(3774, 8).dispatch(8, new Object[0], this);
            return;
        }
        // When a default pay type is already known, an analytics event is logged and credit plus
        // post-pay are applied at once with that type. Otherwise the monitor is checked on the
        // server and the choice list is shown.
        if (hasDefaultPayType()) {
            UmengShareUtil.addUmentEventWatch(context, "jk_zdxd_startqp");
            setPayOption(true,true,creditPayInfo.getDefaultPayType());
        } else {
            updateMonitor(monitor);
        }
    }


    @Override
    public void cancelCreditPay() {
        if (PatchDispatcher.getPatch(3774, 9) != null) {
            PatchDispatcher.getPatch(3774, 9).dispatch(9, new Object[0], this);
            return;
        }
        // Re-runs the server check, which on success shows the choice list again without touching
        // the monitor's flags.
        updateMonitor(monitor);
    }

    @Override
    public void submitCreditPay(final String payType) {
        if (PatchDispatcher.getPatch(3774, 10) != null) {
            PatchDispatcher.getPatch(3774, 10).dispatch(10, new Object[]{payType}, this);
            return;
        }
        view.showPayResult("正在查询信用付, 请稍后...");
        BaseService.getInstance().queryCreditPay(new ZTCallbackBase() {
            @Override
            public void onSuccess(Object o) {
                handleQueryResult((ApiReturnValue<List<CreditPayInfoModel>>) o);
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(3777, 2) != null) {
                    PatchDispatcher.getPatch(3777, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                super.onError(error);
                view.hideLoading();
            }

            public void handleQueryResult(ApiReturnValue<List<CreditPayInfoModel>> values) {
                if (PatchDispatcher.getPatch(3777, 1) != null) {
                    PatchDispatcher.getPatch(3777, 1).dispatch(1, new Object[]{values}, this);
                    return;
                }
                view.hideLoading();
                // Only the first entry whose pay type matches is used. An open entry applies
                // credit pay with that type. A closed one shows a signing failure naming WeChat
                // for "weixin" and Alipay for anything else. A failed status, an empty list or no
                // match only hides loading.
                if (values.isOk()) {
                    List<CreditPayInfoModel> infos = values.getReturnValue();
                    if (!PubFun.isEmpty(infos)) {
                        for (CreditPayInfoModel infoModel : infos) {
                            // payType must be non-null here because equals is called on it.
                            if (payType.equals(infoModel.getPayType())) {
                                if (infoModel.isOpen()) {
                                    setPayOption(true,true,infoModel.getPayType());
                                } else {
                                    view.showPayError("weixin".equals(payType) ? "微信签约失败" : "支付宝签约失败");
                                }
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    private void setPayOption(boolean isCreditPay,boolean isPostPay,String payType){
        if (PatchDispatcher.getPatch(3774, 11) != null) {
            // The booleans reach the patch boxed as Byte values, 1 for true and 0 for false.
            PatchDispatcher.getPatch(3774, 11).dispatch(11, new Object[]{new Byte(isCreditPay ? (byte) 1 : (byte) 0), new Byte(isPostPay ? (byte) 1 : (byte) 0),payType}, this);
            return;
        }
        monitor.setCreditPay(isCreditPay);
        monitor.setPostPay(isPostPay);
        monitor.setCreditPayType(payType);
        // Only the credit-plus-post-pay case tags fromPage. A non-empty value such as "list"
        // becomes "list_jk_kouwei_xyf", and an empty or null one becomes "jk_kouwei_xyf". Each
        // such call appends the suffix again.
        if (isCreditPay && isPostPay) {
            monitor.setFromPage((StringUtil.strIsNotEmpty(monitor.getFromPage()) ? monitor.getFromPage() : "") + (StringUtil.strIsNotEmpty(monitor.getFromPage())? "_jk_kouwei_xyf" : "jk_kouwei_xyf"));
        }
        saveMonitor(monitor);
    }



    @Override
    public void confirmCreditPay() {
        if (PatchDispatcher.getPatch(3774, 12) != null) {
            PatchDispatcher.getPatch(3774, 12).dispatch(12, new Object[0], this);
            return;
        }
        // Fetches only while creditPayInfo is null; once it is set, further calls do nothing.
        if (creditPayInfo == null) {
            fetchCreditPayInfo();
        }
    }

    private void fetchCreditPayInfo(){
        if (PatchDispatcher.getPatch(3774, 13) != null) {
            PatchDispatcher.getPatch(3774, 13).dispatch(13, new Object[0], this);
            return;
        }
        FlightApiManager.getInstance().getCreditPayInfo(new ZTCallbackBase() {
            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(3778, 2) != null) {
                    PatchDispatcher.getPatch(3778, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                // When the view is non-null, an error hides loading and gives the notice the same
                // next-step text as the no-default case.
                if (view != null) {
                    view.hideLoading();
                    view.showNotice("下一步");
                }
            }

            @Override
            public void onSuccess(Object o) {
                handleCreditPayInfo((FlightCreditPayInfo) o);
            }

            public void handleCreditPayInfo(FlightCreditPayInfo paySignInfo) {
                if (PatchDispatcher.getPatch(3778, 1) != null) {
                    PatchDispatcher.getPatch(3778, 1).dispatch(1, new Object[]{paySignInfo}, this);
                    return;
                }
                if (view == null) {
                    return;
                }

                view.hideLoading();
                // Assigned before the checks, so a null result leaves creditPayInfo null and the
                // next confirmCreditPay fetches again.
                creditPayInfo = paySignInfo;
                // With a default pay type, the title is shown and the notice gets the
                // start-grabbing text. Without one, including a null result, the notice gets the
                // next-step text.
                if(creditPayInfo != null && StringUtil.strIsNotEmpty(creditPayInfo.getDefaultPayType())){
                    view.showAmount(paySignInfo.getCreditPayTitle());
                }
                if (creditPayInfo != null && StringUtil.strIsNotEmpty(paySignInfo.getDefaultPayType())) {
                    view.showNotice("开始抢票");
                } else {
                    view.showNotice("下一步");
                }
            }
        });
    }

    public boolean hasDefaultPayType(){
        if (PatchDispatcher.getPatch(3774, 14) != null) {
            return (boolean) PatchDispatcher.getPatch(3774, 14).dispatch(14, new Object[0], this);
        }
        // True only after a fetch returned info with a non-empty default pay type;
        // loadCreditPayInfo uses this to skip the choice list.
        return creditPayInfo != null && StringUtil.strIsNotEmpty(creditPayInfo.getDefaultPayType());
    }
}

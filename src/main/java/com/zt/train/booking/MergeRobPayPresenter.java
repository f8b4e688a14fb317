/*
 * Drives the pay step of a merged ticket-grab order. It fetches the offered pay and booking types
 * from JsTrainApi, shows them on a GrabOrderView, and routes the user's pay item or credit-pay
 * choice into order creation through the parent's createOrder. Credit pay follows a chain: check
 * the payment app, sign through BaseService, query the open status with one delayed retry, make it
 * the default if needed, then start pre-pay. robPayResponse holds the latest pay-type response and
 * creditPay holds the credit option being set up; later steps read both, so a load must succeed
 * before handlePayItem or createToast give results. Each method and callback first asks
 * PatchDispatcher for a patch under its own id pair and, if one exists, passes its arguments to
 * that patch instead of running its own body.
 */
package com.zt.train.booking;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixvefen.jsc.BaseService;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.Config;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.CreditPayInfoModel;
import com.zt.base.model.InvoiceInfoModel;
import com.zt.base.model.MergeRobPayItem;
import com.zt.base.model.train.CommonToast;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.train.contract.GrabOrderContract;
import com.zt.train.mvp.booking.RobPayPresenter;
import com.zt.train.model.CrossStationGrabInfo;
import com.zt.train.model.GoldRobAndVipRight;
import com.zt.train.model.MergeRobCreditPay;
import com.zt.train.model.MergeRobPayResponse;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.Monitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends RobPayPresenter and reads and writes the inherited fields monitor, goldRobAndVipRight,
 * payAmount, robPayResponse, grabInfos, invoiceInfo, context and view directly.
 */
public class MergeRobPayPresenter extends RobPayPresenter implements GrabOrderContract.GrabOrderPresenter {

    /**
     * The credit-pay option currently being opened or used. applyCreditPay sets it, and
     * queryOrderStatus and updateCreditPay2 read it later, so those two need it to be non-null.
     */
    MergeRobCreditPay creditPay;
    /**
     * Counts the delayed re-queries made by queryOrderStatus. It is only ever incremented, so the
     * single retry is shared across this presenter's lifetime.
     */
    private int retryCount = 0;

    public MergeRobPayPresenter(Context context, Monitor monitor, GoldRobAndVipRight goldRobAndVipRight, GrabOrderContract.GrabOrderView view) {
        // Passes null for the parent's fourth constructor argument. The view goes up to the
        // parent, where getView reads it back.
        super(context, monitor, goldRobAndVipRight, null, view);
    }

    /**
     * Casts the view given to the constructor back to GrabOrderView so the grab-specific view
     * calls are reachable.
     */
    private GrabOrderContract.GrabOrderView getView() {
        // If PatchDispatcher holds a patch for this method's id pair, its return value replaces
        // the body. Every method and callback below opens with the same guard under its own ids.
        if (PatchDispatcher.getPatch(6215, 1) != null) {//hotfix
            return (GrabOrderContract.GrabOrderView) PatchDispatcher.getPatch(6215, 1).dispatch(1, new Object[0], this);///hotfix
        }//hotfix

        return (GrabOrderContract.GrabOrderView) view;
    }

    @Override
    public void startRobPay() {
        if (PatchDispatcher.getPatch(6215, 2) != null) {//hotfix
            PatchDispatcher.getPatch(6215, 2).dispatch(2, new Object[0], this);///hotfix
        } else {//hotfix
            // Loads pay data only while nothing is cached, so repeated starts after a successful
            // load do nothing.
            if (robPayResponse == null) {
                loadRobPayData();
            }
        }//hotfix
    }

    @Override
    public CommonToast createToast(String key) {
        if (PatchDispatcher.getPatch(6215, 3) != null) {//hotfix
            return (CommonToast) PatchDispatcher.getPatch(6215, 3).dispatch(3, new Object[]{key}, this);///hotfix
        }//hotfix

        // With no response loaded there are no toasts to search, so the result is null.
        if (robPayResponse == null) {
            return null;
        }

        CommonToast toast;
        // Linear scan that returns the first non-null toast whose name equals key. For example,
        // key "candidate" finds the toast that addCandidateToast builds, once it is in the
        // response. A null list or no match gives null.
        List<CommonToast> toasts = robPayResponse.getCommonToasts();
        if (toasts != null) {
            for (int i = 0; i < toasts.size(); i++) {
                toast = toasts.get(i);
                if (toast == null) {
                    continue;
                }

                String name = toast.getName();
                if (StringUtil.strIsNotEmpty(name) && name.equals(key)) {
                    return toast;
                }
            }
        }

        return null;
    }

    @Override
    public void loadRobPayData() {
        if (PatchDispatcher.getPatch(6215, 4) != null) {//hotfix
            PatchDispatcher.getPatch(6215, 4).dispatch(4, new Object[0], this);///hotfix
        } else {//hotfix
            // The resign flag is true only when a monitor exists and reports resign. payAmount
            // carries whatever applyDiscount last set.
            JsTrainApi.getInstance().getMergeRobOrderPayTypeV1(monitor, goldRobAndVipRight, monitor != null && monitor.isResign(), payAmount, new ZTCallbackBase<MergeRobPayResponse>() {
                @Override
                public void onSuccess(MergeRobPayResponse response) {
                    if (PatchDispatcher.getPatch(6216, 1) != null) {//hotfix
                        PatchDispatcher.getPatch(6216, 1).dispatch(1, new Object[]{response}, this);///hotfix
                    } else {//hotfix
                        // Stores the response even if it is null, which clears an earlier one, so
                        // a later startRobPay fetches again.
                        robPayResponse = response;
                        if (robPayResponse != null) {
                            getView().showCreditRobText(robPayResponse.getCreditPayTitle());
                            // The rob button is enabled only when changeBookTypeFlag is exactly 1;
                            // any other value disables it.
                            getView().setRobButtonEnabled(response.getChangeBookTypeFlag() == 1);
                            // The tip text depends on whether createOrderBookType is -1.
                            // checkRobStatus uses the same test to choose between pre-paying at
                            // once and showing the pay options.
                            if (response.getCreateOrderBookType() != -1) {
                                getView().showRobTip("开始抢票");
                            } else {
                                getView().showRobTip("下一步");
                            }
                        }
                    }//hotfix
                }

                // Without a patch, a failure changes nothing: robPayResponse keeps its previous
                // value, so startRobPay retries later if that value was null.
                @Override
                public void onError(TZError e) {
                    if (PatchDispatcher.getPatch(6216, 2) != null) {//hotfix
                        PatchDispatcher.getPatch(6216, 2).dispatch(2, new Object[]{e}, this);///hotfix
                    }//hotfix
                }
            });
        }//hotfix
    }

    @Override
    public void refreshOrderInfo() {
        if (PatchDispatcher.getPatch(6215, 5) != null) {//hotfix
            PatchDispatcher.getPatch(6215, 5).dispatch(5, new Object[0], this);///hotfix
        } else {//hotfix
            // Unlike loadRobPayData, this shows a loading dialog and never stores the response
            // into robPayResponse; it only refreshes what the view shows.
            getView().showLoadingDialog("正在获取支付方式，请稍后...");
            JsTrainApi.getInstance().getMergeRobOrderPayTypeV1(monitor, goldRobAndVipRight, monitor != null && monitor.isResign(), payAmount, new ZTCallbackBase<MergeRobPayResponse>() {
                @Override
                public void onSuccess(MergeRobPayResponse response) {
                    if (PatchDispatcher.getPatch(6217, 1) != null) {//hotfix
                        PatchDispatcher.getPatch(6217, 1).dispatch(1, new Object[]{response}, this);///hotfix
                    } else {//hotfix
                        getView().dismissDialog();
                        // The response reaches the view only when its bookType is non-empty
                        // according to PubFun.isEmpty.
                        if (response != null && !PubFun.isEmpty(response.getBookType())) {
                            getView().showRobPayResponse(response);
                        }
                        // A changeBookTypeFlag of 0 shows a warning and disables the rob button.
                        // This mirrors loadRobPayData, which enables the button only for 1.
                        if (response != null && response.getChangeBookTypeFlag() == 0) {
                            getView().showRobWarning("您已开通免密付，抢到票再付票款");
                            getView().setRobButtonEnabled(false);
                        }
                    }//hotfix
                }

                @Override
                public void onError(TZError e) {
                    if (PatchDispatcher.getPatch(6217, 2) != null) {//hotfix
                        PatchDispatcher.getPatch(6217, 2).dispatch(2, new Object[]{e}, this);///hotfix
                    } else {//hotfix
                        // Here super is the callback base's onError, not the presenter's, because
                        // this runs inside the anonymous ZTCallbackBase.
                        super.onError(e);
                    }//hotfix
                }
            });
        }//hotfix
    }

    @Override
    public void checkRobStatus() {
        if (PatchDispatcher.getPatch(6215, 6) != null) {//hotfix
            PatchDispatcher.getPatch(6215, 6).dispatch(6, new Object[0], this);///hotfix
        } else {//hotfix
            getView().showLoadingDialog("正在获取支付方式，请稍后...");
            JsTrainApi.getInstance().getMergeRobOrderPayTypeV1(monitor, goldRobAndVipRight, monitor != null && monitor.isResign(), payAmount, new ZTCallbackBase<MergeRobPayResponse>() {
                @Override
                public void onSuccess(MergeRobPayResponse response) {
                    if (PatchDispatcher.getPatch(6218, 1) != null) {//hotfix
                        PatchDispatcher.getPatch(6218, 1).dispatch(1, new Object[]{response}, this);///hotfix
                    } else {//hotfix
                        getView().dismissDialog();
                        if (response != null) {
                            // Unlike refreshOrderInfo, the fresh response replaces robPayResponse,
                            // so later handlePayItem and createToast calls see it.
                            robPayResponse = response;
                            // A preset book type skips the choice and goes straight to order
                            // creation; for example, a createOrderBookType of 3 calls
                            // startPrePay(3). A value of -1 hands the whole response to the view
                            // so the user can pick.
                            if (response.getCreateOrderBookType() != -1) {
                                startPrePay(response.getCreateOrderBookType());
                            } else {
                                getView().showRobPayResponse(response);
                            }
                        } else {
                            // A null response starts no order, so the grab loading is hidden here
                            // instead.
                            getView().hideRobLoading();
                        }
                    }//hotfix
                }

                @Override
                public void onError(TZError e) {
                    if (PatchDispatcher.getPatch(6218, 2) != null) {//hotfix
                        PatchDispatcher.getPatch(6218, 2).dispatch(2, new Object[]{e}, this);///hotfix
                    } else {//hotfix
                        super.onError(e);
                    }//hotfix
                }
            });
        }//hotfix
    }

    /**
     * Replaces, rather than appends to, the response's toast list with a single toast named
     * candidate, which createToast("candidate") can then find.
     */
    private void addCandidateToast(MergeRobPayResponse response) {
        if (PatchDispatcher.getPatch(6215, 7) != null) {//hotfix
            PatchDispatcher.getPatch(6215, 7).dispatch(7, new Object[]{response}, this);///hotfix
        } else {//hotfix
            List<CommonToast> toasts = new ArrayList<>();
            CommonToast toast = new CommonToast();
            toast.setName("candidate");
            toast.setTitle("根据铁路局规定");
            List<String> content = new ArrayList<>();
            content.add("开启【候补购票】，需先预付车票款");
            toast.setContent(content);
            toast.setDesc("出票失败或取消订单将全额退款");
            toasts.add(toast);
            response.setCommonToasts(toasts);
        }//hotfix
    }

    @Override
    public void selectRobPayItem(MergeRobPayItem item) {
        if (PatchDispatcher.getPatch(6215, 8) != null) {//hotfix
            PatchDispatcher.getPatch(6215, 8).dispatch(8, new Object[]{item}, this);///hotfix
        } else {//hotfix
            // Delegates to handlePayItem, which is protected so subclasses can override the
            // selection logic.
            handlePayItem(item);
        }//hotfix
    }

    protected void handlePayItem(MergeRobPayItem item) {
        if (PatchDispatcher.getPatch(6215, 9) != null) {//hotfix
            PatchDispatcher.getPatch(6215, 9).dispatch(9, new Object[]{item}, this);///hotfix
        } else {//hotfix
            // Needs a loaded response; any selection made before one arrives is dropped.
            if (robPayResponse == null) return;

            // An after-pay item is handled here only when the response lists credit-pay types, and
            // getCreditPayTypes must not return null for this test.
            if (item.isAfterPay() && !robPayResponse.getCreditPayTypes().isEmpty()) {
                // If credit pay is not open, the view is told the grab failed; if it is open, the
                // view is shown a count of 1. In both cases no order is created here.
                if (!robPayResponse.isOpenCreditPay()) {
                    getView().onRobFailed();
                } else {
                    getView().showRobCount(1);
                }
                return;
            }

            // Only type 1001 goes to the parent's selection handling; every other type just hides
            // the grab loading.
            if (1001 == item.getType()) {
                super.selectRobPayItem(item);
            } else {
                getView().hideRobLoading();
            }
        }//hotfix
    }

    @Override
    public void applyCreditPay(MergeRobCreditPay creditPay) {
        if (PatchDispatcher.getPatch(6215, 10) != null) {//hotfix
            PatchDispatcher.getPatch(6215, 10).dispatch(10, new Object[]{creditPay}, this);///hotfix
        } else {//hotfix
            // Picks one of three paths. After-pay, compared without regard to case, goes straight
            // to pre-pay. Open status 0 checks the app and then signs. Status 1 makes sure the
            // option is the default and then pre-pays. Any other status does nothing.
            if ("afterpay".equalsIgnoreCase(creditPay.getPayType())) {
                startPrePay(creditPay.getBookType());
            } else if (creditPay.getOpenStatus() == 0) {
                if (checkPayAvailable(creditPay)) {
                    // Stored only after the app check passes, so a later queryOrderStatus tests
                    // this same option.
                    this.creditPay = creditPay;
                    signCredit(creditPay);
                }
            } else if (creditPay.getOpenStatus() == 1) {
                // Stored first, because updateCreditPay2 and its callback read the creditPay field
                // instead of taking an argument.
                this.creditPay = creditPay;
                if (creditPay.getIsDefault() == 0) {//未设为默认时先更新默认支付方式
                    updateCreditPay2();
                } else {
                    startPrePay(creditPay.getBookType());
                }
            }
        }//hotfix
    }

    protected void startPrePay(int bookType) {
        if (PatchDispatcher.getPatch(6215, 11) != null) {//hotfix
            PatchDispatcher.getPatch(6215, 11).dispatch(11, new Object[]{bookType}, this);///hotfix
        } else {//hotfix
            // Builds an item that carries only the book type and a fixed title, then lets the
            // parent create the order with the current monitor.
            MergeRobPayItem item = new MergeRobPayItem();
            item.setType(bookType);
            item.setTitle("mergePrePay");
            super.createOrder(monitor, item);
        }//hotfix
    }

    private boolean checkPayAvailable(MergeRobCreditPay info) {
        if (PatchDispatcher.getPatch(6215, 12) != null) {//hotfix
            return (boolean) PatchDispatcher.getPatch(6215, 12).dispatch(12, new Object[]{info}, this);///hotfix
        }//hotfix

        // Only alipay and weixin are checked. Any other pay type, including null, falls through to
        // true.
        boolean available = false;
        String payType = info.getPayType();
        if ("alipay".equalsIgnoreCase(payType)) {
            // A missing or unsupported Alipay app returns false and shows a warning.
            if (!PubFun.isAlipayExist(context)) {
                getView().showRobWarning("很抱歉，手机未安装支付宝或版本不支持。");
                return available;
            }
        } else if ("weixin".equalsIgnoreCase(payType)) {
            // The reported WeChat API level must be at least PAY_SUPPORTED_SDK_INT. A lower value,
            // or no WeChat at all, fails here.
            available = WXAPIFactory.createWXAPI(context, Config.APP_ID).getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
            if (!available) {
                getView().showRobWarning("很抱歉，手机未安装微信或版本不支持。");
                return available;
            }
        }

        // Reached only after a passed check or for an unchecked type. It returns true directly,
        // not available, because available is never set on the alipay path.
        return true;
    }

    private void signCredit(final MergeRobCreditPay creditPay) {
        if (PatchDispatcher.getPatch(6215, 13) != null) {//hotfix
            PatchDispatcher.getPatch(6215, 13).dispatch(13, new Object[]{creditPay}, this);///hotfix
        } else {//hotfix
            // The return URL is Config.HOST_SCHEME followed by a fixed callback path. The string
            // the service returns is then routed to the view according to the pay type.
            getView().showLoadingDialog("正在加载中...");
            BaseService.getInstance()
                    .signCreditPay(creditPay.getPayType(), Config.HOST_SCHEME + "callback/empty", new ZTCallbackBase<ApiReturnValue<String>>() {
                        @Override
                        public void onSuccess(ApiReturnValue<String> response) {
                            if (PatchDispatcher.getPatch(6219, 1) != null) {//hotfix
                                PatchDispatcher.getPatch(6219, 1).dispatch(1, new Object[]{response}, this);///hotfix
                            } else {//hotfix
                                getView().dismissDialog();
                                // Success needs both an ok result and a non-empty return value;
                                // otherwise the server message is shown as a warning. Alipay goes
                                // to showRobResult and weixin to showOrderNumber; any other type
                                // shows nothing, and exceptions thrown by the view are ignored.
                                if (response.isOk() && !TextUtils.isEmpty(response.getReturnValue())) {
                                    try {
                                        if ("alipay".equalsIgnoreCase(creditPay.getPayType())) {
                                            getView().showRobResult(response.getReturnValue());
                                        } else if ("weixin".equalsIgnoreCase(creditPay.getPayType())) {
                                            getView().showOrderNumber(response.getReturnValue());
                                        }
                                    } catch (Exception ignored) {
                                    }
                                } else {
                                    getView().showRobWarning(response.getMessage());
                                }
                            }//hotfix
                        }

                        @Override
                        public void onError(TZError e) {
                            if (PatchDispatcher.getPatch(6219, 2) != null) {//hotfix
                                PatchDispatcher.getPatch(6219, 2).dispatch(2, new Object[]{e}, this);///hotfix
                            } else {//hotfix
                                // The callback base handles the error first, then the loading
                                // dialog opened before the request is closed.
                                super.onError(e);
                                getView().dismissDialog();
                            }//hotfix
                        }
                    });

        }//hotfix
    }

    @Override
    public void queryOrderStatus() {
        if (PatchDispatcher.getPatch(6215, 14) != null) {//hotfix
            PatchDispatcher.getPatch(6215, 14).dispatch(14, new Object[0], this);///hotfix
        } else {//hotfix
            // Runs after signing to confirm the credit option is now open. On success it continues
            // like applyCreditPay's status-1 path.
            getView().showLoadingDialog("正在查询信用付, 请稍后...");
            BaseService.getInstance().queryCreditPay(new ZTCallbackBase<ApiReturnValue<List<CreditPayInfoModel>>>() {
                @Override
                public void onSuccess(ApiReturnValue<List<CreditPayInfoModel>> response) {
                    if (PatchDispatcher.getPatch(6220, 1) != null) {//hotfix
                        PatchDispatcher.getPatch(6220, 1).dispatch(1, new Object[]{response}, this);///hotfix
                    } else {//hotfix
                        getView().dismissDialog();
                        if (response.isOk()) {
                            // The result is open only if an entry matching creditPay's pay type
                            // says so. A null creditPay goes down the retry branch.
                            if (creditPay != null && isCreditPayOpen(response.getReturnValue(), creditPay)) {
                                if (getView() != null) {
                                    // Compares case-sensitively here, so only lowercase alipay or
                                    // weixin selects a message key.
                                    if (creditPay.getPayType().equals("alipay"))
                                        getView().showRobMessage("xqhf_zfb_old");
                                    else if (creditPay.getPayType().equals("weixin"))
                                        getView().showRobMessage("xqhf_whchat_old");
                                }
                                if (creditPay.getIsDefault() == 0) {//未设为默认时先更新默认支付方式
                                    updateCreditPay2();
                                } else {
                                    startPrePay(creditPay.getBookType());
                                }
                            } else {
                                // The first not-open result schedules one re-query after 1000 ms
                                // on the main looper, and any later one reports failure. Trace:
                                // retryCount 0 posts the re-query and becomes 1; the next not-open
                                // result shows the warning and calls onRobSuccess.
                                if (retryCount >= 1) {
                                    getView().showRobWarning("信用付开通失败");
                                    getView().dismissDialog();
                                    getView().onRobSuccess();
                                } else {
                                    // With no context no Handler can be built, so the query simply
                                    // ends with no retry and no change to the count.
                                    if (context != null) {
                                        Handler mainThreadHandler = new Handler(context.getMainLooper());
                                        getView().showLoadingDialog("查询中...");
                                        mainThreadHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (PatchDispatcher.getPatch(6221, 1) != null) {//hotfix
                                                    PatchDispatcher.getPatch(6221, 1).dispatch(1, new Object[0], this);///hotfix
                                                } else {//hotfix
                                                    getView().dismissDialog();
                                                    queryOrderStatus();
                                                }//hotfix
                                            }
                                        }, 1000);
                                        // Incremented right after posting and before the delayed
                                        // query runs, so the re-query already sees a count of 1.
                                        retryCount++;
                                    }
                                }
                            }
                        }
                    }//hotfix
                }

                @Override
                public void onError(TZError e) {
                    if (PatchDispatcher.getPatch(6220, 2) != null) {//hotfix
                        PatchDispatcher.getPatch(6220, 2).dispatch(2, new Object[]{e}, this);///hotfix
                    } else {//hotfix
                        // A query failure ends the flow through onRobSuccess instead of retrying.
                        getView().dismissDialog();
                        getView().onRobSuccess();
                    }//hotfix
                }
            });
        }//hotfix
    }

    private void updateCreditPay2() {
        if (PatchDispatcher.getPatch(6215, 15) != null) {//hotfix
            PatchDispatcher.getPatch(6215, 15).dispatch(15, new Object[0], this);///hotfix
        } else {//hotfix
            // Needs creditPay set by applyCreditPay or left by queryOrderStatus, since the pay
            // type and later the book type come from it.
            getView().showLoadingDialog("加载中");
            BaseService.getInstance().updateCreditPay(creditPay.getPayType(), new ZTCallbackBase<ApiReturnValue<String>>() {
                @Override
                public void onSuccess(ApiReturnValue<String> response) {
                    if (PatchDispatcher.getPatch(6222, 1) != null) {//hotfix
                        PatchDispatcher.getPatch(6222, 1).dispatch(1, new Object[]{response}, this);///hotfix
                    } else {//hotfix
                        // The callback base processes the response before the ok check. Only an ok
                        // result continues to pre-pay with the stored book type.
                        super.onSuccess(response);
                        if (response.isOk()) {
                            getView().dismissDialog();
                            startPrePay(creditPay.getBookType());
                        } else {
                            getView().dismissDialog();
                            getView().showRobWarning("网络异常");
                        }
                    }//hotfix
                }

                @Override
                public void onError(TZError e) {
                    if (PatchDispatcher.getPatch(6222, 2) != null) {//hotfix
                        PatchDispatcher.getPatch(6222, 2).dispatch(2, new Object[]{e}, this);///hotfix
                    } else {//hotfix
                        getView().dismissDialog();
                        getView().showRobWarning("网络异常");
                    }//hotfix
                }
            });
        }//hotfix
    }

    private boolean isCreditPayOpen(List<CreditPayInfoModel> infoList, MergeRobCreditPay creditPay) {
        if (PatchDispatcher.getPatch(6215, 16) != null) {//hotfix
            return (boolean) PatchDispatcher.getPatch(6215, 16).dispatch(16, new Object[]{infoList, creditPay}, this);///hotfix
        }//hotfix

        // A null or empty list, or a missing option, counts as not open.
        if (PubFun.isEmpty(infoList) || creditPay == null) {
            return false;
        }

        // The first entry with an equal pay type decides the result; TextUtils.equals treats two
        // nulls as equal. If no entry matches, the result is false.
        for (CreditPayInfoModel info : infoList) {
            if (TextUtils.equals(creditPay.getPayType(), info.getPayType())) {
                return info.isOpen();
            }
        }

        return false;
    }

    @Override
    public void applyMonitor(Monitor monitor) {
        if (PatchDispatcher.getPatch(6215, 17) != null) {//hotfix
            PatchDispatcher.getPatch(6215, 17).dispatch(17, new Object[]{monitor}, this);///hotfix
        } else {//hotfix
            // Later pay-type requests, the resign flag and startPrePay all use this monitor.
            this.monitor = monitor;
        }//hotfix
    }

    @Override
    public void applyVipRight(GoldRobAndVipRight rightInfo) {
        if (PatchDispatcher.getPatch(6215, 18) != null) {//hotfix
            PatchDispatcher.getPatch(6215, 18).dispatch(18, new Object[]{rightInfo}, this);///hotfix
        } else {//hotfix
            this.goldRobAndVipRight = rightInfo;
        }//hotfix
    }

    @Override
    public void applyCrossStationGrabs(List<CrossStationGrabInfo> infoList) {
        if (PatchDispatcher.getPatch(6215, 19) != null) {//hotfix
            PatchDispatcher.getPatch(6215, 19).dispatch(19, new Object[]{infoList}, this);///hotfix
        } else {//hotfix
            // Replaces rather than merges: the list is cleared first, so a null argument leaves it
            // empty.
            grabInfos.clear();
            if (infoList != null) {
                grabInfos.addAll(infoList);
            }
        }//hotfix
    }

    @Override
    public void submitInvoice(InvoiceInfoModel invoiceInfoModel) {
        if (PatchDispatcher.getPatch(6215, 20) != null) {//hotfix
            PatchDispatcher.getPatch(6215, 20).dispatch(20, new Object[]{invoiceInfoModel}, this);///hotfix
        } else {//hotfix
            this.invoiceInfo = invoiceInfoModel;
        }//hotfix
    }

    @Override
    public void applyDiscount(double discount) {
        if (PatchDispatcher.getPatch(6215, 21) != null) {//hotfix
            PatchDispatcher.getPatch(6215, 21).dispatch(21, new Object[]{discount}, this);///hotfix
        } else {//hotfix
            // Stored as payAmount, which every later getMergeRobOrderPayTypeV1 request sends.
            this.payAmount = discount;
        }//hotfix
    }
}

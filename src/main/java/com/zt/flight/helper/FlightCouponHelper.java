/*
 * Handles coupon prompts for the flight module: it reads coupon tips cached by CouponManager by
 * type, then decides whether to claim a package, show a receive dialog or label a tab, and sends
 * claim requests through BaseService.couponNotify. sendCouponNotify is the shared claim path, used
 * by both showGlobalFlightCoupon and the receive dialog's share action, and it refreshes the
 * cached tips after each reply. The static couponDialogShown flag carries the dialog decision
 * across calls of showCouponReceiveDialog. Each public method first asks PatchDispatcher for a
 * patch under its own ids and, if one exists, hands the call to it and skips its own body.
 */
package com.zt.flight.helper;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseService;
import com.zt.base.AppManager;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.coupon.CouponListModelV2;
import com.zt.base.model.coupon.CouponTip;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.base.widget.coupon.CouponManager;
import com.zt.base.widget.coupon.CouponReceiveDialog;
import com.zt.flight.R;

import ctrip.android.login.manager.LoginManager;

public class FlightCouponHelper {
    private static FlightCouponHelper instance;
    /**
     * Static, so it lives beyond any single call; set true only when the stored date for the bound
     * phone is not today, and reset false only in the no-dialog branch of showCouponReceiveDialog.
     */
    private static boolean couponDialogShown = false;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static FlightCouponHelper getInstance() {
        if (PatchDispatcher.getPatch(3577, 1) != null) {
            return (FlightCouponHelper) PatchDispatcher.getPatch(3577, 1).dispatch(1, new Object[0], null);
        } else {
            if (instance == null)
                instance = new FlightCouponHelper();

            return instance;
        }
    }

    public void showGlobalFlightCoupon() {
        if (PatchDispatcher.getPatch(3577, 2) != null) {
            PatchDispatcher.getPatch(3577, 2).dispatch(2, new Object[0], this);
            return;
        }

        // The switch defaults to true, so a missing config entry still lets the global coupon run.
        if (!ZTConfig.getBoolean("flight_config", "open_global_flight_coupon", true))
            return;

        CouponTip globalFlightCoupon = CouponManager.getInstance().getCouponTip(500);

        // Only a type 500 tip whose banner action is exactly "coupon" triggers a claim; a missing
        // tip, banner or any other action does nothing.
        if (globalFlightCoupon != null && globalFlightCoupon.getBanner() != null) {
            if ("coupon".equals(globalFlightCoupon.getBanner().getAction())) {
                // Claims package 500 with target 6 and status 1; sendCouponNotify checks the reply
                // first, so a null payload arrives here as onError, which shows nothing.
                sendCouponNotify(500, 6, 1, new ZTCallbackBase() {
                    @Override
                    public void onSuccess(Object returnValue) {
                        onCouponReceived((ApiReturnValue<CouponListModelV2>) returnValue);

                    }

                    @Override
                    public void onError(TZError error) {
                        if (PatchDispatcher.getPatch(3578, 1) != null) {
                            PatchDispatcher.getPatch(3578, 1).dispatch(1, new Object[]{error}, this);
                        }

                    }


                    public void onCouponReceived(ApiReturnValue<CouponListModelV2> couponList) {
                        if (PatchDispatcher.getPatch(3578, 2) != null) {
                            PatchDispatcher.getPatch(3578, 2).dispatch(2, new Object[]{couponList}, this);
                            return;
                        }

                        UmengEventUtil.addUmentEventWatch(AppManager.getAppManager().currentActivity(), "coupon_success");
                        // Falls back to a fixed text when the server message is empty.
                        BaseBusinessUtil.showWaringDialog(AppManager.getAppManager().currentActivity(), "国际大礼包", StringUtil.strIsNotEmpty(couponList.getMessage()) ? couponList.getMessage() : "领取成功，请到我的优惠券中查看");
                    }
                });
            }
        }
    }

    /**
     * Wraps the claim request so the caller gets onSuccess only with a non-null payload and
     * onError otherwise; callback may be null, in which case only the tip refresh runs.
     */
    public void sendCouponNotify(final int packageType, int targetType, int status, final ZTCallbackBase<ApiReturnValue<CouponListModelV2>> callback) {
        if (PatchDispatcher.getPatch(3577, 3) != null) {
            PatchDispatcher.getPatch(3577, 3).dispatch(3, new Object[]{packageType, targetType, status, callback}, this);
            return;
        }

        BaseService.getInstance().couponNotify(packageType, targetType, status, new ZTCallbackBase() {
            @Override
            public void onSuccess(Object returnValue) {
                handleCouponNotify((ApiReturnValue<CouponListModelV2>) returnValue);
            }

            public void handleCouponNotify(ApiReturnValue<CouponListModelV2> apiReturnValue) {
                if (PatchDispatcher.getPatch(3579, 1) != null) {
                    PatchDispatcher.getPatch(3579, 1).dispatch(1, new Object[]{apiReturnValue}, this);
                    return;
                }

                // A missing response, or one whose return value is null, counts as failure and is
                // reported as error code -1 with a fixed message.
                if (apiReturnValue == null || apiReturnValue.getReturnValue() == null) {
                    if (callback != null)
                        callback.onError(new TZError(-1, "领取失败"));
                } else {
                    if (callback != null)
                        callback.onSuccess(apiReturnValue);
                }

                // Runs on both outcomes, so the cached coupon tips are refreshed after every claim
                // attempt.
                CouponManager.getInstance().updateCouponTips(0, false);
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(3579, 2) != null) {
                    PatchDispatcher.getPatch(3579, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }

                // The tip refresh happens before the caller is told about the error.
                CouponManager.getInstance().updateCouponTips(0, false);
                // An error that is null or has an empty message is replaced by the same code -1
                // fallback, so the callback gets a message it can display.
                if (callback != null)
                    callback.onError(error != null && StringUtil.strIsNotEmpty(error.getMessage()) ? error : new TZError(-1, "领取失败"));
            }
        });
    }

    /**
     * Shows the tag of tip 501 as the label on the second tab, or hides that label when the tip or
     * its tag is missing; a null tabLayout is ignored. Assumes a tab at index 1 whose custom view
     * holds tab_item_label.
     */
    public void updateCouponTab(Context context, TabLayout tabLayout) {
        if (PatchDispatcher.getPatch(3577, 4) != null) {
            PatchDispatcher.getPatch(3577, 4).dispatch(4, new Object[]{context, tabLayout}, this);
            return;
        }

        CouponTip couponTip = CouponManager.getInstance().getCouponTip(501);
        if (couponTip != null && !StringUtil.strIsEmpty(couponTip.getTag())) {
            if (tabLayout != null) {
                AppViewUtil.setVisibility(tabLayout.getTabAt(1).getCustomView(), R.id.tab_item_label, View.VISIBLE);
                AppViewUtil.setText(tabLayout.getTabAt(1).getCustomView(), R.id.tab_item_label, couponTip.getTag());
            }

            return;
        } else {
            if (tabLayout != null) {
                AppViewUtil.setVisibility(tabLayout.getTabAt(1).getCustomView(), R.id.tab_item_label, View.GONE);
            }

            return;
        }
    }


    public void showCouponReceiveDialog(final Context context, final ZTCallbackBase<ApiReturnValue<CouponListModelV2>> callback) {
        if (PatchDispatcher.getPatch(3577, 5) != null) {
            PatchDispatcher.getPatch(3577, 5).dispatch(5, new Object[]{context, callback}, this);
            return;
        }

        CouponTip couponTip = CouponManager.getInstance().getCouponTip(502);
        // While the flag is already true, the date check is skipped. Example: the stored date is
        // yesterday, so the flag turns true and the dialog shows; the show branch does not reset
        // it, so later calls skip the check until the else branch clears it.
        if (!couponDialogShown) {
            // Without a logged-in user the flag stays as it is. The bound phone number is the
            // preference key and a fixed date is the default, so a missing entry still yields a
            // non-empty string and goes on to the date check.
            if (LoginManager.safeGetUserModel() != null && StringUtil.strIsNotEmpty(SharedPreferencesHelper.getString(LoginManager.safeGetUserModel().bindedMobilePhone, "1988-08-18"))) {
                // the date stored for the bound phone number is not today
                if (!DateUtil.isToday(DateUtil.StrToDate(SharedPreferencesHelper.getString(LoginManager.safeGetUserModel().bindedMobilePhone, "1988-08-18"), "yyyy-MM-dd")))
                    couponDialogShown = true;
            }
        }
        // The dialog needs all three: a type 502 tip, its coupon package, and the flag.
        if (couponTip != null && couponTip.getCouponPackage() != null && couponDialogShown) {
            new CouponReceiveDialog(context, couponTip.getCouponPackage(), new CouponReceiveDialog.OnCloseListener() {
                @Override
                public void onShare() {
                    if (PatchDispatcher.getPatch(3580, 1) != null) {
                        PatchDispatcher.getPatch(3580, 1).dispatch(1, new Object[0], this);
                        return;
                    }

                    // Sharing from the dialog claims package 502 with target 8 and passes the
                    // caller's callback straight through.
                    sendCouponNotify(502, 8, 1, callback);
                }

                @Override
                public void onClose() {
                    if (PatchDispatcher.getPatch(3580, 2) != null) {
                        PatchDispatcher.getPatch(3580, 2).dispatch(2, new Object[0], this);
                        return;
                    }

                    // Unlike sendCouponNotify, this path and the else branch call callback
                    // directly, so callers must pass a non-null callback.
                    callback.onFinish();
                }
            }).show();
        } else {
            // Clearing the flag lets the next call run the stored-date check again.
            couponDialogShown = false;
            callback.onFinish();
        }
    }

    public boolean canShowCouponPackage() {
        if (PatchDispatcher.getPatch(3577, 6) != null) {
            return (Boolean) PatchDispatcher.getPatch(3577, 6).dispatch(6, new Object[0], this);
        }

        // Returns false when the type 200 tip or its package is missing; otherwise CouponManager
        // decides for that package.
        CouponTip couponTip = CouponManager.getInstance().getCouponTip(200);
        if (couponTip != null && couponTip.getCouponPackage() != null)
            return CouponManager.getInstance().showCouponPackageAble(200, couponTip.getCouponPackage());

        return false;
    }
}

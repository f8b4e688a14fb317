/*
 * Shows at most one VIP pop-up on a flight page for a logged-in user: a coupon dialog if the
 * coupon check succeeds, otherwise, on some paths, a privilege-upgrade dialog. showVipDialogs and
 * requestVipCoupon both start with one coupon request through fetchVipCoupon, whose callbacks
 * either show the coupon dialog or fall back to requestPrivilege. The flags requested,
 * couponRequesting and privilegeDialogShown live on the single shared instance, so they carry over
 * between activities. Whether the privilege dialog may appear is stored in shared preferences
 * under a per-phone key, and it is turned off as soon as the dialog is shown once.
 */
package com.zt.flight.helper;

import android.app.Activity;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.model.FlightCheckVipCouponResponse;
import com.zt.flight.model.FlightPrivilege;
import com.zt.flight.uc.VipCouponRiseDialog;
import com.zt.flight.uc.VipUpdateDialog;

import ctrip.android.login.manager.LoginManager;

/**
 * 会员弹出层帮助类
 */

public class FlightVipDialogHelper {
    /**
     * 券弹层请求成功并且dialog展示那刻
     */
    private String umengCouponEventId;
    /**
     * 特权弹层请求成功并且dialog展示那刻
     */
    private String umengPrivilegeEventId;
    /**
     * 券弹层是否已经请求过
     */
    private boolean requested = false;

    /**
     * Created lazily by getInstance; every flag below belongs to this one object.
     */
    private static FlightVipDialogHelper instance;
    //是否正在请求券弹层
    private boolean couponRequesting = false;
    /**
     * Set by showVipDialogs when its later-call branch issues the privilege request, so that
     * branch runs once; it does not record whether a dialog actually appeared.
     */
    private boolean privilegeDialogShown = false;

    /**
     * Private so that callers go through getInstance.
     */
    private FlightVipDialogHelper() {
    }

    public static FlightVipDialogHelper getInstance() {
        // Same pattern in every method: when PatchDispatcher returns a patch for this method, its
        // dispatch result is used and the body below is skipped.
        if (PatchDispatcher.getPatch(3614, 1) != null) {
            return (FlightVipDialogHelper) PatchDispatcher.getPatch(3614, 1).dispatch(1, new Object[0], null);
        }
        if (instance == null) {
            instance = new FlightVipDialogHelper();
        }
        return instance;
    }


    /**
     * 展示vip相关弹层 <br/>
     * 1、当页面没有请求过的时候，只请求最新的券弹层信息，没有了再请求特权弹层信息 <br/>
     * 2、当页面切回来，并且券弹层拿回来数据之后，就弹特权弹层
     *
     * @param umengCouponEventId 券弹层请求成功并且dialog展示那刻，送在这里
     * @param umengPrivilegeEventId 特权弹层请求成功并且dialog展示那刻，送在这里
     */
    public void showVipDialogs(final Activity activity, String umengCouponEventId, String umengPrivilegeEventId) {
        if (PatchDispatcher.getPatch(3614, 2) != null) {
            PatchDispatcher.getPatch(3614, 2).dispatch(2, new Object[]{activity, umengCouponEventId, umengPrivilegeEventId}, this);
            return;
        }
        // With no logged-in user nothing is touched, so a call made after login still performs the
        // first coupon fetch.
        if (LoginManager.safeGetUserModel() == null) {
            return;
        }
        // Stored on the instance because the dialog methods read them later from async callbacks;
        // each call overwrites the previous ids.
        this.umengCouponEventId = umengCouponEventId;
        this.umengPrivilegeEventId = umengPrivilegeEventId;
        // First call: coupon fetch with privilege fallback. Later call: privilege request only
        // once the coupon request has finished, and only once. Example: page opens, coupon request
        // starts; user returns after the response, so couponRequesting is false and
        // requestPrivilege runs.
        if (!requested) {
            fetchVipCoupon(activity, true);
            requested = true;
        }else if (!privilegeDialogShown && !couponRequesting){
            requestPrivilege(activity);
            privilegeDialogShown = true;
        }


    }


    /**
     * Shares the requested flag with showVipDialogs, so whichever runs first uses the single
     * coupon request; here a coupon error shows nothing.
     */
    public void requestVipCoupon(Activity activity, String umengCouponEventId) {
        if (PatchDispatcher.getPatch(3614, 3) != null) {
            PatchDispatcher.getPatch(3614, 3).dispatch(3, new Object[]{activity, umengCouponEventId}, this);
            return;
        }
        if (LoginManager.safeGetUserModel() == null) {
            return;
        }
        this.umengCouponEventId = umengCouponEventId;
        if (!requested) {
            fetchVipCoupon(activity, false);
            requested = true;
        }
    }

    /**
     * 请求最新券弹层信息，没有就再请求特权信息
     */
    private void fetchVipCoupon(final Activity activity, final boolean showPrivilegeDialogWhenNull) {
        if (PatchDispatcher.getPatch(3614, 4) != null) {
            PatchDispatcher.getPatch(3614, 4).dispatch(4, new Object[]{activity, new Byte(showPrivilegeDialogWhenNull ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Stays true until either callback clears it; while true, showVipDialogs skips its
        // privilege branch.
        couponRequesting = true;
        FlightApiManager.getInstance().checkVipCoupon(new ZTCallbackBase<FlightCheckVipCouponResponse>() {
            @Override
            public void onSuccess(final FlightCheckVipCouponResponse response) {
                if (PatchDispatcher.getPatch(3615, 1) != null) {
                    PatchDispatcher.getPatch(3615, 1).dispatch(1, new Object[]{response}, this);
                    return;
                }
                showCouponDialog(activity, response);
                couponRequesting = false;
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(3615, 2) != null) {
                    PatchDispatcher.getPatch(3615, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                //券信息没有拿到,去拿特权信息
                if (showPrivilegeDialogWhenNull)
                    requestPrivilege(activity);
                couponRequesting = false;
            }
        });
    }

    private void showCouponDialog(Activity activity, FlightCheckVipCouponResponse response) {
        if (PatchDispatcher.getPatch(3614, 5) != null) {
            PatchDispatcher.getPatch(3614, 5).dispatch(5, new Object[]{activity, response}, this);
            return;
        }
        // The response arrives asynchronously, so a finishing or missing activity, or a null
        // response, shows nothing; the caller still clears couponRequesting.
        if (activity == null || activity.isFinishing() || response == null)
            return;
        VipCouponRiseDialog vipCouponRiseDialog = new VipCouponRiseDialog(activity, response);
        vipCouponRiseDialog.show();
        if (StringUtil.strIsNotEmpty(umengCouponEventId))
            UmengEventUtil.addUmentEventWatch(umengCouponEventId);
    }

    /**
     * 请求特权信息弹层
     */
    private void requestPrivilege(final Activity activity) {
        if (PatchDispatcher.getPatch(3614, 6) != null) {
            PatchDispatcher.getPatch(3614, 6).dispatch(6, new Object[]{activity}, this);
            return;
        }
        // Checks the stored flag first, so no privilege request is sent once the dialog has been
        // shown for this key.
        if (!shouldShowPrivilegeDialog()) {
            return;
        }
        FlightApiManager.getInstance().getFlightPrivilege(new ZTCallbackBase<FlightPrivilege>() {
            @Override
            public void onSuccess(final FlightPrivilege response) {
                if (PatchDispatcher.getPatch(3616, 1) != null) {
                    PatchDispatcher.getPatch(3616, 1).dispatch(1, new Object[]{response}, this);
                    return;
                }
                showPrivilegeDialog(activity, response);
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(3616, 2) != null) {
                    PatchDispatcher.getPatch(3616, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
            }
        });
    }

    private void showPrivilegeDialog(Activity activity, FlightPrivilege response) {
        if (PatchDispatcher.getPatch(3614, 7) != null) {
            PatchDispatcher.getPatch(3614, 7).dispatch(7, new Object[]{activity, response}, this);
            return;
        }
        // Grade 0 shows no dialog and leaves the stored flag unmarked.
        if (activity == null || activity.isFinishing() || response == null || response.getVipGrade() == 0)
            return;
        new VipUpdateDialog(activity, response, new VipUpdateDialog.VipUpdateListener() {
            @Override
            public void onClick() {
                if (PatchDispatcher.getPatch(3617, 1) != null) {
                    PatchDispatcher.getPatch(3617, 1).dispatch(1, new Object[0], this);
                    return;
                }
            }
        }).show();
        // From here on shouldShowPrivilegeDialog returns false for this user's key.
        markPrivilegeDialogShown();
        if (StringUtil.strIsNotEmpty(umengPrivilegeEventId))
            UmengEventUtil.addUmentEventWatch(umengPrivilegeEventId);
    }

    private boolean shouldShowPrivilegeDialog() {
        if (PatchDispatcher.getPatch(3614, 8) != null) {
            return ((Boolean) PatchDispatcher.getPatch(3614, 8).dispatch(8, new Object[0], this)).booleanValue();
        }
        // A key that was never written reads as true, meaning the dialog may be shown.
        return SharedPreferencesHelper.getBoolean(getPrivilegeDialogKey(), true);
    }

    private void markPrivilegeDialogShown() {
        if (PatchDispatcher.getPatch(3614, 9) != null) {
            PatchDispatcher.getPatch(3614, 9).dispatch(9, new Object[0], this);
            return;
        }
        SharedPreferencesHelper.setBoolean(getPrivilegeDialogKey(), false);
    }

    private String getPrivilegeDialogKey() {
        if (PatchDispatcher.getPatch(3614, 10) != null) {
            return (String) PatchDispatcher.getPatch(3614, 10).dispatch(10, new Object[0], this);
        }
        if (LoginManager.safeGetUserModel() == null)
            return "";
        // One flag per bound mobile number: for phone P the key is P followed by the fixed suffix,
        // so a different login gets its own flag.
        return LoginManager.safeGetUserModel().bindedMobilePhone + "isFlightVipShowDialog";
    }

}

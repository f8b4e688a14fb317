/*
 * Caches coupon tips fetched through BaseService and decides which coupon banners and packages may
 * still be shown. updateCouponTips and updateCouponTipsForHome share one throttle
 * (lastUpdateTipMillis plus the last seen login user). On success they replace couponTipList and
 * announce it on EventBus under their own tags, and getCouponTip then looks up entries in that
 * list by type. Closed banners are kept in an in-memory set and shown packages in ZTSharePrefs,
 * both under keys built by generateKey, while couponNotify claims coupons and then refreshes the
 * tips. Each method first asks PatchDispatcher for a patch under its own pair of numbers and, when
 * one exists, hands the call to it instead of running its own body.
 */
package com.zt.base.widget.coupon;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseService;
import com.zt.base.AppManager;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.coupon.CouponListModelV2;
import com.zt.base.model.coupon.CouponTip;
import com.zt.base.model.coupon.CouponTipPackage;
import com.zt.base.model.coupon.CouponTipsResponse;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.simple.eventbus.EventBus;

public class CouponManager {
    /**
     * Banner and package view types; generateKey is called with the same values 1 and 2 as
     * literals.
     */
    public static final int VIEW_TYPE_BANNER = 1;
    public static final int VIEW_TYPE_PACKAGE = 2;

    /**
     * EventBus tag posted by updateCouponTips, with the Integer 1 as payload rather than the tip
     * data.
     */
    public static final String EVENT_COUPON_TIPS = "event_coupon_tips";
    /**
     * EventBus tag posted by updateCouponTipsForHome, carrying the whole CouponTipsResponse.
     */
    public static final String EVENT_COUPON_TIPS_FOR_NEW_HOME = "event_coupon_tips_new_home";
    /**
     * Keys of banners the user closed; held only in this instance, unlike package flags, which go
     * to ZTSharePrefs.
     */
    private HashSet<String> closedCouponSet = new HashSet<>();
    private static CouponManager _instance;
    /**
     * Null until the first successful fetch, then replaced wholesale by each later success.
     */
    private List<CouponTip> couponTipList;
    /**
     * Starts at 0, so the elapsed-time test in checkUpdateCouponTipsAble passes on the first call.
     */
    private long lastUpdateTipMillis = 0;
    /**
     * Captured when the singleton is built and refreshed on each fetch; isCtripUserChanged
     * compares it by userID.
     */
    private LoginUserInfoViewModel lastCtripUserInfo = LoginManager.safeGetUserModel();

    private CouponManager() {
    }

    public static CouponManager getInstance() {
        if (PatchDispatcher.getPatch(2896, 1) != null) {
            return (CouponManager) PatchDispatcher.getPatch(2896, 1).dispatch(1, new Object[0], null);
        } else if (_instance == null) {
            _instance = new CouponManager();
        }
        return _instance;
    }

    public boolean isCtripUserChanged() {
        if (PatchDispatcher.getPatch(2896, 2) != null) {
            return (Boolean) PatchDispatcher.getPatch(2896, 2).dispatch(2, new Object[0], this);
        }
        LoginUserInfoViewModel currentUserInfo = LoginManager.safeGetUserModel();
        // With both users present, a change means a different userID; TextUtils.equals also treats
        // two null IDs as equal.
        if (currentUserInfo != null && this.lastCtripUserInfo != null) {
            return !TextUtils.equals(currentUserInfo.userID, this.lastCtripUserInfo.userID);
        }
        // Here at most one user exists, so a login since the last fetch counts as a change.
        if (currentUserInfo != null) {
            return this.lastCtripUserInfo == null;
        } else if (this.lastCtripUserInfo != null) {
            return currentUserInfo == null;
        } else {
            // Both null: still logged out, no change.
            return false;
        }
    }

    private boolean checkUpdateCouponTipsAble(boolean forceUpdate) {
        if (PatchDispatcher.getPatch(2896, 3) != null) {
            return (Boolean) PatchDispatcher.getPatch(2896, 3).dispatch(3, new Object[]{new Byte(forceUpdate ? (byte) 1 : 0)}, this);
        } else if (isCtripUserChanged() || !forceUpdate || System.currentTimeMillis() - this.lastUpdateTipMillis >= 30000) {
            return true;
        } else {
            return false;
        }
    }

    public void updateCouponTips(final int scene, boolean forceUpdate) {
        if (PatchDispatcher.getPatch(2896, 4) != null) {
            PatchDispatcher.getPatch(2896, 4).dispatch(4, new Object[]{new Integer(scene), new Byte(forceUpdate ? (byte) 1 : 0)}, this);
        } else if (checkUpdateCouponTipsAble(forceUpdate)) {
            // The user and time are recorded before the request is sent, so the 30 s window counts
            // from the request, and a failed request still restarts it.
            this.lastCtripUserInfo = LoginManager.getUserModel();
            this.lastUpdateTipMillis = System.currentTimeMillis();
            // An empty page id is passed; updateCouponTipsForHome sends a caller-supplied one
            // instead.
            BaseService.getInstance().getCouponTipsV1("", scene, new ZTCallbackBase<CouponTipsResponse>() {
                @Override
                public void onSuccess(CouponTipsResponse responseModel) {
                    if (PatchDispatcher.getPatch(2897, 1) != null) {
                        PatchDispatcher.getPatch(2897, 1).dispatch(1, new Object[]{responseModel}, this);
                        return;
                    }
                    // A null response clears the cache to an empty list, so getCouponTip then
                    // returns null for every type while listeners are still notified.
                    if (responseModel != null) {
                        CouponManager.this.couponTipList = responseModel.getTipList();
                    } else {
                        CouponManager.this.couponTipList = new ArrayList<>();
                    }
                    EventBus.getDefault().post(Integer.valueOf(1), CouponManager.EVENT_COUPON_TIPS);
                }

                @Override
                public void onError(TZError error) {
                    if (PatchDispatcher.getPatch(2897, 2) != null) {
                        PatchDispatcher.getPatch(2897, 2).dispatch(2, new Object[]{error}, this);
                    }
                }
            });
        }
    }

    public void updateCouponTipsForHome(final String pageId, final int scene, boolean forceUpdate) {
        if (PatchDispatcher.getPatch(2896, 5) != null) {
            PatchDispatcher.getPatch(2896, 5).dispatch(5, new Object[]{pageId, new Integer(scene), new Byte(forceUpdate ? (byte) 1 : 0)}, this);
        } else if (checkUpdateCouponTipsAble(forceUpdate)) {
            this.lastCtripUserInfo = LoginManager.getUserModel();
            this.lastUpdateTipMillis = System.currentTimeMillis();
            BaseService.getInstance().getCouponTipsV1(pageId, scene, new ZTCallbackBase<CouponTipsResponse>() {
                @Override
                public void onSuccess(CouponTipsResponse responseModel) {
                    if (PatchDispatcher.getPatch(2898, 1) != null) {
                        PatchDispatcher.getPatch(2898, 1).dispatch(1, new Object[]{responseModel}, this);
                    } else if (responseModel != null) {
                        CouponManager.this.couponTipList = responseModel.getTipList();
                        EventBus.getDefault().post(responseModel, CouponManager.EVENT_COUPON_TIPS_FOR_NEW_HOME);
                    }
                }

                @Override
                public void onError(TZError error) {
                    if (PatchDispatcher.getPatch(2898, 2) != null) {
                        PatchDispatcher.getPatch(2898, 2).dispatch(2, new Object[]{error}, this);
                    }
                }
            });
        }
    }

    /**
     * Asks the server to issue coupons for the given business, then shows the outcome in a dialog
     * on the current activity.
     */
    public void couponNotify(int businessType, int businessCode, int couponListType) {
        if (PatchDispatcher.getPatch(2896, 6) != null) {
            PatchDispatcher.getPatch(2896, 6).dispatch(6, new Object[]{new Integer(businessType), new Integer(businessCode), new Integer(couponListType)}, this);
            return;
        }
        BaseService.getInstance().couponNotify(businessType, businessCode, couponListType, new ZTCallbackBase<ApiReturnValue<CouponListModelV2>>() {
            @Override
            public void onSuccess(ApiReturnValue<CouponListModelV2> couponListModelApiReturnValue) {
                if (PatchDispatcher.getPatch(2899, 1) != null) {
                    PatchDispatcher.getPatch(2899, 1).dispatch(1, new Object[]{couponListModelApiReturnValue}, this);
                    return;
                }
                // The dialog appears only when a return value exists, using the server message if
                // it is non-empty or else a fixed success text.
                if (couponListModelApiReturnValue != null && couponListModelApiReturnValue.getReturnValue() != null) {
                    BaseBusinessUtil.showWaringDialog(AppManager.getAppManager().currentActivity(), StringUtil.strIsNotEmpty(couponListModelApiReturnValue.getMessage()) ? couponListModelApiReturnValue.getMessage() : "领取成功，请到我的优惠券中查看");
                }
                // forceUpdate false always passes checkUpdateCouponTipsAble, so the tips are
                // always refetched after a claim.
                CouponManager.this.updateCouponTips(0, false);
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(2899, 2) != null) {
                    PatchDispatcher.getPatch(2899, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                // On error the server message, if any, is shown, and the tips are refetched just
                // as on success.
                if (error != null && StringUtil.strIsNotEmpty(error.getMessage())) {
                    BaseBusinessUtil.showWaringDialog(AppManager.getAppManager().currentActivity(), error.getMessage());
                }
                CouponManager.this.updateCouponTips(0, false);
            }
        });
    }

    /**
     * Returns the live cached list itself, which is null before any successful fetch.
     */
    public List<CouponTip> getCouponTipList() {
        if (PatchDispatcher.getPatch(2896, 7) != null) {
            return (List) PatchDispatcher.getPatch(2896, 7).dispatch(7, new Object[0], this);
        }
        return this.couponTipList;
    }

    public CouponTip getCouponTip(int tipType) {
        if (PatchDispatcher.getPatch(2896, 8) != null) {
            return (CouponTip) PatchDispatcher.getPatch(2896, 8).dispatch(8, new Object[]{new Integer(tipType)}, this);
        }
        CouponTip result = null;
        List<CouponTip> list = getCouponTipList();
        if (list != null) {
            // The loop does not stop at a match, so when two tips share a type the later one is
            // returned.
            for (CouponTip item : list) {
                if (tipType == item.getCouponType()) {
                    result = item;
                }
            }
        }
        return result;
    }

    public boolean showCouponBannerAble(int couponType, String bannerContent) {
        if (PatchDispatcher.getPatch(2896, 9) != null) {
            return (Boolean) PatchDispatcher.getPatch(2896, 9).dispatch(9, new Object[]{new Integer(couponType), bannerContent}, this);
        }
        // A banner stays showable until notifyCouponBannerColsed records the same type and
        // content. Changed content gives a new key and shows again.
        return !this.closedCouponSet.contains(generateKey(couponType, bannerContent, 1));
    }

    public boolean showCouponPackageAble(int couponType, CouponTipPackage couponPackage) {
        if (PatchDispatcher.getPatch(2896, 10) != null) {
            return (Boolean) PatchDispatcher.getPatch(2896, 10).dispatch(10, new Object[]{new Integer(couponType), couponPackage}, this);
        }
        // Defaults to true, and notifyCouponPackageShow writes false under the same key, so each
        // store key is auto-shown once. couponPackage must be non-null.
        return ZTSharePrefs.getInstance().getBoolean(generateKey(couponType, couponPackage.getStoreKey(), 2), true);
    }

    public void notifyCouponBannerColsed(int couponType, String bannerContent) {
        if (PatchDispatcher.getPatch(2896, 11) != null) {
            PatchDispatcher.getPatch(2896, 11).dispatch(11, new Object[]{new Integer(couponType), bannerContent}, this);
        } else {
            // Closing is remembered only in memory for this instance.
            this.closedCouponSet.add(generateKey(couponType, bannerContent, 1));
        }
    }

    public void notifyCouponPackageShow(int couponType, CouponTipPackage couponPackage) {
        if (PatchDispatcher.getPatch(2896, 12) != null) {
            PatchDispatcher.getPatch(2896, 12).dispatch(12, new Object[]{new Integer(couponType), couponPackage}, this);
        } else {
            // Persisted, so the package stays marked as shown across later calls that read
            // ZTSharePrefs.
            ZTSharePrefs.getInstance().putBoolean(generateKey(couponType, couponPackage.getStoreKey(), 2), false);
        }
    }

    /**
     * Joins type, "-", content and view type with no separator after the content. For example,
     * (200, "abc", 1) gives "200-abc1"; a null content is appended as "null".
     */
    private String generateKey(int couponType, String bannerContent, int viewType) {
        if (PatchDispatcher.getPatch(2896, 13) != null) {
            return (String) PatchDispatcher.getPatch(2896, 13).dispatch(13, new Object[]{new Integer(couponType), bannerContent, new Integer(viewType)}, this);
        }
        StringBuilder append = new StringBuilder().append(couponType).append("-");
        return append.append(bannerContent).append(viewType).toString();
    }

    public boolean hasCouponsNotReceived() {
        if (PatchDispatcher.getPatch(2896, 14) != null) {
            return (Boolean) PatchDispatcher.getPatch(2896, 14).dispatch(14, new Object[0], this);
        }
        // True only when the cached list holds at least one tip, as reported by PubFun.isEmpty.
        if (PubFun.isEmpty(this.couponTipList)) {
            return false;
        }
        return true;
    }
}

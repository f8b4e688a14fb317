/*
 * Wraps BusCouponApi's coupon calls so each result reaches an IPostListener through the inherited
 * execute. The calls cover the coupon config, the home coupon, per-city available coupons, the
 * user's coupon list, paged other coupons, a per-city tip, and sending a coupon for a phone
 * number. Each public method checks a patch keyed (545, n), with n from 1 to 7 also used as the
 * dispatch index, and returns early when one exists. Otherwise the anonymous task's fetch checks
 * its own key, 546 to 552, and then calls a newly created BusCouponApi. The class declares no
 * fields, and none of its methods depends on another having run first.
 */
package com.weltarex.bus.api2;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.api.BusCouponApi;
import com.weltarex.bus.model.BusCouponModel;
import com.weltarex.bus.model.BusHomeCouponConfig;
import com.weltarex.bus.model.BusHomeCouponModel;
import com.weltarex.bus.model.BusOtherCouponWrapp;
import com.weltarex.bus.model.CouponTipModel;
import com.weltarex.bus.model.SendCouponResultModel;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

import java.util.ArrayList;

public class CouponApi extends BaseApiImpl{
    /**
     * 公共配置接口
     */
    public void loadCouponConfig(IPostListener<ApiReturnValue<BusHomeCouponConfig>> listener) {
        // With no query input, only the listener goes into the patch array.
        if (PatchDispatcher.getPatch(545, 1) != null) {
            PatchDispatcher.getPatch(545, 1).dispatch(1, new Object[]{listener}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetch();
            }

            public ApiReturnValue<BusHomeCouponConfig> fetch() throws AppException {
                if (PatchDispatcher.getPatch(546, 1) != null) {
                    // The inner patch receives no arguments, and its receiver is the task object,
                    // not this CouponApi.
                    return (ApiReturnValue<BusHomeCouponConfig>) PatchDispatcher.getPatch(546, 1).dispatch(1, new Object[0], this);
                }
                return new BusCouponApi().getCouponConfig();
            }
        }, listener);
    }

    /**
     * Same shape as loadCouponConfig, using slot 2 and getHomeCoupon.
     */
    public void loadHomeCoupon(IPostListener<ApiReturnValue<BusHomeCouponModel>> listener) {
        if (PatchDispatcher.getPatch(545, 2) != null) {
            PatchDispatcher.getPatch(545, 2).dispatch(2, new Object[]{listener}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetch();
            }

            public ApiReturnValue<BusHomeCouponModel> fetch() throws AppException {
                if (PatchDispatcher.getPatch(547, 1) != null) {
                    return (ApiReturnValue<BusHomeCouponModel>) PatchDispatcher.getPatch(547, 1).dispatch(1, new Object[0], this);
                }
                return new BusCouponApi().getHomeCoupon();
            }
        }, listener);
    }

    /**
     * cityId reaches getAvailableCoupons unchanged; no null or empty check happens here.
     */
    public void loadCoupons(String cityId, IPostListener<ApiReturnValue<ArrayList<BusCouponModel>>> listener) {
        if (PatchDispatcher.getPatch(545, 3) != null) {
            PatchDispatcher.getPatch(545, 3).dispatch(3, new Object[]{cityId, listener}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetch();
            }

            public ApiReturnValue<ArrayList<BusCouponModel>> fetch() throws AppException {
                if (PatchDispatcher.getPatch(548, 1) != null) {
                    return (ApiReturnValue<ArrayList<BusCouponModel>>) PatchDispatcher.getPatch(548, 1).dispatch(1, new Object[0], this);
                }
                return new BusCouponApi().getAvailableCoupons(cityId);
            }
        }, listener);
    }

    /**
     * 首页优惠券列表
     */
    public void loadCouponList(IPostListener<ApiReturnValue<ArrayList<BusCouponModel>>> listener) {
        // Unlike loadCoupons, this list takes no city argument and is served by getUserCouponList.
        if (PatchDispatcher.getPatch(545, 4) != null) {
            PatchDispatcher.getPatch(545, 4).dispatch(4, new Object[]{listener}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetch();
            }

            public ApiReturnValue<ArrayList<BusCouponModel>> fetch() throws AppException {
                if (PatchDispatcher.getPatch(549, 1) != null) {
                    return (ApiReturnValue<ArrayList<BusCouponModel>>) PatchDispatcher.getPatch(549, 1).dispatch(1, new Object[0], this);
                }
                return new BusCouponApi().getUserCouponList();
            }
        }, listener);
    }

    /**
     * 其他优惠券
     */
    public void loadOtherCoupons(int curPage, int limit, IPostListener<ApiReturnValue<BusOtherCouponWrapp>> listener) {
        // curPage and limit are boxed to Integer only for the patch array. fetch passes them as
        // ints, so curPage 2 with limit 20 reaches getAllCoupons as exactly (2, 20), with no
        // offset computed here.
        if (PatchDispatcher.getPatch(545, 5) != null) {
            PatchDispatcher.getPatch(545, 5).dispatch(5, new Object[]{new Integer(curPage), new Integer(limit), listener}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetch();
            }

            public ApiReturnValue<BusOtherCouponWrapp> fetch() throws AppException {
                if (PatchDispatcher.getPatch(550, 1) != null) {
                    return (ApiReturnValue<BusOtherCouponWrapp>) PatchDispatcher.getPatch(550, 1).dispatch(1, new Object[0], this);
                }
                return new BusCouponApi().getAllCoupons(curPage, limit);
            }
        }, listener);
    }

    /**
     * loadCouponTip takes a city id like loadCoupons, but it goes to getTicketPrivilege and yields
     * a single CouponTipModel rather than a list.
     */
    public void loadCouponTip(String cityId, IPostListener<ApiReturnValue<CouponTipModel>> listener) {
        if (PatchDispatcher.getPatch(545, 6) != null) {
            PatchDispatcher.getPatch(545, 6).dispatch(6, new Object[]{cityId, listener}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetch();
            }

            public ApiReturnValue<CouponTipModel> fetch() throws AppException {
                if (PatchDispatcher.getPatch(551, 1) != null) {
                    return (ApiReturnValue<CouponTipModel>) PatchDispatcher.getPatch(551, 1).dispatch(1, new Object[0], this);
                }
                return new BusCouponApi().getTicketPrivilege(cityId);
            }
        }, listener);
    }

    /**
     * 领取礼单标
     */
    public void sendCoupon(String phone, String cityId, IPostListener<ApiReturnValue<ArrayList<SendCouponResultModel>>> listener) {
        // phone comes before cityId, both in the patch array and in the sendTicketPrivilegeCoupon
        // call.
        if (PatchDispatcher.getPatch(545, 7) != null) {
            PatchDispatcher.getPatch(545, 7).dispatch(7, new Object[]{phone, cityId, listener}, this);
            return;
        }
        execute(new AsyTaskListener() {

            @Override
            public Object doInBackground() throws AppException {
                return fetch();
            }

            public ApiReturnValue<ArrayList<SendCouponResultModel>> fetch() throws AppException {
                if (PatchDispatcher.getPatch(552, 1) != null) {
                    return (ApiReturnValue<ArrayList<SendCouponResultModel>>) PatchDispatcher.getPatch(552, 1).dispatch(1, new Object[0], this);
                }
                // The result is a list of SendCouponResultModel; any per-item outcome is left to
                // the listener to inspect.
                return new BusCouponApi().sendTicketPrivilegeCoupon(phone, cityId);
            }
        }, listener);
    }

}

/*
 * Fetches the coupon list for a query date and exchanges a coupon code. Each runs as a task
 * through BaseApiImpl.execute, with a fresh CouponAPI for every call. Results reach the listener,
 * while an AppException goes to handleExceptions and not to the listener.
 */
package com.zt.base.api.impl;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;
import com.zt.base.api.CouponAPI;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.CouponModel;

import java.util.ArrayList;

public class CouponApiImpl extends BaseApiImpl {

    /**
     * 获取优惠券列表
     */
    public void getCouponList(final String queryDate, IPostListener<ApiReturnValue<ArrayList<CouponModel>>> listener) {
        // Each method checks slot (1440, n), where n matches its dispatch index. If a
        // dispatcher is registered there, the call is handed over and no request is made.
        if (PatchDispatcher.getPatch(1440, 1) != null) {
            PatchDispatcher.getPatch(1440, 1).dispatch(1, new Object[]{queryDate, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<ArrayList<CouponModel>>>() {
            @Override
            public ApiReturnValue<ArrayList<CouponModel>> doInBackground() throws AppException {
                // The task bodies use their own slots, (1441, 1) here and (1442, 1) for the
                // exchange. A patch there is passed no arguments, only the task object, and its
                // return value becomes the result.
                return PatchDispatcher.getPatch(1441, 1) != null ? (ApiReturnValue) PatchDispatcher.getPatch(1441, 1).dispatch(1, new Object[0], this) : new CouponAPI().getCouponList(queryDate);
            }
        }, listener);
    }

    /**
     * 兑换优惠券
     */
    public void exchangeCoupon(final String exchangeCode, IPostListener<ApiReturnValue<String>> listener) {
        if (PatchDispatcher.getPatch(1440, 2) != null) {
            PatchDispatcher.getPatch(1440, 2).dispatch(2, new Object[]{exchangeCode, listener}, this);
            return;
        }
        execute(new AsyTaskListener<ApiReturnValue<String>>() {
            @Override
            public ApiReturnValue<String> doInBackground() throws AppException {
                return PatchDispatcher.getPatch(1442, 1) != null ? (ApiReturnValue) PatchDispatcher.getPatch(1442, 1).dispatch(1, new Object[0], this) : new CouponAPI().exchangeCoupon(exchangeCode);
            }
        }, listener);
    }
}

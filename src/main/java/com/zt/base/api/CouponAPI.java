/*
 * Requests the coupon list for an order type and redeems a coupon code. Each method fills the
 * inherited params with an action name, the partner and its own field, then posts them with the
 * signed request that carries the client head. It copies the status header, resultCode and
 * resultMessage into an ApiReturnValue. A failed ResponseStatus sets code -1, and a null body
 * leaves the return value as newly built.
 */
package com.zt.base.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.CouponModel;
import com.zt.base.utils.JsonTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优惠券操作
 *
 */

public class CouponAPI extends CtripBaseAPI {
    /**
     * 获取优惠券列表
     *
     * @param orderType 订单类型
     * @return 优惠券列表
     * @throws AppException 请求失败
     */
    public ApiReturnValue<ArrayList<CouponModel>> getCouponList(String orderType) throws AppException {
        // When a patch is registered under this id and method number, it handles the whole call
        // and its result is returned instead.
        if (PatchDispatcher.getPatch(1426, 1) != null) {
            return (com.zt.base.model.ApiReturnValue<java.util.ArrayList<CouponModel>>) PatchDispatcher.getPatch(1426, 1).dispatch(1, new Object[]{orderType}, this);
        }
        ApiReturnValue<ArrayList<CouponModel>> ret = new ApiReturnValue<>();
        params.put("action", "GetCouponListV1");
        params.put("partnerName", ZTConfig.PARTNER);
        params.put("orderType", orderType);
        JSONObject body = postJsonWithHead();
        if (null != body) {
            ret.setHeader(body.optJSONObject("ResponseStatus"));
            if (ret.isOk()) {
                // On a successful status the code is overwritten by the body's resultCode, so a
                // business-level failure reported there still reaches the caller; optInt gives 0
                // when the field is absent.
                ret.setCode(body.optInt("resultCode"));
                ret.setMessage(body.optString("resultMessage"));
                JSONArray jsonArray = body.optJSONArray("list");
                // The list stays null when the body has no list array, so callers get null rather
                // than an empty list.
                ArrayList<CouponModel> list = null;
                if (null != jsonArray) {
                    list = (ArrayList<CouponModel>) JsonTools.getBeanList(jsonArray.toString(), CouponModel.class);
                }
                ret.setReturnValue(list);
            } else {
                ret.setCode(-1);
            }
        }
        return ret;
    }


    /**
     * 兑换优惠券
     *
     * @param number 兑换码
     * @return 兑换结果
     * @throws AppException 请求失败
     */
    public ApiReturnValue<String> exchangeCoupon(String number) throws AppException {
        if (PatchDispatcher.getPatch(1426, 2) != null) {
            return (com.zt.base.model.ApiReturnValue<java.lang.String>) PatchDispatcher.getPatch(1426, 2).dispatch(2, new Object[]{number}, this);
        }
        ApiReturnValue<String> ret = new ApiReturnValue<>();
        params.put("action", "ExchangeCouponV1");
        params.put("number", number);
        params.put("partnerName", ZTConfig.PARTNER);
        JSONObject body = postJsonWithHead();
        if (null != body) {
            ret.setHeader(body.optJSONObject("ResponseStatus"));
            if (ret.isOk()) {
                // Only the code and message are filled; the String return value is never set here.
                ret.setCode(body.optInt("resultCode"));
                ret.setMessage(body.optString("resultMessage"));
            } else {
                ret.setCode(-1);
            }
        }
        return ret;
    }
}

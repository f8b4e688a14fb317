/*
 * Fetches an order's trip progress and a coupon share link from the bus backend. Each method first
 * asks PatchDispatcher for a patch under group 470 and hands the call over when one exists;
 * otherwise it sets the inherited url (and params where needed), posts with postJsonWithHead,
 * copies code and message, and maps a JSON object payload onto its model. The model stays null
 * when the payload is missing, empty, not an object, or fails to map.
 */
package com.weltarex.bus.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.BusOrderStatusModel;
import com.weltarex.bus.model.BusShareModel;
import com.zt.base.AppException;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.SYLog;

import org.json.JSONObject;

/**
 * 订单状态相关API
 *
 */
@SuppressWarnings("rawtypes")
public class OrderStatusApi extends BaseBusAPI {

    /**
     * 获取订单进度查询
     *
     * @return
     * @throws AppException
     */
    public ApiReturnValue<BusOrderStatusModel> getOrderTripStatus()
            throws AppException {
        if (PatchDispatcher.getPatch(470, 1) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(470, 1).dispatch(1, new Object[0], this);
        } else {
            ApiReturnValue<BusOrderStatusModel> result;
            url = postJsonUrl + "order.getOrderTripStatus";
            result = new ApiReturnValue<>();
            // No parameters are put before sending, so the request carries only what params
            // already holds.
            JSONObject jsonLogin = postJsonWithHead();
            result.setCode(jsonLogin.optInt("code"));
            result.setMessage(jsonLogin.optString("message"));

            Object payload = jsonLogin.opt("return");
            BusOrderStatusModel orderStatus = null;

            if (payload != null && !payload.equals("")) {
                SYLog.error("orderStatus... " + payload.toString());
                try {
                    // A non-object payload makes the cast throw; that and any mapping failure are
                    // swallowed, leaving the model null while code and message remain set.
                    orderStatus = JsonTools.getBean(((JSONObject) payload)
                            .toString(), BusOrderStatusModel.class);
                } catch (Exception e) {
                }

            }
            result.setReturnValue(orderStatus);
            return result;
        }
    }

    /**
     * 生成优惠券分享链接
     *
     * @param orderNumber
     * @return
     * @throws AppException
     */
    public ApiReturnValue<BusShareModel> getCouponShareLink(String orderNumber)
            throws AppException {
        if (PatchDispatcher.getPatch(470, 2) != null) {
            return (ApiReturnValue) PatchDispatcher.getPatch(470, 2).dispatch(2, new Object[]{orderNumber}, this);
        } else {
            ApiReturnValue<BusShareModel> result;
            url = postJsonUrl + "product.generateCouponShareLink";
            result = new ApiReturnValue<>();
            // 参数列表
            params.put("orderNumber", orderNumber);
            JSONObject jsonLogin = postJsonWithHead();
            result.setCode(jsonLogin.optInt("code"));
            result.setMessage(jsonLogin.optString("message"));

            Object payload = jsonLogin.opt("return");
            BusShareModel orderStatus = null;
            if (payload != null && !payload.equals("")) {
                SYLog.error("getShareUrl... " + payload.toString());
                try {
                    // As in getOrderTripStatus, a failed cast or mapping is swallowed and the
                    // returned model stays null.
                    orderStatus = JsonTools.getBean(((JSONObject) payload)
                            .toString(), BusShareModel.class);
                } catch (Exception e) {
                }
            }
            result.setReturnValue(orderStatus);
            return result;
        }
    }

}

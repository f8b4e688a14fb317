/*
 * Tells the payment service that a mobile payment finished. It builds an hmac over the order
 * number, status, fee and a digit derived from the order number. It posts these with the inherited
 * postFunction and returns an empty ApiReturnValue.
 */
package com.zt.base.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.Md5Util;

/**
 * 订单操作相关类
 */

public class OrderAPI extends BaseAPI {
    /**
     * 手机端接口，通知服务器支付已经完成
     *
     * @param outTradeNo 订单号
     * @param totalFee   支付金额
     * @param payStatus  支付状态
     * @return 空的返回值
     */
    public ApiReturnValue<String> alipayPaymentNotify(String outTradeNo, String totalFee, String payStatus) {
        if (PatchDispatcher.getPatch(1428, 1) != null) {
            return (com.zt.base.model.ApiReturnValue<java.lang.String>) PatchDispatcher.getPatch(1428, 1).dispatch(1, new Object[]{outTradeNo, totalFee, payStatus}, this);
        }
        ApiReturnValue<String> ret = new ApiReturnValue<>();
        try {
            url = payUrl + "payment/return_mobile.html";
            String tmpHmac = Md5Util.md5(outTradeNo);
            // ei is the 1-based position of the first A in the upper-cased MD5 of the order
            // number, or 0 when there is none. For example, a digest starting 3fa gives 3.
            int ei = tmpHmac.toUpperCase().indexOf("A") + 1;
            String sign = String.format("%s|%s|%s|%s", outTradeNo, payStatus, totalFee, ei);
            String hmac = Md5Util.md5(sign);
            params.put("orderNumber", outTradeNo);
            params.put("totalFee", totalFee);
            params.put("payStatus", payStatus);
            params.put("hmac", hmac);
            this.postFunction();
        } catch (Exception e) {
        }
        // Exceptions from signing or posting are swallowed, so callers always get the same empty
        // result.
        return ret;
    }


}

/*
 * A single callback that gets the PayType and the payment's result as a string.
 */
package com.zt.base.callback;

import com.zt.base.config.PayType;

/**
 * 第三方支付（微信、QQ钱包）结果回调
 */
public interface PayResultCallBack {

    void handlePayResult(PayType payType, String result);
}

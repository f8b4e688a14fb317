package com.zt.base.crn.pay;

/**
 * Hears the end of an Alipay payment: its result code (-1 on failure) and message.
 */
public interface AliPayResultCallback {
    void handlePayResult(int code, String message);
}

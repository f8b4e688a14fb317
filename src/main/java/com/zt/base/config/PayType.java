/*
 * Two constants naming the third-party payment channel a result belongs to.
 */
package com.zt.base.config;

/**
 * 第三方支付方式
 */
public enum PayType {
    WXPay, QQPay
}

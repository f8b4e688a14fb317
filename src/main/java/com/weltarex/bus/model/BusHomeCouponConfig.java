/*
 * Three image fields for the coupon popup: right-hand, success and failure pictures.
 */
package com.weltarex.bus.model;

import java.io.Serializable;

/**
 * 首页领券弹窗图片配置
 */
public class BusHomeCouponConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    public String coupon_right_pic;
    public String coupon_success_pic;
    public String coupon_failed_pic;
}

/*
 * Holds two home-page entry keys, for coupons and for points, both prefixed with "bus_home_".
 */
package com.weltarex.bus.constant;

public class BusHomeEntryConstants {

    /**
     * 优惠券入口
     */
    public static final String HOME_COUPON_ENTRY = "bus_home_coupon";

    /**
     * 我的积分入口
     **/
    public static final String HOME_MILE_ENTRY = "bus_home_mile";

}

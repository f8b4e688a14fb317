/*
 * Holds the switch key for opening the ship order detail page.
 */
package com.app.ztship.constants;

public class OrderDetailKeys {
    /**
     * 订单详情页开关项
     */
    public final static String orderDetailOpenKey = "ship_order_detail_open";
}

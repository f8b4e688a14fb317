/*
 * Opens the order detail page through HotelNavigator with the orderId and fromType extras, then
 * finishes at once, so this activity shows no layout.
 */
package com.zt.hotel.activity;

import android.os.Bundle;

import com.zt.base.BaseActivity;
import com.zt.hotel.helper.HotelNavigator;

/**
 * 酒店订单详情入口：订单详情页是 CRN 页面，这里按 orderId 和来源打开它后关闭自己。
 */
public class HotelOrderDetailActivity extends BaseActivity {

    public static final int FROM_ACTIVITY_TYPE_ORDER_LIST = 1;
    /**
     * Used as the default when the intent has no fromType.
     */
    public static final int FROM_ACTIVITY_TYPE_ORDER_PAY = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HotelNavigator.openOrderDetailCrn(this, getIntent().getStringExtra("orderId"),
                getIntent().getIntExtra("fromType", FROM_ACTIVITY_TYPE_ORDER_PAY));
        finish();
    }
}

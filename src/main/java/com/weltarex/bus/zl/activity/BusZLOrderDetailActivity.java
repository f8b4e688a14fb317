package com.weltarex.bus.zl.activity;

import com.weltarex.bus.BusOrderDetailActivity;

/**
 * 订单详情-个性化：第三方出票的订单与普通订单用同一个订单详情接口（按 orderNumber 查询），页面相同。
 */
public class BusZLOrderDetailActivity extends BusOrderDetailActivity {
}

package com.zt.flight.activity;

/**
 * 修改报销凭证配送信息：与配送页相同，由 order 带入订单
 */
public class FlightDeliveryModificationActivity extends FlightDeliveryActivity {
}

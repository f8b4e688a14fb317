package com.weltarex.bus.zl.activity;

import com.weltarex.bus.BusSelectPassengerActivity;

/**
 * 乘客选择-个性化：从常用乘客中选择，结果与普通乘客选择相同（"selectedPassengers" / "pickerModel"）；
 * 乘客在第三方网站下单时随订单提交。
 */
public class BusZLSelectPassengerActivity extends BusSelectPassengerActivity {
}

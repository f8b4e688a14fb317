package com.zt.hotel.activity;

import com.zt.base.activity.DatePickActivity;

/**
 * 酒店入住日期选择：使用通用日历选择页，按 "selectedDate" 定位，选中日期以 "currentDate" 返回。
 */
public class HotelDatePickActivity extends DatePickActivity {
}

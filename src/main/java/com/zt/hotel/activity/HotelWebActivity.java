package com.zt.hotel.activity;

import com.zt.base.BaseWebActivity;

/**
 * 酒店业务内的网页：读取 "dataModel"（WebDataModel）并加载，与通用网页页面相同。
 */
public class HotelWebActivity extends BaseWebActivity {
}

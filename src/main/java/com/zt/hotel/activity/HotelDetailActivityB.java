package com.zt.hotel.activity;

/**
 * 酒店详情（路由 B 版本）：与 HotelDetailActivity 相同的页面，由路由表单独注册。
 */
public class HotelDetailActivityB extends HotelDetailActivity {
}

/*
 * Shared keys and process-wide state for the hotel screens. It holds string keys for stored
 * choices, history and feature flags, some default values, and a few mutable static fields that
 * any class can read or overwrite without synchronization. maxDays and listPageSize are read from
 * ZTConfig once, when the class is first initialized, so later config changes reach them only in a
 * new process.
 */
package com.zt.hotel.cache;

import com.zt.base.config.ZTConfig;
import com.zt.hotel.model.HotelCityByLBSModel;

public class HotelConstants {

    public static final int MAX_ITEM_COUNT = 12;
    //酒店日期选择范围天数key
    public static final String DAYS_KEY = "hotel_days";
    //选中的日期key
    public static final String PERIOD_KEY = "hotelPeriod";
    //选中的时间戳key
    public static final String SELECT_TIME_KEY = "hotelSelectTime";
    //离开日期key
    public static final String CHECK_OUT_TIME_KEY = "hotelCheckOutTime";
    //搜索的城市key
    public static final String SEARCH_CITY_KEY = "hotelSearchCity";
    //目的地搜搜记录key
    public static final String DESTINATION_HISTORY_KEY = "hotelDesinationHistory";
    //关键字记录key
    public static final String KEYWORD_HISTORY_KEY = "hotelKeyWordHistory";
    //搜索关键字历史记录
    public static final String SEARCH_KEYWORD_HISTORY_KEY = "hotelSearchKeyWordHistory";
    //是否开启6点之前特权
    public static final String ENABLE_BEFORE_SIX_KEY = "hotel_enable_before_six";
    //是否开启限时特价
    public static final String ENABLE_REDUCTION_SALE_KEY = "hotel_enable_reduction_sale";
    //限时特价开始时间
    public static final String REDUCTION_SALE_START_TIME_KEY = "hotel_reduction_sale_start_time";
    //限时特价结束时间
    public static final String REDUCTION_SALE_END_TIME_KEY = "hotel_reduction_sale_end_time";
    //首页功能运营位
    public static final String HOME_FUNCTION_KEY = "hotel_home_function";
    //top过滤项维度的优惠点击
    public static final String TOP_FILTER_PROMOTION_CLICKED_KEY = "hotel_top_filter_promotion_clicked";
    //top过滤项维度的轻轨点击
    public static final String TOP_FILTER_TRAIN_CLICKED_KEY = "hotel_top_filter_train_clicked";
    //要必选位置权限才显示的dialog
    public static final String LOCATION_PERMISSION_DIALOG_KEY = "hotel_need_show_location_permission_diglog";
    /**
     * City resolved from location and shared across screens; it stays null until some caller
     * assigns it, so readers must handle null.
     */
    public static HotelCityByLBSModel lbsCity;
    //默认渠道
    public static String channelType = "4";
    //酒店是否开启六点之前特权
    public static boolean beforeSixEnabled = false;
    // 日期选择器的最大选择天数
    public static final int maxDays = ZTConfig.getInt(DAYS_KEY, 28);
    // 时候已经在动态权限申请中提示过定位权限
    public static boolean permissionDialogShown = false;

    /**
     * Page size for the hotel list, looked up under hotel_config and hotelListPageSize with 20 as
     * the fallback; like maxDays, it is fixed after class initialization.
     */
    public static final int listPageSize = ZTConfig.getInt("hotel_config", "hotelListPageSize", 20);
}

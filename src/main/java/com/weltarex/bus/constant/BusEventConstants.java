/*
 * Collects string keys for order, coupon, home page, list, fill-in, booking and order-detail
 * events. Most values are lowercase underscore-separated names starting with "bus_". The section
 * markers only group the constants; nothing in the class links one constant to another.
 */
package com.weltarex.bus.constant;

public class BusEventConstants {
    /**
     * 退单事件
     */
    public static final String RETURN_ORDER_EVENT = "bus_return_order";

    /**
     * 取消订单事件
     */
    public static final String CANCEL_ORDER_EVENT = "bus_cancel_order";

    /**
     * 订单支付
     */
    public static final String ORDER_PAY_EVENT = "bus_order_pay";

    /**
     * The coupon center keys share the "bus_page_coupon_center" prefix, and the buy-click key
     * extends it with a suffix.
     */
    public static final String COUPON_CENTER_EVENT = "bus_page_coupon_center";

    public static final String COUPON_CENTER_BUY_CLICKED_EVENT = "bus_page_coupon_center_coupon_buy_clicked";

    /**
     * The mileage coupon click and show keys differ only in their final word.
     */
    public static final String MILEAGE_COUPON_CLICKED_EVENT = "bus_page_mileage_coupon_clicked";

    public static final String MILEAGE_COUPON_SHOW_EVENT = "bus_page_mileage_coupon_show";

    /**
     * Unlike its neighbours, this value is a campaign code rather than a "bus_" key.
     */
    public static final String JD_CAMPAIGN_CODE = "JD_0427";

    /**
     * 首页tab
     */
    public static final String HOME_TAB_BUS_EVENT = "bus_home_tab_bus";

    /**
     * 首页订单卡入口
     */
    public static final String HOME_ORDER_CARD_SHOW_EVENT = "bus_home_order_card_show";//曝光
    public static final String HOME_ORDER_CARD_CLICKED_EVENT = "bus_home_order_card_clicked";//点击

    /**
     * 首页版本升级引导
     */
    public static final String HOME_UPDATE_SHOW_EVENT = "bus_home_update_show";//曝光
    public static final String HOME_UPDATE_CLICKED_EVENT = "bus_home_update_clicked";//点击
    public static final String HOME_UPDATE_FORCED_SHOW_EVENT = "bus_home_update_forced_show";//曝光
    public static final String HOME_UPDATE_FORCED_CLICKED_EVENT = "bus_home_update_forced_clicked";//点击

// 客运
       public static final String LIST_ITEM_EVENT = "bus_list_item";//班次item点击
       public static final String TICKET_INTERCEPT_EVENT = "bus_ticket_intercept";
    //无结果
       public static final String NO_RESULT_EVENT = "bus_no_result";



/////////----------客运 A----------//////////////

    public static final String LIST_A_SCENIC_SPOT_EVENT = "bus_list_a_has_scenic_spot";//含出发地有景点
    /**
     * The list A keys all begin with "bus_list_a_", and the filter keys extend "bus_list_a_filter"
     * with the field being filtered.
     */
    public static final String LIST_A_MAP_EVENT = "bus_list_a_map";//地图列表切换

    public static final String LIST_A_FILTER_EVENT = "bus_list_a_filter";//筛选

    public static final String LIST_A_FILTER_FROM_EVENT = "bus_list_a_filter_from";//出发站
    public static final String LIST_A_FILTER_TO_EVENT = "bus_list_a_filter_to";
    public static final String LIST_A_FILTER_FROM_TIME_EVENT = "bus_list_a_filter_from_time";
    public static final String LIST_A_FILTER_NUMBER_EVENT = "bus_list_a_filter_number";
    public static final String LIST_A_DATE_ONE_EVENT = "bus_list_a_date_one";
    public static final String LIST_A_DATE_ALL_EVENT = "bus_list_a_date_all";



/////////----------填写页----------//////////////

    public static final String INSURANCE_EVENT = "bus_insurance";

    /////////----------下单----------//////////////

    public static final String BOOK_EVENT = "bus_book";


////////---------客运订单详情------///////////////
    /**
     * 改签
     */
    public static final String DETAIL_BOOK_REBOOK_EVENT = "bus_page_detail_book_rebook";
    /**
     * 返程
     */
    public static final String DETAIL_BOOK_RETURN_EVENT = "bus_page_detail_book_return";

    /**
     * Shares the "bus_page_detail_book_" prefix with the rebook and return keys above it.
     */
    public static final String DETAIL_BOOK_SAME_EVENT = "bus_page_detail_book_same";

    /**
     * Declared static but not final, so unlike the other constants its value can be reassigned at
     * run time; its value also starts with "zship_" rather than "bus_".
     */
    public static String HOME_TAB_SHIP_EVENT = "zship_home_tab_ship";


}

/*
 * Gathers event keys for home page, list, filter, fill-in, detail, IM and left-corner menu
 * actions, mixing "bus_" and "ky_" prefixes. It also holds format templates, a first-visit flag
 * and five customer service phone strings. HOME_TAB_BUS_EVENT is declared here as
 * "ky_home_tab_bus" but in BusEventConstants as "bus_home_tab_bus", so which class a caller
 * imports decides the value sent.
 */
package com.weltarex.bus.constant;

/**
 * 事件编码常量
 */
public class KyEventConstants {

    /**
     * 首页im入口点击
     */
    public static final String HOME_IM_ENTRANCE_CLICKED_EVENT = "bus_home_im_entrance_clicked";

    /**
     * These five keys cover show, click, success, failure and close of the home coupon, all
     * sharing the "ky_home_coupon_" prefix.
     */
    public static final String HOME_COUPON_SHOW_EVENT = "ky_home_coupon_show";
    public static final String HOME_COUPON_CLICK_EVENT = "ky_home_coupon_click";
    public static final String HOME_COUPON_SUCCESS_EVENT = "ky_home_coupon_success";
    public static final String HOME_COUPON_FAILED_EVENT = "ky_home_coupon_failed";
    public static final String HOME_COUPON_CLOSE_EVENT = "ky_home_coupon_close";

    /**
     * The home keys for bus, ship, hotel and flight differ only in their last word.
     */
    public static final String HOME_BUS_EVENT = "ky_home_bus";
    public static final String HOME_SHIP_EVENT = "ky_home_ship";
    public static final String HOME_HOTEL_EVENT = "ky_home_hotel";
    public static final String HOME_FLIGHT_EVENT = "ky_home_flight";

    /**
     * The visit and choose-bus keys come in A and B pairs whose values differ only in the letter
     * after "bus_list_".
     */
    public static final String LIST_A_VISIT_EVENT = "bus_list_a_visit";
    public static final String LIST_B_VISIT_EVENT = "bus_list_b_visit";

    public static final String LIST_A_CHOOSE_BUS_EVENT = "bus_list_a_choose_bus";
    public static final String LIST_B_CHOOSE_BUS_EVENT = "bus_list_b_choose_bus";

    //含出发地有景点
    public static final String LIST_B_SCENIC_SPOT_EVENT = "bus_list_b_has_scenic_spot";
    /**
     * The map, consult and date click keys share the "bus_list_" prefix and the "_clicked" suffix.
     */
    public static final String LIST_MAP_CLICKED_EVENT = "bus_list_map_clicked";
    public static final String LIST_CONSULT_CLICKED_EVENT = "bus_list_consult_clicked";
    public static final String LIST_DATE_CLICKED_EVENT = "bus_list_date_clicked";

    //直达推荐
    public static final String DIRECT_RECOMMEND_TRAIN_EVENT = "bus_direct_recommend_train";
    /**
     * The train, air and other recommendation keys share the "bus_direct_recommend_" prefix.
     */
    public static final String DIRECT_RECOMMEND_AIR_EVENT = "bus_direct_recommend_air";
    public static final String DIRECT_RECOMMEND_OTHER_EVENT = "bus_direct_recommend_other";

    //筛选按钮
    public static final String LIST_FILTER_TIME_CLICKED_EVENT = "bus_list_filter_time_clicked";
    /**
     * The station and sort filter keys follow the same pattern as the time filter key above them.
     */
    public static final String LIST_FILTER_STATION_CLICKED_EVENT = "bus_list_filter_station_clicked";
    public static final String LIST_FILTER_SORT_CLICKED_EVENT = "bus_list_filter_sort_clicked";

    //排序按钮
    public static final String LIST_SORT_CLICKED_FORMAT = "bus_list_sort_%s_clicked";
    //标签点击
    public static final String LIST_TAG_CLICKED_FORMAT = "bus_list_tag_%s_clicked";

    /**
     * Its value does not follow the "bus_" or "ky_" pattern of the event keys around it.
     */
    public static final String FIRST_VISIT_FLAG = "20180627_ky_first_vist";
    /**
     * Holds a %s placeholder like the sort and tag-click templates;
     * String.format(LIST_TAG_SHOW_FORMAT, "hot") would give "bus_list_tag_hot_show".
     */
    public static final String LIST_TAG_SHOW_FORMAT = "bus_list_tag_%s_show";
    /**
     * Grouped with the other list filter keys by its "bus_list_" prefix.
     */
    public static final String LIST_FLOAT_FILTER_CLICKED_EVENT = "bus_list_float_filter_clicked";

    /**
     * 客运-填单页访问
     */
    public static final String INPUT_VISIT_EVENT = "bus_input_visit";

    /**
     * Shares the "bus_input_" prefix with the fill-in page visit and add-order keys around it.
     */
    public static final String INPUT_ARRIVE_EVENT = "bus_input_arrive";

    /**
     * 客运-填单页下单
     */
    public static final String INPUT_ADD_ORDER_EVENT = "bus_input_add_order";

    /**
     * 客运—详情页
     */
    public static final String DETAIL_VISIT_EVENT = "bus_detail_visit";

    /**
     * im 管理员点击
     */
    public static final String IM_LIST_ADMIN_CLICKED_EVENT = "bus_im_list_admin_clicked";

    /**
     * im 群聊点击
     */
    public static final String IM_LIST_GROUP_CLICKED_EVENT = "bus_im_list_group_clicked";

    /**
     * Five customer service phone numbers kept as strings and told apart only by the digit at the
     * end of their names.
     */
    public static final String CUSTOMER_SERVICE_PHONE_1 = "10600000001";
    public static final String CUSTOMER_SERVICE_PHONE_2 = "10600000002";
    public static final String CUSTOMER_SERVICE_PHONE_3 = "10600000003";
    public static final String CUSTOMER_SERVICE_PHONE_4 = "10600000004";
    public static final String CUSTOMER_SERVICE_PHONE_5 = "10600000005";

    /**
     * 首页首次访问
     */
    public static final String KY_FIRST_VISIT_EVENT = "ky_first_visit";

    /**
     * 首页访问
     */
    public static final String KY_HOME_VISIT_EVENT = "ky_home_visit";

    /**
     * 左上角 我的订单 点击
     */
    public static final String LEFT_ORDERLIST_EVENT = "ky_left_orderlist";
    /**
     * 左上角 优惠券
     */
    public static final String LEFT_COUPONLIST_EVENT = "ky_left_couponlist";
    /**
     * 左上角 我的积分
     */
    public static final String LEFT_MILEAGE_EVENT = "ky_left_mileage";

    /**
     * Shares the "ky_left_" prefix of the left-corner menu keys around it.
     */
    public static final String LEFT_GRAB_EVENT = "ky_left_grab";
    /**
     * 左上角 消息
     */
    public static final String LEFT_MSGLIST_EVENT = "ky_left_msglist";
    /**
     * 左上角 关于
     */
    public static final String LEFT_ABOUT_EVENT = "ky_left_about";
    /**
     * 左上角 意见反馈
     */
    public static final String LEFT_OPINION_EVENT = "ky_left_opinion";
    /**
     * 客运-个人中心im入口点击
     */
    public static final String ACCOUNT_CENTER_IM_ENTRANCE_CLICKED_EVENT = "bus_account_center_im_entrance_clicked";
    /**
     * 客运-首页我的tab
     */
    public static final String HOME_USER_EVENT = "ky_home_user";
    /**
     * 客运-首页活动
     */
    public static final String HOME_ACTIVITY_EVENT = "ky_home_activity";
    /**
     * 客运-首页巴士tab
     */
    public static final String HOME_TAB_BUS_EVENT = "ky_home_tab_bus";

    /**
     * 客运-首页火车tab
     */
    public static final String HOME_TAB_TRAIN_EVENT = "ky_home_tab_train";
    /**
     * 客运-首页z转换按钮
     */
    public static final String HOME_BUS_SWITCH_EVENT = "ky_home_bus_switch";

    /**
     * 客运-首页z出发地选择
     */
    public static final String HOME_BUS_FROM_EVENT = "ky_home_bus_from";
    /**
     * 客运-首页z目的地选择
     */
    public static final String HOME_BUS_TO_EVENT = "ky_home_bus_to";
    /**
     * 客运-首页z时间选择
     */
    public static final String HOME_BUS_DATE_EVENT = "ky_home_bus_date";

    /**
     * 客运-首页z查询
     */
    public static final String HOME_BUS_QUERY_EVENT = "ky_home_bus_query";

    /**
     * 客运-首页查询火车
     */
    public static final String HOME_TRAIN_QUERY_EVENT = "ky_home_train_query";

    /**
     * 客运-首页搜索历史
     */
    public static final String HOME_SEARCH_HISTORY_EVENT = "ky_home_search_history";
    /**
     * 首页订单展示
     */
    public static final String HOME_ORDER_SHOW_EVENT = "ky_home_order_show";
    /**
     * 首页订单点击跳转详情页
     */
    public static final String HOME_ORDER_DETAIL_EVENT = "ky_home_order_detail";
    /**
     * 首页订单支付按钮点击
     */
    public static final String HOME_ORDER_PAY_EVENT = "ky_home_order_pay";

    /**
     * 首页banner
     */
    public static final String HOME_BANNER_EVENT = "ky_home_banner";
}

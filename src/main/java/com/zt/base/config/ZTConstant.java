/*
 * Holds app-wide constants and some shared mutable values: string keys for settings and events,
 * small integer codes for sort orders, query modules and tab hints, and display texts. Most fields
 * are compile-time literals. Several are instead filled during class initialization from ZTConfig
 * lookups, so the first use that initializes the class (anything beyond reading a compile-time
 * constant) runs those lookups and the VIP grade parsing in textual order. Two static HashMaps and
 * several non-final statics form process-wide state that other code reads and writes directly. The
 * only method builds a composite key, unless a PatchDispatcher entry takes over the call.
 */
package com.zt.base.config;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, so callers use it without an instance, and the non-final fields act as
 * global variables shared by all of them.
 */
public class ZTConstant {
    /**
     * Non-final and false at class load; any code can flip it, and as a plain static the value
     * lasts only for the life of the process.
     */
    public static boolean UPDATE_HAS_SHOW = false;

    public static final String KEY_CREATE_CARD_PROTOCOL_NAME = "key_card_protocol_name";
    public static final String KEY_CREATE_CARD_PROTOCOL_URL = "key_card_protocol_url";
    public static final String KEY_CREATE_CARD_PROTOCOL_HIDE_CITY = "key_hide_city_t6card";
    public static final String CREATE_CARD_PROTOCOL_NAME = "《火车票购票服务协议》";

    public static final String APP_UPDATE_INFO = "app_update_info_v1";
    public static final String IS_NEED_UPDATE = "is_need_update_v1";

    public static final String PS_PAYTYPE = "psPayTypeV1";
    public static final String BUS_PAYTYPE = "busPayTypeV1";
    public static final String DG_PAYTYPE = "dgPayTypeV1";
    public static final String DG_PAYTYPE_V2 = "dgPayTypeV2";
    public static final String DG_T6PAYTYPE = "dgT6PayType";
    public static final String SCRIPT_INFO = "script_info_v1";
    public static final String SCRIPT_INFO_TEST = "script_info_test";//测试环境用
    public static final String DEFAULT_PAYTYPE = "default_paytype";
    public static final String WEIXIN_PAY_DESC = "weixin_pay_desc";

    public static final String BUS_FROMCITY_VERSION = "bus_fromcity_version";
    public static final String BUS_TOCITY_VERSION = "bus_tocity_version";
    public static final String SHOW_FREE_ORDER = "show_free_order";

    /**
     * Unlike the keys around them, these two are non-final, so the key string itself can be
     * reassigned at runtime and every later reader gets the new key.
     */
    public static String TRAIN_USE_HTTPS = "train_use_https";
    public static String TRAIN_USE_BAOLEI = "train_use_baolei";

    /**
     * Shares the value 0 with START_TIME_SORT, so a bare int cannot tell these groups apart; keep
     * each group's codes separate.
     */
    public static final int GET_STOP_STATION = 0;

    /**
     * Sort codes run 0, 1, 2 in order, so a new code placed after RUN_TIME_SORT leaves the
     * existing values unchanged.
     */
    public static final int START_TIME_SORT = 0;
    public static final int END_TIME_SORT = 1;
    public static final int RUN_TIME_SORT = 2;

    public static final String TRAIN_BUS_HOST = "trainbushost"; //火车项目地址
    public static final String HOTEL_BUS_HOST = "hotelbushost";//酒店项目地址
    public static final String BUS_BUS_HOST = "busbushost";//国内车票地址
    public static final String FLIGHT_BUS_HOST = "flightbushost";//机票地址
    public static final String SHIP_BUS_HOST = "shipbushost";
    public static final String MAIN_BUS_HOST = "mainbushost";
    public static final String CT_IMKIT_HOST = "ctimkithost";

    public static final String TRAIN_TICKET_PERIOD = "train_ticket_period";
    public static final String FLIGHT_PERIOD = "flight_period";
    public static final String BUS_PERIOD = "bus_period";
    public static final String HOTEL_DAYS = "hotel_days";

    public static final String DAY_INFO = "day_info";
    public static final String REFRESH_DELAY = "refresh_delay";
    public static final String WETHER_HAVE_LOCAL_MONITOR = "wether_have_local_monitor";
    public static final String MULT_DATE_DISTANCE = "multDateDistance";

    public static final String MULT_SELECT_COUNT = "mult_select_count";

    public static final String EVENT_GET_HOME_RECOMMEND = "event_get_home_recommend";
    public static final String EVENT_UPDATE_QUERY_CREDIT_PAY = "event_update_query_credit_pay";
    public static final String DELIVERY_DESC = "deliveryDesc";
    public static final String FLIGHT_DELIVERY_DESC = "flightDeliveryDesc";
    public static final String DELIVER_DG_FEE = "deliver_dg_fee";
    public static final String CTRIP_PAY_URL = "ctripPayUrl";
    public static final String CREDITPAY_LIST = "creditpay_list";

    public static final String PASSENGER_NAME_NOTE = "passenger_name_note";
    public static final String CHILD_NOTE = "child_note";

    public static final String DG_BOOKINFOS = "bookInfos";
    public static final String JL_BOOKINFOS = "jlBookInfos";
    public static final String ZL_BOOKINFOS = "zlBookInfos";

    public static final String ZL_INSURANCE_CHECKED = "zl_insurance_checked";
    public static final String ZL_INSURANCE_CHECKED_V2 = "zl_insurance_checked_v2";
    public static final String DG_INSURANCE_CHECKED = "dg_insurance_checked_";

    public static final String ZL_RESIGN_REMIND_MSG = "zl_resign_remind_msg";
    public static final String ROB_INPUT_RECO_REMIND_INFO_CANDIDATE = "rob_input_reco_remind_info_candidate";
    public static final String ROB_INPUT_RECO_REMIND_INFO = "rob_input_reco_remind_info";
    public static final String TOUCH_VIEW_LOAD_TIMES_AFTER_FAILED = "touch_view_times";

    public static final String SPEEDPACK_PAY_SUCCESS = "speedpack_pay_success";
    public static final String SPEED_PACK_PAY = "speed_pack_pay";
    public static final String MAIN_TAB_HINT_CHANGE = "main_tab_hint_change";
    public static final String HOME_COMMON_FUNCTION = "home_train_common_function";
    public static final String HOME_FLIGHT_COMMON_FUNCTION = "flight_common_function";
    public static final String HOME_FLIGHT_COMMON_FUNCTION_B = "flight_common_function_b";
    public static final String PS_TICKET_SWITCH = "ps_ticket_switch";
    public static final String ROBTICKET_INFOS = "robticket_infos";
    public static final String ROBTICKET_INFOS2 = "robticket_infos2";
    public static final String YUYUE_ROBTICKET_INFOS = "yuyue_robticket_infos";

    public static final String LAST_BOOK_TYPE = "last_book_type";
    public static final String AB_LAST_BOOK_TYPE = "ab_last_book_type";
    public static final String MONITOR_LAST_BOOK_TYPE = "monitor_last_book_type";
    /**
     * Unlike most entries these are data values, not keys: single letters compared as strings, so
     * case matters.
     */
    public static final String HUOCHE_ENGINE_WAP = "M"; //移动端
    public static final String HUOCHE_ENGINE_WEB = "W"; //PC端
    public static final String HUOCHE_ENGINE_NO = "O";

    public static final String RETURN_TOP_MESSAGE = "return_top_message";
    public static final String ORDER_TYPE_DG = "DG";

    public static final String LINGDAI_INFO = "lingdaiInfoV1";
    public static final int TO_REPAIR_TICKET = 1;
    public static final int TO_REPAIR_TICKET_LIST = 2;
    public static final String ROB_BY_TRAINCODE = "rob_by_code";
    public static final String ROB_SEAT_CHOOSE_MSG = "rob_seat_choose_msg";

    public static final String MONITOR_FIRST_EDIT_PASSENGER = "monitor_first_edit_passenger";
    public static final String AB_FIRST_EDIT_PASSENGER = "ab_first_edit_passenger";

    public static final String HOME_MODULE = "home_module";
    public static final String HOME_MODULE_B = "home_module_b";
    public static final String HOME_TITLE = "home_title";

    /**
     * Module codes are consecutive from 1 to 8, so none of them uses 0.
     */
    public static final int QUERY_TYPE_SEND_TICKET = 1;    // 抢票模块
    public static final int QUERY_TYPE_LOWER_BERTH = 2;    // 下铺模块
    public static final int QUERY_TYPE_UPPER_BERTH = 3;    // 上铺模块
    public static final int QUERY_TYPE_CONNECTING_SEAT = 4;    // 联座模块
    public static final int QUERY_TYPE_SEAT_SELECTION = 5;    // 选座
    public static final int QUERY_TYPE_BY_WINDOW = 6;    // 靠窗模块
    public static final int QUERY_TYPE_TEAM_TICKET = 7;    // 团队票
    public static final int QUERY_TYPE_MONITOR = 8;    // 余票监控

    public static final String KEY_HAVEN_SHOW_CANDIDATE_HINT = "haven_show_candidate_hint";
    public static final String KEY_CHANGE_HOME_HINT = "change_home_hint";
    public static final String TRAIN_FIRST_JUMP_OUT_FROM_TRANSFER = "train_first_jump_out_from_transfer";

    public static final String FLIGHT_DEBUG_URL = "flight_debug_url";
    public static final String FLIGHT_OPEN_PRICE_RADAR = "flight_open_price_radar";

    public static final String ZXTRAIN_HY_SERVER_AB = "180417_zxtra_hydg";
    public static final String TYTRAIN_HY_SERVER_AB = "180403_zxhtl_jdhy";

    public static final String FLIGHT_USE_DEBUG_PASSENGER = "flight_use_debug_passenger";

    public static final String HIDE_RECOMMEND_CHANNEL = "hide_app_recommendation_channel";

    public static final int SELECT_STATION_TYPE_MONITOR = 4353;
    public static final int SELECT_STATION_TYPE_ROB = 4113;

    public static final String APP_RECOMMENDATION = "app_recommendation";
    public static final String IS_ALWAYS_SHOW_CANDIDATE = "is_always_show_candidate";
    public static final String CLOUD_ROB_SELECT_TIME = "cloud_rob_select_time";

    public static final String STUDENT_VIP_GRAB_TICKET_DIALOG_TITLE = "student_vip_ticket_dialog_title";
    public static final String STUDENT_VIP_GRAB_TICKET_DIALOG_DESC = "student_vip_ticket_dialog_desc";

    public static final String HOME_ROB_TAG = "home_rob_tag";
    public static final String CROSS_STATION_TAG_CONTENT = "cross_station_tag_content";
    public static final String ALTERNATIVE_NO_SEAT_TAG_CONTENT = "alternative_no_seat_tag_content";

    public static final String PASSENGER_CLEAR_ON_ACCOUNT_CHANGE = "passegner_clear_on_account_change";
    /**
     * The tens digit groups the hint codes: 1x for the monitor tab, 2x for the order tab.
     */
    public static final int TAB_MONITOR_DISMISS_HINT = 10; //列表界面，隐藏hint提示
    public static final int TAB_MONITOR_SKILL_SHOW_HINT = 11; //首页，显示秒杀标识hint提示
    public static final int TAB_MONITOR_SHOW_HINT = 12; //列表界面，显示hint提示
    public static final int TAB_ORDER_DISMISS_HINT = 20; //我的订单界面，隐藏hint提示
    public static final int TAB_ORDER_SHOW_HINT = 21; //我的订单界面，显示hint提示
    public static final String SHOW_CREATE_CARD_PROTOCOL = "show_create_card_protocol";
    public static final String IS_NEW_VIP = "is_new_vip";
    public static final String IS_OLD_GRAB_INVITE_SPEED_UP = "is_old_grab_invite_speed_up";
    public static final String FLIGHT_ORDER_COMMON_FUNCTION = "flight_order_common_function";
    public static final String ABOUT_US = "about_us";
    public static final String FLIGHT_PRODUCT_TEST_URL = "flight_product_test_url";
    public static final String FLIGHT_BOOKING_TEST_URL = "flight_booking_test_url";
    /**
     * Starts null and is non-final, so readers must handle null until some code stores a visit
     * time.
     */
    public static Date lastVisitT6Time = null;
    public static final String IS_OPEN_SECKILL_TEST = "is_open_seckill_test";

    public static final String T6_LOGIN = "t6_login";
    public static final String T6_LOGOUT = "t6_logout";

    public static String STUDENT_PERIOD = "student_period";
    /**
     * Format pattern with one %s slot; String.format(CHILD_ID_DESC, name) fills it, and calling it
     * with no argument throws MissingFormatArgumentException.
     */
    public static final String CHILD_ID_DESC = "使用%s的证件取票";
    /**
     * One map instance is shared by the whole process; final fixes the reference, not the
     * contents, so entries added anywhere are seen everywhere and stay until removed.
     */
    public static final HashMap<String,JSONArray> FLIGHT_LOCAL_LOWEST_PRICE = new HashMap<>();

    /**
     * Same sharing rules as the map above: one mutable instance for the whole process.
     */
    public static final HashMap<String, JSONObject> TRAIN_TRANSFER_MAP = new HashMap<>();
    public static final String MERGEROB_PASSENGER_INFO = "mergerob_passenger_info";

    public static final String KEY_HIDE_AD_BY_CHANNEL = "channels_of_hide_ad";
    /**
     * Read from the train_config group at class initialization. It is non-final, so later
     * assignments replace it for all readers, while changing ZTConfig afterwards does not update
     * this field by itself.
     */
    public static String SPEEDPACK_STR = ZTConfig.getString("train_config", "speekpack_str", "加速包");

    public static final String RMB_SYMBOL = "¥";
    /**
     * Non-final int, so unlike the final int codes it is not inlined into callers; each use reads
     * the field's current value.
     */
    public static int PERSONAL_CENTER_TO_MONITOR_LIST = 12;
    public static final String KEY_MAX_PASSENGER="t6_order_max_passenger";
    public static final int MONITOR_ADD_CLOCK = 1;
    public static final int MONITOR_NOT_ADD_CLOCK = 2;
    /**
     * The config string is split on commas, so the default "0,10,20,30,40" gives five entries;
     * split drops trailing empty pieces, but an empty config value still yields one empty element.
     */
    public static final String NUM_IN_VIP_GRADE[] = ZTConfig.getString("num_in_vip_grade", "0,10,20,30,40").split(",");
    /**
     * Sized from the string array, which must therefore be initialized first; static initializers
     * run in textual order, so this declaration must stay below NUM_IN_VIP_GRADE.
     */
    public static final int NUM_IN_VIP_GRADE_INT[] = new int[NUM_IN_VIP_GRADE.length];
    static {
        // Parses each entry in place, so the default gives {0, 10, 20, 30, 40}. An entry that is
        // not a plain integer, including one with a space such as " 10", makes parseInt throw
        // NumberFormatException, which fails class initialization with
        // ExceptionInInitializerError.
        for (int i = 0; i < NUM_IN_VIP_GRADE.length; i++) {
            NUM_IN_VIP_GRADE_INT[i] = Integer.parseInt(NUM_IN_VIP_GRADE[i]);
        }
    }
    public static final String NEW_VIP_H5_TITLE = ZTConfig.getString("new_vip_h5_title", "会员中心");
    /**
     * The default is JSON object text with dialogTitle, dialogContent and dialogBtnText keys. The
     * Java escape \\n leaves a backslash-n in the string, which an org.json parser turns into a
     * line break inside dialogContent.
     */
    public static final String NEAR_TRAIN_DIALOG_CONTENT = ZTConfig.getString("nearTrainContent", "{\n" +
            "\t\t\t\"dialogTitle\": \"邻近车次说明\",\n" +
            "\t\t\t\"dialogContent\": \"1、开启后，系统会自动扫描出发到达时间与所选车次邻近的同类型车次\\n" +
            "2、抢到邻近车票后，您仍有机会改签或改签抢您更满意的车次\\n" +
            "3、邻近车次功能开启后，在抢票中不可关闭\",\n" +
            "\t\t\t\"dialogBtnText\": \"确认开启\"\n" +
            "\t\t}");


    /**
     * The default is one-line JSON with content and buttonText keys; content holds several points
     * joined by semicolons in a single string.
     */
    public static final String TRAIN_MAIN_FLIGHT_MONITOR_GUIDE_CONTENT = ZTConfig.getString("train_main_flight_monitor_guide_content", "{\"content\": \"该功能为会员专享特权;免费监控同线路比火车票低的机票;监控成功通知您，可选择是否将火车票改为机票出行;若监控失败，您仍然乘坐火车出行，完全不影响您的行程\",\"buttonText\": \"免费监控\"}");

    /**
     * Same content/buttonText JSON shape as the guide text above, again with semicolon-separated
     * points.
     */
    public static final String TRAIN_ROB_FLIGHT_MONITOR_GUIDE_CONTENT = ZTConfig.getString("train_rob_flight_monitor_guide_content", "{\"content\": \"抢火车票+机票监控，出行概率高;监控机票的价格比火车价格低;免费监控机票，不影响火车抢票\",\"buttonText\": \"免费监控\"}");

    public static final String TRAIN_ROB_NEAR_TRAIN_GUIDE_CONTENT = ZTConfig.getString("train_rob_near_train_guide_content", "{\"content\": \"大数据推荐抢票成功率高的时段;只抢同类型、同票价的车次;选择时间段越长，抢票成功率越高\",\"buttonText\": \"开启邻近车次抢票\"}");

    public static final String CROSS_STATION_TOP_MESSAGE = ZTConfig.getString("cross_station_top_msg", "抢到跨站的车票后，您仍有机会改签或改签抢更满意的车次");

    public static final String REST_TIME_ORDER_DETAIL_DESC = ZTConfig.getString("rest_time_detail_desc", "夜间无法对订单进行操作，订单信息有可能不准");

    public static final String ZT_APP_HOME_HEAD = "zt_app_home_head";
    public static final String ZT_APP_HOME_SUB_HEAD = "zt_app_home_sub_head";
    public static final String ZT_APP_HOME_BANNER_POSITION = "zt_app_home_banner_position_id";
    public static final String ZT_APP_HOME_HEAD_BG = "zt_app_home_head_bg";
    public static final String ZT_APP_HOME_FOOT_BAR = "zt_app_home_foot_bar_v1";
    public static final String ZT_APP_HOME_UPDATE_NOW = "zt_app_home_update_now";//立即升级链接
    public static final String ZT_HOME_TRAIN_FOOT_BAR = "zt_home_train_foot_bar";

    public static final String ROB_BY_TIMERANGE = "rob_by_timerange";
    public static final int SELECT_CROSS_STATION_TYPE_MERGE_ROB = 4369 ;

    /**
     * Read once through getInt, with 20 as the last argument; non-final, so code may change the
     * cap later for all readers.
     */
    public static int TRAIN_MARKETING_DIALOG_SHOW_MAX_COUNT = ZTConfig.getInt("marketing_activity_dialog_show_orderNum", 20);

    public static final String FLIGHT_GRAB_CANCEL_COUNT = "flight_grab_cancel_count";

    public static String TRAIN_SCRIPT = "sc_train";

    /**
     * The literal pieces are joined at compile time into one string whose lines are separated by
     * <br/> tags. It therefore needs a view that renders HTML markup to show them as separate
     * lines.
     */
    public static String SECKILL_DESC_BEFORE_SET_ALARM = ZTConfig.getString("train_config", "seckill_desc_before_set_alarm", "* 请于秒杀开始前10分钟进入APP准备秒杀<br/>" +
            "* 升级VIP抢票速度，享1000M光纤抢票<br/>" +
            "* 建议设置秒杀闹钟，秒杀前准点提醒");

    /**
     * Same layout as the text above, differing only in its last line.
     */
    public static String SECKILL_DESC_AFTER_SET_ALARM = ZTConfig.getString("train_config", "seckill_desc_after_set_alarm", "* 请于秒杀开始前10分钟进入APP准备秒杀<br/>" +
            "* 升级VIP抢票速度，享1000M光纤抢票<br/>" +
            "* 秒杀闹钟设置成功，秒杀前5分钟提醒您");

    /**
     * Just the first two lines of the alarm texts, with no trailing <br/>.
     */
    public static String SECKILL_DESC_IN_INTERVAL = ZTConfig.getString("train_config", "seckill_desc_in_interval", "* 请于秒杀开始前10分钟进入APP准备秒杀<br/>" +
            "* 升级VIP抢票速度，享1000M光纤抢票");

    public static String FLIGHT_PUBLIC_FROM_PAGE = "";

    //return string format:fromCouponNo_toCouponNo YYYY-mm-dd_trainCode_seatTypeName
    public static String getTrainTransferMapKey(String fromCouponNo, String toCouponNo, String deptDate, String trainCode, String seatTypeName){
        // When getPatch returns an object for this pair, that object's dispatch result, cast to
        // String, is returned. The local key building below is then skipped. The arguments are
        // passed in parameter order.
        if (PatchDispatcher.getPatch(1498, 1) != null) {
            return (String) PatchDispatcher.getPatch(1498, 1).dispatch(1, new Object[]{fromCouponNo, toCouponNo, deptDate, trainCode, seatTypeName}, null);
        }
        // Joins the parts as from_to, a space, then date_train_seat; for example
        // ("A","B","D","G1","S") gives "A_B D_G1_S". A null argument appears as the text "null",
        // and underscores inside any argument mean the parts cannot be split back reliably.
        return fromCouponNo+ "_" + toCouponNo + " " + deptDate + "_" + trainCode + "_" + seatTypeName;
    }
}

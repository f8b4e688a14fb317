/*
 * Holds the React Native bundle addresses the app opens, grouped by business line. They are
 * declared on an annotation type, so they are implicitly public static final, and because they are
 * built only from literals and other constants they are compile-time constants. Each BASE_ string
 * fixes a bundle path, CRNModuleName, CRNType=1 and reuseInstance=1, and ends with an empty
 * initialPage= so a page name can be appended. Each page constant is one of those bases plus that
 * name. The PRELOAD_ group lists what is warmed up ahead of use.
 */
package com.zt.base.crn.page;

public @interface CRNPage {
    /* 预加载部分 */
    String PRELOAD_MEMBER = "/rn_member/index.android.js?CRNModuleName=member&CRNType=1&reuseInstance=1&initialPage=PreloadPage";
    String PRELOAD_HOTEL = "/rn_hotel/index.android.js?CRNModuleName=Hotel&CRNType=1&reuseInstance=1&initialPage=PreloadPage";
    String PRELOAD_USECAR = "/rn_useCar/index.android.js?CRNModuleName=useCar&CRNType=1&reuseInstance=1&initialPage=PreloadPage";
    /**
     * Unlike the three full addresses above, these four hold only a bundle directory name with no
     * path or query string, so the PRELOAD_ values come in two different shapes.
     */
    String PRELOAD_FLIGHT = "rn_flight";
    String PRELOAD_BUS = "rn_bus";
    String PRELOAD_SHIP = "rn_ship";
    String PRELOAD_TRAIN = "rn_train";

    // 各业务的基础地址，后接 initialPage 的页面名
    String BASE_FLIGHT = "/rn_flight/index.android.js?CRNModuleName=Flight&CRNType=1&reuseInstance=1&initialPage=";
    String BASE_HOTEL = "/rn_hotel/index.android.js?CRNModuleName=Hotel&CRNType=1&reuseInstance=1&initialPage=";
    String BASE_TRAIN = "/rn_train/index.android.js?CRNModuleName=train&CRNType=1&reuseInstance=1&initialPage=";
    String BASE_SHIP = "/rn_ship/index.android.js?CRNModuleName=Ship&CRNType=1&reuseInstance=1&initialPage=";
    String BASE_BUS = "/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=";
    String BASE_USE_CAR = "/rn_useCar/index.android.js?CRNModuleName=useCar&CRNType=1&reuseInstance=1&initialPage=";
    /**
     * BASE_USER_A and BASE_USER_B point to the same bundle path and differ only in the case of
     * CRNModuleName, "Member" versus "member"; PRELOAD_MEMBER uses the lowercase form.
     */
    String BASE_USER_A = "/rn_member/index.android.js?CRNModuleName=Member&CRNType=1&reuseInstance=1&initialPage=";
    String BASE_USER_B = "/rn_member/index.android.js?CRNModuleName=member&CRNType=1&reuseInstance=1&initialPage=";
    String BASE_ROB = "/rn_robTicket/index.android.js?CRNModuleName=RobTicket&CRNType=1&reuseInstance=1&initialPage=";
    /*改签页*/
    String FLIGHT_REBOOK_INPUT = BASE_FLIGHT + "rebookInput";
    String FLIGHT_DELIVERY_STATUS = BASE_FLIGHT + "deliveryStatus";
    String FLIGHT_REFUND_RULE = BASE_FLIGHT + "refundRule";
    /*国际订单详情页*/
    String GLOBAL_FLIGHT_DETAIL = BASE_FLIGHT + "FlightIntlDetail";
    /*国际订单填写页*/
    String GLOBAL_FLIGHT_ORDER_INPUT = BASE_FLIGHT + "globalOrderInput";
    /*发票信息*/
    String FLIGHT_INVOICE_INPUT = BASE_FLIGHT + "invoiceInput";
    /*机票退票页*/
    String FLIGHT_REFUND_INPUT = BASE_FLIGHT + "refundInput";
    /*动态监控订单*/
    String FLIGHT_MONITOR_INPUT = BASE_FLIGHT + "monitorInput";
    /*动态监控查询*/
    String FLIGHT_MONITOR_DETAIL = BASE_FLIGHT + "monitorDetail";
    /*抢单填写*/
    String FLIGHT_ROB_INPUT = BASE_FLIGHT + "robInput";
    /*机票订单页*/
    String FLIGHT_ORDER_LIST = BASE_FLIGHT + "flightOrderList";
    String FLIGHT_ORDER_DETAIL = BASE_FLIGHT + "FlightOrderDetail";
    String FLIGHT_GRAB_DETAIL = BASE_FLIGHT + "FlightGrabOrderDetail";
    String FLIGHT_PAY_CENTER = BASE_FLIGHT + "payCenter";
    /*抢票-保险页*/
    String FLIGHT_INSURANCE_DESC = BASE_FLIGHT + "insuranceDesc";


    String HOTEL_INFO = BASE_HOTEL + "hotelInfo";//酒店详情
    String HOTEL_BROWSE_COLLECTIONS = BASE_HOTEL + "browseTrack";//浏览收藏
    String HOTEL_COMMENT_LIST = BASE_HOTEL + "dianPing";//点评列表
    String HOTEL_ADD_COMMENT = BASE_HOTEL + "comment";//填写点评页面
    String HOTEL_PHOTO_ALBUM = BASE_HOTEL + "photoAlbum";//酒店相册

    String HOTEL_ORDER_DETAIL = BASE_HOTEL + "HotelOrderDetail";//订单详情
    String HOTEL_ORDER_INPUT = BASE_HOTEL + "HotelBooking";//预定页面
    String HOTEL_ORDER_LIST = BASE_HOTEL + "HotelOrderList";//订单列表

    String HOTEL_COUPON_LIST = BASE_HOTEL + "CouponList";//优惠券列表


    /**
     * Train pages share BASE_TRAIN, whose CRNModuleName is lowercase "train", while flight, hotel,
     * ship and bus use a capitalised name.
     */
    String TRAIN_MY_COUPON = BASE_TRAIN + "myCoupon";//我的优惠券
    String TRAIN_CUSTOM_SERVICE = BASE_TRAIN + "customService";
    String TRAIN_XPRODUCT_LIST = BASE_TRAIN + "TrainXProductListView";
    String TRAIN_STATION_LIST = BASE_TRAIN + "stationList";
    String TRAIN_STATION_SCREEN = BASE_TRAIN + "stationScreen";
    String TRAIN_COUNTRY_LIST = BASE_TRAIN + "country";
    String TRAIN_FACE_DETECTION = BASE_TRAIN + "Train6FaceIndentification";
    String TRAIN_STATION_MAP_NAVIGATION = BASE_TRAIN + "ZTMapPage";

    /**
     * Car pages use the same bundle and module name as PRELOAD_USECAR and differ from it only in
     * initialPage.
     */
    String USE_CAR_FOR_FLIGHT = BASE_USE_CAR + "UseCarForFlight";
    String USE_CAR_FOR_TRAIN = BASE_USE_CAR + "UseCarForTrain";
    String USE_CAR_FOR_QUIRE = BASE_USE_CAR + "UseCarInquire";


    //---------------------汽车票页面入口: /rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage= ----------------------
    String BUS_HOME_FOR_ZXTY_NEW_MAIN = BASE_BUS + "Home";// 旅行通用主页 -- 汽车栏位
    /**
     * Holds exactly the same string as BUS_HOME_FOR_ZXTY_NEW_MAIN, so both constants open the same
     * page.
     */
    String BUS_HOME = BASE_BUS + "Home";// 旅行通用主页 -- 汽车栏位
    String BUS_COUPONLIST_FOR_ZXTY = BASE_BUS + "CouponList";//我的优惠券
    String BUS_LIST_FOR_ZXTY = BASE_BUS + "BusList";//汽车票车次列表
    String BUS_LIST_FOR_KY = BASE_BUS + "SelfBusList";//汽车票车次列表
    String BUS_ORDERLIST_FOR_ZXTY = BASE_BUS + "OrderList";//汽车票订单列表
    /**
     * The _FOR_KY and _FOR_ZXTY pairs choose different initial pages within the same bus bundle:
     * SelfBusList versus BusList, and OrderCenter versus OrderList.
     */
    String BUS_ORDERLIST_FOR_KY = BASE_BUS + "OrderCenter";//汽车订单列表
    String BUS_ORDERDETAIL_FOR_ZXTY = BASE_BUS + "OrderDetail";//汽车票订单详情
    String BUS_CITY_LIST = BASE_BUS + "CityList";//汽车票城市列表
    String BUS_PASSENGER_LIST = BASE_BUS + "PassengerList";//汽车票乘车人列表
    String BUS_MILECLOCK_FOR_ZXTY = BASE_BUS + "MileClock";//汽车票约车预订
    String BUS_MULTICODE_FOR_ZXTY = BASE_BUS + "MultiCodePage";//汽车票多码登车
    String BUS_ORDER_INPUT = BASE_BUS + "OrderInput";//汽车票下单
    String BUS_MILEAGE_FOR_ZXTY = BASE_BUS + "Mileage";//汽车票约车订单详情
    String BUS_ABOUT_US = BASE_BUS + "AboutUs";//关于我们


    // 船票页面入口: /rn_ship/index.android.js?CRNModuleName=Ship&CRNType=1&reuseInstance=1&initialPage=
    String SHIP_HOME = BASE_SHIP + "Home";//船票 - 主页
    String SHIP_CITY_LIST = BASE_SHIP + "CityList";//船票 - 城市列表
    String SHIP_LIST_FOR_ZXTY = BASE_SHIP + "ShipList";//船票列表
    /**
     * Like the other ship entries, it appends its page name to BASE_SHIP, giving
     * initialPage=ShipXPage.
     */
    String SHIP_X = BASE_SHIP + "ShipXPage";

    /**
     * The three robbing entries share the rn_robTicket bundle under module RobTicket and differ
     * only in the page name appended.
     */
    String ROB_START_ROB = BASE_ROB + "StartRob"; //抢票
    String ROB_SALE_ROB = BASE_ROB + "SecondKill";
    String ROB_CANCEL_ORDER = BASE_ROB + "cancleGrab";//取消抢票

    /**
     * The member-centre page is built on BASE_USER_B (lowercase module name), while the two pages
     * that follow are built on BASE_USER_A.
     */
    String VIP_USER_CENTER = BASE_USER_B + "ztMember"; //会员中心
    String VIP_USER_DETAIL_ACCESS = BASE_USER_A + "memberOpened"; //已开通会员页面
    String VIP_USER_DETAIL_NO_ACCESS = BASE_USER_A + "memberUnOpened"; // 开通会员之前的页面
    /**
     * Appends "&type=flight" after the page name, so a standard query parse yields
     * initialPage=VipRightPage plus a separate type=flight parameter.
     */
    String VIP_USER_CENTER_FLIGHT = BASE_USER_B + "VipRightPage&type=flight"; // 从机票过去的会员页


}

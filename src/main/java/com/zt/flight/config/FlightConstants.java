/*
 * Central constants for the flight module: request and polling limits, web page addresses,
 * analytics event ids and preference keys, grouped into nested classes. appDownloadUrl is chosen
 * once, when the class initializes, from AppUtil.isZXApp().
 */
package com.zt.flight.config;

import com.zt.base.utils.AppUtil;

public class FlightConstants {
    // 机票查询超时10分钟
    public final static int searchTimeoutMs = 600000;

    // 机票提交订单超时时长
    public final static int orderTimeoutMs = 600000;

    // 机票订单详情轮询查单超时时长
    public final static int payTimeoutMs = 600000;

    // 查询失败时默认重试次数
    public final static int maxRetryCount = 5;

    // 最大轮询次数
    public final static int maxPollCount = 5;

    //最大提交次数
    public final static int maxSubmitCount = 3;

    /**
     * Unit is seconds, unlike the millisecond timeouts above.
     */
    public final static int pollIntervalSeconds = 15;

    /**
     * Not final, so any code can change it at runtime, and every reader sees the current shared
     * value.
     */
    public static boolean enableAutoRefresh = true;
    
    /**
     * These nested classes only group constants, reached as FlightConstants.WebUrls.name; static
     * final fields are allowed in an inner class because they are compile-time constants.
     */
    public class WebUrls {
        // 机票价格趋势页
        public final static String flightPriceTrendUrl = "https://pages.travel-app.example/business/flightpricetrend";
        /**
         * Format template: the %s is filled with the invoice type via String.format before use.
         */
        public final static String bxpzInvoiceUrl = "https://pages.travel-app.example/document/bxpz.html?invoiceType=%s";
        // 儿童乘机指南
        public final static String babyGuideUrl = "https://pages.travel-app.example/document/babyguide.html";
        // 自由行产品链接
        public final static String freeGoProductUrl = "https://market.travel-app.example/activity/flight/freego/?partner=travelapp#"
                + "/productDetail?vendorName=Qunar&VNK=0&productKey=%s";
    }

    public class ClickEvents {
        // 低价icon点击
        public final static String homeLowPriceIconClick = "flt_home_lowprice_icon";
        // 查看更多
        public final static String homeLowPriceMoreClick = "flt_home_lowprice_more";
        // 国内低价
        public final static String homeLowPriceInlandClick = "flt_home_lowprice_inland";
        // 国际低价
        public final static String homeLowPriceInternationalClick = "flt_home_lowprice_international";
        public final static String homeCjznClick = "Home_cjzn_click";
        public final static String homeEtyeClick = "flt_home_etye_click";
        public final static String etyeXClick = "flt_x_etye_click";
        // 保险说明
        public final static String txBxExplainClick = "TX_bx_explain_click";
        // 保险说明
        public final static String bxExplainClick = "BX_explain_click";
    }

    /**
     * Keys for stored preferences; renaming a value orphans anything already saved under the old
     * key.
     */
    public class PrefKeys {
        // 机场指南提示
        public final static String airportGuideHintKey = "SP_AIRPORT_GUIDE_HINT";
        // 是否需要配送
        public final static String ticketNeedDeliveryKey = "SP_TICKET_NEED_DELIVERY";
        // 机票提示
        public final static String flightTicketTipsKey = "ket_show_flight_ticket_tips";
    }

    /**
     * Evaluated once at class load, so the result stays fixed for the life of the process.
     */
    public final static String appDownloadUrl = AppUtil.isZXApp() ?
            "http://sj.qq.com/myapp/detail.htm?apkName=com.example.trainapp":
            "http://sj.qq.com/myapp/detail.htm?apkName=com.example.travelapp";
}

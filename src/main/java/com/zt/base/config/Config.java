/*
 * Holds the process-wide settings of the shared code as public static fields: a client-type
 * switch, channel and platform identifiers, ad page and placement ids, a main color, keys and a
 * scheme. Other code reads them directly. Nothing here assigns them, so each keeps its initializer
 * value until some caller writes it. The fields are neither final nor volatile, so a write is seen
 * by later readers without any copy or notification.
 */
package com.zt.base.config;

/**
 * 串分支用的配置
 *
 */

public class Config {

    /**
     * Has no initializer, so it is null until assigned. It is a separate field from
     * DataConstans.FILE_PATH, and setFilePath does not touch it.
     */
    public static String FILE_PATH;

    /**
     * Identifies which client build the shared code runs as; clientType holds the chosen constant.
     */
    public enum ClientType {
        TY, BUS_KEYUN, BUS, BUS_12308, BUS_QUNAR, BUS_GJ, SHIP_GJ, JP, ZS, ZX, QP, GT, ZXBUS, ZXJP
    }

    /**
     * Defaults to ZX. Any reassignment changes the value for every reader from then on.
     */
    public static ClientType clientType = ClientType.ZX;

    /**
     * 内购渠道号
     */
    public static String PARTNER = "";

    /**
     * 微信 appId
     */
    public static String APP_ID = "";

    /**
     * 微信 secret
     */
    public static String WX_SECRET = "";
    /**
     * UBT 的Appid
     */
    public static String UBT_APPID = "";

    /**
     * 注册分销的SourceID
     */
    public static String CTRIP_SOURCEID = "";

    /**
     * 注册分销的AppID
     */
    public static String CTRIP_APPID = "";

    /**
     * QQ开放平台的分配的AppID
     */
    public static String QQ_APP_ID = "";
    /**
     * QQ开放平台的分配的AppKey
     */
    public static String QQ_APP_KEY = "";

    /**
     * 阿里百川意见反馈的appKey
     */
    public static String ALI_FEEDBACK_ID = "";

    /**
     * 阿里百川意见反馈的appSecret
     */
    public static String ALI_FEEDBACK_SECRET = "";


    /**
     * UMENG channel
     */
    public static String UMENG_CHANNEL = "";


    /**
     * UMENG_PUSH_SECRET
     */
    public static String UMENG_PUSH_SECRET = "";

    /**
     * 小米消息推送appId
     */
    public static String MI_PUSH_APP_ID = "";

    /**
     * 小米消息推送appKey
     */
    public static String MI_PUSH_APP_KEY = "";

    /**
     * 开屏页面的pageid
     */
    public static String LAUNCH_PAGEID = "";

    /**
     * Banner首页位置的pageid
     */
    public static String BANNER_PAGEID = "";
    /**
     * These page ids are kept as strings, not numbers, so a value such as
     * FLIGHT_INDEPENDENCE_BANNER_PAGEID's non-empty default is passed on as text.
     */
    public static String BANNER_PAGEID_NEW = "";
    public static String BUS_BANNER_PAGEID = "";
    public static String FLIGHT_BANNER_PAGEID = "";
    public static String FLIGHT_BANNER_PAGEID_NEW = "";
    public static String FLIGHT_INDEPENDENCE_BANNER_PAGEID = "23";
    public static String HOTEL_BANNER_PAGEID = "";
    public static String HOTEL_BANNER_PAGEID_NEW = "";
    /**
     * 支付成功页 banner 位置
     */
    public static String PAY_SUCCESS_BANNER_PAGEID = "";

    /**
     * 机票支付成功页广告位ID
     */
    public static String FLIGHT_PAY_SUCCESS_BANNER_PAGEID = "";

    /**
     * 机票机酒首页位置的pageId
     */
    public static String APP_HOME_BANNER_PAGEID = "";

    /**
     * 火车票首页位置的pageId
     */
    public static String TRAIN_HOME_BANNER_PAGEID = "";

    /**
     * 各个placementId
     */
    public static String PLACEMENT_SPLASH = "";
    public static String PLACEMENT_BANNER = "";
    public static String MAIN_COLOR = "";

    /**
     * 支付签名用的key
     */
    public static String payPrivateKey = "YOUR_PAY_PRIVATE_KEY";

    /**
     * AES加解密默认的key
     */
    public static String aesKey = "YOUR_AES_KEY";

    /**
     * 分享后跳转地址scheme
     */
    public static String HOST_SCHEME = "";

    /**
     * 抢票推送
     */
    public static String SERVER_PUSH_TRAIN_GRAB = "";

}

/*
 * Shared string keys for the WeChat, QQ and XLWB app settings, a thumbnail size, and download
 * links for related apps. Each settings key's value is the same text as its constant name.
 */
package ctrip.business.share.util;

public class CTConstantValue
{
    public final static String WX_APP_ID          = "WX_APP_ID";          // 微信注册设置参数
    public final static String QQ_APP_ID          = "QQ_APP_ID";          // QQ注册设置参数
    public final static String QQ_APP_KEY         = "QQ_APP_KEY";         // QQ注册设置参数

    //分享渠道
    public final static String XLWB_APP_ID        = "XLWB_APP_ID";
    public final static String XLWB_APP_REDIRECT_URL = "XLWB_APP_REDIRECT_URL";
    public final static String XLWB_APP_KEY       = "XLWB_APP_KEY";
    
    // 微信分享通用参数
    public static int THUMB_SIZE = 100;
    
    /**
     * These download links are plain constants. Nothing in this class reads them or checks them.
     */
    public static final String CTRIP_STD_URL = "http://download.example/client/android/std.apk"; //标准版下载URL
    public static final String CTRIP_VERYZHUN_URL = "http://cdn.flightapp.example/Download/flightapp.apk"; //航班应用下载URL
    public static final String CTRIP_TIE_YOU_URL = "http://a.trainapp.example"; //火车票应用下载URL
    public static final String CTRIP_TRAVEL_URL = "http://i1.cdn.example/download/travel-m_5_7.apk"; //旅行应用下载链接
    public static final String CTRIP_WIRELESS_STD_URL = "http://m.example/m/c350"; //无线标准版下载链接
}

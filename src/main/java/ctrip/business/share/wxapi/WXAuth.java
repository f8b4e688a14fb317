package ctrip.business.share.wxapi;

/**
 * The app's WeChat key, read from the manifest when sharing is set up.
 */
public class WXAuth {

    public static String APP_ID = "";
}

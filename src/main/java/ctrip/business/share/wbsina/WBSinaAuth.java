package ctrip.business.share.wbsina;

/**
 * The app's Weibo keys, read from the manifest when sharing is set up.
 */
public class WBSinaAuth {

    public static String CONSUMER_KEY = "";
    public static String CONSUMER_SECRET = "";
    public static String REDIRECTURL = "";
}

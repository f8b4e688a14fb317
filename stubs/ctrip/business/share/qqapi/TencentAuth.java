// Stand-in for the share SDK's QQ keys, read from the manifest when sharing is set up.
package ctrip.business.share.qqapi;

public class TencentAuth {

    public static String QQ_APP_ID = "";
    public static String QQ_APP_KEY = "";
}

// Stand-in for the SDK's CtripCookieManager: sets web cookies through Android's CookieManager.
package ctrip.android.common.manager;

import android.webkit.CookieManager;

public class CtripCookieManager {
    private static final CtripCookieManager INSTANCE = new CtripCookieManager();

    public static CtripCookieManager instance() {
        return INSTANCE;
    }

    public void setCookie(String domain, String cookie) {
        CookieManager.getInstance().setCookie(domain, cookie);
    }

    public void syncCookie() {
        CookieManager.getInstance().flush();
    }
}

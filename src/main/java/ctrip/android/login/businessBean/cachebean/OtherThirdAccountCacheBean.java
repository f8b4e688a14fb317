/*
 * Keeps one lazily created, process-wide instance holding the result code and account fields of a
 * third-party authentication; getInstance is synchronized so concurrent first calls share one
 * instance.
 */
package ctrip.android.login.businessBean.cachebean;

import ctrip.android.basebusiness.pagedata.PageCacheBean;

/**
 * The third-party account last authenticated: its ids, tokens and bound contacts.
 */
public class OtherThirdAccountCacheBean extends PageCacheBean {
    private static OtherThirdAccountCacheBean cacheBean = null;

    /**
     * Fields start at 0 or an empty string, never null.
     */
    public int result;
    public String resultMessage = "";
    public String uid = "";
    public String accessToken = "";
    public String openID = "";
    public String bindMail = "";
    public String bindMobileNum = "";
    public String trdPartyMobileNum = "";

    private OtherThirdAccountCacheBean() {
    }

    public static synchronized OtherThirdAccountCacheBean getInstance() {
        if (cacheBean == null) {
            cacheBean = new OtherThirdAccountCacheBean();
        }
        return cacheBean;
    }
}

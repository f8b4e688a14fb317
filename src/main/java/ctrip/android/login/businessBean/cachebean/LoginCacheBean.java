package ctrip.android.login.businessBean.cachebean;

import ctrip.android.basebusiness.pagedata.PageCacheBean;

/**
 * The outcome of the last login or registration: result code and message, kept for the login pages.
 */
public class LoginCacheBean extends PageCacheBean {
    private static LoginCacheBean cacheBean = null;

    public int result;
    public int errorCode;
    public String regMsgString = "";
    public String userRegisterUserID = "";
    public String passwordPolicyModel = "";

    private LoginCacheBean() {
    }

    public static synchronized LoginCacheBean getInstance() {
        if (cacheBean == null) {
            cacheBean = new LoginCacheBean();
        }
        return cacheBean;
    }

    /**
     * Drops the singleton, so the next getInstance starts from empty values.
     */
    public static synchronized void cleanInstance() {
        cacheBean = null;
    }

    public void clean() {
        cleanInstance();
    }
}

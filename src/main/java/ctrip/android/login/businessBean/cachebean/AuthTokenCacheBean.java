package ctrip.android.login.businessBean.cachebean;

import ctrip.android.basebusiness.pagedata.PageCacheBean;

/**
 * The outcome of a request made with a mobile auth token (reset password, register).
 */
public class AuthTokenCacheBean extends PageCacheBean {
    public int result;
    public String resultMessage = "";
}

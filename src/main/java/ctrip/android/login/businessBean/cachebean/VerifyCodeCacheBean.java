package ctrip.android.login.businessBean.cachebean;

import ctrip.android.basebusiness.pagedata.PageCacheBean;

/**
 * The outcome of sending or checking a verify code; a passed check carries the auth token.
 */
public class VerifyCodeCacheBean extends PageCacheBean {
    public int iMaxSendTimes;
    public int iLeftSendTimes;
    public String uID = "";
    public String expirationTime = "";
    public String token = "";
    public int result;
    public String resultMessage = "";
}

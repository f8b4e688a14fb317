package ctrip.android.login.businessBean.cachebean;

import ctrip.android.basebusiness.pagedata.PageCacheBean;

/**
 * The outcome of asking for a dynamic password: how many sends are allowed and left.
 */
public class DynamicPwdCacheBean extends PageCacheBean {
    public int iMaxSendTimes;
    public int iLeftSendTimes;
    public int result;
    public String resultMessage = "";
}

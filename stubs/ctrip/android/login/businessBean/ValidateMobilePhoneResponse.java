// Stand-in for the login SDK's ValidateMobilePhoneResponse bean: the fields the app reads and writes.
package ctrip.android.login.businessBean;

import ctrip.business.CtripBusinessBean;

public class ValidateMobilePhoneResponse extends CtripBusinessBean {
    public int result;
    public String resultMessage = "";
    public int maxSendTimes;
    public int leftSendTimes;
    public String uID = "";
    public String expirationTime = "";
    public String token = "";
}

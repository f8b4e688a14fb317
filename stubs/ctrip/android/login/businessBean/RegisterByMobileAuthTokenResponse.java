// Stand-in for the login SDK's RegisterByMobileAuthTokenResponse bean: the fields the app reads and writes.
package ctrip.android.login.businessBean;

import ctrip.business.CtripBusinessBean;

public class RegisterByMobileAuthTokenResponse extends CtripBusinessBean {
    public int returnCode;
    public String returnMessage = "";
    public String uID = "";
}

// Stand-in for the login SDK's OtherUserRegisterResponse bean: the fields the app reads and writes.
package ctrip.android.login.businessBean;

import ctrip.business.CtripBusinessBean;

public class OtherUserRegisterResponse extends CtripBusinessBean {
    public int result;
    public String resultMessage = "";
    public String userID = "";
}

// Stand-in for the login SDK's OtherNonmemberLoginResponse bean: the fields the app reads and writes.
package ctrip.android.login.businessBean;

import ctrip.business.CtripBusinessBean;

public class OtherNonmemberLoginResponse extends CtripBusinessBean {
    public int result;
    public String resultMessage = "";
    public String userID = "";
    public String authentication = "";
}

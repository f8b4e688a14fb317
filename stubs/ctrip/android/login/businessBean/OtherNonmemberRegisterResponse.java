// Stand-in for the login SDK's OtherNonmemberRegisterResponse bean: the fields the app reads and writes.
package ctrip.android.login.businessBean;

import ctrip.business.CtripBusinessBean;

public class OtherNonmemberRegisterResponse extends CtripBusinessBean {
    public int result;
    public String resultMessage = "";
}

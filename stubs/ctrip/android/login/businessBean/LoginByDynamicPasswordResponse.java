// Stand-in for the login SDK's LoginByDynamicPasswordResponse bean: the fields the app reads and writes.
package ctrip.android.login.businessBean;

import ctrip.business.CtripBusinessBean;

public class LoginByDynamicPasswordResponse extends CtripBusinessBean {
    public int result;
    public String resultMessage = "";
    public String ticket = "";
}

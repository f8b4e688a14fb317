// Stand-in for the login SDK's LoginByMoblieAuthTokenResponse bean: the fields the app reads and writes.
package ctrip.android.login.businessBean;

import ctrip.business.CtripBusinessBean;

public class LoginByMoblieAuthTokenResponse extends CtripBusinessBean {
    public int result;
    public String resultMessage = "";
    public String ticket = "";
}

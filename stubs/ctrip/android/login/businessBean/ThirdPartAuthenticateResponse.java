// Stand-in for the login SDK's ThirdPartAuthenticateResponse bean: the fields the app reads and writes.
package ctrip.android.login.businessBean;

import java.util.ArrayList;

import ctrip.business.CtripBusinessBean;

public class ThirdPartAuthenticateResponse extends CtripBusinessBean {
    public int result;
    public String resultMessage = "";
    public String uID = "";
    public String accessToken = "";
    public String openID = "";
    public String bindedEmail = "";
    public String bindedMobilePhone = "";
    public ArrayList<KeyValueStringItemModel> extension = new ArrayList<KeyValueStringItemModel>();
}

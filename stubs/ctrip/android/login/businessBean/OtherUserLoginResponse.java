// Stand-in for the login SDK's OtherUserLoginResponse bean: the fields the app reads and writes.
package ctrip.android.login.businessBean;

import java.util.ArrayList;

import ctrip.business.CtripBusinessBean;

public class OtherUserLoginResponse extends CtripBusinessBean {
    public int result;
    public String resultMessage = "";
    public OtherUserInformationModel userModel;
    public ArrayList<KeyValueStringItemModel> extend = new ArrayList<KeyValueStringItemModel>();
    public String passwordPolicyModel = "";
}

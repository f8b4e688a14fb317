// Stand-in for the login SDK's UserSummaryInfoModel bean: the fields the app reads and writes.
package ctrip.android.login.businessBean;

import java.util.ArrayList;

import ctrip.business.CtripBusinessBean;

public class UserSummaryInfoModel extends CtripBusinessBean {
    public String address = "";
    public String authentication = "";
    public String bindedMobilePhone = "";
    public String birthday = "";
    public String email = "";
    public int experience;
    public String gender = "";
    public String mobilephone = "";
    public String postCode = "";
    public boolean signUpdate;
    public String telephone = "";
    public String userName = "";
    public int vipGrade;
    public String userID = "";
    public String vipGradeRemark = "";
    public ArrayList<String> userIconList = new ArrayList<String>();
    public String nickname = "";
}

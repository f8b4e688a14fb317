/*
 * Holds the user's profile as plain public fields, strings defaulting to empty and the icon list
 * to an empty list, and produces an independent copy through clone.
 */
package ctrip.android.login.provider;

import java.util.ArrayList;

/**
 * The logged-in user as the app keeps it: filled from the member models by
 * LoginSender.transUserInfoModelToViewModel and stored (as JSON) in the login session.
 */
public class LoginUserInfoViewModel implements Cloneable {
    public String userID = "";
    public String userName = "";
    public String nickName = "";
    public String authentication = "";
    public String address = "";
    public String bindedMobilePhone = "";
    public String mobilephone = "";
    public String telephone = "";
    public String birthday = "";
    public String email = "";
    public int experience;
    public String gender = "";
    public String postCode = "";
    public boolean signUpdate;
    public int vipGrade;
    public String vipGradeRemark = "";
    public ArrayList<String> userIconList = new ArrayList<String>();

    @Override
    public LoginUserInfoViewModel clone() {
        try {
            LoginUserInfoViewModel model = (LoginUserInfoViewModel) super.clone();
            // super.clone copies fields shallowly, so the icon list is replaced by a new list of
            // the same strings; adding to the copy's list leaves the original unchanged, and a
            // null list stays null.
            model.userIconList = userIconList == null ? null : new ArrayList<String>(userIconList);
            return model;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

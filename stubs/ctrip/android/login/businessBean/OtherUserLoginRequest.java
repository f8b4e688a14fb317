// Stand-in for the login SDK's OtherUserLoginRequest (service 95003001): a member's sign-in by name and password.
package ctrip.android.login.businessBean;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;

public class OtherUserLoginRequest extends CtripBusinessBean {
    @SerializeField(index = 0, type = SerializeType.Dynamic)
    public String userName = "";
    @SerializeField(index = 1, type = SerializeType.Dynamic)
    public String password = "";
    @SerializeField(index = 2, type = SerializeType.Dynamic)
    public String checkCode = "";
    @SerializeField(index = 3, type = SerializeType.Dynamic)
    public String loginWidgetType = "";

    @Override
    public String getRealServiceCode() {
        return "95003001";
    }
}

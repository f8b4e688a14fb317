// Stand-in for the login SDK's OtherUserRegisterRequest (service 95003101): registers a member.
package ctrip.android.login.businessBean;

import com.alibaba.fastjson.JSONObject;

import ctrip.business.CtripBusinessBean;

public class OtherUserRegisterRequest extends CtripBusinessBean {
    public String mobilephone = "";
    public String email = "";

    @Override
    public String getRealServiceCode() {
        return "95003101";
    }

    @Override
    public String getJsonBody() {
        JSONObject body = new JSONObject();
        body.put("mobilephone", mobilephone);
        body.put("email", email);
        return body.toJSONString();
    }
}

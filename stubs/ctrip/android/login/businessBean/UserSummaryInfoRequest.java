// Stand-in for the login SDK's UserSummaryInfoRequest (service 95009701): asks the user summary for an auth token.
package ctrip.android.login.businessBean;

import com.alibaba.fastjson.JSONObject;

import ctrip.business.CtripBusinessBean;

public class UserSummaryInfoRequest extends CtripBusinessBean {
    public String authToken = "";

    @Override
    public String getRealServiceCode() {
        return "95009701";
    }

    @Override
    public String getJsonBody() {
        JSONObject body = new JSONObject();
        body.put("authToken", authToken);
        return body.toJSONString();
    }
}

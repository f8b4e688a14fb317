// Stand-in for the login SDK's UserSummaryInfoRequest (service 95009701): asks the user summary for an auth token (its field marked for the socket serializer).
package ctrip.android.login.businessBean;

import com.alibaba.fastjson.JSONObject;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.annotation.SerializeField;
import ctrip.business.handle.annotation.SerializeType;

public class UserSummaryInfoRequest extends CtripBusinessBean {
    @SerializeField(index = 0, type = SerializeType.Dynamic)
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

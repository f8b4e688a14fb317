/*
 * Defines the phone quick-login validate request and its response. The request fixes the login
 * type, entrance and way, then copies every device-info entry into a context array of Key/Value
 * objects. It is sent over HTTPS with a 5000 timeout. The response's returnCode defaults to -1, so
 * a reply without that field is treated as not accepted.
 */
package ctrip.android.login.network.serverapi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.login.provider.CTDeviceInfoProvider;
import ctrip.foundation.util.LogUtil;

import java.util.Iterator;

public class FastLoginApi {


    public static class CTLoginValidateRequest extends BaseHTTPRequest {
        private String loginName;
        private String authenticateCode;
        private String loginType;
        private String loginEntrance;
        private String loginWay;
        private JSONArray context;
        private boolean autoLogin;

        public CTLoginValidateRequest(String loginName, String authenticateCode) {
            this.loginType="MobileQuickLogin";
            this.loginEntrance="Login";
            this.loginWay="App";
            this.autoLogin=false;
            context=new JSONArray();
            this.loginName = loginName;
            this.authenticateCode = authenticateCode;
            // getDeviceInfo() is called again for each value, so each key is looked up on a fresh
            // call rather than a held object.
            Iterator it = CTDeviceInfoProvider.getDeviceInfo().keys();
            while (it.hasNext())
                try {
                    JSONObject jsonObject=new JSONObject();
                    String key=it.next().toString();
                    jsonObject.put("Key",key);
                    jsonObject.put("Value",CTDeviceInfoProvider.getDeviceInfo().getString(key));
                    context.add(jsonObject);
                } catch (Exception e) {
                    LogUtil.e("JSONException",e);
                }
            setHttps(true);
            setTimeout(1000 * 5);
        }

        @Override
        public String getPath() {
            return "10209/LoginValidate.json";
        }
    }

    public static class CTLoginValidateResponse extends BaseHTTPResponse {
        public String message;
        /**
         * The -1 default makes FastLoginSender report failure when the field is missing, since
         * only 0 counts as success.
         */
        public int returnCode=-1;
        public String uid;
        public String ticket;
    }
}

/*
 * Declares the member-task request and response. The request sends a uid, a fixed "NATIVE"
 * platform and a scene code. It carries a header built by SOABodyHeadHelper with the user's
 * authentication added. It is sent over HTTPS with a 3000 timeout. The response carries task type,
 * subtype, description, message, code and a user view model.
 */
package ctrip.android.login.network.serverapi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.http.SOABodyHeadHelper;
import ctrip.android.login.enums.LoginWidgetTypeEnum;
import ctrip.android.login.provider.LoginUserInfoViewModel;

public class GetMemberTaskByIdApi {

    public static class GetMemberTaskByIdRequest extends BaseHTTPRequest {

        private String uid;
        private String platform = "NATIVE";
        private String sceneType;

        public GetMemberTaskByIdRequest(LoginUserInfoViewModel userModel,String sceneType) {
            // A null userModel gives an empty uid and a header without "auth"; the request is
            // still built.
            this.uid=userModel != null ? userModel.userID : "";
            this.sceneType=sceneType;
            // The helper's head is turned into text and parsed back into a fastjson JSONObject so
            // that the "auth" key can be added with put.
            JSONObject reqBase = JSON.parseObject(SOABodyHeadHelper.buildRequestHead(null).toString());
            if (userModel != null) {
                reqBase.put("auth",userModel.authentication);
            }
            setHead(reqBase);
            setHttps(true);
            setTimeout(1000 * 3);
        }

        @Override
        public String getPath() {
            return "11464/getMemberTaskByUID.json";
        }
    }

    /**
     * returnCode defaults to 0 here, so LoginMemberByIdSender counts any non-null reply without
     * that field as success.
     */
    public static class GetMemberTaskByIdResponse extends BaseHTTPResponse {
        public LoginUserInfoViewModel userInformationModel;


        public String taskType;
        public String subTaskType;
        public String message;
        public int returnCode;
        public LoginWidgetTypeEnum logWidgetTypeEnum;


       public String taskDesc;
       public int pid;


    }
}

/*
 * Registers the device for push messages by posting the app id, login state, user id, client id,
 * platform and push tokens to a remote service, then reports the outcome through an optional
 * listener. The response arrives through an SOAHTTPHelperV2 callback, and either a result code
 * other than 1 or a transport error counts as failure.
 */
package ctrip.android.service.push;

import android.content.Context;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.foundation.util.LogUtil;

public class PushRegisterManager {
    /**
     * For each request exactly one method runs: onSuccess only for resultCode 1, and onFailed for
     * any other code or for a request error.
     */
    public interface OnSendRegisterPushInfoResult {
        void onSuccess();

        void onFailed();
    }

    public static class SendRegisterPushRequest extends BaseHTTPRequest {
        public String appId;
        public int loginStatus;
        public String uid;
        public String clientId;
        public int platform;
        public String token;
        public String fcmToken;

        /**
         * clientId is not a parameter; it is read from ClientID at construction, and platform is
         * always 2.
         */
        public SendRegisterPushRequest(String appId, int loginStatus, String uid, String token, String fcmToken) {
            this.appId = appId;
            this.loginStatus = loginStatus;
            this.uid = uid;
            this.clientId = ClientID.getClientID();
            this.platform = 2;
            this.token = token;
            this.fcmToken = fcmToken;
        }

        public String getPath() {
            return "12538/registerPush.json";
        }
    }

    public static class SendRegisterPushResponse extends BaseHTTPResponse {
        /**
         * 1：成功
         */
        public int resultCode;
    }

    public static void registerPush(Context context, String appId, String uid, String token, String fcmToken, boolean isLogin, final OnSendRegisterPushInfoResult onSendRegisterPushInfoResult) {
        // Logged-in maps to 1 and logged-out to -1, not to 0.
        SendRegisterPushRequest requestInfo = new SendRegisterPushRequest(appId, isLogin ? 1 : -1, uid, token, fcmToken);
        SOAHTTPHelperV2.getInstance().sendRequest(requestInfo, SendRegisterPushResponse.class, new SOAHTTPHelperV2.HttpCallback<SendRegisterPushResponse>() {
            public void onSuccess(SendRegisterPushResponse sendRegisterPushResponse) {
                if (sendRegisterPushResponse.resultCode == 1) {
                    LogUtil.d("send registerPush success");
                    if (onSendRegisterPushInfoResult != null) {
                        onSendRegisterPushInfoResult.onSuccess();
                    }
                } else {
                    LogUtil.d("send registerPush failed");
                    if (onSendRegisterPushInfoResult != null) {
                        onSendRegisterPushInfoResult.onFailed();
                    }
                }
            }

            // Notifies the listener before logging, the reverse of the order used in onSuccess.
            public void onFailed(BaseHTTPRequest baseHTTPRequest, Exception e) {
                if (onSendRegisterPushInfoResult != null) {
                    onSendRegisterPushInfoResult.onFailed();
                }
                LogUtil.d("send registerPush failed");
            }
        });
    }
}

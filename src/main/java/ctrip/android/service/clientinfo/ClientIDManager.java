/*
 * Fetches a client ID from the server when no valid one is known, or when forced, and reports it
 * through OnGetClientResult. The request carries the app ID, a platform code and the device ID. A
 * non-empty reply is kept in a static field and written to its own preferences file, separate from
 * the ClientID store.
 */
package ctrip.android.service.clientinfo;

import android.content.Context;
import android.text.TextUtils;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.LogUtil;

public class ClientIDManager {

    private static String APP_ID;

    private static String CLIENT_ID;

    public interface OnGetClientResult {
        /**
         * @param client
         *         获取到的clientId
         */
        void onSuccess(String client);

        void onFailed();
    }


    public static void sendCreateClientID(Context context, String app_id, final OnGetClientResult result, boolean force) {
        APP_ID = app_id;
        // The known ID is returned without a request only when force is false, ClientID reports a
        // valid ID and a listener is present. With a null listener the server is always asked.
        if (!force && ClientID.isClientIDValid() && result != null) {
            result.onSuccess(ClientID.getClientID());
        } else {

            SOAHTTPHelperV2.getInstance().sendRequest(new GetClientIdRequest(app_id), GetClientIdResponse.class, new SOAHTTPHelperV2.HttpCallback<GetClientIdResponse>() {

                @Override
                public void onSuccess(GetClientIdResponse getClientIdResponse) {
                    // An empty ID in a successful reply counts as a failure, and nothing is
                    // stored.
                    if (TextUtils.isEmpty(getClientIdResponse.clientId)) {
                        LogUtil.d("get client id from server client id empty");
                        if (result != null) {
                            result.onFailed();
                        }


                    } else {
                        CLIENT_ID = getClientIdResponse.clientId;
                        LogUtil.d("get client id from server success");
                        if (context != null) {
                            // The ID is written only to this preferences file; ClientID's store is
                            // not updated here.
                            context.getSharedPreferences("CLIENT_ID_SP", Context.MODE_PRIVATE).edit().putString("clientId", CLIENT_ID).commit();
                        }
                        if (result != null) {
                            result.onSuccess(getClientIdResponse.clientId);
                        }

                    }
                }

                @Override
                public void onFailed(BaseHTTPRequest baseHTTPRequest, Exception e) {
                    // The listener hears of a failure only when the failed request object is
                    // non-null.
                    if (baseHTTPRequest != null && result != null) {
                        result.onFailed();
                    }
                    LogUtil.d("get client id from server failed");
                }
            });

        }
    }

    public static void sendCreateClientId(Context context, String app_id, OnGetClientResult result) {
        sendCreateClientID(context, app_id, result, false);
    }

    public static class GetClientIdRequest extends BaseHTTPRequest {

        public String appId;

        public String platformCode = "2";

        public String deviceId = AppInfoConfig.getDeviceId();

        public GetClientIdRequest(String appId) {
            this.appId = appId;
        }

        @Override
        public String getPath() {
            return "12538/createclientid.json";
        }
    }


    public static class GetClientIdResponse extends BaseHTTPResponse {

        public String clientId;

    }
}

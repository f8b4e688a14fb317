/*
 * Uploads a device profile to the server and reports whether it was accepted. initDeviceInfo
 * builds a SendDeviceInfoRequest whose field initializers collect hardware and system details. It
 * then fills the client ID, app version, push tokens, notification permission state, source ID,
 * locale and optional extension JSON. The reply counts as success only when resultCode is 1; any
 * other code and any transport failure both call onFailed.
 */
package ctrip.android.service.clientinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.v4.app.NotificationManagerCompat;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.LogUtil;

import java.util.Map;

public class DeviceProfileManager {

    private static String APP_ID;

    private static String CLIENT_ID;

    public static void uploadDeviceProfile(Context context, String app_id, Map<String, Object> ext, final OnSendDeviceInfoResult result) {

        APP_ID = app_id;
        SendDeviceInfoRequest requst = initDeviceInfo(context, app_id, ext);

        SOAHTTPHelperV2.getInstance().sendRequest(requst, SendDeviceInfoResponse.class, new SOAHTTPHelperV2.HttpCallback<SendDeviceInfoResponse>() {

            @Override
            public void onSuccess(SendDeviceInfoResponse getClientIdResponse) {

                // Any resultCode other than 1, for example 0 or 2, is reported as a failure.
                if (getClientIdResponse.resultCode == 1) {
                    LogUtil.d("send device info success");
                    if (result != null) {
                        result.onSuccess();
                    }
                } else {
                    LogUtil.d("send device info failed");
                    if (result != null) {
                        result.onFailed();
                    }
                }

            }

            @Override
            public void onFailed(BaseHTTPRequest baseHTTPRequest, Exception e) {
                if (result != null) {
                    result.onFailed();
                }
                LogUtil.d("send device info failed");
            }
        });
    }

    private static SendDeviceInfoRequest initDeviceInfo(Context context, String app_id, Map<String, Object> ext) {

        SendDeviceInfoRequest requst = new SendDeviceInfoRequest(app_id);

        requst.appId = app_id;
        // The client ID comes from the ClientID store, so it is either the stored ID or the
        // default placeholder.
        requst.clientId = ClientID.getClientID();
        // IMEI and Android ID are already set by the field initializers and are read again here.
        requst.iMEI = DeviceUtil.getTelePhoneIMEI();
        requst.androidId = DeviceUtil.getAndroidID();
        requst.appVersion = getVersionName(context);
        requst.token = getToken(context);
        requst.fcmToken = getFcmToken(context);

        // pushSwitch is 1 when the user allows notifications for this app and 0 when they are
        // blocked; the market and app push switches keep their default of 1.
        requst.pushSwitch = NotificationManagerCompat.from(context).areNotificationsEnabled() ? 1 : 0;

        requst.sourceId = AppInfoConfig.getSourceId();

        requst.locale = FoundationLibConfig.getBaseInfoProvider().getLocale();

        // The extension map is serialized to JSON only when given; otherwise extension stays null.
        if (ext != null) {
            requst.extension = JsonUtils.toJson(ext);
        }

        return requst;
    }

    private static String getToken(Context context) {

        return FoundationLibConfig.getBaseInfoProvider().getPushToken();

    }

    private static String getFcmToken(Context context) {
        return FoundationLibConfig.getBaseInfoProvider().getFcmPushToken();
    }

    /**
     * Reads versionName from the package manager, and when it ends with ctch1 that text is
     * removed. Any failure, including a missing package or a null version name, returns null.
     */
    private static String getVersionName(Context context) {
        String versionName = null;
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName.endsWith("ctch1"))
                versionName = versionName.replace("ctch1", "");
        } catch (Exception e) {
            e.printStackTrace();
            versionName = null;
        }

        return versionName;
    }

    public interface OnSendDeviceInfoResult {

        void onSuccess();

        void onFailed();

    }

    public static class SendDeviceInfoRequest extends BaseHTTPRequest {
        /**
         * The int platform 2 is the same value as the platformCode string sent by the client ID
         * request. These defaults are computed at construction, before initDeviceInfo overwrites
         * some of them.
         */
        public int platform = 2;
        public String openUUID = "";
        public String iMEI = DeviceUtil.getTelePhoneIMEI();
        public String mAC = DeviceUtil.getMac();
        public String vendor = DeviceUtil.getDeviceBrand();
        public String oS = "android";
        public String oSVersion = DeviceUtil.getSDKVersionInt() + "";
        public String deviceType = DeviceUtil.getDeviceModel();
        public String deviceName = DeviceUtil.getProductName();
        public String iDFA = "";
        public String extension;
        // other info
        public String clientId = "";
        public String token = "";
        public String sourceId = "";
        public String locale;

        public String appVersion = "";
        public String androidId = DeviceUtil.getAndroidID();
        public int pushSwitch = 1;// 0关闭，1打开
        public int marketPushSwitch = 1;// 0关闭，1打开
        public int appPushSwitch = 1;// 0关闭，1打开
        public String fcmToken = "";
        public int fcmStatus = 1; // 0关闭，1打开

        public String deviceId = AppInfoConfig.getDeviceId();

        public String appId;

        public SendDeviceInfoRequest(String appId) {
            this.appId = appId;
        }

        @Override
        public String getPath() {
            return "12538/uploadDeviceProfile.json";
        }
    }

    public static class SendDeviceInfoResponse extends BaseHTTPResponse {
        public int resultCode; // 1为成功，否则为失败
    }

}

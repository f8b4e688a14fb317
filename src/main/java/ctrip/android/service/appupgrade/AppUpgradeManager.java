/*
 * Checks a remote package service for a newer build, lets the user skip one version, and downloads
 * and installs the APK. checkUpgrade builds an AppUpgradeRequest, sends it through SOAHTTPHelperV2
 * and hands the parsed AppUpgradeResponse to the caller's callback. When the response's channel
 * package version matches the one saved by ignoreAPPVersion, the callback gets null instead. That
 * skipped version lives in a private SharedPreferences file read by isIngoredVersion. downloadAPK
 * delegates to FileDownloaderManager and relays its events, and installApk then opens the file in
 * the system package installer.
 */
package ctrip.android.service.appupgrade;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;

import com.alibaba.fastjson.JSON;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.filedownloader.DownloadProgressListener;
import ctrip.foundation.filedownloader.FileDownloaderManager;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.util.Map;

public class AppUpgradeManager {

    private static final String tag = "AppUpgradeManager";

    /**
     * Name of the private preferences file holding the single skipped version; renaming it or
     * IgnoreVersionKey makes previously skipped versions show up again.
     */
    private static final String AppUpgradeSPName = "AppUpgradeSP";

    private static final String IgnoreVersionKey = "ignoreVersion";

    private static final String prdUrl = "https://m.travel-app.example/restapi/soa2/15766/json/getPackage";

    /**
     * 检查更新
     * @param request
     */
    public static void checkUpgrade(AppUpgradeRequest request, final AppUpgradeCallBack appUpgradeCallBack) {
        // Sets the full endpoint explicitly before sending; the request's getPath returns the same
        // path tail.
        request.fullUrl(prdUrl);
        SOAHTTPHelperV2.getInstance().sendRequest(request, AppUpgradeResponse.class, new SOAHTTPHelperV2.HttpCallback<AppUpgradeResponse>() {
            @Override
            public void onSuccess(AppUpgradeResponse jsonObject) {
                LogUtil.d(tag, " onSuccess =" + (jsonObject != null
                        ? JSON.toJSONString(jsonObject)
                        : "jsonObject is null"));
                // A reply whose channel package version equals the skipped one becomes null, so
                // the callback sees success with no response. A reply without a channel package
                // passes through unchanged. Example: skipped "805" and reply versionCode "805"
                // gives (true, null).
                AppUpgradeResponse appUpgradeResponse = (jsonObject != null && jsonObject.channelPackage != null && isIngoredVersion(jsonObject.channelPackage.versionCode)) ? null : jsonObject;
                appUpgradeCallBack.doAppUpgradeCallBack(true, appUpgradeResponse);
            }

            @Override
            public void onFailed(BaseHTTPRequest baseHTTPRequest, Exception e) {
                LogUtil.e(tag, " onFailure =" + e.getMessage());
                // Failures always report false with no response, so callers can tell a network
                // error from a skipped or absent update.
                appUpgradeCallBack.doAppUpgradeCallBack(false, null);
            }
        });
    }

    /**
     * 检查更新
     * @param env
     * @param channelId 渠道id  市场渠道
     * @param versionCode 渠道版本 市场渠道版本号
     * @param callBack
     */
    public static void checkUpgrade(String env, String channelId, long versionCode, AppUpgradeCallBack callBack) {

        // Any env other than the three known values, including null, falls back to PROD; the input
        // spelling PRD is also mapped to PROD.
        String env_ = "PROD";
        if ("PRD".equals(env)) {
            env_ = "PROD";
        } else if ("UAT".equals(env)) {
            env_ = "UAT";
        } else if ("FAT".equals(env)) {
            env_ = "FAT";
        }
        checkUpgrade(new AppUpgradeRequest(env_, channelId, versionCode), callBack);
    }

    /**
     * 忽略当前这个版本更新
     * @param versionCode
     */
    public static void ignoreAPPVersion(String versionCode) {
        // Only one version is remembered, so each call overwrites the previous one. Empty or null
        // input leaves the stored value untouched, and commit writes synchronously.
        if (!StringUtil.emptyOrNull(versionCode)) {
            getAppUpgradeSP().edit()
                    .putString(IgnoreVersionKey, versionCode)
                    .commit();
        }
    }

    /**
     * 下载apk
     * @param appUrl
     * @param callBack
     */
    public static void downloadAPK(String appUrl, String versionCode, AppDownloadCallBack callBack) {
        downloadAPK(appUrl, versionCode, null, callBack);
    }

    public static void downloadAPK(String appUrl, String versionCode, String libPath, final AppDownloadCallBack downloadCallBack) {
        // Without a URL or a listener nothing is downloaded and no callback ever fires.
        if (StringUtil.emptyOrNull(appUrl) || downloadCallBack == null) {
            return;
        }
        // The name passed is the MD5 of the URL plus .xml, so one URL always yields the same name.
        // With no libPath the external storage root is used as the directory.
        FileDownloaderManager.getInstance().download(
                FoundationContextHolder.getContext(),
                StringUtil.getMD5(appUrl.getBytes()) + ".xml",
                StringUtil.emptyOrNull(libPath) ? Environment.getExternalStorageDirectory() + File.separator : libPath,
                appUrl,
                versionCode,
                new DownloadProgressListener() {
                    @Override
                    public void onDownloadSize(int current, int totalSize) {
                        downloadCallBack.onDownloadingSize(current, totalSize);
                    }

                    @Override
                    public void onDownloadFinish(final String s) {
                        downloadCallBack.onDownloadFinish(s);
                    }

                    @Override
                    public void onDownLoadFail() {
                        downloadCallBack.onDownloadFail();
                    }

                    @Override
                    public void onSetUbtData(String key, Map<String, String> map) {
                        downloadCallBack.onLogUbt(key, map);
                    }
                }
        );
    }

    /**
     * 安装apk
     * @param appFile
     */
    public static void installApk(String appFile) {
        // Empty paths return silently, and any failure while building or starting the intent is
        // only printed, so callers get no signal that installation did not start.
        if (StringUtil.emptyOrNull(appFile)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(
                    FileUtil.getFileUri(new File(appFile)),
                    "application/vnd.android.package-archive");
            // NEW_TASK is required when the starting context is not an Activity; the URI grants
            // let the installer open the file through the URI from FileUtil.getFileUri.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            FoundationContextHolder.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getStringValue(String param) {
        return param == null ? "" : param;
    }

    /**
     * 判断是否ignored 版本，如果result=true 那么不提示更新
     * @param versionCode
     * @return
     */
    private static boolean isIngoredVersion(String versionCode) {
        // Returns true only when a non-empty code exactly equals the stored skipped version,
        // compared case-sensitively.
        if (!StringUtil.emptyOrNull(versionCode)) {
            String ignorCode = getAppUpgradeSP().getString(IgnoreVersionKey, "");
            return ignorCode.equals(versionCode);
        }
        return false;
    }

    private static SharedPreferences getAppUpgradeSP() {
        // Reads the context field directly rather than through getContext, so
        // FoundationContextHolder.context must be set before any ignore call or check.
        return FoundationContextHolder.context.getSharedPreferences(AppUpgradeSPName, Context.MODE_PRIVATE);
    }

    public static class AppUpgradeRequest extends BaseHTTPRequest {

        public String appId = "99999999";

        public double version = 0;

        String platform = "android";

        public String channelId = "";

        public long channelVersion = 0l;

        public String lan = "";

        public String env = "";

        public String apiLevel = "";

        /**
         * Fills the request from app config: appId through getStringValue, version parsed from the
         * inner version code, and locale and API level. If the version code does not parse,
         * version keeps its initial 0 and the request is still built.
         */
        public AppUpgradeRequest(String env, String channelId, long channelVersion) {
            this.appId = getStringValue(AppInfoConfig.getAppId());

            try {
                this.version = Float.parseFloat(AppInfoConfig.getAppInnerVersionCode());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            this.platform = "android";
            this.channelId = getStringValue(channelId);
            this.lan = getStringValue(FoundationLibConfig.getBaseInfoProvider().getLocale());
            this.env = env;
            // android 独有
            this.apiLevel = String.valueOf(Build.VERSION.SDK_INT);

            this.channelVersion = channelVersion;
        }

        @Override
        public String getPath() {
            return "15766/json/getPackage";
        }
    }

    public static class AppUpgradeResponse extends BaseHTTPResponse {
        public ChannelPackage channelPackage;
    }
}

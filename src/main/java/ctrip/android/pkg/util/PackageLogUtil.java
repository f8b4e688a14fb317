/*
 * Holds the metric tag names for H5 package and hybrid page events, plus the helpers that report
 * them. logDownloadMetrics turns a PackageModel and an optional PackageError into a string map,
 * writes a line through xlgLog and sends the map to LogUtil.logMetrics. logH5MetricsForURL builds
 * a map from a page URL through commonInfoForH5Log and relativeURLForLog, merges in caller entries
 * and sends it the same way. formatNetworkErrorCode remaps a fixed set of negative codes, and
 * showPackageDownloadEnvErrorIfNeed shows a toast when the built-in package environment differs
 * from the running one.
 */
package ctrip.android.pkg.util;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pkg.PackageError;
import ctrip.android.pkg.PackageFilePath;
import ctrip.android.pkg.PackageModel;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

public class PackageLogUtil {

    /**
     * UBT 指标参数
     */
    public static final String kH5PackageListFailedTag = "o_h5_package_list_failed";

    public static final String kH5PackageListSuccessTag = "o_h5_package_list_success";

    public static final String kH5PackageEmptyTag = "o_h5_package_empty";

    public static final String kH5DownloadFailedTag = "o_h5_download_failed";

    public static final String kH5DownloadSuccessTag = "o_h5_download_success";

    public static final String kH5InstallFailedTag = "o_h5_install_failed";

    public static final String kH5InstallSuccessTag = "o_h5_install_success";

    /**
     * H5 包初始化完成的 Tag
     */
    public static final String kH5BundleInstallTag = "o_h5_bundle_install";


    /**
     * H5 热修复包加载完成的 Tag
     */
    public static final String kH5HotfixInstallTag = "o_h5_hotfix_install";

    /**
     * H5 包合并完成状态的 Tag
     */
    public static final String kH5MergeResultTag = "o_h5_merget_ret";

    /**
     * 延迟更新的 Tag
     */
    public static final String kH5DelayUpdateTag = "o_h5_delay_update_packages";


    // 开始加载
    public final static String kH5LogStartLoad = "o_hy_start_load";
    // 加载成功
    public final static String kH5LogLoadSuccess = "o_hy_load_success";
    // 加载失败
    public final static String kH5LogLoadFailed = "o_hy_load_failed";
    // SSL错误
    public final static String kH5LogReceiveSSLError = "o_hy_receive_ssl_error";
    // 没有展示进行返回操作
    public final static String kH5LogNotShowWhenBack = "o_hy_not_show_when_back";

    /**
     * Computed once when the class is first loaded, so FoundationContextHolder.context must
     * already be set by then. getDir creates the private directory if it is missing, and every
     * xlgLog line is written to this file.
     */
    public static final String h5LogPath = FoundationContextHolder.context.getDir("logds", Context.MODE_PRIVATE).getAbsolutePath() + "/h5.txt";


    /**
     * 记录 UBT 事件
     *
     * @param inCodeTag  H5PKG 对应的数据日志 tag
     * @param inCostTime 指标数值
     * @param inPkg      包
     * @param inError    错误
     */
    public static void logDownloadMetrics(String inCodeTag, double inCostTime, PackageModel inPkg, PackageError inError) {
        // Without a tag or a package there is nothing to report, so neither an xlg line nor a
        // metric is written.
        if (StringUtil.emptyOrNull(inCodeTag) || inPkg == null) {
            return;
        }
        HashMap<String, String> tags = new HashMap<String, String>();
        // pkgName keeps the raw code, which may be null. The fallback below only affects
        // hybridPkgName, so a package with no code is reported with hybridPkgName "Unknown".
        tags.put("pkgName", inPkg.productCode);
        String productCode = inPkg.productCode;
        if (StringUtil.emptyOrNull(productCode)) {
            productCode = "Unknown";
        }
        // Codes starting with "http" get no hybridPkgName tag.
        if (!productCode.startsWith("http")) {
            tags.put("hybridPkgName", productCode);
        }
        tags.put("pkgURL", inPkg.pkgURL);
        tags.put("pkgID", inPkg.packageID);
        // Error tags are added only for a real error; both null and PackageError.None leave them
        // out.
        if (PackageError.None != inError && inError != null) {
            tags.put("error", inError.description);
            tags.put("errorCode", "" + inError.code);
        }
        xlgLog("UBT记录：[" + inPkg.productCode + "], 事件：" + inCodeTag);
        LogUtil.logMetrics(inCodeTag, inCostTime, tags);
    }

    /**
     * 记录 xlg 文件
     *
     * @param inLog XLG 内容
     */
    public static void xlgLog(final String inLog) {
        // Nothing is written, to the file or to logcat, when LogUtil.xlgEnabled() is false.
        if (LogUtil.xlgEnabled()) {
            Calendar cal = Calendar.getInstance();
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int month = cal.get(Calendar.MONTH);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            int second = cal.get(Calendar.SECOND);
            // Calendar.MONTH is zero-based, hence the +1. For 5 March at 09:07:03 the prefix is
            // "03-05 09:07:03", with no year.
            String timeStr = String.format("%02d-%02d %02d:%02d:%02d", month + 1, day, hour, minute, second);
            String newLog = timeStr + " " + inLog;
            FileUtil.writeToFile(newLog, h5LogPath, true);
            LogUtil.e("PackageInstallLog", newLog);
        }
    }

    /**
     * Shortens a URL to the part that identifies the page. It returns null for a null or empty URL
     * and otherwise never returns null, falling back to "" when no prefix is found.
     */
    private static String relativeURLForLog(String inURL) {
        String relpacePkgPrefix = null;
        if (!StringUtil.emptyOrNull(inURL)) {
            //替换离线路径相对路径
            if (inURL.toLowerCase().startsWith("file://")) {
                relpacePkgPrefix = PackageFilePath.getSandboxNameByPageURL(inURL);
            } else {
                //替换线上URL的相对路径
                Uri uri = Uri.parse(inURL);
                relpacePkgPrefix = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
            }

            if (relpacePkgPrefix == null) {
                relpacePkgPrefix = "";
            }
        }
        return relpacePkgPrefix;
    }

    /**
     * 获取当前请求的一些信息(内部处理)
     *
     * @param inURL
     * @return 请求的业务信息
     */
    private static HashMap<String, String> commonInfoForH5Log(String inURL) {
        // A null result makes logH5MetricsForURL start from an empty map instead.
        if (StringUtil.emptyOrNull(inURL))
            return null;
        HashMap<String, String> userInfo = new HashMap<String, String>();
        String relativeURL = relativeURLForLog(inURL);
        if (!StringUtil.emptyOrNull(relativeURL)) {
            userInfo.put("relativeURL", relativeURL);
        }
        // Only for URLs starting with lowercase "file" is the relative value used as the product
        // name. It is used to look up the in-use and in-app package ids, and each id is added only
        // when non-empty.
        if (inURL.startsWith("file")) {
            //相对路径，H5包相关运行信息
            String inUsePkgId = PackageUtil.inUsePkgIdForProduct(relativeURL);
            if (!StringUtil.emptyOrNull(inUsePkgId)) {
                userInfo.put("inUsePkgId", inUsePkgId);
            }

            String inAppPkgId = PackageUtil.inAppFullPkgIdForProduct(relativeURL);
            if (!StringUtil.emptyOrNull(inAppPkgId)) {
                userInfo.put("inAppPkgId", inAppPkgId);
            }

            userInfo.put("productName", relativeURL);
        }
        // 绝对路径，完整路径
        userInfo.put("absoluteURL", inURL);
        return userInfo;
    }

    /**
     * 记录 UBT 事件
     *
     * @param inURL             URL
     * @param inCodeTag         需要记录的事件
     * @param inCostTime        指标数值
     * @param inCustomUserInfo  自定义业务信息
     */
    public static void logH5MetricsForURL(String inURL, String inCodeTag, Number inCostTime, HashMap<String, String> inCustomUserInfo) {
        // Both the URL and the tag are required; if either is missing, nothing is reported.
        if (StringUtil.emptyOrNull(inURL) || StringUtil.emptyOrNull(inCodeTag)) {
            return;
        }
        HashMap<String, String> userInfo = commonInfoForH5Log(inURL);
        if (userInfo == null) {
            userInfo = new HashMap<String, String>();
        }
        if (inCustomUserInfo != null) {
            // Caller entries are copied last, so a key such as "productName" or "absoluteURL"
            // overrides the value derived from the URL.
            Iterator<String> keys = inCustomUserInfo.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                userInfo.put(key, inCustomUserInfo.get(key));
            }
        }
        LogUtil.logMetrics(inCodeTag, inCostTime, userInfo);
    }

    /**
     * 格式化网络请求错误码
     *
     * @param inErrorCode
     * @return 错误码
     */
    public static int formatNetworkErrorCode(int inErrorCode) {
        // Codes without a case are returned unchanged, for example -3 or any positive code. Of the
        // listed ones, -6 becomes -1205 and -101 stays -101.
        int outCode = inErrorCode;
        switch (inErrorCode) {
            case -1:
                outCode = -1201;
                break;

            case -2:
                outCode = -1202;
                break;

            case -4:
                outCode = -1204;
                break;

            case -6:
                outCode = -1205;
                break;

            case -7:
                outCode = -801;
                break;

            case -8:
                outCode = -1206;
                break;

            case -9:
                outCode = -1207;
                break;

            case -10:
                outCode = -1203;
                break;

            case -11:
                outCode = -1208;
                break;

            case -12:
                outCode = -1210;
                break;

            case -13:
                outCode = -301;
                break;

            case -14:
                outCode = -302;
                break;

            case -15:
                outCode = -1209;
                break;

            case -101:
                outCode = -101;
                break;

            default:
                break;
        }
        return outCode;
    }

    public static void showPackageDownloadEnvErrorIfNeed() {
        // envd is final so the Runnable below can read it.
        final String envd = PackageUtil.getInAppPackageEnv();
        boolean envEquals = false;
        // The environments match when Baolei or production pairs with "Product", FAT with "FAT",
        // or UAT with "UAT", all compared ignoring case. Any other package value, including null,
        // leaves envEquals false.
        if ((Env.isBaolei() || Env.isProductEnv()) && "Product".equalsIgnoreCase(envd)) {
            envEquals = true;
        }
        if (Env.isFAT() && "FAT".equalsIgnoreCase(envd)) {
            envEquals = true;
        }
        if (Env.isUAT() && "UAT".equalsIgnoreCase(envd)) {
            envEquals = true;
        }
        if (!envEquals) {
            // A Toast needs a thread with a Looper, so the message is posted to the UI thread.
            ThreadUtils.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Labels the running environment by checking Baolei first, then UAT,
                            // then FAT, with production as the default. The message shows this
                            // label next to the package environment string.
                            String envdesc = "生产";
                            if (Env.isBaolei()) {
                                envdesc = "堡垒";
                            } else {
                                if (Env.isUAT()) {
                                    envdesc = "UAT";
                                } else {
                                    if (Env.isFAT()) {
                                        envdesc = "FAT";
                                    }
                                }
                            }
                            String errorMsg = "错误：无法更新增量! 打包增量【"+envd+"】和SOA服务【"+envdesc+"】环境不一致！";
                            android.widget.Toast.makeText(FoundationContextHolder.context, errorMsg, Toast.LENGTH_LONG).show();
                        }
                    }
            );
        }
    }

}

/*
 * Builds a request asking the package-list service which hybrid packages have newer versions,
 * sends it, and hands the result to a PackageRequestListener.
 * internalSendNewestRequestWithPackages creates a HybridPackageSOARequest. Its constructor builds
 * one item per product, holding the product code, a base ID and a newest ID. It covers a single
 * named product, or every product through allRequestedProductListV2. On success, each returned
 * model gets its productName, its pkgId and the base ID sent for its product; an empty reply gives
 * error -104 and a failure gives -923. A full request also refills the static
 * g_notInAppProductList, which notInAppProductList() exposes.
 */
package ctrip.android.pkg;

import android.text.TextUtils;
import android.util.Pair;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.pkg.util.PackageLogUtil;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 负责进行包列表请求，封装了网络请求和返回处理
 *
 */
public class PackageListRequest {

    /**
     * Message of the -104 error passed to the listener when the service returns a null or empty
     * package list.
     */
    public static final String ERROR_NO_NEW_HYBRID_PACKAGE = "NO_NEW_HYBRID_PACKAGE";

    private static final String kRequestPackageListKey = "requestHybirdPKGList";
    /**
     * makeRequestItem writes these map keys and the success callback reads them back. The
     * force-update branch and the debug log use the same strings as literals, so a renamed key
     * must be changed there too.
     */
    private static final String kRequestNewestPackageID = "newestHybridPackageInfoID";
    private static final String kRequestBasePackageID = "hybridPackageInfoID";
    private static final String kRequestProductName = "productCode";

    /**
     * Shared static list, cleared and refilled on each full request: product names found in
     * inAppPackageInfoDict but in neither the downloaded nor the in-app version list.
     */
    private static ArrayList<String> g_notInAppProductList = new ArrayList<>();

    /**
     * Log label: the production text in the product environment, otherwise a test label that
     * includes the current network environment name.
     */
    private static String getEnv() {
        return Env.isProductEnv() ? "生产包" : "测试包-" + (Env.getNetworkEnvType().getName()) + "环境";
    }

    /**
     * Records a success metric whose value is the number of returned packages. Outside production,
     * or when xlg logging is on, it also writes a readable list sorted case-insensitively by
     * productCode.
     */
    private static void logPackageListSuccess(ArrayList<PackageModel> list, String productName) {
        HashMap<String, Object> properties = new HashMap<>();
        ArrayList<String> toDownloadList = new ArrayList<>();
        if (list != null) {
            for (PackageModel item : list) {
                toDownloadList.add("[" + item.productCode + "-" + item.hybridPackageInfoID + "]=>" + item.pkgURL);
            }
        }
        // A null or empty list is reported as isEmpty=true instead of a download list.
        if (toDownloadList.size() > 0) {
            properties.put("toDownloadList", toDownloadList);
        } else {
            properties.put("isEmpty", "true");
        }
        if (!StringUtil.emptyOrNull(productName)) {
            properties.put("productName", productName);
        }
        LogUtil.logMetric("o_h5_package_list_success", toDownloadList.size(), properties);


        if (!Env.isProductEnv() || LogUtil.xlgEnabled()) {
            String text = "增量服务成功，返回:" + toDownloadList.size() + "条数据, list=";
            if (list != null && list.size() > 0) {
                // Sorts a copy, so the list later passed to the callback keeps the service's
                // order.
                ArrayList<PackageModel> sortedList = new ArrayList<>();
                sortedList.addAll(list);
                Collections.sort(sortedList, new Comparator<PackageModel>() {
                    @Override
                    public int compare(PackageModel packageModel, PackageModel t1) {
                        return packageModel.productCode.compareToIgnoreCase(t1.productCode);
                    }
                });
                int i = 1;
                for (PackageModel item : sortedList) {
                    text += "\n" + i + ": " + item.productCode + "-" + item.hybridPackageInfoID + "=>" + item.pkgURL;
                    i += 1;
                }
            } else {
                // No packages returned in a debug build may mean a wrong download environment, so
                // a hint is shown.
                PackageLogUtil.showPackageDownloadEnvErrorIfNeed();
            }
            PackageLogUtil.xlgLog("增量服务成功，返回:" + toDownloadList.size() + "条数据, list=" + text + "\n");
        }
    }

    private static final String WEBAPP_ORIGINAL_ENV = "envd";

    private static class HybridPackageSOARequest extends BaseHTTPRequest {

        /**
         * True only when the request targets a single named product.
         */
        private boolean requestedOnly = false;
        private ArrayList<HashMap<String, Object>> requestHybirdPKGList;
        private String appID;
        private String buildId;
        private String evnCode;

        public HybridPackageSOARequest(String productName) {
            appID = AppInfoConfig.getAppId();
            evnCode = PackageUtil.getInAppPackageEnv();
            buildId = ctrip.android.basebusiness.env.Package.getPackageBuildID();

            // A null or empty name means a full request over every product.
            if (StringUtil.emptyOrNull(productName)) {
                //全量请求, 所有产品
                requestHybirdPKGList = allRequestedProductListV2();
                requestedOnly = false;
            } else {
                //单独请求指定产品
                String originalPkgId = PackageUtil.inAppFullPkgIdForProduct(productName);
                PackageModel lastDownloadedModel = PackageDBUtil.getLastDownloadPackageModelForProduct(productName);
                // Without a download record the newest ID is empty; if it converts to zero or
                // less, makeRequestItem falls back to the base ID.
                String newestPkgId = lastDownloadedModel != null ? lastDownloadedModel.packageID : "";
                HashMap<String, Object> requestItem = makeRequestItem(productName, originalPkgId, newestPkgId);
                requestHybirdPKGList = new ArrayList<>();
                requestHybirdPKGList.add(requestItem);
                requestedOnly = true;
            }

            //强制更新配置
            Pair<String, Boolean> forceUpdateSetting = PackageManager.getForceUpdateSettings();
            // When forcing is on, the environment code comes from the setting's name: FAT or UAT
            // when it matches case-insensitively, PRD otherwise. For example, "uat" gives "UAT".
            if (forceUpdateSetting.second) {
                //强制获取全量增量包
                if (StringUtil.equalsIgnoreCase(Env.eNetworkEnvType.FAT.getName(), forceUpdateSetting.first)) {
                    evnCode = "FAT";
                } else if (StringUtil.equalsIgnoreCase(Env.eNetworkEnvType.UAT.getName(), forceUpdateSetting.first)) {
                    evnCode = "UAT";
                } else {
                    evnCode = "PRD";
                }
                //全量包ID=0，递增ID=0
                if (requestHybirdPKGList != null) {
                    // Every base and newest ID is set to 0, so the service treats each product as
                    // having nothing installed.
                    for (HashMap<String, Object> item : requestHybirdPKGList) {
                        if (item != null) {
                            item.put("hybridPackageInfoID", 0);
                            item.put("newestHybridPackageInfoID", 0);
                        }
                    }
                }
            }

            // Debug-only log of the outgoing items sorted by product code. Each item prints "gID"
            // when both IDs match, or "gID-->nID", such as "5-->8", when they differ.
            if (!Env.isProductEnv() || LogUtil.xlgEnabled()) {
                ArrayList<HashMap<String, Object>> toSortedPkgList = new ArrayList<>();
                toSortedPkgList.addAll(requestHybirdPKGList);
                Collections.sort(toSortedPkgList, new Comparator<HashMap<String, Object>>() {
                    @Override
                    public int compare(HashMap<String, Object> item1, HashMap<String, Object> item2) {
                        return ((String) item1.get("productCode")).compareToIgnoreCase((String) item2.get("productCode"));
                    }
                });

                int i = 0;
                ArrayList<String> logLines = new ArrayList<>();
                for (HashMap<String, Object> item : toSortedPkgList) {
                    i += 1;
                    // These casts rely on makeRequestItem and the force-update branch both storing
                    // the IDs as Integer.
                    int gID = (Integer) item.get("hybridPackageInfoID");
                    int nID = (Integer) item.get("newestHybridPackageInfoID");
                    String IDDesc = gID == nID ? ("" + gID) : (gID + "-->" + nID);
                    logLines.add("\n" + i + ":" + (String) item.get("productCode") + ", "+ IDDesc );
                }

                PackageLogUtil.xlgLog("【" + getEnv() + "】发起增量服务V2，request=" + logLines.toString());
            }
        }

        @Override
        public String getPath() {
            // Exactly one item selects the single-product endpoint, even for a full request that
            // yields only one product.
            if (requestHybirdPKGList != null && requestHybirdPKGList.size() == 1) {
                 return "12378/json/getRequestedPackages";
            } else {
                return "12378/json/gepackages";
            }
        }
    }

    public static class H5PackageServiceResponse extends BaseHTTPResponse {

        /**
         * Packages the service reports as available; the success callback treats null the same as
         * empty.
         */
        public ArrayList<PackageModel> hybridPackageList;
    }

    /**
     * 根据当前bundle等包下载情况请求增量bundle服务
     */
    public static void internalSendNewestRequestWithPackages(final String packageProductName, final PackageRequestListener callback) {

        // The log shows "All" for a null name; an empty name also triggers a full request but is
        // logged as empty.
        String logString = "---------------发送增量服务(" + getEnv() + "-" + (packageProductName != null ? packageProductName : "All") + ")------------";
        PackageLogUtil.xlgLog(logString);
        LogUtil.d("downloadPackages:" + logString);

        // The callback keeps this instance so it can read the sent items back and copy each
        // product's base ID onto the returned models.
        final HybridPackageSOARequest pkgSOARequest = new HybridPackageSOARequest(packageProductName);

        SOAHTTPHelperV2.HttpCallback httpCallback = new SOAHTTPHelperV2.HttpCallback<H5PackageServiceResponse>() {
            @Override
            public void onSuccess(H5PackageServiceResponse response) {
                ArrayList<PackageModel> list = response.hybridPackageList;
                logPackageListSuccess(list, packageProductName);

                if (callback != null) {
                    if (list != null && list.size() > 0) {
                        ArrayList<HashMap<String, Object>> requestHybirdPKGList = pkgSOARequest.requestHybirdPKGList;
                        for (PackageModel model : list) {
                            // Plugin models keep the productName sent by the service; every other
                            // type uses productCode as its productName.
                            if (!"Plugin".equalsIgnoreCase(model.packageType)) {
                                model.productName = model.productCode;
                            }
                            model.setPkgId(model.hybridPackageInfoID);
                            //对返回的包数据填充请求时的基准包id
                            for (HashMap<String, Object> dict : requestHybirdPKGList) {
                                if (model.productCode.equalsIgnoreCase((String) dict.get(kRequestProductName))) {
                                    model.requestPkgID = "" + dict.get(kRequestBasePackageID);
                                    break;
                                }
                            }
                        }
                        //success
                        callback.onPackageRequestCallback(list, null);
                    } else {
                        //no package need to update
                        Error error = new Error(-104, ERROR_NO_NEW_HYBRID_PACKAGE);
                        callback.onPackageRequestCallback(null, error);
                    }
                }
            }

            @Override
            public void onFailed(BaseHTTPRequest request, Exception e) {
                PackageLogUtil.xlgLog("----增量服务失败!");
                HashMap<String, String> properties = new HashMap<>();
                if (!StringUtil.emptyOrNull(packageProductName)) {
                    properties.put("productName", packageProductName);
                }
                // The error description and the optional product name go into the failure metric.
                properties.put("errorDesc", e.getLocalizedMessage());
                LogUtil.logMetrics("o_h5_package_list_failed", 0, properties);

                if (callback != null) {
                    String msg = e.getLocalizedMessage();
                    // The listener gets code -923 with the exception's message, or "HTTP_ERROR"
                    // when that message is empty.
                    Error error = new Error(-923, TextUtils.isEmpty(msg) ? "HTTP_ERROR" : msg);
                    callback.onPackageRequestCallback(null, error);
                }
            }
        };

        SOAHTTPHelperV2.getInstance().sendRequest(pkgSOARequest, H5PackageServiceResponse.class, httpCallback);
    }

    /**
     * Returns null only for a null productName. Negative IDs are clamped to 0, and a newest ID of
     * 0 is replaced by the base ID. For example, base "7" with newest "0" gives 7 and 7; base "-3"
     * with newest "9" gives 0 and 9.
     */
    private static HashMap<String, Object> makeRequestItem(String productName,
                                                           String basePkgId, String newestPkgId) {
        if (productName == null) return null;
        //默认本地是基准版本
        int gID = StringUtil.toInt(basePkgId);
        int nID = StringUtil.toInt(newestPkgId);
        if (gID < 0) {
            gID = 0;
        }
        if (nID < 0) {
            nID = 0;
        }
        if (nID == 0) {
            //如果nID为0，nID置为gID
            nID = gID;
        }
        HashMap<String, Object> requestDict = new HashMap<>();
        requestDict.put(kRequestProductName, productName);
        requestDict.put(kRequestBasePackageID, gID);
        requestDict.put(kRequestNewestPackageID, nID);
        return requestDict;
    }

    /**
     * Returns the shared list itself, so it holds whatever the latest full request left in it.
     */
    public static ArrayList<String> notInAppProductList() {
        return g_notInAppProductList;
    }

    //汇总已下载包、内置包和下载历史，生成请求列表
    private static ArrayList<HashMap<String, Object>> allRequestedProductListV2() {
        // Downloaded full packages go first, followed by in-app packages whose productName matches
        // no downloaded one case-insensitively.
        ArrayList<PackageModel> allDownloadedModels = PackageUtil.getDownloadedFullPackageModels();
        ArrayList<PackageModel> inAppProductModelList = PackageUtil.getInAppPackagesVersionConfigV2();
        ArrayList<PackageModel> pkgListNewestVersion = new ArrayList<>();
        if (allDownloadedModels != null && allDownloadedModels.size() > 0) {
            //已下载的包，放在最前面
            pkgListNewestVersion.addAll(allDownloadedModels);
        }
        for (PackageModel pkg : inAppProductModelList) {
            boolean downloaded = false;
            for (PackageModel pkg2 : allDownloadedModels) {
                if (pkg.productName.equalsIgnoreCase(pkg2.productName)) {
                    downloaded = true;
                    break;
                }
            }
            if (!downloaded) {
                pkgListNewestVersion.add(pkg);
            }
        }

        //内置包信息中存在但列表中没有的产品，以ID 0占位并记录
        g_notInAppProductList.clear();
        // Products listed in the in-app info but in neither list get a placeholder whose package
        // ID is set to "0", and their names are recorded as not in the app.
        HashMap<String, PackageModel> pkgs = PackageUtil.inAppPackageInfoDict();
        if (pkgs != null) {
            ArrayList<PackageModel> toRemoves = new ArrayList<>(pkgs.values());
            for (PackageModel pkg : toRemoves) {
                boolean find = false;
                for (PackageModel pkg2 : pkgListNewestVersion) {
                    if (pkg2.productName.equalsIgnoreCase(pkg.productName)) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    PackageModel placeholePkgItem = new PackageModel();
                    placeholePkgItem.setPkgId("0");
                    placeholePkgItem.productName = pkg.productName;
                    pkgListNewestVersion.add(placeholePkgItem);
                    g_notInAppProductList.add(pkg.productName);
                }
            }
        }

        //当前app版本内所有包每个产品的最新版本号
        ArrayList<HashMap<String, Object>> pkgListRequestModel = new ArrayList<>();
        ArrayList<PackageModel> pkgDownloadHistory = PackageDBUtil.getAllDownloadedHistoryModelList();

        for (PackageModel item : pkgListNewestVersion) {
            //当前包版本
            String newestID = item.packageID;
            //下载历史中同产品版本更高时，使用历史版本号
            for (PackageModel historyItem : pkgDownloadHistory) {
                if (item.productName.equalsIgnoreCase(historyItem.productName)) {
                    if (StringUtil.toInt(historyItem.packageID) > StringUtil.toInt(item.packageID)) {
                        newestID = historyItem.packageID;
                    }
                    break;
                }
            }

            HashMap<String, Object> requestDict =
                    makeRequestItem(item.productName, item.packageID, newestID);
            pkgListRequestModel.add(requestDict);
        }

        //下载历史中的Bundle、Plugin、Hotfix包以基准版本号0请求
        for (PackageModel pkg : pkgDownloadHistory) {
            // Each Bundle, Plugin or Hotfix history entry is added again with base 0 and its
            // history ID as the newest. Such an entry may repeat a product already in the list,
            // and the longer list then goes to the multi-product endpoint.
            if ("Bundle".equalsIgnoreCase(pkg.packageType)
                    || "Plugin".equalsIgnoreCase(pkg.packageType)
                    || "Hotfix".equalsIgnoreCase(pkg.packageType)) {
                HashMap<String, Object> requestDict =
                        makeRequestItem(pkg.productName, "0", pkg.packageID);
                pkgListRequestModel.add(requestDict);
            }
        }

        return pkgListRequestModel;
    }
}

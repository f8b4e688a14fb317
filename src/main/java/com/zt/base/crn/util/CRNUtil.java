/*
 * Opens CRN pages and reports package versions. switchCRNPageWithData feeds switchCRNPage, which
 * calls openCRNPage. openCRNPage passes the URL through handelCRNPath, which may redirect it to
 * the debug bundle server set in CRNDebugConfig, and then sends it to the Bus
 * 'reactnative/START_CRN_CONTAINER' action. getPreInstalledCRNList merges downloaded full
 * packages, version config, in-app package info and download history into maps built by
 * makeRequestItem. preLoad warms six business instances on the main thread after a delay.
 */
package com.zt.base.crn.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.UiThreadUtil;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.crn.cache.CRNSessionCacheManager;
import com.zt.base.crn.page.CRNPage;
import com.zt.base.utils.SYLog;

import ctrip.android.bus.Bus;
import ctrip.android.pkg.PackageDBUtil;
import ctrip.android.pkg.PackageModel;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CRNUtil {
    /**
     * switchCRNPage prepends this base to relative page names. It ends in '?', so the appended
     * page text becomes the start of the query string.
     */
    private static final String BASE_ANDROID_CRN_URL = "http://10.32.122.131:5389/index.android.bundle?";

    /**
     * Holds the config singleton, so values changed later through its setters are seen by
     * handelCRNPath.
     */
    private static CRNDebugConfig sDebugConfig = CRNDebugConfig.get();

    /**
     * 不带参数
     */
    public static boolean openCRNPage(Context activity, String url) {
        if (PatchDispatcher.getPatch(1594, 1) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1594, 1).dispatch(1, new Object[]{activity, url}, null)).booleanValue();
        }
        return openCRNPage(activity, url, null);
    }

    /**
     * 可以带参数的打开CRN
     */
    public static boolean openCRNPage(Context activity, String url, Object extra) {
        if (PatchDispatcher.getPatch(1594, 2) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1594, 2).dispatch(2, new Object[]{activity, url, extra}, null)).booleanValue();
        }
        Object obj = Bus.callData(activity, "reactnative/START_CRN_CONTAINER", new Object[]{handelCRNPath(url), extra});
        // Success only when Bus returns a Boolean true. Null or any other type counts as false.
        return (obj instanceof Boolean) && (Boolean) obj;
    }

    /**
     * 打开新的ReactNative页面
     *
     * @param activity   当前的活动视图
     * @param pagePath   需要打开的ReactNative页面路径
     * @param pageParams 页面参数
     */
    public static void switchCRNPage(Context activity, @CRNPage String pagePath, JSONObject pageParams) {
        if (PatchDispatcher.getPatch(1594, 3) != null) {
            PatchDispatcher.getPatch(1594, 3).dispatch(3, new Object[]{activity, pagePath, pageParams}, null);
        } else if (TextUtils.isEmpty(pagePath)) {
            LogUtil.e("empty pagePath, please check your input");
        } else {
            StringBuilder url = new StringBuilder("");
            // Paths starting with 'http' or '/' are used unchanged; anything else is treated as a
            // relative name. For example, 'abc' becomes base + 'abc&CRNType=1'.
            if (!(pagePath.startsWith("http") || pagePath.startsWith("/"))) {
                url.append(BASE_ANDROID_CRN_URL);
            }
            url.append(pagePath);
            // This is a case-sensitive substring test on pagePath, so any occurrence of 'CRNType'
            // stops the default from being added.
            if (!pagePath.contains("CRNType")) { //添加默认的CRNType
                url.append("&CRNType=1");
            }
            if (pageParams != null) {
                // Each entry becomes '&key=value' using the value's string form, and neither part
                // is URL-encoded.
                for (Map.Entry<String, Object> entry : pageParams.entrySet()) {
                    url.append("&");
                    url.append(entry.getKey());
                    url.append("=");
                    url.append(entry.getValue());
                }
            }

            openCRNPage(activity, url.toString());

        }
    }

    /**
     * 打开新的ReactNative页面，数据存入会话缓存后以key传递
     *
     * @param activity 当前的活动视图
     * @param pagePath 需要打开的ReactNative页面路径
     * @param object   页面数据
     */
    public static void switchCRNPageWithData(Context activity, @CRNPage String pagePath, Object object) {
        if (PatchDispatcher.getPatch(1594, 4) != null) {
            PatchDispatcher.getPatch(1594, 4).dispatch(4, new Object[]{activity, pagePath, object}, null);
        } else {
            JSONObject jsonParams = new JSONObject();
            // Only the session-cache key travels in the URL, as '&key=...'. The page must read the
            // object back from CRNSessionCacheManager with that key.
            String key = CRNSessionCacheManager.getInstance().addSessionCache(object);
            jsonParams.put("key", key);

            switchCRNPage(activity, pagePath, jsonParams);
        }
    }

    public static void switchCRNPageWithInitParams(Context activity, @CRNPage String pagePath, Object inittialProperties) {
        if (PatchDispatcher.getPatch(1594, 5) != null) {
            PatchDispatcher.getPatch(1594, 5).dispatch(5, new Object[]{activity, pagePath, inittialProperties}, null);
        } else {
            // Unlike switchCRNPage, the path gets no base prefix and no CRNType. The object goes
            // to the container as the Bus extra.
            openCRNPage(activity, pagePath, inittialProperties);
        }
    }

    /**
     * 实现本地调试crn功能
     */
    private static String handelCRNPath(String path) {
        if (PatchDispatcher.getPatch(1594, 6) != null) {
            return (String) PatchDispatcher.getPatch(1594, 6).dispatch(6, new Object[]{path}, null);
        }
        String address = sDebugConfig.getIPAddress();
        // Redirects only when all of these hold: IP mode is on, an address and a module are set,
        // the path starts with '/' and, ignoring case, with '/rn_' plus the module, and it
        // contains '?'. It is a prefix test, so '/rn_hotelx' also matches 'hotel'.
        if (sDebugConfig.isUseIPMode() && !TextUtils.isEmpty(address)) {
            String module = sDebugConfig.getUseIPModule();
            if (!TextUtils.isEmpty(module)) {
                String rule = "/rn_" + module;
                if (path.toLowerCase().startsWith(rule.toLowerCase()) && path.startsWith("/")) {
                    int index = path.indexOf("?");
                    if (index != -1) {
                        if (!address.startsWith("http")) {
                            address = "http://" + address;
                        }

                        address += "/index.android.bundle";
                        address += path.substring(index);
                        return address;
                    }
                }
            }
        }

        return path;
    }

    /**
     * 返回所有IAP产品包信息
     */
    public static ArrayList<HashMap<String, Object>> getPreInstalledCRNList() {
        if (PatchDispatcher.getPatch(1594, 7) != null) {
            return (ArrayList) PatchDispatcher.getPatch(1594, 7).dispatch(7, new Object[0], null);
        }
        ArrayList<PackageModel> UITestInstallList = PackageUtil.getDownloadedFullPackageModels();
        ArrayList<PackageModel> versionConfigList_ = PackageUtil.getInAppPackagesVersionConfigV2();

        // 0. 获取已下载的全量包信息
        // 1. 与versionConfig_对比，确保版本包信息更新
        // 2. 与inAppPackageInfoDict_(InApp包信息)进行对比，确保始终返回全量InApp列表
        // 3. 与数据库中下载记录进行比对，如果数据库中存储更加新版本的数据，也一并返回

        ArrayList<PackageModel> modelList = new ArrayList<>();
        if (UITestInstallList.size() > 0) {
            modelList.addAll(UITestInstallList);
        }

        // 1. 与versionConfig_对比
        // 全量包中没有的产品才加入
        for (PackageModel version : versionConfigList_) {
            boolean isValid = false;
            for (PackageModel full : UITestInstallList) {
                if (version.productName.equalsIgnoreCase(full.productName)) {
                    isValid = true;
                    break;
                }
            }
            if (!isValid) {
                modelList.add(version);
            }
        }

        // 2. 与InApp包信息类对比
        HashMap<String, PackageModel> inAppInfoMap = PackageUtil.inAppPackageInfoDict();
        // In-app products not yet covered get a placeholder with package id '0', so every in-app
        // product appears. The check is against modelList, which by now includes the
        // version-config additions.
        if (inAppInfoMap != null) {
            ArrayList<PackageModel> tempList = new ArrayList<>(inAppInfoMap.values());
            for (PackageModel inAppInfo : tempList) {
                boolean isValid = false;
                for (PackageModel model : modelList) {
                    if (model.productName.equalsIgnoreCase(inAppInfo.productName)) {
                        isValid = true;
                        break;
                    }
                }
                if (!isValid) {
                    PackageModel defaultModel = new PackageModel();
                    defaultModel.setPkgId("0");
                    defaultModel.productName = inAppInfo.productName;
                    modelList.add(defaultModel);
                }
            }
        }

        ArrayList<HashMap<String, Object>> resList = new ArrayList<>();
        // 3. 与数据库中下载记录进行比对
        // 如果数据库中存储更加新版本的数据，也一并返回
        ArrayList<PackageModel> downloadModelList = PackageDBUtil.getAllDownloadedHistoryModelList();

        for (PackageModel current : modelList) {
            String newestHybridPackageInfoID = current.packageID;
            // Only the first history entry with a matching name is examined. Its id replaces the
            // newest id only if its number is larger. For example, current '5' with history '8'
            // gives item (5, 8), while history '3' gives (5, 5).
            for (PackageModel downloaded : downloadModelList) {
                if (current.productName.equalsIgnoreCase(downloaded.productName)) {

                    if (StringUtil.toInt(downloaded.packageID) > StringUtil.toInt(current.packageID)) {
                        newestHybridPackageInfoID = downloaded.packageID;
                    }

                    break;
                }
            }
            HashMap<String, Object> requestItem = makeRequestItem(current.productName, current.packageID, newestHybridPackageInfoID);
            resList.add(requestItem);
        }

        // 检查是否是Bundle、Plugin或者Hotfix，如果是则需要比对，获取到IAP更新列表
        for (PackageModel downloaded : downloadModelList) {
            // Every history entry of type Bundle, Plugin or Hotfix adds a further item with id 0
            // and its own id as newest, even if the same product already has an item above.
            if ("Bundle".equalsIgnoreCase(downloaded.packageType)
                    || "Plugin".equalsIgnoreCase(downloaded.packageType)
                    || "Hotfix".equalsIgnoreCase(downloaded.packageType)) {

                HashMap<String, Object> requestItem = makeRequestItem(downloaded.productName, "0",
                        downloaded.packageID);
                resList.add(requestItem);
            }
        }
        return resList;
    }

    private static HashMap<String, Object> makeRequestItem(String productCode, String ID, String NewestID) {
        if (PatchDispatcher.getPatch(1594, 8) != null) {
            return (HashMap) PatchDispatcher.getPatch(1594, 8).dispatch(8, new Object[]{productCode, ID, NewestID}, null);
        }
        // A null product code returns null, and the callers add that null to the list unchanged.
        if (productCode == null) {
            return null;
        }
        int pID = StringUtil.toInt(ID);
        int pNID = StringUtil.toInt(NewestID);

        // Negative ids become 0, and a newest id of 0 falls back to the current id. For example,
        // ('p','7','0') gives {p, 7, 7} and ('p','-1','4') gives {p, 0, 4}.
        if (pID < 0) {
            pID = 0;
        }

        if (pNID < 0) {
            pNID = 0;
        }
        if (pNID == 0) {
            pNID = pID;
        }

        HashMap<String, Object> item = new HashMap<String, Object>();
        item.put("productCode", productCode);
        item.put("hybridPackageInfoID", pID);
        item.put("newestHybridPackageInfoID", pNID);
        return item;
    }

    public static void preLoad() {
        if (PatchDispatcher.getPatch(1594, 9) != null) {
            PatchDispatcher.getPatch(1594, 9).dispatch(9, new Object[0], null);
        } else {
            // Posting to the main looper with a 1500 ms delay runs the preloads on the UI thread
            // after preLoad has returned.
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The Runnable has its own dispatch check and passes itself as the target,
                    // separate from preLoad's own check.
                    if (PatchDispatcher.getPatch(1595, 1) != null) {
                        PatchDispatcher.getPatch(1595, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    // Each URL names a module, reuseInstance=1 and an initial page. All six share
                    // one try, so a Throwable from one preload skips the ones after it.
                    try {

                        CRNInstanceManager.preloadReactInstanceBusiness(new CRNURL("/rn_train/index.android.js?CRNModuleName=train&CRNType=1&reuseInstance=1&initialPage=stationScreen"));

                        CRNInstanceManager.preloadReactInstanceBusiness(new CRNURL("/rn_robTicket/index.android.js?CRNModuleName=RobTicket&CRNType=1&reuseInstance=1&initialPage=cancleGrab"));

                        CRNInstanceManager.preloadReactInstanceBusiness(new CRNURL("/rn_member/index.android.js?CRNModuleName=member&CRNType=1&reuseInstance=1&initialPage=ztMember"));

                        CRNInstanceManager.preloadReactInstanceBusiness(new CRNURL("/rn_flight/index.android.js?CRNModuleName=Flight&CRNType=1&reuseInstance=1&initialPage=robInput"));

                        CRNInstanceManager.preloadReactInstanceBusiness(new CRNURL("/rn_hotel/index.android.js?CRNModuleName=Hotel&CRNType=1&reuseInstance=1&initialPage=hotelInfo"));

                        CRNInstanceManager.preloadReactInstanceBusiness(new CRNURL("/rn_bus/index.android.js?CRNModuleName=Bus&CRNType=1&reuseInstance=1&initialPage=CityList"));

                    } catch (Throwable e) {
                        SYLog.error(e.getMessage());
                    }
                }
            }, 1500);
        }
    }
}

/*
 * Fetches lists of available offline packages from the server through PackageListRequest, keeps
 * the latest model for each product in a static map, filters and orders the lists, and hands them
 * to PackageDownloader. On the app-start path, requestAndDownloadH5PackageListForAppStart re-arms
 * a five-minute repeat through delayTaskRunnable on the main handler. It then requests the full
 * list, appends in-app high-level packages that were never downloaded, and runs the type/version
 * filter and then the priority filter before downloading. On the per-product path,
 * downloadNewestPackageWithTimeoutForProduct races a main-thread timeout against either a running
 * download or downloadNewestPackageForProduct. Force-update settings live in the downloader's
 * SharedPreferences.
 */
package ctrip.android.pkg;

import android.content.SharedPreferences;
import android.util.Pair;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pkg.util.PackageCacheUtil;
import ctrip.android.pkg.util.PackageLogUtil;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * 离线包H5管理类
 */
public class PackageManager {

    /**
     * Product code of the x86 React Native .so package; filterDownloadList skips a package with
     * this code on ARM devices, comparing against the same literal.
     */
    public static final String SO_X86_REACTNATIVE_PACKAGE = "so_x86_reactnative";

    /**
     * Private and only ever set to true, so the app-start request gets at most one delayed retry
     * for the life of the process.
     */
    private static boolean retryWhenFirstLoadErrorFlag = false;

    /**
     * Latest server response per productCode, with a later save overwriting an earlier one.
     * Readers look it up by productName, which matches because the PackageModel constructors copy
     * productName into productCode.
     */
    private static HashMap<String, PackageModel> g_ResponsePackagesDict = new HashMap<>();


    /**
     * A package that is not Hotfix or Bundle passes filterDownloadListForMaxRequestCountV3 only if
     * its priorityLeve is below this, unless it is a common package; for example 9 passes and 10
     * does not.
     */
    public static final int kMaxMustDownloadPriporty = 10;




    /* 此方法用于拉取增量 */
    public static synchronized void requestNewestPackageForProduct(String productName,PackageRequestListener callback) {

        // An empty or null name returns without ever invoking the callback.
        if (StringUtil.emptyOrNull(productName)) {
            return;
        }

        // The wrapper only forwards the result; on this path nothing is saved to
        // g_ResponsePackagesDict and nothing is downloaded.
        PackageListRequest.internalSendNewestRequestWithPackages(productName, new PackageRequestListener() {
            @Override
            public void onPackageRequestCallback(ArrayList<PackageModel> packages, Error error) {
                if (callback != null) {
                    callback.onPackageRequestCallback(packages, error);
                }
            }
        });
    }

    /**
     * Removing any pending delayTaskRunnable before posting keeps at most one queued, so repeated
     * app-start calls push the next run back instead of stacking runs. The delay is 300000 ms.
     */
    private static void schedulePackageListRequestLoop() {

        try {
            ThreadUtils.getMainHandler().removeCallbacks(delayTaskRunnable);

            long duration = 5 * 60 * 1000;

            ThreadUtils.getMainHandler().postDelayed(delayTaskRunnable, duration);
        } catch (Exception e) {
            LogUtil.d("error when schedulePackageListRequestLoop", e);
        }
    }

    /**
     * Keyed by productCode, so a later package with the same code replaces the earlier one; a null
     * or empty list changes nothing.
     */
    private static synchronized void saveResponsePackageListToCacheDict(ArrayList<PackageModel> packages) {
        if (packages == null || packages.size() == 0) {
            return;
        }

        for (PackageModel pkg : packages) {
            g_ResponsePackagesDict.put(pkg.productCode, pkg);
        }

    }

    /**
     * Returns null for an empty name or for a product that has never appeared in a saved response.
     */
    public static PackageModel packageModelFromServerResponse(String productName) {
        if (StringUtil.emptyOrNull(productName)) {
            return null;
        }

        return g_ResponsePackagesDict.get(productName);
    }

    /**
     * Drops Plugin packages, and the x86 RN .so package on ARM. Hotfix and Bundle packages come
     * first in ascending dataVersion, then all other kept packages in descending dataVersion.
     * Example: Hotfix v3, Hybrid v5, Bundle v1, Hybrid v7 becomes Bundle v1, Hotfix v3, Hybrid v7,
     * Hybrid v5. Null input gives null.
     */
    private static ArrayList<PackageModel> filterDownloadList(ArrayList<PackageModel> originList) {

        if (originList == null) {
            return null;
        }

        //跳过ARM机器上的x86 so包以及插件包
        boolean isArmCPU = DeviceUtil.isARMCPU(FoundationContextHolder.context);

        ArrayList<PackageModel> middleList = new ArrayList<>();

        ArrayList<PackageModel> toBeDownloadPackages = new ArrayList<>();

        for (PackageModel model : originList) {

            // The empty branch leaves matching packages out of both lists.
            if ((isArmCPU && "so_x86_reactnative".equalsIgnoreCase(model.productCode)) || "Plugin".equalsIgnoreCase(model.packageType)) {

            } else {
                if ("Hotfix".equalsIgnoreCase(model.packageType) || "Bundle".equalsIgnoreCase(model.packageType)) {
                    toBeDownloadPackages.add(model);
                } else {
                    middleList.add(model);
                }
            }
        }

        if (middleList.size() > 1) {
            Collections.sort(middleList, new Comparator() {

                @Override
                public int compare(Object lhs, Object rhs) {

                    PackageModel package1 = (PackageModel) lhs;
                    PackageModel package2 = (PackageModel) rhs;

                    int v1 = package1.dataVersion;
                    int v2 = package2.dataVersion;
                    // Descending order: a higher dataVersion sorts first.
                    return v1 > v2 ? -1 : (v1 == v2 ? 0 : 1);

                }
            });
        }

        if (toBeDownloadPackages.size() > 1) {

            Collections.sort(toBeDownloadPackages, new Comparator() {

                @Override
                public int compare(Object lhs, Object rhs) {

                    PackageModel package1 = (PackageModel) lhs;
                    PackageModel package2 = (PackageModel) rhs;

                    int v1 = package1.dataVersion;
                    int v2 = package2.dataVersion;
                    // Ascending order, the reverse of the comparator above.
                    return v1 > v2 ? 1 : (v1 == v2 ? 0 : -1);

                }
            });
        }


        // Hotfix/Bundle entries stay ahead of all other types in the returned list.
        toBeDownloadPackages.addAll(middleList);

        return toBeDownloadPackages;
    }


    /* 进一步过滤本轮的下载列表。
     * 对于非Hotfix/Bundle类型，要求priority小于10，或者是公共包。
     */
    private static ArrayList<PackageModel> filterDownloadListForMaxRequestCountV3(ArrayList<PackageModel> originList) {

        // Null or empty input is returned unchanged.
        if (originList == null || originList.size() == 0) {
            return originList;
        }

        ArrayList<PackageModel> filteredList = new ArrayList<>();
        for (PackageModel model : originList) {
                // 热修包和Bundle包不受priority限制
                if ("Hotfix".equalsIgnoreCase(model.packageType) || "Bundle".equalsIgnoreCase(model.packageType)) {
                    filteredList.add(model);
                } else if (model.priorityLeve < kMaxMustDownloadPriporty || PackageInstallManager.isCommonPackageForProductName(model.productName)) {
                    // PackageModel's JSON constructor parses priority with 100 as the fallback,
                    // which is above the threshold, so such a package is kept only when it is a
                    // common package.
                    filteredList.add(model);
                }
        }

        originList = filteredList;


        return originList;
    }

    /**
     * True when a server response is cached for the name and either the product has no download
     * record or the cached URL differs, ignoring case, from the last downloaded one. A cached
     * response with a null pkgURL counts as new only when there is no download record.
     */
    public static boolean hasCachedResponsePackageModelFroProductName(String productName) {

        PackageModel pkg = g_ResponsePackagesDict.get(productName);
        if (pkg != null) {

            PackageModel cachedPkg = PackageDBUtil.getLastDownloadPackageModelForProduct(productName);
            if (cachedPkg == null) {
                return true;
            }

            if (pkg.pkgURL != null && !pkg.pkgURL.equalsIgnoreCase(cachedPkg.pkgURL)) {

                return true;
            }
        }

        return false;
    }


    private static void handleResponsePackageListForAppStartV3(ArrayList<PackageModel> packages) {
        if (packages == null || packages.size() == 0) {
            return;
        }

        // Saved before filtering, so Plugin and low-priority packages can still be found through
        // packageModelFromServerResponse and downloadNewestPackageForProduct.
        saveResponsePackageListToCacheDict(packages);

        //过滤包类型并按版本号排序
        packages = filterDownloadList(packages);

        //按优先级过滤
        packages = filterDownloadListForMaxRequestCountV3(packages);

        // The downloader receives the list in the order set by filterDownloadList.
        PackageDownloader.getInstance().startDownloadHybridPackagesV2(packages);

    }


    /**
     * Per-product download with no type or priority filtering. When fromLocalCahceDict is true,
     * the models came from the cache map or the in-app full package, so they are neither saved
     * again nor logged.
     */
    private static void handleResponsePackageListForBusiness(ArrayList<PackageModel> packages, boolean fromLocalCahceDict) {

        if (packages == null || packages.size() == 0) {
            return;
        }

        //如果不是缓存中
        if (!fromLocalCahceDict) {

            saveResponsePackageListToCacheDict(packages);

            // Logs outside production, or when xlg logging is enabled.
            if (!Env.isProductEnv() || LogUtil.xlgEnabled()) {
                PackageLogUtil.xlgLog("[For Business]请求到最新增量" + packages.size() + "条, list=" + packages.toString());
            }

        }

        PackageDownloader.getInstance().startDownloadHybridPackagesV2(packages);

    }


    public static synchronized void requestAndDownloadH5PackageListForAppStart() {

        // The repeat is re-armed before the request, so the loop continues even if this request
        // never calls back.
        schedulePackageListRequestLoop();

        PackageListRequest.internalSendNewestRequestWithPackages(null, new PackageRequestListener() {
            @Override
            public void onPackageRequestCallback(ArrayList<PackageModel> packages, Error error) {

                ArrayList<PackageModel> neverDownloadedInAppHighLevelPackages;

                // A null list is treated as empty so in-app packages can still be appended.
                if (packages == null) {
                    packages = new ArrayList<>();
                }

                // 追加从未下载过的内置高优先级包
                neverDownloadedInAppHighLevelPackages = PackageUtil.getNeverDownloadedInAppHighLevelPackages();

                if (neverDownloadedInAppHighLevelPackages != null) {

                    // removeAll uses PackageModel.equals (productId plus case-insensitive
                    // productName), so when the server returns the same product, its entry is kept
                    // and the in-app copy is dropped.
                    neverDownloadedInAppHighLevelPackages.removeAll(packages);

                    packages.addAll(neverDownloadedInAppHighLevelPackages);
                }

                // With nothing to download, a non-null error whose desc is not
                // NO_NEW_HYBRID_PACKAGE triggers one retry 5000 ms later. A NO_NEW_HYBRID_PACKAGE
                // or null error just logs zero packages.
                if (packages.size() > 0) {
                    handleResponsePackageListForAppStartV3(packages);
                } else if (error != null && !StringUtil.equalsIgnoreCase(error.desc, "NO_NEW_HYBRID_PACKAGE") && !retryWhenFirstLoadErrorFlag) {
                    retryWhenFirstLoadErrorFlag = true;
                    // "this" is the anonymous listener, so the retry repeats the same handling,
                    // including the in-app append.
                    final PackageRequestListener callback = this;
                    ThreadUtils.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PackageLogUtil.xlgLog("重新获取全部增量");
                            PackageListRequest.internalSendNewestRequestWithPackages(null, callback);
                        }
                    }, 5000l);
                } else {
                    PackageLogUtil.xlgLog("开始下载增量--总共" + 0 + "条");
                }
            }
        });

    }

    /**
     * Each call first clears the H5 download history through PackageDBUtil, whether enabling or
     * disabling. It then stores or removes the flag and the target env name; commit writes
     * synchronously.
     */
    public static void forceUpdatePackagesSwitch(Env.eNetworkEnvType targetEnv, boolean enable) {

        PackageDBUtil.deleteH5History();

        SharedPreferences.Editor sp = PackageCacheUtil.getPackageDownloaderSP().edit();

        if (enable) {
            sp.putBoolean("forceUpdatePackagesOpen", enable);
            sp.putString("forceUpdatePackagesEnv", targetEnv.getName());
        } else {
            sp.remove("forceUpdatePackagesOpen");
            sp.remove("forceUpdatePackagesEnv");
        }

        sp.commit();
    }


    /**
     * Returns (env name, enabled). With nothing stored, enabled is false and the env defaults to
     * the current network env name.
     */
    public static Pair<String, Boolean> getForceUpdateSettings() {
        SharedPreferences sp = PackageCacheUtil.getPackageDownloaderSP();

        boolean enable = sp.getBoolean("forceUpdatePackagesOpen", false);
        String envStr = sp.getString("forceUpdatePackagesEnv", Env.getNetworkEnvType().getName());

        return new Pair<>(envStr, enable);
    }


    /**
     * Resolves one product in one of several ways: reuse or re-download the cached server
     * response, report an existing work directory, download the first package from a fresh
     * request, or fall back to the in-app full package. If none applies, it reports error -10018.
     */
    private static void downloadNewestPackageForProduct(final String productName, boolean useCachedResponsePkg, PackageDownloadListener listener) {

        if (StringUtil.emptyOrNull(productName)) {
            return;
        }

        final PackageModel serverResponsePackage = g_ResponsePackagesDict.get(productName);
        // The cache is consulted only when the caller asks for it; otherwise the work directory or
        // a new request decides.
        if (useCachedResponsePkg && serverResponsePackage != null) {

            //标记为非服务器下发
            serverResponsePackage.isDownloadedFromServer = false;

            PackageModel lastPackage = PackageDBUtil.getLastDownloadPackageModelForProduct(productName);

            boolean isProductCacheExist = PackageUtil.isExistWorkDirForProduct(productName);
            // Re-downloads when there is no download record, the record's URL is null or differs
            // from the cached response, or the product's work directory is missing.
            if (lastPackage == null || lastPackage.pkgURL == null || !lastPackage.pkgURL.equalsIgnoreCase(serverResponsePackage.pkgURL) || !isProductCacheExist) {
                serverResponsePackage.downloadCallback = listener;
                ArrayList<PackageModel> packageList = new ArrayList<>();
                packageList.add(serverResponsePackage);
                handleResponsePackageListForBusiness(packageList, true);

            } else {
                if (listener != null) {
                    // Already installed from the cached URL: the listener gets the cached model
                    // and no error.
                    listener.onPackageDownloadCallback(serverResponsePackage, null);
                }
            }
        } else {

            // 如果这里已经下载
            boolean isProductCacheExist = PackageUtil.isExistWorkDirForProduct(productName);

            // An existing work directory counts as up to date without any version check, and the
            // listener gets a null model.
            if (isProductCacheExist) {
                if (listener != null) {
                    listener.onPackageDownloadCallback(null, null);
                }

            } else {
                PackageListRequest.internalSendNewestRequestWithPackages(productName, new PackageRequestListener() {
                    @Override
                    public void onPackageRequestCallback(ArrayList<PackageModel> packages, Error error) {

                        if (error == null && packages != null && packages.size() > 0) {
                            // Only the first returned package is used.
                            PackageModel model = packages.get(0);
                            model.downloadCallback = listener;
                            ArrayList<PackageModel> packageList = new ArrayList<>();
                            packageList.add(model);
                            handleResponsePackageListForBusiness(packageList, false);
                        } else {

                            PackageModel model = PackageUtil.getinAppFullPackageModelForProduct(productName);


                            if (model == null) {
                                // -10018 covers both a request error and an empty result when no
                                // in-app full package exists.
                                Error err = new Error(-10018, "Package-Request-Error");
                                if (listener != null) {
                                    listener.onPackageDownloadCallback(null, err);
                                }
                            } else {
                                //使用内置全量包
                                ArrayList<PackageModel> packageList = new ArrayList<>();
                                model.downloadCallback = listener;
                                packageList.add(model);

                                // Passing true keeps the in-app model out of
                                // g_ResponsePackagesDict.
                                handleResponsePackageListForBusiness(packageList, true);

                            }
                        }
                    }
                });
            }


        }
    }


    /**
     * Example: a product whose work directory exists gets 5000 ms, a new one 15000 ms, and an
     * empty name 5000 ms.
     */
    private static int getTimeoutIntervalForProduct(String productName) {

        if (StringUtil.emptyOrNull(productName)) {
            return 5 * 1000;
        }

        // 如果已经下载过了, 超时时间控制在5s否则15s
        return (PackageUtil.isExistWorkDirForProduct(productName) ? 5 : 15) * 1000;
    }

    public static void downloadNewestPackageWithTimeoutForProduct(final String productName, boolean useCachedResponsePkg, PackageDownloadListener listener) {
        // -1 tells the overload to take the timeout from getTimeoutIntervalForProduct.
        downloadNewestPackageWithTimeoutForProduct(productName, useCachedResponsePkg, -1, listener);
    }

    /**
     * The listener gets either the download result or a -401 timeout error, not both. Results are
     * posted to the main handler, so they check the flag on the same thread as the timeout
     * runnable.
     */
    public static void downloadNewestPackageWithTimeoutForProduct(final String productName, boolean useCachedResponsePkg, int timeout, final PackageDownloadListener listener) {

        // An empty name returns without posting a timeout or calling the listener.
        if (StringUtil.emptyOrNull(productName)) {
            return;
        }

        // Only -1 selects the default; any other value, including 0, is used as a delay in
        // milliseconds.
        if (timeout == -1) {
            timeout = getTimeoutIntervalForProduct(productName);
        }

        // Per-call flag: whichever of this call's timeout or result sets it first answers the
        // listener, and the other is ignored.
        final boolean[] answered = new boolean[1];

        final Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {

                if (!answered[0]) {
                    answered[0] = true;
                    ThreadUtils.getMainHandler().removeCallbacks(this);
                    Error err = new Error(-401, "Package_Request_Timeout", "请求最新包超时");
                    if (listener != null) {
                        listener.onPackageDownloadCallback(null, err);
                    }
                }

            }
        };

        // Posted before any download starts, so the timeout counts from this call.
        ThreadUtils.getMainHandler().postDelayed(timeoutRunnable, timeout);

        // If the product is already downloading, the call attaches to that download instead of
        // starting another.
        if (PackageDownloader.getInstance().isInDownloadingForProduct(productName)) {
            /* 产品正在下载中，只需要找到对应下载队列的task监听下载完成事件即可 */
            PackageDownloader.getInstance().addDownloadCallback(productName, new PackageDownloadListener() {
                @Override
                public void onPackageDownloadCallback(final PackageModel pkgModel, final Error error) {

                    ThreadUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            Error err = error;
                            if (error != null) {
                                // On this path any download error is rewrapped as -201, keeping
                                // the original desc.
                                err = new Error(-201, "增量文件下载失败", error.desc);
                            }

                            if (!answered[0]) {
                                answered[0] = true;
                                // Cancels the pending timeout so it cannot fire after this answer.
                                ThreadUtils.getMainHandler().removeCallbacks(timeoutRunnable);

                                if (listener != null) {
                                    listener.onPackageDownloadCallback(pkgModel, err);
                                }
                            }
                        }
                    });
                }
            });
        } else {
            downloadNewestPackageForProduct(productName, useCachedResponsePkg, new PackageDownloadListener() {
                @Override
                public void onPackageDownloadCallback(final PackageModel pkgModel, final Error error) {

                    ThreadUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            Error err = null;
                            if (error != null) {

                                err = error;

                                // A NO_NEW_HYBRID_PACKAGE domain becomes -301; other errors pass
                                // through unchanged.
                                if ("NO_NEW_HYBRID_PACKAGE".equalsIgnoreCase(error.domain)) {
                                    err = new Error(-301, "增量包地址请求失败");
                                }
                            }

                            if (!answered[0]) {
                                answered[0] = true;
                                ThreadUtils.getMainHandler().removeCallbacks(timeoutRunnable);
                                if (listener != null) {
                                    listener.onPackageDownloadCallback(pkgModel, err);
                                }
                            }
                        }
                    });
                }
            });
        }
    }


    /**
     * Each run repeats the full app-start request, which re-arms this runnable, and records a
     * metric.
     */
    private static Runnable delayTaskRunnable = new Runnable() {
        @Override
        public void run() {
            requestAndDownloadH5PackageListForAppStart();
            LogUtil.logMetrics("o_h5_delay_update_packages",1,null);

        }
    };
}

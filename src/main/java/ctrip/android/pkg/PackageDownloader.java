/*
 * Downloads hybrid packages over HTTP, with at most one download per product name at a time.
 * In-progress models are kept in a list that is only read or changed on the main thread. A request
 * has a 15 second timeout. A response is saved through PackageInstallManager, logged and reported,
 * and its result is posted to the main thread. A failure is retried after 3 seconds before it is
 * reported as Download_File. On completion the model leaves the list, and the result goes to the
 * model's downloadCallback, which addDownloadCallback can attach while it runs.
 */
package ctrip.android.pkg;

import android.os.Handler;
import android.os.Looper;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.http.CtripHTTPCallbackV2;
import ctrip.android.http.CtripHTTPClientV2;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.http.CtripHttpResponse;
import ctrip.android.pkg.util.PackageLogUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

public class PackageDownloader {
    /**
     * Shared instance, created lazily under a class lock.
     */
    private static PackageDownloader instance = null;
    /**
     * Bound to the main looper; every listener result is posted through it.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Models currently downloading. Entries are added in startDownloadHybridPackagesV2 and removed
     * in the completion listener, which runs from handler posts on the main thread.
     */
    private ArrayList<PackageModel> downloadingListV2 = new ArrayList<>();

    public static PackageDownloader getInstance() {
        if (null == instance) {
            synchronized (PackageDownloader.class) {
                if (null == instance) {
                    instance = new PackageDownloader();
                }
            }
        }
        return instance;
    }

    private static void internalDownloadHybridPackagesV2(final PackageModel model, final PackageDownloadListener listener) {
        if (model == null) {
            return;
        }
        if (!Env.isProductEnv()) {
        }

        PackageLogUtil.xlgLog("开始下载[" + model.productName + "],URL:" + model.pkgURL);

        // Set only on the first attempt, so durations logged after a retry cover the whole time
        // since the first request.
        if (model.startDownloadTimestamp == 0) {
            model.startDownloadTimestamp = System.currentTimeMillis();
        }

        HashMap<String, String> tagsMap = new HashMap<>();
        tagsMap.put("url", model.pkgURL);
        tagsMap.put("productName", model.productName);
        LogUtil.logMetrics("o_h5_start_download_pkg", 1, tagsMap);

        // 15 * 1000 ms, so 15 seconds.
        int mTimeOut = 15 * 1000;
        CtripHTTPClientV2.getInstance().asyncGetWithTimeout(model.pkgURL, null, new CtripHTTPCallbackV2() {
            @Override
            public void onFailure(CtripHttpFailure ctripHttpFailue) {
                handleDownloadFailedV2(model, listener);
            }

            @Override
            public void onResponse(CtripHttpResponse ctripHttpResponse) throws IOException {
                Response response = ctripHttpResponse.getResponse();
                handleDownloadResponseV2(response, model, listener);
            }
        }, mTimeOut);
    }

    private static void handleDownloadResponseV2(final Response response, final PackageModel model, final PackageDownloadListener resultListener) {
        if (model == null || response == null) {
            return;
        }

        // The save, metrics and status report come before the result is posted, so listeners only
        // hear about finished work.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // PackageError.None means success and is reported with a null error.
                final PackageError errorType = PackageInstallManager.saveDownloadedPackageV2(model, response);

                float duration = (System.currentTimeMillis() - model.startDownloadTimestamp) / 1000f;
                PackageLogUtil.logDownloadMetrics("o_h5_download_success", duration, model, errorType);
                PackageStatusReportRequest.reportPackageStatus(model, errorType);

                // Post to main thread
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (errorType == PackageError.None) {
                            resultListener.onPackageDownloadCallback(model, null);
                        } else {
                            // Uses the two-argument Error constructor, so the description also
                            // becomes the domain.
                            Error error = new Error(errorType.code, errorType.description);
                            resultListener.onPackageDownloadCallback(model, error);
                        }
                    }
                });

            }
        });
        // run() executes the body directly on the thread that delivered onResponse; no new thread
        // is started.
        thread.run();
    }

    private static void handleDownloadFailedV2(final PackageModel model, final PackageDownloadListener resultListener) {
        if (model == null) {
            return;
        }
        // A model whose retry count is still 0 gets one more attempt. After that attempt raises
        // the count to 1, the next failure is final.
        if (model.downloadRetryTimes >= 1) {
            float duration = (System.currentTimeMillis() - model.startDownloadTimestamp) / 1000f;
            PackageLogUtil.logDownloadMetrics("o_h5_download_failed", duration, model, PackageError.Download_File);

            PackageStatusReportRequest.reportPackageStatus(model, PackageError.Download_File);
            if (resultListener != null) {
                // The listener is called on the main thread, just as in the success path.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Error error = new Error(PackageError.Download_File.code, PackageError.Download_File.description);
                        resultListener.onPackageDownloadCallback(model, error);
                    }
                });
            }
        } else {
            // The retry runs on the main thread 3000 ms later. The count goes up just before the
            // new attempt, and the model, including its timestamp, is reused.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    model.downloadRetryTimes++;
                    internalDownloadHybridPackagesV2(model, resultListener);
                }
            }, 3000);
        }
    }

    /**
     * Ignored unless called on the main thread with a non-empty list. Products that are already
     * downloading are skipped, with names compared without regard to case.
     */
    public void startDownloadHybridPackagesV2(ArrayList<PackageModel> models) {
        if (models == null || models.size() == 0) {
            return;
        }
        if (!ThreadUtils.isMainThread()) {
            return;
        }
        PackageLogUtil.xlgLog("总共有" + models.size() + "个增量文件需要下载");
        for (final PackageModel tobeModel : models) {
            if (isInDownloadingForProduct(tobeModel.productName)) {
                continue;
            }

            downloadingListV2.add(tobeModel);
            // The listener captures tobeModel, so the callback attached to it, even one set later
            // by addDownloadCallback, receives the result with isDownloadedFromServer set.
            internalDownloadHybridPackagesV2(tobeModel, new PackageDownloadListener() {
                @Override
                public void onPackageDownloadCallback(PackageModel model, Error error) {
                    LogUtil.e("Finished Download....%@", model.productName);
                    downloadingListV2.remove(model);
                    if (tobeModel.downloadCallback != null) {
                        tobeModel.isDownloadedFromServer = true;
                        tobeModel.downloadCallback.onPackageDownloadCallback(model, error);
                    }
                }
            });
        }
    }

    /**
     * Returns false off the main thread or for an empty name. Otherwise it matches in-progress
     * models by name without regard to case.
     */
    public boolean isInDownloadingForProduct(String productName) {
        boolean res = false;
        if (StringUtil.emptyOrNull(productName) || !ThreadUtils.isMainThread()) {
            return res;
        }

        for (PackageModel model : downloadingListV2) {
            if (productName.equalsIgnoreCase(model.productName)) {
                res = true;
            }
        }

        return res;
    }

    /**
     * Attaches the callback to the first in-progress model with a matching name. It does nothing
     * if no such download is running.
     */
    public void addDownloadCallback(String productName, PackageDownloadListener callBack) {
        if (callBack == null || StringUtil.emptyOrNull(productName)) {
            return;
        }
        if (!ThreadUtils.isMainThread()) {
            return;
        }
        PackageModel targetModel = null;

        for (PackageModel model : downloadingListV2) {
            if (productName.equalsIgnoreCase(model.productName)) {
                targetModel = model;
                break;
            }
        }

        if (targetModel != null) {
            // Each model holds a single callback, so a later call replaces an earlier one.
            targetModel.downloadCallback = callBack;
        }
    }

}

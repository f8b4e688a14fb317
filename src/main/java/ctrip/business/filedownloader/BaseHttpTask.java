/*
 * Runs one HTTP exchange for a download call, with retries. execute builds a request from the
 * subclass, checks the Wi-Fi rule, sends the request through the call's configured adapter and
 * hands the response to the subclass decoder. It repeats until decoding succeeds or the retry
 * policy gives up. Subclasses supply generateRequest, decodeResponse and name; the URL, Wi-Fi flag
 * and adapter are read from the call's download config at construction.
 */
package ctrip.business.filedownloader;

import ctrip.business.filedownloader.http.HttpRequest;
import ctrip.business.filedownloader.http.HttpResponse;
import ctrip.business.filedownloader.utils.Utils;
import ctrip.foundation.util.LogUtil;

import java.util.Map;

abstract class BaseHttpTask {
    final DefaultDownloadCall mDownloadCall;
    private final HttpAdapter mHttpAdapter;
    final boolean mIsWifiOnly;
    final String mUrl;
    /**
     * A new instance per task, so any state it keeps is not shared between tasks.
     */
    private final RetryPolicy mRetryPolicy;

    BaseHttpTask(DefaultDownloadCall downloadCall) {
        mDownloadCall = downloadCall;
        mHttpAdapter = downloadCall.getDownloadConfig().getHttpAdapter();
        mIsWifiOnly = downloadCall.getDownloadConfig().isWifiOnly();
        mUrl = downloadCall.getDownloadConfig().getUrl();
        mRetryPolicy = new RetryPolicy();
    }

    void execute() throws HttpException {
        String threadName = Thread.currentThread().getName();
        // The thread carries the task's name while running and gets its old name back in the
        // finally block, even when the retry policy throws.
        Thread.currentThread().setName(name());
        LogUtil.d(name(), String.format("thread %s start run", name()));

        try {
            while (true) {
                // A fresh request is generated on every pass, so each retry uses whatever the
                // subclass builds at that moment.
                HttpRequest request = generateRequest();
                try {
                    if (!isReadyToPerformRequest(mIsWifiOnly)) {
                        // A missing Wi-Fi link on a Wi-Fi-only call is thrown as an HttpException,
                        // so it goes through the same retry policy as a network failure.
                        throw new HttpException(8, "wifi not connect");
                    }

                    HttpResponse response = mHttpAdapter.performRequest(request);

                    decodeResponse(response);

                    break;
                } catch (HttpException e) {
                    try {
                        // If retry returns, the failure is counted and the loop tries again. If it
                        // throws, that exception, not the original one, is counted and rethrown,
                        // which ends execute. Exceptions other than HttpException skip this path
                        // and propagate at once.
                        mRetryPolicy.retry(e);
                        Map<String, String> extras = Utils.getActionLogExtraMap(mIsWifiOnly, mUrl);
                        LogUtil.logMetrics("c_thread_new_download_retry", 1.0, extras);
                    } catch (HttpException e1) {
                        Map<String, String> extras = Utils.getActionLogExtraMap(mIsWifiOnly, mUrl);
                        LogUtil.logMetrics("c_thread_new_download_exception", 1.0, extras);
                        throw e1;
                    }
                }
            }
        } finally {
            Thread.currentThread().setName(threadName);
        }
    }

    abstract HttpRequest generateRequest();

    abstract void decodeResponse(HttpResponse response) throws HttpException;

    abstract String name();

    private static boolean isReadyToPerformRequest(boolean isWifiOnly) {
        return !isWifiOnly || Utils.isWifiConnect(FileDownloader.getContext());
    }
}

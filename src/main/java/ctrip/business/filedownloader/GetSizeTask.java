package ctrip.business.filedownloader;

import ctrip.business.filedownloader.http.HttpRequest;
import ctrip.business.filedownloader.http.HttpResponse;
import ctrip.business.filedownloader.utils.Utils;
import ctrip.foundation.util.LogUtil;

import java.util.List;
import java.util.Map;

/**
 * get real length of need to be downloaded.
 */
final class GetSizeTask extends BaseHttpTask {

    private long mLength;

    GetSizeTask(DefaultDownloadCall downloadCall) {
        super(downloadCall);
    }

    @Override
    void decodeResponse(HttpResponse response) throws HttpException {
        Map<String, List<String>> responseHeaders = response.getHeaders();
        // if there is a Transfer-Encoding in headers, unknown length.
        boolean isChunk = !Utils.isEmpty(responseHeaders.get("Transfer-Encoding"));
        if (isChunk) {
            mLength = -1L;
        } else {
            List<String> lens = responseHeaders.get("Content-Length");
            if (Utils.isEmpty(lens)) {
                // if Content-Length doesn't exists in headers, unknown length.
                mLength = -1L;
            } else {
                try {
                    // Only the first Content-Length value is used. A non-numeric value fails with
                    // error code 9.
                    mLength = Long.parseLong(lens.get(0));
                } catch (NumberFormatException e) {
                    throw new HttpException(9, "http header range format error");
                }
            }
        }
        LogUtil.d(name(), "length: " + mLength);
    }

    long getLength() {
        return mLength;
    }

    @Override
    String name() {
        return "GetSizeTask";
    }

    @Override
    HttpRequest generateRequest() {
        // request for the real length of the download.
        return new HttpRequest.Builder(mDownloadCall.getRequest()).setMethod(1).build();
    }
}

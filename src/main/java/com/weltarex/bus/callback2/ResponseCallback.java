/*
 * Declares four response notifications: sender result, a plain keyed response, a response with an
 * error-message flag, and a failed response with a post flag.
 */
package com.weltarex.bus.callback2;

import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;

public interface ResponseCallback {
    void onSenderResult(SenderResultModel senderResultModel);

    void onResponse(String key, ResponseModel responseModel);

    void onResponseWithFlag(String key, ResponseModel responseModel, boolean showErrorMsg);

    void onFailedResponse(String key, ResponseModel responseModel, boolean post);
}

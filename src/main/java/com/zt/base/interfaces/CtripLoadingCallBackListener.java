/*
 * Receives the outcome of a tagged service request: success or failure, each flagged as cached or
 * not, or a cancellation.
 */
package com.zt.base.interfaces;

import ctrip.android.basebusiness.sotp.models.ResponseModel;

/**
 * 带加载框的服务请求回调：成功、失败、取消
 */
public interface CtripLoadingCallBackListener {

    void businessSuccess(String tag, ResponseModel model, boolean isCache);

    void businessFail(String tag, ResponseModel model, boolean isCache);

    void businessCancel(String tag, ResponseModel model);
}

package com.zt.base.business;

/**
 * 业务/规则调用的回调：成功返回结果，失败返回 TZError；结束时可得到 onFinish 通知
 */
public interface ZTCallback<T> {

    void onSuccess(T object);

    void onError(TZError error);

    /**
     * 调用结束（JS 侧标记结束时）通知，默认不处理
     */
    default void onFinish() {
    }
}

/*
 * Calls named methods of the JS rule engine and delivers their results through a ZTCallback.
 */
package com.zt.base.business;

/**
 * 规则引擎（JS）调用接口
 */
public interface RuleInteface {

    void breakCallback(long requestCode);

    <T> long callRuleMethod(String methodName, Object params, ZTCallback<T> callback);

    void callBackToJs(Long requestCode, Object... params);
}

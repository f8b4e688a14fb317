/*
 * A hook that gets an experiment code with its parameters and may return a result model for it.
 */
package ctrip.android.service.abtest;

import java.util.Map;

/**
 * 扩展的ABTest过滤：返回非null的结果时优先使用
 */
public interface ABTestFilter {
    CtripABTestingManager.CtripABTestResultModel extABTestfilter(String expCode, Map<String, Object> params);
}

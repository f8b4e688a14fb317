package com.weltarex.bus.zl.model;

import com.zt.base.model.ApiReturnValue;

/**
 * 代购接口的返回值：code 为 1 表示成功，与 ApiReturnValue 相同。
 */
public class ZLApiReturnValue<T> extends ApiReturnValue<T> {
    private static final long serialVersionUID = 1L;
}

/*
 * Has a single varargs method, so one callback type takes any number of arguments.
 */
package com.ixvefen.jsc;

/**
 * JS回调，参数依次为：错误信息、结果、是否结束
 */
public interface JSCallback {

	void invoke(Object... args);
}

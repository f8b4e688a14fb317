/*
 * Runtime operations: evaluate scripts, call JS methods with callbacks, and send or break
 * callbacks by id.
 */
package com.ixvefen.jsc;

/**
 * JS运行环境
 */
public interface JSContextInterface {

	void breakCallback(long cbId);

	long callJSMethod(String method, Object data, JSCallback callback);

	void callBackToJs(Long cbId, Object... args);

	String evalScript(String script, String fileName);
}

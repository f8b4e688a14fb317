/*
 * A named native handler that JS calls by method name, with data and a callback id.
 */
package com.ixvefen.jsc;

/**
 * 一个可被JS调用的Bridge：按方法名执行，名称用于按类查找。
 */
public interface Bridge {

	String getName();

	boolean invoke(String methodName, Object data, long callbackId);
}

/*
 * Keeps all registered bridges in one eagerly created instance and routes each JS call to them. A
 * call goes to the bridge whose name equals the given class name or, when no class is given, to
 * the first bridge that accepts the method.
 */
package com.ixvefen.jsc;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class JSBridgeInvoker{
	private static final JSBridgeInvoker mJSBridgeRoot = new JSBridgeInvoker();
	private final Set<Bridge> bridgeSet = new HashSet<Bridge>();
	
	private JSBridgeInvoker() {
		
	}
	public static final JSBridgeInvoker getJSInvoke(){
		return mJSBridgeRoot;
	}
	
	public void addBridge(Bridge bi){
		// The set uses the bridge's equals, so for BridgeImpl a second wrapper of the same class
		// is ignored.
		bridgeSet.add(bi);
	}
	/**
	 * 调用指定Bridge下的方法；未指定类名时依次尝试所有Bridge
	 * 
	 * @param clz
	 *            Bridge的类名
	 * @param methodName
	 *            方法名
	 * @param data
	 *            接口函数参数
	 * @param callbackId
	 *            回调id
	 * @return boolean
	 */
	public boolean invoke(String clz, String methodName, Object data, long callbackId) {
		// Null and empty class names both take the search by method name.
		if(TextUtils.isEmpty(clz)){
			return invokeByMethodName(methodName,data,callbackId);
		}else{
			return invokeByClass(clz,methodName, data, callbackId);
		}
	}
	
	private boolean invokeByMethodName(String methodName, Object data, long callbackId){
		// HashSet order is unspecified, so when several bridges share a method name, which one
		// runs is not fixed.
		for (Bridge b : bridgeSet) {
			if (b.invoke(methodName, data, callbackId))
				return true;
		}
		
		return false;
	}
	
	private boolean invokeByClass(String clazz,String methodName, Object data, long callbackId) {
		
		for (Bridge b : bridgeSet) {
			if (b.getName().equals(clazz)){
				return b.invoke(methodName, data, callbackId);
			}
		}
		return false;
	}

}

/*
 * Wraps one object so that its public methods can be called by name through reflection. The fully
 * qualified class name is the wrapper's identity for lookup, hashing and equality.
 */
package com.ixvefen.jsc;

import com.zt.base.utils.SYLog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 单个Bridge的实现类，提供Bridge中方法的动态加载和执行。
 */
public class BridgeImpl implements Bridge {

	private final String name;
	private final Object bridge;

	public BridgeImpl(Object bridgeObject) {
		bridge = bridgeObject;
		name = bridgeObject.getClass().getName();
		for (Method m : bridgeObject.getClass().getMethods()) {
			// Methods are keyed by name alone, so of overloaded methods only the one getMethods
			// returns last is kept.
			mMethods.put(m.getName(), m);
		}
	}

	@Override
	public final String getName() {
		return name;
	}

	@Override
	public  boolean invoke(String methodName, Object data,
			long callbackId) {
		Method method = mMethods.get(methodName);
		try {
			if (method != null) {
				// Null or JSONObject.NULL data selects target(callbackId); otherwise target(data,
				// callbackId) is called. For example, invoke("openConfirm", json, 5) on a
				// JSBridgeCRN wrapper calls openConfirm(json, 5L).
				if (data == null || JSONObject.NULL.equals(data))
					method.invoke(bridge, callbackId);
				else
					method.invoke(bridge, data, callbackId);
				return true;
			}
		} catch (Exception e) {
			// An unknown name returns false directly. Reflection errors, such as a mismatched
			// argument count or an exception thrown by the target, are logged and also yield
			// false.
			SYLog.error(e.getMessage());
		}
		return false;
	}
	
	private final Map<String, Method> mMethods = new HashMap<String, Method>();

	@Override
	public int hashCode() {
		return (name == null) ? 0 : name.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		BridgeImpl other = (BridgeImpl) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

}

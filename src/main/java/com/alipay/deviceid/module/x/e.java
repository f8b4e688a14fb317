/*
 * Tests whether a string is null, empty or made only of characters that trim removes.
 */
package com.alipay.deviceid.module.x;

/**
 * 字符串工具
 */
public final class e {

	/**
	 * null、空串或只有空白时为true
	 */
	public static boolean a(String str) {
		return str == null || str.trim().length() == 0;
	}
}

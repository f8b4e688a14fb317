/*
 * Parses one Set-Cookie value into name, value, domain and path, and prints itself as a name=value
 * pair for a Cookie request header.
 */
package com.zt.base6.net;

import java.io.Serializable;

/**
 * 一条 cookie，由响应头 Set-Cookie 的值解析得到：name=value; Domain=..; Path=..
 */
public class Cookie implements Serializable {
	private static final long serialVersionUID = 1L;

	String mName;
	String mValue;
	String mDomain;
	String mPath;

	/**
	 * 第一段为 name=value，其余段中只取 Domain、Path（不区分大小写），其它属性忽略
	 */
	public Cookie(String cookieString) {
		if (cookieString == null) {
			return;
		}
		String[] parts = cookieString.split(";");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i].trim();
			// Splits at the first '=' only, so "a=b=c" gives key a and value "b=c"; a part with no
			// '=' is all key, with value "".
			int index = part.indexOf('=');
			String key = index < 0 ? part : part.substring(0, index).trim();
			String value = index < 0 ? "" : part.substring(index + 1).trim();
			// "sid=1; Path=/; HttpOnly" sets name sid, value 1 and path /, and ignores HttpOnly.
			if (i == 0) {
				mName = key;
				mValue = value;
			} else if ("domain".equalsIgnoreCase(key)) {
				mDomain = value;
			} else if ("path".equalsIgnoreCase(key)) {
				mPath = value;
			}
		}
	}

	public String getmName() {
		return mName;
	}

	public String getmDomain() {
		return mDomain;
	}

	public void setmDomain(String mDomain) {
		this.mDomain = mDomain;
	}

	public String getmPath() {
		return mPath;
	}

	/**
	 * 请求头 Cookie 中的形式：name=value
	 */
	@Override
	public String toString() {
		return mName + "=" + (mValue == null ? "" : mValue);
	}
}

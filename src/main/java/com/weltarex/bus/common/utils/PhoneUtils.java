/*
 * Checks whether a string has the shape of a mobile number, unless a patch registered for (1122,
 * 1) supplies the answer.
 */
package com.weltarex.bus.common.utils;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 电话工具类
 */
public class PhoneUtils {

	/**
	 * @功能描述:判断是否为手机号码
	 */
	public static boolean isMobileNumber(String mobileNum) {
		if (PatchDispatcher.getPatch(1122, 1) != null) {
			return ((Boolean) PatchDispatcher.getPatch(1122, 1).dispatch(1,
					new Object[] { mobileNum }, null)).booleanValue();
		}

		if (mobileNum != null) {
			// The string must be exactly eleven digits with a leading 1. A "1" followed by ten
			// digits matches, while ten digits or an embedded space do not, and null returns
			// false.
			Pattern pattern = Pattern.compile("^(1)\\d{10}$");//11位数字，并且是1开头
			Matcher matcher = pattern.matcher(mobileNum);
			if (matcher.matches()) {

				return true;
			}
		}

		return false;
	}

}

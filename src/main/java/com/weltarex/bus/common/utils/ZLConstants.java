/*
 * Defines two enums whose valueOf() returns each constant's wire value: an int for RESULT_TYPE and
 * a string for MAIN_STEP. A non-null patch from PatchDispatcher can replace that value. The two
 * string constants are plain literals.
 */
package com.weltarex.bus.common.utils;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class ZLConstants {

	public static enum RESULT_TYPE {
		DEFAULT(-1), COMMON(0), THIRD(1);

		private int value;

		private RESULT_TYPE(int value) {
			this.value = value;
		}

		/**
		 * This no-argument instance method is separate from the static valueOf(String) that every
		 * enum gets; COMMON.valueOf() returns 0 and DEFAULT.valueOf() returns -1.
		 */
		public int valueOf() {
			if (PatchDispatcher.getPatch(1124, 3) != null) {
				return ((Integer) PatchDispatcher.getPatch(1124, 3)
						.dispatch(3, new Object[0], this)).intValue();
			}
			return value;
		}
	}

	public static final String DONE_STATUS = "done";

	public static enum MAIN_STEP {
		SEARCH_BUS("searchBus"), REGISTER_SEND_VERIFY_CODE(
				"registerSendVerifyCode"), REGISTER("register"), MODIFYUSERPSW_SEND_VERIFY_CODE(
				"modifyUserPswSendVerifyCode"), MODIFYUSERPSW("modifyUserPsw"), ADD_PASSENGER(
				"addPassenger"), BOOK("book"), GET_PAY("getPay"), VERIFY(
				"verify"), CANCLE_ORDER("cancelOrder"), LOGIN("login");
		private String value;

		private MAIN_STEP(String value) {
			this.value = value;
		}

		/**
		 * For example, CANCLE_ORDER.valueOf() returns "cancelOrder".
		 */
		public String valueOf() {
			if (PatchDispatcher.getPatch(1123, 3) != null) {
				return (String) PatchDispatcher.getPatch(1123, 3)
						.dispatch(3, new Object[0], this);
			}
			return value;
		}
	}

	public final static String HOME_API_URL = "http://m.travel.example/restapi/busfront/index.php?param=/api/home&method=front.forwardV2&";
}

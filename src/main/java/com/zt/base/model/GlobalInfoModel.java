/*
 * Serializable bean holding two int properties whose getters and setters each hand off to a patch
 * found under class id 2055, and fall back to the field when none is registered.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class GlobalInfoModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * As primitives these default to 0, so a value that was never set reads the same as an
	 * explicit 0.
	 */
	private int newPayCode;
	private int userVip;

	public int getNewPayCode() {
		if (PatchDispatcher.getPatch(2055, 1) != null) {
			// The Object result is unboxed through this cast, so a null result throws
			// NullPointerException and a non-Integer result throws ClassCastException.
			return (int) PatchDispatcher.getPatch(2055, 1).dispatch(1, new Object[0], this);
		}
		return newPayCode;
	}

	public void setNewPayCode(int newPayCode) {
		if (PatchDispatcher.getPatch(2055, 2) != null) {
			// The int is boxed because dispatch only takes Object arguments.
			PatchDispatcher.getPatch(2055, 2).dispatch(2, new Object[]{new Integer(newPayCode)}, this);
			return;
		}
		this.newPayCode = newPayCode;
	}

	public int getUserVip() {
		if (PatchDispatcher.getPatch(2055, 3) != null) {
			return (int) PatchDispatcher.getPatch(2055, 3).dispatch(3, new Object[0], this);
		}
		return userVip;
	}

	public void setUserVip(int userVip) {
		if (PatchDispatcher.getPatch(2055, 4) != null) {
			PatchDispatcher.getPatch(2055, 4).dispatch(4, new Object[]{new Integer(userVip)}, this);
			return;
		}
		this.userVip = userVip;
	}

}

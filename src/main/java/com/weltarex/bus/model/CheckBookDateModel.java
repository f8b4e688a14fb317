/*
 * Carries a date and a count, both as strings; each accessor first offers the call to
 * PatchDispatcher under key (822, n) and only reads or writes the field when no patch is returned.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 可售日期
 */
public class CheckBookDateModel implements Serializable {
	private static final long serialVersionUID = 5519932189822337731L;
	/**
	 * 发车日期
	 */
	private String fromDate = "";
	/**
	 * 可售票数
	 */
	private String cnt = "";
	/**
	 * A fresh instance returns "" rather than null because both fields start as empty strings,
	 * though a setter can still store null.
	 */
	public String getFromDate() {
		if (PatchDispatcher.getPatch(822, 1) != null) {
			return (String) PatchDispatcher.getPatch(822, 1).dispatch(1, new Object[0], this);
		}
		return fromDate;
	}
	public void setFromDate(String fromDate) {
		if (PatchDispatcher.getPatch(822, 2) != null) {
			PatchDispatcher.getPatch(822, 2).dispatch(2, new Object[]{fromDate}, this);
		} else {
			this.fromDate = fromDate;
		}
	}
	/**
	 * The count is text, so callers must parse it before doing arithmetic.
	 */
	public String getCnt() {
		if (PatchDispatcher.getPatch(822, 3) != null) {
			return (String) PatchDispatcher.getPatch(822, 3).dispatch(3, new Object[0], this);
		}
		return cnt;
	}
	public void setCnt(String cnt) {
		if (PatchDispatcher.getPatch(822, 4) != null) {
			PatchDispatcher.getPatch(822, 4).dispatch(4, new Object[]{cnt}, this);
		} else {
			this.cnt = cnt;
		}
	}
}

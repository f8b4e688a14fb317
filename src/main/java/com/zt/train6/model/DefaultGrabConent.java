/*
 * Serializable holder for three matching criteria, airline, departDates and departTime, kept as
 * plain Strings with no parsing or validation. Each accessor consults PatchDispatcher under key
 * 6806 with its own index, 1 to 6. It delegates when a patch exists; otherwise it uses the field
 * directly.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class DefaultGrabConent implements Serializable{
	private String airline;//匹配航线
	/**
	 * The name is plural, but this is a single String, so any set of dates is held in whatever
	 * text form the caller stores.
	 */
	private String departDates;//匹配出发日期
	private String departTime;//匹配出发时间
	public String getAirline() {
		return PatchDispatcher.getPatch(6806, 1) != null ? (String) PatchDispatcher.getPatch(6806, 1).dispatch(1, new Object[0], this) : airline;
	}
	public void setAirline(String airline) {
		if (PatchDispatcher.getPatch(6806, 2) != null) {
			PatchDispatcher.getPatch(6806, 2).dispatch(2, new Object[]{airline}, this);
		} else {
			this.airline = airline;
		}
	}
	public String getDepartDates() {
		return PatchDispatcher.getPatch(6806, 3) != null ? (String) PatchDispatcher.getPatch(6806, 3).dispatch(3, new Object[0], this) : departDates;
	}
	public void setDepartDates(String departDates) {
		if (PatchDispatcher.getPatch(6806, 4) != null) {
			PatchDispatcher.getPatch(6806, 4).dispatch(4, new Object[]{departDates}, this);
		} else {
			this.departDates = departDates;
		}
	}
	public String getDepartTime() {
		return PatchDispatcher.getPatch(6806, 5) != null ? (String) PatchDispatcher.getPatch(6806, 5).dispatch(5, new Object[0], this) : departTime;
	}
	public void setDepartTime(String departTime) {
		if (PatchDispatcher.getPatch(6806, 6) != null) {
			PatchDispatcher.getPatch(6806, 6).dispatch(6, new Object[]{departTime}, this);
		} else {
			this.departTime = departTime;
		}
	}
	
}

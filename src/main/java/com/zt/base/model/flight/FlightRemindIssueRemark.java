/*
 * Carries a single reminder text through a getter and setter, each of which defers to a
 * PatchDispatcher handler when one is found.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 机票预定的最晚出票时间提示信息
 *
 */
public class FlightRemindIssueRemark implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String remindIssueRemark; // 最晚出票提醒信息

	public String getRemindIssueRemark() {
		if (PatchDispatcher.getPatch(2196, 1) != null) {
			return (String) PatchDispatcher.getPatch(2196, 1).dispatch(1, new Object[0], this);
		}

		return remindIssueRemark;
	}

	public void setRemindIssueRemark(String remindIssueRemark) {
		if (PatchDispatcher.getPatch(2196, 2) != null) {
			PatchDispatcher.getPatch(2196, 2).dispatch(2, new Object[]{remindIssueRemark}, this);
			return;
		}

		// Stored as given, null included.
		this.remindIssueRemark = remindIssueRemark;
	}
	
	
}

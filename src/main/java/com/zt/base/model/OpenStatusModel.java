/*
 * Serializable holder for an icon string, an int status, a status description and a remark. Each
 * getter and setter defers to PatchDispatcher.getPatch(2082, n) when it returns non-null, and
 * otherwise reads or assigns the field.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure, and any
 * change to fields or methods can make earlier serialized instances unreadable.
 */
public class OpenStatusModel implements Serializable {

	private String icon;

	private int status;

	// 状态描述
	private String statusDesc;

	// 备注
	private String remark;

	public String getIcon() {
		return PatchDispatcher.getPatch(2082, 1) != null
				? (String) PatchDispatcher.getPatch(2082, 1).dispatch(1, new Object[0], this)
				: icon;
	}

	public void setIcon(String icon) {
		if (PatchDispatcher.getPatch(2082, 2) != null) {
			PatchDispatcher.getPatch(2082, 2).dispatch(2, new Object[] { icon }, this);
		} else {
			this.icon = icon;
		}
	}

	public int getStatus() {
		// A patched status is cast and unboxed, so it must come back as a non-null Integer.
		return PatchDispatcher.getPatch(2082, 3) != null
				? ((Integer) PatchDispatcher.getPatch(2082, 3).dispatch(3, new Object[0], this)).intValue()
				: status;
	}

	public void setStatus(int status) {
		if (PatchDispatcher.getPatch(2082, 4) != null) {
			PatchDispatcher.getPatch(2082, 4).dispatch(4, new Object[] { new Integer(status) }, this);
		} else {
			this.status = status;
		}
	}

	public String getStatusDesc() {
		return PatchDispatcher.getPatch(2082, 5) != null
				? (String) PatchDispatcher.getPatch(2082, 5).dispatch(5, new Object[0], this)
				: statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		if (PatchDispatcher.getPatch(2082, 6) != null) {
			PatchDispatcher.getPatch(2082, 6).dispatch(6, new Object[] { statusDesc }, this);
		} else {
			this.statusDesc = statusDesc;
		}
	}

	public String getRemark() {
		return PatchDispatcher.getPatch(2082, 7) != null
				? (String) PatchDispatcher.getPatch(2082, 7).dispatch(7, new Object[0], this)
				: remark;
	}

	public void setRemark(String remark) {
		if (PatchDispatcher.getPatch(2082, 8) != null) {
			PatchDispatcher.getPatch(2082, 8).dispatch(8, new Object[] { remark }, this);
		} else {
			this.remark = remark;
		}
	}

}

/*
 * Describes one VIP right entry: a saved amount, a title, an integer status, an icon and a
 * description. It is a Serializable bean whose ten accessors consult PatchDispatcher under key
 * 2114 with indexes 1 to 10, and they use the fields only when no patch is returned.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class VipRightContent implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * The amount is kept as text, so no number format or rounding is applied here.
	 */
	private String saveMoney;
	private String title;
	/**
	 * Defaults to 0 until it is set; the class gives no meaning to particular values.
	 */
	private int status;
	private String icon;
	private String desc;

	public String getSaveMoney() {
		if (PatchDispatcher.getPatch(2114, 1) != null) {
			return (String) PatchDispatcher.getPatch(2114, 1).dispatch(1, new Object[]{}, this);
		}
		return saveMoney;
	}

	public void setSaveMoney(String saveMoney) {
		if (PatchDispatcher.getPatch(2114, 2) != null) {
			PatchDispatcher.getPatch(2114, 2).dispatch(2, new Object[]{saveMoney}, this);
			return;
		}
		// The this. prefix is needed because the parameter shadows the field.
		this.saveMoney = saveMoney;
	}

	public String getTitle() {
		if (PatchDispatcher.getPatch(2114, 3) != null) {
			return (String) PatchDispatcher.getPatch(2114, 3).dispatch(3, new Object[]{}, this);
		}
		return title;
	}

	public void setTitle(String title) {
		if (PatchDispatcher.getPatch(2114, 4) != null) {
			PatchDispatcher.getPatch(2114, 4).dispatch(4, new Object[]{title}, this);
			return;
		}
		this.title = title;
	}

	public int getStatus() {
		if (PatchDispatcher.getPatch(2114, 5) != null) {
			// The patch's result is unboxed, so it must be a non-null Integer.
			return ((Integer) PatchDispatcher.getPatch(2114, 5).dispatch(5, new Object[]{}, this)).intValue();
		}
		return status;
	}

	public void setStatus(int status) {
		if (PatchDispatcher.getPatch(2114, 6) != null) {
			// status is boxed to an Integer to fit the Object[] argument list.
			PatchDispatcher.getPatch(2114, 6).dispatch(6, new Object[]{new Integer(status)}, this);
			return;
		}
		this.status = status;
	}

	public String getIcon() {
		if (PatchDispatcher.getPatch(2114, 7) != null) {
			return (String) PatchDispatcher.getPatch(2114, 7).dispatch(7, new Object[]{}, this);
		}
		return icon;
	}

	public void setIcon(String icon) {
		if (PatchDispatcher.getPatch(2114, 8) != null) {
			PatchDispatcher.getPatch(2114, 8).dispatch(8, new Object[]{icon}, this);
			return;
		}
		this.icon = icon;
	}

	public String getDesc() {
		if (PatchDispatcher.getPatch(2114, 9) != null) {
			return (String) PatchDispatcher.getPatch(2114, 9).dispatch(9, new Object[]{}, this);
		}
		return desc;
	}

	public void setDesc(String desc) {
		if (PatchDispatcher.getPatch(2114, 10) != null) {
			PatchDispatcher.getPatch(2114, 10).dispatch(10, new Object[]{desc}, this);
			return;
		}
		this.desc = desc;
	}
}

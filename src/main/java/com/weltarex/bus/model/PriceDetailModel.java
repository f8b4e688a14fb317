/*
 * Serializable pair of name and desc strings, read and written through accessors that defer to
 * PatchDispatcher.getPatch(846, n).dispatch when that lookup is non-null and otherwise use the
 * field, with n from 1 to 4.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class PriceDetailModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String desc;

	public String getName() {
		if (PatchDispatcher.getPatch(846, 1) != null) {
			return (String) PatchDispatcher.getPatch(846, 1).dispatch(1, new Object[0], this);
		}else {
			return name;
		}
	}

	public void setName(String name) {
		if (PatchDispatcher.getPatch(846, 2) != null) {
			PatchDispatcher.getPatch(846, 2).dispatch(2, new Object[]{name}, this);
		}else {
			this.name = name;
		}
	}

	public String getDesc() {
		if (PatchDispatcher.getPatch(846, 3) != null) {
			return (String) PatchDispatcher.getPatch(846, 3).dispatch(3, new Object[0], this);
		}else {
			return desc;
		}
	}

	/**
	 * Index 4 is the highest in this class; desc is stored with no checks, null included.
	 */
	public void setDesc(String desc) {
		if (PatchDispatcher.getPatch(846, 4) != null) {
			PatchDispatcher.getPatch(846, 4).dispatch(4, new Object[]{desc}, this);
		}else {
			this.desc = desc;
		}
	}
	
}

/*
 * Serializable pairing of one parent id with a list of child ids, all held as long values.
 * Accessors use their fields unless PatchDispatcher provides a patch, which then supplies the
 * result or receives the argument instead.
 */
package com.zt.base.model.coupon;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠共存model
 */
// Each accessor defers to a hotfix patch when one is registered for it.
public class PreferentialCoexistModel implements Serializable {

	/**
	 * Changing this value makes streams written with the current value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 4451344268343040909L;

	private long parentId;
	private List<Long> childIdList;

	public long getParentId() {

		if (PatchDispatcher.getPatch(2131, 1) != null) {
			// The patch result must be a non-null Long, because it is unboxed with longValue().
			return ((Long) PatchDispatcher.getPatch(2131, 1).dispatch(1, new Object[0], this)).longValue();
		}

		return parentId;
	}

	public void setParentId(long parentId) {

		if (PatchDispatcher.getPatch(2131, 2) != null) {
			PatchDispatcher.getPatch(2131, 2).dispatch(2, new Object[]{parentId}, this);
			return;
		}

		this.parentId = parentId;
	}

	public List<Long> getChildIdList() {

		if (PatchDispatcher.getPatch(2131, 3) != null) {
			return (List<Long>) PatchDispatcher.getPatch(2131, 3).dispatch(3, new Object[0], this);
		}

		return childIdList;
	}

	public void setChildIdList(List<Long> childIdList) {

		if (PatchDispatcher.getPatch(2131, 4) != null) {
			PatchDispatcher.getPatch(2131, 4).dispatch(4, new Object[]{childIdList}, this);
			return;
		}

		this.childIdList = childIdList;
	}
}

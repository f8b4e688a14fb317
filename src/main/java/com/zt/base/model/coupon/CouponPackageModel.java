/*
 * Plain serializable holder for three title strings; CouponTipPackage keeps a list of these as its
 * child items. Each getter returns its field and each setter stores it, except when
 * PatchDispatcher.getPatch returns a non-null patch for that accessor. In that case the getter
 * returns the patch's result cast to String, and the setter hands the argument to the patch and
 * leaves the field untouched.
 */
package com.zt.base.model.coupon;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

// Each accessor defers to a hotfix patch when one is registered for it.
public class CouponPackageModel implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable while the fields stay compatible; changing
	 * it makes older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String leftTitle;
	private String topTitle;
	private String bottomTitle;

	public String getLeftTitle() {
		if (PatchDispatcher.getPatch(2125, 1) != null) {
			return (String) PatchDispatcher.getPatch(2125, 1).dispatch(1, new Object[0], this);
		}
		return leftTitle;
	}

	public void setLeftTitle(String leftTitle) {
		if (PatchDispatcher.getPatch(2125, 2) != null) {
			PatchDispatcher.getPatch(2125, 2).dispatch(2, new Object[]{leftTitle}, this);
			return;
		}
		this.leftTitle = leftTitle;
	}

	public String getTopTitle() {
		if (PatchDispatcher.getPatch(2125, 3) != null) {
			return (String) PatchDispatcher.getPatch(2125, 3).dispatch(3, new Object[0], this);
		}
		return topTitle;
	}

	public void setTopTitle(String topTitle) {
		if (PatchDispatcher.getPatch(2125, 4) != null) {
			PatchDispatcher.getPatch(2125, 4).dispatch(4, new Object[]{topTitle}, this);
			return;
		}
		this.topTitle = topTitle;
	}

	public String getBottomTitle() {
		if (PatchDispatcher.getPatch(2125, 5) != null) {
			return (String) PatchDispatcher.getPatch(2125, 5).dispatch(5, new Object[0], this);
		}
		return bottomTitle;
	}

	public void setBottomTitle(String bottomTitle) {
		if (PatchDispatcher.getPatch(2125, 6) != null) {
			PatchDispatcher.getPatch(2125, 6).dispatch(6, new Object[]{bottomTitle}, this);
			return;
		}
		this.bottomTitle = bottomTitle;
	}
}

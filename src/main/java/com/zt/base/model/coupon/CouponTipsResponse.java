/*
 * Serializable response holding a list of CouponTip entries and one HomeCouponTip. Its setters
 * return the instance so calls can be chained, as in setTipList(list).setPackageItem(item).
 */
package com.zt.base.model.coupon;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// Each accessor defers to a hotfix patch when one is registered for it.
public class CouponTipsResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty ArrayList, so getTipList returns non-null until setTipList is passed
	 * null. The getter returns this same list, not a copy.
	 */
	private List<CouponTip> tipList = new ArrayList<>();
	private HomeCouponTip packageItem;

	public List<CouponTip> getTipList() {
		if (PatchDispatcher.getPatch(2129, 1) != null) {
			return (List<CouponTip>) PatchDispatcher.getPatch(2129, 1).dispatch(1, new Object[0], this);
		}
		return tipList;
	}

	public CouponTipsResponse setTipList(List<CouponTip> tipList) {
		if (PatchDispatcher.getPatch(2129, 2) != null) {
			// When patched, the chained result is whatever the patch returns, which need not be
			// this instance.
			return (CouponTipsResponse) PatchDispatcher.getPatch(2129, 2).dispatch(2, new Object[]{tipList}, this);
		}
		this.tipList = tipList;
		return this;
	}

	public HomeCouponTip getPackageItem() {
		if (PatchDispatcher.getPatch(2129, 3) != null) {
			return (HomeCouponTip) PatchDispatcher.getPatch(2129, 3).dispatch(3, new Object[0], this);
		}
		return packageItem;
	}

	public CouponTipsResponse setPackageItem(HomeCouponTip packageItem) {
		if (PatchDispatcher.getPatch(2129, 4) != null) {
			return (CouponTipsResponse) PatchDispatcher.getPatch(2129, 4).dispatch(4, new Object[]{packageItem}, this);
		}
		this.packageItem = packageItem;
		return this;
	}
}

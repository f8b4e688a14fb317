/*
 * Serializable pairing of a receive-info string with a CouponTipPackage. Since CouponTipPackage is
 * Serializable and keeps its child items in a list, the whole package serializes with this object
 * as long as that list is serializable.
 */
package com.zt.base.model.coupon;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

// Each accessor defers to a hotfix patch when one is registered for it.
public class UserCouponReceiveInfoModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String receiveInfo;
	private CouponTipPackage couponPackage;

	public String getReceiveInfo() {
		if (PatchDispatcher.getPatch(2132, 1) != null) {
			return (String) PatchDispatcher.getPatch(2132, 1).dispatch(1, new Object[0], this);
		}
		return receiveInfo;
	}

	public void setReceiveInfo(String receiveInfo) {
		if (PatchDispatcher.getPatch(2132, 2) != null) {
			PatchDispatcher.getPatch(2132, 2).dispatch(2, new Object[]{receiveInfo}, this);
			return;
		}
		this.receiveInfo = receiveInfo;
	}

	public CouponTipPackage getCouponPackage() {
		if (PatchDispatcher.getPatch(2132, 3) != null) {
			return (CouponTipPackage) PatchDispatcher.getPatch(2132, 3).dispatch(3, new Object[0], this);
		}
		return couponPackage;
	}

	/**
	 * Stores the given package object itself, so later changes to it show through
	 * getCouponPackage. A registered patch receives the object instead, and the field then keeps
	 * its old value.
	 */
	public void setCouponPackage(CouponTipPackage couponPackage) {
		if (PatchDispatcher.getPatch(2132, 4) != null) {
			PatchDispatcher.getPatch(2132, 4).dispatch(4, new Object[]{couponPackage}, this);
			return;
		}
		this.couponPackage = couponPackage;
	}
}

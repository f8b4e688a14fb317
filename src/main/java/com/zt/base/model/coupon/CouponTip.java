/*
 * Serializable record for one coupon tip, made of a tag, an int couponType, a CouponTipBanner and
 * a CouponTipPackage; CouponTipsResponse carries a list of these. Both nested types are
 * Serializable, so a whole tip serializes as one object graph. Every accessor first asks
 * PatchDispatcher for a patch and only reads or writes its own field when none is returned.
 */
package com.zt.base.model.coupon;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

// Each accessor defers to a hotfix patch when one is registered for it.
public class CouponTip implements Serializable {
	private static final long serialVersionUID = 1L;

	private String tag;

	/**
	 * Defaults to 0 until setCouponType runs; as a primitive it has no null state.
	 */
	private int couponType;

	private CouponTipBanner banner;

	private CouponTipPackage couponPackage;

	public String getTag() {
		if (PatchDispatcher.getPatch(2126, 1) != null) {
			return (String) PatchDispatcher.getPatch(2126, 1).dispatch(1, new Object[0], this);
		}
		return tag;
	}

	public void setTag(String tag) {
		if (PatchDispatcher.getPatch(2126, 2) != null) {
			PatchDispatcher.getPatch(2126, 2).dispatch(2, new Object[]{tag}, this);
			return;
		}
		this.tag = tag;
	}

	public int getCouponType() {
		if (PatchDispatcher.getPatch(2126, 3) != null) {
			// The patch result is unboxed from Integer here, so a null result throws
			// NullPointerException and a non-Integer one throws ClassCastException.
			return (int) PatchDispatcher.getPatch(2126, 3).dispatch(3, new Object[0], this);
		}
		return couponType;
	}

	public void setCouponType(int couponType) {
		if (PatchDispatcher.getPatch(2126, 4) != null) {
			// couponType is autoboxed to Integer to fit the Object array.
			PatchDispatcher.getPatch(2126, 4).dispatch(4, new Object[]{couponType}, this);
			return;
		}
		this.couponType = couponType;
	}

	public CouponTipBanner getBanner() {
		if (PatchDispatcher.getPatch(2126, 5) != null) {
			return (CouponTipBanner) PatchDispatcher.getPatch(2126, 5).dispatch(5, new Object[0], this);
		}
		return banner;
	}

	public void setBanner(CouponTipBanner banner) {
		if (PatchDispatcher.getPatch(2126, 6) != null) {
			PatchDispatcher.getPatch(2126, 6).dispatch(6, new Object[]{banner}, this);
			return;
		}
		this.banner = banner;
	}

	public CouponTipPackage getCouponPackage() {
		if (PatchDispatcher.getPatch(2126, 7) != null) {
			return (CouponTipPackage) PatchDispatcher.getPatch(2126, 7).dispatch(7, new Object[0], this);
		}
		return couponPackage;
	}

	public void setCouponPackage(CouponTipPackage couponPackage) {
		if (PatchDispatcher.getPatch(2126, 8) != null) {
			PatchDispatcher.getPatch(2126, 8).dispatch(8, new Object[]{couponPackage}, this);
			return;
		}
		this.couponPackage = couponPackage;
	}
}

/*
 * Serializable record with an icon, an action string, a jump URL and an int trainNewGuest;
 * CouponTipsResponse holds one as its packageItem. Each setter assigns its field and returns this
 * so setters can be chained, and each getter returns its field. When PatchDispatcher yields a
 * patch for an accessor, the patch's result is returned instead and the field is left alone.
 */
package com.zt.base.model.coupon;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

// Each accessor defers to a hotfix patch when one is registered for it.
public class HomeCouponTip implements Serializable {
	private static final long serialVersionUID = 1L;

	private String icon;
	private String action;
	private String jumpUrl;
	/**
	 * Primitive, so it reads 0 until set and cannot be null.
	 */
	private int trainNewGuest;

	public String getIcon() {
		if (PatchDispatcher.getPatch(2130, 1) != null) {
			return (String) PatchDispatcher.getPatch(2130, 1).dispatch(1, new Object[0], this);
		}
		return icon;
	}

	public HomeCouponTip setIcon(String icon) {
		if (PatchDispatcher.getPatch(2130, 2) != null) {
			return (HomeCouponTip) PatchDispatcher.getPatch(2130, 2).dispatch(2, new Object[]{icon}, this);
		}
		this.icon = icon;
		return this;
	}

	public String getAction() {
		if (PatchDispatcher.getPatch(2130, 3) != null) {
			return (String) PatchDispatcher.getPatch(2130, 3).dispatch(3, new Object[0], this);
		}
		return action;
	}

	public HomeCouponTip setAction(String action) {
		if (PatchDispatcher.getPatch(2130, 4) != null) {
			return (HomeCouponTip) PatchDispatcher.getPatch(2130, 4).dispatch(4, new Object[]{action}, this);
		}
		this.action = action;
		return this;
	}

	public String getJumpUrl() {
		if (PatchDispatcher.getPatch(2130, 5) != null) {
			return (String) PatchDispatcher.getPatch(2130, 5).dispatch(5, new Object[0], this);
		}
		return jumpUrl;
	}

	public HomeCouponTip setJumpUrl(String jumpUrl) {
		if (PatchDispatcher.getPatch(2130, 6) != null) {
			return (HomeCouponTip) PatchDispatcher.getPatch(2130, 6).dispatch(6, new Object[]{jumpUrl}, this);
		}
		this.jumpUrl = jumpUrl;
		return this;
	}

	public int getTrainNewGuest() {
		if (PatchDispatcher.getPatch(2130, 7) != null) {
			// The patch result is unboxed from Integer; a null result raises NullPointerException.
			return (int) PatchDispatcher.getPatch(2130, 7).dispatch(7, new Object[0], this);
		}
		return trainNewGuest;
	}

	public HomeCouponTip setTrainNewGuest(int trainNewGuest) {
		if (PatchDispatcher.getPatch(2130, 8) != null) {
			// trainNewGuest is boxed to Integer for the patch, and the result cast to
			// HomeCouponTip is whatever the patch returns, not necessarily this instance.
			return (HomeCouponTip) PatchDispatcher.getPatch(2130, 8).dispatch(8, new Object[]{trainNewGuest}, this);
		}
		this.trainNewGuest = trainNewGuest;
		return this;
	}
}

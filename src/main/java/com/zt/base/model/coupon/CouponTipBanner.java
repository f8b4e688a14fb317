/*
 * Serializable description of a banner: an int type, an icon, display text, a jump URL, an action
 * string and a right-side title. Getters return their fields and setters assign them unless
 * PatchDispatcher supplies a patch for the accessor. When it does, the patch's result is returned,
 * or the argument is passed on and the field keeps its previous value. The BANNER_ACTION_*
 * constants are string values kept alongside the action field, and nothing in this class checks
 * action against them.
 */
package com.zt.base.model.coupon;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

// Each accessor defers to a hotfix patch when one is registered for it.
public class CouponTipBanner implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * These values mix case styles ("coupon" versus "HotelVipCard"), so any comparison made with
	 * String.equals must match case exactly.
	 */
	public static final String BANNER_ACTION_COUPON = "coupon";//优惠券-领取
	public static final String BANNER_ACTION_COUPON_List = "couponList";//优惠券列表
	public static final String BANNER_ACTION_URL = "url";// URL-跳转
	public static final String BANNER_ACTION_URL_CLOSE_BANNER = "urlClickClose";
	public static final String BANNER_ACTION_HOTEL_CARD = "HotelVipCard";// 跳转到酒店会员卡领取界面
	public static final String BANNER_ACTION_SHOW_MESSAGE = "ShowMessage";//优惠券-屏幕中央显示提示文字

	/**
	 * Primitive with default 0 until setType is called.
	 */
	private int type;

	/**
	 * banner图标
	 */
	private String icon;

	/**
	 * banner显示文字
	 */
	private String content;

	/**
	 * banner跳转链接
	 */
	private String jumpUrl;

	/**
	 * banner事件（如优惠券等）
	 */
	private String action;

	private String rightTitle;

	public int getType() {
		if (PatchDispatcher.getPatch(2127, 1) != null) {
			// A null or non-Integer patch result fails the cast to int: null gives
			// NullPointerException and any other type gives ClassCastException.
			return (int) PatchDispatcher.getPatch(2127, 1).dispatch(1, new Object[0], this);
		}
		return type;
	}

	public void setType(int type) {
		if (PatchDispatcher.getPatch(2127, 2) != null) {
			// type is boxed to Integer before being handed to the patch.
			PatchDispatcher.getPatch(2127, 2).dispatch(2, new Object[]{type}, this);
			return;
		}
		this.type = type;
	}

	public String getIcon() {
		if (PatchDispatcher.getPatch(2127, 3) != null) {
			return (String) PatchDispatcher.getPatch(2127, 3).dispatch(3, new Object[0], this);
		}
		return icon;
	}

	public void setIcon(String icon) {
		if (PatchDispatcher.getPatch(2127, 4) != null) {
			PatchDispatcher.getPatch(2127, 4).dispatch(4, new Object[]{icon}, this);
			return;
		}
		this.icon = icon;
	}

	public String getContent() {
		if (PatchDispatcher.getPatch(2127, 5) != null) {
			return (String) PatchDispatcher.getPatch(2127, 5).dispatch(5, new Object[0], this);
		}
		return content;
	}

	public void setContent(String content) {
		if (PatchDispatcher.getPatch(2127, 6) != null) {
			PatchDispatcher.getPatch(2127, 6).dispatch(6, new Object[]{content}, this);
			return;
		}
		this.content = content;
	}

	public String getJumpUrl() {
		if (PatchDispatcher.getPatch(2127, 7) != null) {
			return (String) PatchDispatcher.getPatch(2127, 7).dispatch(7, new Object[0], this);
		}
		return jumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		if (PatchDispatcher.getPatch(2127, 8) != null) {
			PatchDispatcher.getPatch(2127, 8).dispatch(8, new Object[]{jumpUrl}, this);
			return;
		}
		this.jumpUrl = jumpUrl;
	}

	/**
	 * Returns the raw string as it was set; no mapping to the BANNER_ACTION_* constants happens
	 * here.
	 */
	public String getAction() {
		if (PatchDispatcher.getPatch(2127, 9) != null) {
			return (String) PatchDispatcher.getPatch(2127, 9).dispatch(9, new Object[0], this);
		}
		return action;
	}

	public void setAction(String action) {
		if (PatchDispatcher.getPatch(2127, 10) != null) {
			PatchDispatcher.getPatch(2127, 10).dispatch(10, new Object[]{action}, this);
			return;
		}
		this.action = action;
	}

	public String getRightTitle() {
		if (PatchDispatcher.getPatch(2127, 11) != null) {
			return (String) PatchDispatcher.getPatch(2127, 11).dispatch(11, new Object[0], this);
		}
		return rightTitle;
	}

	public void setRightTitle(String rightTitle) {
		// When patched, rightTitle is not stored, so a later unpatched getRightTitle still returns
		// the earlier value.
		if (PatchDispatcher.getPatch(2127, 12) != null) {
			PatchDispatcher.getPatch(2127, 12).dispatch(12, new Object[]{rightTitle}, this);
			return;
		}
		this.rightTitle = rightTitle;
	}
}

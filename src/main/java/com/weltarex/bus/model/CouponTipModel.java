/*
 * Holds the text and flags for a coupon popup plus a list of coupon codes. Each getter and setter
 * checks PatchDispatcher under key (827, n), n from 1 to 14, and uses the dispatch result or hands
 * the argument over instead of touching the field. Without a patch, the fields are read and
 * written directly, and no method checks one field against another.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * 提交订单领取优惠券Model
 */
public class CouponTipModel implements Serializable{

	/**
	 * Fixed stream identifier; if it changes, older serialized instances no longer deserialize.
	 */
	private static final long serialVersionUID = -176591059488504356L;

	/**
	 * 弹出标题：￥全球通，尊享￥5优惠券
	 */
	private String title;
	
	/**
	 * 弹出内容：送你￥x优惠券
	 */
	private String num;
	
	/**
	 * 是否发送：仅当达标时，1才发送优惠券；
	 * 不为1时不发送
	 */
	private int sendflag;
	
	/**
	 * 展示取消按钮：展示取消按钮
	 */
	private String cancelButton;
	
	/**
	 * 展示确认按钮：展示确认按钮
	 */
	private String confirmButton;
	/**
	 * desc：回显文案
	 * couponCode：用户已领取优惠券的编号
	 */
	private String desc;
	
	/**
	 * Starts null, and since the setter assigns the caller's list reference, later changes to that
	 * list show through getCouponCode.
	 */
	private List<String> couponCode;
	public String getTitle() {
		if (PatchDispatcher.getPatch(827, 1) != null) {
			return (String) PatchDispatcher.getPatch(827, 1).dispatch(1, new Object[0], this);
		}
		return title;
	}
	public void setTitle(String title) {
		if (PatchDispatcher.getPatch(827, 2) != null) {
			PatchDispatcher.getPatch(827, 2).dispatch(2, new Object[]{title}, this);
		} else {
			this.title = title;
		}
	}
	/**
	 * num is a String; nothing here parses it as an amount.
	 */
	public String getNum() {
		if (PatchDispatcher.getPatch(827, 3) != null) {
			return (String) PatchDispatcher.getPatch(827, 3).dispatch(3, new Object[0], this);
		}
		return num;
	}
	public void setNum(String num) {
		if (PatchDispatcher.getPatch(827, 4) != null) {
			PatchDispatcher.getPatch(827, 4).dispatch(4, new Object[]{num}, this);
		} else {
			this.num = num;
		}
	}
	/**
	 * A patch for (827, 5) must return a non-null Integer for the unboxing; without a patch, a new
	 * instance reports 0, which the rule above treats as not sending.
	 */
	public int getSendflag() {
		if (PatchDispatcher.getPatch(827, 5) != null) {
			return (Integer) PatchDispatcher.getPatch(827, 5).dispatch(5, new Object[0], this);
		}
		return sendflag;
	}
	/**
	 * Boxes the flag: setSendflag(1) dispatches new Object[]{Integer 1}.
	 */
	public void setSendflag(int sendflag) {
		if (PatchDispatcher.getPatch(827, 6) != null) {
			PatchDispatcher.getPatch(827, 6).dispatch(6, new Object[]{new Integer(sendflag)}, this);
		} else {
			this.sendflag = sendflag;
		}
	}
	public String getCancelButton() {
		if (PatchDispatcher.getPatch(827, 7) != null) {
			return (String) PatchDispatcher.getPatch(827, 7).dispatch(7, new Object[0], this);
		}
		return cancelButton;
	}
	public void setCancelButton(String cancelButton) {
		if (PatchDispatcher.getPatch(827, 8) != null) {
			PatchDispatcher.getPatch(827, 8).dispatch(8, new Object[]{cancelButton}, this);
		} else {
			this.cancelButton = cancelButton;
		}
	}
	public String getConfirmButton() {
		if (PatchDispatcher.getPatch(827, 9) != null) {
			return (String) PatchDispatcher.getPatch(827, 9).dispatch(9, new Object[0], this);
		}
		return confirmButton;
	}
	public void setConfirmButton(String confirmButton) {
		if (PatchDispatcher.getPatch(827, 10) != null) {
			PatchDispatcher.getPatch(827, 10).dispatch(10, new Object[]{confirmButton}, this);
		} else {
			this.confirmButton = confirmButton;
		}
	}
	/**
	 * Returns desc, null until set.
	 */
	public String getDesc() {
		if (PatchDispatcher.getPatch(827, 11) != null) {
			return (String) PatchDispatcher.getPatch(827, 11).dispatch(11, new Object[0], this);
		}
		return desc;
	}
	public void setDesc(String desc) {
		if (PatchDispatcher.getPatch(827, 12) != null) {
			PatchDispatcher.getPatch(827, 12).dispatch(12, new Object[]{desc}, this);
		} else {
			this.desc = desc;
		}
	}
	/**
	 * The cast to List<String> is unchecked because of erasure, so a list holding other types
	 * fails only when an element is read as a String.
	 */
	public List<String> getCouponCode() {
		if (PatchDispatcher.getPatch(827, 13) != null) {
			return (List<String>) PatchDispatcher.getPatch(827, 13).dispatch(13, new Object[0], this);
		}
		return couponCode;
	}
	public void setCouponCode(List<String> couponCode) {
		if (PatchDispatcher.getPatch(827, 14) != null) {
			PatchDispatcher.getPatch(827, 14).dispatch(14, new Object[]{couponCode}, this);
		} else {
			this.couponCode = couponCode;
		}
	}
}

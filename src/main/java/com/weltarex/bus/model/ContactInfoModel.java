/*
 * Holds a contact's document type, document number, mobile number and name as strings. Every
 * accessor looks up PatchDispatcher with key (826, n), with n running from 1 to 8 in declaration
 * order, and falls back to the field only when no patch is found.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 一键发单中信息
 */
public class ContactInfoModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 联系人证件类型
	 */
	private String cardType;
	/**
	 * 联系人证件号码
	 */
	private String cardNum;
	/**
	 * 联系人手机号码
	 */
	private String mobile;
	/**
	 * 联系人姓名
	 */
	private String name;
	
	/**
	 * All four fields start null, and no setter checks format, so document and phone numbers are
	 * stored exactly as passed.
	 */
	public String getCardType() {
		if (PatchDispatcher.getPatch(826, 1) != null) {
			return (String) PatchDispatcher.getPatch(826, 1).dispatch(1, new Object[0], this);
		}
		return cardType;
	}
	public void setCardType(String cardType) {
		if (PatchDispatcher.getPatch(826, 2) != null) {
			PatchDispatcher.getPatch(826, 2).dispatch(2, new Object[]{cardType}, this);
		} else {
			this.cardType = cardType;
		}
	}
	public String getCardNum() {
		if (PatchDispatcher.getPatch(826, 3) != null) {
			return (String) PatchDispatcher.getPatch(826, 3).dispatch(3, new Object[0], this);
		}
		return cardNum;
	}
	public void setCardNum(String cardNum) {
		if (PatchDispatcher.getPatch(826, 4) != null) {
			PatchDispatcher.getPatch(826, 4).dispatch(4, new Object[]{cardNum}, this);
		} else {
			this.cardNum = cardNum;
		}
	}
	public String getMobile() {
		if (PatchDispatcher.getPatch(826, 5) != null) {
			return (String) PatchDispatcher.getPatch(826, 5).dispatch(5, new Object[0], this);
		}
		return mobile;
	}
	/**
	 * When a patch for (826, 6) is active, mobile is not assigned here, so a later unpatched
	 * getMobile still returns the earlier value.
	 */
	public void setMobile(String mobile) {
		if (PatchDispatcher.getPatch(826, 6) != null) {
			PatchDispatcher.getPatch(826, 6).dispatch(6, new Object[]{mobile}, this);
		} else {
			this.mobile = mobile;
		}
	}
	public String getName() {
		if (PatchDispatcher.getPatch(826, 7) != null) {
			return (String) PatchDispatcher.getPatch(826, 7).dispatch(7, new Object[0], this);
		}
		return name;
	}
	public void setName(String name) {
		if (PatchDispatcher.getPatch(826, 8) != null) {
			PatchDispatcher.getPatch(826, 8).dispatch(8, new Object[]{name}, this);
		} else {
			this.name = name;
		}
	}
}

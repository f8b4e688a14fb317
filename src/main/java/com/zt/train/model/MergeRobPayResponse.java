/*
 * Holds a response made of payment-related fields: a list of MergeRobPayItem entries, credit
 * payment info and type lists, login and credit-pay flags, toast messages, a top message title and
 * URL, and two booking-type ints. Each accessor looks up PatchDispatcher.getPatch(6136, n), with n
 * running 1 to 30 in accessor order. A found replacement takes the call and the field is left
 * alone; otherwise the field is read or written directly. No method combines fields, so values
 * come back as they were set, except that getCreditPayTypes turns a null list into an empty one.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.CreditPayInfoModel;
import com.zt.base.model.ItemContent;
import com.zt.base.model.MergeRobPayItem;
import com.zt.base.model.train.CommonToast;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class MergeRobPayResponse implements Serializable {
	/**
	 * List fields stay null until set, and every list getter except getCreditPayTypes returns that
	 * null, so callers check before iterating.
	 */
	private List<MergeRobPayItem> bookType;
	private int candidateFlag;
	private List<CommonToast> commonToasts;
	/**
	 * Boolean fields default to false until their setIs setter runs.
	 */
	private boolean isOpenCreditPay;
	private boolean isForceCreditPay;
	private boolean isLogin;
	private int supportCreditPayFlag;
	private ItemContent openCreditPayDescs;
	private String topMessageUrl;
	private String topMessageTitle;
	private List<CreditPayInfoModel> creditPayInfos;
	private List<MergeRobCreditPay> creditPayTypes;
	private String creditPayTitle;
	/**
	 * This field starts at -1 rather than 0, so until setCreateOrderBookType is called the getter
	 * returns -1, which keeps "never set" apart from a stored 0.
	 */
	private int createOrderBookType = -1;
	/**
	 * Starts at 0, like the other int flags.
	 */
	private int changeBookTypeFlag;

	public int getCandidateFlag() {
		if (PatchDispatcher.getPatch(6136, 1) != null) {
			return ((Integer) PatchDispatcher.getPatch(6136, 1).dispatch(1, new Object[0], this)).intValue();
		}
		return candidateFlag;
	}

	public void setCandidateFlag(int candidateFlag) {
		if (PatchDispatcher.getPatch(6136, 2) != null) {
			PatchDispatcher.getPatch(6136, 2).dispatch(2, new Object[]{new Integer(candidateFlag)}, this);
		}
		else {
			this.candidateFlag = candidateFlag;
		}
	}

	public List<CommonToast> getCommonToasts() {
		if (PatchDispatcher.getPatch(6136, 3) != null) {
			// Generic list results are cast unchecked from the dispatch Object, so a replacement
			// that returns the wrong element type only fails later, when elements are read.
			return (List<CommonToast>) PatchDispatcher.getPatch(6136, 3).dispatch(3, new Object[0], this);
		}
		return commonToasts;
	}

	public void setCommonToasts(List<CommonToast> commonToasts) {
		if (PatchDispatcher.getPatch(6136, 4) != null) {
			PatchDispatcher.getPatch(6136, 4).dispatch(4, new Object[]{commonToasts}, this);
		}
		else {
			this.commonToasts = commonToasts;
		}
	}

	public ItemContent getOpenCreditPayDescs() {
		if (PatchDispatcher.getPatch(6136, 5) != null) {
			return (ItemContent) PatchDispatcher.getPatch(6136, 5).dispatch(5, new Object[0], this);
		}
		return openCreditPayDescs;
	}

	public void setOpenCreditPayDescs(ItemContent openCreditPayDescs) {
		if (PatchDispatcher.getPatch(6136, 6) != null) {
			PatchDispatcher.getPatch(6136, 6).dispatch(6, new Object[]{openCreditPayDescs}, this);
		}
		else {
			this.openCreditPayDescs = openCreditPayDescs;
		}
	}

	public boolean isOpenCreditPay() {
		if (PatchDispatcher.getPatch(6136, 7) != null) {
			return ((Boolean) PatchDispatcher.getPatch(6136, 7).dispatch(7, new Object[0], this)).booleanValue();
		}
		return isOpenCreditPay;
	}

	public void setIsOpenCreditPay(boolean isOpenCreditPay) {
		if (PatchDispatcher.getPatch(6136, 8) != null) {
			// A boolean reaches the replacement as a Byte 1 or 0, not as a Boolean, yet the
			// matching getter expects a Boolean back from dispatch. Replacements have to follow
			// both conventions.
			PatchDispatcher.getPatch(6136, 8).dispatch(8, new Object[]{new Byte(isOpenCreditPay ? (byte) 1 : (byte) 0)}, this);
		}
		else {
			this.isOpenCreditPay = isOpenCreditPay;
		}
	}

	public List<MergeRobPayItem> getBookType() {
		if (PatchDispatcher.getPatch(6136, 9) != null) {
			return (List<MergeRobPayItem>) PatchDispatcher.getPatch(6136, 9).dispatch(9, new Object[0], this);
		}
		return bookType;
	}

	public void setBookType(List<MergeRobPayItem> bookType) {
		if (PatchDispatcher.getPatch(6136, 10) != null) {
			PatchDispatcher.getPatch(6136, 10).dispatch(10, new Object[]{bookType}, this);
		}
		else {
			this.bookType = bookType;
		}
	}

	public int getSupportCreditPayFlag() {
		if (PatchDispatcher.getPatch(6136, 11) != null) {
			return ((Integer) PatchDispatcher.getPatch(6136, 11).dispatch(11, new Object[0], this)).intValue();
		}
		return supportCreditPayFlag;
	}

	public void setSupportCreditPayFlag(int supportCreditPayFlag) {
		if (PatchDispatcher.getPatch(6136, 12) != null) {
			PatchDispatcher.getPatch(6136, 12).dispatch(12, new Object[]{new Integer(supportCreditPayFlag)}, this);
		}
		else {
			this.supportCreditPayFlag = supportCreditPayFlag;
		}
	}

	public boolean isForceCreditPay() {
		if (PatchDispatcher.getPatch(6136, 13) != null) {
			return ((Boolean) PatchDispatcher.getPatch(6136, 13).dispatch(13, new Object[0], this)).booleanValue();
		}
		return isForceCreditPay;
	}

	public void setIsForceCreditPay(boolean isForceCreditPay) {
		if (PatchDispatcher.getPatch(6136, 14) != null) {
			PatchDispatcher.getPatch(6136, 14).dispatch(14, new Object[]{new Byte(isForceCreditPay ? (byte) 1 : (byte) 0)}, this);
		}
		else {
			this.isForceCreditPay = isForceCreditPay;
		}
	}

	public boolean isLogin() {
		if (PatchDispatcher.getPatch(6136, 15) != null) {
			return ((Boolean) PatchDispatcher.getPatch(6136, 15).dispatch(15, new Object[0], this)).booleanValue();
		}
		return isLogin;
	}

	public void setIsLogin(boolean isLogin) {
		if (PatchDispatcher.getPatch(6136, 16) != null) {
			PatchDispatcher.getPatch(6136, 16).dispatch(16, new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0)}, this);
		}
		else {
			this.isLogin = isLogin;
		}
	}

	public String getTopMessageTitle() {
		if (PatchDispatcher.getPatch(6136, 17) != null) {
			return (String) PatchDispatcher.getPatch(6136, 17).dispatch(17, new Object[0], this);
		}
		return topMessageTitle;
	}

	public void setTopMessageTitle(String topMessageTitle) {
		if (PatchDispatcher.getPatch(6136, 18) != null) {
			PatchDispatcher.getPatch(6136, 18).dispatch(18, new Object[]{topMessageTitle}, this);
		}
		else {
			this.topMessageTitle = topMessageTitle;
		}
	}

	public String getTopMessageUrl() {
		if (PatchDispatcher.getPatch(6136, 19) != null) {
			return (String) PatchDispatcher.getPatch(6136, 19).dispatch(19, new Object[0], this);
		}
		return topMessageUrl;
	}

	public void setTopMessageUrl(String topMessageUrl) {
		if (PatchDispatcher.getPatch(6136, 20) != null) {
			PatchDispatcher.getPatch(6136, 20).dispatch(20, new Object[]{topMessageUrl}, this);
		}
		else {
			this.topMessageUrl = topMessageUrl;
		}
	}

	public List<CreditPayInfoModel> getCreditPayInfos() {
		if (PatchDispatcher.getPatch(6136, 21) != null) {
			return (List<CreditPayInfoModel>) PatchDispatcher.getPatch(6136, 21).dispatch(21, new Object[0], this);
		}
		return creditPayInfos;
	}

	public void setCreditPayInfos(List<CreditPayInfoModel> creditPayInfos) {
		if (PatchDispatcher.getPatch(6136, 22) != null) {
			PatchDispatcher.getPatch(6136, 22).dispatch(22, new Object[]{creditPayInfos}, this);
		}
		else {
			this.creditPayInfos = creditPayInfos;
		}
	}

	public List<MergeRobCreditPay> getCreditPayTypes() {
		if (PatchDispatcher.getPatch(6136, 23) != null) {
			return (List<MergeRobCreditPay>) PatchDispatcher.getPatch(6136, 23).dispatch(23, new Object[0], this);
		}
		// A null field yields Collections.emptyList(), a shared immutable list: callers can loop
		// without a null check but cannot add to the result. Once a list is set, that same
		// instance is returned, so later changes to it show up here.
		return creditPayTypes == null ? Collections.<MergeRobCreditPay>emptyList() : creditPayTypes;
	}

	public void setCreditPayTypes(List<MergeRobCreditPay> creditPayTypes) {
		if (PatchDispatcher.getPatch(6136, 24) != null) {
			PatchDispatcher.getPatch(6136, 24).dispatch(24, new Object[]{creditPayTypes}, this);
		}
		else {
			// Stores the reference as given, including null, which the getter then maps to an
			// empty list.
			this.creditPayTypes = creditPayTypes;
		}
	}

	public String getCreditPayTitle() {
		if (PatchDispatcher.getPatch(6136, 25) != null) {
			return (String) PatchDispatcher.getPatch(6136, 25).dispatch(25, new Object[0], this);
		}
		return creditPayTitle;
	}

	public void setCreditPayTitle(String creditPayTitle) {
		if (PatchDispatcher.getPatch(6136, 26) != null) {
			PatchDispatcher.getPatch(6136, 26).dispatch(26, new Object[]{creditPayTitle}, this);
		}
		else {
			this.creditPayTitle = creditPayTitle;
		}
	}

	public int getCreateOrderBookType() {
		if (PatchDispatcher.getPatch(6136, 27) != null) {
			// Example: with no setter call this returns -1; after setCreateOrderBookType(2) it
			// returns 2; a replacement found for n = 27 overrides both.
			return ((Integer) PatchDispatcher.getPatch(6136, 27).dispatch(27, new Object[0], this)).intValue();
		}
		return createOrderBookType;
	}

	public void setCreateOrderBookType(int createOrderBookType) {
		if (PatchDispatcher.getPatch(6136, 28) != null) {
			PatchDispatcher.getPatch(6136, 28).dispatch(28, new Object[]{new Integer(createOrderBookType)}, this);
		}
		else {
			this.createOrderBookType = createOrderBookType;
		}
	}

	public int getChangeBookTypeFlag() {
		if (PatchDispatcher.getPatch(6136, 29) != null) {
			return ((Integer) PatchDispatcher.getPatch(6136, 29).dispatch(29, new Object[0], this)).intValue();
		}
		return changeBookTypeFlag;
	}

	/**
	 * Each accessor uses its own n, so a new accessor added here needs an unused n, or it would
	 * receive another accessor's replacement.
	 */
	public void setChangeBookTypeFlag(int changeBookTypeFlag) {
		if (PatchDispatcher.getPatch(6136, 30) != null) {
			PatchDispatcher.getPatch(6136, 30).dispatch(30, new Object[]{new Integer(changeBookTypeFlag)}, this);
		}
		else {
			this.changeBookTypeFlag = changeBookTypeFlag;
		}
	}
}

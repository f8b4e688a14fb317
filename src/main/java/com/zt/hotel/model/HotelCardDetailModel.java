/*
 * Carries a member card's detail view as a Serializable bean. It holds the user's card info, a
 * level tip, a current and a maximum count, per-level entries, remark lines and the web address
 * for the application page. Every accessor first checks PatchDispatcher under key 4612 with
 * indices 1 to 14, odd for getters and even for setters, and defers to the patch's dispatch result
 * when one is present. Otherwise it reads or writes the field directly.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * 会员卡信息
 * 
 * 
 */
public class HotelCardDetailModel implements Serializable {

	private static final long serialVersionUID = -7208717404616587707L;
	/**
	 * Nested card data, null until set; HotelUserCardInfoModel must also be Serializable for this
	 * object to serialize.
	 */
	private HotelUserCardInfoModel cardInfo;
	private String levelTip;
	/**
	 * currentNum and maxNum are set independently; nothing here keeps currentNum within maxNum.
	 */
	private int currentNum;
	private int maxNum;

	/**
	 * Both lists stay null until set, and their getters return the stored reference itself, so
	 * callers share and can mutate it.
	 */
	private List<HotelLevelRegModel> levelInfoList;
	private List<String> remarkList;
	/**
	 * 去百万申请，的h5地址
	 */
	private String bigVipUrl;

	public HotelUserCardInfoModel getCardInfo() {
		// The patch result is cast straight to the return type, so a patch returning another type
		// fails with a ClassCastException at the caller.
		if(PatchDispatcher.getPatch(4612, 1) != null){ return (HotelUserCardInfoModel)PatchDispatcher.getPatch(4612, 1).dispatch(1, new Object[0], this);}
		return cardInfo;
	}

	public void setCardInfo(HotelUserCardInfoModel cardInfo) {
		if(PatchDispatcher.getPatch(4612, 2) != null){PatchDispatcher.getPatch(4612, 2).dispatch(2, new Object[]{cardInfo}, this);return;}
		this.cardInfo = cardInfo;
	}

	public String getLevelTip() {
		if(PatchDispatcher.getPatch(4612, 3) != null){ return (String)PatchDispatcher.getPatch(4612, 3).dispatch(3, new Object[0], this);}
		return levelTip;
	}

	public void setLevelTip(String levelTip) {
		if(PatchDispatcher.getPatch(4612, 4) != null){PatchDispatcher.getPatch(4612, 4).dispatch(4, new Object[]{levelTip}, this);return;}
		this.levelTip = levelTip;
	}

	public int getCurrentNum() {
		if(PatchDispatcher.getPatch(4612, 5) != null){ return ((Integer)PatchDispatcher.getPatch(4612, 5).dispatch(5, new Object[0], this)).intValue();}
		return currentNum;
	}

	public void setCurrentNum(int currentNum) {
		// The int is boxed into an Integer for the dispatch argument array; with a patch present
		// the field is not written.
		if(PatchDispatcher.getPatch(4612, 6) != null){PatchDispatcher.getPatch(4612, 6).dispatch(6, new Object[]{new Integer(currentNum)}, this);return;}
		this.currentNum = currentNum;
	}

	public int getMaxNum() {
		if(PatchDispatcher.getPatch(4612, 7) != null){ return ((Integer)PatchDispatcher.getPatch(4612, 7).dispatch(7, new Object[0], this)).intValue();}
		return maxNum;
	}

	public void setMaxNum(int maxNum) {
		if(PatchDispatcher.getPatch(4612, 8) != null){PatchDispatcher.getPatch(4612, 8).dispatch(8, new Object[]{new Integer(maxNum)}, this);return;}
		this.maxNum = maxNum;
	}

	public List<HotelLevelRegModel> getLevelInfoList() {
		// The cast to List<HotelLevelRegModel> is unchecked; element types are not verified until
		// the list is read.
		if(PatchDispatcher.getPatch(4612, 9) != null){ return (List<HotelLevelRegModel>)PatchDispatcher.getPatch(4612, 9).dispatch(9, new Object[0], this);}
		return levelInfoList;
	}

	public void setLevelInfoList(List<HotelLevelRegModel> levelInfoList) {
		if(PatchDispatcher.getPatch(4612, 10) != null){PatchDispatcher.getPatch(4612, 10).dispatch(10, new Object[]{levelInfoList}, this);return;}
		this.levelInfoList = levelInfoList;
	}

	public List<String> getRemarkList() {
		if(PatchDispatcher.getPatch(4612, 11) != null){ return (List<String>)PatchDispatcher.getPatch(4612, 11).dispatch(11, new Object[0], this);}
		return remarkList;
	}

	public void setRemarkList(List<String> remarkList) {
		if(PatchDispatcher.getPatch(4612, 12) != null){PatchDispatcher.getPatch(4612, 12).dispatch(12, new Object[]{remarkList}, this);return;}
		this.remarkList = remarkList;
	}

	public String getBigVipUrl() {
		if(PatchDispatcher.getPatch(4612, 13) != null){ return (String)PatchDispatcher.getPatch(4612, 13).dispatch(13, new Object[0], this);}
		return bigVipUrl;
	}

	public void setBigVipUrl(String bigVipUrl) {
		if(PatchDispatcher.getPatch(4612, 14) != null){PatchDispatcher.getPatch(4612, 14).dispatch(14, new Object[]{bigVipUrl}, this);return;}
		this.bigVipUrl = bigVipUrl;
	}
	
	
}

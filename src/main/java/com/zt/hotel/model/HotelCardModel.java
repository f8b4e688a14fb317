/*
 * Describes one membership card as a Serializable bean. It carries the card's id, name,
 * description, images, validity window, vendor id, discount text and level. Each getter and setter
 * first asks PatchDispatcher for a patch under key 4613 and its own index, odd for getters and
 * even for setters from 1 to 22 in field order. A patch's dispatch result replaces the field
 * access; without one the field is used directly.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 会员卡信息
 * 
 * 
 */
public class HotelCardModel implements Serializable {

	/**
	 * Fixed serial version keeps serialized cards compatible while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = -204519150358129545L;
	/**
	 * Primitive ints such as cardId and vendorId default to 0, so an unset id reads as 0, not
	 * null.
	 */
	private int cardId;// 会员卡ID
	private String cardName;// 会员卡名称
	private String cardDesc;// 会员卡简介
	private String imageUrl;
	/**
	 * Both times are plain strings; no format or ordering between beginTime and endTime is
	 * enforced here.
	 */
	private String beginTime;// 开始时间
	private String endTime;// 结束时间
	private int vendorId;// 品牌ID
	/**
	 * Discount is kept as text, so any numeric use requires parsing by the caller.
	 */
	private String discount;
	/**
	 * level and levelName are stored separately and are not kept consistent with each other by
	 * this class.
	 */
	private int level;
	private String levelName;

	/**
	 * Image fields are stored as given; no validation of the address format happens here.
	 */
	private String backgroundImage;
	
	public int getCardId() {
		// A patched getter must return a non-null Integer, since the result is cast and unboxed.
		if(PatchDispatcher.getPatch(4613, 1) != null){ return ((Integer)PatchDispatcher.getPatch(4613, 1).dispatch(1, new Object[0], this)).intValue();}
		return cardId;
	}

	public void setCardId(int cardId) {
		// The int is boxed for dispatch; with a patch present the method returns before assigning
		// cardId.
		if(PatchDispatcher.getPatch(4613, 2) != null){PatchDispatcher.getPatch(4613, 2).dispatch(2, new Object[]{new Integer(cardId)}, this);return;}
		this.cardId = cardId;
	}

	public String getCardName() {
		// getPatch is called twice per access, once to test and once to dispatch.
		if(PatchDispatcher.getPatch(4613, 3) != null){ return (String)PatchDispatcher.getPatch(4613, 3).dispatch(3, new Object[0], this);}
		return cardName;
	}

	public void setCardName(String cardName) {
		if(PatchDispatcher.getPatch(4613, 4) != null){PatchDispatcher.getPatch(4613, 4).dispatch(4, new Object[]{cardName}, this);return;}
		this.cardName = cardName;
	}

	public String getCardDesc() {
		if(PatchDispatcher.getPatch(4613, 5) != null){ return (String)PatchDispatcher.getPatch(4613, 5).dispatch(5, new Object[0], this);}
		return cardDesc;
	}

	public void setCardDesc(String cardDesc) {
		if(PatchDispatcher.getPatch(4613, 6) != null){PatchDispatcher.getPatch(4613, 6).dispatch(6, new Object[]{cardDesc}, this);return;}
		this.cardDesc = cardDesc;
	}

	public String getImageUrl() {
		if(PatchDispatcher.getPatch(4613, 7) != null){ return (String)PatchDispatcher.getPatch(4613, 7).dispatch(7, new Object[0], this);}
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		if(PatchDispatcher.getPatch(4613, 8) != null){PatchDispatcher.getPatch(4613, 8).dispatch(8, new Object[]{imageUrl}, this);return;}
		this.imageUrl = imageUrl;
	}

	public String getBeginTime() {
		if(PatchDispatcher.getPatch(4613, 9) != null){ return (String)PatchDispatcher.getPatch(4613, 9).dispatch(9, new Object[0], this);}
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		if(PatchDispatcher.getPatch(4613, 10) != null){PatchDispatcher.getPatch(4613, 10).dispatch(10, new Object[]{beginTime}, this);return;}
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		if(PatchDispatcher.getPatch(4613, 11) != null){ return (String)PatchDispatcher.getPatch(4613, 11).dispatch(11, new Object[0], this);}
		return endTime;
	}

	public void setEndTime(String endTime) {
		if(PatchDispatcher.getPatch(4613, 12) != null){PatchDispatcher.getPatch(4613, 12).dispatch(12, new Object[]{endTime}, this);return;}
		this.endTime = endTime;
	}

	public int getVendorId() {
		if(PatchDispatcher.getPatch(4613, 13) != null){ return ((Integer)PatchDispatcher.getPatch(4613, 13).dispatch(13, new Object[0], this)).intValue();}
		return vendorId;
	}

	public void setVendorId(int vendorId) {
		if(PatchDispatcher.getPatch(4613, 14) != null){PatchDispatcher.getPatch(4613, 14).dispatch(14, new Object[]{new Integer(vendorId)}, this);return;}
		this.vendorId = vendorId;
	}

	public String getDiscount() {
		if(PatchDispatcher.getPatch(4613, 15) != null){ return (String)PatchDispatcher.getPatch(4613, 15).dispatch(15, new Object[0], this);}
		return discount;
	}

	public void setDiscount(String discount) {
		// As with every setter here, a patched call skips the assignment, so discount changes only
		// if the patch itself sets it.
		if(PatchDispatcher.getPatch(4613, 16) != null){PatchDispatcher.getPatch(4613, 16).dispatch(16, new Object[]{discount}, this);return;}
		this.discount = discount;
	}

	public int getLevel() {
		if(PatchDispatcher.getPatch(4613, 17) != null){ return ((Integer)PatchDispatcher.getPatch(4613, 17).dispatch(17, new Object[0], this)).intValue();}
		return level;
	}

	public void setLevel(int level) {
		if(PatchDispatcher.getPatch(4613, 18) != null){PatchDispatcher.getPatch(4613, 18).dispatch(18, new Object[]{new Integer(level)}, this);return;}
		this.level = level;
	}

	public String getLevelName() {
		if(PatchDispatcher.getPatch(4613, 19) != null){ return (String)PatchDispatcher.getPatch(4613, 19).dispatch(19, new Object[0], this);}
		return levelName;
	}

	public void setLevelName(String levelName) {
		if(PatchDispatcher.getPatch(4613, 20) != null){PatchDispatcher.getPatch(4613, 20).dispatch(20, new Object[]{levelName}, this);return;}
		this.levelName = levelName;
	}

	public String getBackgroundImage() {
		if(PatchDispatcher.getPatch(4613, 21) != null){ return (String)PatchDispatcher.getPatch(4613, 21).dispatch(21, new Object[0], this);}
		return backgroundImage;
	}

	public void setBackgroundImage(String backgroundImage) {
		if(PatchDispatcher.getPatch(4613, 22) != null){PatchDispatcher.getPatch(4613, 22).dispatch(22, new Object[]{backgroundImage}, this);return;}
		this.backgroundImage = backgroundImage;
	}
	
	
}

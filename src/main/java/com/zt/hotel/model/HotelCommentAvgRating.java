/*
 * Holds a hotel's average review scores as a Serializable bean: an overall score, an optional
 * remark and four category scores for room, surroundings, service and facilities. Each getter and
 * setter first asks PatchDispatcher for a patch under key 4617 and its own index, odd for getters
 * and even for setters from 1 to 12. When one exists, its dispatch result is used instead of the
 * field.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 点评平均得分模型
 */
public class HotelCommentAvgRating implements Serializable {

	/**
	 * Serial version fixed at 1, so serialized ratings stay compatible only while the field layout
	 * is compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Scores are doubles defaulting to 0.0, so an unset score cannot be told apart from a real
	 * zero; no range is enforced here.
	 */
	private double ratingOverall; // 酒店均分
	/**
	 * May be null even when scores are present, so callers must handle a missing remark.
	 */
	private String ratingRemark; // 酒店评价，可能为空
	private double ratingRoom; // 客房评价
	private double ratingAround; // 周边交通
	private double ratingService; // 服务评价
	private double ratingFacility; // 设施评价

	public double getRatingOverall() {
		// The patch result is cast to Double and unboxed, so a patch here must return a non-null
		// Double.
		if(PatchDispatcher.getPatch(4617, 1) != null){ return ((Double)PatchDispatcher.getPatch(4617, 1).dispatch(1, new Object[0], this)).doubleValue();}
		return ratingOverall;
	}

	public void setRatingOverall(double ratingOverall) {
		// The double is boxed into a Double for dispatch; a patched setter returns without
		// touching ratingOverall.
		if(PatchDispatcher.getPatch(4617, 2) != null){PatchDispatcher.getPatch(4617, 2).dispatch(2, new Object[]{new Double(ratingOverall)}, this);return;}
		this.ratingOverall = ratingOverall;
	}

	public String getRatingRemark() {
		// When patched, the returned Object is cast to String and used instead of the field.
		if(PatchDispatcher.getPatch(4617, 3) != null){ return (String)PatchDispatcher.getPatch(4617, 3).dispatch(3, new Object[0], this);}
		return ratingRemark;
	}

	public void setRatingRemark(String ratingRemark) {
		if(PatchDispatcher.getPatch(4617, 4) != null){PatchDispatcher.getPatch(4617, 4).dispatch(4, new Object[]{ratingRemark}, this);return;}
		this.ratingRemark = ratingRemark;
	}

	public double getRatingRoom() {
		if(PatchDispatcher.getPatch(4617, 5) != null){ return ((Double)PatchDispatcher.getPatch(4617, 5).dispatch(5, new Object[0], this)).doubleValue();}
		return ratingRoom;
	}

	public void setRatingRoom(double ratingRoom) {
		if(PatchDispatcher.getPatch(4617, 6) != null){PatchDispatcher.getPatch(4617, 6).dispatch(6, new Object[]{new Double(ratingRoom)}, this);return;}
		this.ratingRoom = ratingRoom;
	}

	public double getRatingAround() {
		if(PatchDispatcher.getPatch(4617, 7) != null){ return ((Double)PatchDispatcher.getPatch(4617, 7).dispatch(7, new Object[0], this)).doubleValue();}
		return ratingAround;
	}

	public void setRatingAround(double ratingAround) {
		if(PatchDispatcher.getPatch(4617, 8) != null){PatchDispatcher.getPatch(4617, 8).dispatch(8, new Object[]{new Double(ratingAround)}, this);return;}
		this.ratingAround = ratingAround;
	}

	public double getRatingService() {
		if(PatchDispatcher.getPatch(4617, 9) != null){ return ((Double)PatchDispatcher.getPatch(4617, 9).dispatch(9, new Object[0], this)).doubleValue();}
		return ratingService;
	}

	public void setRatingService(double ratingService) {
		if(PatchDispatcher.getPatch(4617, 10) != null){PatchDispatcher.getPatch(4617, 10).dispatch(10, new Object[]{new Double(ratingService)}, this);return;}
		this.ratingService = ratingService;
	}

	public double getRatingFacility() {
		if(PatchDispatcher.getPatch(4617, 11) != null){ return ((Double)PatchDispatcher.getPatch(4617, 11).dispatch(11, new Object[0], this)).doubleValue();}
		return ratingFacility;
	}

	public void setRatingFacility(double ratingFacility) {
		if(PatchDispatcher.getPatch(4617, 12) != null){PatchDispatcher.getPatch(4617, 12).dispatch(12, new Object[]{new Double(ratingFacility)}, this);return;}
		this.ratingFacility = ratingFacility;
	}

}

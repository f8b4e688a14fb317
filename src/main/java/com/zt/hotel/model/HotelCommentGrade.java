/*
 * Holds five double scores for one review: overall, room, surroundings, service and facilities. It
 * is referenced from HotelCommentDetailType.ratings. The accessors use class number 4620 with
 * method numbers 1 to 10, and a non-null PatchDispatcher patch takes over the call in place of the
 * field. No score is computed from the others, so the overall score is simply whatever was set.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 点评评分类型
 *
 */
public class HotelCommentGrade implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * 总体评分
	 */
	private double ratingOverall;
	/**
	 * 房间
	 */
	private double ratingRoom;
	/**
	 * 周边交通
	 */
	private double ratingAround;
	/**
	 * 服务
	 */
	private double ratingService;
	/**
	 * 设施
	 */
	private double ratingFacility;
	
	
	/**
	 * Casting the Object from dispatch to double unboxes a Double. An Integer or any other type
	 * throws ClassCastException, and null throws NullPointerException.
	 */
	public double getRatingOverall() {
		if (PatchDispatcher.getPatch(4620, 1) != null) {
			return (double) PatchDispatcher.getPatch(4620, 1).dispatch(1, new Object[0], this);
		}

		return ratingOverall;
	}
	/**
	 * The argument is boxed to Double for the dispatch array. Without a patch, any double is
	 * stored, including NaN or a value outside a score range, since nothing checks it.
	 */
	public void setRatingOverall(double ratingOverall) {
		if (PatchDispatcher.getPatch(4620, 2) != null) {
			PatchDispatcher.getPatch(4620, 2).dispatch(2, new Object[]{ratingOverall}, this);
			return;
		}

		this.ratingOverall = ratingOverall;
	}
	public double getRatingRoom() {
		if (PatchDispatcher.getPatch(4620, 3) != null) {
			return (double) PatchDispatcher.getPatch(4620, 3).dispatch(3, new Object[0], this);
		}

		return ratingRoom;
	}
	public void setRatingRoom(double ratingRoom) {
		if (PatchDispatcher.getPatch(4620, 4) != null) {
			PatchDispatcher.getPatch(4620, 4).dispatch(4, new Object[]{ratingRoom}, this);
			return;
		}

		this.ratingRoom = ratingRoom;
	}
	public double getRatingAround() {
		if (PatchDispatcher.getPatch(4620, 5) != null) {
			return (double) PatchDispatcher.getPatch(4620, 5).dispatch(5, new Object[0], this);
		}

		return ratingAround;
	}
	public void setRatingAround(double ratingAround) {
		if (PatchDispatcher.getPatch(4620, 6) != null) {
			PatchDispatcher.getPatch(4620, 6).dispatch(6, new Object[]{ratingAround}, this);
			return;
		}

		this.ratingAround = ratingAround;
	}
	public double getRatingService() {
		if (PatchDispatcher.getPatch(4620, 7) != null) {
			return (double) PatchDispatcher.getPatch(4620, 7).dispatch(7, new Object[0], this);
		}

		return ratingService;
	}
	public void setRatingService(double ratingService) {
		if (PatchDispatcher.getPatch(4620, 8) != null) {
			PatchDispatcher.getPatch(4620, 8).dispatch(8, new Object[]{ratingService}, this);
			return;
		}

		this.ratingService = ratingService;
	}
	/**
	 * Each score defaults to 0.0, which this class cannot tell apart from a real zero score.
	 */
	public double getRatingFacility() {
		if (PatchDispatcher.getPatch(4620, 9) != null) {
			return (double) PatchDispatcher.getPatch(4620, 9).dispatch(9, new Object[0], this);
		}

		return ratingFacility;
	}
	public void setRatingFacility(double ratingFacility) {
		if (PatchDispatcher.getPatch(4620, 10) != null) {
			PatchDispatcher.getPatch(4620, 10).dispatch(10, new Object[]{ratingFacility}, this);
			return;
		}

		this.ratingFacility = ratingFacility;
	}
	
	
	
}

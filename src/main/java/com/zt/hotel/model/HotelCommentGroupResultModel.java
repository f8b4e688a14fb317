/*
 * The top-level review result: a HotelModel, a list of HotelCommentGroupItemType pages, a
 * HotelCommentGroupDynamicInfoType that wraps statistic items, and a HotelCommentStaticInfo.
 * Through the group items it reaches down to HotelCommentDetailType, and from there to
 * HotelCommentGrade and HotelCommentDisplayType. The accessors use class number 4624 with method
 * numbers 1 to 8, and each asks PatchDispatcher first.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * Each part defaults to null and is set on its own, so a reader must null-check each one before
 * walking into it. groupList in particular can be null rather than empty.
 */
public class HotelCommentGroupResultModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 酒店信息
	 */
	private HotelModel hotelModel;
	/**
	 * 不同类型点评集合信息
	 */
	private List<HotelCommentGroupItemType> groupList;
	/**
	 * 点评的总数信息
	 */
	private HotelCommentGroupDynamicInfoType hotelCommentDynamicInfo;
	/**
	 * 点评页面静态信息
	 */
	private HotelCommentStaticInfo hotelCommentStaticInfo;
	
	public HotelModel getHotelModel() {
		if (PatchDispatcher.getPatch(4624, 1) != null) {
			return (HotelModel) PatchDispatcher.getPatch(4624, 1).dispatch(1, new Object[0], this);
		}

		return hotelModel;
	}
	public void setHotelModel(HotelModel hotelModel) {
		if (PatchDispatcher.getPatch(4624, 2) != null) {
			PatchDispatcher.getPatch(4624, 2).dispatch(2, new Object[]{hotelModel}, this);
			return;
		}

		this.hotelModel = hotelModel;
	}
	/**
	 * Without a patch, the stored list is returned without copying, so adding or removing groups
	 * through it changes this result.
	 */
	public List<HotelCommentGroupItemType> getGroupList() {
		if (PatchDispatcher.getPatch(4624, 3) != null) {
			return (List) PatchDispatcher.getPatch(4624, 3).dispatch(3, new Object[0], this);
		}

		return groupList;
	}
	public void setGroupList(List<HotelCommentGroupItemType> groupList) {
		if (PatchDispatcher.getPatch(4624, 4) != null) {
			PatchDispatcher.getPatch(4624, 4).dispatch(4, new Object[]{groupList}, this);
			return;
		}

		this.groupList = groupList;
	}
	public HotelCommentGroupDynamicInfoType getHotelCommentDynamicInfo() {
		if (PatchDispatcher.getPatch(4624, 5) != null) {
			return (HotelCommentGroupDynamicInfoType) PatchDispatcher.getPatch(4624, 5).dispatch(5, new Object[0], this);
		}

		return hotelCommentDynamicInfo;
	}
	public void setHotelCommentDynamicInfo(
			HotelCommentGroupDynamicInfoType hotelCommentDynamicInfo) {
		if (PatchDispatcher.getPatch(4624, 6) != null) {
			PatchDispatcher.getPatch(4624, 6).dispatch(6, new Object[]{hotelCommentDynamicInfo}, this);
			return;
		}

		this.hotelCommentDynamicInfo = hotelCommentDynamicInfo;
	}
	/**
	 * Serializing this object also writes the HotelModel and HotelCommentStaticInfo values when
	 * they are set. Those types must therefore implement Serializable, or writeObject throws
	 * NotSerializableException.
	 */
	public HotelCommentStaticInfo getHotelCommentStaticInfo() {
		if (PatchDispatcher.getPatch(4624, 7) != null) {
			return (HotelCommentStaticInfo) PatchDispatcher.getPatch(4624, 7).dispatch(7, new Object[0], this);
		}

		return hotelCommentStaticInfo;
	}
	public void setHotelCommentStaticInfo(
			HotelCommentStaticInfo hotelCommentStaticInfo) {
		if (PatchDispatcher.getPatch(4624, 8) != null) {
			PatchDispatcher.getPatch(4624, 8).dispatch(8, new Object[]{hotelCommentStaticInfo}, this);
			return;
		}

		this.hotelCommentStaticInfo = hotelCommentStaticInfo;
	}
	
}

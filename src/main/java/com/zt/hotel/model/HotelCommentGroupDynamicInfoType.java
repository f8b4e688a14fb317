/*
 * Wraps a single list of HotelCommentStatQueryItemType under class number 4621. The getter is
 * method 1 and the setter is method 2, and each first offers the call to PatchDispatcher.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * The list field has package access, so code in com.zt.hotel.model can read or replace it directly
 * and skip the patch check that the accessors make.
 */
public class HotelCommentGroupDynamicInfoType implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 返回页面的点评点数
	 */
	List<HotelCommentStatQueryItemType> hotelCommentQueryList;
	
	public List<HotelCommentStatQueryItemType> getHotelCommentQueryList() {
		if (PatchDispatcher.getPatch(4621, 1) != null) {
			return (List) PatchDispatcher.getPatch(4621, 1).dispatch(1, new Object[0], this);
		}

		return hotelCommentQueryList;
	}
	public void setHotelCommentQueryList(
			List<HotelCommentStatQueryItemType> hotelCommentQueryList) {
		if (PatchDispatcher.getPatch(4621, 2) != null) {
			PatchDispatcher.getPatch(4621, 2).dispatch(2, new Object[]{hotelCommentQueryList}, this);
			return;
		}

		this.hotelCommentQueryList = hotelCommentQueryList;
	}
}

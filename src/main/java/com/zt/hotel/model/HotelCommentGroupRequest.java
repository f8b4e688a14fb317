/*
 * Carries the parameters of a review query for one hotel: page number and size, sort key and
 * direction, a request type code and two int bitmaps. Every field except hotelId and operationType
 * has a starting value. The accessors use class number 4623 with method numbers 1 to 16, and each
 * is first handed to PatchDispatcher. Nothing here checks or combines the values; they are stored
 * and returned as set.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * With no setter calls, a new request has hotelId null, pageIndex 1, pageSize 1, sortBy 2, orderBy
 * 1, getTypeBitMap 54, operationType 0 and controlBitMap 14. These come from field initializers,
 * which run on construction but not on Java deserialization, where the values are read from the
 * stream instead.
 */
public class HotelCommentGroupRequest implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 酒店Id
	 */
	private String hotelId;
	/**
	 * 页数
	 */
	private int pageIndex = 1;
	/**
	 * 每页点评条数
	 */
	private int pageSize = 1;
	/**
	 * 排序方式
	 */
	private int sortBy = 2;
	/**
	 * 升降序
	 */
	private int orderBy = 1;
	/**
	 * 查询点评请求项
	 */
	private int getTypeBitMap = 54;
	/**
	 * 请求类型
	 */
	private int operationType;
	
	private int controlBitMap = 14;// 获取数据的控制位
	

	public String getHotelId() {
		if (PatchDispatcher.getPatch(4623, 1) != null) {
			return (String) PatchDispatcher.getPatch(4623, 1).dispatch(1, new Object[0], this);
		}

		return hotelId;
	}

	public void setHotelId(String hotelId) {
		if (PatchDispatcher.getPatch(4623, 2) != null) {
			PatchDispatcher.getPatch(4623, 2).dispatch(2, new Object[]{hotelId}, this);
			return;
		}

		this.hotelId = hotelId;
	}

	public int getPageIndex() {
		if (PatchDispatcher.getPatch(4623, 3) != null) {
			return (int) PatchDispatcher.getPatch(4623, 3).dispatch(3, new Object[0], this);
		}

		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		if (PatchDispatcher.getPatch(4623, 4) != null) {
			PatchDispatcher.getPatch(4623, 4).dispatch(4, new Object[]{pageIndex}, this);
			return;
		}

		this.pageIndex = pageIndex;
	}

	public int getSortBy() {
		if (PatchDispatcher.getPatch(4623, 5) != null) {
			return (int) PatchDispatcher.getPatch(4623, 5).dispatch(5, new Object[0], this);
		}

		return sortBy;
	}

	public void setSortBy(int sortBy) {
		if (PatchDispatcher.getPatch(4623, 6) != null) {
			PatchDispatcher.getPatch(4623, 6).dispatch(6, new Object[]{sortBy}, this);
			return;
		}

		this.sortBy = sortBy;
	}

	public int getOrderBy() {
		if (PatchDispatcher.getPatch(4623, 7) != null) {
			return (int) PatchDispatcher.getPatch(4623, 7).dispatch(7, new Object[0], this);
		}

		return orderBy;
	}

	public void setOrderBy(int orderBy) {
		if (PatchDispatcher.getPatch(4623, 8) != null) {
			PatchDispatcher.getPatch(4623, 8).dispatch(8, new Object[]{orderBy}, this);
			return;
		}

		this.orderBy = orderBy;
	}

	/**
	 * The name has a doubled get prefix because the field is called getTypeBitMap. Bean tools that
	 * derive property names from getters therefore see a property named getTypeBitMap.
	 */
	public int getGetTypeBitMap() {
		if (PatchDispatcher.getPatch(4623, 9) != null) {
			return (int) PatchDispatcher.getPatch(4623, 9).dispatch(9, new Object[0], this);
		}

		return getTypeBitMap;
	}

	/**
	 * Any int is accepted and replaces the whole bitmap. To change one flag, read the current
	 * value, alter its bits and set the result back.
	 */
	public void setGetTypeBitMap(int getTypeBitMap) {
		if (PatchDispatcher.getPatch(4623, 10) != null) {
			PatchDispatcher.getPatch(4623, 10).dispatch(10, new Object[]{getTypeBitMap}, this);
			return;
		}

		this.getTypeBitMap = getTypeBitMap;
	}

	public int getOperationType() {
		if (PatchDispatcher.getPatch(4623, 11) != null) {
			return (int) PatchDispatcher.getPatch(4623, 11).dispatch(11, new Object[0], this);
		}

		return operationType;
	}

	public void setOperationType(int operationType) {
		if (PatchDispatcher.getPatch(4623, 12) != null) {
			PatchDispatcher.getPatch(4623, 12).dispatch(12, new Object[]{operationType}, this);
			return;
		}

		this.operationType = operationType;
	}

	public int getControlBitMap() {
		if (PatchDispatcher.getPatch(4623, 13) != null) {
			return (int) PatchDispatcher.getPatch(4623, 13).dispatch(13, new Object[0], this);
		}

		return controlBitMap;
	}

	public void setControlBitMap(int controlBitMap) {
		if (PatchDispatcher.getPatch(4623, 14) != null) {
			PatchDispatcher.getPatch(4623, 14).dispatch(14, new Object[]{controlBitMap}, this);
			return;
		}

		this.controlBitMap = controlBitMap;
	}

	/**
	 * The page size accessors come last, so they take method numbers 15 and 16 even though
	 * pageSize is the third field. The numbers follow method order, not field order.
	 */
	public int getPageSize() {
		if (PatchDispatcher.getPatch(4623, 15) != null) {
			return (int) PatchDispatcher.getPatch(4623, 15).dispatch(15, new Object[0], this);
		}

		return pageSize;
	}

	/**
	 * A pageSize of 0 or below is stored without complaint. With the default of 1, an unchanged
	 * request asks for one review per page.
	 */
	public void setPageSize(int pageSize) {
		if (PatchDispatcher.getPatch(4623, 16) != null) {
			PatchDispatcher.getPatch(4623, 16).dispatch(16, new Object[]{pageSize}, this);
			return;
		}

		this.pageSize = pageSize;
	}

}

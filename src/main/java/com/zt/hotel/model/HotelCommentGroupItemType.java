/*
 * Describes one page of reviews of one data type: a type code, the current page, the page total,
 * the record total and the HotelCommentDetailType entries on the page.
 * HotelCommentGroupResultModel holds a list of these. The accessors use class number 4622 with
 * method numbers 1 to 10, and each is routed through PatchDispatcher first.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * The counts are stored as given. Nothing ties pageTotal to recordCount, checks that pageIndex
 * lies between 1 and pageTotal, or compares the list size with either.
 */
public class HotelCommentGroupItemType implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * 点评请求查询的数据类型
	 */
	private int dataType;
	/**
	 * 当前页码
	 */
	private int pageIndex;
	/**
	 * 总页数
	 */
	private int pageTotal;
	/**
	 * 点评总个数
	 */
	private int recordCount;
	/**
	 * 点评信息具体内容
	 */
	private List<HotelCommentDetailType> commentDetailList;
	public int getDataType() {
		if (PatchDispatcher.getPatch(4622, 1) != null) {
			return (int) PatchDispatcher.getPatch(4622, 1).dispatch(1, new Object[0], this);
		}

		return dataType;
	}
	public void setDataType(int dataType) {
		if (PatchDispatcher.getPatch(4622, 2) != null) {
			PatchDispatcher.getPatch(4622, 2).dispatch(2, new Object[]{dataType}, this);
			return;
		}

		this.dataType = dataType;
	}
	/**
	 * pageIndex defaults to 0 here, unlike HotelCommentGroupRequest where it starts at 1, so a
	 * page index that was never set reads as 0.
	 */
	public int getPageIndex() {
		if (PatchDispatcher.getPatch(4622, 3) != null) {
			return (int) PatchDispatcher.getPatch(4622, 3).dispatch(3, new Object[0], this);
		}

		return pageIndex;
	}
	public void setPageIndex(int pageIndex) {
		if (PatchDispatcher.getPatch(4622, 4) != null) {
			PatchDispatcher.getPatch(4622, 4).dispatch(4, new Object[]{pageIndex}, this);
			return;
		}

		this.pageIndex = pageIndex;
	}
	public int getPageTotal() {
		if (PatchDispatcher.getPatch(4622, 5) != null) {
			return (int) PatchDispatcher.getPatch(4622, 5).dispatch(5, new Object[0], this);
		}

		return pageTotal;
	}
	public void setPageTotal(int pageTotal) {
		if (PatchDispatcher.getPatch(4622, 6) != null) {
			PatchDispatcher.getPatch(4622, 6).dispatch(6, new Object[]{pageTotal}, this);
			return;
		}

		this.pageTotal = pageTotal;
	}
	public int getRecordCount() {
		if (PatchDispatcher.getPatch(4622, 7) != null) {
			return (int) PatchDispatcher.getPatch(4622, 7).dispatch(7, new Object[0], this);
		}

		return recordCount;
	}
	public void setRecordCount(int recordCount) {
		if (PatchDispatcher.getPatch(4622, 8) != null) {
			PatchDispatcher.getPatch(4622, 8).dispatch(8, new Object[]{recordCount}, this);
			return;
		}

		this.recordCount = recordCount;
	}
	/**
	 * The raw List cast leaves the elements unchecked. An element that is not a
	 * HotelCommentDetailType throws ClassCastException only when a caller reads it as one.
	 */
	public List<HotelCommentDetailType> getCommentDetailList() {
		if (PatchDispatcher.getPatch(4622, 9) != null) {
			return (List) PatchDispatcher.getPatch(4622, 9).dispatch(9, new Object[0], this);
		}

		return commentDetailList;
	}
	public void setCommentDetailList(List<HotelCommentDetailType> commentDetailList) {
		if (PatchDispatcher.getPatch(4622, 10) != null) {
			PatchDispatcher.getPatch(4622, 10).dispatch(10, new Object[]{commentDetailList}, this);
			return;
		}

		this.commentDetailList = commentDetailList;
	}
	
	
}

/*
 * Groups a page of coupon results: a count, a list of CouponModelV2 and a list of
 * CouponAcquireModel, each read and written through accessors that defer to a PatchDispatcher
 * handler under class key 2123, indices 1 to 6, when one exists.
 */
package com.zt.base.model.coupon;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

public class CouponListModelV2 implements Serializable{
	private static final long serialVersionUID = 1L;

	/**
	 * Stored separately from the lists; setting either list does not update it, so it can differ
	 * from their sizes.
	 */
	private int totalCount;
	private List<CouponModelV2> couponList;
	private List<CouponAcquireModel> acquireCouponList;

	/**
	 * @return the totalCount
	 */
	public int getTotalCount() {
        return PatchDispatcher.getPatch(2123, 1) != null ? ((Integer) PatchDispatcher.getPatch(2123, 1).dispatch(1, new Object[0], this)).intValue() : totalCount;
    }

	/**
	 * @param totalCount
	 *            the totalCount to set
	 */
	public void setTotalCount(int totalCount) {
        if (PatchDispatcher.getPatch(2123, 2) != null) {
            PatchDispatcher.getPatch(2123, 2).dispatch(2, new Object[]{new Integer(totalCount)}, this);
        } else {
            this.totalCount = totalCount;
        }
    }

	/**
	 * @return the couponList
	 */
	public List<CouponModelV2> getCouponList() {
        // The cast to a generic List is unchecked, so element types are not verified here; a wrong
        // element type fails only when an element is read as CouponModelV2.
        return PatchDispatcher.getPatch(2123, 3) != null ? (List<CouponModelV2>) PatchDispatcher.getPatch(2123, 3).dispatch(3, new Object[0], this) : couponList;
    }

	/**
	 * @param couponList
	 *            the couponList to set
	 */
	public void setCouponList(List<CouponModelV2> couponList) {
        if (PatchDispatcher.getPatch(2123, 4) != null) {
            PatchDispatcher.getPatch(2123, 4).dispatch(4, new Object[]{couponList}, this);
        } else {
            // Stores the caller's list reference as is, so later changes to that list show through
            // getCouponList.
            this.couponList = couponList;
        }
    }

	/**
	 * @return the acquireCouponList
	 */
	public List<CouponAcquireModel> getAcquireCouponList() {
        return PatchDispatcher.getPatch(2123, 5) != null ? (List<CouponAcquireModel>) PatchDispatcher.getPatch(2123, 5).dispatch(5, new Object[0], this) : acquireCouponList;
    }

	/**
	 * @param acquireCouponList
	 *            the acquireCouponList to set
	 */
	public void setAcquireCouponList(List<CouponAcquireModel> acquireCouponList) {
        if (PatchDispatcher.getPatch(2123, 6) != null) {
            PatchDispatcher.getPatch(2123, 6).dispatch(6, new Object[]{acquireCouponList}, this);
        } else {
            this.acquireCouponList = acquireCouponList;
        }
    }
}

/*
 * Collects the values of one coupon-claim request: claim type, coupon name, promotion id, price,
 * coupon type and source page. Getters and setters send the call to PatchDispatcher entry 2042
 * with indexes 1 to 12 when a patch exists, and otherwise read or write the field directly.
 * Numeric values are boxed to go into the argument array and unboxed from the dispatched result.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class CouponReceiveRequest implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * couponType:[1:火车票,2:特价查询左右滑,3:商务查询左右滑,4:秒抢查询左右滑,5:红包
	 * ,6:特价查询上下滑
	 */
	private int type;  //领取类型
	private String couponName;  //名称
	private String promotionId;  //活动id
	/**
	 * A double, so an amount such as 0.1 is held in binary floating point and may not print back
	 * exactly.
	 */
	private double couponPrice;  //金额
	private int couponType;  //优惠券type
	/**
	 * Setting null explicitly matches the default, so an unset source page reads back as null.
	 */
	private String fromPage = null;
	public int getType() {
		
        if (PatchDispatcher.getPatch(2042, 1) != null) {
            // The result is cast to Integer and auto-unboxed, so a patch for index 1 must return a
            // non-null Integer or this throws NullPointerException.
            return (Integer) PatchDispatcher.getPatch(2042, 1).dispatch(1, new Object[0], this);
        } else {
		    return type;
        }
	}

	public void setType(int type) {
        
        if (PatchDispatcher.getPatch(2042, 2) != null) {
            // The int is boxed into an Integer for the Object array; the plain field keeps the raw
            // value only when no patch exists.
            PatchDispatcher.getPatch(2042, 2).dispatch(2, new Object[] { new Integer(type) }, this);
        } else {
		    this.type = type;
        }
	}

	public String getCouponName() {
        
        if (PatchDispatcher.getPatch(2042, 3) != null) {
            return (String) PatchDispatcher.getPatch(2042, 3).dispatch(3, new Object[0], this);
        } else {
		    return couponName;
        }
	}

	public void setCouponName(String couponName) {
        
        if (PatchDispatcher.getPatch(2042, 4) != null) {
            PatchDispatcher.getPatch(2042, 4).dispatch(4, new Object[] { couponName }, this);
        } else {
		    this.couponName = couponName;
        }
	}

	public String getPromotionId() {
        
        if (PatchDispatcher.getPatch(2042, 5) != null) {
            return (String) PatchDispatcher.getPatch(2042, 5).dispatch(5, new Object[0], this);
        } else {
		    return promotionId;
        }
	}

	public void setPromotionId(String promotionId) {
        
        if (PatchDispatcher.getPatch(2042, 6) != null) {
            PatchDispatcher.getPatch(2042, 6).dispatch(6, new Object[] { promotionId }, this);
        } else {
		    this.promotionId = promotionId;
        }
	}

	public double getCouponPrice() {
        
        if (PatchDispatcher.getPatch(2042, 7) != null) {
            // Unboxing the Double means a null result from the patch throws NullPointerException.
            return (Double) PatchDispatcher.getPatch(2042, 7).dispatch(7, new Object[0], this);
        } else {
		    return couponPrice;
        }
	}

	public void setCouponPrice(double couponPrice) {
        
        if (PatchDispatcher.getPatch(2042, 8) != null) {
            // The price is boxed into a Double before dispatch; 0 and negative values pass through
            // unchecked.
            PatchDispatcher.getPatch(2042, 8).dispatch(8, new Object[] { new Double(couponPrice)}, this);
        } else {
		    this.couponPrice = couponPrice;
        }
	}

	public int getCouponType() {
        
        if (PatchDispatcher.getPatch(2042, 9) != null) {
            return (Integer) PatchDispatcher.getPatch(2042, 9).dispatch(9, new Object[0], this);
        } else {
		    return couponType;
        }
	}

	public void setCouponType(int couponType) {
        
        if (PatchDispatcher.getPatch(2042, 10) != null) {
            PatchDispatcher.getPatch(2042, 10).dispatch(10, new Object[] { new Integer(couponType) }, this);
        } else {
		    this.couponType = couponType;
        }
	}

	public String getFromPage() {
        
        if (PatchDispatcher.getPatch(2042, 11) != null) {
            return (String) PatchDispatcher.getPatch(2042, 11).dispatch(11, new Object[0], this);
        } else {
		    return fromPage;
        }
	}

	public void setFromPage(String fromPage) {
        
        if (PatchDispatcher.getPatch(2042, 12) != null) {
            PatchDispatcher.getPatch(2042, 12).dispatch(12, new Object[] { fromPage }, this);
        } else {
		    this.fromPage = fromPage;
        }
	}
}

/*
 * Carries one coupon's number, activity id, discount amount, state, name, validity dates, order
 * type and description as strings, plus a selection flag. Each getter and setter first looks up
 * PatchDispatcher entry 2041 with its own index from 1 to 22. When one is present, the call and
 * its arguments go to dispatch and the field is left alone; otherwise the field is read or written
 * directly. No value is checked or converted, so amounts and dates stay in whatever text form they
 * were set.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class CouponModel implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Equals the F code listed for orderType, so getOrderType() can be compared with it; the hotel
	 * and train codes have no constant here.
	 */
	public static final String TYPE_FLIGHT = "F";

	private String id;  //优惠券号
	private String couponNumber;  //优惠券号
	private String activityId;  //活动id
	/**
	 * Kept as text, so any arithmetic on the amount needs parsing first.
	 */
	private String couponPrice;  //优惠金额
	/**
	 * Stored as a String, so the state must be compared as text such as "0", not as an int.
	 */
	private String couponState;   //状态 若为0 为未使用 若为1 表示已使用
	private String couponName; //优惠券名称
	/**
	 * Start and end dates are plain strings; no format is enforced and nothing here checks that
	 * the start comes before the end.
	 */
	private String couponStartDate; //开始时间
	private String couponEndDate;  //结束时间
	/**
	 * Starts false in each new instance, as Java defaults boolean fields.
	 */
	private boolean isSelected; //点选

	private String orderType; //订单类型[F:机票,H:酒店,T:火车票]
	private String desc; //描述

	public String getId() {
		
        if (PatchDispatcher.getPatch(2041, 1) != null) {
            // The dispatch result is cast to String, so a patch for index 1 must return a String
            // or null.
            return (String) PatchDispatcher.getPatch(2041, 1).dispatch(1, new Object[0], this);
        } else {
		    return id;
        }
	}

	public void setId(String id) {
        
        if (PatchDispatcher.getPatch(2041, 2) != null) {
            PatchDispatcher.getPatch(2041, 2).dispatch(2, new Object[] { id }, this);
        } else {
		    this.id = id;
        }
	}

	public String getCouponNumber() {
		
		if (PatchDispatcher.getPatch(2041, 3) != null) {
            return (String) PatchDispatcher.getPatch(2041, 3).dispatch(3, new Object[0], this);
        } else {
		    return couponNumber;
        }
	}

	public void setCouponNumber(String couponNumber) {
		
		if (PatchDispatcher.getPatch(2041, 4) != null) {
            PatchDispatcher.getPatch(2041, 4).dispatch(4, new Object[] { couponNumber }, this);
        } else {
		    this.couponNumber = couponNumber;
        }
	}

	public String getCouponPrice() {
		
		if (PatchDispatcher.getPatch(2041, 5) != null) {
            return (String) PatchDispatcher.getPatch(2041, 5).dispatch(5, new Object[0], this);
        } else {
		    return couponPrice;
        }
	}

	public void setCouponPrice(String couponPrice) {
		
        if (PatchDispatcher.getPatch(2041, 6) != null) {
            PatchDispatcher.getPatch(2041, 6).dispatch(6, new Object[] { couponPrice }, this);
        } else {
		    this.couponPrice = couponPrice;
        }
	}

	public String getCouponState() {
		
        if (PatchDispatcher.getPatch(2041, 7) != null) {
            return (String) PatchDispatcher.getPatch(2041, 7).dispatch(7, new Object[0], this);
        } else {
		    return couponState;
        }
	}

	public void setCouponState(String couponState) {
		
        if (PatchDispatcher.getPatch(2041, 8) != null) {
            PatchDispatcher.getPatch(2041, 8).dispatch(8, new Object[] { couponState }, this);
        } else {
		    this.couponState = couponState;
        }
	}

	public String getActivityId() {
		
        if (PatchDispatcher.getPatch(2041, 9) != null) {
            return (String) PatchDispatcher.getPatch(2041, 9).dispatch(9, new Object[0], this);
        } else {
		    return activityId;
        }
	}

	public void setActivityId(String activityId) {
		
        if (PatchDispatcher.getPatch(2041, 10) != null) {
            PatchDispatcher.getPatch(2041, 10).dispatch(10, new Object[] { activityId }, this);
        } else {
		    this.activityId = activityId;
        }
	}

	public String getCouponStartDate() {
		
        if (PatchDispatcher.getPatch(2041, 11) != null) {
            return (String) PatchDispatcher.getPatch(2041, 11).dispatch(11, new Object[0], this);
        } else {
		    return couponStartDate;
        }
	}

	public void setCouponStartDate(String couponStartDate) {
		
        if (PatchDispatcher.getPatch(2041, 12) != null) {
            PatchDispatcher.getPatch(2041, 12).dispatch(12, new Object[] { couponStartDate }, this);
        } else {
		    this.couponStartDate = couponStartDate;
        }
	}

	public String getCouponEndDate() {
		
        if (PatchDispatcher.getPatch(2041, 13) != null) {
            return (String) PatchDispatcher.getPatch(2041, 13).dispatch(13, new Object[0], this);
        } else {
		    return couponEndDate;
        }
	}

	public void setCouponEndDate(String couponEndDate) {
		
        if (PatchDispatcher.getPatch(2041, 14) != null) {
            PatchDispatcher.getPatch(2041, 14).dispatch(14, new Object[] { couponEndDate }, this);
        } else {
		    this.couponEndDate = couponEndDate;
        }
	}

	public boolean isSelected() {
		
        if (PatchDispatcher.getPatch(2041, 15) != null) {
            // The result is cast to Boolean and then booleanValue() is called, so a null from the
            // patch throws NullPointerException.
            return ((Boolean) PatchDispatcher.getPatch(2041, 15).dispatch(15, new Object[0], this))
                    .booleanValue();
        } else {
		    return isSelected;
        }
	}

	public void setSelected(boolean isSelected) {
		
		if (PatchDispatcher.getPatch(2041, 16) != null) {
            // The flag is passed as a Byte, 1 for true and 0 for false, not as a Boolean, so a
            // patch for index 16 receives it in that form.
            PatchDispatcher.getPatch(2041, 16).dispatch(16, new Object[] { new Byte(isSelected ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isSelected = isSelected;
        }
	}

	public String getCouponName() {
		
        if (PatchDispatcher.getPatch(2041, 17) != null) {
            return (String) PatchDispatcher.getPatch(2041, 17).dispatch(17, new Object[0], this);
        } else {
		    return couponName;
        }
	}

	public void setCouponName(String couponName) {
		
        if (PatchDispatcher.getPatch(2041, 18) != null) {
            PatchDispatcher.getPatch(2041, 18).dispatch(18, new Object[] { couponName}, this);
        } else {
		    this.couponName = couponName;
        }
	}

	public String getOrderType() {
		
        if (PatchDispatcher.getPatch(2041, 19) != null) {
            return (String) PatchDispatcher.getPatch(2041, 19).dispatch(19, new Object[0], this);
        } else {
		    return orderType;
        }
	}

	/**
	 * Any string is accepted; nothing limits orderType to F, H or T.
	 */
	public void setOrderType(String orderType) {
		
        if (PatchDispatcher.getPatch(2041, 20) != null) {
            PatchDispatcher.getPatch(2041, 20).dispatch(20, new Object[] { orderType }, this);
        } else {
		    this.orderType = orderType;
        }
	}

	public String getDesc() {
		
        if (PatchDispatcher.getPatch(2041, 21) != null) {
            return (String) PatchDispatcher.getPatch(2041, 21).dispatch(21, new Object[0], this);
        } else {
		    return desc;
        }
	}

	public void setDesc(String desc) {
        
        if (PatchDispatcher.getPatch(2041, 22) != null) {
            PatchDispatcher.getPatch(2041, 22).dispatch(22, new Object[] { desc }, this);
        } else {
		    this.desc = desc;
        }
	}
}

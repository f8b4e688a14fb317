/*
 * Serializable coupon record holding a code, a name and display name, and a numeric ProfitsAgainst
 * value. It also holds start and end dates in both raw and display string forms, a remark, a list
 * of DeductionStrategy entries and a public CouponType. Every accessor consults PatchDispatcher
 * under (795, n), with odd n from 1 to 19 for getters and the next even n for setters. When a
 * patch exists, the call goes to its dispatch instead of touching the field. Dates are kept as
 * strings; nothing here parses or compares them.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;

public class BusCouponModel implements Serializable {

	/**
	 * Checked by Java serialization against the reading class; changing it makes already
	 * serialized coupons unreadable.
	 */
	private static final long serialVersionUID = 232878467831801009L;
	
	private String CouponCode;
	private double ProfitsAgainst;
	private String Name;
	private String DisplayName;
	/**
	 * The field has the same name as its element type; serializing a coupon also requires every
	 * element in this list to be serializable.
	 */
	private ArrayList<DeductionStrategy> DeductionStrategy;
	/**
	 * Raw and display forms of each date are separate fields with separate setters, so updating
	 * one does not update the other.
	 */
	private String CouponStartDate;
	private String DisplayCouponStartDate;
	private String DisplayCouponEndDate;
	private String CouponEndDate;
	private String Remark;
	/**
	 * Public and without accessors, so it is read and written directly and never goes through a
	 * patch.
	 */
	public String CouponType;
	public String getCouponCode() {
        if (PatchDispatcher.getPatch(795, 1) != null) {
            return (String) PatchDispatcher.getPatch(795, 1).dispatch(1, new Object[0], this);
        }
		return CouponCode;
	}
	public void setCouponCode(String couponCode) {
        if (PatchDispatcher.getPatch(795, 2) != null) {
            PatchDispatcher.getPatch(795, 2).dispatch(2, new Object[]{couponCode}, this);
        } else {
            CouponCode = couponCode;
        }
	}
	/**
	 * A patch's result is unboxed from Double, so it must be a non-null Double or this line
	 * throws.
	 */
	public double getProfitsAgainst() {
        if (PatchDispatcher.getPatch(795, 3) != null) {
            return ((Double) PatchDispatcher.getPatch(795, 3).dispatch(3, new Object[0], this)).doubleValue();
        }
		return ProfitsAgainst;
	}
	public void setProfitsAgainst(double profitsAgainst) {
        if (PatchDispatcher.getPatch(795, 4) != null) {
            // The primitive is boxed into a Double because dispatch takes an Object array; for
            // example, setProfitsAgainst(5.0) passes new Double(5.0).
            PatchDispatcher.getPatch(795, 4).dispatch(4, new Object[]{new Double(profitsAgainst)}, this);
        } else {
            ProfitsAgainst = profitsAgainst;
        }
	}
	public String getName() {
        if (PatchDispatcher.getPatch(795, 5) != null) {
            return (String) PatchDispatcher.getPatch(795, 5).dispatch(5, new Object[0], this);
        }
		return Name;
	}
	public void setName(String name) {
        if (PatchDispatcher.getPatch(795, 6) != null) {
            PatchDispatcher.getPatch(795, 6).dispatch(6, new Object[]{name}, this);
        } else {
            Name = name;
        }
	}
	public String getDisplayName() {
        if (PatchDispatcher.getPatch(795, 7) != null) {
            return (String) PatchDispatcher.getPatch(795, 7).dispatch(7, new Object[0], this);
        }
		return DisplayName;
	}
	public void setDisplayName(String displayName) {
        if (PatchDispatcher.getPatch(795, 8) != null) {
            PatchDispatcher.getPatch(795, 8).dispatch(8, new Object[]{displayName}, this);
        } else {
            DisplayName = displayName;
        }
	}
	/**
	 * The patch result is cast to a raw ArrayList, so the element type is not checked at this
	 * point.
	 */
	public ArrayList<DeductionStrategy> getDeductionStrategy() {
        if (PatchDispatcher.getPatch(795, 9) != null) {
            return (ArrayList) PatchDispatcher.getPatch(795, 9).dispatch(9, new Object[0], this);
        }
		return DeductionStrategy;
	}
	/**
	 * On the unpatched path the list reference is stored as passed, so later changes to that list
	 * show through getDeductionStrategy.
	 */
	public void setDeductionStrategy(ArrayList<DeductionStrategy> deductionStrategy) {
        if (PatchDispatcher.getPatch(795, 10) != null) {
            PatchDispatcher.getPatch(795, 10).dispatch(10, new Object[]{deductionStrategy}, this);
        } else {
            DeductionStrategy = deductionStrategy;
        }
	}
	public String getCouponStartDate() {
        if (PatchDispatcher.getPatch(795, 11) != null) {
            return (String) PatchDispatcher.getPatch(795, 11).dispatch(11, new Object[0], this);
        }
		return CouponStartDate;
	}
	public void setCouponStartDate(String couponStartDate) {
        if (PatchDispatcher.getPatch(795, 12) != null) {
            PatchDispatcher.getPatch(795, 12).dispatch(12, new Object[]{couponStartDate}, this);
        } else {
            CouponStartDate = couponStartDate;
        }
	}
	public String getDisplayCouponStartDate() {
        if (PatchDispatcher.getPatch(795, 13) != null) {
            return (String) PatchDispatcher.getPatch(795, 13).dispatch(13, new Object[0], this);
        }
		return DisplayCouponStartDate;
	}
	public void setDisplayCouponStartDate(String displayCouponStartDate) {
        if (PatchDispatcher.getPatch(795, 14) != null) {
            PatchDispatcher.getPatch(795, 14).dispatch(14, new Object[]{displayCouponStartDate}, this);
        } else {
            DisplayCouponStartDate = displayCouponStartDate;
        }
	}
	public String getDisplayCouponEndDate() {
        if (PatchDispatcher.getPatch(795, 15) != null) {
            return (String) PatchDispatcher.getPatch(795, 15).dispatch(15, new Object[0], this);
        }
		return DisplayCouponEndDate;
	}
	public void setDisplayCouponEndDate(String displayCouponEndDate) {
        if (PatchDispatcher.getPatch(795, 16) != null) {
            PatchDispatcher.getPatch(795, 16).dispatch(16, new Object[]{displayCouponEndDate}, this);
        } else {
            DisplayCouponEndDate = displayCouponEndDate;
        }
	}
	public String getCouponEndDate() {
        if (PatchDispatcher.getPatch(795, 17) != null) {
            return (String) PatchDispatcher.getPatch(795, 17).dispatch(17, new Object[0], this);
        }
		return CouponEndDate;
	}
	public void setCouponEndDate(String couponEndDate) {
        if (PatchDispatcher.getPatch(795, 18) != null) {
            PatchDispatcher.getPatch(795, 18).dispatch(18, new Object[]{couponEndDate}, this);
        } else {
            CouponEndDate = couponEndDate;
        }
	}
	/**
	 * Remark uses index 19 and its setter uses 20, the last pair in this class.
	 */
	public String getRemark() {
        if (PatchDispatcher.getPatch(795, 19) != null) {
            return (String) PatchDispatcher.getPatch(795, 19).dispatch(19, new Object[0], this);
        }
		return Remark;
	}
	public void setRemark(String remark) {
        if (PatchDispatcher.getPatch(795, 20) != null) {
            PatchDispatcher.getPatch(795, 20).dispatch(20, new Object[]{remark}, this);
        } else {
            Remark = remark;
        }
	}
	
	
	

}

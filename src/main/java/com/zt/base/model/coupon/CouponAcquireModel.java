/*
 * Models one coupon entry as a serializable value: a price, three int codes and five strings, each
 * behind a getter and setter. Every accessor defers to a PatchDispatcher handler under class key
 * 2121 when one exists, with indices 1 to 18 in declaration order, getters odd and setters even,
 * and otherwise reads or writes its field. Primitive values cross the handler boundary boxed, so
 * setters wrap them in Double or Integer and getters unwrap the handler's result.
 */
package com.zt.base.model.coupon;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class CouponAcquireModel implements Serializable{
	/**
	 * Pinned so the runtime does not compute one from the class shape; changing it breaks reading
	 * of instances serialized before the change.
	 */
	private static final long serialVersionUID = 1L;

	// couponPrice
	private double couponPrice;

	// type
	private int type;

	// vieGrade
	private int vieGrade;

	// promotionId
	private String promotionId;

	// couponType
	private int couponType;

	// couponName
	private String couponName;

	// couponDesc
	private String couponDesc;

	// buttonContent
	private String buttonContent;

	// couponDetail
	private String couponDetail;

	/**
	 * @return the couponPrice
	 */
	public double getCouponPrice() {
        // The handler result is cast to Double and unboxed, so a null result throws
        // NullPointerException and an Integer result throws ClassCastException; without a handler
        // an unset price reads 0.0.
        return PatchDispatcher.getPatch(2121, 1) != null ? ((Double) PatchDispatcher.getPatch(2121, 1).dispatch(1, new Object[0], this)).doubleValue() : couponPrice;
    }

	/**
	 * @param couponPrice
	 *            the couponPrice to set
	 */
	public void setCouponPrice(double couponPrice) {
        if (PatchDispatcher.getPatch(2121, 2) != null) {
            // Arguments travel in an Object array, so the double is boxed first; a handler
            // receiving it must unbox a Double.
            PatchDispatcher.getPatch(2121, 2).dispatch(2, new Object[]{new Double(couponPrice)}, this);
        } else {
            this.couponPrice = couponPrice;
        }
    }

	/**
	 * @return the type
	 */
	public int getType() {
        // Same unboxing rule as getCouponPrice but through Integer; an unset type reads 0.
        return PatchDispatcher.getPatch(2121, 3) != null ? ((Integer) PatchDispatcher.getPatch(2121, 3).dispatch(3, new Object[0], this)).intValue() : type;
    }

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(int type) {
        if (PatchDispatcher.getPatch(2121, 4) != null) {
            // The int is boxed as Integer before dispatch, and the field keeps its previous value
            // whenever a handler takes the call.
            PatchDispatcher.getPatch(2121, 4).dispatch(4, new Object[]{new Integer(type)}, this);
        } else {
            this.type = type;
        }
    }

	/**
	 * @return the vieGrade
	 */
	public int getVieGrade() {
        return PatchDispatcher.getPatch(2121, 5) != null ? ((Integer) PatchDispatcher.getPatch(2121, 5).dispatch(5, new Object[0], this)).intValue() : vieGrade;
    }

	/**
	 * @param vieGrade
	 *            the vieGrade to set
	 */
	public void setVieGrade(int vieGrade) {
        if (PatchDispatcher.getPatch(2121, 6) != null) {
            PatchDispatcher.getPatch(2121, 6).dispatch(6, new Object[]{new Integer(vieGrade)}, this);
        } else {
            this.vieGrade = vieGrade;
        }
    }

	/**
	 * @return the promotionId
	 */
	public String getPromotionId() {
        // promotionId is a String here, while CouponModelV2 keeps a field of the same name as an
        // int, so copying between the two needs a conversion.
        return PatchDispatcher.getPatch(2121, 7) != null ? (String) PatchDispatcher.getPatch(2121, 7).dispatch(7, new Object[0], this) : promotionId;
    }

	/**
	 * @param promotionId
	 *            the promotionId to set
	 */
	public void setPromotionId(String promotionId) {
        if (PatchDispatcher.getPatch(2121, 8) != null) {
            PatchDispatcher.getPatch(2121, 8).dispatch(8, new Object[]{promotionId}, this);
        } else {
            this.promotionId = promotionId;
        }
    }

	/**
	 * @return the couponType
	 */
	public int getCouponType() {
        // Returns 0 when no handler exists and the setter was never called, so 0 cannot be told
        // apart from an unset value.
        return PatchDispatcher.getPatch(2121, 9) != null ? ((Integer) PatchDispatcher.getPatch(2121, 9).dispatch(9, new Object[0], this)).intValue() : couponType;
    }

	/**
	 * @param couponType
	 *            the couponType to set
	 */
	public void setCouponType(int couponType) {
        if (PatchDispatcher.getPatch(2121, 10) != null) {
            PatchDispatcher.getPatch(2121, 10).dispatch(10, new Object[]{new Integer(couponType)}, this);
        } else {
            this.couponType = couponType;
        }
    }

	/**
	 * @return the couponName
	 */
	public String getCouponName() {
        return PatchDispatcher.getPatch(2121, 11) != null ? (String) PatchDispatcher.getPatch(2121, 11).dispatch(11, new Object[0], this) : couponName;
    }

	/**
	 * @param couponName
	 *            the couponName to set
	 */
	public void setCouponName(String couponName) {
        if (PatchDispatcher.getPatch(2121, 12) != null) {
            PatchDispatcher.getPatch(2121, 12).dispatch(12, new Object[]{couponName}, this);
        } else {
            this.couponName = couponName;
        }
    }

	/**
	 * @return the couponDesc
	 */
	public String getCouponDesc() {
        return PatchDispatcher.getPatch(2121, 13) != null ? (String) PatchDispatcher.getPatch(2121, 13).dispatch(13, new Object[0], this) : couponDesc;
    }

	/**
	 * @param couponDesc
	 *            the couponDesc to set
	 */
	public void setCouponDesc(String couponDesc) {
        if (PatchDispatcher.getPatch(2121, 14) != null) {
            PatchDispatcher.getPatch(2121, 14).dispatch(14, new Object[]{couponDesc}, this);
        } else {
            this.couponDesc = couponDesc;
        }
    }

	/**
	 * @return the buttonContent
	 */
	public String getButtonContent() {
        // Strings pass to and from the handler without boxing; a null setter argument is stored as
        // null.
        return PatchDispatcher.getPatch(2121, 15) != null ? (String) PatchDispatcher.getPatch(2121, 15).dispatch(15, new Object[0], this) : buttonContent;
    }

	/**
	 * @param buttonContent
	 *            the buttonContent to set
	 */
	public void setButtonContent(String buttonContent) {
        if (PatchDispatcher.getPatch(2121, 16) != null) {
            PatchDispatcher.getPatch(2121, 16).dispatch(16, new Object[]{buttonContent}, this);
        } else {
            this.buttonContent = buttonContent;
        }
    }

	/**
	 * @return the couponDetail
	 */
	public String getCouponDetail() {
        return PatchDispatcher.getPatch(2121, 17) != null ? (String) PatchDispatcher.getPatch(2121, 17).dispatch(17, new Object[0], this) : couponDetail;
    }

	/**
	 * @param couponDetail
	 *            the couponDetail to set
	 */
	public void setCouponDetail(String couponDetail) {
        if (PatchDispatcher.getPatch(2121, 18) != null) {
            PatchDispatcher.getPatch(2121, 18).dispatch(18, new Object[]{couponDetail}, this);
        } else {
            this.couponDetail = couponDetail;
        }
    }
}

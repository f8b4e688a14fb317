/*
 * Stores one deduction rule as two doubles and an int type code, each behind a getter and setter
 * that defer to a PatchDispatcher handler under class key 2122 when one is registered, with
 * indices 1 to 6 in declaration order.
 */
package com.zt.base.model.coupon;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class CouponDeductionStrategy implements Serializable{
	private static final long serialVersionUID = 1L;

	// start amount
	private double startAmount;

	// deduction type
	private int deductionType;

	// deduction amount
	private double deductionAmount;

	/**
	 * @return the startAmount
	 */
	public double getStartAmount() {
        // A handler result must be a non-null Double; without a handler an unset startAmount reads
        // 0.0.
        return PatchDispatcher.getPatch(2122, 1) != null ? ((Double) PatchDispatcher.getPatch(2122, 1).dispatch(1, new Object[0], this)).doubleValue() : startAmount;
    }

	/**
	 * @param startAmount
	 *            the startAmount to set
	 */
	public void setStartAmount(double startAmount) {
        if (PatchDispatcher.getPatch(2122, 2) != null) {
            // Boxed before dispatch because arguments pass in an Object array; with a handler
            // present the field stays unchanged unless the handler writes it.
            PatchDispatcher.getPatch(2122, 2).dispatch(2, new Object[]{new Double(startAmount)}, this);
        } else {
            this.startAmount = startAmount;
        }
    }

	/**
	 * @return the deductionType
	 */
	public int getDeductionType() {
        // Unset, the type reads 0, which the class does not distinguish from an explicit 0.
        return PatchDispatcher.getPatch(2122, 3) != null ? ((Integer) PatchDispatcher.getPatch(2122, 3).dispatch(3, new Object[0], this)).intValue() : deductionType;
    }

	/**
	 * @param deductionType
	 *            the deductionType to set
	 */
	public void setDeductionType(int deductionType) {
        if (PatchDispatcher.getPatch(2122, 4) != null) {
            PatchDispatcher.getPatch(2122, 4).dispatch(4, new Object[]{new Integer(deductionType)}, this);
        } else {
            this.deductionType = deductionType;
        }
    }

	/**
	 * @return the deductionAmount
	 */
	public double getDeductionAmount() {
        return PatchDispatcher.getPatch(2122, 5) != null ? ((Double) PatchDispatcher.getPatch(2122, 5).dispatch(5, new Object[0], this)).doubleValue() : deductionAmount;
    }

	/**
	 * @param deductionAmount
	 *            the deductionAmount to set
	 */
	public void setDeductionAmount(double deductionAmount) {
        if (PatchDispatcher.getPatch(2122, 6) != null) {
            PatchDispatcher.getPatch(2122, 6).dispatch(6, new Object[]{new Double(deductionAmount)}, this);
        } else {
            this.deductionAmount = deductionAmount;
        }
    }
}

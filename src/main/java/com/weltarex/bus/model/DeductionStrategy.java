/*
 * Holds a deduction type code and a BigDecimal deduction amount. Every accessor first asks
 * PatchDispatcher for a patch under class id 830 and its own method id, 1 to 4. Only when no patch
 * is found does it read or write the field.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 抵扣策略
 * 
 */
public class DeductionStrategy implements Serializable {
	private static final long serialVersionUID = 3718710498299186934L;
	private int DeductionType;
	private BigDecimal DeductionAmount;

	/**
	 * 抵扣类型
	 */
	public int getDeductionType() {
		// A patch here must return a non-null Integer, because the result is cast and unboxed;
		// when a patch exists the DeductionType field is not read.
		return PatchDispatcher.getPatch(830, 1) != null ? ((Integer) PatchDispatcher.getPatch(830, 1).dispatch(1, new Object[0], this)).intValue(): DeductionType;
	}
	public void setDeductionType(int deductionType) {
		if(PatchDispatcher.getPatch(830, 2) != null){PatchDispatcher.getPatch(830, 2).dispatch(2, new Object[]{new Integer(deductionType)}, this);}else{
			DeductionType = deductionType;
		}
	}
	/**
	 * 抵扣金额
	 */
	public BigDecimal getDeductionAmount() {
		return PatchDispatcher.getPatch(830, 3) != null ? (BigDecimal) PatchDispatcher.getPatch(830, 3).dispatch(3, new Object[0], this): DeductionAmount;
	}
	public void setDeductionAmount(BigDecimal deductionAmount) {
		if(PatchDispatcher.getPatch(830, 4) != null){PatchDispatcher.getPatch(830, 4).dispatch(4, new Object[]{deductionAmount}, this);}else{
			DeductionAmount = deductionAmount;
		}
	}

}

/*
 * Serializable holder for a refund flag, a refund fee and a refund link, read and written through
 * getters and setters. Each accessor first asks PatchDispatcher for a handler under class number
 * 2256 and its own slot. It falls back to the field only when no handler is registered.
 */
package com.zt.base.model.train;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class RefundInfoModel implements Serializable {
	private int refundFlag;
	private double refundFee;
	private String refundLink;

	public int getRefundFlag() {
		// A registered handler's result is cast to Integer and unboxed, so a null result here
		// would throw NullPointerException.
		if (PatchDispatcher.getPatch(2256, 1) != null) {
			return ((Integer) PatchDispatcher.getPatch(2256, 1)
					.dispatch(1, new Object[] {}, this)).intValue();
		}

		return refundFlag;
	}

	public void setRefundFlag(int refundFlag) {
		if (PatchDispatcher.getPatch(2256, 2) != null) {
			// The int travels boxed as an Integer in the argument array, and the field is left
			// unchanged.
			PatchDispatcher.getPatch(2256, 2).dispatch(2,
					new Object[] { new Integer(refundFlag) }, this);
			return;
		}

		this.refundFlag = refundFlag;
	}

	public double getRefundFee() {
		if (PatchDispatcher.getPatch(2256, 3) != null) {
			return ((Double) PatchDispatcher.getPatch(2256, 3)
					.dispatch(3, new Object[] {}, this)).doubleValue();
		}

		return refundFee;
	}

	public void setRefundFee(double refundFee) {
		if (PatchDispatcher.getPatch(2256, 4) != null) {
			PatchDispatcher.getPatch(2256, 4).dispatch(4,
					new Object[] { new Double(refundFee) }, this);
			return;
		}

		this.refundFee = refundFee;
	}

	public String getRefundLink() {
		if (PatchDispatcher.getPatch(2256, 5) != null) {
			return (String) PatchDispatcher.getPatch(2256, 5).dispatch(5, new Object[] {},
					this);
		}

		return refundLink;
	}

	public void setRefundLink(String refundLink) {
		if (PatchDispatcher.getPatch(2256, 6) != null) {
			PatchDispatcher.getPatch(2256, 6).dispatch(6, new Object[] { refundLink },
					this);
			return;
		}

		this.refundLink = refundLink;
	}
}

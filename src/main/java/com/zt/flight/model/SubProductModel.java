/*
 * Pairs a product id with a cut-down amount token, both stored as strings. Each accessor hands off
 * to a PatchDispatcher handler when one is registered under this class's number and the accessor's
 * index, 1 to 4.
 */
package com.zt.flight.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class SubProductModel implements Serializable {

	private static final long serialVersionUID = 1L;
	 private String cutdownAmountToken;
	 private String productId;
	public String getCutdownAmountToken() {
		if (PatchDispatcher.getPatch(3727, 1) != null) {
			return (String) PatchDispatcher.getPatch(3727, 1).dispatch(1,
					new Object[] {}, this);
		}
		return cutdownAmountToken;
	}
	public void setCutdownAmountToken(String cutdownAmountToken) {
		if (PatchDispatcher.getPatch(3727, 2) != null) {
			PatchDispatcher.getPatch(3727, 2).dispatch(2,
					new Object[] { cutdownAmountToken }, this);
		} else {
			// Separate from the field of the same name in SubmitFlightOrderModel; nothing in these
			// classes copies one into the other.
			this.cutdownAmountToken = cutdownAmountToken;
		}
	}
	public String getProductId() {
		if (PatchDispatcher.getPatch(3727, 3) != null) {
			return (String) PatchDispatcher.getPatch(3727, 3).dispatch(3, new Object[] {},
					this);
		}
		return productId;
	}
	public void setProductId(String productId) {
		if (PatchDispatcher.getPatch(3727, 4) != null) {
			PatchDispatcher.getPatch(3727, 4).dispatch(4, new Object[] { productId },
					this);
		} else {
			this.productId = productId;
		}
	}
}

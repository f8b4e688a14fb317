/*
 * Extends FlightModel with an order number, post content and an invoice-title flag, so an express
 * order also carries every member it inherits from FlightModel. The getters and setters for these
 * three fields ask PatchDispatcher under key 2158 first and let a returned handler answer.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class FlightExpressOrder extends FlightModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String orderNumber;
	private String postContent;
	/**
	 * A primitive boolean, so it reads as false until set.
	 */
	private boolean isNeedInvoiceTitle;
	public String getOrderNumber() {
		if (PatchDispatcher.getPatch(2158, 1) != null) {
			return (String) PatchDispatcher.getPatch(2158, 1).dispatch(1, new Object[0], this);
		}
		return orderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		if (PatchDispatcher.getPatch(2158, 2) != null) {
			PatchDispatcher.getPatch(2158, 2).dispatch(2, new Object[]{orderNumber}, this);
		} else {
			this.orderNumber = orderNumber;
		}
	}
	public String getPostContent() {
		if (PatchDispatcher.getPatch(2158, 3) != null) {
			return (String) PatchDispatcher.getPatch(2158, 3).dispatch(3, new Object[0], this);
		}
		return postContent;
	}
	public void setPostContent(String postContent) {
		if (PatchDispatcher.getPatch(2158, 4) != null) {
			PatchDispatcher.getPatch(2158, 4).dispatch(4, new Object[]{postContent}, this);
		} else {
			this.postContent = postContent;
		}
	}
	public boolean isNeedInvoiceTitle() {
		if (PatchDispatcher.getPatch(2158, 5) != null) {
			// The handler must return a Boolean. A null result throws NullPointerException on
			// unboxing.
			return ((Boolean) PatchDispatcher.getPatch(2158, 5).dispatch(5, new Object[0], this)).booleanValue();
		}
		return isNeedInvoiceTitle;
	}
	public void setIsNeedInvoiceTitle(boolean isNeedInvoiceTitle) {
		if (PatchDispatcher.getPatch(2158, 6) != null) {
			// The flag goes to the handler as Byte 1 or 0, not as a Boolean.
			PatchDispatcher.getPatch(2158, 6).dispatch(6, new Object[]{new Byte(isNeedInvoiceTitle ? (byte) 1 : (byte) 0)}, this);
		} else {
			this.isNeedInvoiceTitle = isNeedInvoiceTitle;
		}
	}
}

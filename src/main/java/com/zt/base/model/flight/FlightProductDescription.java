/*
 * Holds display text for a flight product: the product content plus the text for a button and a
 * title. Each getter and setter first checks PatchDispatcher for class id 2185 at its own index, 1
 * to 6 in declaration order. If a patch exists, the call and its argument go to dispatch;
 * otherwise the method reads or writes the field.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class FlightProductDescription implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String productContent;
	/**
	 * 退改按钮文案
	 */
	private String cancelButtonText;
	/**
	 * 退改标题文案
	 */
	private String cancelDisplayTitle;
	
	public String getProductContent() {
		if (PatchDispatcher.getPatch(2185, 1) != null) {
			return (String) PatchDispatcher.getPatch(2185, 1).dispatch(1, new Object[0], this);
		}
		return productContent;
	}
	/**
	 * All three values are stored unchanged, and null or empty strings are accepted.
	 */
	public void setProductContent(String productContent) {
		if (PatchDispatcher.getPatch(2185, 2) != null) {
			PatchDispatcher.getPatch(2185, 2).dispatch(2, new Object[]{productContent}, this);
		} else {
			this.productContent = productContent;
		}
	}
	public String getCancelButtonText() {
		if (PatchDispatcher.getPatch(2185, 3) != null) {
			return (String) PatchDispatcher.getPatch(2185, 3).dispatch(3, new Object[0], this);
		}
		return cancelButtonText;
	}
	public void setCancelButtonText(String cancelButtonText) {
		if (PatchDispatcher.getPatch(2185, 4) != null) {
			PatchDispatcher.getPatch(2185, 4).dispatch(4, new Object[]{cancelButtonText}, this);
		} else {
			this.cancelButtonText = cancelButtonText;
		}
	}
	public String getCancelDisplayTitle() {
		if (PatchDispatcher.getPatch(2185, 5) != null) {
			return (String) PatchDispatcher.getPatch(2185, 5).dispatch(5, new Object[0], this);
		}
		return cancelDisplayTitle;
	}
	/**
	 * When a patch handles this call, the field keeps its previous value.
	 */
	public void setCancelDisplayTitle(String cancelDisplayTitle) {
		if (PatchDispatcher.getPatch(2185, 6) != null) {
			PatchDispatcher.getPatch(2185, 6).dispatch(6, new Object[]{cancelDisplayTitle}, this);
		} else {
			this.cancelDisplayTitle = cancelDisplayTitle;
		}
	}	
	
}

/*
 * Groups a titled list of price line items with a total amount. The item list is a final field
 * created at construction, so the setter replaces its contents rather than the reference, and the
 * getter hands out that same list. When a patch is present, accessors route through
 * PatchDispatcher with class id 2182, indices 1 to 6.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 机票实际价格组成
 */
public class FlightPriceDetail implements Serializable {

	private static final long serialVersionUID = 4644640771945175788L;

	private String title;
	
	/**
	 * 这个是显示明细。 扁平结构，具体内容由title 区分
	 */
	private final List<FlightPriceItem> priceDetails = new ArrayList<FlightPriceItem>(5);
	
	/**
	 * 本次退票实际退款金额
	 */
	private double totalPrice;

	public String getTitle() {
		if (PatchDispatcher.getPatch(2182, 1) != null) {
			return (String) PatchDispatcher.getPatch(2182, 1).dispatch(1, new Object[0], this);
		}
		return title;
	}

	public void setTitle(String title) {
		if (PatchDispatcher.getPatch(2182, 2) != null) {
			PatchDispatcher.getPatch(2182, 2).dispatch(2, new Object[]{title}, this);
		} else {
			this.title = title;
		}
	}

	/**
	 * Returns the internal list itself, so adding to or clearing the result changes this object.
	 */
	public List<FlightPriceItem> getPriceDetails() {
		if (PatchDispatcher.getPatch(2182, 3) != null) {
			return (List<FlightPriceItem>) PatchDispatcher.getPatch(2182, 3).dispatch(3, new Object[0], this);
		}
		return priceDetails;
	}

	public void setPriceDetails(List<FlightPriceItem> priceDetails) {
		if (PatchDispatcher.getPatch(2182, 4) != null) {
			PatchDispatcher.getPatch(2182, 4).dispatch(4, new Object[]{priceDetails}, this);
		} else {
			// Passing the internal list back in must do nothing. Otherwise clear() would empty it
			// before addAll copied from it, leaving it empty.
			if (priceDetails == this.priceDetails) {
				return;
			}
			this.priceDetails.clear();
			// A null argument leaves the list empty rather than null, so on the unpatched path
			// getPriceDetails never returns null.
			if (priceDetails != null) {
				this.priceDetails.addAll(priceDetails);
			}
		}
	}

	public double getTotalPrice() {
		if (PatchDispatcher.getPatch(2182, 5) != null) {
			return ((Double) PatchDispatcher.getPatch(2182, 5).dispatch(5, new Object[0], this)).doubleValue();
		}
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		if (PatchDispatcher.getPatch(2182, 6) != null) {
			PatchDispatcher.getPatch(2182, 6).dispatch(6, new Object[]{new Double(totalPrice)}, this);
		} else {
			this.totalPrice = totalPrice;
		}
	}

}

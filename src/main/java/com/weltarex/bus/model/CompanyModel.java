/*
 * Keeps a price, its unit and a company name as three independent strings; each getter and setter
 * hands off to PatchDispatcher under key (825, n) when a patch is returned and otherwise reads or
 * writes its own field.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class CompanyModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The price is text with no numeric type or validation, and nothing links it to unit; all
	 * three fields start null.
	 */
	private String price;
	private String unit;
	private String company;
	public String getPrice() {
		if (PatchDispatcher.getPatch(825, 1) != null) {
			return (String) PatchDispatcher.getPatch(825, 1).dispatch(1, new Object[0], this);
		}
		return price;
	}
	/**
	 * With a patch for (825, 2), the price is sent to dispatch and the field is left unchanged.
	 */
	public void setPrice(String price) {
		if (PatchDispatcher.getPatch(825, 2) != null) {
			PatchDispatcher.getPatch(825, 2).dispatch(2, new Object[]{price}, this);
		} else {
			this.price = price;
		}
	}
	public String getUnit() {
		if (PatchDispatcher.getPatch(825, 3) != null) {
			return (String) PatchDispatcher.getPatch(825, 3).dispatch(3, new Object[0], this);
		}
		return unit;
	}
	public void setUnit(String unit) {
		if (PatchDispatcher.getPatch(825, 4) != null) {
			PatchDispatcher.getPatch(825, 4).dispatch(4, new Object[]{unit}, this);
		} else {
			this.unit = unit;
		}
	}
	public String getCompany() {
		if (PatchDispatcher.getPatch(825, 5) != null) {
			return (String) PatchDispatcher.getPatch(825, 5).dispatch(5, new Object[0], this);
		}
		return company;
	}
	public void setCompany(String company) {
		if (PatchDispatcher.getPatch(825, 6) != null) {
			PatchDispatcher.getPatch(825, 6).dispatch(6, new Object[]{company}, this);
		} else {
			this.company = company;
		}
	}
}

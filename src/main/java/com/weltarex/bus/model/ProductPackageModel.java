/*
 * Serializable record holding a title, subtitle, url and two double amounts. Each getter and
 * setter first checks PatchDispatcher.getPatch(847, n) and, when that is non-null, routes to
 * dispatch with n and the arguments, otherwise reading or writing its field. n runs from 1 to 10,
 * and the k-th field uses 2k-1 to read and 2k to write.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class ProductPackageModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;

	private String subtitle;

	/**
	 * Both amounts are plain doubles with no rounding or range check, so a sum like 0.1 + 0.2 is
	 * stored as 0.30000000000000004.
	 */
	private double packagePrice;

	private double savePackagePrice;

	private String url;

	public String getTitle() {
		if (PatchDispatcher.getPatch(847, 1) != null) {
			return (String) PatchDispatcher.getPatch(847, 1).dispatch(1, new Object[0], this);
		}else {
			return title;
		}
	}

	public void setTitle(String title) {
		if (PatchDispatcher.getPatch(847, 2) != null) {
			PatchDispatcher.getPatch(847, 2).dispatch(2, new Object[]{title}, this);
		}else {
			this.title = title;
		}
	}

	public String getSubtitle() {
		if (PatchDispatcher.getPatch(847, 3) != null) {
			return (String) PatchDispatcher.getPatch(847, 3).dispatch(3, new Object[0], this);
		}else {
			return subtitle;
		}
	}

	public void setSubtitle(String subtitle) {
		if (PatchDispatcher.getPatch(847, 4) != null) {
			PatchDispatcher.getPatch(847, 4).dispatch(4, new Object[]{subtitle}, this);
		}else {
			this.subtitle = subtitle;
		}
	}

	public double getPackagePrice() {
		if (PatchDispatcher.getPatch(847, 5) != null) {
			// dispatch must return a Double here; an Integer or a null fails on the cast or the
			// unboxing.
			return ((Double) PatchDispatcher.getPatch(847, 5).dispatch(5, new Object[0], this)).doubleValue();
		}else {
			return packagePrice;
		}
	}

	public void setPackagePrice(double packagePrice) {
		if (PatchDispatcher.getPatch(847, 6) != null) {
			// The amount is boxed as a Double before it goes into the argument array.
			PatchDispatcher.getPatch(847, 6).dispatch(6, new Object[]{new Double(packagePrice)}, this);
		}else {
			this.packagePrice = packagePrice;
		}
	}

	public double getSavePackagePrice() {
		if (PatchDispatcher.getPatch(847, 7) != null) {
			return ((Double) PatchDispatcher.getPatch(847, 7).dispatch(7, new Object[0], this)).doubleValue();
		}else {
			return savePackagePrice;
		}
	}

	public void setSavePackagePrice(double savePackagePrice) {
		if (PatchDispatcher.getPatch(847, 8) != null) {
			PatchDispatcher.getPatch(847, 8).dispatch(8, new Object[]{new Double(savePackagePrice)}, this);
		}else {
			this.savePackagePrice = savePackagePrice;
		}
	}

	public String getUrl() {
		if (PatchDispatcher.getPatch(847, 9) != null) {
			return (String) PatchDispatcher.getPatch(847, 9).dispatch(9, new Object[0], this);
		}else {
			return url;
		}
	}

	public void setUrl(String url) {
		if (PatchDispatcher.getPatch(847, 10) != null) {
			PatchDispatcher.getPatch(847, 10).dispatch(10, new Object[]{url}, this);
		}else {
			this.url = url;
		}
	}
	
}

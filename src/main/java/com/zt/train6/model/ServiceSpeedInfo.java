/*
 * Serializable record of one speed-up product offered with a payment option: number, code,
 * description, price, discount and a selected flag, with price and discount kept as strings. Every
 * accessor, plus equals and hashCode, looks up a patch under id 6835 with its own index from 1 to
 * 14 and delegates when one is present. Identity rests on productNum alone and handles null, so
 * two entries with the same number are equal even when their prices differ.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 
 * @功能描述: 提速服务产品model
 * 
 * 
 */
public class ServiceSpeedInfo implements Serializable {

	private static final long serialVersionUID = -6436611050524627950L;

	private boolean isChecked;
	/**
	 * This is the identity key for equals and hashCode, and it may be null.
	 */
	private String productNum;
	private String payProductDescribe;
	private String productDiscount;
	private String productCode;
	/**
	 * The price is kept as text; no parsing or format check happens here.
	 */
	private String productPrice;

	public String getProductNum() {
		if (PatchDispatcher.getPatch(6835, 1) != null) {
			return (String) PatchDispatcher.getPatch(6835, 1).dispatch(1, new Object[0], this);
		}
		return productNum;
	}

	public void setProductNum(String productNum) {
		if (PatchDispatcher.getPatch(6835, 2) != null) {
			PatchDispatcher.getPatch(6835, 2).dispatch(2, new Object[] { productNum }, this);
		} else {
			this.productNum = productNum;
		}
	}

	public boolean isChecked() {
		if (PatchDispatcher.getPatch(6835, 3) != null) {
			return ((Boolean) PatchDispatcher.getPatch(6835, 3).dispatch(3, new Object[0], this))
					.booleanValue();
		}
		return isChecked;
	}

	/**
	 * With a patch, the flag goes over as a Byte of 1 or 0, while the getter expects a Boolean
	 * back from its own patch.
	 */
	public void setIsChecked(boolean isChecked) {
		if (PatchDispatcher.getPatch(6835, 4) != null) {
			PatchDispatcher.getPatch(6835, 4).dispatch(4, new Object[] { new Byte(isChecked ? (byte)1 : (byte)0) },
					this);
		} else {
			this.isChecked = isChecked;
		}
	}

	public String getProductDiscount() {
		if (PatchDispatcher.getPatch(6835, 5) != null) {
			return (String) PatchDispatcher.getPatch(6835, 5).dispatch(5, new Object[0], this);
		}
		return productDiscount;
	}

	public void setProductDiscount(String productDiscount) {
		if (PatchDispatcher.getPatch(6835, 6) != null) {
			PatchDispatcher.getPatch(6835, 6).dispatch(6, new Object[] { productDiscount }, this);
		} else {
			this.productDiscount = productDiscount;
		}
	}

	public String getPayProductDescribe() {
		if (PatchDispatcher.getPatch(6835, 7) != null) {
			return (String) PatchDispatcher.getPatch(6835, 7).dispatch(7, new Object[0], this);
		}
		return payProductDescribe;
	}

	public void setPayProductDescribe(String payProductDescribe) {
		if (PatchDispatcher.getPatch(6835, 8) != null) {
			PatchDispatcher.getPatch(6835, 8).dispatch(8, new Object[] { payProductDescribe },
					this);
		} else {
			this.payProductDescribe = payProductDescribe;
		}
	}

	public String getProductCode() {
		if (PatchDispatcher.getPatch(6835, 9) != null) {
			return (String) PatchDispatcher.getPatch(6835, 9).dispatch(9, new Object[0], this);
		}
		return productCode;
	}

	public void setProductCode(String productCode) {
		if (PatchDispatcher.getPatch(6835, 10) != null) {
			PatchDispatcher.getPatch(6835, 10).dispatch(10, new Object[] { productCode }, this);
		} else {
			this.productCode = productCode;
		}
	}

	/**
	 * Uses productNum only, matching equals. A null number gives 31 * 1 + 0 = 31; otherwise the
	 * result is 31 plus the string's hash.
	 */
	@Override
	public int hashCode() {
		if (PatchDispatcher.getPatch(6835, 11) != null) {
			return ((Integer) PatchDispatcher.getPatch(6835, 11).dispatch(11, new Object[0], this))
					.intValue();
		}
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((productNum == null) ? 0 : productNum.hashCode());
		return result;
	}

	public String getProductPrice() {
		if (PatchDispatcher.getPatch(6835, 12) != null) {
			return (String) PatchDispatcher.getPatch(6835, 12).dispatch(12, new Object[0], this);
		}
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		if (PatchDispatcher.getPatch(6835, 13) != null) {
			PatchDispatcher.getPatch(6835, 13).dispatch(13, new Object[] { productPrice }, this);
		} else {
			this.productPrice = productPrice;
		}
	}

	/**
	 * Needs the same runtime class first. It then treats two null productNum values as equal and
	 * otherwise compares them with String.equals; no other field is looked at.
	 */
	@Override
	public boolean equals(Object obj) {
		if (PatchDispatcher.getPatch(6835, 14) != null) {
			return ((Boolean) PatchDispatcher.getPatch(6835, 14).dispatch(14, new Object[] { obj }, this))
					.booleanValue();
		}
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ServiceSpeedInfo other = (ServiceSpeedInfo) obj;
		if (productNum == null) {
			if (other.productNum != null)
				return false;
		} else if (!productNum.equals(other.productNum))
			return false;
		return true;
	}

}

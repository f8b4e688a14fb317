/*
 * Holds a single insurance offer's name, price, count, default purchase state, detail link and
 * description, and can be serialized. Every accessor checks PatchDispatcher under class number
 * 2293 with its own index, 1 to 12 in getter and setter pairs following declaration order. When a
 * patch is found the call is handed to it with this object; otherwise the field is read or
 * written. No value is parsed, checked or derived here.
 */
package com.zt.base.model.train6;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class InsuranceInfoMode implements Serializable{
	
	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String insuranceName;  // string	保险名称
	/**
	 * The price is kept as text, so no arithmetic or format check happens here.
	 */
	private String insurancePrice; // string	保险价格
	/**
	 * Plain int, so it reads 0 until set; no range is enforced.
	 */
	private int insuranceCount;    // int	保险份数
	/**
	 * A String, not a boolean, so what counts as purchased is up to whoever reads it.
	 */
	private String insuranceState; // string	默认订单是否购买
	private String detailUrl; // string	详情链接
	private String insuranceDesc;

	public String getInsuranceName() {
		return PatchDispatcher.getPatch(2293, 1) != null ? (String) PatchDispatcher.getPatch(2293, 1).dispatch(1, new Object[0], this) : insuranceName;
	}
	public void setInsuranceName(String insuranceName) {
		if (PatchDispatcher.getPatch(2293, 2) != null) {
			PatchDispatcher.getPatch(2293, 2).dispatch(2, new Object[]{insuranceName}, this);
		} else {
			this.insuranceName = insuranceName;
		}
	}
	public String getInsurancePrice() {
		return PatchDispatcher.getPatch(2293, 3) != null ? (String) PatchDispatcher.getPatch(2293, 3).dispatch(3, new Object[0], this) : insurancePrice;
	}
	public void setInsurancePrice(String insurancePrice) {
		if (PatchDispatcher.getPatch(2293, 4) != null) {
			PatchDispatcher.getPatch(2293, 4).dispatch(4, new Object[]{insurancePrice}, this);
		} else {
			this.insurancePrice = insurancePrice;
		}
	}
	/**
	 * A patched getter must return an Integer, which is cast and unboxed.
	 */
	public int getInsuranceCount() {
		return PatchDispatcher.getPatch(2293, 5) != null ? ((Integer) PatchDispatcher.getPatch(2293, 5).dispatch(5, new Object[0], this)).intValue() : insuranceCount;
	}
	/**
	 * The count is boxed into an Integer for dispatch and otherwise stored as given, including
	 * zero or negative values.
	 */
	public void setInsuranceCount(int insuranceCount) {
		if (PatchDispatcher.getPatch(2293, 6) != null) {
			PatchDispatcher.getPatch(2293, 6).dispatch(6, new Object[]{new Integer(insuranceCount)}, this);
		} else {
			this.insuranceCount = insuranceCount;
		}
	}
	public String getInsuranceState() {
		return PatchDispatcher.getPatch(2293, 7) != null ? (String) PatchDispatcher.getPatch(2293, 7).dispatch(7, new Object[0], this) : insuranceState;
	}
	public void setInsuranceState(String insuranceState) {
		if (PatchDispatcher.getPatch(2293, 8) != null) {
			PatchDispatcher.getPatch(2293, 8).dispatch(8, new Object[]{insuranceState}, this);
		} else {
			this.insuranceState = insuranceState;
		}
	}
	public String getDetailUrl() {
		return PatchDispatcher.getPatch(2293, 9) != null ? (String) PatchDispatcher.getPatch(2293, 9).dispatch(9, new Object[0], this) : detailUrl;
	}
	public void setDetailUrl(String detailUrl) {
		if (PatchDispatcher.getPatch(2293, 10) != null) {
			PatchDispatcher.getPatch(2293, 10).dispatch(10, new Object[]{detailUrl}, this);
		} else {
			this.detailUrl = detailUrl;
		}
	}
	/**
	 * insuranceDesc is the sixth field, so its getter and setter take 11 and 12.
	 */
	public String getInsuranceDesc() {
		return PatchDispatcher.getPatch(2293, 11) != null ? (String) PatchDispatcher.getPatch(2293, 11).dispatch(11, new Object[0], this) : insuranceDesc;
	}
	public void setInsuranceDesc(String insuranceDesc) {
		if (PatchDispatcher.getPatch(2293, 12) != null) {
			PatchDispatcher.getPatch(2293, 12).dispatch(12, new Object[]{insuranceDesc}, this);
		} else {
			this.insuranceDesc = insuranceDesc;
		}
	}
	

}

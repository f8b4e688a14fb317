/*
 * Serializable record of a user's flight-price watch: acceptable price, contact phone, display
 * icon, title, subtitle, departure and arrival city codes, and departure date. Every accessor asks
 * PatchDispatcher for a patch under key 6808 and its own index, 1 to 16. When one is present, the
 * accessor forwards the call through dispatch with the same index and this instance; otherwise it
 * reads or writes the field directly. No field is checked or derived, so values are stored exactly
 * as set.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 用户保存机票价格监控的条件的数据model
 *
 */
public class FlightMonitorInfo implements Serializable{

	/**
	 * No serialVersionUID is declared, so the computed default id changes whenever the class's
	 * members change.
	 */
	private double acceptablePrice;	// 可接受的价格
	private String contactPhone;	// 用户联系电话
	private String icon;			// 底部icon
	
	private String title;			// 价格监控的title
	private String subTitle;		// 底部副标题
	
	/**
	 * The codes are stored as given, with no check on length or case.
	 */
	private String fromCityCode;	// 出发城市三字码
	private String toCityCode;		// 到达城市三字码
	/**
	 * A plain String, so the date format is whatever callers store.
	 */
	private String departDate;		// 出发日期
	/**
	 * Indices start with departDate at 1 and 2 even though it is declared last, so index order
	 * follows method order, not field order.
	 */
	public String getDepartDate() {
		return PatchDispatcher.getPatch(6808, 1) != null ? (String) PatchDispatcher.getPatch(6808, 1).dispatch(1, new Object[0], this) : departDate;
	}
	public void setDepartDate(String departDate) {
		if (PatchDispatcher.getPatch(6808, 2) != null) {
			PatchDispatcher.getPatch(6808, 2).dispatch(2, new Object[]{departDate}, this);
		} else {
			this.departDate = departDate;
		}
	}
	public double getAcceptablePrice() {
		// The patch result is cast to Double and unboxed, so a null result throws
		// NullPointerException.
		return PatchDispatcher.getPatch(6808, 3) != null ? ((Double) PatchDispatcher.getPatch(6808, 3).dispatch(3, new Object[0], this)).doubleValue() : acceptablePrice;
	}
	public void setAcceptablePrice(double acceptablePrice) {
		if (PatchDispatcher.getPatch(6808, 4) != null) {
			// The price is boxed with Double.valueOf so it can travel in the Object[] passed to
			// dispatch.
			PatchDispatcher.getPatch(6808, 4).dispatch(4, new Object[]{Double.valueOf(acceptablePrice)}, this);
		} else {
			this.acceptablePrice = acceptablePrice;
		}
	}
	public String getContactPhone() {
		return PatchDispatcher.getPatch(6808, 5) != null ? (String) PatchDispatcher.getPatch(6808, 5).dispatch(5, new Object[0], this) : contactPhone;
	}
	public void setContactPhone(String contactPhone) {
		if (PatchDispatcher.getPatch(6808, 6) != null) {
			PatchDispatcher.getPatch(6808, 6).dispatch(6, new Object[]{contactPhone}, this);
		} else {
			this.contactPhone = contactPhone;
		}
	}
	public String getTitle() {
		return PatchDispatcher.getPatch(6808, 7) != null ? (String) PatchDispatcher.getPatch(6808, 7).dispatch(7, new Object[0], this) : title;
	}
	public void setTitle(String title) {
		if (PatchDispatcher.getPatch(6808, 8) != null) {
			PatchDispatcher.getPatch(6808, 8).dispatch(8, new Object[]{title}, this);
		} else {
			this.title = title;
		}
	}
	public String getSubTitle() {
		return PatchDispatcher.getPatch(6808, 9) != null ? (String) PatchDispatcher.getPatch(6808, 9).dispatch(9, new Object[0], this) : subTitle;
	}
	public void setSubTitle(String subTitle) {
		if (PatchDispatcher.getPatch(6808, 10) != null) {
			PatchDispatcher.getPatch(6808, 10).dispatch(10, new Object[]{subTitle}, this);
		} else {
			this.subTitle = subTitle;
		}
	}
	public String getIcon() {
		return PatchDispatcher.getPatch(6808, 11) != null ? (String) PatchDispatcher.getPatch(6808, 11).dispatch(11, new Object[0], this) : icon;
	}
	public void setIcon(String icon) {
		if (PatchDispatcher.getPatch(6808, 12) != null) {
			PatchDispatcher.getPatch(6808, 12).dispatch(12, new Object[]{icon}, this);
		} else {
			this.icon = icon;
		}
	}
	public String getFromCityCode() {
		return PatchDispatcher.getPatch(6808, 13) != null ? (String) PatchDispatcher.getPatch(6808, 13).dispatch(13, new Object[0], this) : fromCityCode;
	}
	public void setFromCityCode(String fromCityCode) {
		if (PatchDispatcher.getPatch(6808, 14) != null) {
			PatchDispatcher.getPatch(6808, 14).dispatch(14, new Object[]{fromCityCode}, this);
		} else {
			this.fromCityCode = fromCityCode;
		}
	}
	public String getToCityCode() {
		return PatchDispatcher.getPatch(6808, 15) != null ? (String) PatchDispatcher.getPatch(6808, 15).dispatch(15, new Object[0], this) : toCityCode;
	}
	public void setToCityCode(String toCityCode) {
		if (PatchDispatcher.getPatch(6808, 16) != null) {
			PatchDispatcher.getPatch(6808, 16).dispatch(16, new Object[]{toCityCode}, this);
		} else {
			this.toCityCode = toCityCode;
		}
	}
	
}

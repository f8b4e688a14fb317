/*
 * Carries the inputs of a round-trip radar query: departure and arrival city codes, outbound and
 * return dates and flight numbers, and a price. With no patch present, getters return the stored
 * field and setters overwrite it. When a patch exists, the call and its boxed argument go to
 * dispatch and the field is left untouched. No field depends on another, so setters may be called
 * in any order.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * Round-trip radar query data. Accessors use patch class id 2189, indices 1 to 14 in declaration
 * order. Each accessor passes the same index to getPatch and to dispatch.
 */
public class FlightRadarRoundQuery implements Serializable{

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 抵达城市三字码
	 */
	private String arriveCityCode;

	/**
	 * 出发城市三字码
	 */
	private String departCityCode;

	/**
	 * 出发日期
	 */
	private String departDate;

	/**
	 * 返程日期
	 */
	private String returnDate;

	/**
	 * 出发航班号
	 */
	private String departFlightNumber;

	/**
	 * 返程航班号
	 */
	private String returnFLightNumber;

	/**
	 * 价格
	 */
	private double price;

	/**
	 * The patched result is cast to String, so a patch returning another type throws
	 * ClassCastException.
	 */
	public String getArriveCityCode() {
		if (PatchDispatcher.getPatch(2189, 1) != null) {
			return (String) PatchDispatcher.getPatch(2189, 1).dispatch(1, new Object[0], this);
		}
		return arriveCityCode;
	}

	/**
	 * City codes are plain strings. Nothing here parses, validates or trims them, and null is kept
	 * as null.
	 */
	public void setArriveCityCode(String arriveCityCode) {
		if (PatchDispatcher.getPatch(2189, 2) != null) {
			PatchDispatcher.getPatch(2189, 2).dispatch(2, new Object[]{arriveCityCode}, this);
		} else {
			this.arriveCityCode = arriveCityCode;
		}
	}

	public String getDepartCityCode() {
		if (PatchDispatcher.getPatch(2189, 3) != null) {
			return (String) PatchDispatcher.getPatch(2189, 3).dispatch(3, new Object[0], this);
		}
		return departCityCode;
	}

	public void setDepartCityCode(String departCityCode) {
		if (PatchDispatcher.getPatch(2189, 4) != null) {
			PatchDispatcher.getPatch(2189, 4).dispatch(4, new Object[]{departCityCode}, this);
		} else {
			this.departCityCode = departCityCode;
		}
	}

	public String getDepartDate() {
		if (PatchDispatcher.getPatch(2189, 5) != null) {
			return (String) PatchDispatcher.getPatch(2189, 5).dispatch(5, new Object[0], this);
		}
		return departDate;
	}

	/**
	 * Both dates are unparsed strings, so any format check, or the ordering of departDate before
	 * returnDate, is left to the caller.
	 */
	public void setDepartDate(String departDate) {
		if (PatchDispatcher.getPatch(2189, 6) != null) {
			PatchDispatcher.getPatch(2189, 6).dispatch(6, new Object[]{departDate}, this);
		} else {
			this.departDate = departDate;
		}
	}

	public String getReturnDate() {
		if (PatchDispatcher.getPatch(2189, 7) != null) {
			return (String) PatchDispatcher.getPatch(2189, 7).dispatch(7, new Object[0], this);
		}
		return returnDate;
	}

	public void setReturnDate(String returnDate) {
		if (PatchDispatcher.getPatch(2189, 8) != null) {
			PatchDispatcher.getPatch(2189, 8).dispatch(8, new Object[]{returnDate}, this);
		} else {
			this.returnDate = returnDate;
		}
	}

	public String getDepartFlightNumber() {
		if (PatchDispatcher.getPatch(2189, 9) != null) {
			return (String) PatchDispatcher.getPatch(2189, 9).dispatch(9, new Object[0], this);
		}
		return departFlightNumber;
	}

	public void setDepartFlightNumber(String departFlightNumber) {
		if (PatchDispatcher.getPatch(2189, 10) != null) {
			PatchDispatcher.getPatch(2189, 10).dispatch(10, new Object[]{departFlightNumber}, this);
		} else {
			this.departFlightNumber = departFlightNumber;
		}
	}

	/**
	 * The method name keeps the capital L of its field. Code that looks accessors up by name must
	 * use getReturnFLightNumber and setReturnFLightNumber.
	 */
	public String getReturnFLightNumber() {
		if (PatchDispatcher.getPatch(2189, 11) != null) {
			return (String) PatchDispatcher.getPatch(2189, 11).dispatch(11, new Object[0], this);
		}
		return returnFLightNumber;
	}

	public void setReturnFLightNumber(String returnFLightNumber) {
		if (PatchDispatcher.getPatch(2189, 12) != null) {
			PatchDispatcher.getPatch(2189, 12).dispatch(12, new Object[]{returnFLightNumber}, this);
		} else {
			this.returnFLightNumber = returnFLightNumber;
		}
	}

	public double getPrice() {
		if (PatchDispatcher.getPatch(2189, 13) != null) {
			// A patch must return a Double; a null return makes doubleValue() throw
			// NullPointerException.
			return ((Double) PatchDispatcher.getPatch(2189, 13).dispatch(13, new Object[0], this)).doubleValue();
		}
		return price;
	}

	public void setPrice(double price) {
		if (PatchDispatcher.getPatch(2189, 14) != null) {
			// The double is boxed as a Double because dispatch takes an Object array.
			PatchDispatcher.getPatch(2189, 14).dispatch(14, new Object[]{new Double(price)}, this);
		} else {
			this.price = price;
		}
	}
}

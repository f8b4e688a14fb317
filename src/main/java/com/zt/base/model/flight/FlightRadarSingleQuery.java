/*
 * Carries the inputs of a one-way radar query: city and airport codes for both ends, a departure
 * date, a flight number, an inventory count, a price and a discount text. With no patch present,
 * getters return the stored field and setters overwrite it. When a patch exists, the call goes to
 * dispatch with the same index and the field stays as it was. The fields are independent, so
 * setters may run in any order and any field may stay unset.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * One-way radar query data. Accessors use patch class id 2190, indices 1 to 18. Each accessor
 * passes the same index to getPatch and to dispatch.
 */
public class FlightRadarSingleQuery implements Serializable{

	/**
	 * Deserializing an instance written under a different value of this constant fails with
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
	 * 出发三字码
	 */
	private String departAirportCode;
	
	/**
	 * 抵达三字码
	 */
	private String arriveAirportCode;
	
	/**
	 * 出发日期
	 */
	private String departDate;
	
	/**
	 * 航班号
	 */
	private String flightNumber;

	/**
	 * 库存
	 */
	private int inventory;

	/**
	 * 价格
	 */
	private double price;

	/**
	 * 折扣
	 */
	private String discount;

	public String getArriveCityCode() {
		if (PatchDispatcher.getPatch(2190, 1) != null) {
			return (String) PatchDispatcher.getPatch(2190, 1).dispatch(1, new Object[0], this);
		}
		return arriveCityCode;
	}

	/**
	 * City and airport codes are separate fields, and setting one never fills the other, so a
	 * query can carry a city code with no airport code.
	 */
	public void setArriveCityCode(String arriveCityCode) {
		if (PatchDispatcher.getPatch(2190, 2) != null) {
			PatchDispatcher.getPatch(2190, 2).dispatch(2, new Object[]{arriveCityCode}, this);
		} else {
			this.arriveCityCode = arriveCityCode;
		}
	}

	public String getDepartCityCode() {
		if (PatchDispatcher.getPatch(2190, 3) != null) {
			return (String) PatchDispatcher.getPatch(2190, 3).dispatch(3, new Object[0], this);
		}
		return departCityCode;
	}

	public void setDepartCityCode(String departCityCode) {
		if (PatchDispatcher.getPatch(2190, 4) != null) {
			PatchDispatcher.getPatch(2190, 4).dispatch(4, new Object[]{departCityCode}, this);
		} else {
			this.departCityCode = departCityCode;
		}
	}

	public String getDepartAirportCode() {
		if (PatchDispatcher.getPatch(2190, 5) != null) {
			return (String) PatchDispatcher.getPatch(2190, 5).dispatch(5, new Object[0], this);
		}
		return departAirportCode;
	}

	/**
	 * Codes are stored as given, with no check of length, case or null.
	 */
	public void setDepartAirportCode(String departAirportCode) {
		if (PatchDispatcher.getPatch(2190, 6) != null) {
			PatchDispatcher.getPatch(2190, 6).dispatch(6, new Object[]{departAirportCode}, this);
		} else {
			this.departAirportCode = departAirportCode;
		}
	}

	public String getArriveAirportCode() {
		if (PatchDispatcher.getPatch(2190, 7) != null) {
			return (String) PatchDispatcher.getPatch(2190, 7).dispatch(7, new Object[0], this);
		}
		return arriveAirportCode;
	}

	public void setArriveAirportCode(String arriveAirportCode) {
		if (PatchDispatcher.getPatch(2190, 8) != null) {
			PatchDispatcher.getPatch(2190, 8).dispatch(8, new Object[]{arriveAirportCode}, this);
		} else {
			this.arriveAirportCode = arriveAirportCode;
		}
	}

	public String getDepartDate() {
		if (PatchDispatcher.getPatch(2190, 9) != null) {
			return (String) PatchDispatcher.getPatch(2190, 9).dispatch(9, new Object[0], this);
		}
		return departDate;
	}

	/**
	 * The date is an unparsed string; any format rule is left to callers.
	 */
	public void setDepartDate(String departDate) {
		if (PatchDispatcher.getPatch(2190, 10) != null) {
			PatchDispatcher.getPatch(2190, 10).dispatch(10, new Object[]{departDate}, this);
		} else {
			this.departDate = departDate;
		}
	}

	public String getFlightNumber() {
		if (PatchDispatcher.getPatch(2190, 11) != null) {
			return (String) PatchDispatcher.getPatch(2190, 11).dispatch(11, new Object[0], this);
		}
		return flightNumber;
	}

	/**
	 * The flight number is kept as given; both an empty string and null are accepted.
	 */
	public void setFlightNumber(String flightNumber) {
		if (PatchDispatcher.getPatch(2190, 12) != null) {
			PatchDispatcher.getPatch(2190, 12).dispatch(12, new Object[]{flightNumber}, this);
		} else {
			this.flightNumber = flightNumber;
		}
	}

	public int getInventory() {
		if (PatchDispatcher.getPatch(2190, 13) != null) {
			return ((Integer) PatchDispatcher.getPatch(2190, 13).dispatch(13, new Object[0], this)).intValue();
		}
		return inventory;
	}

	/**
	 * The int is boxed as an Integer for dispatch. On the unpatched path any value is stored,
	 * negatives included, and the default is 0.
	 */
	public void setInventory(int inventory) {
		if (PatchDispatcher.getPatch(2190, 14) != null) {
			PatchDispatcher.getPatch(2190, 14).dispatch(14, new Object[]{new Integer(inventory)}, this);
		} else {
			this.inventory = inventory;
		}
	}

	/**
	 * A patched result must be a Double; any other type throws ClassCastException and null throws
	 * NullPointerException.
	 */
	public double getPrice() {
		if (PatchDispatcher.getPatch(2190, 15) != null) {
			return ((Double) PatchDispatcher.getPatch(2190, 15).dispatch(15, new Object[0], this)).doubleValue();
		}
		return price;
	}

	public void setPrice(double price) {
		if (PatchDispatcher.getPatch(2190, 16) != null) {
			PatchDispatcher.getPatch(2190, 16).dispatch(16, new Object[]{new Double(price)}, this);
		} else {
			this.price = price;
		}
	}

	public String getDiscount() {
		if (PatchDispatcher.getPatch(2190, 17) != null) {
			return (String) PatchDispatcher.getPatch(2190, 17).dispatch(17, new Object[0], this);
		}
		return discount;
	}

	/**
	 * The discount is text rather than a number, so no arithmetic is done on it here.
	 */
	public void setDiscount(String discount) {
		if (PatchDispatcher.getPatch(2190, 18) != null) {
			PatchDispatcher.getPatch(2190, 18).dispatch(18, new Object[]{discount}, this);
		} else {
			this.discount = discount;
		}
	}

}

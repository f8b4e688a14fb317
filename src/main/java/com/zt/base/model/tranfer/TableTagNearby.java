/*
 * Serializable bean holding the departure and arrival city codes and names that TableTagModel
 * carries in its flightNearByInfo field. Every getter and setter first checks PatchDispatcher
 * under class number 2309 and defers to the patch when one is registered; otherwise it reads or
 * writes its field.
 */
package com.zt.base.model.tranfer;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * TableTagNearby
 */
public class TableTagNearby implements Serializable {
	/**
	 * A fixed serialVersionUID keeps stored copies readable after compatible field changes, where
	 * a derived one would change. It should be changed only when the serialized form becomes
	 * incompatible.
	 */
	private static final long serialVersionUID = 1L;

	// 出发城市三字码
	private String departureCityCode;
	// 出发城市名称
	private String departureCityName;
	// 抵达城市三字码
	private String arrivalCityCode;
	// 抵达城市名称
	private String arrivalCityName;


	/**
	 * Each accessor uses class number 2309 with its own slot, from 1 to 8 in getter and setter
	 * order. The slot given to getPatch and to dispatch must match, and a new accessor needs an
	 * unused one.
	 */
	public String getDepartureCityCode() {
		if (PatchDispatcher.getPatch(2309, 1) != null) {
			// The result is only cast, so a null from the patch is returned as is, while a
			// non-String result throws ClassCastException.
			return (String) PatchDispatcher.getPatch(2309, 1).dispatch(1, new Object[0], this);
		}
		return departureCityCode;
	}
	public void setDepartureCityCode(String departureCityCode) {
		if (PatchDispatcher.getPatch(2309, 2) != null) {
			// While a patch is registered, the argument goes only to the patch, and the field
			// keeps its previous value unless the patch sets it.
			PatchDispatcher.getPatch(2309, 2).dispatch(2, new Object[]{departureCityCode}, this);
		} else {
			this.departureCityCode = departureCityCode;
		}
	}
	public String getDepartureCityName() {
		if (PatchDispatcher.getPatch(2309, 3) != null) {
			return (String) PatchDispatcher.getPatch(2309, 3).dispatch(3, new Object[0], this);
		}
		return departureCityName;
	}
	public void setDepartureCityName(String departureCityName) {
		if (PatchDispatcher.getPatch(2309, 4) != null) {
			PatchDispatcher.getPatch(2309, 4).dispatch(4, new Object[]{departureCityName}, this);
		} else {
			this.departureCityName = departureCityName;
		}
	}
	public String getArrivalCityCode() {
		if (PatchDispatcher.getPatch(2309, 5) != null) {
			return (String) PatchDispatcher.getPatch(2309, 5).dispatch(5, new Object[0], this);
		}
		return arrivalCityCode;
	}
	public void setArrivalCityCode(String arrivalCityCode) {
		if (PatchDispatcher.getPatch(2309, 6) != null) {
			PatchDispatcher.getPatch(2309, 6).dispatch(6, new Object[]{arrivalCityCode}, this);
		} else {
			this.arrivalCityCode = arrivalCityCode;
		}
	}
	public String getArrivalCityName() {
		if (PatchDispatcher.getPatch(2309, 7) != null) {
			return (String) PatchDispatcher.getPatch(2309, 7).dispatch(7, new Object[0], this);
		}
		return arrivalCityName;
	}
	public void setArrivalCityName(String arrivalCityName) {
		if (PatchDispatcher.getPatch(2309, 8) != null) {
			PatchDispatcher.getPatch(2309, 8).dispatch(8, new Object[]{arrivalCityName}, this);
		} else {
			this.arrivalCityName = arrivalCityName;
		}
	}


}

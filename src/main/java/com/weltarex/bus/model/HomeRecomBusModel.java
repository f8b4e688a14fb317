/*
 * Holds one recommended bus route as from and to city plus from and to station names. Each
 * accessor defers to a PatchDispatcher patch under class id 836, method ids 1 to 8, when one is
 * registered, and otherwise uses the field.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * Serializable with an explicit serialVersionUID, so instances can be passed whole in serialized
 * form; nothing here links the city fields to the station fields.
 */
public class HomeRecomBusModel implements Serializable{
	
	private static final long serialVersionUID = -3610275026007017783L;
	
	/**出发城市**/
	private String fromCity;
	/**目的城市**/
	private String toCity;
	/**出发车站**/
	private String fromStation;
	/**目的车站**/
	private String toStation;
	
	public String getFromCity() {
		return PatchDispatcher.getPatch(836, 1) != null ? (String)PatchDispatcher.getPatch(836, 1).dispatch(1, new Object[0], this):fromCity;
	}
	public void setFromCity(String fromCity) {
		// A patched setter receives the argument but leaves the field untouched, so an unpatched
		// getter may return something other than what was set.
		if(PatchDispatcher.getPatch(836, 2) != null){PatchDispatcher.getPatch(836, 2).dispatch(2, new Object[]{fromCity}, this);}else{
			this.fromCity = fromCity;
		}
	}
	public String getToCity() {
		return PatchDispatcher.getPatch(836, 3) != null ? (String)PatchDispatcher.getPatch(836, 3).dispatch(3, new Object[0], this):toCity;
	}
	public void setToCity(String toCity) {
		if(PatchDispatcher.getPatch(836, 4) != null){PatchDispatcher.getPatch(836, 4).dispatch(4, new Object[]{toCity}, this);}else{
			this.toCity = toCity;
		}
	}
	public String getFromStation() {
		return PatchDispatcher.getPatch(836, 5) != null ? (String)PatchDispatcher.getPatch(836, 5).dispatch(5, new Object[0], this):fromStation;
	}
	public void setFromStation(String fromStation) {
		if(PatchDispatcher.getPatch(836, 6) != null){PatchDispatcher.getPatch(836, 6).dispatch(6, new Object[]{fromStation}, this);}else{
			this.fromStation = fromStation;
		}
	}
	public String getToStation() {
		return PatchDispatcher.getPatch(836, 7) != null ? (String)PatchDispatcher.getPatch(836, 7).dispatch(7, new Object[0], this):toStation;
	}
	public void setToStation(String toStation) {
		if(PatchDispatcher.getPatch(836, 8) != null){PatchDispatcher.getPatch(836, 8).dispatch(8, new Object[]{toStation}, this);}else{
			this.toStation = toStation;
		}
	}
	
}

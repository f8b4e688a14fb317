/*
 * Wraps a price-radar request: a trip type code, a one-way query, a round-trip query and a version
 * number. Both query objects are held side by side. Nothing in this class ties tripType to which
 * of them is set, so callers decide which one to fill and read. When a patch is installed,
 * accessors dispatch through PatchDispatcher class id 2187, indices 1 to 8.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class FlightRadarQuery implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * A plain int that stays 0 until set; no allowed values are checked here.
	 */
	private int tripType;
	
    /**
     * Either query may be null. The getters return the reference as stored, without copying.
     */
    private FlightRadarSingleQuery singleFlightData;
    
    private FlightRadarRoundQuery roundFlightData;

    /**
     * Stays 0 until set.
     */
    private int version;
    
    public int getTripType() {
		if (PatchDispatcher.getPatch(2187, 1) != null) {
			return ((Integer) PatchDispatcher.getPatch(2187, 1).dispatch(1, new Object[0], this)).intValue();
		}
		return tripType;
	}

	/**
	 * The int is boxed as an Integer because dispatch takes an Object array.
	 */
	public void setTripType(int tripType) {
		if (PatchDispatcher.getPatch(2187, 2) != null) {
			PatchDispatcher.getPatch(2187, 2).dispatch(2, new Object[]{new Integer(tripType)}, this);
		} else {
			this.tripType = tripType;
		}
	}

	public FlightRadarSingleQuery getSingleFlightData() {
		if (PatchDispatcher.getPatch(2187, 3) != null) {
			return (FlightRadarSingleQuery) PatchDispatcher.getPatch(2187, 3).dispatch(3, new Object[0], this);
		}
		return singleFlightData;
	}

	public void setSingleFlightData(FlightRadarSingleQuery singleFlightData) {
		if (PatchDispatcher.getPatch(2187, 4) != null) {
			PatchDispatcher.getPatch(2187, 4).dispatch(4, new Object[]{singleFlightData}, this);
		} else {
			this.singleFlightData = singleFlightData;
		}
	}

	public FlightRadarRoundQuery getRoundFlightData() {
		if (PatchDispatcher.getPatch(2187, 5) != null) {
			return (FlightRadarRoundQuery) PatchDispatcher.getPatch(2187, 5).dispatch(5, new Object[0], this);
		}
		return roundFlightData;
	}

	public void setRoundFlightData(FlightRadarRoundQuery roundFlightData) {
		if (PatchDispatcher.getPatch(2187, 6) != null) {
			PatchDispatcher.getPatch(2187, 6).dispatch(6, new Object[]{roundFlightData}, this);
		} else {
			this.roundFlightData = roundFlightData;
		}
	}

	public int getVersion() {
		if (PatchDispatcher.getPatch(2187, 7) != null) {
			return ((Integer) PatchDispatcher.getPatch(2187, 7).dispatch(7, new Object[0], this)).intValue();
		}
		return version;
	}

	public void setVersion(int version) {
		if (PatchDispatcher.getPatch(2187, 8) != null) {
			PatchDispatcher.getPatch(2187, 8).dispatch(8, new Object[]{new Integer(version)}, this);
		} else {
			this.version = version;
		}
	}
    
}

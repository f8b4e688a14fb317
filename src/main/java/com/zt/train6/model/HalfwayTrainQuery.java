/*
 * Extends TrainQuery with a halfwayType and two int counters, stationNumber and currentPosition.
 * Each accessor uses PatchDispatcher id 6813, with indexes 1 to 6, and otherwise reads or writes
 * its field.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train6.TrainQuery;

import java.io.Serializable;

public class HalfwayTrainQuery extends TrainQuery implements Serializable {
	/**
	 * The three type codes are 0, 1 and 2. A freshly built query has halfwayType 0, so it reads as
	 * HalfwayTypeBackward until set.
	 */
	public static final int HalfwayTypeBackward = 0;
	public static final int HalfwayTypeBupiao = 1;
	public static final int HalfwayTypeForward = 2;
	private int halfwayType;
	private int stationNumber;
	private int currentPosition;
	/**
	 * A fixed serialVersionUID keeps serialized instances readable when members change.
	 */
	private static final long serialVersionUID = 1L;

	public int getHalfwayType() {
		return PatchDispatcher.getPatch(6813, 1) != null ? ((Integer)PatchDispatcher.getPatch(6813, 1).dispatch(1, new Object[0], this)).intValue() : this.halfwayType;
	}

	public void setHalfwayType(int halfwayType) {
		if(PatchDispatcher.getPatch(6813, 2) != null) {
			PatchDispatcher.getPatch(6813, 2).dispatch(2, new Object[]{new Integer(halfwayType)}, this);
		} else {
			// Any int is stored; nothing limits halfwayType to the three constants.
			this.halfwayType = halfwayType;
		}

	}

	public int getStationNumber() {
		return PatchDispatcher.getPatch(6813, 3) != null ? ((Integer)PatchDispatcher.getPatch(6813, 3).dispatch(3, new Object[0], this)).intValue() : this.stationNumber;
	}

	public void setStationNumber(int stationNumber) {
		if(PatchDispatcher.getPatch(6813, 4) != null) {
			PatchDispatcher.getPatch(6813, 4).dispatch(4, new Object[]{new Integer(stationNumber)}, this);
		} else {
			this.stationNumber = stationNumber;
		}

	}

	public int getCurrentPosition() {
		return PatchDispatcher.getPatch(6813, 5) != null ? ((Integer)PatchDispatcher.getPatch(6813, 5).dispatch(5, new Object[0], this)).intValue() : this.currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		if(PatchDispatcher.getPatch(6813, 6) != null) {
			PatchDispatcher.getPatch(6813, 6).dispatch(6, new Object[]{new Integer(currentPosition)}, this);
		} else {
			// Nothing checks currentPosition against stationNumber.
			this.currentPosition = currentPosition;
		}

	}
}

/*
 * Holds one repeat-grab order's stations, dates, trains, seats, two int flags and an order number
 * as a Serializable bean, and isSame reports whether both flags are 1. Every method first asks
 * PatchDispatcher.getPatch(2267, n) with its own index n from 1 to 17. When that returns non-null,
 * the call goes to dispatch with the same n, the arguments boxed in an Object array and this, and
 * the field is neither read nor written here. Otherwise each getter returns its field and each
 * setter stores its argument unchanged, with no checks, so null strings pass through.
 */
package com.zt.base.model.train.grab;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class RepeatGrabOrder implements Serializable {
	private String departStationName;//出发城市
	private String arrivalStationName;//到达城市
	private String departDates;//乘车日期
	private String trainNums;//车次
	private String seats;//座位
	/**
	 * Compared with 1 in isSame; any other value, including the default 0, makes isSame false.
	 */
	private int trainNumFlag;
	/**
	 * Same rule as trainNumFlag: only the value 1 counts toward isSame.
	 */
	private int seatFlag;
	private String orderNumber;

	public RepeatGrabOrder() {
	}

	public String getDepartStationName() {
		if (PatchDispatcher.getPatch(2267, 1) != null) {
			return (String) PatchDispatcher.getPatch(2267, 1).dispatch(1, new Object[0], this);
		} else {
			return this.departStationName;
		}
	}

	public void setDepartStationName(String departStationName) {
		if (PatchDispatcher.getPatch(2267, 2) != null) {
			PatchDispatcher.getPatch(2267, 2).dispatch(2, new Object[]{departStationName}, this);
		} else {
			this.departStationName = departStationName;
		}
	}

	public String getArrivalStationName() {
		if (PatchDispatcher.getPatch(2267, 3) != null) {
			return (String) PatchDispatcher.getPatch(2267, 3).dispatch(3, new Object[0], this);
		} else {
			return this.arrivalStationName;
		}
	}

	public void setArrivalStationName(String arrivalStationName) {
		if (PatchDispatcher.getPatch(2267, 4) != null) {
			PatchDispatcher.getPatch(2267, 4).dispatch(4, new Object[]{arrivalStationName}, this);
		} else {
			this.arrivalStationName = arrivalStationName;
		}
	}

	public String getDepartDates() {
		if (PatchDispatcher.getPatch(2267, 5) != null) {
			return (String) PatchDispatcher.getPatch(2267, 5).dispatch(5, new Object[0], this);
		} else {
			return this.departDates;
		}
	}

	public void setDepartDates(String departDates) {
		if (PatchDispatcher.getPatch(2267, 6) != null) {
			PatchDispatcher.getPatch(2267, 6).dispatch(6, new Object[]{departDates}, this);
		} else {
			this.departDates = departDates;
		}
	}

	public String getTrainNums() {
		if (PatchDispatcher.getPatch(2267, 7) != null) {
			return (String) PatchDispatcher.getPatch(2267, 7).dispatch(7, new Object[0], this);
		} else {
			return this.trainNums;
		}
	}

	public void setTrainNums(String trainNums) {
		if (PatchDispatcher.getPatch(2267, 8) != null) {
			PatchDispatcher.getPatch(2267, 8).dispatch(8, new Object[]{trainNums}, this);
		} else {
			this.trainNums = trainNums;
		}
	}

	public String getSeats() {
		if (PatchDispatcher.getPatch(2267, 9) != null) {
			return (String) PatchDispatcher.getPatch(2267, 9).dispatch(9, new Object[0], this);
		} else {
			return this.seats;
		}
	}

	public void setSeats(String seats) {
		if (PatchDispatcher.getPatch(2267, 10) != null) {
			PatchDispatcher.getPatch(2267, 10).dispatch(10, new Object[]{seats}, this);
		} else {
			this.seats = seats;
		}
	}

	public int getTrainNumFlag() {
		if (PatchDispatcher.getPatch(2267, 11) != null) {
			// The dispatched result is cast to Integer and unboxed, so a patch for this index must
			// return a non-null Integer or a ClassCastException or NullPointerException is thrown.
			return ((Integer) PatchDispatcher.getPatch(2267, 11).dispatch(11, new Object[0], this)).intValue();
		} else {
			return this.trainNumFlag;
		}
	}

	public void setTrainNumFlag(int trainNumFlag) {
		if (PatchDispatcher.getPatch(2267, 12) != null) {
			// The int is boxed into an Integer because dispatch takes its arguments as an Object
			// array.
			PatchDispatcher.getPatch(2267, 12).dispatch(12, new Object[]{new Integer(trainNumFlag)}, this);
		} else {
			this.trainNumFlag = trainNumFlag;
		}
	}

	public int getSeatFlag() {
		if (PatchDispatcher.getPatch(2267, 13) != null) {
			return ((Integer) PatchDispatcher.getPatch(2267, 13).dispatch(13, new Object[0], this)).intValue();
		} else {
			return this.seatFlag;
		}
	}

	public void setSeatFlag(int seatFlag) {
		if (PatchDispatcher.getPatch(2267, 14) != null) {
			PatchDispatcher.getPatch(2267, 14).dispatch(14, new Object[]{new Integer(seatFlag)}, this);
		} else {
			this.seatFlag = seatFlag;
		}
	}

	/**
	 * True only when seatFlag and trainNumFlag are both exactly 1; for example seatFlag 1 with
	 * trainNumFlag 2 gives false, and a fresh instance gives false since both flags start at 0. A
	 * patch at index 15 replaces this test and must return a non-null Boolean.
	 */
	public boolean isSame() {
		if (PatchDispatcher.getPatch(2267, 15) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2267, 15).dispatch(15, new Object[0], this)).booleanValue();
		} else {
			return this.seatFlag == 1 && this.trainNumFlag == 1;
		}
	}

	public String getOrderNumber() {
		if (PatchDispatcher.getPatch(2267, 16) != null) {
			return (String) PatchDispatcher.getPatch(2267, 16).dispatch(16, new Object[0], this);
		} else {
			return this.orderNumber;
		}
	}

	public void setOrderNumber(String orderNumber) {
		if (PatchDispatcher.getPatch(2267, 17) != null) {
			PatchDispatcher.getPatch(2267, 17).dispatch(17, new Object[]{orderNumber}, this);
		} else {
			this.orderNumber = orderNumber;
		}
	}
}

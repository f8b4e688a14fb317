/*
 * Holds one train trip's number, stations, departure and arrival dates and times, reminder text,
 * seat name, entrance and an outage flag as a Serializable bean. Each accessor first asks
 * PatchDispatcher for a patch under key 2262 and its own index, with getters on odd numbers and
 * setters on the next even number from 1 to 22. When a patch is found, the call goes to its
 * dispatch method with the same index, the arguments and this instance, and the field is neither
 * read nor written. Without a patch each accessor reads or writes its field. Dates and times are
 * separate Strings, so nothing here parses or validates them.
 */
package com.zt.base.model.train;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * The default constructor leaves every String null and outage at 0 until a setter runs.
 */
public class TrainInfoModel implements Serializable {
	/**
	 * An explicit value keeps the stream identifier from being computed from the class shape;
	 * changing it makes data written with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String trainNo;//车次
	private String fromStation;//出发车站
	private String toStation;//到达车站
	/**
	 * fromDate, fromTime, toDate and toTime are independent strings; nothing here combines them or
	 * checks that arrival comes after departure.
	 */
	private String fromDate;//出发日期
	private String fromTime;//出发时间
	private String toTime;//到达时间
	private String departureTimeRemind;// 乘车时间提醒
    private String toDate;//到达日期
    private String seatName;
    private String entrance;//检票口
    /**
     * This is a separate copy of the flag that TicketInfoModel also holds, so setting one does not
     * update the other.
     */
    private int outage;//是否停运

	public String getTrainNo() {
		if (PatchDispatcher.getPatch(2262, 1) != null) {
			// A registered patch's result is cast to String and returned instead of the field; any
			// other result type throws ClassCastException.
			return (String) PatchDispatcher.getPatch(2262, 1).dispatch(1, new Object[0], this);
		}
		return this.trainNo;
	}

	public void setTrainNo(String trainNo) {
		if (PatchDispatcher.getPatch(2262, 2) != null) {
			PatchDispatcher.getPatch(2262, 2).dispatch(2, new Object[]{trainNo}, this);
        } else {
            this.trainNo = trainNo;
        }
	}

	public String getFromStation() {
		if (PatchDispatcher.getPatch(2262, 3) != null) {
			return (String) PatchDispatcher.getPatch(2262, 3).dispatch(3, new Object[0], this);
		}
		return this.fromStation;
	}

	public void setFromStation(String fromStation) {
		if (PatchDispatcher.getPatch(2262, 4) != null) {
			PatchDispatcher.getPatch(2262, 4).dispatch(4, new Object[]{fromStation}, this);
        } else {
            this.fromStation = fromStation;
        }
	}

	public String getToStation() {
		if (PatchDispatcher.getPatch(2262, 5) != null) {
			return (String) PatchDispatcher.getPatch(2262, 5).dispatch(5, new Object[0], this);
		}
		return this.toStation;
	}

	public void setToStation(String toStation) {
		if (PatchDispatcher.getPatch(2262, 6) != null) {
			PatchDispatcher.getPatch(2262, 6).dispatch(6, new Object[]{toStation}, this);
        } else {
            this.toStation = toStation;
        }
	}

	/**
	 * Getter and setter slots are looked up separately, so a patch on index 8 alone changes how
	 * the date is written but not how index 7 reads it.
	 */
	public String getFromDate() {
		if (PatchDispatcher.getPatch(2262, 7) != null) {
			return (String) PatchDispatcher.getPatch(2262, 7).dispatch(7, new Object[0], this);
		}
		return this.fromDate;
	}

	public void setFromDate(String fromDate) {
		if (PatchDispatcher.getPatch(2262, 8) != null) {
			PatchDispatcher.getPatch(2262, 8).dispatch(8, new Object[]{fromDate}, this);
        } else {
            this.fromDate = fromDate;
        }
	}

	public String getFromTime() {
		if (PatchDispatcher.getPatch(2262, 9) != null) {
			return (String) PatchDispatcher.getPatch(2262, 9).dispatch(9, new Object[0], this);
		}
		return this.fromTime;
	}

	public void setFromTime(String fromTime) {
		if (PatchDispatcher.getPatch(2262, 10) != null) {
			PatchDispatcher.getPatch(2262, 10).dispatch(10, new Object[]{fromTime}, this);
        } else {
            this.fromTime = fromTime;
        }
	}

	public String getToTime() {
		if (PatchDispatcher.getPatch(2262, 11) != null) {
			return (String) PatchDispatcher.getPatch(2262, 11).dispatch(11, new Object[0], this);
		}
		return this.toTime;
	}

	public void setToTime(String toTime) {
		if (PatchDispatcher.getPatch(2262, 12) != null) {
			PatchDispatcher.getPatch(2262, 12).dispatch(12, new Object[]{toTime}, this);
        } else {
            this.toTime = toTime;
        }
	}

	public String getDepartureTimeRemind() {
		if (PatchDispatcher.getPatch(2262, 13) != null) {
			return (String) PatchDispatcher.getPatch(2262, 13).dispatch(13, new Object[0], this);
		}
		return this.departureTimeRemind;
	}

	public void setDepartureTimeRemind(String departureTimeRemind) {
		if (PatchDispatcher.getPatch(2262, 14) != null) {
			PatchDispatcher.getPatch(2262, 14).dispatch(14, new Object[]{departureTimeRemind}, this);
        } else {
            this.departureTimeRemind = departureTimeRemind;
        }
	}

	public String getToDate() {
		if (PatchDispatcher.getPatch(2262, 15) != null) {
			return (String) PatchDispatcher.getPatch(2262, 15).dispatch(15, new Object[0], this);
		}
		return this.toDate;
	}

	public void setToDate(String toDate) {
		if (PatchDispatcher.getPatch(2262, 16) != null) {
			PatchDispatcher.getPatch(2262, 16).dispatch(16, new Object[]{toDate}, this);
        } else {
            this.toDate = toDate;
        }
	}

	public String getSeatName() {
		if (PatchDispatcher.getPatch(2262, 17) != null) {
			return (String) PatchDispatcher.getPatch(2262, 17).dispatch(17, new Object[0], this);
		}
		return this.seatName;
	}

	public void setSeatName(String seatName) {
		if (PatchDispatcher.getPatch(2262, 18) != null) {
			PatchDispatcher.getPatch(2262, 18).dispatch(18, new Object[]{seatName}, this);
        } else {
            this.seatName = seatName;
        }
	}

	public String getEntrance() {
		if (PatchDispatcher.getPatch(2262, 19) != null) {
			return (String) PatchDispatcher.getPatch(2262, 19).dispatch(19, new Object[0], this);
		}
		return this.entrance;
	}

	public void setEntrance(String entrance) {
		if (PatchDispatcher.getPatch(2262, 20) != null) {
			PatchDispatcher.getPatch(2262, 20).dispatch(20, new Object[]{entrance}, this);
		}else{
			this.entrance = entrance;
		}
	}

	public int getOutage() {
		// The result is unboxed from Integer, so the patch at index 21 must return a non-null
		// Integer or the call throws NullPointerException.
		if (PatchDispatcher.getPatch(2262, 21) != null) {
			return (Integer) PatchDispatcher.getPatch(2262, 21).dispatch(21, new Object[0], this);
		}
		return this.outage;
	}

	public void setOutage(int outage) {
		// For example, setOutage(1) with no patch at index 22 stores 1, and getOutage returns 1
		// unless index 21 is patched; with index 22 patched, a new instance keeps 0.
		if (PatchDispatcher.getPatch(2262, 22) != null) {
			PatchDispatcher.getPatch(2262, 22).dispatch(22, new Object[]{new Integer(outage)}, this);
		} else {
			this.outage = outage;
		}
	}
}

/*
 * Holds a short ticket summary: a state code and name, passenger, ticket and seat type, seat
 * number, price and insurance text. Each accessor first asks PatchDispatcher for a patch under key
 * 2261 and its own index from 1 to 16. A patch receives the call through dispatch with the same
 * index, the arguments and this instance, and its result replaces the field read or its call
 * replaces the field write; otherwise the private field is used directly. Unlike the other two
 * models this class does not implement Serializable, and it stores the price as a String.
 */
package com.zt.base.model.train;

import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 * The default constructor leaves every String null and state at 0 until a setter runs.
 */
public class TicketModel {
	/**
	 * state and stateName are stored separately and never kept in step, so setting one leaves the
	 * other unchanged.
	 */
	private int state;//车票状态
	private String stateName;
	private String passengerName;//乘客姓名
	private String ticketType;//车票类型
	private String seatNo;//车厢座位号
	/**
	 * The amount is text here, not a number, so this class does no rounding, parsing or arithmetic
	 * on it.
	 */
	private String ticketPrice;//车票金额
	private String insure;//保险
	private String seatType;//座位类型

	public int getState() {
		if (PatchDispatcher.getPatch(2261, 1) != null) {
			// The result is unboxed from Integer, so the patch at index 1 must return a non-null
			// Integer or the call throws NullPointerException.
			return (Integer) PatchDispatcher.getPatch(2261, 1).dispatch(1, new Object[0], this);
		}
		return this.state;
	}

	public void setState(int state) {
		// With index 2 patched the field is not written, so getState keeps returning the old
		// value, 0 for a new instance, unless index 1 is patched too or the patch writes the field
		// itself.
		if (PatchDispatcher.getPatch(2261, 2) != null) {
			PatchDispatcher.getPatch(2261, 2).dispatch(2, new Object[]{new Integer(state)}, this);
        } else {
            this.state = state;
        }
	}

	public String getStateName() {
		if (PatchDispatcher.getPatch(2261, 3) != null) {
			return (String) PatchDispatcher.getPatch(2261, 3).dispatch(3, new Object[0], this);
		}
		return this.stateName;
	}

	public void setStateName(String stateName) {
		if (PatchDispatcher.getPatch(2261, 4) != null) {
			PatchDispatcher.getPatch(2261, 4).dispatch(4, new Object[]{stateName}, this);
        } else {
            this.stateName = stateName;
        }
	}

	public String getPassengerName() {
		if (PatchDispatcher.getPatch(2261, 5) != null) {
			return (String) PatchDispatcher.getPatch(2261, 5).dispatch(5, new Object[0], this);
		}
		return this.passengerName;
	}

	public void setPassengerName(String passengerName) {
		if (PatchDispatcher.getPatch(2261, 6) != null) {
			PatchDispatcher.getPatch(2261, 6).dispatch(6, new Object[]{passengerName}, this);
        } else {
            this.passengerName = passengerName;
        }
	}

	public String getTicketType() {
		if (PatchDispatcher.getPatch(2261, 7) != null) {
			return (String) PatchDispatcher.getPatch(2261, 7).dispatch(7, new Object[0], this);
		}
		return this.ticketType;
	}

	public void setTicketType(String ticketType) {
		if (PatchDispatcher.getPatch(2261, 8) != null) {
			PatchDispatcher.getPatch(2261, 8).dispatch(8, new Object[]{ticketType}, this);
        } else {
            this.ticketType = ticketType;
        }
	}

	public String getSeatNo() {
		if (PatchDispatcher.getPatch(2261, 9) != null) {
			return (String) PatchDispatcher.getPatch(2261, 9).dispatch(9, new Object[0], this);
		}
		return this.seatNo;
	}

	public void setSeatNo(String seatNo) {
		if (PatchDispatcher.getPatch(2261, 10) != null) {
			PatchDispatcher.getPatch(2261, 10).dispatch(10, new Object[]{seatNo}, this);
        } else {
            this.seatNo = seatNo;
        }
	}

	/**
	 * The cast to String fails with ClassCastException if the patch returns a numeric price object
	 * rather than text.
	 */
	public String getTicketPrice() {
		if (PatchDispatcher.getPatch(2261, 11) != null) {
			return (String) PatchDispatcher.getPatch(2261, 11).dispatch(11, new Object[0], this);
		}
		return this.ticketPrice;
	}

	public void setTicketPrice(String ticketPrice) {
		if (PatchDispatcher.getPatch(2261, 12) != null) {
			PatchDispatcher.getPatch(2261, 12).dispatch(12, new Object[]{ticketPrice}, this);
        } else {
            this.ticketPrice = ticketPrice;
        }
	}

	public String getInsure() {
		if (PatchDispatcher.getPatch(2261, 13) != null) {
			return (String) PatchDispatcher.getPatch(2261, 13).dispatch(13, new Object[0], this);
		}
		return this.insure;
	}

	public void setInsure(String insure) {
		if (PatchDispatcher.getPatch(2261, 14) != null) {
			PatchDispatcher.getPatch(2261, 14).dispatch(14, new Object[]{insure}, this);
        } else {
            this.insure = insure;
        }
	}

	public String getSeatType() {
		if (PatchDispatcher.getPatch(2261, 15) != null) {
			return (String) PatchDispatcher.getPatch(2261, 15).dispatch(15, new Object[0], this);
		}
		return this.seatType;
	}

	public void setSeatType(String seatType) {
		// Index 16 is the last one this class uses; the key 2261 keeps these slots apart from the
		// 2260 and 2262 slots of the other models.
		if (PatchDispatcher.getPatch(2261, 16) != null) {
			PatchDispatcher.getPatch(2261, 16).dispatch(16, new Object[]{seatType}, this);
        } else {
            this.seatType = seatType;
        }
	}
}

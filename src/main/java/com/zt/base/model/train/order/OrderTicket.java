/*
 * Holds one ticket of a train order as a fastjson-mapped bean, where each field's @JSONField name
 * matches the field's own name. Every accessor first asks PatchDispatcher for a patch under key
 * 2277 and a per-method index, and falls back to the plain field only when none is registered.
 * Getters use the odd indices and setters the even ones, in declaration order, from 1 for
 * getOrderTicketType to 36 for setResignAfterDepartureDateTimeLimit. The class has no logic of its
 * own: it validates nothing and keeps dates, times and stations as plain strings.
 */
package com.zt.base.model.train.order;

import com.alibaba.fastjson.annotation.JSONField;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train.TicketInfoModel;

import java.io.Serializable;
import java.util.List;

public class OrderTicket implements Serializable {

	/**
	 * Int fields stay at 0 when the parsed JSON lacks their key, so a 0 here cannot be told apart
	 * from an absent value.
	 */
	@JSONField(name = "orderTicketType")
	private int orderTicketType;

	@JSONField(name = "routeSequence")
	private int routeSequence;

	@JSONField(name = "trainNo")
	private String trainNo;

	@JSONField(name = "seatName")
	private String seatName;

	@JSONField(name = "fromStation")
	private String fromStation;

	@JSONField(name = "toStation")
	private String toStation;

	/**
	 * Departure and arrival dates and times come as four separate strings, and nothing here joins,
	 * parses or checks their format.
	 */
	@JSONField(name = "fromDate")
	private String fromDate;

	@JSONField(name = "fromTime")
	private String fromTime;

	@JSONField(name = "toDate")
	private String toDate;

	@JSONField(name = "toTime")
	private String toTime;

	@JSONField(name = "failReason")
	private String failReason;//失败原因

	@JSONField(name = "departureTimeRemind")
	private String departureTimeRemind;

	@JSONField(name = "entrance")
	private String entrance;//检票口

	@JSONField(name = "outage")
	private int outage;

	@JSONField(name = "fastPassFlag")
	private int fastPassFlag;//是否极速出行订单

	/**
	 * Filled by fastjson from the ticketInfoList array; it stays null, not empty, when that key is
	 * missing.
	 */
	@JSONField(name = "ticketInfoList")
	private List<TicketInfoModel> ticketInfoList;

	@JSONField(name = "electronicNum")
	private String electronicNum;//极速出行 电子车票号码

	@JSONField(name = "resignAfterDepartureDateTimeLimit")
	private int resignAfterDepartureDateTimeLimit;//发车后改签限制

	/**
	 * Every getter below follows this pattern: when getPatch returns a handler, its dispatch
	 * result is returned in place of the field, so the stored value is not read at all.
	 */
	public int getOrderTicketType() {
		// The dispatch result is cast to int, which unboxes it, so a null result throws
		// NullPointerException and a non-Integer result throws ClassCastException.
		return PatchDispatcher.getPatch(2277, 1) != null ? (int) PatchDispatcher.getPatch(2277, 1).dispatch(1, new Object[]{}, this) : orderTicketType;
	}

	/**
	 * Every setter follows this pattern: if a patch exists, the argument goes to it inside an
	 * Object array and the method returns before the assignment, so this method itself leaves the
	 * field unchanged.
	 */
	public void setOrderTicketType(int orderTicketType) {
		if (PatchDispatcher.getPatch(2277, 2) != null) {
			PatchDispatcher.getPatch(2277, 2).dispatch(2, new Object[]{orderTicketType}, this);
			return;
		}
		this.orderTicketType = orderTicketType;
	}

	public int getRouteSequence() {
		return PatchDispatcher.getPatch(2277, 3) != null ? (int) PatchDispatcher.getPatch(2277, 3).dispatch(3, new Object[]{}, this) : routeSequence;
	}

	public void setRouteSequence(int routeSequence) {
		if (PatchDispatcher.getPatch(2277, 4) != null) {
			PatchDispatcher.getPatch(2277, 4).dispatch(4, new Object[]{routeSequence}, this);
			return;
		}
		this.routeSequence = routeSequence;
	}

	public String getTrainNo() {
		return PatchDispatcher.getPatch(2277, 5) != null ? (String) PatchDispatcher.getPatch(2277, 5).dispatch(5, new Object[]{}, this) : trainNo;
	}

	public void setTrainNo(String trainNo) {
		if (PatchDispatcher.getPatch(2277, 6) != null) {
			PatchDispatcher.getPatch(2277, 6).dispatch(6, new Object[]{trainNo}, this);
			return;
		}
		this.trainNo = trainNo;
	}

	public String getSeatName() {
		return PatchDispatcher.getPatch(2277, 7) != null ? (String) PatchDispatcher.getPatch(2277, 7).dispatch(7, new Object[]{}, this) : seatName;
	}

	public void setSeatName(String seatName) {
		if (PatchDispatcher.getPatch(2277, 8) != null) {
			PatchDispatcher.getPatch(2277, 8).dispatch(8, new Object[]{seatName}, this);
			return;
		}
		this.seatName = seatName;
	}

	/**
	 * Station names are stored exactly as given; no code here compares or normalises them.
	 */
	public String getFromStation() {
		return PatchDispatcher.getPatch(2277, 9) != null ? (String) PatchDispatcher.getPatch(2277, 9).dispatch(9, new Object[]{}, this) : fromStation;
	}

	public void setFromStation(String fromStation) {
		if (PatchDispatcher.getPatch(2277, 10) != null) {
			PatchDispatcher.getPatch(2277, 10).dispatch(10, new Object[]{fromStation}, this);
			return;
		}
		this.fromStation = fromStation;
	}

	public String getToStation() {
		return PatchDispatcher.getPatch(2277, 11) != null ? (String) PatchDispatcher.getPatch(2277, 11).dispatch(11, new Object[]{}, this) : toStation;
	}

	public void setToStation(String toStation) {
		if (PatchDispatcher.getPatch(2277, 12) != null) {
			PatchDispatcher.getPatch(2277, 12).dispatch(12, new Object[]{toStation}, this);
			return;
		}
		this.toStation = toStation;
	}

	public String getFromDate() {
		return PatchDispatcher.getPatch(2277, 13) != null ? (String) PatchDispatcher.getPatch(2277, 13).dispatch(13, new Object[]{}, this) : fromDate;
	}

	public void setFromDate(String fromDate) {
		if (PatchDispatcher.getPatch(2277, 14) != null) {
			PatchDispatcher.getPatch(2277, 14).dispatch(14, new Object[]{fromDate}, this);
			return;
		}
		this.fromDate = fromDate;
	}

	public String getFromTime() {
		return PatchDispatcher.getPatch(2277, 15) != null ? (String) PatchDispatcher.getPatch(2277, 15).dispatch(15, new Object[]{}, this) : fromTime;
	}

	public void setFromTime(String fromTime) {
		if (PatchDispatcher.getPatch(2277, 16) != null) {
			PatchDispatcher.getPatch(2277, 16).dispatch(16, new Object[]{fromTime}, this);
			return;
		}
		this.fromTime = fromTime;
	}

	public String getToDate() {
		return PatchDispatcher.getPatch(2277, 17) != null ? (String) PatchDispatcher.getPatch(2277, 17).dispatch(17, new Object[]{}, this) : toDate;
	}

	public void setToDate(String toDate) {
		if (PatchDispatcher.getPatch(2277, 18) != null) {
			PatchDispatcher.getPatch(2277, 18).dispatch(18, new Object[]{toDate}, this);
			return;
		}
		this.toDate = toDate;
	}

	public String getToTime() {
		return PatchDispatcher.getPatch(2277, 19) != null ? (String) PatchDispatcher.getPatch(2277, 19).dispatch(19, new Object[]{}, this) : toTime;
	}

	public void setToTime(String toTime) {
		if (PatchDispatcher.getPatch(2277, 20) != null) {
			PatchDispatcher.getPatch(2277, 20).dispatch(20, new Object[]{toTime}, this);
			return;
		}
		this.toTime = toTime;
	}

	/**
	 * Returns null when the JSON had no failReason key and no patch is registered, so callers need
	 * a null check before using it.
	 */
	public String getFailReason() {
		return PatchDispatcher.getPatch(2277, 21) != null ? (String) PatchDispatcher.getPatch(2277, 21).dispatch(21, new Object[]{}, this) : failReason;
	}

	public void setFailReason(String failReason) {
		if (PatchDispatcher.getPatch(2277, 22) != null) {
			PatchDispatcher.getPatch(2277, 22).dispatch(22, new Object[]{failReason}, this);
			return;
		}
		this.failReason = failReason;
	}

	/**
	 * Kept as its own string; this class does not derive it from fromDate or fromTime.
	 */
	public String getDepartureTimeRemind() {
		return PatchDispatcher.getPatch(2277, 23) != null ? (String) PatchDispatcher.getPatch(2277, 23).dispatch(23, new Object[]{}, this) : departureTimeRemind;
	}

	public void setDepartureTimeRemind(String departureTimeRemind) {
		if (PatchDispatcher.getPatch(2277, 24) != null) {
			PatchDispatcher.getPatch(2277, 24).dispatch(24, new Object[]{departureTimeRemind}, this);
			return;
		}
		this.departureTimeRemind = departureTimeRemind;
	}

	public String getEntrance() {
		return PatchDispatcher.getPatch(2277, 25) != null ? (String) PatchDispatcher.getPatch(2277, 25).dispatch(25, new Object[]{}, this) : entrance;
	}

	public void setEntrance(String entrance) {
		if (PatchDispatcher.getPatch(2277, 26) != null) {
			PatchDispatcher.getPatch(2277, 26).dispatch(26, new Object[]{entrance}, this);
			return;
		}
		this.entrance = entrance;
	}

	/**
	 * Returns the raw int; the class defines no named constants or range checks for its values.
	 */
	public int getOutage() {
		return PatchDispatcher.getPatch(2277, 27) != null ? (int) PatchDispatcher.getPatch(2277, 27).dispatch(27, new Object[]{}, this) : outage;
	}

	public void setOutage(int outage) {
		if (PatchDispatcher.getPatch(2277, 28) != null) {
			PatchDispatcher.getPatch(2277, 28).dispatch(28, new Object[]{outage}, this);
			return;
		}
		this.outage = outage;
	}

	/**
	 * The flag is a bare int, not a boolean, so callers compare it to raw numbers; no constants
	 * are defined here.
	 */
	public int getFastPassFlag() {
		return PatchDispatcher.getPatch(2277, 29) != null ? (int) PatchDispatcher.getPatch(2277, 29).dispatch(29, new Object[]{}, this) : fastPassFlag;
	}

	public void setFastPassFlag(int fastPassFlag) {
		if (PatchDispatcher.getPatch(2277, 30) != null) {
			PatchDispatcher.getPatch(2277, 30).dispatch(30, new Object[]{fastPassFlag}, this);
			return;
		}
		this.fastPassFlag = fastPassFlag;
	}

	/**
	 * Returns the stored list reference itself, not a copy, so changes a caller makes show up in
	 * this ticket; the unchecked cast relies on the patch returning a List.
	 */
	public List<TicketInfoModel> getTicketInfoList() {
		return PatchDispatcher.getPatch(2277, 31) != null ? (List<TicketInfoModel>) PatchDispatcher.getPatch(2277, 31).dispatch(31, new Object[]{}, this) : ticketInfoList;
	}

	public void setTicketInfoList(List<TicketInfoModel> ticketInfoList) {
		if (PatchDispatcher.getPatch(2277, 32) != null) {
			PatchDispatcher.getPatch(2277, 32).dispatch(32, new Object[]{ticketInfoList}, this);
			return;
		}
		// Stores the caller's list by reference, so later changes to that list are visible through
		// getTicketInfoList.
		this.ticketInfoList = ticketInfoList;
	}

	public String getElectronicNum() {
		return PatchDispatcher.getPatch(2277, 33) != null ? (String) PatchDispatcher.getPatch(2277, 33).dispatch(33, new Object[]{}, this) : electronicNum;
	}

	public void setElectronicNum(String electronicNum) {
		if (PatchDispatcher.getPatch(2277, 34) != null) {
			PatchDispatcher.getPatch(2277, 34).dispatch(34, new Object[]{electronicNum}, this);
			return;
		}
		this.electronicNum = electronicNum;
	}

	/**
	 * Returns the limit as a bare int; this class does not define its unit.
	 */
	public int getResignAfterDepartureDateTimeLimit() {
		return PatchDispatcher.getPatch(2277, 35) != null ? (int) PatchDispatcher.getPatch(2277, 35).dispatch(35, new Object[]{}, this) : resignAfterDepartureDateTimeLimit;
	}

	public void setResignAfterDepartureDateTimeLimit(int resignAfterDepartureDateTimeLimit) {
		if (PatchDispatcher.getPatch(2277, 36) != null) {
			PatchDispatcher.getPatch(2277, 36).dispatch(36, new Object[]{resignAfterDepartureDateTimeLimit}, this);
			return;
		}
		// Reached only when no patch is registered under index 36, the highest index used in this
		// class.
		this.resignAfterDepartureDateTimeLimit = resignAfterDepartureDateTimeLimit;
	}
}

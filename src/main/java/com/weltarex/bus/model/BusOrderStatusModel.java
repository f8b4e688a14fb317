/*
 * Holds one bus-ticket order row for an order list as plain string fields, each with its own
 * getter and setter. Every accessor first asks PatchDispatcher.getPatch for class id 810 and that
 * accessor's own index. Indexes run 1 to 30 in field order, odd for getters and even for setters.
 * A non-null result takes over the call through dispatch, which receives the same index, the
 * arguments and this. When no patch is registered, the accessor reads or writes the field
 * directly.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 汽车票-订单列表-订单信息
 */
public class BusOrderStatusModel implements Serializable {
	/**
	 * Display texts for three order states: awaiting payment, not yet travelled, and already
	 * travelled. Nothing in this class compares them with orderState or OrderStatusStr.
	 */
	public static final String STATUS_UN_PAY = "待支付";
	public static final String STATUS_ON_GOING = "未出行";
	public static final String STATUS_HAVE_GONE = "已出行";

	/**
	 * 订单信息-集合-订单信息model
	 *
	 * @serial
	 */
	private static final long serialVersionUID = 7829103324141609646L;

	private String fromStationName;// 出发车站名称
	private String fromStationAddress;// 出发车站地址
	private String toStationName;// 到达车站名称
	private String fromDate;// 发车日期
	private String fromTime;// 乘车时间
	/**
	 * orderState holds a state code and OrderStatusStr holds display text. Each is set by its own
	 * setter, and nothing here keeps the two consistent.
	 */
	private String orderState;// 订单状态（状态码）
	private String OrderStatusStr;// 订单状态信息
	private String orderNumber;// 订单号
	/**
	 * Coordinates are stored as strings exactly as set. No parsing or range check happens here, so
	 * a malformed value comes back unchanged from its getter.
	 */
	private String coordinateX;// 出发车站经度
	private String coordinateY;// 出发车站纬度
	private String fromCityName;// 出发城市名称
	private String toCityName;// 到达城市名称
	private String busNumber;// 车次
	private String fromStationPhoneNumber;// 出发站电话
	private String shareUrl;// 分享链接

	/**
	 * With a patch at (810, 1), getPatch is looked up a second time to call dispatch(1, empty
	 * array, this). The result is cast to String, so a non-String result throws
	 * ClassCastException. With no patch, the field is returned, and it is null if it was never
	 * set.
	 */
	public String getFromStationName() {
		if (PatchDispatcher.getPatch(810, 1) != null) {
			return (String) PatchDispatcher.getPatch(810, 1).dispatch(1, new Object[0], this);
		}
		return fromStationName;
	}

	/**
	 * With a patch at (810, 2), the value is wrapped in a one-element array and dispatched, and
	 * the method returns before the assignment. fromStationName then keeps its old value unless
	 * the patch itself writes it.
	 */
	public void setFromStationName(String fromStationName) {
		if (PatchDispatcher.getPatch(810, 2) != null) {
			PatchDispatcher.getPatch(810, 2).dispatch(2, new Object[] { fromStationName }, this);
			return;
		}
		this.fromStationName = fromStationName;
	}

	public String getFromStationAddress() {
		if (PatchDispatcher.getPatch(810, 3) != null) {
			return (String) PatchDispatcher.getPatch(810, 3).dispatch(3, new Object[0], this);
		}
		return fromStationAddress;
	}

	public void setFromStationAddress(String fromStationAddress) {
		if (PatchDispatcher.getPatch(810, 4) != null) {
			PatchDispatcher.getPatch(810, 4).dispatch(4, new Object[] { fromStationAddress }, this);
			return;
		}
		this.fromStationAddress = fromStationAddress;
	}

	public String getToStationName() {
		if (PatchDispatcher.getPatch(810, 5) != null) {
			return (String) PatchDispatcher.getPatch(810, 5).dispatch(5, new Object[0], this);
		}
		return toStationName;
	}

	public void setToStationName(String toStationName) {
		if (PatchDispatcher.getPatch(810, 6) != null) {
			PatchDispatcher.getPatch(810, 6).dispatch(6, new Object[] { toStationName }, this);
			return;
		}
		this.toStationName = toStationName;
	}

	public String getFromDate() {
		if (PatchDispatcher.getPatch(810, 7) != null) {
			return (String) PatchDispatcher.getPatch(810, 7).dispatch(7, new Object[0], this);
		}
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		if (PatchDispatcher.getPatch(810, 8) != null) {
			PatchDispatcher.getPatch(810, 8).dispatch(8, new Object[] { fromDate }, this);
			return;
		}
		this.fromDate = fromDate;
	}

	public String getFromTime() {
		if (PatchDispatcher.getPatch(810, 9) != null) {
			return (String) PatchDispatcher.getPatch(810, 9).dispatch(9, new Object[0], this);
		}
		return fromTime;
	}

	public void setFromTime(String fromTime) {
		if (PatchDispatcher.getPatch(810, 10) != null) {
			PatchDispatcher.getPatch(810, 10).dispatch(10, new Object[] { fromTime }, this);
			return;
		}
		this.fromTime = fromTime;
	}

	/**
	 * Returns the raw state code. The readable text lives separately in OrderStatusStr.
	 */
	public String getOrderState() {
		if (PatchDispatcher.getPatch(810, 11) != null) {
			return (String) PatchDispatcher.getPatch(810, 11).dispatch(11, new Object[0], this);
		}
		return orderState;
	}

	public void setOrderState(String orderState) {
		if (PatchDispatcher.getPatch(810, 12) != null) {
			PatchDispatcher.getPatch(810, 12).dispatch(12, new Object[] { orderState }, this);
			return;
		}
		this.orderState = orderState;
	}

	public String getOrderStatusStr() {
		if (PatchDispatcher.getPatch(810, 13) != null) {
			return (String) PatchDispatcher.getPatch(810, 13).dispatch(13, new Object[0], this);
		}
		return OrderStatusStr;
	}

	/**
	 * The parameter is lowerCamel and the field is OrderStatusStr, so the plain assignment below
	 * reaches the field without this.
	 */
	public void setOrderStatusStr(String orderStatusStr) {
		if (PatchDispatcher.getPatch(810, 14) != null) {
			PatchDispatcher.getPatch(810, 14).dispatch(14, new Object[] { orderStatusStr }, this);
			return;
		}
		OrderStatusStr = orderStatusStr;
	}

	public String getOrderNumber() {
		if (PatchDispatcher.getPatch(810, 15) != null) {
			return (String) PatchDispatcher.getPatch(810, 15).dispatch(15, new Object[0], this);
		}
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		if (PatchDispatcher.getPatch(810, 16) != null) {
			PatchDispatcher.getPatch(810, 16).dispatch(16, new Object[] { orderNumber }, this);
			return;
		}
		this.orderNumber = orderNumber;
	}

	public String getCoordinateX() {
		if (PatchDispatcher.getPatch(810, 17) != null) {
			return (String) PatchDispatcher.getPatch(810, 17).dispatch(17, new Object[0], this);
		}
		return coordinateX;
	}

	public void setCoordinateX(String coordinateX) {
		if (PatchDispatcher.getPatch(810, 18) != null) {
			PatchDispatcher.getPatch(810, 18).dispatch(18, new Object[] { coordinateX }, this);
			return;
		}
		this.coordinateX = coordinateX;
	}

	public String getCoordinateY() {
		if (PatchDispatcher.getPatch(810, 19) != null) {
			return (String) PatchDispatcher.getPatch(810, 19).dispatch(19, new Object[0], this);
		}
		return coordinateY;
	}

	public void setCoordinateY(String coordinateY) {
		if (PatchDispatcher.getPatch(810, 20) != null) {
			PatchDispatcher.getPatch(810, 20).dispatch(20, new Object[] { coordinateY }, this);
			return;
		}
		this.coordinateY = coordinateY;
	}

	public String getFromCityName() {
		if (PatchDispatcher.getPatch(810, 21) != null) {
			return (String) PatchDispatcher.getPatch(810, 21).dispatch(21, new Object[0], this);
		}
		return fromCityName;
	}

	public void setFromCityName(String fromCityName) {
		if (PatchDispatcher.getPatch(810, 22) != null) {
			PatchDispatcher.getPatch(810, 22).dispatch(22, new Object[] { fromCityName }, this);
			return;
		}
		this.fromCityName = fromCityName;
	}

	public String getToCityName() {
		if (PatchDispatcher.getPatch(810, 23) != null) {
			return (String) PatchDispatcher.getPatch(810, 23).dispatch(23, new Object[0], this);
		}
		return toCityName;
	}

	public void setToCityName(String toCityName) {
		if (PatchDispatcher.getPatch(810, 24) != null) {
			PatchDispatcher.getPatch(810, 24).dispatch(24, new Object[] { toCityName }, this);
			return;
		}
		this.toCityName = toCityName;
	}

	public String getBusNumber() {
		if (PatchDispatcher.getPatch(810, 25) != null) {
			return (String) PatchDispatcher.getPatch(810, 25).dispatch(25, new Object[0], this);
		}
		return busNumber;
	}

	public void setBusNumber(String busNumber) {
		if (PatchDispatcher.getPatch(810, 26) != null) {
			PatchDispatcher.getPatch(810, 26).dispatch(26, new Object[] { busNumber }, this);
			return;
		}
		this.busNumber = busNumber;
	}

	public String getFromStationPhoneNumber() {
		if (PatchDispatcher.getPatch(810, 27) != null) {
			return (String) PatchDispatcher.getPatch(810, 27).dispatch(27, new Object[0], this);
		}
		return fromStationPhoneNumber;
	}

	public void setFromStationPhoneNumber(String fromStationPhoneNumber) {
		if (PatchDispatcher.getPatch(810, 28) != null) {
			PatchDispatcher.getPatch(810, 28).dispatch(28, new Object[] { fromStationPhoneNumber }, this);
			return;
		}
		this.fromStationPhoneNumber = fromStationPhoneNumber;
	}

	/**
	 * Indexes 29 and 30 are the last ones used under class id 810. Each index selects the patch
	 * for exactly one accessor, so giving two accessors the same index would send both to the same
	 * patch.
	 */
	public String getShareUrl() {
		if (PatchDispatcher.getPatch(810, 29) != null) {
			return (String) PatchDispatcher.getPatch(810, 29).dispatch(29, new Object[0], this);
		}
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		if (PatchDispatcher.getPatch(810, 30) != null) {
			PatchDispatcher.getPatch(810, 30).dispatch(30, new Object[] { shareUrl }, this);
			return;
		}
		this.shareUrl = shareUrl;
	}

}

/*
 * Holds one record's trip data: times, station and city texts, prices and counts kept as strings,
 * integer codes, boolean flags, and lists of nested models, exposed mostly through getter/setter
 * pairs. Each accessor asks PatchDispatcher for a patch under group 805 and its own numeric id
 * before touching its field. If a patch is found, the call goes to it and the field is not read or
 * written. Otherwise the field is used directly. The public fields and the transient filter flags
 * have no accessors, so reads and writes on them never pass through the dispatcher.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// Every accessor first hands the call to a registered hot-fix patch, if there is one.
public class BusModel implements Serializable {
	/**
	 * Java serialization compares this value with the one recorded in a stream. A stream written
	 * under a different value fails to deserialize with an InvalidClassException, so changing it
	 * breaks reading any stored instances.
	 */
	private static final long serialVersionUID = 1L;
	private String startTime;
	private int shift_type;

	/**
	 * This field is public and also has accessors (ids 5 and 6). Code that reads or assigns the
	 * field directly skips the patch check that getShift_desc and setShift_desc make.
	 */
	public String shift_desc;
	private String fromStationAddress;
	private int lineType;
	private String coordinateX;
	private String coordinateY;
	private String fromCityName;
	private String busType;
	private String orderTicketCount;
	/**
	 * isYoupiao reads this field directly and treats only the value 1 as true. Any other value,
	 * such as 2 or -1, counts the same as 0 there.
	 */
	private int bookable; // 0 不可预定，1 表示可以预定
	private int toDays;//有效天数
	private String fromTime;
	private String uiComparefromTime; // 前端用的不显示
	private String toStationShow; // 行程显示到站
	private String toTime;
	private String showTicketInfo;//条票信息显示
	private String toCityName;
	private int showTicketStyle;
	private String supportPassengerTypes; //购买 的乘客类型
	private String fromStationPhoneNumber;//起始站电话
	private String busNumber;
	/**
	 * Prices here, and halfPrice below, are stored as text. The class never parses or checks them,
	 * so whatever string is set, including null or an empty string, is returned unchanged.
	 */
	private String fullPrice;//原价
	private String marketPrice;//市场价
	private String fromStationName; //始发站名称
	private String fromStationNote; //始发站备注
	private String couponNote;//优惠信息（备注）
	private String toStationName; //到达站名称
	private int isPresale; //是否是预售期的标记
	private String bookHint; //特殊购票提示
	private String hashkey; //订单唯一标识
	/**
	 * The plain string list notice and the NoticeModel notices are independent fields with
	 * separate accessors (ids 64/65 and 88/89). Setting one never updates the other.
	 */
	private ArrayList<String> notice;//通知
	private NoticeModel notices;

	private String halfPrice; //儿童票价
	private int ticketChild;//儿童票购票张数
	private int ticketTakeChild;
	private int takeChildNum;//携童人数
	private int ticketReturn;//是否支持返程票
	/**
	 * 是否多余车辆引导
	 */
	private boolean IsTryUnion = false;
	/**
	 * 前面是否有订单 (<分钟)
	 */
	private int frontOrderFlag = 0;
	private String sourceToCityName;
	/**
	 * 订票网址
	 */
	private String booking_website;
	/**
	 * The list-valued fields store whatever reference the setter receives, and the getters hand
	 * that same reference back. Adding to or clearing a returned list therefore changes the list
	 * this model holds.
	 */
	private ArrayList<ServiceModel> servicePackage;
	private ArrayList<ServiceModel> servicePackageItem; //套餐项数据
	private ArrayList<ServiceDescModel> serviceDescNew; //套餐说明
	private int setDispatchMark; //是否已分配车辆
	private ArrayList<CompanyModel> exCompany; //车辆信息
	private ArrayList<AreaModel> fromCityArea;
	private String distributionTip; //快递提示
	private ArrayList<ProductPackageModel> productPackage;  // 险种信息
	/**
	 * The field shares its name with the method isExpandableOpen(). This is legal in Java because
	 * fields and methods live in separate namespaces. Inside the class, the bare name refers to
	 * the field.
	 */
	private boolean isExpandableOpen = false; //是否展开
	private String symbol;
	private NewCarModel newCar; //新车型
	private String acceptDiffBus; // 能否接受代发车辆
	private List<BusSelPackage> salePackage;
	/**
	 * Transient fields are skipped by serialization. A deserialized instance gets Java's default
	 * for boolean, false, because field initializers are not run for a Serializable class during
	 * deserialization. Here that default happens to match the initializer.
	 */
	public transient boolean showFilterTime = false;
	public transient boolean showFilterFromStation = false;
	public transient boolean showFilterToStation = false;
	/**
	 * These public fields have no accessors. They are read and written directly and are never
	 * routed through PatchDispatcher.
	 */
	public String noticeTip;
	public String checkTicketRule;// 检票规则
	public String use_time_about;//发车时间限制说明
	private int use_minutes;
	public ArrayList<BusTag> tagList;
	public String ubt_choose_from_station;
	public String ubt_choose_to_station;
	public String ubt_date;
	public String ubt_from_city;
	public String ubt_from_station;
	public String ubt_time;
	public String ubt_to_city;
	public String ubt_to_station;
	/**
	 * These defaults, "0" and an empty list, apply only to instances made with new. An instance
	 * read from a stream carries whatever values were serialized, and those can include null.
	 */
	public String uiDistance = "0";
	public ArrayList<String> uiTags = new ArrayList<>();


	/** 车辆能否中途停靠 **/
	private boolean IsWayStation;
	private boolean IsHaveOtherStations = false;

	/**
	 * Ids 100 to 123 belong to the accessors declared above getStartTime. Ids 1 to 99 belong to
	 * the accessors from getStartTime down to the end. Every id from 1 through 123 is taken, so a
	 * new accessor needs a number outside that range.
	 */
	public String getUse_time_about() {
		// The patch key is the pair (805, method id), and every accessor in this class has its own
		// id. When a patch is present, its return value replaces the field read entirely. The same
		// id is also passed to dispatch, so the two numbers in each method must stay equal.
		if (PatchDispatcher.getPatch(805, 100) != null) {
			// The patch result is cast to String. A patch returning some other type causes a
			// ClassCastException here, while a null result is passed back to the caller as null.
			return (String) PatchDispatcher.getPatch(805, 100).dispatch(100, new Object[0], this);
		}
		return use_time_about;
	}

	public void setUse_time_about(String use_time_about) {
		if (PatchDispatcher.getPatch(805, 101) != null) {
			// With a patch present, the argument goes into a one-element Object array and the
			// method returns without assigning. The field then changes only if the patch itself
			// changes it.
			PatchDispatcher.getPatch(805, 101).dispatch(101, new Object[]{use_time_about}, this);
			return;
		}
		this.use_time_about = use_time_about;
	}

	public int getUse_minutes() {
		if (PatchDispatcher.getPatch(805, 102) != null) {
			// The result is unboxed to int. A patch for this id must return a non-null Integer: a
			// null result causes a NullPointerException, and another type causes a
			// ClassCastException.
			return (Integer) PatchDispatcher.getPatch(805, 102).dispatch(102, new Object[0], this);
		}
		return use_minutes;
	}

	public void setUse_minutes(int use_minutes) {
		if (PatchDispatcher.getPatch(805, 103) != null) {
			// A primitive int cannot go into an Object[] as-is, so it is wrapped as an Integer. A
			// patch handling this id should therefore expect an Integer at index 0.
			PatchDispatcher.getPatch(805, 103).dispatch(103, new Object[]{new Integer(use_minutes)}, this);
			return;
		}
		this.use_minutes = use_minutes;
	}

	/**
	 * This getter and isWayStation both return IsWayStation but check different ids, 104 and 108.
	 * If only one is patched, the two can return different values for the same object.
	 */
	public boolean isIsWayStation() {
		if (PatchDispatcher.getPatch(805, 104) != null) {
			return (Boolean) PatchDispatcher.getPatch(805, 104).dispatch(104, new Object[0], this);
		}
		return IsWayStation;
	}

	public void setIsWayStation(boolean IsWayStation) {
		if (PatchDispatcher.getPatch(805, 105) != null) {
			// Boolean arguments are sent to the patch as a Byte, 1 for true and 0 for false. For
			// example, setIsWayStation(false) sends Byte 0. Boolean getters, by contrast, expect a
			// Boolean back from their patch.
			PatchDispatcher.getPatch(805, 105).dispatch(105, new Object[]{new Byte(IsWayStation ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		this.IsWayStation = IsWayStation;
	}

	public List<BusSelPackage> getSalePackage() {
		if (PatchDispatcher.getPatch(805, 106) != null) {
			// Because of generic type erasure, this cast only checks that the result is a List. A
			// patch returning a list with elements of another type passes here and fails later,
			// where an element is used as a BusSelPackage.
			return (List<BusSelPackage>) PatchDispatcher.getPatch(805, 106).dispatch(106, new Object[0], this);
		}
		return salePackage;
	}

	public void setSalePackage(List<BusSelPackage> salePackage) {
		if (PatchDispatcher.getPatch(805, 107) != null) {
			PatchDispatcher.getPatch(805, 107).dispatch(107, new Object[]{salePackage}, this);
			return;
		}
		// The list is stored by reference, not copied. Later changes the caller makes to the same
		// list are visible through getSalePackage.
		this.salePackage = salePackage;
	}

	public boolean isWayStation() {
		if (PatchDispatcher.getPatch(805, 108) != null) {
			return (Boolean) PatchDispatcher.getPatch(805, 108).dispatch(108, new Object[0], this);
		}
		return IsWayStation;
	}

	/**
	 * This setter writes the same field as setIsWayStation. Code that calls either one reaches the
	 * field unless that setter's own id is patched.
	 */
	public void setWayStation(boolean IsWayStation) {
		if (PatchDispatcher.getPatch(805, 109) != null) {
			PatchDispatcher.getPatch(805, 109).dispatch(109, new Object[]{new Byte(IsWayStation ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		this.IsWayStation = IsWayStation;
	}

	/**
	 * This field is declared among the methods but is an ordinary serialized instance field, like
	 * those at the top of the class.
	 */
	private String returnTicketEndTime;

	public String getReturnTicketEndTime() {
		if (PatchDispatcher.getPatch(805, 110) != null) {
			return (String) PatchDispatcher.getPatch(805, 110).dispatch(110, new Object[0], this);
		}
		return returnTicketEndTime;
	}

	public void setReturnTicketEndTime(String returnTicketEndTime) {
		if (PatchDispatcher.getPatch(805, 111) != null) {
			PatchDispatcher.getPatch(805, 111).dispatch(111, new Object[]{returnTicketEndTime}, this);
			return;
		}
		this.returnTicketEndTime = returnTicketEndTime;
	}

	/**
	 * The initializer sets frontOrderFlag to 0, so the field reads 0 until a setter assigns it.
	 */
	public int getFrontOrderFlag() {
		if (PatchDispatcher.getPatch(805, 112) != null) {
			return (Integer) PatchDispatcher.getPatch(805, 112).dispatch(112, new Object[0], this);
		}
		return frontOrderFlag;
	}

	public void setFrontOrderFlag(int frontOrderFlag) {
		if (PatchDispatcher.getPatch(805, 113) != null) {
			PatchDispatcher.getPatch(805, 113).dispatch(113, new Object[]{new Integer(frontOrderFlag)}, this);
			return;
		}
		this.frontOrderFlag = frontOrderFlag;
	}

	public String getSourceToCityName() {
		if (PatchDispatcher.getPatch(805, 114) != null) {
			return (String) PatchDispatcher.getPatch(805, 114).dispatch(114, new Object[0], this);
		}
		return sourceToCityName;
	}

	public void setSourceToCityName(String sourceToCityName) {
		if (PatchDispatcher.getPatch(805, 115) != null) {
			PatchDispatcher.getPatch(805, 115).dispatch(115, new Object[]{sourceToCityName}, this);
			return;
		}
		this.sourceToCityName = sourceToCityName;
	}

	public String getBooking_website() {
		if (PatchDispatcher.getPatch(805, 116) != null) {
			return (String) PatchDispatcher.getPatch(805, 116).dispatch(116, new Object[0], this);
		}
		return booking_website;
	}

	public void setBooking_website(String booking_website) {
		if (PatchDispatcher.getPatch(805, 117) != null) {
			PatchDispatcher.getPatch(805, 117).dispatch(117, new Object[]{booking_website}, this);
			return;
		}
		this.booking_website = booking_website;
	}

	/**
	 * IsTryUnion starts as false. Without a patch on id 118, this returns false until
	 * setTryUnion(true) is called.
	 */
	public boolean isTryUnion() {
		if (PatchDispatcher.getPatch(805, 118) != null) {
			return (Boolean) PatchDispatcher.getPatch(805, 118).dispatch(118, new Object[0], this);
		}
		return IsTryUnion;
	}

	/**
	 * With a patch on id 119, setTryUnion(true) passes Byte 1 to the patch instead of setting the
	 * field.
	 */
	public void setTryUnion(boolean IsTryUnion) {
		if (PatchDispatcher.getPatch(805, 119) != null) {
			PatchDispatcher.getPatch(805, 119).dispatch(119, new Object[]{new Byte(IsTryUnion ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		this.IsTryUnion = IsTryUnion;
	}

	/**
	 * IsHaveOtherStations also starts as false. Its getter and setter use ids 120 and 121.
	 */
	public boolean isHaveOtherStations() {
		if (PatchDispatcher.getPatch(805, 120) != null) {
			return (Boolean) PatchDispatcher.getPatch(805, 120).dispatch(120, new Object[0], this);
		}
		return IsHaveOtherStations;
	}

	public void setHaveOtherStations(boolean IsHaveOtherStations) {
		if (PatchDispatcher.getPatch(805, 121) != null) {
			PatchDispatcher.getPatch(805, 121).dispatch(121, new Object[]{new Byte(IsHaveOtherStations ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		this.IsHaveOtherStations = IsHaveOtherStations;
	}

	/**
	 * symbol has no initializer, so this returns null until setSymbol is called, unless a patch
	 * supplies a value.
	 */
	public String getSymbol() {
		if (PatchDispatcher.getPatch(805, 122) != null) {
			return (String) PatchDispatcher.getPatch(805, 122).dispatch(122, new Object[0], this);
		}
		return symbol;
	}

	public void setSymbol(String symbol) {
		if (PatchDispatcher.getPatch(805, 123) != null) {
			PatchDispatcher.getPatch(805, 123).dispatch(123, new Object[]{symbol}, this);
			return;
		}
		this.symbol = symbol;
	}


	/**
	 * Numbering restarts at 1 here. From getStartTime through setFromStationName, getters take odd
	 * ids and setters even ids: for example, getStartTime is 1 and setStartTime is 2.
	 */
	public String getStartTime() {
		if (PatchDispatcher.getPatch(805, 1) != null) {
			return (String) PatchDispatcher.getPatch(805, 1).dispatch(1, new Object[0], this);
		}
		return startTime;
	}

	public void setStartTime(String startTime) {
		if (PatchDispatcher.getPatch(805, 2) != null) {
			PatchDispatcher.getPatch(805, 2).dispatch(2, new Object[]{startTime}, this);
			return;
		}
		this.startTime = startTime;
	}

	/**
	 * shift_type is a bare int with no range check. Any int passed to setShift_type is stored
	 * as-is.
	 */
	public int getShift_type() {
		if (PatchDispatcher.getPatch(805, 3) != null) {
			return (Integer) PatchDispatcher.getPatch(805, 3).dispatch(3, new Object[0], this);
		}
		return shift_type;
	}

	public void setShift_type(int shift_type) {
		if (PatchDispatcher.getPatch(805, 4) != null) {
			PatchDispatcher.getPatch(805, 4).dispatch(4, new Object[]{new Integer(shift_type)}, this);
			return;
		}
		this.shift_type = shift_type;
	}

	/**
	 * Returns the public field shift_desc, which other code may also assign directly without
	 * calling setShift_desc.
	 */
	public String getShift_desc() {
		if (PatchDispatcher.getPatch(805, 5) != null) {
			return (String) PatchDispatcher.getPatch(805, 5).dispatch(5, new Object[0], this);
		}
		return shift_desc;
	}

	public void setShift_desc(String shift_desc) {
		if (PatchDispatcher.getPatch(805, 6) != null) {
			PatchDispatcher.getPatch(805, 6).dispatch(6, new Object[]{shift_desc}, this);
			return;
		}
		this.shift_desc = shift_desc;
	}

	public String getFromStationAddress() {
		if (PatchDispatcher.getPatch(805, 7) != null) {
			return (String) PatchDispatcher.getPatch(805, 7).dispatch(7, new Object[0], this);
		}
		return fromStationAddress;
	}

	public void setFromStationAddress(String fromStationAddress) {
		if (PatchDispatcher.getPatch(805, 8) != null) {
			PatchDispatcher.getPatch(805, 8).dispatch(8, new Object[]{fromStationAddress}, this);
			return;
		}
		this.fromStationAddress = fromStationAddress;
	}

	public int getLineType() {
		if (PatchDispatcher.getPatch(805, 9) != null) {
			return (Integer) PatchDispatcher.getPatch(805, 9).dispatch(9, new Object[0], this);
		}
		return lineType;
	}

	public void setLineType(int lineType) {
		if (PatchDispatcher.getPatch(805, 10) != null) {
			PatchDispatcher.getPatch(805, 10).dispatch(10, new Object[]{new Integer(lineType)}, this);
			return;
		}
		this.lineType = lineType;
	}

	/**
	 * Coordinates are kept as strings with no numeric parsing here. A malformed value is stored
	 * and returned unchanged.
	 */
	public String getCoordinateX() {
		if (PatchDispatcher.getPatch(805, 11) != null) {
			return (String) PatchDispatcher.getPatch(805, 11).dispatch(11, new Object[0], this);
		}
		return coordinateX;
	}

	public void setCoordinateX(String coordinateX) {
		if (PatchDispatcher.getPatch(805, 12) != null) {
			PatchDispatcher.getPatch(805, 12).dispatch(12, new Object[]{coordinateX}, this);
			return;
		}
		this.coordinateX = coordinateX;
	}

	public String getCoordinateY() {
		if (PatchDispatcher.getPatch(805, 13) != null) {
			return (String) PatchDispatcher.getPatch(805, 13).dispatch(13, new Object[0], this);
		}
		return coordinateY;
	}

	public void setCoordinateY(String coordinateY) {
		if (PatchDispatcher.getPatch(805, 14) != null) {
			PatchDispatcher.getPatch(805, 14).dispatch(14, new Object[]{coordinateY}, this);
			return;
		}
		this.coordinateY = coordinateY;
	}

	public String getFromCityName() {
		if (PatchDispatcher.getPatch(805, 15) != null) {
			return (String) PatchDispatcher.getPatch(805, 15).dispatch(15, new Object[0], this);
		}
		return fromCityName;
	}

	public void setFromCityName(String fromCityName) {
		if (PatchDispatcher.getPatch(805, 16) != null) {
			PatchDispatcher.getPatch(805, 16).dispatch(16, new Object[]{fromCityName}, this);
			return;
		}
		this.fromCityName = fromCityName;
	}

	public String getBusType() {
		if (PatchDispatcher.getPatch(805, 17) != null) {
			return (String) PatchDispatcher.getPatch(805, 17).dispatch(17, new Object[0], this);
		}
		return busType;
	}

	public void setBusType(String busType) {
		if (PatchDispatcher.getPatch(805, 18) != null) {
			PatchDispatcher.getPatch(805, 18).dispatch(18, new Object[]{busType}, this);
			return;
		}
		this.busType = busType;
	}
	/**
	 * The ticket count is a String, not an int. This class does no arithmetic or validation on it.
	 */
	public String getOrderTicketCount() {
		if (PatchDispatcher.getPatch(805, 19) != null) {
			return (String) PatchDispatcher.getPatch(805, 19).dispatch(19, new Object[0], this);
		}
		return orderTicketCount;
	}

	public void setOrderTicketCount(String orderTicketCount) {
		if (PatchDispatcher.getPatch(805, 20) != null) {
			PatchDispatcher.getPatch(805, 20).dispatch(20, new Object[]{orderTicketCount}, this);
			return;
		}
		this.orderTicketCount = orderTicketCount;
	}

	/**
	 * This getter and isYoupiao read the same field under different ids, 21 and 51. Patching id 21
	 * changes what getBookable returns but not what isYoupiao computes.
	 */
	public int getBookable() {
		if (PatchDispatcher.getPatch(805, 21) != null) {
			return (Integer) PatchDispatcher.getPatch(805, 21).dispatch(21, new Object[0], this);
		}
		return bookable;
	}

	public void setBookable(int bookable) {
		if (PatchDispatcher.getPatch(805, 22) != null) {
			PatchDispatcher.getPatch(805, 22).dispatch(22, new Object[]{new Integer(bookable)}, this);
			return;
		}
		this.bookable = bookable;
	}

	/**
	 * toDays is stored as given. Zero and negative values are not rejected.
	 */
	public int getToDays() {
		if (PatchDispatcher.getPatch(805, 23) != null) {
			return (Integer) PatchDispatcher.getPatch(805, 23).dispatch(23, new Object[0], this);
		}
		return toDays;
	}

	public void setToDays(int toDays) {
		if (PatchDispatcher.getPatch(805, 24) != null) {
			PatchDispatcher.getPatch(805, 24).dispatch(24, new Object[]{new Integer(toDays)}, this);
			return;
		}
		this.toDays = toDays;
	}

	public String getFromTime() {
		if (PatchDispatcher.getPatch(805, 25) != null) {
			return (String) PatchDispatcher.getPatch(805, 25).dispatch(25, new Object[0], this);
		}
		return fromTime;
	}

	public void setFromTime(String fromTime) {
		if (PatchDispatcher.getPatch(805, 26) != null) {
			PatchDispatcher.getPatch(805, 26).dispatch(26, new Object[]{fromTime}, this);
			return;
		}
		this.fromTime = fromTime;
	}
	/**
	 * This value is stored and returned like any other String field. The class itself never
	 * compares it with fromTime.
	 */
	public String getUiComparefromTime() {
		if (PatchDispatcher.getPatch(805, 27) != null) {
			return (String) PatchDispatcher.getPatch(805, 27).dispatch(27, new Object[0], this);
		}
		return uiComparefromTime;
	}

	public void setUiComparefromTime(String uiComparefromTime) {
		if (PatchDispatcher.getPatch(805, 28) != null) {
			PatchDispatcher.getPatch(805, 28).dispatch(28, new Object[]{uiComparefromTime}, this);
			return;
		}
		this.uiComparefromTime = uiComparefromTime;
	}


	public String getToStationShow() {
		if (PatchDispatcher.getPatch(805, 29) != null) {
			return (String) PatchDispatcher.getPatch(805, 29).dispatch(29, new Object[0], this);
		}
		return toStationShow;
	}

	public void setToStationShow(String toStationShow) {
		if (PatchDispatcher.getPatch(805, 30) != null) {
			PatchDispatcher.getPatch(805, 30).dispatch(30, new Object[]{toStationShow}, this);
			return;
		}
		this.toStationShow = toStationShow;
	}

	public String getToTime() {
		if (PatchDispatcher.getPatch(805, 31) != null) {
			return (String) PatchDispatcher.getPatch(805, 31).dispatch(31, new Object[0], this);
		}
		return toTime;
	}

	public void setToTime(String toTime) {
		if (PatchDispatcher.getPatch(805, 32) != null) {
			PatchDispatcher.getPatch(805, 32).dispatch(32, new Object[]{toTime}, this);
			return;
		}
		this.toTime = toTime;
	}

	public String getShowTicketInfo() {
		if (PatchDispatcher.getPatch(805, 33) != null) {
			return (String) PatchDispatcher.getPatch(805, 33).dispatch(33, new Object[0], this);
		}
		return showTicketInfo;
	}

	public void setShowTicketInfo(String showTicketInfo) {
		if (PatchDispatcher.getPatch(805, 34) != null) {
			PatchDispatcher.getPatch(805, 34).dispatch(34, new Object[]{showTicketInfo}, this);
			return;
		}
		this.showTicketInfo = showTicketInfo;
	}


	public String getToCityName() {
		if (PatchDispatcher.getPatch(805, 35) != null) {
			return (String) PatchDispatcher.getPatch(805, 35).dispatch(35, new Object[0], this);
		}
		return toCityName;
	}

	public void setToCityName(String toCityName) {
		if (PatchDispatcher.getPatch(805, 36) != null) {
			PatchDispatcher.getPatch(805, 36).dispatch(36, new Object[]{toCityName}, this);
			return;
		}
		this.toCityName = toCityName;
	}


	/**
	 * showTicketStyle is a plain int code. No set of allowed values is enforced here.
	 */
	public int getShowTicketStyle() {
		if (PatchDispatcher.getPatch(805, 37) != null) {
			return (Integer) PatchDispatcher.getPatch(805, 37).dispatch(37, new Object[0], this);
		}
		return showTicketStyle;
	}

	public void setShowTicketStyle(int showTicketStyle) {
		if (PatchDispatcher.getPatch(805, 38) != null) {
			PatchDispatcher.getPatch(805, 38).dispatch(38, new Object[]{new Integer(showTicketStyle)}, this);
			return;
		}
		this.showTicketStyle = showTicketStyle;
	}


	public String getSupportPassengerTypes() {
		if (PatchDispatcher.getPatch(805, 39) != null) {
			return (String) PatchDispatcher.getPatch(805, 39).dispatch(39, new Object[0], this);
		}
		return supportPassengerTypes;
	}

	public void setSupportPassengerTypes(String supportPassengerTypes) {
		if (PatchDispatcher.getPatch(805, 40) != null) {
			PatchDispatcher.getPatch(805, 40).dispatch(40, new Object[]{supportPassengerTypes}, this);
			return;
		}
		this.supportPassengerTypes = supportPassengerTypes;
	}


	public String getFromStationPhoneNumber() {
		if (PatchDispatcher.getPatch(805, 41) != null) {
			return (String) PatchDispatcher.getPatch(805, 41).dispatch(41, new Object[0], this);
		}
		return fromStationPhoneNumber;
	}

	public void setFromStationPhoneNumber(String fromStationPhoneNumber) {
		if (PatchDispatcher.getPatch(805, 42) != null) {
			PatchDispatcher.getPatch(805, 42).dispatch(42, new Object[]{fromStationPhoneNumber}, this);
			return;
		}
		this.fromStationPhoneNumber = fromStationPhoneNumber;
	}


	public String getBusNumber() {
		if (PatchDispatcher.getPatch(805, 43) != null) {
			return (String) PatchDispatcher.getPatch(805, 43).dispatch(43, new Object[0], this);
		}
		return busNumber;
	}

	public void setBusNumber(String busNumber) {
		if (PatchDispatcher.getPatch(805, 44) != null) {
			PatchDispatcher.getPatch(805, 44).dispatch(44, new Object[]{busNumber}, this);
			return;
		}
		this.busNumber = busNumber;
	}


	/**
	 * fullPrice and marketPrice, which follow, are separate strings. This class never derives one
	 * from the other.
	 */
	public String getFullPrice() {
		if (PatchDispatcher.getPatch(805, 45) != null) {
			return (String) PatchDispatcher.getPatch(805, 45).dispatch(45, new Object[0], this);
		}
		return fullPrice;
	}

	public void setFullPrice(String fullPrice) {
		if (PatchDispatcher.getPatch(805, 46) != null) {
			PatchDispatcher.getPatch(805, 46).dispatch(46, new Object[]{fullPrice}, this);
			return;
		}
		this.fullPrice = fullPrice;
	}

	public String getMarketPrice() {
		if (PatchDispatcher.getPatch(805, 47) != null) {
			return (String) PatchDispatcher.getPatch(805, 47).dispatch(47, new Object[0], this);
		}
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		if (PatchDispatcher.getPatch(805, 48) != null) {
			PatchDispatcher.getPatch(805, 48).dispatch(48, new Object[]{marketPrice}, this);
			return;
		}
		this.marketPrice = marketPrice;
	}


	public String getFromStationName() {
		if (PatchDispatcher.getPatch(805, 49) != null) {
			return (String) PatchDispatcher.getPatch(805, 49).dispatch(49, new Object[0], this);
		}
		return fromStationName;
	}

	public void setFromStationName(String fromStationName) {
		if (PatchDispatcher.getPatch(805, 50) != null) {
			PatchDispatcher.getPatch(805, 50).dispatch(50, new Object[]{fromStationName}, this);
			return;
		}
		this.fromStationName = fromStationName;
	}

	/**
	 * This is the only accessor that computes a value instead of returning a field. It yields true
	 * exactly when bookable equals 1: bookable 1 gives true, while 0 or 2 give false. It reads the
	 * field, not getBookable, so a patch on id 21 never changes this result. Taking id 51 here
	 * shifts the parity of the ids that follow.
	 */
	public boolean isYoupiao() {
		if (PatchDispatcher.getPatch(805, 51) != null) {
			return (Boolean) PatchDispatcher.getPatch(805, 51).dispatch(51, new Object[0], this);
		}
		return 1 == bookable;
	}

	/**
	 * From here through setNotice, getters take even ids and setters odd ids: for example,
	 * getFromStationNote is 52 and setFromStationNote is 53.
	 */
	public String getFromStationNote() {
		if (PatchDispatcher.getPatch(805, 52) != null) {
			return (String) PatchDispatcher.getPatch(805, 52).dispatch(52, new Object[0], this);
		}
		return fromStationNote;
	}

	public void setFromStationNote(String fromStationNote) {
		if (PatchDispatcher.getPatch(805, 53) != null) {
			PatchDispatcher.getPatch(805, 53).dispatch(53, new Object[]{fromStationNote}, this);
			return;
		}
		this.fromStationNote = fromStationNote;
	}


	public String getCouponNote() {
		if (PatchDispatcher.getPatch(805, 54) != null) {
			return (String) PatchDispatcher.getPatch(805, 54).dispatch(54, new Object[0], this);
		}
		return couponNote;
	}

	public void setCouponNote(String couponNote) {
		if (PatchDispatcher.getPatch(805, 55) != null) {
			PatchDispatcher.getPatch(805, 55).dispatch(55, new Object[]{couponNote}, this);
			return;
		}
		this.couponNote = couponNote;
	}


	public String getToStationName() {
		if (PatchDispatcher.getPatch(805, 56) != null) {
			return (String) PatchDispatcher.getPatch(805, 56).dispatch(56, new Object[0], this);
		}
		return toStationName;
	}

	public void setToStationName(String toStationName) {
		if (PatchDispatcher.getPatch(805, 57) != null) {
			PatchDispatcher.getPatch(805, 57).dispatch(57, new Object[]{toStationName}, this);
			return;
		}
		this.toStationName = toStationName;
	}

	public int getIsPresale() {
		if (PatchDispatcher.getPatch(805, 58) != null) {
			return (Integer) PatchDispatcher.getPatch(805, 58).dispatch(58, new Object[0], this);
		}
		return isPresale;
	}

	/**
	 * isPresale is an int flag stored without a range check. Any int passed in is kept.
	 */
	public void setIsPresale(int isPresale) {
		if (PatchDispatcher.getPatch(805, 59) != null) {
			PatchDispatcher.getPatch(805, 59).dispatch(59, new Object[]{new Integer(isPresale)}, this);
			return;
		}
		this.isPresale = isPresale;
	}

	public String getBookHint() {
		if (PatchDispatcher.getPatch(805, 60) != null) {
			return (String) PatchDispatcher.getPatch(805, 60).dispatch(60, new Object[0], this);
		}
		return bookHint;
	}

	public void setBookHint(String bookHint) {
		if (PatchDispatcher.getPatch(805, 61) != null) {
			PatchDispatcher.getPatch(805, 61).dispatch(61, new Object[]{bookHint}, this);
			return;
		}
		this.bookHint = bookHint;
	}

	public String getHashkey() {
		if (PatchDispatcher.getPatch(805, 62) != null) {
			return (String) PatchDispatcher.getPatch(805, 62).dispatch(62, new Object[0], this);
		}
		return hashkey;
	}

	public void setHashkey(String hashkey) {
		if (PatchDispatcher.getPatch(805, 63) != null) {
			PatchDispatcher.getPatch(805, 63).dispatch(63, new Object[]{hashkey}, this);
			return;
		}
		this.hashkey = hashkey;
	}

	/**
	 * Returns the stored list reference, or null if setNotice was never called. Callers iterating
	 * over it must handle null.
	 */
	public ArrayList<String> getNotice() {
		if (PatchDispatcher.getPatch(805, 64) != null) {
			return (ArrayList<String>) PatchDispatcher.getPatch(805, 64).dispatch(64, new Object[0], this);
		}
		return notice;
	}

	public void setNotice(ArrayList<String> notice) {
		if (PatchDispatcher.getPatch(805, 65) != null) {
			PatchDispatcher.getPatch(805, 65).dispatch(65, new Object[]{notice}, this);
			return;
		}
		this.notice = notice;
	}

	/**
	 * The ids here interleave two pairs: getServicePackage 66, getServicePackageItem 67,
	 * setServicePackageItem 68, setServicePackage 69. The ids cannot be inferred from method
	 * order, so each one must be read from its own method.
	 */
	public ArrayList<ServiceModel> getServicePackage() {
		if (PatchDispatcher.getPatch(805, 66) != null) {
			return (ArrayList<ServiceModel>) PatchDispatcher.getPatch(805, 66).dispatch(66, new Object[0], this);
		}
		return servicePackage;
	}

	public ArrayList<ServiceModel> getServicePackageItem() {
		if (PatchDispatcher.getPatch(805, 67) != null) {
			return (ArrayList<ServiceModel>) PatchDispatcher.getPatch(805, 67).dispatch(67, new Object[0], this);
		}
		return servicePackageItem;
	}

	public void setServicePackageItem(ArrayList<ServiceModel> servicePackageItem) {
		if (PatchDispatcher.getPatch(805, 68) != null) {
			PatchDispatcher.getPatch(805, 68).dispatch(68, new Object[]{servicePackageItem}, this);
			return;
		}
		this.servicePackageItem = servicePackageItem;
	}

	public void setServicePackage(ArrayList<ServiceModel> servicePackage) {
		if (PatchDispatcher.getPatch(805, 69) != null) {
			PatchDispatcher.getPatch(805, 69).dispatch(69, new Object[]{servicePackage}, this);
			return;
		}
		this.servicePackage = servicePackage;
	}

	public ArrayList<ServiceDescModel> getServiceDescNew() {
		if (PatchDispatcher.getPatch(805, 70) != null) {
			return (ArrayList<ServiceDescModel>) PatchDispatcher.getPatch(805, 70).dispatch(70, new Object[0], this);
		}
		return serviceDescNew;
	}

	public void setServiceDescNew(ArrayList<ServiceDescModel> serviceDescNew) {
		if (PatchDispatcher.getPatch(805, 71) != null) {
			PatchDispatcher.getPatch(805, 71).dispatch(71, new Object[]{serviceDescNew}, this);
			return;
		}
		this.serviceDescNew = serviceDescNew;
	}

	/**
	 * The getter's name repeats the "set" prefix of the field setDispatchMark. It is still a plain
	 * read of that int under id 72.
	 */
	public int getSetDispatchMark() {
		if (PatchDispatcher.getPatch(805, 72) != null) {
			return (Integer) PatchDispatcher.getPatch(805, 72).dispatch(72, new Object[0], this);
		}
		return setDispatchMark;
	}

	public void setSetDispatchMark(int setDispatchMark) {
		if (PatchDispatcher.getPatch(805, 73) != null) {
			PatchDispatcher.getPatch(805, 73).dispatch(73, new Object[]{new Integer(setDispatchMark)}, this);
			return;
		}
		this.setDispatchMark = setDispatchMark;
	}

	public ArrayList<CompanyModel> getExCompany() {
		if (PatchDispatcher.getPatch(805, 74) != null) {
			return (ArrayList<CompanyModel>) PatchDispatcher.getPatch(805, 74).dispatch(74, new Object[0], this);
		}
		return exCompany;
	}

	public void setExCompany(ArrayList<CompanyModel> exCompany) {
		if (PatchDispatcher.getPatch(805, 75) != null) {
			PatchDispatcher.getPatch(805, 75).dispatch(75, new Object[]{exCompany}, this);
			return;
		}
		this.exCompany = exCompany;
	}

	public ArrayList<AreaModel> getFromCityArea() {
		if (PatchDispatcher.getPatch(805, 76) != null) {
			return (ArrayList<AreaModel>) PatchDispatcher.getPatch(805, 76).dispatch(76, new Object[0], this);
		}
		return fromCityArea;
	}

	public void setFromCityArea(ArrayList<AreaModel> fromCityArea) {
		if (PatchDispatcher.getPatch(805, 77) != null) {
			PatchDispatcher.getPatch(805, 77).dispatch(77, new Object[]{fromCityArea}, this);
			return;
		}
		this.fromCityArea = fromCityArea;
	}

	public String getDistributionTip() {
		if (PatchDispatcher.getPatch(805, 78) != null) {
			return (String) PatchDispatcher.getPatch(805, 78).dispatch(78, new Object[0], this);
		}
		return distributionTip;
	}

	public void setDistributionTip(String distributionTip) {
		if (PatchDispatcher.getPatch(805, 79) != null) {
			PatchDispatcher.getPatch(805, 79).dispatch(79, new Object[]{distributionTip}, this);
			return;
		}
		this.distributionTip = distributionTip;
	}

	public ArrayList<ProductPackageModel> getProductPackage() {
		if (PatchDispatcher.getPatch(805, 80) != null) {
			return (ArrayList<ProductPackageModel>) PatchDispatcher.getPatch(805, 80).dispatch(80, new Object[0], this);
		}
		return productPackage;
	}

	public void setProductPackage(ArrayList<ProductPackageModel> productPackage) {
		if (PatchDispatcher.getPatch(805, 81) != null) {
			PatchDispatcher.getPatch(805, 81).dispatch(81, new Object[]{productPackage}, this);
			return;
		}
		this.productPackage = productPackage;
	}

	public boolean isExpandableOpen() {
		if (PatchDispatcher.getPatch(805, 82) != null) {
			return (Boolean) PatchDispatcher.getPatch(805, 82).dispatch(82, new Object[0], this);
		}
		return isExpandableOpen;
	}

	/**
	 * As with the other boolean setters, a patched call passes Byte 1 or 0, not the boolean
	 * itself.
	 */
	public void setExpandableOpen(boolean expandableOpen) {
		if (PatchDispatcher.getPatch(805, 83) != null) {
			PatchDispatcher.getPatch(805, 83).dispatch(83, new Object[]{new Byte(expandableOpen ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		// No this. prefix is needed because the parameter, expandableOpen, has a different name
		// from the field, isExpandableOpen.
		isExpandableOpen = expandableOpen;
	}

	public NewCarModel getNewCar() {
		if (PatchDispatcher.getPatch(805, 84) != null) {
			return (NewCarModel) PatchDispatcher.getPatch(805, 84).dispatch(84, new Object[0], this);
		}
		return newCar;
	}

	public void setNewCar(NewCarModel newCar) {
		if (PatchDispatcher.getPatch(805, 85) != null) {
			PatchDispatcher.getPatch(805, 85).dispatch(85, new Object[]{newCar}, this);
			return;
		}
		this.newCar = newCar;
	}

	public String getAcceptDiffBus() {
		if (PatchDispatcher.getPatch(805, 86) != null) {
			return (String) PatchDispatcher.getPatch(805, 86).dispatch(86, new Object[0], this);
		}
		return acceptDiffBus;
	}

	public void setAcceptDiffBus(String acceptDiffBus) {
		if (PatchDispatcher.getPatch(805, 87) != null) {
			PatchDispatcher.getPatch(805, 87).dispatch(87, new Object[]{acceptDiffBus}, this);
			return;
		}
		this.acceptDiffBus = acceptDiffBus;
	}

	public NoticeModel getNotices() {
		if (PatchDispatcher.getPatch(805, 88) != null) {
			return (NoticeModel) PatchDispatcher.getPatch(805, 88).dispatch(88, new Object[0], this);
		}
		return notices;
	}

	public void setNotices(NoticeModel notices) {
		if (PatchDispatcher.getPatch(805, 89) != null) {
			PatchDispatcher.getPatch(805, 89).dispatch(89, new Object[]{notices}, this);
			return;
		}
		this.notices = notices;
	}

	/**
	 * ticketTakeChild, takeChildNum and ticketChild are independent ints. No setter checks one
	 * against another or rejects negative counts.
	 */
	public int getTicketTakeChild() {
		if (PatchDispatcher.getPatch(805, 90) != null) {
			return (Integer) PatchDispatcher.getPatch(805, 90).dispatch(90, new Object[0], this);
		}
		return ticketTakeChild;
	}

	public void setTicketTakeChild(int ticketTakeChild) {
		if (PatchDispatcher.getPatch(805, 91) != null) {
			PatchDispatcher.getPatch(805, 91).dispatch(91, new Object[]{new Integer(ticketTakeChild)}, this);
			return;
		}
		this.ticketTakeChild = ticketTakeChild;
	}

	public int getTakeChildNum() {
		if (PatchDispatcher.getPatch(805, 92) != null) {
			return (Integer) PatchDispatcher.getPatch(805, 92).dispatch(92, new Object[0], this);
		}
		return takeChildNum;
	}

	public void setTakeChildNum(int takeChildNum) {
		if (PatchDispatcher.getPatch(805, 93) != null) {
			PatchDispatcher.getPatch(805, 93).dispatch(93, new Object[]{new Integer(takeChildNum)}, this);
			return;
		}
		this.takeChildNum = takeChildNum;
	}

	public int getTicketChild() {
		if (PatchDispatcher.getPatch(805, 94) != null) {
			return (Integer) PatchDispatcher.getPatch(805, 94).dispatch(94, new Object[0], this);
		}
		return ticketChild;
	}

	public void setTicketChild(int ticketChild) {
		if (PatchDispatcher.getPatch(805, 95) != null) {
			PatchDispatcher.getPatch(805, 95).dispatch(95, new Object[]{new Integer(ticketChild)}, this);
			return;
		}
		this.ticketChild = ticketChild;
	}

	/**
	 * halfPrice is a String, like the other prices. It is not computed from fullPrice in this
	 * class.
	 */
	public String getHalfPrice() {
		if (PatchDispatcher.getPatch(805, 96) != null) {
			return (String) PatchDispatcher.getPatch(805, 96).dispatch(96, new Object[0], this);
		}
		return halfPrice;
	}

	public void setHalfPrice(String halfPrice) {
		if (PatchDispatcher.getPatch(805, 97) != null) {
			PatchDispatcher.getPatch(805, 97).dispatch(97, new Object[]{halfPrice}, this);
			return;
		}
		this.halfPrice = halfPrice;
	}

	/**
	 * This getter/setter pair holds ids 98 and 99, the highest in the block that starts at
	 * getStartTime.
	 */
	public int getTicketReturn() {
		if (PatchDispatcher.getPatch(805, 98) != null) {
			return (Integer) PatchDispatcher.getPatch(805, 98).dispatch(98, new Object[0], this);
		}
		return ticketReturn;
	}

	/**
	 * Like every int setter here, a patched call wraps the argument as an Integer, returns early,
	 * and leaves ticketReturn untouched unless the patch writes it.
	 */
	public void setTicketReturn(int ticketReturn) {
		if (PatchDispatcher.getPatch(805, 99) != null) {
			PatchDispatcher.getPatch(805, 99).dispatch(99, new Object[]{new Integer(ticketReturn)}, this);
			return;
		}
		this.ticketReturn = ticketReturn;
	}

}

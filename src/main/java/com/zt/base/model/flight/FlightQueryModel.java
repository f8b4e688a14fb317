/*
 * Holds the parameters of one flight search (city codes, station names, dates, trip kind,
 * passenger flags, the chosen outbound and return flight/cabin pairs, and a key-value extension
 * list) and derives a few decisions from them. Every method first calls
 * PatchDispatcher.getPatch(2186, n) with its own slot number n. When that returns non-null, the
 * call goes to dispatch with the boxed arguments and this, and the method's own body is skipped.
 * Otherwise the plain body runs: most bodies read or write one field, getTripType, queryGrabIfNeed
 * and isQueryCityNoAirport compute answers from flags and codes, setExtension merges keys, clone
 * and deepClone copy the model, and updateSearchHistoryData passes the route to TrainDBUtil.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.KeyValueModel;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 机票查询模型
 *
 */
public class FlightQueryModel implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private String departCityCode; // 出发机场城市三字码
	private String arriveCityCode; // 到达机场城市三字码
	private String fromStation; // 出发地
	private String toStation; // 目的地
	private String departDate; // 出发日期
	private String nextDepartDate; // 返回日期
	/**
	 * Read by getTripType, queryGrabIfNeed and updateSearchHistoryData, and exposed through both
	 * getIsRoundTrip and isRoundTrip.
	 */
	private boolean isRoundTrip; // true:往返行程，false:单程行程
	private boolean hasChild; // 是否有儿童
	private boolean hasBaby; // 是否有婴儿
	/**
	 * Starts true, unlike the other passenger and trip flags, which start false.
	 */
	private boolean hasEconomyClass = true; // 是否含有经济舱
	/**
	 * getTripType treats the value 1 specially when isRoundTrip is true; any other value counts as
	 * the same case as 0.
	 */
	private int routeIndex; // 前往行程的索引
	/**
	 * A value of 4 here, or in fromStationType, makes isQueryCityNoAirport return true.
	 */
	private int toStationType; // 到达机场类型 
	private int fromStationType;
	private String airlines; // 允许查询的航空公司
	
	/**
	 * Stored and returned as given; nothing in this class derives or checks it.
	 */
	private double listPrice;

	/**
	 * Starts at 2 unless setVersion changes it.
	 */
	private int version = 2;
	private int source; // 来源

	/**
	 * Stays null until setFrom or one of setFromFlight and setFromCabin runs, so getFromFlight and
	 * getFromCabin return null before then.
	 */
	private FlightCabinModel from; // 往程航班与舱位信息（可以为空）
	/**
	 * Filled lazily by setRoundFlight and setRoundCabin in the same way, so a one-way query
	 * usually leaves it null.
	 */
	private FlightCabinModel round; // 返程航班与舱位信息（可以为空）

	/**
	 * Only the exact value "transferDetail" makes isFromTransfer true.
	 */
	private String transferState; // 中转来源
	/**
	 * Starts true, and the same value is returned by both getIsQueryTranfer and isQueryTranfer.
	 */
	private boolean isQueryTranfer = true; // 是否查询中转

	/**
	 * Starts at 1 rather than the int default of 0.
	 */
	private int queryVendorSource = 1;
	/**
	 * Rewritten by every call to queryGrabIfNeed, so a value set through setQueryGrabPrice is lost
	 * if queryGrabIfNeed runs afterwards.
	 */
	private boolean queryGrabPrice;// 是否查询抢购价格,true:查询,false:不查询，默认false
	private boolean queryHigherClass;	//是否查询豪华舱
	private String vendorCode; // 供应商代码
	private int searchType; // 查询类型
	private long orderid; // 对应的订单号
	/**
	 * Only the exact value "linjin" makes isFromLinJin true.
	 */
	private String fromPage; // 搜索页面
	private String fromAirportName; //出发机场
	private String toAirportName;	//到达机场
	/**
	 * Public, so code can write it directly and bypass the patch check in setIndex.
	 */
	public int index; //查询的index 

	private List<FlightAppendProduct> appendProducts; //附加产品列表
	
	/**
	 * clone gives the copy a new list of cloned segments, while every other reference field stays
	 * shared with the original.
	 */
	private List<QueryFlightSegmentModel> flightSegments; //多段航班信息
	
	private int cacheUsage;
	
	/**
	 * Each new instance starts with a single entry priceTrend = "0", added by the initializer
	 * block of an anonymous ArrayList subclass before any constructor body runs. setExtension
	 * edits this list in place, and clone leaves the copy pointing at the same list.
	 */
	private List<KeyValueModel> extension =  new ArrayList<KeyValueModel>(){
		{
			add(new KeyValueModel("priceTrend", "0"));
		}
	};

	/**
	 * Leaves every field at its declared default: version 2, queryVendorSource 1, hasEconomyClass
	 * and isQueryTranfer true, plus the one-entry extension list.
	 */
	public FlightQueryModel() {

	}

	/**
	 * Arguments alternate name and code for each end (from name, from code, to name, to code),
	 * then the date. Passing two codes side by side swaps fields without any error.
	 */
	public FlightQueryModel(String fromStation, String departCityCode, String toStation, String arriveCityCode, String departDate) {
		// Runs the no-arg constructor first. The field initializers would run in any case, so this
		// only keeps both constructors on the same path.
		this();
		this.fromStation = fromStation;
		this.toStation = toStation;
		this.departDate = departDate;
		this.departCityCode = departCityCode;
		this.arriveCityCode = arriveCityCode;
	}

	/**
	 * Separate from fromStation; only setDepartStationName writes it, and updateSearchHistoryData
	 * does not read it.
	 */
	private String departStationName;

	/**
	 * Separate from toStation and written only by setArriveStationName.
	 */
	private String arriveStationName;

	public String getAirlines() {
		// Slot 1 is this getter's own number. A non-null patch result is cast to String and
		// returned, and the field is not read.
		if (PatchDispatcher.getPatch(2186, 1) != null) {
			return (String) PatchDispatcher.getPatch(2186, 1).dispatch(1,
					new Object[0], this);
		}
		return airlines;
	}

	public void setAirlines(String airlines) {
		// A setter with a patch hands the new value to dispatch and returns, leaving the field
		// unchanged.
		if (PatchDispatcher.getPatch(2186, 2) != null) {
			PatchDispatcher.getPatch(2186, 2).dispatch(2, new Object[] { airlines },
					this);
			return;
		}
		this.airlines = airlines;
	}

	public int getVersion() {
		if (PatchDispatcher.getPatch(2186, 3) != null) {
			return ((Integer) PatchDispatcher.getPatch(2186, 3).dispatch(3,
					new Object[0], this)).intValue();
		}
		return version;
	}

	public void setVersion(int version) {
		if (PatchDispatcher.getPatch(2186, 4) != null) {
			// Primitive int arguments are boxed as Integer before dispatch. Long and double
			// setters use Long and Double in the same way.
			PatchDispatcher.getPatch(2186, 4).dispatch(4,
					new Object[] { new Integer(version) }, this);
			return;
		}
		this.version = version;
	}

	/**
	 * Sets queryGrabPrice from the current passenger and trip flags, so those flags must be set
	 * before this call to count.
	 */
	public void queryGrabIfNeed(boolean first) {
		if (PatchDispatcher.getPatch(2186, 5) != null) {
			// A boolean argument is passed to dispatch as a Byte 1 or 0, not as a Boolean. Every
			// boolean setter here uses the same encoding.
			PatchDispatcher.getPatch(2186, 5).dispatch(5,
					new Object[] { new Byte(first ? (byte) 1 : (byte)0) }, this);
			return;
		}
		// All four conditions must hold for true. For example, with no child, no baby, a one-way
		// trip and first = false, queryGrabPrice becomes true. The same query with first = true,
		// or with hasBaby = true, gives false.
		if (!hasChild && !hasBaby && !isRoundTrip && !first) {
			this.queryGrabPrice = true;
		} else {
			this.queryGrabPrice = false;
		}
	}

	/**
	 * 判断是否查询城市无机场
	 * 
	 * @return
	 */
	public boolean isQueryCityNoAirport() {
		if (PatchDispatcher.getPatch(2186, 6) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2186, 6).dispatch(6,
					new Object[0], this)).booleanValue();
		}
		// Any one of four conditions is enough: either city code reported empty by
		// StringUtil.strIsEmpty, or either station type equal to 4. For example, codes present
		// with fromStationType 0 and toStationType 4 return true.
		if (StringUtil.strIsEmpty(this.departCityCode) || StringUtil.strIsEmpty(this.arriveCityCode) 
				|| this.fromStationType == 4
				|| this.toStationType == 4) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * <pre>
	 * 获取查询行程类型
	 * 
	 * @return  0-单程,1-往返程,2-联程
	 * </pre>
	 * 
	 */
	public int getTripType() {
		if (PatchDispatcher.getPatch(2186, 7) != null) {
			return ((Integer) PatchDispatcher.getPatch(2186, 7).dispatch(7,
					new Object[0], this)).intValue();
		}
		// iSingleLine is 1 for a one-way query and 0 for a round trip, so the nested branch runs
		// only for round trips.
		int iSingleLine = getIsRoundTrip() == false ? 1 : 0;
		if (iSingleLine == 0) {
			// iRoute is 0 when routeIndex is 1 and 1 otherwise, and the comparison below matches
			// only when iRoute is 0. For example, round trip with routeIndex 1 gives 2, round trip
			// with routeIndex 0 gives 1, and one-way gives 0 whatever routeIndex holds.
			int iRoute = getRouteIndex() == 1 ? 0 : 1;
			if (iSingleLine == iRoute) {
				return 2; // 联程
			} else {
				return 1; // 返程
			}
		}
		return 0; // 单程
	}

	/**
	 * 是否从邻近返程出来的
	 * 
	 * @return
	 */
	public boolean isFromLinJin() {
		if (PatchDispatcher.getPatch(2186, 8) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2186, 8).dispatch(8,
					new Object[0], this)).booleanValue();
		}
		// The constant comes first so a null fromPage gives false instead of throwing.
		return "linjin".equals(fromPage);
	}

	/**
	 * 设置往程的航班
	 * 
	 * @param flight
	 */
	public void setFromFlight(FlightModel flight) {
		// Writes into the same FlightCabinModel that setFromCabin uses, so the flight and the
		// cabin can be set in either order and end up together.
		if (PatchDispatcher.getPatch(2186, 9) != null) {
			PatchDispatcher.getPatch(2186, 9).dispatch(9,
					new Object[] { flight }, this);
			return;
		}
		// Creates the holder on first use. A holder installed earlier through setFrom is reused
		// and not replaced.
		if (from == null) {
			this.from = new FlightCabinModel();
		}
		from.setFlightModel(flight);
	}

	/**
	 * 设置往程的舱位
	 * 
	 * @param cabin
	 */
	public void setFromCabin(CabinSimpleModel cabin) {
		if (PatchDispatcher.getPatch(2186, 10) != null) {
			PatchDispatcher.getPatch(2186, 10).dispatch(10,
					new Object[] { cabin }, this);
			return;
		}
		// Same lazy creation as setFromFlight, so a cabin can be stored before any flight is
		// chosen.
		if (from == null) {
			this.from = new FlightCabinModel();
		}
		from.setCabinSimpleModel(cabin);
	}

	/**
	 * 设置返程的航班
	 * 
	 * @param flight
	 */
	public void setRoundFlight(FlightModel flight) {
		if (PatchDispatcher.getPatch(2186, 11) != null) {
			PatchDispatcher.getPatch(2186, 11).dispatch(11,
					new Object[] { flight }, this);
			return;
		}
		// The return-leg holder is created independently of from, so setting a return flight never
		// touches the outbound pair.
		if (round == null) {
			this.round = new FlightCabinModel();
		}
		round.setFlightModel(flight);
	}

	/**
	 * 设置返程的舱位
	 * 
	 * @param cabin
	 */
	public void setRoundCabin(CabinSimpleModel cabin) {
		if (PatchDispatcher.getPatch(2186, 12) != null) {
			PatchDispatcher.getPatch(2186, 12).dispatch(12,
					new Object[] { cabin }, this);
			return;
		}
		if (round == null) {
			this.round = new FlightCabinModel();
		}
		round.setCabinSimpleModel(cabin);
	}

	public FlightModel getFromFlight() {
		if (PatchDispatcher.getPatch(2186, 13) != null) {
			return (FlightModel) PatchDispatcher.getPatch(2186, 13).dispatch(13,
					new Object[0], this);
		}
		// Returns null when no outbound holder exists, so callers must handle null on a query
		// where nothing has been chosen yet.
		return from != null ? from.getFlightModel() : null;
	}

	/**
	 * 获取选择的舱位信息
	 * 
	 * @return
	 */
	public CabinSimpleModel getFromCabin() {
		if (PatchDispatcher.getPatch(2186, 14) != null) {
			return (CabinSimpleModel) PatchDispatcher.getPatch(2186, 14)
					.dispatch(14, new Object[0], this);
		}
		// Null when no holder exists. The holder itself may also return null if only the flight
		// was set.
		return from != null ? from.getCabinSimpleModel() : null;
	}

	public FlightModel getRoundFlight() {
		if (PatchDispatcher.getPatch(2186, 15) != null) {
			return (FlightModel) PatchDispatcher.getPatch(2186, 15).dispatch(15,
					new Object[0], this);
		}
		return round != null ? round.getFlightModel() : null;
	}

	/**
	 * 获取选择的舱位信息
	 * 
	 * @return
	 */
	public CabinSimpleModel getRoundCabin() {
		if (PatchDispatcher.getPatch(2186, 16) != null) {
			return (CabinSimpleModel) PatchDispatcher.getPatch(2186, 16)
					.dispatch(16, new Object[0], this);
		}
		return round != null ? round.getCabinSimpleModel() : null;
	}

	public List<FlightAppendProduct> getAppendProducts() {
		if (PatchDispatcher.getPatch(2186, 17) != null) {
			// The patch result is cast to a raw List, so its element type is not checked at this
			// point.
			return (List) PatchDispatcher.getPatch(2186, 17).dispatch(17,
					new Object[0], this);
		}
		return appendProducts;
	}

	public void setAppendProducts(List<FlightAppendProduct> appendProducts) {
		if (PatchDispatcher.getPatch(2186, 18) != null) {
			PatchDispatcher.getPatch(2186, 18).dispatch(18,
					new Object[] { appendProducts }, this);
			return;
		}
		this.appendProducts = appendProducts;
	}

	public int getSource() {
		if (PatchDispatcher.getPatch(2186, 19) != null) {
			return ((Integer) PatchDispatcher.getPatch(2186, 19).dispatch(19,
					new Object[0], this)).intValue();
		}
		return source;
	}

	public void setSource(int source) {
		if (PatchDispatcher.getPatch(2186, 20) != null) {
			PatchDispatcher.getPatch(2186, 20).dispatch(20,
					new Object[] { new Integer(source) }, this);
			return;
		}
		this.source = source;
	}

	public FlightCabinModel getFrom() {
		if (PatchDispatcher.getPatch(2186, 21) != null) {
			return (FlightCabinModel) PatchDispatcher.getPatch(2186, 21)
					.dispatch(21, new Object[0], this);
		}
		return from;
	}

	/**
	 * Replaces the whole outbound holder. Later calls to setFromFlight and setFromCabin write into
	 * this object, not into a fresh one.
	 */
	public void setFrom(FlightCabinModel from) {
		if (PatchDispatcher.getPatch(2186, 22) != null) {
			PatchDispatcher.getPatch(2186, 22)
					.dispatch(22, new Object[] { from }, this);
			return;
		}
		this.from = from;
	}

	public FlightCabinModel getRound() {
		if (PatchDispatcher.getPatch(2186, 23) != null) {
			return (FlightCabinModel) PatchDispatcher.getPatch(2186, 23)
					.dispatch(23, new Object[0], this);
		}
		return round;
	}

	/**
	 * Passing null clears the return pair. The next setRoundFlight or setRoundCabin call then
	 * creates an empty holder.
	 */
	public void setRound(FlightCabinModel round) {
		if (PatchDispatcher.getPatch(2186, 24) != null) {
			PatchDispatcher.getPatch(2186, 24).dispatch(24,
					new Object[] { round }, this);
			return;
		}
		this.round = round;
	}

	public void setTransferState(String transferState) {
		if (PatchDispatcher.getPatch(2186, 25) != null) {
			PatchDispatcher.getPatch(2186, 25).dispatch(25,
					new Object[] { transferState }, this);
			return;
		}
		this.transferState = transferState;
	}

	public String getTransferState() {
		if (PatchDispatcher.getPatch(2186, 26) != null) {
			return (String) PatchDispatcher.getPatch(2186, 26).dispatch(26,
					new Object[0], this);
		}
		return transferState;
	}

	public boolean isFromTransfer() {
		if (PatchDispatcher.getPatch(2186, 27) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2186, 27).dispatch(27,
					new Object[0], this)).booleanValue();
		}
		// The literal comes first so a null transferState returns false.
		return "transferDetail".equals(transferState);
	}

	public String getFromStation() {
		if (PatchDispatcher.getPatch(2186, 28) != null) {
			return (String) PatchDispatcher.getPatch(2186, 28).dispatch(28,
					new Object[0], this);
		}
		return fromStation;
	}

	public void setFromStation(String fromStation) {
		if (PatchDispatcher.getPatch(2186, 29) != null) {
			PatchDispatcher.getPatch(2186, 29).dispatch(29,
					new Object[] { fromStation }, this);
			return;
		}
		this.fromStation = fromStation;
	}

	public String getToStation() {
		if (PatchDispatcher.getPatch(2186, 30) != null) {
			return (String) PatchDispatcher.getPatch(2186, 30).dispatch(30,
					new Object[0], this);
		}
		return toStation;
	}

	public void setToStation(String toStation) {
		if (PatchDispatcher.getPatch(2186, 31) != null) {
			PatchDispatcher.getPatch(2186, 31).dispatch(31,
					new Object[] { toStation }, this);
			return;
		}
		this.toStation = toStation;
	}

	public String getArriveCityCode() {
		if (PatchDispatcher.getPatch(2186, 32) != null) {
			return (String) PatchDispatcher.getPatch(2186, 32).dispatch(32,
					new Object[0], this);
		}
		return arriveCityCode;
	}

	public void setArriveCityCode(String arriveCityCode) {
		if (PatchDispatcher.getPatch(2186, 33) != null) {
			PatchDispatcher.getPatch(2186, 33).dispatch(33,
					new Object[] { arriveCityCode }, this);
			return;
		}
		this.arriveCityCode = arriveCityCode;
	}

	public String getDepartCityCode() {
		if (PatchDispatcher.getPatch(2186, 34) != null) {
			return (String) PatchDispatcher.getPatch(2186, 34).dispatch(34,
					new Object[0], this);
		}
		return departCityCode;
	}

	public void setDepartCityCode(String departCityCode) {
		if (PatchDispatcher.getPatch(2186, 35) != null) {
			PatchDispatcher.getPatch(2186, 35).dispatch(35,
					new Object[] { departCityCode }, this);
			return;
		}
		this.departCityCode = departCityCode;
	}

	public String getDepartDate() {
		if (PatchDispatcher.getPatch(2186, 36) != null) {
			return (String) PatchDispatcher.getPatch(2186, 36).dispatch(36,
					new Object[0], this);
		}
		return departDate;
	}

	public void setDepartDate(String departDate) {
		if (PatchDispatcher.getPatch(2186, 37) != null) {
			PatchDispatcher.getPatch(2186, 37).dispatch(37,
					new Object[] { departDate }, this);
			return;
		}
		this.departDate = departDate;
	}

	public String getNextDepartDate() {
		if (PatchDispatcher.getPatch(2186, 38) != null) {
			return (String) PatchDispatcher.getPatch(2186, 38).dispatch(38,
					new Object[0], this);
		}
		return nextDepartDate;
	}

	public void setNextDepartDate(String nextDepartDate) {
		if (PatchDispatcher.getPatch(2186, 39) != null) {
			PatchDispatcher.getPatch(2186, 39).dispatch(39,
					new Object[] { nextDepartDate }, this);
			return;
		}
		this.nextDepartDate = nextDepartDate;
	}

	/**
	 * Reads the same field as isRoundTrip, but through patch slot 40 instead of 84, so a patch on
	 * one getter does not change the other.
	 */
	public boolean getIsRoundTrip() {
		if (PatchDispatcher.getPatch(2186, 40) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2186, 40).dispatch(40,
					new Object[0], this)).booleanValue();
		}
		return isRoundTrip;
	}

	/**
	 * The only writer of isRoundTrip. It is named setRoundTrip and not setIsRoundTrip.
	 */
	public void setRoundTrip(boolean roundTrip) {
		if (PatchDispatcher.getPatch(2186, 41) != null) {
			PatchDispatcher.getPatch(2186, 41).dispatch(41,
					new Object[] { new Byte(roundTrip ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		isRoundTrip = roundTrip;
	}

	public boolean isHasChild() {
		if (PatchDispatcher.getPatch(2186, 42) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2186, 42).dispatch(42,
					new Object[0], this)).booleanValue();
		}
		return hasChild;
	}

	public void setHasChild(boolean hasChild) {
		if (PatchDispatcher.getPatch(2186, 43) != null) {
			PatchDispatcher.getPatch(2186, 43).dispatch(43,
					new Object[] { new Byte(hasChild ? (byte) 1 : (byte)0) }, this);
			return;
		}
		this.hasChild = hasChild;
	}

	public boolean isHasBaby() {
		if (PatchDispatcher.getPatch(2186, 44) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2186, 44).dispatch(44,
					new Object[0], this)).booleanValue();
		}
		return hasBaby;
	}

	public void setHasBaby(boolean hasBaby) {
		if (PatchDispatcher.getPatch(2186, 45) != null) {
			PatchDispatcher.getPatch(2186, 45).dispatch(45,
					new Object[] { new Byte(hasBaby ? (byte) 1 : (byte)0) }, this);
			return;
		}
		this.hasBaby = hasBaby;
	}

	public boolean isHasEconomyClass() {
		if (PatchDispatcher.getPatch(2186, 46) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2186, 46).dispatch(46,
					new Object[0], this)).booleanValue();
		}
		return hasEconomyClass;
	}

	public void setHasEconomyClass(boolean hasEconomyClass) {
		if (PatchDispatcher.getPatch(2186, 47) != null) {
			PatchDispatcher.getPatch(2186, 47).dispatch(47,
					new Object[] { new Byte(hasEconomyClass ? (byte) 1 : (byte)0) }, this);
			return;
		}
		this.hasEconomyClass = hasEconomyClass;
	}

	public int getRouteIndex() {
		if (PatchDispatcher.getPatch(2186, 48) != null) {
			return ((Integer) PatchDispatcher.getPatch(2186, 48).dispatch(48,
					new Object[0], this)).intValue();
		}
		return routeIndex;
	}

	/**
	 * The value feeds getTripType, where only 1 changes the result for round trips.
	 */
	public void setRouteIndex(int routeIndex) {
		if (PatchDispatcher.getPatch(2186, 49) != null) {
			PatchDispatcher.getPatch(2186, 49).dispatch(49,
					new Object[] { new Integer(routeIndex) }, this);
			return;
		}
		this.routeIndex = routeIndex;
	}
	
	public List<QueryFlightSegmentModel> getFlightSegments() {
		if (PatchDispatcher.getPatch(2186, 50) != null) {
			return (List) PatchDispatcher.getPatch(2186, 50).dispatch(50,
					new Object[0], this);
		}
		return flightSegments;
	}

	public void setFlightSegments(List<QueryFlightSegmentModel> flightSegments) {
		if (PatchDispatcher.getPatch(2186, 51) != null) {
			PatchDispatcher.getPatch(2186, 51).dispatch(51,
					new Object[] { flightSegments }, this);
			return;
		}
		this.flightSegments = flightSegments;
	}

	public int getCacheUsage() {
		if (PatchDispatcher.getPatch(2186, 52) != null) {
			return ((Integer) PatchDispatcher.getPatch(2186, 52).dispatch(52,
					new Object[0], this)).intValue();
		}
		return cacheUsage;
	}

	/**
	 * Stored and returned as given; nothing in this class reads it.
	 */
	public void setCacheUsage(int cacheUsage) {
		if (PatchDispatcher.getPatch(2186, 53) != null) {
			PatchDispatcher.getPatch(2186, 53).dispatch(53,
					new Object[] { new Integer(cacheUsage) }, this);
			return;
		}
		this.cacheUsage = cacheUsage;
	}

	/**
	 * Same field as isQueryTranfer, which uses patch slot 85 instead of 54.
	 */
	public boolean getIsQueryTranfer() {
		if (PatchDispatcher.getPatch(2186, 54) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2186, 54).dispatch(54,
					new Object[0], this)).booleanValue();
		}
		return isQueryTranfer;
	}

	public void setQueryTranfer(boolean isQueryTranfer) {
		if (PatchDispatcher.getPatch(2186, 55) != null) {
			PatchDispatcher.getPatch(2186, 55).dispatch(55,
					new Object[] { new Byte(isQueryTranfer ? (byte) 1 : (byte)0) }, this);
			return;
		}
		this.isQueryTranfer = isQueryTranfer;
	}

	public int getQueryVendorSource() {
		if (PatchDispatcher.getPatch(2186, 56) != null) {
			return ((Integer) PatchDispatcher.getPatch(2186, 56).dispatch(56,
					new Object[0], this)).intValue();
		}
		return queryVendorSource;
	}

	public void setQueryVendorSource(int queryVendorSource) {
		if (PatchDispatcher.getPatch(2186, 57) != null) {
			PatchDispatcher.getPatch(2186, 57).dispatch(57,
					new Object[] { new Integer(queryVendorSource) }, this);
			return;
		}
		this.queryVendorSource = queryVendorSource;
	}

	public boolean isQueryGrabPrice() {
		if (PatchDispatcher.getPatch(2186, 58) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2186, 58).dispatch(58,
					new Object[0], this)).booleanValue();
		}
		return queryGrabPrice;
	}

	/**
	 * queryGrabIfNeed overwrites this value on its next call.
	 */
	public void setQueryGrabPrice(boolean queryGrab) {
		if (PatchDispatcher.getPatch(2186, 59) != null) {
			PatchDispatcher.getPatch(2186, 59).dispatch(59,
					new Object[] { new Byte(queryGrab ? (byte) 1 : (byte)0) }, this);
			return;
		}
		this.queryGrabPrice = queryGrab;
	}

	public String getVendorCode() {
		if (PatchDispatcher.getPatch(2186, 60) != null) {
			return (String) PatchDispatcher.getPatch(2186, 60).dispatch(60,
					new Object[0], this);
		}
		return vendorCode;
	}

	public void setVendorCode(String vendorCode) {
		if (PatchDispatcher.getPatch(2186, 61) != null) {
			PatchDispatcher.getPatch(2186, 61).dispatch(61,
					new Object[] { vendorCode }, this);
			return;
		}
		this.vendorCode = vendorCode;
	}

	public int getSearchType() {
		if (PatchDispatcher.getPatch(2186, 62) != null) {
			return ((Integer) PatchDispatcher.getPatch(2186, 62).dispatch(62,
					new Object[0], this)).intValue();
		}
		return searchType;
	}

	public void setSearchType(int searchType) {
		if (PatchDispatcher.getPatch(2186, 63) != null) {
			PatchDispatcher.getPatch(2186, 63).dispatch(63,
					new Object[] { new Integer(searchType) }, this);
			return;
		}
		this.searchType = searchType;
	}

	public long getOrderid() {
		if (PatchDispatcher.getPatch(2186, 64) != null) {
			return ((Long) PatchDispatcher.getPatch(2186, 64).dispatch(64,
					new Object[0], this)).longValue();
		}
		return orderid;
	}

	public void setOrderid(long orderid) {
		if (PatchDispatcher.getPatch(2186, 65) != null) {
			PatchDispatcher.getPatch(2186, 65).dispatch(65,
					new Object[] { new Long(orderid) }, this);
			return;
		}
		this.orderid = orderid;
	}

	public String getFromPage() {
		if (PatchDispatcher.getPatch(2186, 66) != null) {
			return (String) PatchDispatcher.getPatch(2186, 66).dispatch(66,
					new Object[0], this);
		}
		return fromPage;
	}

	public void setFromPage(String fromPage) {
		if (PatchDispatcher.getPatch(2186, 67) != null) {
			PatchDispatcher.getPatch(2186, 67).dispatch(67,
					new Object[] { fromPage }, this);
			return;
		}
		this.fromPage = fromPage;
	}

	public String getFromAirportName() {
		if (PatchDispatcher.getPatch(2186, 68) != null) {
			return (String) PatchDispatcher.getPatch(2186, 68).dispatch(68,
					new Object[0], this);
		}
		return fromAirportName;
	}

	public void setFromAirportName(String fromAirportName) {
		if (PatchDispatcher.getPatch(2186, 69) != null) {
			PatchDispatcher.getPatch(2186, 69).dispatch(69,
					new Object[] { fromAirportName }, this);
			return;
		}
		this.fromAirportName = fromAirportName;
	}

	public String getToAirportName() {
		if (PatchDispatcher.getPatch(2186, 70) != null) {
			return (String) PatchDispatcher.getPatch(2186, 70).dispatch(70,
					new Object[0], this);
		}
		return toAirportName;
	}

	public void setToAirportName(String toAirportName) {
		if (PatchDispatcher.getPatch(2186, 71) != null) {
			PatchDispatcher.getPatch(2186, 71).dispatch(71,
					new Object[] { toAirportName }, this);
			return;
		}
		this.toAirportName = toAirportName;
	}
	
	/**
	 * Returns the live list, so a caller that changes it changes this model, and any clone sharing
	 * the list, directly.
	 */
	public List<KeyValueModel> getExtension() {
		if (PatchDispatcher.getPatch(2186, 72) != null) {
			return (List) PatchDispatcher.getPatch(2186, 72).dispatch(72,
					new Object[0], this);
		}
		return extension;
	}
	
	/**
	 * @param model 如果存在相同的key，则改值，否则添加；如果传入为空，则移除第一个lowPriceSection、flashGrab或lowestPrice项
	 */
	public void setExtension(KeyValueModel model) {
		if (PatchDispatcher.getPatch(2186, 73) != null) {
			PatchDispatcher.getPatch(2186, 73).dispatch(73, new Object[] { model }, this);
			return;
		}
		if (model != null) {
			boolean flag = false;
			// Stops at the first entry whose key equals the new key. If the list holds duplicate
			// keys, only the first one is updated.
			for (KeyValueModel keyValueModel : extension) {
				// The existing entry's key is the receiver of equals, so the key of model may be
				// null, which then simply matches nothing.
				if (keyValueModel.getKey().equals(model.getKey())) {
					keyValueModel.setValue(model.getValue());
					flag = true;
					break;
				}
			}
			// A key with no match is appended at the end. For example, setting flashGrab = "1" on
			// the default list gives [priceTrend = "0", flashGrab = "1"].
			if (!flag) {
				extension.add(model);
			}
		} else {
			// Removal goes through the Iterator so the list can shrink during the loop without a
			// ConcurrentModificationException.
			Iterator<KeyValueModel> it = extension.iterator();
			while (it.hasNext()) {
				KeyValueModel keyValueModel = it.next();
				if ("lowPriceSection".equals(keyValueModel.getKey()) || "flashGrab".equals(keyValueModel.getKey()) || "lowestPrice".equals(keyValueModel.getKey())) {
					it.remove();
					// Only the first matching entry is removed. For example, [priceTrend,
					// flashGrab, lowestPrice] becomes [priceTrend, lowestPrice], and a second null
					// call is needed to drop lowestPrice.
					break;
				}
			}
		}

	}

	/**
	 * Overrides Object.clone with a public, covariant return type, so callers need no cast.
	 */
	@Override
	public FlightQueryModel clone() {
		if (PatchDispatcher.getPatch(2186, 74) != null) {
			return (FlightQueryModel) PatchDispatcher.getPatch(2186, 74)
					.dispatch(74, new Object[0], this);
		}
		FlightQueryModel cloneModel = null;
		try {
			// Object.clone copies field values one for one, so the copy shares from, round,
			// extension, appendProducts, passengerList and the other object fields with this
			// instance.
			cloneModel = (FlightQueryModel) super.clone();
			// The copy gets its own list of cloned segments, so adding, removing or editing
			// segments on the copy leaves the original's segments unchanged.
			if (this.flightSegments != null) {
				cloneModel.flightSegments = new ArrayList<>();
				for (QueryFlightSegmentModel segment : flightSegments) {
					cloneModel.flightSegments.add(segment.clone());
				}
			}
		} catch (CloneNotSupportedException e) {
			// The catch turns a failed copy into a null return, so callers of clone and deepClone
			// receive null rather than an exception.
			cloneModel = null;
		}
		return cloneModel;
	}
	
	/**
	 * Makes an independent copy by serializing this model to a JSON string with JsonTools and
	 * parsing it back into a new instance.
	 */
	public FlightQueryModel deepClone() {
		if (PatchDispatcher.getPatch(2186, 75) != null) {
			return (FlightQueryModel) PatchDispatcher.getPatch(2186, 75).dispatch(75, new Object[0], this);
		}
		
		FlightQueryModel model = null;
		// Only the fields that JsonTools writes and reads survive the round trip. Fields it skips
		// come back at their declared defaults.
		model = JsonTools.getBean(JsonTools.getJsonString(this), FlightQueryModel.class);
		// A null parse result falls back to clone. That copy shares every nested object except
		// flightSegments with this instance.
		if (null == model) {
			model = this.clone();
		}
		return model;
	}

	public void setIndex(int index) {
		if (PatchDispatcher.getPatch(2186, 76) != null) {
			PatchDispatcher.getPatch(2186, 76).dispatch(76,
					new Object[] { new Integer(index) }, this);
			return;
		}
		// Writes the public index field, which other code may also set directly.
		this.index = index;
	}

	public int getIndex() {
		if (PatchDispatcher.getPatch(2186, 77) != null) {
			return ((Integer) PatchDispatcher.getPatch(2186, 77).dispatch(77,
					new Object[0], this)).intValue();
		}
		return index;
	}

	public String getArriveStationName() {
		if (PatchDispatcher.getPatch(2186, 78) != null) {
			return (String) PatchDispatcher.getPatch(2186, 78).dispatch(78,
					new Object[0], this);
		}
		return arriveStationName;
	}

	public void setArriveStationName(String arriveStationName) {
		if (PatchDispatcher.getPatch(2186, 79) != null) {
			PatchDispatcher.getPatch(2186, 79).dispatch(79,
					new Object[] { arriveStationName }, this);
			return;
		}
		this.arriveStationName = arriveStationName;
	}

	public String getDepartStationName() {
		if (PatchDispatcher.getPatch(2186, 80) != null) {
			return (String) PatchDispatcher.getPatch(2186, 80).dispatch(80,
					new Object[0], this);
		}
		return departStationName;
	}

	public void setDepartStationName(String departStationName) {
		if (PatchDispatcher.getPatch(2186, 81) != null) {
			PatchDispatcher.getPatch(2186, 81).dispatch(81,
					new Object[] { departStationName }, this);
			return;
		}
		this.departStationName = departStationName;
	}
	
	/**
	 * Plain value holder; no other method in this class reads it.
	 */
	private String flightNumber;
	public void setFlightNumber(String flightNumber) {
		if (PatchDispatcher.getPatch(2186, 82) != null) {
			PatchDispatcher.getPatch(2186, 82).dispatch(82,
					new Object[] { flightNumber }, this);
			return;
		}
		this.flightNumber = flightNumber;
	}
	
	public String getFlightNumber() {
		if (PatchDispatcher.getPatch(2186, 83) != null) {
			return (String) PatchDispatcher.getPatch(2186, 83).dispatch(83,
					new Object[0], this);
		}
		return flightNumber;
	}
	
	/**
	 * Same value as getIsRoundTrip, and also the getter that updateSearchHistoryData uses.
	 */
	public boolean isRoundTrip() {
		if (PatchDispatcher.getPatch(2186, 84) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2186, 84).dispatch(84,
					new Object[0], this)).booleanValue();
		}
		return isRoundTrip;
	}
	
	/**
	 * Returns the same field as getIsQueryTranfer.
	 */
	public boolean isQueryTranfer() {
		if (PatchDispatcher.getPatch(2186, 85) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2186, 85).dispatch(85,
					new Object[0], this)).booleanValue();
		}
		return isQueryTranfer;
	}

	public double getListPrice() {
		if (PatchDispatcher.getPatch(2186, 86) != null) {
			return ((Double) PatchDispatcher.getPatch(2186, 86).dispatch(86,
					new Object[0], this)).doubleValue();
		}
		return listPrice;
	}

	public void setListPrice(double listPrice) {
		if (PatchDispatcher.getPatch(2186, 87) != null) {
			PatchDispatcher.getPatch(2186, 87).dispatch(87,
					new Object[] { new Double(listPrice) }, this);
			return;
		}
		this.listPrice = listPrice;
	}

	public boolean isQueryHigherClass() {
		if (PatchDispatcher.getPatch(2186, 88) != null) {
			return ((Boolean) PatchDispatcher.getPatch(2186, 88).dispatch(88,
					new Object[0], this)).booleanValue();
		}
		return queryHigherClass;
	}

	public void setQueryHigherClass(boolean queryHigherClass) {
		if (PatchDispatcher.getPatch(2186, 89) != null) {
			PatchDispatcher.getPatch(2186, 89).dispatch(89,
					new Object[] { new Byte(queryHigherClass ? (byte) 1 : (byte)0) }, this);
			return;
		}
		this.queryHigherClass = queryHigherClass;
	}

	/**
	 * Stored and returned by reference as given. clone shares it, and only deepClone can give a
	 * copy its own list.
	 */
	private List<RebookPassengerInfo> passengerList;
	
	public List<RebookPassengerInfo> getPassengerList() {
		if (PatchDispatcher.getPatch(2186, 90) != null) {
			return (List) PatchDispatcher.getPatch(2186, 90).dispatch(90,
					new Object[0], this);
		}
		return passengerList;
	}

	public void setPassengerList(List<RebookPassengerInfo> passengerList) {
		if (PatchDispatcher.getPatch(2186, 91) != null) {
			PatchDispatcher.getPatch(2186, 91).dispatch(91,
					new Object[] { passengerList }, this);
			return;
		}
		this.passengerList = passengerList;
	}
	
	/**
	 * Held by reference. The setter below assigns it directly, with no copy.
	 */
	private RebookConditionDateInfo rebookInfo;
	
	public RebookConditionDateInfo getRebookInfo() {
		if (PatchDispatcher.getPatch(2186, 92) != null) {
			return (RebookConditionDateInfo) PatchDispatcher.getPatch(2186, 92)
					.dispatch(92, new Object[0], this);
		}
		return rebookInfo;
	}

	public void setRebookInfo(RebookConditionDateInfo rebookInfo) {
		if (PatchDispatcher.getPatch(2186, 93) != null) {
			// Uses if/else instead of an early return, which has the same effect: a patch call
			// leaves the field unchanged.
			PatchDispatcher.getPatch(2186, 93).dispatch(93, new Object[] { rebookInfo }, this);
		} else {
			this.rebookInfo = rebookInfo;
		}
		
	}
	/**
	 * Held by reference and shared with any clone.
	 */
	private FlightCashBackPriceInfo cashbackPriceInfo;

	public FlightCashBackPriceInfo getCashbackPriceInfo() {
		if (PatchDispatcher.getPatch(2186, 94) != null) {
			return (FlightCashBackPriceInfo) PatchDispatcher.getPatch(2186, 94)
					.dispatch(94, new Object[0], this);
		}
		return cashbackPriceInfo;
	}

	public void setCashbackPriceInfo(FlightCashBackPriceInfo cashbackPriceInfo) {
		if (PatchDispatcher.getPatch(2186, 95) != null) {
			PatchDispatcher.getPatch(2186, 95).dispatch(95,
					new Object[] { cashbackPriceInfo }, this);
			return;
		}
		this.cashbackPriceInfo = cashbackPriceInfo;
	}

	public int getFromStationType() {
		if (PatchDispatcher.getPatch(2186, 96) != null) {
			return ((Integer) PatchDispatcher.getPatch(2186, 96).dispatch(96,
					new Object[0], this)).intValue();
		}
		return fromStationType;
	}

	public void setFromStationType(int fromStationType) {
		if (PatchDispatcher.getPatch(2186, 97) != null) {
			PatchDispatcher.getPatch(2186, 97).dispatch(97,
					new Object[] { new Integer(fromStationType) }, this);
			return;
		}
		// A value of 4 here makes isQueryCityNoAirport return true.
		this.fromStationType = fromStationType;
	}

	public int getToStationType() {
		if (PatchDispatcher.getPatch(2186, 98) != null) {
			return ((Integer) PatchDispatcher.getPatch(2186, 98).dispatch(98,
					new Object[0], this)).intValue();
		}
		return toStationType;
	}

	public void setToStationType(int toStationType) {
		if (PatchDispatcher.getPatch(2186, 99) != null) {
			PatchDispatcher.getPatch(2186, 99).dispatch(99,
					new Object[] { new Integer(toStationType) }, this);
			return;
		}
		// A value of 4 here makes isQueryCityNoAirport return true, the same as for
		// fromStationType.
		this.toStationType = toStationType;
	}
	
	/**
	 * Held by reference and shared with clones. Only deepClone can give the copy its own object.
	 */
	private VipMemberPriceInfoV2 memberPriceInfoV2;
	
	public VipMemberPriceInfoV2 getMemberPriceInfoV2() {
		if (PatchDispatcher.getPatch(2186, 100) != null) {
			return (VipMemberPriceInfoV2) PatchDispatcher.getPatch(2186, 100)
					.dispatch(100, new Object[0], this);
		}
		return memberPriceInfoV2;
	}

	public void setMemberPriceInfoV2(VipMemberPriceInfoV2 memberPriceInfoV2) {
		if (PatchDispatcher.getPatch(2186, 101) != null) {
			PatchDispatcher.getPatch(2186, 101).dispatch(101,
					new Object[] { memberPriceInfoV2 }, this);
			return;
		}
		this.memberPriceInfoV2 = memberPriceInfoV2;
	}

	/**
	 * 更新机票搜索历史记录
	 */
	public void updateSearchHistoryData() {
		if (PatchDispatcher.getPatch(2186, 102) != null) {
			PatchDispatcher.getPatch(2186, 102).dispatch(102,
					new Object[0], this);
			return;
		}
		// Builds a new history record on each call from the current getters, so any patched getter
		// also changes what is recorded.
		FlightSearchHistoryModel mFlightSearchHis = new FlightSearchHistoryModel();
		// The station names fill the record's city-name slots, while departStationName and
		// arriveStationName are not used.
		mFlightSearchHis.setArriveCityName(getToStation());
		mFlightSearchHis.setDepartCityName(getFromStation());
		mFlightSearchHis.setDepartCityCode(getDepartCityCode());
		mFlightSearchHis.setArriveCityCode(getArriveCityCode());
		// A one-way query stores an empty string as the return date, not null. For example, a
		// round trip with nextDepartDate set records that date, and the same query with
		// isRoundTrip false records "".
		mFlightSearchHis.setReturnDate(isRoundTrip() ? getNextDepartDate() : "");
		mFlightSearchHis.setDepartDate(getDepartDate());
		// Passes the finished record to TrainDBUtil.getInstance().updateSearchHis2. This model
		// keeps no reference to it afterwards.
		TrainDBUtil.getInstance().updateSearchHis2(mFlightSearchHis);
	}
}

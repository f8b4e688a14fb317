/*
 * Converts a Monitor to a flat JSONObject and builds a Monitor back from one, under the Converter
 * interface. Both methods first ask PatchDispatcher for a patch under id 6817, using index 1 for
 * toJson and 2 for toObject. When a patch exists, its dispatch result is returned and the body is
 * skipped. toJson reads every getter first and then writes all keys inside one try block. toObject
 * reads keys with org.json opt defaults and passes them through setters on a new Monitor. The key
 * sets overlap but are not equal, so some keys are only written and others only read, and a round
 * trip does not carry every field.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.Passenger;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.Ticket;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.utils.Converter;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Monitor转json 和 json转Monitor 转换器
 *
 */
public class MonitorConverter implements Converter<Monitor> {

	/**
	 * The monitor must be non-null, because its getters are called without a check. Null objects
	 * and null strings become missing keys, since org.json's put removes the key when the value is
	 * null; toObject then reads those strings back as "".
	 */
	@Override
	public JSONObject toJson(Monitor monitor) {
		// getPatch is called again to get the patch that receives the call. The monitor is passed
		// in an argument array together with this, and the result is cast to JSONObject.
		if (PatchDispatcher.getPatch(6817, 1) != null) {
			return (JSONObject) PatchDispatcher.getPatch(6817, 1).dispatch(1, new Object[] { monitor }, this);
		}

		JSONObject json = new JSONObject();
		String monitorId = monitor.getMonitorId();
		JSONObject tqJson = JsonUtil.toJsonObject(monitor.getTq());

		// A null set becomes an empty list, so "seatTypes" is always written as an array, possibly
		// []. Element order follows HashSet iteration and has no meaning. The same pattern is used
		// for seatNames and trainCodes.
		List<String> seatTypes = new ArrayList<String>();
		HashSet<String> temp_seatTypes = monitor.getSeatTypes();
		if (null != temp_seatTypes) {
			seatTypes.addAll(temp_seatTypes);
		}
		JSONArray seatTypesJsonArray = new JSONArray(seatTypes);

		List<String> seatNames = new ArrayList<String>();
		HashSet<String> temp_seatNames = monitor.getSeatNames();
		if (null != temp_seatNames) {
			seatNames.addAll(temp_seatNames);
		}
		JSONArray seatNamesJsonArray = new JSONArray(seatNames);

		// These station and train-type lists are written near the end of the try block under their
		// own keys. toObject never reads them back.
		JSONArray departStationNamesJsonArray = new JSONArray(monitor.getDepartStationNames());
		JSONArray selectDepartStationNamesJsonArray = new JSONArray(monitor.getSelectedDepartStationNames());

		JSONArray arriveStationNamesJsonArray = new JSONArray(monitor.getArriveStationNames());
		JSONArray selectedArriveStationNamesJsonArray = new JSONArray(monitor.getSelectedArriveStationNames());

		JSONArray trainTypesJsonArray = new JSONArray(monitor.getTrainTypes());
		JSONArray selectTrainTypesJsonArray = new JSONArray(monitor.getSelectTrainTypes());

		List<String> trainCodes = new ArrayList<String>();
		HashSet<String> temp_trainCodes = monitor.getTrainCodes();
		if (null != temp_trainCodes) {
			trainCodes.addAll(temp_trainCodes);
		}
		JSONArray trainCodesJsonArray = new JSONArray(trainCodes);

		String userName = monitor.getUserName();
		String monitorLog = monitor.getMonitorLog();
		// Passengers fall back to an empty list, so "passengers" is always present as an array.
		List<Passenger> _passengers = monitor.getPassengers();
		if (_passengers == null) {
			_passengers = new ArrayList<Passenger>();
		}

		JSONArray jsonArrayPassengers = JsonUtil.toJsonArray(_passengers);

		boolean isResign = monitor.isResign();
		boolean isChangeStations = monitor.isChangeStations();
		// Unlike passengers, a missing order or ticket list stays null. Because put drops a key
		// given null, "order" or "tickets" is then absent from the output.
		Order o = monitor.getOrder();
		JSONObject jsonOrder = null;
		if (o != null) {
			jsonOrder = JsonUtil.toJsonObject(o);
		}

		ArrayList<Ticket> _tickets = monitor.getTickets();
		JSONArray jsonArrayTickets = null;
		if (_tickets != null) {
			jsonArrayTickets = JsonUtil.toJsonArray(_tickets);
		}

		int seatNum = monitor.getSeatNum();

		int departTimeTo = monitor.getDepartTimeTo();
		int departTimeFrom = monitor.getDepartTimeFrom();

		int isNoSeatFromSingleRecomemnd = monitor.getIsNoSeatFromSingleRecomemnd();
		int robType = monitor.getRobType();
		String mobile = monitor.getMobile();
		boolean isVoiceNotify = monitor.isVoiceNotify();
		boolean isShakeNotify = monitor.isShakeNotify();
		// This count is written, but toObject ignores the "queryTimes" key and recomputes the
		// count from monitorSecond.
		int queryTimes = monitor.getQueryTimes();
		// candidateFlag is written only; toObject does not read it.
		int candidateFlag = monitor.getCandidateFlag();

		long nextRunTime = monitor.getNextRunTime();
		int status = monitor.getStatus();

		int speed = monitor.getSpeed();
		int speedPacks = monitor.getSpeedPacks();
		double packPrice = monitor.getPackPrice();

		// departDates and seckillTimes are written as [] when null. toObject yields null for them
		// only when the key is missing.
		List<String> temp_departDates = monitor.getDepartDates();
		if (temp_departDates == null) {
			temp_departDates = new ArrayList<String>();
		}
		JSONArray departDatesJsonArr = new JSONArray(temp_departDates);

		List<String> temp_seckillTimes = monitor.getSeckillTimes();
		if (temp_seckillTimes == null) {
			temp_seckillTimes = new ArrayList<String>();
		}
		JSONArray seckillTimesArrJson = new JSONArray(temp_seckillTimes);

		double waitPaypeedPackPrice = monitor.getWaitPaySpeedPackPrice();
		String userCardId = monitor.getUserCardId();
		String payTimeOut = monitor.getPayTimeOut();
		String stopBuyTime = monitor.getStopBuyTime();
		String electronicNum = monitor.getElectronicNum();

		String rushInsurance = monitor.getRushInsurance();
		boolean rushCrossStation = monitor.isRushCrossStation();
		String rushInsuranceUrl = monitor.getRushInsuranceUrl();
		String rushInsuranceDesc = monitor.getRushInsuranceDesc();
		boolean showoffMonitor = monitor.isShowoffMonitor();
		String showoffDesc = monitor.getShowoffDesc();
		String createTime = monitor.getCreateTime();
		String showoffUrl = monitor.getShowoffUrl();
		long monitorSecond = monitor.getMonitorSecond();
		
		int alarmClock = monitor.getAlarmClock();
		String orderNo = monitor.getOrderNo();
		int bindCardFlag = monitor.getBindCardFlag();
		int acceptBindCardFlag = monitor.getAcceptBindCardFlag();
		ArrayList<Train> selectTrainModels = monitor.getSelectTrainModels();
		boolean acceptNearTrain = monitor.isAcceptNearTrain();
		int defaultSpeedPacks = monitor.getDefaultSpeedPacks();
		
		// The empty-list fallback keeps "selectedTrainModel" present as an array even when no
		// trains were chosen.
		if (selectTrainModels == null) {
			selectTrainModels = new ArrayList<Train>();
		}
		String nearTrainTimeRange = monitor.getNearTrainTimeRange();
		
		JSONArray selectedTrainModelArray = JsonUtil.toJsonArray(selectTrainModels);

		// All puts share one catch, so a JSONException at one key skips every key after it.
		try {

			json.put("monitorId", monitorId);// 监控ID
			json.put("tq", tqJson);// 行程请求

			json.put("seatTypes", seatTypesJsonArray);// 坐席类型

			json.put("trainCodes", trainCodesJsonArray);// 列车型号
			json.put("userName", userName);// 下单用户
			json.put("monitorLog", monitorLog);// 监控日志

			json.put("passengers", jsonArrayPassengers);// 乘客

			json.put("resign", isResign);// 是否允许改签

			json.put("changeStations", isChangeStations);// 是否允许接受换站

			json.put("order", jsonOrder);// 订单信息
			json.put("tickets", jsonArrayTickets);// 车票

			json.put("seatNum", seatNum);// 座位数
			json.put("isNoSeatFromSingleRecomemnd", isNoSeatFromSingleRecomemnd);// 是否允许无座

			json.put("mobile", mobile);// 绑定的手机号码
			json.put("voiceNotify", isVoiceNotify);// 是否开启语音提示
			json.put("shakeNotify", isShakeNotify);// 是否开启震动提示

			json.put("queryTimes", queryTimes);// 累计查询次数
			json.put("candidateFlag", candidateFlag);
			json.put("nextRunTime", nextRunTime);// 下次执行时间戳
			json.put("status", status);// 任务的状态

			json.put("speed", speed);// 查询速度
			json.put("speedPacks", speedPacks);// 包过次数
			// put throws JSONException for a NaN or infinite double, so such a value is left out,
			// and this applies to waitPaySpeedPackPrice too. toObject yields NaN again when
			// "packPrice" is missing.
			if (!Double.isNaN(packPrice) && !Double.isInfinite(packPrice)) {
				json.put("packPrice", packPrice);// 包过单价
			}
			// Always written as true, whatever the monitor holds; toObject does not read it.
			json.put("cloudMonitorChecked", true);// 是否默认勾选云监控
			json.put("departDates", departDatesJsonArr);// 出发日期

			json.put("seckillTimes", seckillTimesArrJson);// 秒杀
			if (!Double.isNaN(waitPaypeedPackPrice) && !Double.isInfinite(waitPaypeedPackPrice)) {
				json.put("waitPaySpeedPackPrice", waitPaypeedPackPrice);
			}
			json.put("payTimeOut", payTimeOut);
			json.put("userCardId", userCardId);

			json.put("stopBuyTime", stopBuyTime);// 截至时间

			json.put("electronicNum", electronicNum);// 取票口令

			// putOpt skips only null keys or values, and the boxed boolean is never null, so this
			// writes the key just as put would.
			json.putOpt("rushCrossStation", rushCrossStation);// 包过是否抢同车多站

			json.put("rushInsurance", rushInsurance);// 包过保险
			json.put("robType", robType);
			json.put("departTimeFrom", departTimeFrom); // 查询区间minhour
			json.put("departTimeTo", departTimeTo); // 查询区间maxhour
			json.put("rushInsuranceUrl", rushInsuranceUrl);
			json.put("rushInsuranceDesc", rushInsuranceDesc);
			json.put("showoffMonitor", showoffMonitor);
			json.put("showoffDesc", showoffDesc);
			json.put("showoffUrl", showoffUrl);
			json.put("createTime", createTime);
			json.put("monitorSecond", monitorSecond);
			json.put("alarmClock", alarmClock);
			json.put("orderNo", orderNo);
			json.put("nearTrainTimeRange", nearTrainTimeRange);
			json.put("bindCardFlag", bindCardFlag);
			json.put("acceptBindCardFlag", acceptBindCardFlag);

			// These eight array keys are written only, and toObject does not read any of them.
			json.put("seatNames", seatNamesJsonArray);// 坐席名称
			json.put("departStationNames", departStationNamesJsonArray);
			json.put("selectTrainTypes", selectTrainTypesJsonArray);
			json.put("trainTypes", trainTypesJsonArray);
			json.put("selectedArriveStationNames", selectedArriveStationNamesJsonArray);
			json.put("arriveStationNames", arriveStationNamesJsonArray);
			json.put("selectedDepartStationNames", selectDepartStationNamesJsonArray);
			json.put("selectedTrainModel", selectedTrainModelArray);
			
			json.put("acceptNearTrain",acceptNearTrain);
			json.put("defaultSpeedPacks",defaultSpeedPacks);

		} catch (JSONException e) {
			// The partly filled object is returned; keys put before the failure remain, and later
			// keys are missing.
			return json;
		}

		return json;
	}

	/**
	 * json must be non-null. Missing keys fall back to org.json opt defaults: "" for strings, 0
	 * for ints and longs, false for booleans, NaN for doubles, and null for nested objects and
	 * arrays.
	 */
	@Override
	public Monitor toObject(JSONObject json, Class<Monitor> clz) {
		// Patch index 2; the patch receives json and clz and its result is cast to Monitor.
		if (PatchDispatcher.getPatch(6817, 2) != null) {
			return (Monitor) PatchDispatcher.getPatch(6817, 2).dispatch(2, new Object[] { json, clz }, this);
		}

		String monitorId = json.optString("monitorId");

		TrainQuery tq = JsonUtil.toObject(json.optJSONObject("tq"), TrainQuery.class);

		// seatTypes and trainCodes always come back as non-null sets. They are empty when the key
		// is missing or the array is empty, and duplicate entries in the array collapse to one.
		JSONArray jsonArray = json.optJSONArray("seatTypes");
		HashSet<String> seatTypes = new HashSet<String>();

		// The array is serialized to a string and re-parsed as a list of String by JsonTools.
		List<String> seatTypesList = jsonArray == null ? null : JsonTools.getBeanList(jsonArray.toString(), String.class);
		if (seatTypesList != null && !seatTypesList.isEmpty()) {
			seatTypes.addAll(seatTypesList);
		}

		jsonArray = json.optJSONArray("trainCodes");

		HashSet<String> trainCodes = new HashSet<String>();
		List<String> trainCodesList = jsonArray == null ? null : JsonTools.getBeanList(jsonArray.toString(), String.class);
		if (trainCodesList != null && !trainCodesList.isEmpty()) {
			trainCodes.addAll(trainCodesList);
		}

		String userName = json.optString("userName");
		String monitorLog = json.optString("monitorLog");

		jsonArray = json.optJSONArray("passengers");
		// Passengers default to an empty list when the key is missing, matching toJson, which
		// always writes the array.
		List<Passenger> passengers = jsonArray == null ? new ArrayList<Passenger>() : JsonUtil.toList(jsonArray, Passenger.class);

		boolean isResign = json.optBoolean("resign");
		boolean isChangeStations = json.optBoolean("changeStations");

		JSONObject _jsonObjectOrder = json.optJSONObject("order");
		Order order = _jsonObjectOrder == null ? null : JsonUtil.toObject(_jsonObjectOrder, Order.class);

		JSONArray jsonArrayTickets = json.optJSONArray("tickets");
		// Tickets end up null both when the key is missing and when the array is empty, never as
		// an empty list.
		List<Ticket> temp_tickets = jsonArrayTickets==null ? null : JsonUtil.toList(jsonArrayTickets, Ticket.class);
		ArrayList<Ticket> tickets = null;
		if (temp_tickets!=null && !temp_tickets.isEmpty()) {
			// The capacity of 5 is only an initial size hint; addAll grows the list as needed.
			tickets = new ArrayList<>(5);
			tickets.addAll(temp_tickets);
		}
		
		int seatNum = json.optInt("seatNum");

		int departTimeTo = json.optInt("departTimeTo");
		int departTimeFrom = json.optInt("departTimeFrom");

		int robType = json.optInt("robType");
		int isNoSeatFromSingleRecomemnd = json.optInt("isNoSeatFromSingleRecomemnd");
		String mobile = json.optString("mobile");
		boolean isVoiceNotify = json.optBoolean("voiceNotify");
		boolean isShakeNotify = json.optBoolean("shakeNotify");

		long nextRunTime = json.optLong("nextRunTime");
		int status = json.optInt("status");

		int speed = json.optInt("speed");
		int speedPacks = json.optInt("speedPacks");

		// A missing "packPrice" gives NaN, the value toJson leaves out.
		double packPrice = json.optDouble("packPrice");

		jsonArray = json.optJSONArray("departDates");
		// departDatesList stays null when the key is missing; seckillTimes below works the same
		// way.
		List<String> departDatesList = jsonArray == null ? null : JsonTools.getBeanList(jsonArray.toString(), String.class);

		// The keys sleepTime, helpMonitorDesc, shareMonitorDesc, monitorDesc, speedMonitor,
		// seckillTime and seckillDesc are read here, but toJson never writes them. Through a round
		// trip in this class they come back as "".
		String sleepTime = json.optString("sleepTime");
		String helpMonitorDesc = json.optString("helpMonitorDesc");

		String shareMonitorDesc = json.optString("shareMonitorDesc");

		String monitorDesc = json.optString("monitorDesc");

		long monitorSecond = json.optLong("monitorSecond");
		
		String speedMonitor = json.optString("speedMonitor");
		String seckillTime = json.optString("seckillTime");// 秒杀时间
		String seckillDesc = json.optString("seckillDesc");// 秒杀描述
		String stopBuyTime = json.optString("stopBuyTime");// 截止购票时间

		jsonArray = json.optJSONArray("seckillTimes");
		List<String> seckillTimes = jsonArray == null ? null : JsonTools.getBeanList(jsonArray.toString(), String.class);

		// A missing key gives NaN, as with packPrice.
		double waitPaySpeedPackPrice = json.optDouble("waitPaySpeedPackPrice");
		String payTimeOut = json.optString("payTimeOut");
		String userCardId = json.optString("userCardId");
		String electronicNum = json.optString("electronicNum");

		boolean rushCrossStation = json.optBoolean("rushCrossStation");// 包过抢同车多站
		boolean showoffMonitor = json.optBoolean("showoffMonitor");
		String showoffDesc = json.optString("showoffDesc");
		String rushInsurance = json.optString("rushInsurance");
		String createTime = json.optString("createTime");
		String rushInsuranceUrl = json.optString("rushInsuranceUrl");
		String rushInsuranceDesc = json.optString("rushInsuranceDesc");
		String showoffUrl = json.optString("showoffUrl");
		
		int alarmClock = json.optInt("alarmClock");
		String orderNo = json.optString("orderNo");
		String nearTrainTimeRange = json.optString("nearTrainTimeRange");
		int bindCardFlag = json.optInt("bindCardFlag");
		int acceptBindCardFlag = json.optInt("acceptBindCardFlag");
		boolean acceptNearTrain = json.optBoolean("acceptNearTrain");
		int defaultSpeedPacks = json.optInt("defaultSpeedPacks");

		Monitor monitor = new Monitor();

		monitor.setMonitorId(monitorId);
		monitor.setTq(tq);
		monitor.setSeatTypes(seatTypes);
		monitor.setTrainCodes(trainCodes);
		monitor.setUserName(userName);
		monitor.setMonitorLog(monitorLog);
		monitor.setPassengers(passengers);
		monitor.setResign(isResign);
		monitor.setChangeStations(isChangeStations);
		monitor.setOrder(order);
		monitor.setTickets(tickets);
		monitor.setSeatNum(seatNum);
		monitor.setDepartTimeTo(departTimeTo);
		monitor.setDepartTimeFrom(departTimeFrom);
		monitor.setRobType(robType);
		monitor.setIsNoSeatFromSingleRecomemnd(isNoSeatFromSingleRecomemnd);
		monitor.setMobile(mobile);
		monitor.setVoiceNotify(isVoiceNotify);
		monitor.setShakeNotify(isShakeNotify);
		monitor.setMonitorSecond(monitorSecond);
		// queryTimes is derived with long integer division plus one. For example, a monitorSecond
		// of 2.5 times MONITOR_QUERY_TIMES_DELAY gives 2 + 1 = 3, and a missing monitorSecond (0)
		// gives 1.
		monitor.setQueryTimes((int) (monitorSecond / Monitor.MONITOR_QUERY_TIMES_DELAY) + 1);

		monitor.setNextRunTime(nextRunTime);
		monitor.setStatus(status);
		monitor.setSpeed(speed);
		monitor.setSpeedPacks(speedPacks);
		monitor.setPackPrice(packPrice);
		monitor.setDepartDates(departDatesList);
		monitor.setSleepTime(sleepTime);
		monitor.setHelpMonitorDesc(helpMonitorDesc);
		monitor.setShareMonitorDesc(shareMonitorDesc);
		monitor.setMonitorDesc(monitorDesc);
		monitor.setSpeedMonitor(speedMonitor);
		monitor.setSeckillDesc(seckillDesc);
		monitor.setSeckillTime(seckillTime);
		monitor.setSeckillTimes(seckillTimes);
		monitor.setPayTimeOut(payTimeOut);
		monitor.setWaitPaySpeedPackPrice(waitPaySpeedPackPrice);
		monitor.setUserCardId(userCardId);
		monitor.setStopBuyTime(stopBuyTime);
		monitor.setElectronicNum(electronicNum);
		monitor.setShowoffMonitor(showoffMonitor);
		monitor.setShowoffDesc(showoffDesc);
		monitor.setRushInsurance(rushInsurance);// 包直保险
		monitor.setRushCrossStation(rushCrossStation);// 包过是否抢同车多站
		monitor.setCreateTime(createTime);// 创建时间
		monitor.setRushInsuranceUrl(rushInsuranceUrl);// 包直保险url
		monitor.setRushInsuranceDesc(rushInsuranceDesc);// 包直保险描述
		monitor.setShowoffUrl(showoffUrl);
		monitor.setAlarmClock(alarmClock);
		monitor.setOrderNo(orderNo);
		monitor.setNearTrainTimeRange(nearTrainTimeRange);
		monitor.setBindCardFlag(bindCardFlag);
		monitor.setAcceptBindCardFlag(acceptBindCardFlag);
		monitor.setAcceptNearTrain(acceptNearTrain);
		monitor.setDefaultSpeedPacks(defaultSpeedPacks);
		return monitor;
	}

}

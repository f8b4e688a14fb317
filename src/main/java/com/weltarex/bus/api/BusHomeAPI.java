/*
 * Queries the bus home service for six things: recommendation config, the nearest departure
 * station, bookable dates, the urge-ticket button state, the urge-ticket action and ship
 * advertising. The constructor picks the production or UAT base URL. The first three methods
 * append their method name to that base, while the last three overwrite url with a complete
 * production address. Each call fills the inherited params map and posts. It copies code and
 * message from the reply and, when isOk holds, maps the "return" field into the declared model
 * type.
 */
package com.weltarex.bus.api;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.BusCityStationModel;
import com.weltarex.bus.model.CheckBookDateModel;
import com.weltarex.bus.model.HomeRecomConfigModel;
import com.weltarex.bus.model.UrgeTicket;
import com.zt.base.AppException;
import com.zt.base.api.BaseBusAPI;
import com.zt.base.model.AdInMobiModel;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.JsonTools;

import ctrip.android.basebusiness.env.Env;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 首页配置（推荐线路）API...
 */
public class BusHomeAPI extends BaseBusAPI {

	/**
	 * The base ends with "&" so that an appended "method=..." forms a valid query. Env.isUAT
	 * switches the host to the UAT gateway.
	 */
	public BusHomeAPI() {
		url = "https://m.busapp.example/restapi/buscommon/index.php?param=/api/home&";
		if (Env.isUAT()){
			url = "http://gateway.uat.busapp.example/restapi/buscommon/index.php?param=/api/home&";
		}
	}

	public ApiReturnValue<ArrayList<HomeRecomConfigModel>> getRecommendConfig() throws AppException {

		if (PatchDispatcher.getPatch(464, 1) != null) {
			return (ApiReturnValue) PatchDispatcher.getPatch(464, 1).dispatch(1, new Object[0], this);
		}
		// Because += extends url on every call, a second appending call on the same instance
		// concatenates two method names. For example, getRecommendConfig followed by
		// getNearestStation leaves url ending in
		// getHomeRecommendConfmethod=order.getNearestStationByXY. Use a fresh instance for each of
		// these requests.
		url += "method=product.getHomeRecommendConf";

		ApiReturnValue<ArrayList<HomeRecomConfigModel>> apiReturnValue = new ApiReturnValue<ArrayList<HomeRecomConfigModel>>();

		JSONObject apiJsonObject = postJsonWithHead();

		apiReturnValue.setCode(apiJsonObject.optInt("code"));
		apiReturnValue.setMessage(apiJsonObject.optString("message"));

		if (apiReturnValue.isOk()) {
			// optString yields an empty string, not null, when "return" is absent, so that empty
			// string is what reaches getBeanList; the same holds in the next two methods.
			String returnStr = apiJsonObject.optString("return");
			if (returnStr != null) {
				ArrayList<HomeRecomConfigModel> homeRecomConfigModels = (ArrayList<HomeRecomConfigModel>) JsonTools.getBeanList(
						returnStr, HomeRecomConfigModel.class);
				apiReturnValue.setReturnValue(homeRecomConfigModels);
			}
		}
		return apiReturnValue;
	}

	/**
	 * 根据地理位置获取最近的始发站
	 * @param x 经度
	 * @param y 纬度
	 * @return  BusCityStationModel
	 * @throws AppException
	 */
	public ApiReturnValue<BusCityStationModel> getNearestStation(double x , double y) throws AppException {

		if (PatchDispatcher.getPatch(464, 2) != null) {
			return (ApiReturnValue) PatchDispatcher.getPatch(464, 2).dispatch(2, new Object[]{x, y}, this);
		}

		url += "method=order.getNearestStationByXY";
		// Coordinates are sent as decimal strings, so 121.47 becomes "121.47". Per the parameter
		// docs, x is longitude and y is latitude.
		params.put("x" , String.valueOf(x) );
		params.put("y" , String.valueOf(y) );

		ApiReturnValue<BusCityStationModel> apiReturnValue = new ApiReturnValue<BusCityStationModel>();

		JSONObject apiJsonObject = postJsonWithHead();

		apiReturnValue.setCode(apiJsonObject.optInt("code"));
		apiReturnValue.setMessage(apiJsonObject.optString("message"));

		if (apiReturnValue.isOk()) {
			String returnStr = apiJsonObject.optString("return");
			if (returnStr != null) {
				BusCityStationModel busCityStationModel = JsonTools.getBean(
						returnStr, BusCityStationModel.class);
				apiReturnValue.setReturnValue(busCityStationModel);
			}
		}
		return apiReturnValue;
	}

	/**
	 * 预定日期的查询
	 * @param fromStation 起始站
	 * @param isForcedDSearch
	 * @param isForcedASearch
	 * @return  ArrayList<CheckBookDateModel>
	 * @throws AppException
	 */
	public ApiReturnValue<ArrayList<CheckBookDateModel>> getCheckBookDates(String fromStation ,
																		   String isForcedDSearch ,
																		   String isForcedASearch ,
																		   String fromCity ,
																		   String toCity ,
																		   String fromDates ) throws AppException {

		if (PatchDispatcher.getPatch(464, 3) != null) {
			return (ApiReturnValue) PatchDispatcher.getPatch(464, 3).dispatch(3, new Object[]{fromStation, isForcedDSearch, isForcedASearch, fromCity, toCity, fromDates}, this);
		}

		// All six arguments go into params as given, with no validation here.
		url += "method=product.checkBookDates";
		params.put("fromCity" , fromCity  );
		params.put("toCity" , toCity );
		params.put("fromDates" , fromDates);
		params.put("fromStation" , fromStation);
		params.put("isForcedDSearch" , isForcedDSearch);
		params.put("isForcedASearch" , isForcedASearch);

		ApiReturnValue<ArrayList<CheckBookDateModel>> apiReturnValue =
				new ApiReturnValue<ArrayList<CheckBookDateModel>>();

		JSONObject apiJsonObject = postJsonWithHead();

		apiReturnValue.setCode(apiJsonObject.optInt("code"));
		apiReturnValue.setMessage(apiJsonObject.optString("message"));

		if (apiReturnValue.isOk()) {
			String returnStr = apiJsonObject.optString("return");
			if (returnStr != null) {
				ArrayList<CheckBookDateModel> checkBookDateModels = (ArrayList<CheckBookDateModel>) JsonTools.getBeanList(
						returnStr, CheckBookDateModel.class);
				apiReturnValue.setReturnValue(checkBookDateModels);
			}
		}
		return apiReturnValue;
	}

	/**
	 * 查询是否展示催票按钮
	 * @param orderNumber 订单号
	 * @param processState
	 * @param payDttm  支付时间
	 * @param lockDttm  锁座时间
	 * @param endBookingDttm
	 * @param openBooking
	 * @return  ApiReturnValue<UrgeTicket>
	 * @throws AppException
	 */
	public ApiReturnValue<UrgeTicket> getUrgeTicket(String orderNumber ,
														   String processState,
														   String payDttm ,
														   String lockDttm ,
														   String endBookingDttm ,
														   String openBooking ,
														   String bookingWebsite
													   ) throws AppException {

		if (PatchDispatcher.getPatch(464, 4) != null) {
			return (ApiReturnValue) PatchDispatcher.getPatch(464, 4).dispatch(4, new Object[]{orderNumber, processState, payDttm, lockDttm, endBookingDttm, openBooking, bookingWebsite}, this);
		}

		// This replaces the whole url with the production address, so this call ignores the UAT
		// base chosen in the constructor. doUrgeTicket and getShipAdv do the same.
		url = "https://m.busapp.example/restapi/buscommon/index.php?param=/api/home&method=get.urgeTicketButton";
		params.put("orderNumber" , orderNumber);
		params.put("processState" , processState);
		params.put("payDttm" , payDttm );
		params.put("lockDttm" , lockDttm);
		params.put("endBookingDttm" , endBookingDttm);
		params.put("openBooking" , openBooking);
		params.put("bookingWebsite", bookingWebsite);

		ApiReturnValue<UrgeTicket> apiReturnValue =
				new ApiReturnValue<UrgeTicket>();

		JSONObject apiJsonObject = postJsonWithHead();

		apiReturnValue.setCode(apiJsonObject.optInt("code"));
		apiReturnValue.setMessage(apiJsonObject.optString("message"));

		if (apiReturnValue.isOk()) {
			String returnStr = apiJsonObject.optString("return");
			if (returnStr != null) {
				UrgeTicket urgeTickets = JsonTools.getBean(
						returnStr, UrgeTicket.class);
				apiReturnValue.setReturnValue(urgeTickets);
			}
		}
		return apiReturnValue;
	}

	/**
	 * 催票
	 * @param orderNumber 订单号
	 * @param processState
	 * @return  ApiReturnValue<String>
	 * @throws AppException
	 */
	public ApiReturnValue<String> doUrgeTicket(String orderNumber,
										   String processState
													   ) throws AppException {

		if (PatchDispatcher.getPatch(464, 5) != null) {
			return (ApiReturnValue) PatchDispatcher.getPatch(464, 5).dispatch(5, new Object[]{orderNumber, processState}, this);
		}

		url = "https://m.busapp.example/restapi/buscommon/index.php?param=/api/home&method=ticket.doUrgeTicket";
		params.put("orderNumber" , orderNumber);
		params.put("processState" , processState);

		ApiReturnValue<String> apiReturnValue =
				new ApiReturnValue<String>();

		JSONObject apiJsonObject = postJsonWithHead();

		apiReturnValue.setCode(apiJsonObject.optInt("code"));
		apiReturnValue.setMessage(apiJsonObject.optString("message"));

		if (apiReturnValue.isOk()) {
			JSONObject json = apiJsonObject.optJSONObject("return");
			if (json != null) {
				// Only the clickShow field of the returned object is kept, as a string. A missing
				// field gives an empty string.
				apiReturnValue.setReturnValue(json.optString("clickShow"));

			}
		}
		return apiReturnValue;
	}

	/**
	 * 查询广告配置
	 *
	 * @return ArrayList<AdInMobiModel>
	 * @throws AppException
	 */
	public ApiReturnValue<ArrayList<AdInMobiModel>> getShipAdv() throws AppException {

		if (PatchDispatcher.getPatch(464, 6) != null) {
			return (ApiReturnValue) PatchDispatcher.getPatch(464, 6).dispatch(6, new Object[0], this);
		}

		url = "https://m.busapp.example/restapi/buscommon/index.php?param=/api/home&method=common.getConfig&key=busAppShipGjAdv";

		ApiReturnValue<ArrayList<AdInMobiModel>> apiReturnValue = new ApiReturnValue<>();

		// Unlike the other methods in this class, this one sends with postFunction rather than
		// postJsonWithHead.
		JSONObject apiJsonObject = postFunction();
		apiReturnValue.setCode(apiJsonObject.optInt("code"));
		apiReturnValue.setMessage(apiJsonObject.optString("message"));

		if (apiReturnValue.isOk()) {
			JSONObject jsonObject = apiJsonObject.optJSONObject("return");
			if (jsonObject != null) {

				String adList = jsonObject.optString("busAppShipGjAdv");
				// Only a non-empty string bracketed like a JSON array is parsed. "[{...}]" passes,
				// while "" or an object "{...}" leaves the return value unset. Mapping failures
				// are swallowed the same way.
				if (!TextUtils.isEmpty(adList) && adList.startsWith("[") && adList.endsWith("]"))
					try {
						ArrayList<AdInMobiModel> shipAdvModels = (ArrayList<AdInMobiModel>) JsonTools.getBeanList(adList, AdInMobiModel.class);
						apiReturnValue.setReturnValue(shipAdvModels);
					}
					catch (Exception e) {
					}
			}
		}
		return apiReturnValue;
	}
}

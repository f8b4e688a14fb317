/*
 * Wraps home-page requests of BusHomeAPI as tasks run through the inherited execute, with each
 * result delivered to the caller's IPostListener. Each public method first checks PatchDispatcher
 * under id 490 with its own index. It then builds an anonymous AsyTaskListener whose
 * doInBackground calls a fetch helper, which is patchable under its own id from 491 to 496. The
 * helpers read the caller's arguments from captured final parameters and create a new BusHomeAPI
 * on every call, so tasks never share one API object.
 */
package com.weltarex.bus.api2;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.api.BusHomeAPI;
import com.weltarex.bus.model.BusCityStationModel;
import com.weltarex.bus.model.CheckBookDateModel;
import com.weltarex.bus.model.HomeRecomConfigModel;
import com.weltarex.bus.model.UrgeTicket;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.AdInMobiModel;
import com.zt.base.model.ApiReturnValue;

import java.util.ArrayList;

public class BusHomeApi extends BaseApiImpl {

	/**
	 * 获取首页推荐配置列表
	 * @param listener
	 */
	public void getHomeRecomConfig(final IPostListener<ApiReturnValue<ArrayList<HomeRecomConfigModel>>> listener) {
		// When a patch is present, the listener is handed to it and execute is not reached, so the
		// patch alone decides what the listener receives.
		if(PatchDispatcher.getPatch(490,1) != null){
			PatchDispatcher.getPatch(490,1).dispatch(1, new Object[]{listener}, this);
			return;
		}
		execute(new AsyTaskListener() {

			@Override
			public Object doInBackground() throws AppException {
				return fetchHomeRecomConfig();
			}

			public ApiReturnValue<ArrayList<HomeRecomConfigModel>> fetchHomeRecomConfig() throws AppException {
				if(PatchDispatcher.getPatch(491,1) != null){
					return (ApiReturnValue<ArrayList<HomeRecomConfigModel>>) PatchDispatcher.getPatch(491,1).dispatch(1, new Object[]{}, this);
				}
				// There is no try/catch here, so an AppException from getRecommendConfig
				// propagates out of doInBackground.
				return new BusHomeAPI().getRecommendConfig();
			}
		}, listener);
	}

	/**
	 * 获取当前定位的汽车票城市站点等信息
	 * @param latitude
	 * @param longitude
	 * @param listener
	 */
	public void getBusCityStation(final double latitude, final double longitude,
			final IPostListener<ApiReturnValue<BusCityStationModel>> listener) {
		if(PatchDispatcher.getPatch(490,2) != null){
			// Coordinates are boxed as Double for the patch. The unpatched path passes the
			// primitive values straight to getNearestStation.
			PatchDispatcher.getPatch(490,2).dispatch(2, new Object[]{new Double(latitude),new Double(longitude),listener}, this);
			return;
		}
		execute(new AsyTaskListener() {

			@Override
			public Object doInBackground() throws AppException {
				return fetchBusCityStation();
			}

			public ApiReturnValue<BusCityStationModel> fetchBusCityStation() throws AppException {
				if(PatchDispatcher.getPatch(492,1) != null){
					return (ApiReturnValue<BusCityStationModel>) PatchDispatcher.getPatch(492,1).dispatch(1, new Object[]{}, this);
				}
				return new BusHomeAPI().getNearestStation(latitude, longitude);
			}
		}, listener);
	}

	/**
	 * 获取可预订日期等数据
	 * @param listener
	 */
	public void getCheckBookDates(final String dateFrom, final String dateTo, final String from, final String to,
			final String isCustom, final String isGaoTie, final IPostListener<ApiReturnValue<ArrayList<CheckBookDateModel>>> listener) {
		if(PatchDispatcher.getPatch(490,3) != null){
			// All seven arguments go to the patch in declaration order, with the listener last.
			PatchDispatcher.getPatch(490,3).dispatch(3, new Object[]{dateFrom,dateTo,from,to,isCustom,isGaoTie,listener}, this);
			return;
		}
		execute(new AsyTaskListener() {

			@Override
			public Object doInBackground() throws AppException {
				return fetchCheckBookDates();
			}

			public ApiReturnValue<ArrayList<CheckBookDateModel>> fetchCheckBookDates() throws AppException {
				if(PatchDispatcher.getPatch(493,1) != null){
					return (ApiReturnValue<ArrayList<CheckBookDateModel>>) PatchDispatcher.getPatch(493,1).dispatch(1, new Object[]{}, this);
				}
				// The six strings, including isCustom and isGaoTie as text, are forwarded
				// unchanged and in the same order.
				return new BusHomeAPI().getCheckBookDates(dateFrom, dateTo, from, to, isCustom, isGaoTie);
			}
		}, listener);
	}

	/**
	 * 获取催票信息
	 * @param cityName
	 * @param latitude
	 * @param longitude
	 * @param flag
	 * @param extention
	 * @param isFirst
	 * @param listener
	 */
	public void getUrgeTicket(final String cityName, final String latitude, final String longitude,// 经度
			final String flag, final String extention, final String isFirst, final String yiActivityCode,
			final IPostListener<ApiReturnValue<UrgeTicket>> listener) {
		if(PatchDispatcher.getPatch(490,4) != null){
			PatchDispatcher.getPatch(490,4).dispatch(4, new Object[]{cityName,latitude,longitude,flag,extention,isFirst,yiActivityCode,listener}, this);
			return;
		}
		execute(new AsyTaskListener() {

			@Override
			public Object doInBackground() throws AppException {
				return fetchUrgeTicket();
			}

			public ApiReturnValue<UrgeTicket> fetchUrgeTicket() throws AppException {
				if(PatchDispatcher.getPatch(494,1) != null){
					return (ApiReturnValue<UrgeTicket>) PatchDispatcher.getPatch(494,1).dispatch(1, new Object[]{}, this);
				}
				// Unlike in getBusCityStation, the coordinates arrive here as strings. They pass
				// through untouched along with flag, extention, isFirst and yiActivityCode.
				return new BusHomeAPI().getUrgeTicket(cityName, latitude,longitude,flag, extention, isFirst, yiActivityCode);
			}
		}, listener);
	}

	/**
	 * @category  获取文字描述
	 * @param latitude
	 * @param longitude
	 */
	public void getTicketString(final String latitude, final String longitude,
			final IPostListener<ApiReturnValue<String>> listener) {
		if(PatchDispatcher.getPatch(490,5) != null){
			PatchDispatcher.getPatch(490,5).dispatch(5, new Object[]{latitude,longitude,listener}, this);
			return;
		}
		execute(new AsyTaskListener() {

			@Override
			public Object doInBackground() throws AppException {
				return fetchTicketString();
			}

			public ApiReturnValue<String> fetchTicketString() throws AppException {
				if(PatchDispatcher.getPatch(495,1) != null){
					return (ApiReturnValue<String>) PatchDispatcher.getPatch(495,1).dispatch(1, new Object[]{}, this);
				}
				// The text comes from BusHomeAPI.doUrgeTicket, given only the two coordinate
				// strings.
				return new BusHomeAPI().doUrgeTicket(latitude,longitude);
			}
		}, listener);
	}

	
	/**
	 * 获取汽车票广告列表
	 */
	public void getAdList(final IPostListener<ApiReturnValue<ArrayList<AdInMobiModel>>> listener) {
		if(PatchDispatcher.getPatch(490,6) != null){
			PatchDispatcher.getPatch(490,6).dispatch(6, new Object[]{listener}, this);
			return;
		}
		execute(new AsyTaskListener() {

			@Override
			public Object doInBackground() throws AppException {
				return fetchAdList();
			}

			public ApiReturnValue<ArrayList<AdInMobiModel>> fetchAdList() throws AppException {
				if(PatchDispatcher.getPatch(496,1) != null){
					return (ApiReturnValue<ArrayList<AdInMobiModel>>) PatchDispatcher.getPatch(496,1).dispatch(1, new Object[]{}, this);
				}
				// The advert list comes from BusHomeAPI.getShipAdv, which takes no caller
				// arguments.
				return new BusHomeAPI().getShipAdv();
			}
		}, listener);
	}

}

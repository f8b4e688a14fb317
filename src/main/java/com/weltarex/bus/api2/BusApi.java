/*
 * Wraps BusProductAPI calls so each one runs through BaseApiImpl.execute with a caller-supplied
 * listener, unless a hotfix patch takes over. Each public method first asks PatchDispatcher for a
 * patch keyed (505, n), and a patch found there gets the method's arguments in place of the
 * default path. Otherwise an anonymous AsyTaskListener is built. Its doInBackground calls a load
 * method, which checks a second patch under its own key and, failing that, builds a fresh
 * BusProductAPI and returns its ApiReturnValue. BusApi declares no fields of its own, so nothing
 * one method sets is read by another here.
 */
package com.weltarex.bus.api2;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.api.BusProductAPI;
import com.weltarex.bus.model.BusFourFold;
import com.weltarex.bus.model.BusMileageModel;
import com.weltarex.bus.model.CityToStation;
import com.weltarex.bus.model.PunchTitle;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.model.ApiReturnValue;

import java.util.ArrayList;

/**
 * 汽车票产品相关接口请求工具类
 */
public class BusApi extends BaseApiImpl {
	/**
	 * app预约打点补乘注册页信息
	 */
	public void fetchMileage(final IPostListener<ApiReturnValue<BusMileageModel>> listener) {
		// When getPatch(505, 1) returns non-null, execute is never called, so the listener hears
		// only what the patch does with it.
		if (PatchDispatcher.getPatch(505, 1) != null) {
			// The index passed to dispatch repeats the second key, and the array holds the
			// parameters in declaration order with the listener last; the dispatch result is
			// discarded.
			PatchDispatcher.getPatch(505, 1).dispatch(1, new Object[]{listener}, this);
		} else {
			// execute receives the task and the listener together; doInBackground hands back the
			// load result as a plain Object.
			execute(new AsyTaskListener() {

						@Override
						public Object doInBackground() throws AppException {
							return loadMileage();
						}

						public ApiReturnValue<BusMileageModel> loadMileage() throws AppException {
							// The inner patch has its own key (506, 1) and receives an empty
							// argument array plus this, which here is the anonymous task rather
							// than the BusApi. Its result is cast to ApiReturnValue, so a non-null
							// value of another type throws ClassCastException at this line, while
							// null is returned as null.
							if (PatchDispatcher.getPatch(506, 1) != null) {
								return (ApiReturnValue<BusMileageModel>) PatchDispatcher.getPatch(506, 1).dispatch(1, new Object[0], this);
							}

							// A new BusProductAPI is built on every call, so no instance is reused
							// between requests.
							BusProductAPI busProductAPI = new BusProductAPI();
							return busProductAPI.getUserClockMileage();
						}
					},
					listener);
		}
	}

	/**
	 * submitInfo and memberInfo are captured by the task and forwarded unchecked, in that order,
	 * to giveClockMileage; null or empty strings reach it as they are.
	 */
	public void fetchStringPair(final String submitInfo, final String memberInfo, final IPostListener<ApiReturnValue<String>> listener) {
		if (PatchDispatcher.getPatch(505, 2) != null) {
			PatchDispatcher.getPatch(505, 2).dispatch(2, new Object[]{submitInfo, memberInfo, listener}, this);
		} else {
			execute(new AsyTaskListener() {

						@Override
						public Object doInBackground() throws AppException {
							return loadStringPair();
						}

						public ApiReturnValue<String> loadStringPair() throws AppException {
							if (PatchDispatcher.getPatch(507, 1) != null) {
								return (ApiReturnValue<String>) PatchDispatcher.getPatch(507, 1).dispatch(1, new Object[0], this);
							}

							BusProductAPI busProductAPI = new BusProductAPI();
							return busProductAPI.giveClockMileage(submitInfo, memberInfo);
						}
					},
					listener);
		}
	}

	/**
	 * key goes to the one-argument addClockMileage, while fetchStringFromFields uses the
	 * seven-argument overload of the same name.
	 */
	public void fetchStringByKey(final String key, final IPostListener<ApiReturnValue<String>> listener) {
		if (PatchDispatcher.getPatch(505, 3) != null) {
			PatchDispatcher.getPatch(505, 3).dispatch(3, new Object[]{key, listener}, this);
		} else {
			execute(new AsyTaskListener() {

						@Override
						public Object doInBackground() throws AppException {
							return loadStringByKey();
						}

						public ApiReturnValue<String> loadStringByKey() throws AppException {
							if (PatchDispatcher.getPatch(508, 1) != null) {
								return (ApiReturnValue<String>) PatchDispatcher.getPatch(508, 1).dispatch(1, new Object[0], this);
							}

							BusProductAPI busProductAPI = new BusProductAPI();
							return busProductAPI.addClockMileage(key);
						}
					},
					listener);
		}
	}

	/**
	 * The seven strings are forwarded by position, so reordering parameters here or in the
	 * dispatch array changes which value addClockMileage receives in each slot.
	 */
	public void fetchStringFromFields(final String cardNo, final String cardType, final String mobile,
	                                  final String routeTitle, final String takeDate, final String history, final String description,
	                                  final IPostListener<ApiReturnValue<String>> listener) {
		if (PatchDispatcher.getPatch(505, 4) != null) {
			PatchDispatcher.getPatch(505, 4).dispatch(4, new Object[]{cardNo, cardType, mobile, routeTitle, takeDate, history, description, listener}, this);
		} else {
			execute(new AsyTaskListener() {

						@Override
						public Object doInBackground() throws AppException {
							return loadStringFromFields();
						}

						public ApiReturnValue<String> loadStringFromFields() throws AppException {
							if (PatchDispatcher.getPatch(509, 1) != null) {
								return (ApiReturnValue<String>) PatchDispatcher.getPatch(509, 1).dispatch(1, new Object[0], this);
							}

							BusProductAPI busProductAPI = new BusProductAPI();
							return busProductAPI.addClockMileage(cardNo, cardType, mobile, routeTitle, takeDate, history, description);
						}
					},
					listener);
		}
	}

	/**
	 * 获取4合1配置信息.
	 */
	public void fetchFourFold(final IPostListener<ApiReturnValue<BusFourFold>> listener) {
		if (PatchDispatcher.getPatch(505, 5) != null) {
			PatchDispatcher.getPatch(505, 5).dispatch(5, new Object[]{listener}, this);
		} else {
			execute(new AsyTaskListener() {

						@Override
						public Object doInBackground() throws AppException {
							return loadFourFold();
						}

						public ApiReturnValue<BusFourFold> loadFourFold() throws AppException {
							if (PatchDispatcher.getPatch(510, 1) != null) {
								return (ApiReturnValue<BusFourFold>) PatchDispatcher.getPatch(510, 1).dispatch(1, new Object[0], this);
							}

							BusProductAPI busProductAPI = new BusProductAPI();
							return busProductAPI.getFourFoldConfig();
						}
					},
					listener);
		}
	}

	/**
	 * 获取补乘页面标题相关说明.
	 */
	public void fetchPunchTitle(final IPostListener<ApiReturnValue<PunchTitle>> listener) {
		if (PatchDispatcher.getPatch(505, 6) != null) {
			PatchDispatcher.getPatch(505, 6).dispatch(6, new Object[]{listener}, this);
		} else {
			execute(new AsyTaskListener() {
						@Override
						public Object doInBackground() throws AppException {
							return loadPunchTitle();
						}

						public ApiReturnValue<PunchTitle> loadPunchTitle() throws AppException {
							if (PatchDispatcher.getPatch(511, 1) != null) {
								return (ApiReturnValue<PunchTitle>) PatchDispatcher.getPatch(511, 1).dispatch(1, new Object[0], this);
							}

							BusProductAPI busProductAPI = new BusProductAPI();
							return busProductAPI.getMileageTitle();
						}
					},
					listener);
		}
	}

	/**
	 * 获取同城市站点串.
	 */
	public void fetchCitiesToStations(final String city, final IPostListener<ApiReturnValue<ArrayList<CityToStation>>> listener) {
		// city is passed to getCityStationList without any null or empty check, and the reply
		// wraps a list of CityToStation.
		if (PatchDispatcher.getPatch(505, 7) != null) {
			PatchDispatcher.getPatch(505, 7).dispatch(7, new Object[]{city, listener}, this);
		} else {
			execute(new AsyTaskListener() {

						@Override
						public Object doInBackground() throws AppException {
							return loadCitiesToStations();
						}

						public ApiReturnValue<ArrayList<CityToStation>> loadCitiesToStations() throws AppException {
							if (PatchDispatcher.getPatch(512, 1) != null) {
								return (ApiReturnValue<ArrayList<CityToStation>>) PatchDispatcher.getPatch(512, 1).dispatch(1, new Object[0], this);
							}

							BusProductAPI busProductAPI = new BusProductAPI();
							return busProductAPI.getCityStationList(city);
						}
					},
					listener);
		}
	}
}

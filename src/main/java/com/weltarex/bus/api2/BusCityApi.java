/*
 * Loads bus departure cities, and the destinations reachable from a given departure, from the
 * TrainDBUtil database. Each list goes to an IPostListener through the inherited execute. Each
 * public method builds an anonymous AsyTaskListener whose doInBackground calls a fetch helper.
 * Both the public method and that helper can be replaced by a PatchDispatcher patch.
 */
package com.weltarex.bus.api2;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.db.TrainDBUtil;
import com.zt.base.model.CityModel;

import java.util.ArrayList;

public class BusCityApi extends BaseApiImpl {

	/**
	 * 获取汽车票出发城市列表
	 * @param listener
	 */
	public void getCityList(final IPostListener<ArrayList<CityModel>> listener) {
		if(PatchDispatcher.getPatch(487,1) != null){
			PatchDispatcher.getPatch(487,1).dispatch(1, new Object[]{listener}, this);
			return;
		}
		execute(new AsyTaskListener() {

			@Override
			public Object doInBackground() throws AppException {
				return fetchCities();
			}

			public ArrayList<CityModel> fetchCities() throws AppException {
				// The helper has its own patch id, separate from the outer method's. Its patch
				// gets an empty argument array and the task object, not BusCityApi, as target.
				if(PatchDispatcher.getPatch(488,1) != null){
					return (ArrayList<CityModel>) PatchDispatcher.getPatch(488,1).dispatch(1, new Object[]{}, this);
				}
				try {
					return TrainDBUtil.getInstance().getBusFromCityList(true);
				} catch (AppException e) {
					e.printStackTrace();
					BusCityApi.this.handleExceptions(e);
				}
				return new ArrayList<CityModel>();
			}
		}, listener);
	}
	
	/**
	 * 获取跟某个城市有班次的目的地列表
	 * 
	 * @param from 出发地
	 * @param listener
	 */
	public void getBusToCityList2(final String from, final boolean isGaoTie, final IPostListener<ArrayList<CityModel>> listener) {
		if(PatchDispatcher.getPatch(487,2) != null){
			// The boolean is boxed as a Byte, 1 for true and 0 for false, for the patch's Object
			// array.
			PatchDispatcher.getPatch(487,2).dispatch(2, new Object[]{from,new Byte(isGaoTie ? (byte) 1 : (byte) 0),listener}, this);
			return;
		}
		execute(new AsyTaskListener() {

			@Override
			public Object doInBackground() throws AppException {
				return fetchBusToCities();
			}

			public ArrayList<CityModel> fetchBusToCities() throws AppException {
				if(PatchDispatcher.getPatch(489,1) != null){
					return (ArrayList<CityModel>) PatchDispatcher.getPatch(489,1).dispatch(1, new Object[]{}, this);
				}
				try {
					return TrainDBUtil.getInstance().getBusToCityList(from, isGaoTie);
				} catch (AppException e) {
					e.printStackTrace();
					BusCityApi.this.handleExceptions(e);
				}
				return new ArrayList<CityModel>();
			}
		}, listener);
	}
	
}

/*
 * Fetches bus departure and destination city lists from a PHP endpoint whose URL the constructor
 * sets. Each method first defers to a hot-fix patch under id 1430 if one is present; otherwise it
 * puts a method name into params, calls getFunction, and copies code and message from the reply
 * before reading its return array. Destination cities arrive in an older shape and are copied
 * field by field into CityModel.
 */
package com.zt.base.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.CityModel;
import com.zt.base.model.CityModelOld;
import com.zt.base.utils.JsonTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StationAPI extends BaseBusAPI {

	public StationAPI() {
		super();
		// Each call adds its own method name to params on top of this base URL.
		url = "https://m.travel.example/restapi/busphp/app/index.php?param=/api/home&method=";
	}

	/** 获取出发地城市列表 **/
	public ApiReturnValue<ArrayList<CityModel>> getFromCityList()
			throws AppException {

		if (PatchDispatcher.getPatch(1430, 1) != null) {
			return (ApiReturnValue<ArrayList<CityModel>>) PatchDispatcher.getPatch(1430, 1).dispatch(1, new Object[0], this);
		} else {
			ApiReturnValue<ArrayList<CityModel>> value = new ApiReturnValue<ArrayList<CityModel>>();
			params.put("method", "product.getCascadingFromCityList");
			JSONObject j = getFunction();
			// getFunction's reply is read without a null check; a missing return array leaves the
			// list null while code and message are still set.
			JSONArray ar = j.optJSONArray("return");
			value.setCode(j.optInt("code"));
			value.setMessage(j.optString("message"));
			ArrayList<CityModel> fromCityList = null;

			if (ar != null) {
				// The first non-null city list sets the hasUpgradeBusDB preference to true; later
				// calls find it set and skip the write.
				if (!SharedPreferencesHelper.getBoolean("hasUpgradeBusDB",
						false)) {
					SharedPreferencesHelper.setBoolean("hasUpgradeBusDB",
							true);
				}
				fromCityList = (ArrayList<CityModel>) JsonTools.getBeanList(
						ar.toString(), CityModel.class);
			}
			value.setReturnValue(fromCityList);
			return value;
		}
	}

	/** 获取目的地城市列表 **/
	public ApiReturnValue<ArrayList<CityModel>> getToCityList(String fromCity)
			throws AppException {

		if (PatchDispatcher.getPatch(1430, 2) != null) {
			return (ApiReturnValue<ArrayList<CityModel>>) PatchDispatcher.getPatch(1430, 2).dispatch(2, new Object[]{fromCity}, this);
		} else {
			ApiReturnValue<ArrayList<CityModel>> value = new ApiReturnValue<ArrayList<CityModel>>();
			params.put("method", "product.getToCityList");
			params.put("fromCity", fromCity);
			JSONObject j = getFunction();
			value.setCode(j.optInt("code"));
			value.setMessage(j.optString("message"));
			ArrayList<CityModel> newCityList = null;

			JSONArray ar = j.optJSONArray("return");
			if (ar != null) {
				newCityList = new ArrayList<CityModel>();
				ArrayList<CityModelOld> cityList = (ArrayList<CityModelOld>) JsonTools
						.getBeanList(ar.toString(), CityModelOld.class);
				for (CityModelOld cityModelOld : cityList) {
					CityModel cityModel = new CityModel();
					cityModel.setCs(cityModelOld.getCitySort());
					cityModel.setGd(cityModelOld.getGrade());
					cityModel.setIndexKey(cityModelOld.getIndexKey());
					cityModel.setNm(cityModelOld.getName());
					cityModel.setPy(cityModelOld.getPinyin());
					cityModel.setSelected(cityModelOld.isSelected());
					// Fields with no counterpart in CityModelOld get fixed values: sl is null and
					// sl_to_db is empty.
					cityModel.setSl(null);
					cityModel.setSl_to_db("");
					cityModel.setSp(cityModelOld.getShortPinyin());
					cityModel.setPv(cityModelOld.getProvince());
					newCityList.add(cityModel);
				}
			}
			value.setReturnValue(newCityList);
			return value;
		}
	}
}

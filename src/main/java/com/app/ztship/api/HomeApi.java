/*
 * Fetches home-screen data from the ship service: notices, country codes, and airline info for a
 * route. Each method sets the inherited url, and for airlines also params, before calling
 * postJsonWithHead, which takes no arguments. It then copies the reply's code and message into a
 * new ApiReturnValue and maps the data field into beans with JsonTools. A missing or wrongly typed
 * data field leaves the value null while code and message are still filled in.
 */
package com.app.ztship.api;

import com.app.ztship.model.apiAirLinesInfo.APIAirLine;
import com.app.ztship.model.apiCountryCode.APICountryCode;
import com.app.ztship.model.apiNotice.APIShipNotice;
import com.app.ztship.model.apiShipInfo.ShipDetail;
import com.zt.base.AppException;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.JsonTools;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeApi extends ShipBaseAPI {
	/**
	 * 获得公告数据
	 */
	public ApiReturnValue<APIShipNotice> getNotice() throws AppException {
		ApiReturnValue<APIShipNotice> apiValue = new ApiReturnValue<>();
		url = "https://m.ship-api.example/restapi/ship/app/index.php?param=/api/home&method=app.notice&ref=portal.h5";

		JSONObject json = postJsonWithHead();
		// optInt gives 0 and optString an empty string when the reply lacks these keys, so such a
		// reply still produces a result instead of an exception.
		apiValue.setCode(json.optInt("code"));
		apiValue.setMessage(json.optString("message"));

		//解析对象
		JSONObject data = json.optJSONObject("data");
		// optJSONObject returns null when data is absent or not an object, and that null becomes
		// the return value without any parsing.
		apiValue.setReturnValue(data != null ? JsonTools.getBean(data.toString(), APIShipNotice.class) : null);

		return apiValue;
	}
	
	/**
	 * 获得国家代码
	 */
	public ApiReturnValue<ArrayList<APICountryCode.CountryCode>> getCountryCodes() throws AppException {
		ApiReturnValue<ArrayList<APICountryCode.CountryCode>> apiValue = new ApiReturnValue<>();
		url = "https://m.ship-api.example/restapi/ship/app/index.php?param=/api/home&method=ship.countryCode&ref=portal.h5";

		JSONObject json = postJsonWithHead();
		apiValue.setCode(json.optInt("code"));
		apiValue.setMessage(json.optString("message"));
		
		//解析对象
		JSONArray data = json.optJSONArray("data");
		apiValue.setReturnValue(data != null ? (ArrayList<APICountryCode.CountryCode>) JsonTools.getBeanList(data.toString(), APICountryCode.CountryCode.class) : null);
		
		return apiValue;
	}
	
	public ApiReturnValue<ArrayList<APIAirLine.AirInfo>> getAirLines(ShipDetail model) throws AppException {
		ApiReturnValue<ArrayList<APIAirLine.AirInfo>> apiValue = new ApiReturnValue<>();
		url = "https://m.ship-api.example/restapi/ship/app/index.php?param=/api/home&method=ship.getAirLinesInfo&ref=portal.h5";
		// The three route fields are read straight from model, so model must not be null.
		params.put("website", model.website);
		params.put("from_station_name", model.from_station_name);
		params.put("to_station_name", model.to_station_name);
		
		JSONObject json = postJsonWithHead();
		apiValue.setCode(json.optInt("code"));
		apiValue.setMessage(json.optString("message"));
		
		//解析对象
		JSONArray data = json.optJSONArray("data");
		apiValue.setReturnValue(data != null ? (ArrayList<APIAirLine.AirInfo>) JsonTools.getBeanList(data.toString(), APIAirLine.AirInfo.class) : null);
		
		return apiValue;
	}
}

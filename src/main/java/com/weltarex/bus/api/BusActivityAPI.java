/*
 * Loads promotional activity data. getActivities posts to the inherited base URL with method
 * product.getActivityList and maps the first returned entry by hand. getMarketActivity posts to a
 * fixed activity.getActivity URL and maps the whole "return" value with JsonTools. Both copy code
 * and message from the reply before reading data, and both log parse errors instead of throwing
 * them.
 */
package com.weltarex.bus.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.BusActivitiesModel;
import com.weltarex.bus.model.BusMarketModel;
import com.zt.base.AppException;
import com.zt.base.api.BaseAPI;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.SYLog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 活动API
 */
public class BusActivityAPI extends BaseAPI {

	public ApiReturnValue<BusActivitiesModel> getActivities() throws AppException {
		if (PatchDispatcher.getPatch(461, 1) != null) {
			return (ApiReturnValue) PatchDispatcher.getPatch(461, 1).dispatch(1, new Object[0], this);
		}
		url = postJsonUrl + "product.getActivityList";
		ApiReturnValue<BusActivitiesModel> apiReturnValue = new ApiReturnValue<BusActivitiesModel>();
		// aCount is sent as "1", and only the first array element is read below.
		params.put("aCount", "1");

		JSONObject apiJsonObject = postFunction();
		SYLog.error("getActivities.. apiJsonObject = " + apiJsonObject);

		apiReturnValue.setCode(apiJsonObject.optInt("code"));
		apiReturnValue.setMessage(apiJsonObject.optString("message"));

        BusActivitiesModel busActivitiesModel = null;
		if (apiReturnValue.isOk() && !apiJsonObject.equals("")) {

			try {

				SYLog.error("getActivities apiJsonObject = " + apiJsonObject);
				JSONArray returnArray = apiJsonObject.optJSONArray("return");
				// A missing or empty "return" array makes this throw. The catch logs it and the
				// model stays null.
				JSONObject jsonObject = (JSONObject) returnArray.get(0);
				busActivitiesModel = new BusActivitiesModel();
				busActivitiesModel.setName(jsonObject.optString("iName"));
				busActivitiesModel.setTitle(jsonObject.optString("iTitle"));
				busActivitiesModel.setiGoUrl(jsonObject.optString("iGoUrl"));
				busActivitiesModel.setiUrl(jsonObject.optString("iUrl"));

			} catch (Exception e) {
				SYLog.error("getActivityies json parse " + e.getMessage());
			}

		}

		// This runs in every case, so a failed status or a failed parse yields a null return value
		// next to the server's code and message.
		apiReturnValue.setReturnValue(busActivitiesModel);

		return apiReturnValue;
	}

	public ApiReturnValue<BusMarketModel> getMarketActivity() throws AppException {
		if (PatchDispatcher.getPatch(461, 2) != null) {
			return (ApiReturnValue) PatchDispatcher.getPatch(461, 2).dispatch(2, new Object[0], this);
		}
		url = "https://m.busapp.example/restapi/buscommon/index.php?param=/api/home&method=activity.getActivity";
		ApiReturnValue<BusMarketModel> apiReturnValue = new ApiReturnValue<BusMarketModel>();

		JSONObject apiJsonObject = postFunction();
		apiReturnValue.setCode(apiJsonObject.optInt("code"));
		apiReturnValue.setMessage(apiJsonObject.optString("message"));

		if (apiReturnValue.isOk()) {
			try {
				// If bean mapping throws, the error is logged and the return value stays unset.
				BusMarketModel busMarketModel = JsonTools.getBean(apiJsonObject.optString("return"), BusMarketModel.class);
				apiReturnValue.setReturnValue(busMarketModel);
			} catch (Exception e) {
				SYLog.error("json parse " + e.getMessage());
			}
		}
		return apiReturnValue;
	}
}

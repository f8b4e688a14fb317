/*
 * Builds a MonitorStartResponse from JSON by converting the nested "monitor" and "servicePay"
 * objects through JsonUtil. toJson returns null unless a patch under id 6822 handles it.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.Converter;
import com.zt.base.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 
 * MonitorStartResponse ------ json 转换器
 *
 */
public class MonitorStartResponseConverter implements Converter<MonitorStartResponse> {

	@Override
	public JSONObject toJson(MonitorStartResponse t) {
		if (PatchDispatcher.getPatch(6822, 1) != null) {
			return (JSONObject) PatchDispatcher.getPatch(6822, 1).dispatch(1, new Object[] { t }, this);
		}
		return null;
	}

	@Override
	public MonitorStartResponse toObject(JSONObject json, Class<MonitorStartResponse> clz) {
		if (PatchDispatcher.getPatch(6822, 2) != null) {
			return (MonitorStartResponse) PatchDispatcher.getPatch(6822, 2).dispatch(2, new Object[] { json, clz }, this);
		}

		JSONObject moninor_json = json.optJSONObject("monitor");
		JSONObject servicePay_json = json.optJSONObject("servicePay");

		Monitor monitor = null;
		ServicePayResponse servicePay = null;

		// A missing key, or a value that is not a JSON object, leaves that part null. The response
		// is still returned with whatever parts were present.
		monitor = moninor_json != null ? JsonUtil.toObject(moninor_json, Monitor.class) : null;
		servicePay = servicePay_json != null ? JsonUtil.toObject(servicePay_json, ServicePayResponse.class) : null;

		MonitorStartResponse response = new MonitorStartResponse();
		response.setMonitor(monitor);
		response.setServicePay(servicePay);

		return response;
	}

}

/*
 * Reports an app-activation event to an external tracking endpoint with a GET request. The query
 * carries fixed app and customer identifiers, the conversion type and the device IMEI.
 * ZTConfig.isDebug chooses between the test and log endpoints.
 */
package com.weltarex.bus.api;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppException;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.HttpClientUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激活统计接口
 */
public class ActivationTracker {

	private static final String APPID = "YOUR_APP_ID";
	private static final String CUSTOMER_ID = "YOUR_CUSTOMER_ID";
	private static final String FORMAT = "UTF-8";
	private static final String CONV_TYPE = "APP_ACTIVE";


	public ApiReturnValue<String> activate(String callServer  , String imei,String companyTag ) throws AppException {

		if (PatchDispatcher.getPatch(460, 1) != null) {
			return (ApiReturnValue) PatchDispatcher.getPatch(460, 1).dispatch(1, new Object[]{callServer, imei, companyTag}, this);
		}
		String url = ZTConfig.isDebug?"http://trail.e.mi.com/global/test?":
				"http://trail.e.mi.com/global/log?";
		ApiReturnValue<String> apiReturnValue = new ApiReturnValue<String>();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("appId", APPID);
		params.put("info", imei);
		params.put("conv_type", CONV_TYPE);
		params.put("customer_id", CUSTOMER_ID);
		// The reply is parsed only to confirm it is JSON. A parse failure is rethrown as
		// AppException.json, and the returned ApiReturnValue holds nothing from the reply.
		String jsonStr = HttpClientUtil.get(url, params, FORMAT);
		try {
			JSONObject apiJsonObject = new JSONObject(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
			throw AppException.json(e);
		}
		return apiReturnValue;
	}
}

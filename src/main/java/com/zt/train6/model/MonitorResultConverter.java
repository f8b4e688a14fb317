/*
 * Builds a MonitorResult from JSON. The reverse direction gives null unless a patch under id 6820
 * handles it.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train6.Train;
import com.zt.base.utils.Converter;
import com.zt.base.utils.JsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * MonitorResult 和Json的转化器
 */
public class MonitorResultConverter implements Converter<MonitorResult> {

	@Override
	public JSONObject toJson(MonitorResult t) {
		if (PatchDispatcher.getPatch(6820, 1) != null) {
			return (JSONObject) PatchDispatcher.getPatch(6820, 1).dispatch(1, new Object[] { t }, this);
		}

		// Without a patch, toJson returns null rather than a JSON object.
		return null;
	}

	@Override
	public MonitorResult toObject(JSONObject json, Class<MonitorResult> clz) {
		if (PatchDispatcher.getPatch(6820, 2) != null) {
			return (MonitorResult) PatchDispatcher.getPatch(6820, 2).dispatch(2, new Object[] { json, clz }, this);
		}

		// A missing key yields -1, which is kept distinct from MonitorResultNoTrain (0).
		int resultType = json.optInt("resultType", -1);
		String monitorLog = json.optString("monitorLog");
		final JSONArray trainJson = json.optJSONArray("trains");
		// trainJson is null when "trains" is missing or is not an array.
		List<Train> trains = JsonUtil.toList(trainJson, Train.class);
		MonitorResult mResult = new MonitorResult();
		mResult.setResultType(resultType);
		mResult.setMonitorLog(monitorLog);
		mResult.setTrains(trains);

		return mResult;
	}

}

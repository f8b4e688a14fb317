/*
 * Base for bus order screens; it times page load and builds route attributes for statistics.
 * onCreate starts the PerformanceModel clock, and a later call to performance_statistics ends it
 * and passes the elapsed string to page_performance_statistics. generate_business_statistics
 * returns a new map of the departure and arrival city and station names. Each method defers to a
 * registered patch when one exists.
 */
package com.weltarex.bus;

import android.os.Bundle;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.PerformanceModel;
import com.weltarex.bus.model.UBTFromTo;

import java.util.HashMap;
import java.util.Map;

public class BaseBusOrderActivity extends BaseBusActivity {
	/**
	 * Shared by onCreate, which starts the timing, and performance_statistics, which ends it.
	 */
	protected PerformanceModel perforModel = new PerformanceModel();

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		if (PatchDispatcher.getPatch(21, 1) != null) {
			PatchDispatcher.getPatch(21, 1).dispatch(1, new Object[]{saveInstanceState}, this);
			return;
		}
		super.onCreate(saveInstanceState);
		perforModel.generate_start();
	}

	/* 性能统计：页面整体性能 */
	protected synchronized void performance_statistics() {

		if (PatchDispatcher.getPatch(21, 2) != null) {
			PatchDispatcher.getPatch(21, 2).dispatch(2, new Object[0], this);
			return;
		}

		// The valid flag is cleared before reporting so that repeat calls skip the report;
		// synchronized keeps two threads from both seeing it as valid.
		if (perforModel.isValid()) {
			perforModel.setInValid();
			perforModel.generate_end();
			page_performance_statistics(perforModel.getElapsedByStr());
		}
	}

	protected synchronized Map<String, Object> generate_business_statistics(
		String fromCityName, String fromSatationName,
		String toCityName, String toSatationName
	) {
		if (PatchDispatcher.getPatch(21, 3) != null) {
			return (Map<String, Object>) PatchDispatcher.getPatch(21, 3).dispatch(3, new Object[]{fromCityName, fromSatationName, toCityName, toSatationName}, this);
		}
		Map<String, Object> bsMap = new HashMap<>();

		UBTFromTo fromTo = new UBTFromTo();
		fromTo.name = fromCityName;
		fromTo.station = fromSatationName;

		UBTFromTo toAddress = new UBTFromTo();
		toAddress.name = toCityName;
		toAddress.station = toSatationName;

		// The keys are fixed, and the values are stored as passed, including null.
		bsMap.put("from_city", fromCityName);
		bsMap.put("from_station", fromSatationName);
		bsMap.put("to_city", toCityName);
		bsMap.put("to_station", toSatationName);

		return bsMap;
	}

}

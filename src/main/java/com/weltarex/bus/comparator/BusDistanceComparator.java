/*
 * Orders BusModel items for a distance sort. Items lacking a distance or a price go last. The rest
 * put a higher getBookable value first, then nearer uiDistance, earlier getFromTime, lower price
 * and finally bus number. A PatchDispatcher patch, when present, supplies the result instead.
 */
package com.weltarex.bus.comparator;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.BusModel;
import com.zt.base.utils.StringUtil;

import java.util.Comparator;

/**
 * 按距离排序
 * 
 */
public class BusDistanceComparator implements Comparator {

	@Override
	public int compare(Object object1, Object object2) {
		return compareByDistance((BusModel) object1, (BusModel) object2);
	}

	public int compareByDistance(BusModel model1, BusModel model2) {
		if (PatchDispatcher.getPatch(578, 1) != null) {
			return (int) PatchDispatcher.getPatch(578, 1).dispatch(1, new Object[]{model1, model2}, this);
		}

		if (null == model1 || null == model2)
			return 0;
		// Items missing distance or price sort after complete ones and compare equal among
		// themselves, so such items keep their relative place under a stable sort.
		boolean missing1 = StringUtil.strIsEmpty(model1.uiDistance) || StringUtil.strIsEmpty(model1.getFullPrice());
		boolean missing2 = StringUtil.strIsEmpty(model2.uiDistance) || StringUtil.strIsEmpty(model2.getFullPrice());
		if (missing1 || missing2) {
			return missing1 == missing2 ? 0 : (missing1 ? 1 : -1);
		}
		
		// Bookability is checked before distance, so a higher getBookable value outranks a shorter
		// distance.
		double okReturn = model2.getBookable() - model1.getBookable();
		if (okReturn != 0) {
			return okReturn > 0 ? 5 : -1;
		}
		// Example: distances "3.5" and "12" give -8.5, so -2 is returned and model1 sorts first.
		double distance = Double.parseDouble(model1.uiDistance) - Double.parseDouble(model2.uiDistance);
		if (distance != 0) {
			return distance > 0 ? 4 : -2;
		}
		double time = model1.getFromTime().compareTo(model2.getFromTime());
		if (time != 0) {
			return time > 0 ? 3 : -3;
		}
		double price = Double.parseDouble(model1.getFullPrice()) - Double.parseDouble(model2.getFullPrice());
		if (price != 0) {
			return price > 0 ? 2 : -4;
		}
		double busNumber = model1.getBusNumber().compareTo(model2.getBusNumber());
		if (busNumber != 0) {
			return busNumber > 0 ? 1 : -5;
		}
		return 0;
	}

}

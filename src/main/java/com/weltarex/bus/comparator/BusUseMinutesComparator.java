/*
 * Orders BusModel items by trip duration. Unpriced items go last, then a higher getBookable value
 * first, then fewer getUse_minutes, earlier getFromTime, lower price and bus number. A
 * PatchDispatcher patch, when present, supplies the result instead.
 */
package com.weltarex.bus.comparator;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.BusModel;
import com.zt.base.utils.StringUtil;

import java.util.Comparator;

/**
 * 按所用时间排序
 * 
 */
public class BusUseMinutesComparator implements Comparator {

	@Override
	public int compare(Object object1, Object object2) {
		return compareByUseMinutes((BusModel) object1, (BusModel) object2);
	}

	public int compareByUseMinutes(BusModel model1, BusModel model2) {
		if (PatchDispatcher.getPatch(579, 1) != null) {
			return (int) PatchDispatcher.getPatch(579, 1).dispatch(1, new Object[]{model1, model2}, this);
		}

		if (null == model1 || null == model2)
			return 0;
		// Only price is checked for emptiness, because use minutes is numeric and subtracted
		// directly. Items missing a price sort after priced ones and compare equal among themselves.
		boolean missing1 = StringUtil.strIsEmpty(model1.getFullPrice());
		boolean missing2 = StringUtil.strIsEmpty(model2.getFullPrice());
		if (missing1 || missing2) {
			return missing1 == missing2 ? 0 : (missing1 ? 1 : -1);
		}
		
		// Bookability is checked before duration, so a higher getBookable value outranks a shorter
		// trip.
		double okReturn = model2.getBookable() - model1.getBookable();
		if (okReturn != 0) {
			return okReturn > 0 ? 5 : -1;
		}
		// Example: 150 and 95 minutes give 55, so 4 is returned and the shorter model2 sorts
		// first.
		double useMinutes = model1.getUse_minutes() - model2.getUse_minutes();
		if (useMinutes != 0) {
			return useMinutes > 0 ? 4 : -2;
		}
		double time = model1.getFromTime().compareTo(model2.getFromTime());
		if (time != 0) {
			return time > 0 ? 3 : -3;
		}
		// Prices reaching here are non-empty, but a non-numeric one still makes parseDouble throw.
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

/*
 * Orders BusModel items for a price sort. Unpriced items go last, then a higher getBookable value
 * first, then lower full price, earlier getFromTime and bus number. When PatchDispatcher returns a
 * patch, its dispatch result is used instead.
 */
package com.weltarex.bus.comparator;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.BusModel;
import com.zt.base.utils.StringUtil;

import java.util.Comparator;

/**
 * 按照价格升序排序
 * 
 */
public class BusPriceComparator implements Comparator {

	@Override
	public int compare(Object object1, Object object2) {
		return compareByPrice((BusModel) object1, (BusModel) object2);
	}

	public int compareByPrice(BusModel model1, BusModel model2) {
		if (PatchDispatcher.getPatch(581, 1) != null) {
			return (int) PatchDispatcher.getPatch(581, 1).dispatch(1, new Object[]{model1, model2}, this);
		}

		if (null == model1 || null == model2)
			return 0;
		// Items missing a price sort after priced ones and compare equal among themselves.
		boolean missing1 = StringUtil.strIsEmpty(model1.getFullPrice());
		boolean missing2 = StringUtil.strIsEmpty(model2.getFullPrice());
		if (missing1 || missing2) {
			return missing1 == missing2 ? 0 : (missing1 ? 1 : -1);
		}
		
		double okReturn = model2.getBookable() - model1.getBookable();
		if (okReturn != 0) {
			return okReturn > 0 ? 4 : -1;
		}
		// Example: prices "35" and "28.5" give 6.5, so 3 is returned and model1 sorts after the
		// cheaper model2.
		double price = Double.parseDouble(model1.getFullPrice()) - Double.parseDouble(model2.getFullPrice());
		if (price != 0) {
			return price > 0 ? 3 : -2;
		}
		// Equal prices fall back to departure time and then bus number, both compared with
		// compareTo.
		double time = model1.getFromTime().compareTo(model2.getFromTime());
		if (time != 0) {
			return time > 0 ? 2 : -3;
		}
		double busNumber = model1.getBusNumber().compareTo(model2.getBusNumber());
		if (busNumber != 0) {
			return busNumber > 0 ? 1 : -4;
		}
		return 0;
	}
}

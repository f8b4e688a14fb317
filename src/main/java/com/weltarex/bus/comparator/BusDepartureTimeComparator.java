/*
 * Orders BusModel items for a departure sort. Items with a higher getBookable value come first,
 * then getUiComparefromTime in the direction set by ascending, then lower price, then bus number.
 * Each public method first asks PatchDispatcher for a patch and, when one exists, returns that
 * patch's dispatch result instead of running its own body.
 */
package com.weltarex.bus.comparator;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.model.BusModel;
import com.zt.base.utils.StringUtil;

import java.util.Comparator;

public class BusDepartureTimeComparator implements Comparator {
    /**
     * Starts false, so later departures sort first until setAscending(true) is called.
     */
    private boolean ascending = false;

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareBuses((BusModel) arg0, (BusModel) arg1);
    }

    public boolean isAscending() {
        if (PatchDispatcher.getPatch(580, 1) != null) {
            return (boolean) PatchDispatcher.getPatch(580, 1).dispatch(1, new Object[]{}, this);
        }

        return ascending;
    }

    public void setAscending(boolean ascending) {
        if (PatchDispatcher.getPatch(580, 2) != null) {
            PatchDispatcher.getPatch(580, 2).dispatch(2, new Object[]{new Byte(ascending ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.ascending = ascending;
    }

    /**
     * Only the sign of the result matters to a sort; the distinct magnitudes just show which key
     * decided. A null on either side counts as equal.
     */
    public int compareBuses(BusModel model1, BusModel model2) {
        if (PatchDispatcher.getPatch(580, 3) != null) {
            return (int) PatchDispatcher.getPatch(580, 3).dispatch(3, new Object[]{model1, model2}, this);
        }

        if (null == model1 || null == model2)
            return 0;
        // A positive difference means model2 has the higher getBookable value, so returning 4
        // places model1 after it.
        double okReturn = model2.getBookable() - model1.getBookable();
        if (okReturn != 0) {
            return okReturn > 0 ? 4 : -1;
        }
        double time;
        if (ascending) {
            time = model1.getUiComparefromTime().compareTo(model2.getUiComparefromTime());
        } else {
            time = model2.getUiComparefromTime().compareTo(model1.getUiComparefromTime());
        }
        if (time != 0) {
            return time > 0 ? 3 : -2;
        }
        // An empty price sorts after any non-empty price; two empty prices fall through to busNumber.
        boolean emptyPrice1 = StringUtil.strIsEmpty(model1.getFullPrice());
        boolean emptyPrice2 = StringUtil.strIsEmpty(model2.getFullPrice());
        if (emptyPrice1 != emptyPrice2) {
            return emptyPrice1 ? 2 : -3;
        }
        if (!emptyPrice1) {
            // Prices that reach this line are non-empty and are parsed as doubles; a non-numeric
            // value makes parseDouble throw NumberFormatException out of the sort.
            double price = Double.parseDouble(model1.getFullPrice())
                    - Double.parseDouble(model2.getFullPrice());
            if (price != 0) {
                return price > 0 ? 2 : -3;
            }
        }
        double busNumber = model1.getBusNumber().compareTo(model2.getBusNumber());
        if (busNumber != 0) {
            return busNumber > 0 ? 1 : -4;
        }
        return 0;
    }

}

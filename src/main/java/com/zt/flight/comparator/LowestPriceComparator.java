/*
 * Orders LowestPriceInfo entries by their numeric price string, ascending unless
 * setAscending(false) is called, with a blank price counted as 999999.
 */
package com.zt.flight.comparator;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.LowestPriceInfo;
import com.zt.base.utils.StringUtil;

import java.util.Comparator;

public class LowestPriceComparator implements Comparator {

    private boolean ascending = true;

    @Override
    public int compare(Object o1, Object o2) {
        return comparePrice((LowestPriceInfo) o1, (LowestPriceInfo) o2);
    }

    public boolean isAscending() {
        if (PatchDispatcher.getPatch(3425, 1) != null) {
            return ((Boolean) PatchDispatcher.getPatch(3425, 1).dispatch(1, new Object[0], this)).booleanValue();
        }
        return ascending;
    }

    public void setAscending(boolean ascending) {
        if (PatchDispatcher.getPatch(3425, 2) != null) {
            PatchDispatcher.getPatch(3425, 2).dispatch(2, new Object[]{new Byte(ascending ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.ascending = ascending;
    }

    public int comparePrice(LowestPriceInfo lowestPriceInfo1, LowestPriceInfo lowestPriceInfo2) {
        if (PatchDispatcher.getPatch(3425, 3) != null) {
            return (Integer) PatchDispatcher.getPatch(3425, 3).dispatch(3, new Object[]{lowestPriceInfo1, lowestPriceInfo2}, this);
        }
        // Because a blank price counts as 999999, it sorts after any smaller price in ascending
        // order and before it in descending order; a non-numeric price makes Integer.parseInt
        // throw NumberFormatException.
        int price1 = StringUtil.strIsEmpty(lowestPriceInfo1.getPrice()) ? 999999 : Integer.parseInt(lowestPriceInfo1.getPrice());
        int price2 = StringUtil.strIsEmpty(lowestPriceInfo2.getPrice()) ? 999999 : Integer.parseInt(lowestPriceInfo2.getPrice());
        // Returns the raw difference rather than -1, 0 or 1: ascending with prices "300" and "250"
        // gives 50, placing "250" first.
        return !this.ascending ? price2 - price1 : price1 - price2;
    }
}

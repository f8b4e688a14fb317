/*
 * Orders country codes by heat, highest first: heat 9 against heat 5 gives 5 - 9 = -4, so the
 * heat-9 entry comes first. A null on either side compares as equal.
 */
package com.app.ztship.sort;

import com.app.ztship.model.apiCountryCode.APICountryCode;

import java.util.Comparator;

public class CountryCodeHeatComparator implements Comparator {


    @Override
    public int compare(Object lhs, Object rhs) {
        return this.compareCountryCodeHeat((APICountryCode.CountryCode) lhs,
                (APICountryCode.CountryCode) rhs);
    }
    public synchronized int compareCountryCodeHeat(APICountryCode.CountryCode lhs, APICountryCode.CountryCode rhs) {
        if (lhs == null || rhs == null) {
            return 0;
        }

        return rhs.heat-lhs.heat;
    }


}

/*
 * Orders country codes by indexKey, ascending and ignoring case, and breaks ties by heat, highest
 * first. So "a" with heat 3 and "A" with heat 8 tie on the key, and the heat-8 entry sorts first.
 * A null on either side compares as equal.
 */
package com.app.ztship.sort;

import com.app.ztship.model.apiCountryCode.APICountryCode;

import java.util.Comparator;

public class CountryCodeIndexComparator implements Comparator {


    @Override
    public int compare(Object lhs, Object rhs) {
        return this.compareCountryCodeIndex((APICountryCode.CountryCode) lhs,
                (APICountryCode.CountryCode) rhs);
    }
    public synchronized int compareCountryCodeIndex(APICountryCode.CountryCode lhs, APICountryCode.CountryCode rhs) {
        if (lhs == null || rhs == null) {
            return 0;
        }
        if(lhs.indexKey.compareToIgnoreCase(rhs.indexKey)==0){
            return rhs.heat-lhs.heat;
        }
        return lhs.indexKey.compareToIgnoreCase(rhs.indexKey);
    }


}

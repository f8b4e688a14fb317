/*
 * Reads and writes per-route lowest-price lists in the map ZTConstant.FLIGHT_LOCAL_LOWEST_PRICE,
 * keyed by the string buildCacheKey makes from a FlightLowestPriceQuery. saveLowestPrices stores
 * raw JSONArray values, and loadLowestPrices parses them back into LowestPriceInfo beans.
 * getLowestPriceDate loads one route and picks the first date after sorting. Each method can be
 * replaced by a patch registered under class id 3590.
 */
package com.zt.flight.helper;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConstant;
import com.zt.base.model.LowestPriceInfo;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.flight.comparator.LowestPriceComparator;
import com.zt.flight.model.FlightLowestPriceQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class LowestPriceCache {

    /**
     * Returns an empty list for a null query, an absent map, or a missing or empty array;
     * otherwise it parses the array's JSON text with JsonTools.
     */
    public static final List<LowestPriceInfo> loadLowestPrices(FlightLowestPriceQuery query) {
        if (PatchDispatcher.getPatch(3590, 1) != null) {
            return (List<LowestPriceInfo>) PatchDispatcher.getPatch(3590, 1).dispatch(1,
                    new Object[]{query}, (Object) null);
        }
        List<LowestPriceInfo> listRecords = new ArrayList<>();

        if (query == null) {
            return listRecords;
        }

        String cacheKey = buildCacheKey(query);

        if (ZTConstant.FLIGHT_LOCAL_LOWEST_PRICE == null) {
            return listRecords;
        }

        JSONArray jsonArray = ZTConstant.FLIGHT_LOCAL_LOWEST_PRICE.get(cacheKey);
        if (jsonArray == null || jsonArray.length() <= 0) {
            return listRecords;
        }
        return JsonTools.getBeanList(jsonArray.toString(), LowestPriceInfo.class);
    }

    /**
     * Ignores anything that is not a JSONArray, including null, so stored values are always
     * arrays. The key is built before that check, so query must be non-null even when json is
     * rejected.
     */
    public static final void saveLowestPrices(FlightLowestPriceQuery query, Object json) {
        if (PatchDispatcher.getPatch(3590, 2) != null) {
            PatchDispatcher.getPatch(3590, 2).dispatch(2,
                    new Object[]{query, json}, (Object) null);
            return;
        }

        String cacheKey = buildCacheKey(query);

        if (json == null || !(json instanceof JSONArray)) {
            return;
        }

        ZTConstant.FLIGHT_LOCAL_LOWEST_PRICE.put(cacheKey, (JSONArray) json);
    }

    /**
     * Domestic queries (getIsDomestic() == 1) key on both cities, both dates and the segment
     * number, e.g. SHA-PEK-<depart>-<arrive>-<segment>. All others key on the cities alone, e.g.
     * SHA-PEK, so every date of such a route shares one entry.
     */
    public static final String buildCacheKey(FlightLowestPriceQuery query) {
        if (PatchDispatcher.getPatch(3590, 3) != null) {
            return (String) PatchDispatcher.getPatch(3590, 3).dispatch(3, new Object[]{query}, (Object) null);
        }

        if (query.getIsDomestic() == 1) {
            return query.getDepartCityCode() + "-"
                    + query.getArriveCityCode() + "-"
                    + query.getDepartDate() + "-"
                    + query.getArrivalDate() + "-"
                    + query.getSegmentNo();
        } else {
            return query.getDepartCityCode() + "-" + query.getArriveCityCode();
        }
    }

    /**
     * Builds a query from only the two city codes, so which key branch it hits depends on what
     * that constructor sets. Returns the yyyy-MM-dd date of the first entry after sorting with
     * LowestPriceComparator, or an empty string when nothing is cached.
     */
    public static final String getLowestPriceDate(String departCityCode, String arrivalCityCode) {
        if (PatchDispatcher.getPatch(3590, 4) != null) {
            return (String) PatchDispatcher.getPatch(3590, 4).dispatch(4,
                    new Object[]{departCityCode, arrivalCityCode}, (Object) null);
        }
        String lowestPriceDate = "";
        List<LowestPriceInfo> listRecords = loadLowestPrices(new FlightLowestPriceQuery(departCityCode, arrivalCityCode));
        if (!PubFun.isEmpty(listRecords)) {
            Collections.sort(listRecords, new LowestPriceComparator());
            lowestPriceDate = listRecords.get(0).getDateStr("yyyy-MM-dd");
        }
        return lowestPriceDate;
    }

}

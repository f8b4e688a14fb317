/*
 * Builds the nested JSON for a bus search: a top-level "query" object holding a "from" object
 * (name, station, departure force flag), a "to" object (name, arrival force flag), the date and
 * utmSource.
 */
package com.weltarex.bus.crn;

import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.PatchDispatcher;

public class BusQueryBuilder {

    public static JSONObject buildBusQuery(String fromName, String toName, String fromStation, String date,
                                                   int isForcedDSearch, int isForcedASearch, String utmSource) {
        // A non-null patch takes over the whole build, receiving the two int flags boxed as
        // Integer, and its object is returned as is.
        if (PatchDispatcher.getPatch(592, 1) != null) {
            return (JSONObject) PatchDispatcher.getPatch(592, 1).dispatch(1, new Object[]{fromName, toName, fromStation, date,
                    new Integer(isForcedDSearch), new Integer(isForcedASearch), utmSource}, null);
        }
        // The outer object holds only the "query" key; everything else sits one level down.
        JSONObject jsonObject = new JSONObject();
        JSONObject queryObject = new JSONObject();
        {
            {
                // from模块
                JSONObject from = new JSONObject();
                from.put("name", fromName);
                from.put("station", fromStation);
                // Only the value 1 gives true, so 0, 2 or -1 all become false and callers must
                // pass exactly 1 to force the search.
                from.put("isForcedDSearch", isForcedDSearch == 1);
                queryObject.put("from", from);
            }
            {
                // to模块
                JSONObject to = new JSONObject();
                to.put("name", toName);
                to.put("isForcedASearch", isForcedASearch == 1);
                queryObject.put("to", to);
            }
            // The date string is stored unchanged, with no format check here.
            queryObject.put("date", date);
            queryObject.put("utmSource", utmSource);
        }
        jsonObject.put("query", queryObject);
        return jsonObject;
    }
}

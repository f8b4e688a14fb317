/*
 * Gathers the location data cached by CTLocationUtil into one JSON object for hybrid pages. The
 * city, coordinate and address go under the keys cachedCtripCity, cachedGeo and cachedAddress; any
 * item missing from the cache is left out. Without a patch the result is never null, and an empty
 * object means nothing was cached.
 */
package com.zt.base.locate;

import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocationUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationUtil {
    public static JSONObject getCachedLocationData(){
        if (PatchDispatcher.getPatch(1993,1)!=null) {
            return (JSONObject)PatchDispatcher.getPatch(1993,1).dispatch(1, new Object[0], null);
        }
        CTCtripCity cachedCtripCity = CTLocationUtil.getCachedCtripCity();
        CTCoordinate2D cachedCoordinate = CTLocationUtil.getCachedCoordinate();
        CTGeoAddress cachedGeoAddress = CTLocationUtil.getCachedGeoAddress();
        JSONObject data = new JSONObject();
        try{
            if (cachedCtripCity != null) {
                data.put("cachedCtripCity",cachedCtripCity.toJSONObjectForHybrid());
            }
            if (cachedCoordinate != null) {
                data.put("cachedGeo", cachedCoordinate.toJSONObjectForHybrid());
            }
            if (cachedGeoAddress != null) {
                data.put("cachedAddress",cachedGeoAddress.toJSONObjectForHybrid());
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return data;
    }
}

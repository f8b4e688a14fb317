package ctrip.android.map.google;

import org.json.JSONObject;

/**
 * Receives the map properties the page reports for getMapPropterties.
 */
public interface OnGMapAttributesCallback {
    void onMapProperties(JSONObject properties);
}

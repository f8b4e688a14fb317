/*
 * Holds an address found for a coordinate, together with its own copy of that coordinate. createV2
 * fills it from a server JSON object, and clone copies the coordinate as well, so copies never
 * share it. toJSONObjectForHybrid writes the address back out with the coordinate nested inside.
 */
package ctrip.android.location;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Address found for a coordinate by reverse geocoding.
 */
public class CTGeoAddress implements Cloneable {
    public String country;
    public String province;
    public String city;
    public String district;
    public String formattedAddress;
    public CTCoordinate2D coordinate;

    /**
     * Returns null for null input. Missing keys give "".
     */
    public static CTGeoAddress createV2(JSONObject addressObject, CTCoordinate2D coordinate) {
        if (addressObject == null) {
            return null;
        }
        CTGeoAddress address = new CTGeoAddress();
        address.country = addressObject.optString("country");
        address.province = addressObject.optString("province");
        address.city = addressObject.optString("city");
        address.district = addressObject.optString("district");
        address.formattedAddress = addressObject.optString("formattedAddress");
        // Cloned so that later changes to the caller's coordinate do not reach this address.
        address.coordinate = coordinate == null ? null : coordinate.clone();
        return address;
    }

    @Override
    public CTGeoAddress clone() {
        try {
            CTGeoAddress copy = (CTGeoAddress) super.clone();
            // super.clone copies only the reference, so the coordinate is cloned separately to
            // keep the copy independent.
            copy.coordinate = coordinate == null ? null : coordinate.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Returns null if any put throws.
     */
    public JSONObject toJSONObjectForHybrid() {
        try {
            JSONObject json = new JSONObject();
            // A null field is left out of the JSON, since put with null removes the key.
            json.put("country", country);
            json.put("province", province);
            json.put("city", city);
            json.put("district", district);
            json.put("formattedAddress", formattedAddress);
            if (coordinate != null) {
                // If the nested conversion returns null, put leaves the "coordinate" key out
                // instead of failing.
                json.put("coordinate", coordinate.toJSONObjectForHybrid());
            }
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        // The coordinate is not part of this text.
        return "country:" + country + " province:" + province + " city:" + city + " district:" + district
                + " formattedAddress:" + formattedAddress;
    }
}

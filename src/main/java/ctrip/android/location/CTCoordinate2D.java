/*
 * A mutable value object for a position: longitude, latitude, accuracy, provider name and datum,
 * with the datum defaulting to GCJ02. clone makes a shallow copy, which is enough because every
 * field is a primitive, a String or an enum. toJSONObjectForHybrid writes the same fields into an
 * org.json object.
 */
package ctrip.android.location;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A located point. Constructors take longitude before latitude.
 */
public class CTCoordinate2D implements Cloneable, Serializable {
    public double longitude;
    public double latitude;
    public double accuracy;
    public String provider;
    public CTCoordinateType coordinateType = CTCoordinateType.GCJ02;

    public CTCoordinate2D() {
    }

    public CTCoordinate2D(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public CTCoordinate2D(double longitude, double latitude, double accuracy) {
        this(longitude, latitude);
        this.accuracy = accuracy;
    }

    @Override
    public CTCoordinate2D clone() {
        try {
            return (CTCoordinate2D) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot happen because the class implements Cloneable; the null return only
            // satisfies the checked exception.
            return null;
        }
    }

    /**
     * Returns null if any put throws.
     */
    public JSONObject toJSONObjectForHybrid() {
        try {
            JSONObject json = new JSONObject();
            // put throws for NaN or infinite doubles, which makes the whole method return null.
            json.put("longitude", longitude);
            json.put("latitude", latitude);
            json.put("accuracy", accuracy);
            // A null provider makes put remove the key, so it is absent from the JSON.
            json.put("provider", provider);
            // A null coordinateType is written as UNKNOWN's name rather than being left out.
            json.put("coordinateType", coordinateType == null ? CTCoordinateType.UNKNOWN.getName() : coordinateType.getName());
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "longitude:" + longitude + " latitude:" + latitude + " accuracy:" + accuracy + " provider:" + provider
                + " coordinateType:" + coordinateType;
    }
}

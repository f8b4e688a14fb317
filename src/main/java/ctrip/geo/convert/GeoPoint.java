package ctrip.geo.convert;

/**
 * A coordinate and the system it is in.
 */
public class GeoPoint {

    public double latitude;
    public double longitude;
    public GeoType coordinateType;

    public GeoPoint(double latitude, double longitude, GeoType coordinateType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.coordinateType = coordinateType;
    }
}

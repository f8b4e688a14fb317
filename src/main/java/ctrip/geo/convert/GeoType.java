package ctrip.geo.convert;

/**
 * Coordinate systems: WGS84 (GPS), GCJ02 (China's offset system), BD09 (Baidu's).
 */
public enum GeoType {
    UNKNOWN("unknown"),
    WGS84("wgs84"),
    GCJ02("gcj02"),
    BD09("bd09");

    private final String name;

    GeoType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

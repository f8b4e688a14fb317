package ctrip.android.location;

/**
 * Datum of a coordinate; getName gives the lower-case name used in JSON and by the map code.
 */
public enum CTCoordinateType {
    UNKNOWN("unknown"),
    WGS84("wgs84"),
    GCJ02("gcj02"),
    BD09("bd09");

    private final String name;

    CTCoordinateType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

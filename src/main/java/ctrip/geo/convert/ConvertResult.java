package ctrip.geo.convert;

/**
 * The outcome of a coordinate conversion: the converted point and how it went.
 */
public class ConvertResult {

    public enum Result {
        SUCCESS,
        WARNING_INCORRECT_TARGET_GEOTYPE,
        ERROR_INVALIDATE_GEOPOINT,
        ERROR_INVALIDATE_INPUT_TYPE
    }

    public GeoPoint point;
    public Result status;
}

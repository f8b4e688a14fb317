package ctrip.geo.convert;

/**
 * The map provider a coordinate was taken from.
 */
public enum MapType {
    Baidu,
    Amap,
    Google
}

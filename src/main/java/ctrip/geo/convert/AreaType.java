/*
 * Area categories; UNKNOWN is declared first, so its ordinal is 0.
 */
package ctrip.geo.convert;

public enum AreaType {
    UNKNOWN,
    MAINLAND,
    HONGKONG,
    MACAU,
    TAIWAN,
    OVERSEA
}

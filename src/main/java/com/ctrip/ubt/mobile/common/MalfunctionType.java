package com.ctrip.ubt.mobile.common;

/**
 * Kinds of malfunction; the ordinal is sent as the type, and 0 is not a valid type.
 */
public enum MalfunctionType {
    UNKNOWN, CRASH, ANR
}

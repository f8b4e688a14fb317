/*
 * Holds two code values kept as strings rather than integers.
 */
package com.weltarex.bus.constant;

/**
 * Bus code constants.
 */
public class BusCodeConstants {

    public static final String CODE_FIRST = "21";

    public static final String CODE_SECOND = "22";
}

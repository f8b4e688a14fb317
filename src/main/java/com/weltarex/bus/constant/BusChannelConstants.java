/*
 * Holds a single channel string, CHANNEL_ALBY.
 */
package com.weltarex.bus.constant;

public class BusChannelConstants {

    public static final String CHANNEL_ALBY = "180615_dlbus_alby";
}

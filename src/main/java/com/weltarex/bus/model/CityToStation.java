/*
 * Serializable holders that pair a city with its station names, plus a nested record tying one
 * station to its city with an isFirst flag.
 */
package com.weltarex.bus.model;

import java.io.Serializable;

import java.util.ArrayList;

/**
 * 城市及其车站
 */
public class CityToStation implements Serializable {
    private static final long serialVersionUID = 1L;

    public String city;
    /**
     * Never initialized here, so it may be null.
     */
    public ArrayList<String> stations;

    public static class Station implements Serializable {
        private static final long serialVersionUID = 1L;

        public String stationName;
        public String cityName;
        public boolean isFirst;
    }
}

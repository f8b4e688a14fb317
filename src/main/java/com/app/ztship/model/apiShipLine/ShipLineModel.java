/*
 * Describes one route between two StationInfo ends, with a region, an int weight and a tag. It
 * also holds UI fields, including hotLines, a nested list of the same type.
 */
package com.app.ztship.model.apiShipLine;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 航线
 */
public class ShipLineModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public StationInfo from_city_info;
    public StationInfo to_city_info;
    public ArrayList<String> city_map_info;
    public String region;
    public int weight;
    public String tag;

    //UI
    public String from_2_to_name;
    public String indexKey;
    public String sp;
    /**
     * hotLines stays null until assigned.
     */
    public ArrayList<ShipLineModel> hotLines;

    /**
     * Holds a station's name and station_pinyin, both strings.
     */
    public static class StationInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public String station_name;
        public String station_pinyin;
    }
}

/*
 * Holds the hot and regular ship lines and the region names, plus ui_region, a UIRegion list that
 * starts empty.
 */
package com.app.ztship.model.apiShipLine;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 航线列表
 */
public class APIShipLine implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<ShipLineModel> hot_ship_line;
    public ArrayList<ShipLineModel> ship_line;
    public ArrayList<String> region;

    //UI
    public ArrayList<UIRegion> ui_region = new ArrayList<>();

    /**
     * Pairs a region name with an isChecked flag that defaults to false.
     */
    public static class UIRegion implements Serializable {
        private static final long serialVersionUID = 1L;

        public boolean isChecked;
        public String regionName;
    }
}

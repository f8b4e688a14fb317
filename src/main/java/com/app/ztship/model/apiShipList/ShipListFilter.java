/*
 * Serializable filter options of the ship list: departure and arrival station names under Station,
 * and departure periods, each option with its own checked flag.
 */
package com.app.ztship.model.apiShipList;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 船班列表筛选条件
 */
public class ShipListFilter implements Serializable {
    private static final long serialVersionUID = 1L;

    public Station station;
    public ArrayList<ShipListPeriod> period;

    public static class Station implements Serializable {
        private static final long serialVersionUID = 1L;

        public ArrayList<ShipListName> from;
        public ArrayList<ShipListName> to;
    }
}

/*
 * Serializable departure-period filter option: name, start and end strings, and a UI checked flag.
 */
package com.app.ztship.model.apiShipList;

import java.io.Serializable;

/**
 * 筛选项：出发时段
 */
public class ShipListPeriod implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String start;
    public String end;

    //UI
    public boolean isChecked;
}

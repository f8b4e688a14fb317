/*
 * Holds calendar price data: an int validity_period, a notice, and a list of ShipDateInfo days
 * that starts empty.
 */
package com.app.ztship.model.apiDateInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 日历价格
 */
public class APIShipDateInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public int validity_period;
    public String notice;
    public ArrayList<ShipDateInfo> dateList = new ArrayList<>();
}

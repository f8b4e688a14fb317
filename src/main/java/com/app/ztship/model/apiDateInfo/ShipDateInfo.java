/*
 * Holds one day's booking state and int price, with a lowest flag; the int defaults to 0 and the
 * booleans to false.
 */
package com.app.ztship.model.apiDateInfo;

import java.io.Serializable;

/**
 * 某天的船票价格
 */
public class ShipDateInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean is_bookable;
    public String bookable_des;
    public int price;
    public boolean lowest;

    //日期，来自动态key
    public String dateDynamicKey;
}

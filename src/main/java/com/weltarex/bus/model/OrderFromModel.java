/*
 * Serializable holder for departure and arrival, each given as a city name and a station name.
 */
package com.weltarex.bus.model;

import java.io.Serializable;

/**
 * 订单缓存中的出发/到达信息
 */
public class OrderFromModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String fromCity;
    public String toCity;
    public String fromStation;
    public String toStation;
}

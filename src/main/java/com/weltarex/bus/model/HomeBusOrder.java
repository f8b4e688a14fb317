/*
 * Serializable pairing of one order detail object with a weather string, with no logic.
 */
package com.weltarex.bus.model;

import java.io.Serializable;

/**
 * 首页行程订单
 */
public class HomeBusOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    public BusOrderDetailModel order;
    public String weather;
}

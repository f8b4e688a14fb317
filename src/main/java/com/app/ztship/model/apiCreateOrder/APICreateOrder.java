/*
 * Holds the order number returned when an order is created.
 */
package com.app.ztship.model.apiCreateOrder;

import java.io.Serializable;

/**
 * 下单结果
 */
public class APICreateOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    public String OrderNumber;
}

/*
 * Holds the adult and child discount and total prices for a return trip, each kept as a String
 * rather than a number.
 */
package com.app.ztship.model.apiReturnShipPrice;

import java.io.Serializable;

/**
 * 返程价格
 */
public class APIReturnShipPrice implements Serializable {
    private static final long serialVersionUID = 1L;

    public String adult_discount_price;
    public String child_discount_price;
    public String adult_total_price;
    public String child_total_price;
}

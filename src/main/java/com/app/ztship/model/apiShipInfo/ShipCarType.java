/*
 * Holds a car type's name and price, both strings.
 */
package com.app.ztship.model.apiShipInfo;

import java.io.Serializable;

/**
 * 车型
 */
public class ShipCarType implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String car_price;
}

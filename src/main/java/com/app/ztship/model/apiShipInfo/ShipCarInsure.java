/*
 * Describes one car insurance option with id, name, amount, page title, content and seat data, all
 * strings; isChecked defaults to false.
 */
package com.app.ztship.model.apiShipInfo;

import java.io.Serializable;

/**
 * 车辆保险
 */
public class ShipCarInsure implements Serializable {
    private static final long serialVersionUID = 1L;

    public String serviceId;
    public String name;
    public String amount;
    public String orderDetailPageTitle;
    public String insuranceContent;
    public String seat_name;
    public String seat_price;

    //UI
    public boolean isChecked;
}

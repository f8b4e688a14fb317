/*
 * Describes one service package item with id, name, amount, page title, description and insurance
 * content; isChecked defaults to false.
 */
package com.app.ztship.model.apiShipInfo;

import java.io.Serializable;

/**
 * 服务包（保险）
 */
public class ShipPackItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String serviceId;
    public String name;
    public String amount;
    public String orderDetailPageTitle;
    public String serviceDesc;
    public String insuranceContent;

    //UI
    public boolean isChecked;
}

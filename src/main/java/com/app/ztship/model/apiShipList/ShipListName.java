/*
 * Serializable port filter option: a name plus a UI checked flag.
 */
package com.app.ztship.model.apiShipList;

import java.io.Serializable;

/**
 * 筛选项：港口
 */
public class ShipListName implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;

    //UI
    public boolean isChecked;
}

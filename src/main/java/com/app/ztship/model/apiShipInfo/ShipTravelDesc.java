/*
 * Holds a list of travel description lines that stays null until assigned.
 */
package com.app.ztship.model.apiShipInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 出行说明
 */
public class ShipTravelDesc implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<String> desc;
}

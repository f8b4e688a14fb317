/*
 * Holds one rule entry, a title with its description lines, which stay null until assigned.
 */
package com.app.ztship.model.apiShipInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 须知条目
 */
public class ShipRuleDesc implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public ArrayList<String> desc;
}

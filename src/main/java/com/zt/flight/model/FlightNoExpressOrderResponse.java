/*
 * Bundles a list of FlightExpressOrder entries with two strings, mergeExpressTitle and
 * mergeExpressTail, into one serializable response. Nothing here links the strings to the list,
 * and the list stays null until it is set.
 */
package com.zt.flight.model;

import com.zt.base.model.flight.FlightExpressOrder;

import java.io.Serializable;
import java.util.List;

public class FlightNoExpressOrderResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<FlightExpressOrder> noExpressOrders;
    private String mergeExpressTitle;
    private String mergeExpressTail;

    public List<FlightExpressOrder> getNoExpressOrders() {
        return noExpressOrders;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show up
     * here.
     */
    public void setNoExpressOrders(List<FlightExpressOrder> noExpressOrders) {
        this.noExpressOrders = noExpressOrders;
    }

    public String getMergeExpressTitle() {
        return mergeExpressTitle;
    }

    public void setMergeExpressTitle(String mergeExpressTitle) {
        this.mergeExpressTitle = mergeExpressTitle;
    }

    public String getMergeExpressTail() {
        return mergeExpressTail;
    }

    public void setMergeExpressTail(String mergeExpressTail) {
        this.mergeExpressTail = mergeExpressTail;
    }
}

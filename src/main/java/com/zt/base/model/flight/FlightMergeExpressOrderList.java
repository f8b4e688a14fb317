/*
 * Extends FlightModel with a title and a list of related express orders, so a merged express entry
 * can be passed wherever a FlightModel is accepted while also holding the express orders it
 * groups.
 */
package com.zt.base.model.flight;

import java.io.Serializable;
import java.util.List;

public class FlightMergeExpressOrderList extends FlightModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String mergeExpressTitle;
    private List<FlightExpressOrder> relatedExpressOrders;

    public String getMergeExpressTitle() {
        return mergeExpressTitle;
    }

    public void setMergeExpressTitle(String mergeExpressTitle) {
        this.mergeExpressTitle = mergeExpressTitle;
    }

    public List<FlightExpressOrder> getRelatedExpressOrders() {
        return relatedExpressOrders;
    }

    public void setRelatedExpressOrders(List<FlightExpressOrder> relatedExpressOrders) {
        this.relatedExpressOrders = relatedExpressOrders;
    }
}

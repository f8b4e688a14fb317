/*
 * Serializable wrapper around a single list of price history items, which is read and written
 * directly.
 */
package com.zt.flight.model;

import java.io.Serializable;
import java.util.List;

public class FlightGrabPriceHistory implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The list is stored as given, not copied, so a null or empty list passes through unchanged.
     */
    private List<FlightGrabPriceHistoryItem> priceHistory;

    public List<FlightGrabPriceHistoryItem> getPriceHistory() {
        return priceHistory;
    }

    public void setPriceHistory(List<FlightGrabPriceHistoryItem> priceHistory) {
        this.priceHistory = priceHistory;
    }
}

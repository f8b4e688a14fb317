/*
 * Serializable list response whose orders are nested Order entries, exposed as public fields with
 * no accessors or checks.
 */
package com.zt.flight.model;

import java.io.Serializable;
import java.util.List;

public class FlightMonitorListBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<Order> orders;

    public static class Order implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Each entry carries order numbers, type, status and progress as ints, display tags, a
         * lowest price, and cancel and delete flags; the primitives read 0 or false when they are
         * absent.
         */
        public String orderNumber;
        public String relatedOrderNumber;
        public int orderType;
        public int status;
        public int progress;
        public String departureCityName;
        public String arrivalCityName;
        public String preferences;
        public double lowestPrice;
        public String orderTypeTag;
        public String buttonText;
        public String priceTag;
        public String cardPriceTag;
        public int priceIconType;
        public String statusDesc;
        public boolean cancelFlag;
        public boolean deleteFlag;
    }
}

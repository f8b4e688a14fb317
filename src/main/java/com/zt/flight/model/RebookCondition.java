/*
 * Serializable bean linking one order to a list of per-segment rebook date data, with the order
 * held under both an order number and a separate order id. Each nested Segment pairs a segment
 * number with a RebookConditionDateInfo. The setter keeps the given list by reference, so later
 * changes the caller makes to it show through the getter.
 */
package com.zt.flight.model;

import com.zt.base.model.flight.RebookConditionDateInfo;

import java.io.Serializable;
import java.util.List;

public class RebookCondition implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderNumber;
    private String orderid;
    private List<Segment> segmentList;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public List<Segment> getSegmentList() {
        return segmentList;
    }

    public void setSegmentList(List<Segment> segmentList) {
        this.segmentList = segmentList;
    }

    /**
     * Serializable on its own so it can be serialized inside the outer list.
     */
    public static class Segment implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Primitive int, so a segment never given a number reads as 0.
         */
        private int segmentNo;
        private RebookConditionDateInfo rebookInfo;

        public int getSegmentNo() {
            return segmentNo;
        }

        public void setSegmentNo(int segmentNo) {
            this.segmentNo = segmentNo;
        }

        public RebookConditionDateInfo getRebookInfo() {
            return rebookInfo;
        }

        public void setRebookInfo(RebookConditionDateInfo rebookInfo) {
            this.rebookInfo = rebookInfo;
        }
    }
}

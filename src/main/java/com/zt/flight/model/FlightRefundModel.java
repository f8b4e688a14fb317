/*
 * Pairs refund reason choices, as FlightRefundReasonModel entries, with a list of
 * RefundSegmentModel entries. Both lists start null and are stored as passed.
 */
package com.zt.flight.model;

import java.io.Serializable;
import java.util.List;

public class FlightRefundModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<FlightRefundReasonModel> reasonList;
    private List<RefundSegmentModel> segmentList;

    public List<FlightRefundReasonModel> getReasonList() {
        return reasonList;
    }

    /**
     * Keeps the given list by reference, not as a copy.
     */
    public void setReasonList(List<FlightRefundReasonModel> reasonList) {
        this.reasonList = reasonList;
    }

    public List<RefundSegmentModel> getSegmentList() {
        return segmentList;
    }

    public void setSegmentList(List<RefundSegmentModel> segmentList) {
        this.segmentList = segmentList;
    }
}

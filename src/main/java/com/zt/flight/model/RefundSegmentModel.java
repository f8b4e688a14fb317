/*
 * Serializable refund view of one segment: the tickets on it, each a RefundTicketModel, plus the
 * refund policy text for that segment.
 */
package com.zt.flight.model;

import java.io.Serializable;
import java.util.List;

public class RefundSegmentModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<RefundTicketModel> ticketList;
    private String refundPolicy;

    public List<RefundTicketModel> getTicketList() {
        return ticketList;
    }

    public void setTicketList(List<RefundTicketModel> ticketList) {
        this.ticketList = ticketList;
    }

    public String getRefundPolicy() {
        return refundPolicy;
    }

    public void setRefundPolicy(String refundPolicy) {
        this.refundPolicy = refundPolicy;
    }
}

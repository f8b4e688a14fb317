/*
 * Serializable holder that pairs a title with per-passenger ticket details; the getters and
 * setters only read and write the two fields, with no checks.
 */
package com.zt.flight.model;

import com.zt.base.model.flight.FlightPassengerTicketModel;

import java.io.Serializable;
import java.util.List;

public class ElectronicTicketNumberModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    /**
     * The list is stored and returned as given rather than copied, so callers share it and may get
     * null.
     */
    private List<FlightPassengerTicketModel> ticketDetails;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FlightPassengerTicketModel> getTicketDetails() {
        return ticketDetails;
    }

    public void setTicketDetails(List<FlightPassengerTicketModel> ticketDetails) {
        this.ticketDetails = ticketDetails;
    }
}

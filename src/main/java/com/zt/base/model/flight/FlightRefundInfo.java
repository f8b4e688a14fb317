/*
 * Holds a flight refund: the refunded passengers, progress steps as key-value pairs, price detail
 * lines, a total amount and a status text. The three lists are final and created with the object,
 * so they are never null. Their setters clear and refill them rather than replace them, and their
 * getters return those same live lists. getPassengerName joins the passenger names for display.
 * Each method first defers to a PatchDispatcher handler when one is found for this class number
 * and method index.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.KeyValueModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 机票退款信息
 */

public class FlightRefundInfo implements Serializable {

    private static final long serialVersionUID = -7755055132966122390L;
    /**
     * Capacity 3 is only a starting size, and the list grows past it as passengers are added.
     */
    private final List<FlightPassengerTicketModel> refundPassengers = new ArrayList<>(3);
    private final List<KeyValueModel> refundProgress = new ArrayList<>();
    private final List<FlightPriceDetail> refundDetails = new ArrayList<>();
    /**
     * Stored as given; it is not computed from refundDetails.
     */
    private double refundTotalPrice;
    private String refundStatus;

    public String getPassengerName() {
        if (PatchDispatcher.getPatch(2195, 1) != null) {
            return (String) PatchDispatcher.getPatch(2195, 1).dispatch(1, new Object[0], this);
        }

        // Example: passengers named A and B give "A B ", with a space after every name including
        // the last. No passengers give an empty string.
        final StringBuilder sb = new StringBuilder();
        for (FlightPassengerTicketModel ticket : refundPassengers) {
            sb.append(ticket.getPassengerName()).append(" ");
        }

        return sb.toString();
    }

    public List<FlightPassengerTicketModel> getRefundPassengers() {
        if (PatchDispatcher.getPatch(2195, 2) != null) {
            return (List) PatchDispatcher.getPatch(2195, 2).dispatch(2, new Object[0], this);
        }

        // Returns the list itself, not a copy, so a caller's add or remove changes this refund
        // directly.
        return refundPassengers;
    }

    public void setRefundPassengers(List<FlightPassengerTicketModel> refundPassengers) {
        if (PatchDispatcher.getPatch(2195, 3) != null) {
            PatchDispatcher.getPatch(2195, 3).dispatch(3, new Object[]{refundPassengers}, this);
            return;
        }

        // Clearing and then copying means later changes to the caller's list do not reach this
        // object, and null leaves the list empty. Passing this object's own list keeps it as it is.
        if (refundPassengers == this.refundPassengers) {
            return;
        }
        this.refundPassengers.clear();
        if (refundPassengers != null) {
            this.refundPassengers.addAll(refundPassengers);
        }
    }

    public double getRefundTotalPrice() {
        if (PatchDispatcher.getPatch(2195, 4) != null) {
            return (Double) PatchDispatcher.getPatch(2195, 4).dispatch(4, new Object[0], this);
        }

        return refundTotalPrice;
    }

    public void setRefundTotalPrice(double refundTotalPrice) {
        if (PatchDispatcher.getPatch(2195, 5) != null) {
            PatchDispatcher.getPatch(2195, 5).dispatch(5, new Object[]{new Double(refundTotalPrice)}, this);
            return;
        }

        this.refundTotalPrice = refundTotalPrice;
    }

    public List<KeyValueModel> getRefundProgress() {
        if (PatchDispatcher.getPatch(2195, 6) != null) {
            return (List) PatchDispatcher.getPatch(2195, 6).dispatch(6, new Object[0], this);
        }

        // Returns the live list, and setRefundProgress later refills this same object, so a
        // reference a caller already holds sees the new contents.
        return refundProgress;
    }

    public void setRefundProgress(List<KeyValueModel> refundProgress) {
        if (PatchDispatcher.getPatch(2195, 7) != null) {
            PatchDispatcher.getPatch(2195, 7).dispatch(7, new Object[]{refundProgress}, this);
            return;
        }

        // The same copy rule as setRefundPassengers applies: null leaves it empty, and this
        // object's own list keeps it as it is.
        if (refundProgress == this.refundProgress) {
            return;
        }
        this.refundProgress.clear();
        if (refundProgress != null) {
            this.refundProgress.addAll(refundProgress);
        }
    }

    public String getRefundStatus() {
        if (PatchDispatcher.getPatch(2195, 8) != null) {
            return (String) PatchDispatcher.getPatch(2195, 8).dispatch(8, new Object[0], this);
        }

        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        if (PatchDispatcher.getPatch(2195, 9) != null) {
            PatchDispatcher.getPatch(2195, 9).dispatch(9, new Object[]{refundStatus}, this);
            return;
        }

        this.refundStatus = refundStatus;
    }

    public List<FlightPriceDetail> getRefundDetails() {
        if (PatchDispatcher.getPatch(2195, 10) != null) {
            return (List) PatchDispatcher.getPatch(2195, 10).dispatch(10, new Object[0], this);
        }

        return refundDetails;
    }

    public void setRefundDetails(List<FlightPriceDetail> refundDetails) {
        if (PatchDispatcher.getPatch(2195, 11) != null) {
            PatchDispatcher.getPatch(2195, 11).dispatch(11, new Object[]{refundDetails}, this);
            return;
        }

        // The identity check must come before clear. Clearing this.refundDetails when it is also
        // the argument would empty the source, and addAll would then add nothing.
        if (refundDetails == this.refundDetails) {
            return;
        }
        this.refundDetails.clear();
        if (refundDetails != null) {
            this.refundDetails.addAll(refundDetails);
        }
    }
}

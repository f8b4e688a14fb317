/*
 * Carries one seat class of a solution leg: its name, tickets left and price. RepairTicketSolution
 * reads these to pick the cheapest seat with tickets and to build its seat text. Each accessor
 * defers to PatchDispatcher under id 2286 when a patch exists.
 */
package com.zt.base.model.train.repair;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class SeatInfoType {
    private String seatName;
    /**
     * RepairTicketSolution counts a seat as available only when this is above zero.
     */
    private int ticketLeft;
    /**
     * Compared with < when looking for the cheapest seat, so among equal prices the earlier seat
     * wins.
     */
    private double price;

    public String getSeatName() {
        if (PatchDispatcher.getPatch(2286, 1) != null) {
            return (String) PatchDispatcher.getPatch(2286, 1).dispatch(1, new Object[0], this);
        }
        return seatName;
    }

    public void setSeatName(String seatName) {
        if (PatchDispatcher.getPatch(2286, 2) != null) {
            PatchDispatcher.getPatch(2286, 2).dispatch(2, new Object[]{seatName}, this);
        } else {
            this.seatName = seatName;
        }
    }

    public int getTicketLeft() {
        if (PatchDispatcher.getPatch(2286, 3) != null) {
            return (Integer) PatchDispatcher.getPatch(2286, 3).dispatch(3, new Object[0], this);
        }
        return ticketLeft;
    }

    public void setTicketLeft(int ticketLeft) {
        if (PatchDispatcher.getPatch(2286, 4) != null) {
            PatchDispatcher.getPatch(2286, 4).dispatch(4, new Object[]{ticketLeft}, this);
        } else {
            this.ticketLeft = ticketLeft;
        }
    }

    public double getPrice() {
        if (PatchDispatcher.getPatch(2286, 5) != null) {
            return (Double) PatchDispatcher.getPatch(2286, 5).dispatch(5, new Object[0], this);
        }
        return price;
    }

    public void setPrice(double price) {
        if (PatchDispatcher.getPatch(2286, 6) != null) {
            PatchDispatcher.getPatch(2286, 6).dispatch(6, new Object[]{price}, this);
        } else {
            this.price = price;
        }
    }
}

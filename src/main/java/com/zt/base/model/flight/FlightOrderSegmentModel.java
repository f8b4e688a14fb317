/*
 * Holds one flight segment of an order as a Serializable bean, together with the rebook records,
 * refund record, change record and per-passenger tickets that belong to it. Every accessor first
 * asks PatchDispatcher.getPatch(2176, n) for a handler. When one is returned, the call goes to its
 * dispatch method with the same index n, the arguments packed in an Object array and this as the
 * receiver, and the field access below is skipped. The two list fields are final and built once,
 * so their setters copy the caller's elements into the existing list, and their getters hand out
 * that same live list.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlightOrderSegmentModel implements Serializable {

    /**
     * A fixed serialVersionUID lets serialized instances be read back as long as later field
     * changes stay compatible.
     */
    private static final long serialVersionUID = 6816340695132763552L;

    /**
     * 飞行行程信息
     */
    private FlightSegment flightSegmentInfo;

    /**
     * 行程改签信息
     */
    private final List<FlightResignInfoModel> rebookInfos = new ArrayList<FlightResignInfoModel>(2);

    /**
     * 行程退票信息
     */
    private FlightRefundInfo refundInfo;

    /**
     * This has no default value, so getFlightChangeInfo returns null until a change record is set.
     */
    private FlightChangeInfoModel flightChangeInfo;

    public FlightSegment getFlightSegmentInfo() {
        if (PatchDispatcher.getPatch(2176, 1) != null) {
            // The dispatch result is cast to FlightSegment, so a handler that returns any other
            // type makes this getter throw ClassCastException.
            return (FlightSegment) PatchDispatcher.getPatch(2176, 1).dispatch(1, new Object[0], this);
        }
        return flightSegmentInfo;
    }

    public void setFlightSegmentInfo(FlightSegment flightSegmentInfo) {
        if (PatchDispatcher.getPatch(2176, 2) != null) {
            PatchDispatcher.getPatch(2176, 2).dispatch(2, new Object[]{flightSegmentInfo}, this);
            // Returning here leaves the field unchanged, so when a handler exists it alone decides
            // what gets stored.
            return;
        }
        this.flightSegmentInfo = flightSegmentInfo;
    }

    public List<FlightResignInfoModel> getRebookInfos() {
        if (PatchDispatcher.getPatch(2176, 3) != null) {
            // This cast is unchecked because generics are erased, so a list holding the wrong
            // element type fails only where an element is read.
            return (List<FlightResignInfoModel>) PatchDispatcher.getPatch(2176, 3).dispatch(3, new Object[0], this);
        }
        // Returns the internal list itself, so callers that add or remove entries change this
        // object directly.
        return rebookInfos;
    }

    public void setRebookInfos(List<FlightResignInfoModel> rebookInfos) {
        if (PatchDispatcher.getPatch(2176, 4) != null) {
            PatchDispatcher.getPatch(2176, 4).dispatch(4, new Object[]{rebookInfos}, this);
            return;
        }
        // Clearing first means a null argument empties the list instead of keeping old entries:
        // after setting a two-entry list and then null, the size is 0. Passing the list from
        // getRebookInfos back in also ends empty, because it is cleared before it is copied.
        this.rebookInfos.clear();
        if (rebookInfos != null) {
            // Only the element references are copied, so later edits to the caller's list do not
            // show here, while changes inside the shared elements do.
            this.rebookInfos.addAll(rebookInfos);
        }
    }

    public FlightRefundInfo getRefundInfo() {
        if (PatchDispatcher.getPatch(2176, 5) != null) {
            return (FlightRefundInfo) PatchDispatcher.getPatch(2176, 5).dispatch(5, new Object[0], this);
        }
        return refundInfo;
    }

    public void setRefundInfo(FlightRefundInfo refundInfo) {
        if (PatchDispatcher.getPatch(2176, 6) != null) {
            PatchDispatcher.getPatch(2176, 6).dispatch(6, new Object[]{refundInfo}, this);
            return;
        }
        this.refundInfo = refundInfo;
    }

    public FlightChangeInfoModel getFlightChangeInfo() {
        if (PatchDispatcher.getPatch(2176, 7) != null) {
            return (FlightChangeInfoModel) PatchDispatcher.getPatch(2176, 7).dispatch(7, new Object[0], this);
        }
        return flightChangeInfo;
    }

    public void setFlightChangeInfo(FlightChangeInfoModel flightChangeInfo) {
        if (PatchDispatcher.getPatch(2176, 8) != null) {
            PatchDispatcher.getPatch(2176, 8).dispatch(8, new Object[]{flightChangeInfo}, this);
            return;
        }
        this.flightChangeInfo = flightChangeInfo;
    }

    /**
     * The initial capacity of 3 only sizes the backing array, and the list still grows to hold any
     * number of tickets.
     */
    private final List<FlightPassengerTicketModel> passengerTicketInfos = new ArrayList<FlightPassengerTicketModel>(3);

    public void setPassengerTicketInfos(List<FlightPassengerTicketModel> passengerTicketInfos) {
        if (PatchDispatcher.getPatch(2176, 9) != null) {
            PatchDispatcher.getPatch(2176, 9).dispatch(9, new Object[]{passengerTicketInfos}, this);
            return;
        }
        // Clearing before copying gives the same rules as setRebookInfos: null empties the list,
        // and passing this object's own list back in leaves it empty.
        this.passengerTicketInfos.clear();
        if (passengerTicketInfos != null) {
            this.passengerTicketInfos.addAll(passengerTicketInfos);
        }
    }

    public List<FlightPassengerTicketModel> getPassengerTicketInfos() {
        if (PatchDispatcher.getPatch(2176, 10) != null) {
            return (List<FlightPassengerTicketModel>) PatchDispatcher.getPatch(2176, 10).dispatch(10, new Object[0], this);
        }
        // Hands out the live internal list, so any change a caller makes to it changes this
        // segment's tickets.
        return passengerTicketInfos;
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(2176, 11) != null) {
            return (String) PatchDispatcher.getPatch(2176, 11).dispatch(11, new Object[0], this);
        }
        // The fields are read directly rather than through the getters, so no dispatch runs for
        // them. Only the segment and the rebook list appear, each through its own toString, while
        // refund, change and ticket data are left out.
        return "FlightOrderSegmentModel [flightSegmentInfo=" + flightSegmentInfo + ", rebookInfos="
                + rebookInfos + "]";
    }
}

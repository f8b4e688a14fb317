/*
 * Holds one leg of a connecting itinerary as a serializable bean: its sequence number, flight
 * number and the airline's name, code and icon. Each getter and setter first checks
 * PatchDispatcher under class number 2203 with its own id from 1 to 10. When a patch is present,
 * the call goes to dispatch and the field is left alone; otherwise the field is read or written
 * directly.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 中转子航班信息
 */
public class FlightThroughSegment implements Serializable {

    /**
     * Kept fixed so that instances serialized earlier still match this class when deserialized;
     * changing it makes those forms fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0 until setSequence runs; nothing here checks that it is positive or unique
     * among legs.
     */
    private int sequence; //第n程

    private String flightNumber; //航班号

    private String airlineName; //航空公司名称

    private String airlineCode; // 航空公司代码

    private String airlineIcon;

    public int getSequence() {
        if (PatchDispatcher.getPatch(2203, 1) != null) {
            // The result is cast to Integer and unboxed, so a patch for (2203, 1) must return a
            // non-null Integer.
            return (Integer) PatchDispatcher.getPatch(2203, 1).dispatch(1, new Object[0], this);
        }
        return sequence;
    }

    public void setSequence(int sequence) {
        if (PatchDispatcher.getPatch(2203, 2) != null) {
            PatchDispatcher.getPatch(2203, 2).dispatch(2, new Object[]{new Integer(sequence)}, this);
        } else {
            this.sequence = sequence;
        }
    }

    public String getFlightNumber() {
        if (PatchDispatcher.getPatch(2203, 3) != null) {
            return (String) PatchDispatcher.getPatch(2203, 3).dispatch(3, new Object[0], this);
        }
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        if (PatchDispatcher.getPatch(2203, 4) != null) {
            PatchDispatcher.getPatch(2203, 4).dispatch(4, new Object[]{flightNumber}, this);
        } else {
            this.flightNumber = flightNumber;
        }
    }

    public String getAirlineName() {
        if (PatchDispatcher.getPatch(2203, 5) != null) {
            return (String) PatchDispatcher.getPatch(2203, 5).dispatch(5, new Object[0], this);
        }
        return airlineName;
    }

    public void setAirlineName(String airlineName) {
        if (PatchDispatcher.getPatch(2203, 6) != null) {
            PatchDispatcher.getPatch(2203, 6).dispatch(6, new Object[]{airlineName}, this);
        } else {
            this.airlineName = airlineName;
        }
    }

    public String getAirlineCode() {
        if (PatchDispatcher.getPatch(2203, 7) != null) {
            return (String) PatchDispatcher.getPatch(2203, 7).dispatch(7, new Object[0], this);
        }
        return airlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        if (PatchDispatcher.getPatch(2203, 8) != null) {
            PatchDispatcher.getPatch(2203, 8).dispatch(8, new Object[]{airlineCode}, this);
        } else {
            this.airlineCode = airlineCode;
        }
    }

    public String getAirlineIcon() {
        if (PatchDispatcher.getPatch(2203, 9) != null) {
            return (String) PatchDispatcher.getPatch(2203, 9).dispatch(9, new Object[0], this);
        }
        return airlineIcon;
    }

    public void setAirlineIcon(String airlineIcon) {
        if (PatchDispatcher.getPatch(2203, 10) != null) {
            PatchDispatcher.getPatch(2203, 10).dispatch(10, new Object[]{airlineIcon}, this);
        } else {
            this.airlineIcon = airlineIcon;
        }
    }

}

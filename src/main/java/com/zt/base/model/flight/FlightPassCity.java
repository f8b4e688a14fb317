/*
 * Describes one leg or stop point of a flight itinerary as a Serializable bean. It holds departure
 * and arrival airports, cities, terminals and times as text, flight and stop durations, the kind
 * of transit, a notice title and body, operating and carrier airline details, and a nested list of
 * the same type. Each getter and setter first looks up PatchDispatcher.getPatch(2177, n). A
 * non-null handler receives the call through dispatch(n, args, this) and the field is left
 * untouched; otherwise the field is read or written directly. Getters use the odd indexes and each
 * following setter uses the next even one, running from 1 to 52, so adding a property means
 * picking new index pairs after 52.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

public class FlightPassCity implements Serializable {
    /**
     * 经停
     */
    public static final String TRANS_TYPE_STOPOVER = "stopover";

    /**
     * 中转
     */
    public static final String TRANS_TYPE_TRAINSFER = "transfer";

    /**
     * A fixed serialVersionUID keeps serialized instances readable while field changes stay
     * compatible.
     */
    private static final long serialVersionUID = 6987298561294846002L;

    /**
     * The airport, city and terminal fields come in depart/arrive pairs and are plain strings that
     * nothing in this class checks or links together.
     */
    private String departAirportName;

    private String arriveAirportName;

    private String arriveCityName;

    private String departCityName;

    private String departTerminal;

    private String arriveTerminal;

    /**
     * Departure and arrival times are stored as raw text, and nothing here parses or validates
     * them, so their format is whatever the code that fills them uses.
     */
    private String departTime;

    private String arriveTime;

    // 飞行时间
    private String flightTime;

    // 停留时间
    private String stopTime;

    /**
     * The two TRANS_TYPE constants above are the values this class names, but setTransType stores
     * any string, including null. Comparisons are therefore written with the constant first, as in
     * TRANS_TYPE_STOPOVER.equals(getTransType()).
     */
    private String transType;

    /**
     * The notice title and content are independent fields, and either can be null while the other
     * is set.
     */
    private String notifyTitle;

    private String notifyContent;

    /**
     * Because the element type is FlightPassCity itself, an entry can hold its own legs, and those
     * legs can hold more, forming a tree of any depth.
     */
    private List<FlightPassCity> subsegments;

    /**
     * These describe the airline shown for the leg; the carrier fields further down are a separate
     * set that nothing in this class keeps in step with them.
     */
    private String airlineIcon;

    private String airlineName;

    private String flightNumber;

    private String aircraftType;

    /**
     * An int field, so it reads as 0 until setIndex is called, and a leg that was never numbered
     * cannot be told apart from one set to 0.
     */
    private int index;

    /**
     * A primitive field that starts as false; its getter is isCodeShared and its setter is
     * setIsCodeShared.
     */
    private boolean isCodeShared;

    /**
     * The carrier fields mirror the airline fields above with code, full name and flight number
     * added, and each defaults to null.
     */
    private String carrierAirlineCode;

    private String carrierAirlineIcon;

    private String carrierAirlineName;

    private String carrierAirlineFullName;

    private String carrierFlightNumber;

    /**
     * A free-text remark that is stored and returned unchanged.
     */
    private String tripRemark;

    public String getDepartAirportName() {
        if (PatchDispatcher.getPatch(2177, 1) != null) {
            // The handler's result is cast to String, so it must return a String or null, or the
            // cast throws ClassCastException; every String getter in this class follows the same
            // rule.
            return (String) PatchDispatcher.getPatch(2177, 1).dispatch(1, new Object[0], this);
        }
        return departAirportName;
    }

    public void setDepartAirportName(String departAirportName) {
        if (PatchDispatcher.getPatch(2177, 2) != null) {
            PatchDispatcher.getPatch(2177, 2).dispatch(2, new Object[]{departAirportName}, this);
            // Returning here means the assignment below runs only when no handler is registered
            // for index 2.
            return;
        }
        this.departAirportName = departAirportName;
    }

    public String getArriveAirportName() {
        if (PatchDispatcher.getPatch(2177, 3) != null) {
            return (String) PatchDispatcher.getPatch(2177, 3).dispatch(3, new Object[0], this);
        }
        return arriveAirportName;
    }

    public void setArriveAirportName(String arriveAirportName) {
        if (PatchDispatcher.getPatch(2177, 4) != null) {
            PatchDispatcher.getPatch(2177, 4).dispatch(4, new Object[]{arriveAirportName}, this);
            return;
        }
        this.arriveAirportName = arriveAirportName;
    }

    public String getArriveCityName() {
        if (PatchDispatcher.getPatch(2177, 5) != null) {
            return (String) PatchDispatcher.getPatch(2177, 5).dispatch(5, new Object[0], this);
        }
        return arriveCityName;
    }

    public void setArriveCityName(String arriveCityName) {
        if (PatchDispatcher.getPatch(2177, 6) != null) {
            PatchDispatcher.getPatch(2177, 6).dispatch(6, new Object[]{arriveCityName}, this);
            return;
        }
        this.arriveCityName = arriveCityName;
    }

    public String getDepartCityName() {
        if (PatchDispatcher.getPatch(2177, 7) != null) {
            return (String) PatchDispatcher.getPatch(2177, 7).dispatch(7, new Object[0], this);
        }
        return departCityName;
    }

    public void setDepartCityName(String departCityName) {
        if (PatchDispatcher.getPatch(2177, 8) != null) {
            PatchDispatcher.getPatch(2177, 8).dispatch(8, new Object[]{departCityName}, this);
            return;
        }
        this.departCityName = departCityName;
    }

    public String getDepartTerminal() {
        if (PatchDispatcher.getPatch(2177, 9) != null) {
            return (String) PatchDispatcher.getPatch(2177, 9).dispatch(9, new Object[0], this);
        }
        return departTerminal;
    }

    public void setDepartTerminal(String departTerminal) {
        if (PatchDispatcher.getPatch(2177, 10) != null) {
            PatchDispatcher.getPatch(2177, 10).dispatch(10, new Object[]{departTerminal}, this);
            return;
        }
        this.departTerminal = departTerminal;
    }

    public String getArriveTerminal() {
        if (PatchDispatcher.getPatch(2177, 11) != null) {
            return (String) PatchDispatcher.getPatch(2177, 11).dispatch(11, new Object[0], this);
        }
        return arriveTerminal;
    }

    public void setArriveTerminal(String arriveTerminal) {
        if (PatchDispatcher.getPatch(2177, 12) != null) {
            PatchDispatcher.getPatch(2177, 12).dispatch(12, new Object[]{arriveTerminal}, this);
            return;
        }
        this.arriveTerminal = arriveTerminal;
    }

    public String getDepartTime() {
        if (PatchDispatcher.getPatch(2177, 13) != null) {
            return (String) PatchDispatcher.getPatch(2177, 13).dispatch(13, new Object[0], this);
        }
        return departTime;
    }

    public void setDepartTime(String departTime) {
        if (PatchDispatcher.getPatch(2177, 14) != null) {
            PatchDispatcher.getPatch(2177, 14).dispatch(14, new Object[]{departTime}, this);
            return;
        }
        this.departTime = departTime;
    }

    public String getArriveTime() {
        if (PatchDispatcher.getPatch(2177, 15) != null) {
            return (String) PatchDispatcher.getPatch(2177, 15).dispatch(15, new Object[0], this);
        }
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        if (PatchDispatcher.getPatch(2177, 16) != null) {
            PatchDispatcher.getPatch(2177, 16).dispatch(16, new Object[]{arriveTime}, this);
            return;
        }
        this.arriveTime = arriveTime;
    }

    public String getFlightTime() {
        if (PatchDispatcher.getPatch(2177, 17) != null) {
            return (String) PatchDispatcher.getPatch(2177, 17).dispatch(17, new Object[0], this);
        }
        return flightTime;
    }

    public void setFlightTime(String flightTime) {
        if (PatchDispatcher.getPatch(2177, 18) != null) {
            PatchDispatcher.getPatch(2177, 18).dispatch(18, new Object[]{flightTime}, this);
            return;
        }
        this.flightTime = flightTime;
    }

    public String getStopTime() {
        if (PatchDispatcher.getPatch(2177, 19) != null) {
            return (String) PatchDispatcher.getPatch(2177, 19).dispatch(19, new Object[0], this);
        }
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        if (PatchDispatcher.getPatch(2177, 20) != null) {
            PatchDispatcher.getPatch(2177, 20).dispatch(20, new Object[]{stopTime}, this);
            return;
        }
        this.stopTime = stopTime;
    }

    public String getTransType() {
        if (PatchDispatcher.getPatch(2177, 21) != null) {
            return (String) PatchDispatcher.getPatch(2177, 21).dispatch(21, new Object[0], this);
        }
        return transType;
    }

    public void setTransType(String transType) {
        if (PatchDispatcher.getPatch(2177, 22) != null) {
            PatchDispatcher.getPatch(2177, 22).dispatch(22, new Object[]{transType}, this);
            return;
        }
        this.transType = transType;
    }

    public String getNotifyTitle() {
        if (PatchDispatcher.getPatch(2177, 23) != null) {
            return (String) PatchDispatcher.getPatch(2177, 23).dispatch(23, new Object[0], this);
        }
        return notifyTitle;
    }

    public void setNotifyTitle(String notifyTitle) {
        if (PatchDispatcher.getPatch(2177, 24) != null) {
            PatchDispatcher.getPatch(2177, 24).dispatch(24, new Object[]{notifyTitle}, this);
            return;
        }
        this.notifyTitle = notifyTitle;
    }

    public String getNotifyContent() {
        if (PatchDispatcher.getPatch(2177, 25) != null) {
            return (String) PatchDispatcher.getPatch(2177, 25).dispatch(25, new Object[0], this);
        }
        return notifyContent;
    }

    public void setNotifyContent(String notifyContent) {
        if (PatchDispatcher.getPatch(2177, 26) != null) {
            PatchDispatcher.getPatch(2177, 26).dispatch(26, new Object[]{notifyContent}, this);
            return;
        }
        this.notifyContent = notifyContent;
    }

    public List<FlightPassCity> getSubsegments() {
        if (PatchDispatcher.getPatch(2177, 27) != null) {
            // The list cast is unchecked at runtime, so a handler returning a list of another
            // element type fails only when an element is read.
            return (List<FlightPassCity>) PatchDispatcher.getPatch(2177, 27).dispatch(27, new Object[0], this);
        }
        return subsegments;
    }

    public void setSubsegments(List<FlightPassCity> subsegments) {
        if (PatchDispatcher.getPatch(2177, 28) != null) {
            PatchDispatcher.getPatch(2177, 28).dispatch(28, new Object[]{subsegments}, this);
            return;
        }
        // The caller's list is stored by reference without copying, so later edits to that list
        // show through getSubsegments.
        this.subsegments = subsegments;
    }

    public String getAirlineIcon() {
        if (PatchDispatcher.getPatch(2177, 29) != null) {
            return (String) PatchDispatcher.getPatch(2177, 29).dispatch(29, new Object[0], this);
        }
        return airlineIcon;
    }

    public void setAirlineIcon(String airlineIcon) {
        if (PatchDispatcher.getPatch(2177, 30) != null) {
            PatchDispatcher.getPatch(2177, 30).dispatch(30, new Object[]{airlineIcon}, this);
            return;
        }
        this.airlineIcon = airlineIcon;
    }

    public String getAirlineName() {
        if (PatchDispatcher.getPatch(2177, 31) != null) {
            return (String) PatchDispatcher.getPatch(2177, 31).dispatch(31, new Object[0], this);
        }
        return airlineName;
    }

    public void setAirlineName(String airlineName) {
        if (PatchDispatcher.getPatch(2177, 32) != null) {
            PatchDispatcher.getPatch(2177, 32).dispatch(32, new Object[]{airlineName}, this);
            return;
        }
        this.airlineName = airlineName;
    }

    public String getFlightNumber() {
        if (PatchDispatcher.getPatch(2177, 33) != null) {
            return (String) PatchDispatcher.getPatch(2177, 33).dispatch(33, new Object[0], this);
        }
        // A null flight number comes back as an empty string, so callers can call String methods
        // on the result without a null check; a value supplied by a handler is returned as is and
        // may still be null.
        return flightNumber == null ? "" : flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        if (PatchDispatcher.getPatch(2177, 34) != null) {
            PatchDispatcher.getPatch(2177, 34).dispatch(34, new Object[]{flightNumber}, this);
            return;
        }
        // Null is stored as given; only the getter turns it into an empty string.
        this.flightNumber = flightNumber;
    }

    public String getAircraftType() {
        if (PatchDispatcher.getPatch(2177, 35) != null) {
            return (String) PatchDispatcher.getPatch(2177, 35).dispatch(35, new Object[0], this);
        }
        return aircraftType;
    }

    public void setAircraftType(String aircraftType) {
        if (PatchDispatcher.getPatch(2177, 36) != null) {
            PatchDispatcher.getPatch(2177, 36).dispatch(36, new Object[]{aircraftType}, this);
            return;
        }
        this.aircraftType = aircraftType;
    }

    public int getIndex() {
        if (PatchDispatcher.getPatch(2177, 37) != null) {
            // The handler's Object result is unboxed to int through Integer, so a null result
            // throws NullPointerException and a non-Integer result throws ClassCastException.
            return (int) PatchDispatcher.getPatch(2177, 37).dispatch(37, new Object[0], this);
        }
        return index;
    }

    public void setIndex(int index) {
        if (PatchDispatcher.getPatch(2177, 38) != null) {
            // The int argument is autoboxed to an Integer in the argument array, so the handler
            // for index 38 receives an Integer.
            PatchDispatcher.getPatch(2177, 38).dispatch(38, new Object[]{index}, this);
            return;
        }
        this.index = index;
    }

    public boolean isCodeShared() {
        if (PatchDispatcher.getPatch(2177, 39) != null) {
            // The handler's result is unboxed through Boolean, so it must return a non-null
            // Boolean.
            return (boolean) PatchDispatcher.getPatch(2177, 39).dispatch(39, new Object[0], this);
        }
        return isCodeShared;
    }

    public void setIsCodeShared(boolean isCodeShared) {
        if (PatchDispatcher.getPatch(2177, 40) != null) {
            // The flag is passed as a Byte holding 1 for true and 0 for false, not as a Boolean,
            // so the handler for index 40 reads a Byte. For example, setIsCodeShared(true) sends
            // Byte 1.
            PatchDispatcher.getPatch(2177, 40).dispatch(40, new Object[]{new Byte(isCodeShared ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isCodeShared = isCodeShared;
    }

    public String getCarrierAirlineCode() {
        if (PatchDispatcher.getPatch(2177, 41) != null) {
            return (String) PatchDispatcher.getPatch(2177, 41).dispatch(41, new Object[0], this);
        }
        return carrierAirlineCode;
    }

    public void setCarrierAirlineCode(String carrierAirlineCode) {
        if (PatchDispatcher.getPatch(2177, 42) != null) {
            PatchDispatcher.getPatch(2177, 42).dispatch(42, new Object[]{carrierAirlineCode}, this);
            return;
        }
        this.carrierAirlineCode = carrierAirlineCode;
    }

    public String getCarrierAirlineIcon() {
        if (PatchDispatcher.getPatch(2177, 43) != null) {
            return (String) PatchDispatcher.getPatch(2177, 43).dispatch(43, new Object[0], this);
        }
        return carrierAirlineIcon;
    }

    public void setCarrierAirlineIcon(String carrierAirlineIcon) {
        if (PatchDispatcher.getPatch(2177, 44) != null) {
            PatchDispatcher.getPatch(2177, 44).dispatch(44, new Object[]{carrierAirlineIcon}, this);
            return;
        }
        this.carrierAirlineIcon = carrierAirlineIcon;
    }

    public String getCarrierAirlineName() {
        if (PatchDispatcher.getPatch(2177, 45) != null) {
            return (String) PatchDispatcher.getPatch(2177, 45).dispatch(45, new Object[0], this);
        }
        return carrierAirlineName;
    }

    public void setCarrierAirlineName(String carrierAirlineName) {
        if (PatchDispatcher.getPatch(2177, 46) != null) {
            PatchDispatcher.getPatch(2177, 46).dispatch(46, new Object[]{carrierAirlineName}, this);
            return;
        }
        this.carrierAirlineName = carrierAirlineName;
    }

    public String getCarrierAirlineFullName() {
        if (PatchDispatcher.getPatch(2177, 47) != null) {
            return (String) PatchDispatcher.getPatch(2177, 47).dispatch(47, new Object[0], this);
        }
        return carrierAirlineFullName;
    }

    public void setCarrierAirlineFullName(String carrierAirlineFullName) {
        if (PatchDispatcher.getPatch(2177, 48) != null) {
            PatchDispatcher.getPatch(2177, 48).dispatch(48, new Object[]{carrierAirlineFullName}, this);
            return;
        }
        this.carrierAirlineFullName = carrierAirlineFullName;
    }

    public String getCarrierFlightNumber() {
        if (PatchDispatcher.getPatch(2177, 49) != null) {
            return (String) PatchDispatcher.getPatch(2177, 49).dispatch(49, new Object[0], this);
        }
        // Unlike getFlightNumber, this returns null when the carrier flight number was never set.
        return carrierFlightNumber;
    }

    public void setCarrierFlightNumber(String carrierFlightNumber) {
        if (PatchDispatcher.getPatch(2177, 50) != null) {
            PatchDispatcher.getPatch(2177, 50).dispatch(50, new Object[]{carrierFlightNumber}, this);
            return;
        }
        this.carrierFlightNumber = carrierFlightNumber;
    }

    public String getTripRemark() {
        if (PatchDispatcher.getPatch(2177, 51) != null) {
            return (String) PatchDispatcher.getPatch(2177, 51).dispatch(51, new Object[0], this);
        }
        return tripRemark;
    }

    public void setTripRemark(String tripRemark) {
        if (PatchDispatcher.getPatch(2177, 52) != null) {
            PatchDispatcher.getPatch(2177, 52).dispatch(52, new Object[]{tripRemark}, this);
            return;
        }
        this.tripRemark = tripRemark;
    }
}

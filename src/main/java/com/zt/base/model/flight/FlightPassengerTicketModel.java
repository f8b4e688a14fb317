/*
 * Holds one passenger's ticket on a flight segment: passenger name, ticket number, a status code
 * with its display name, passenger type, and a passport type and code. From the status code alone
 * it decides whether the ticket still counts as not used. Status codes are strings that are
 * compared with equals against the six TICKET_STATUS constants. ticketStatusName is stored on its
 * own and is never derived from the code here. Every method first asks
 * PatchDispatcher.getPatch(2178, n), and when a handler exists it forwards the call through
 * dispatch with index n instead of touching the fields.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class FlightPassengerTicketModel implements Serializable {

    /**
     * 待使用
     */
    public static final String TICKET_STATUS_TO_BE_USED = "1";

    /**
     * 已使用
     */
    public static final String TICKET_STATUS_USED = "2";

    /**
     * 退票中
     */
    public static final String TICKET_STATUS_REFUNDING = "101";

    /**
     * 已退票
     */
    public static final String TICKET_STATUS_REFUNDED = "102";

    /**
     * 改签中
     */
    public static final String TICKET_STATUS_RESIGNING = "103";

    /**
     * 已改签
     */
    public static final String TICKET_STATUS_RESIGNED = "104";

    /**
     * A fixed serialVersionUID keeps serialized tickets readable across compatible field changes.
     */
    private static final long serialVersionUID = -3943620615497186411L;

    private String passengerName;

    private String ticketNumber;

    /**
     * Holds one of the TICKET_STATUS codes as text, though the setter accepts any string, and
     * ticketNotUsed reads only this field.
     */
    private String ticketStatus;

    /**
     * Display text for the status, kept separately, so changing ticketStatus does not update it.
     */
    private String ticketStatusName;

    private String passengerType;

    private String passportType;

    private String passportCode;

    /**
     * Returns true for codes "1" (to be used), "103" (resigning) and "104" (resigned), and false
     * for "2", "101", "102", unknown codes and null. For example, a ticket at "103" is still
     * counted as not used, while one at "102" is not. Calling equals on the constants means a null
     * ticketStatus gives false instead of throwing.
     */
    public boolean ticketNotUsed() {
        if (PatchDispatcher.getPatch(2178, 1) != null) {
            // The dispatch result is unboxed through Boolean, so a handler must return a non-null
            // Boolean.
            return (boolean) PatchDispatcher.getPatch(2178, 1).dispatch(1, new Object[0], this);
        }
        return TICKET_STATUS_TO_BE_USED.equals(ticketStatus) || TICKET_STATUS_RESIGNING.equals(ticketStatus) || TICKET_STATUS_RESIGNED.equals(ticketStatus);
    }

    public String getPassengerName() {
        if (PatchDispatcher.getPatch(2178, 2) != null) {
            return (String) PatchDispatcher.getPatch(2178, 2).dispatch(2, new Object[0], this);
        }
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        if (PatchDispatcher.getPatch(2178, 3) != null) {
            PatchDispatcher.getPatch(2178, 3).dispatch(3, new Object[]{passengerName}, this);
            return;
        }
        this.passengerName = passengerName;
    }

    public String getTicketNumber() {
        if (PatchDispatcher.getPatch(2178, 4) != null) {
            return (String) PatchDispatcher.getPatch(2178, 4).dispatch(4, new Object[0], this);
        }
        return ticketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        if (PatchDispatcher.getPatch(2178, 5) != null) {
            PatchDispatcher.getPatch(2178, 5).dispatch(5, new Object[]{ticketNumber}, this);
            return;
        }
        this.ticketNumber = ticketNumber;
    }

    public String getTicketStatus() {
        if (PatchDispatcher.getPatch(2178, 6) != null) {
            return (String) PatchDispatcher.getPatch(2178, 6).dispatch(6, new Object[0], this);
        }
        return ticketStatus;
    }

    public void setTicketStatus(String ticketStatus) {
        if (PatchDispatcher.getPatch(2178, 7) != null) {
            PatchDispatcher.getPatch(2178, 7).dispatch(7, new Object[]{ticketStatus}, this);
            return;
        }
        // No check against the TICKET_STATUS constants is made, so an unknown code is stored and
        // simply makes ticketNotUsed return false.
        this.ticketStatus = ticketStatus;
    }

    public String getTicketStatusName() {
        if (PatchDispatcher.getPatch(2178, 8) != null) {
            return (String) PatchDispatcher.getPatch(2178, 8).dispatch(8, new Object[0], this);
        }
        return ticketStatusName;
    }

    public void setTicketStatusName(String ticketStatusName) {
        if (PatchDispatcher.getPatch(2178, 9) != null) {
            PatchDispatcher.getPatch(2178, 9).dispatch(9, new Object[]{ticketStatusName}, this);
            return;
        }
        this.ticketStatusName = ticketStatusName;
    }

    public String getPassengerType() {
        if (PatchDispatcher.getPatch(2178, 10) != null) {
            return (String) PatchDispatcher.getPatch(2178, 10).dispatch(10, new Object[0], this);
        }
        return passengerType;
    }

    public void setPassengerType(String passengerType) {
        if (PatchDispatcher.getPatch(2178, 11) != null) {
            PatchDispatcher.getPatch(2178, 11).dispatch(11, new Object[]{passengerType}, this);
            return;
        }
        this.passengerType = passengerType;
    }

    public String getPassportType() {
        if (PatchDispatcher.getPatch(2178, 12) != null) {
            return (String) PatchDispatcher.getPatch(2178, 12).dispatch(12, new Object[0], this);
        }
        return passportType;
    }

    public void setPassportType(String passportType) {
        if (PatchDispatcher.getPatch(2178, 13) != null) {
            PatchDispatcher.getPatch(2178, 13).dispatch(13, new Object[]{passportType}, this);
            return;
        }
        this.passportType = passportType;
    }

    public String getPassportCode() {
        if (PatchDispatcher.getPatch(2178, 14) != null) {
            return (String) PatchDispatcher.getPatch(2178, 14).dispatch(14, new Object[0], this);
        }
        return passportCode;
    }

    /**
     * The passport code is stored exactly as passed in, and no format check is made.
     */
    public void setPassportCode(String passportCode) {
        if (PatchDispatcher.getPatch(2178, 15) != null) {
            PatchDispatcher.getPatch(2178, 15).dispatch(15, new Object[]{passportCode}, this);
            return;
        }
        this.passportCode = passportCode;
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(2178, 16) != null) {
            return (String) PatchDispatcher.getPatch(2178, 16).dispatch(16, new Object[0], this);
        }
        // Reads the fields directly and includes only name, ticket number, status code and status
        // name, so passenger type and passport fields do not appear in the output.
        return "ElectronicTicketNumberItem [passengerName=" + passengerName + ", ticketNumber="
                + ticketNumber + ", ticketStatus=" + ticketStatus + ", ticketStatusName="
                + ticketStatusName + "]";
    }
}

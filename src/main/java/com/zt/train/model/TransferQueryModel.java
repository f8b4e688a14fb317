/*
 * Holds the criteria for a journey search with a change of trains: the two end stations with their
 * codes, the date, ticket and train-type filters, a minutes window for the change, time windows
 * for departure and arrival, and a sort choice. Values go in and out through paired accessors, and
 * onExchanged swaps the two ends in place. No field is validated, so empty strings, reversed
 * windows or negative minutes are kept exactly as given. Unlike the other models here, the class
 * does not implement Serializable.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class TransferQueryModel {

    /**
     * Station names are swapped together with DepartureCode and ArrivalCode by onExchanged, so
     * each name stays paired with its own code.
     */
    private String DepartureStation;
    private String ArrivalStation;

    /**
     * The date is kept as a plain string; this class neither parses it nor checks its format.
     */
    private String DepartureDate;

    /**
     * Primitive fields start at false or 0 until a setter runs, so a fresh instance reports no
     * ticket filter and a change window of 0 to 0 minutes.
     */
    private boolean HasTicket;
    private String TrainType;
    /**
     * The lower and upper bounds of the change window are in minutes; nothing here checks that the
     * minimum is at most the maximum or that either is non-negative.
     */
    private int MinTransferMinutes;
    private int MaxTransferMinutes;
    /**
     * Start and end bounds of the departure and arrival windows are stored as strings, with no
     * parsing and no check that a start comes before its end.
     */
    private String DepartureStartTime;
    private String DepartureEndTime;
    private String ArrivalStartTime;
    private String ArrivalEndTime;
    /**
     * Defaults to false until set, like HasTicket.
     */
    private boolean TransferInSameStation;
    /**
     * 中转站名
     */
    private String TransferStation;
    /**
     * 换乘模式
     */
    private String TransferType;
    /**
     * The sort choice is an opaque string, stored and returned unchanged.
     */
    private String SortType;

    /**
     * Station codes are swapped along with the station names by onExchanged, so a name and its
     * code never end up on different sides.
     */
    private String DepartureCode;
    private String ArrivalCode;


    public String getDepartureStation() {
        // Every accessor follows this shape: the first argument is shared by all methods of the
        // class, and the second equals the index passed to dispatch. When a handler is found the
        // field is left untouched.
        if (PatchDispatcher.getPatch(6180, 1) != null) {
            return (String) PatchDispatcher.getPatch(6180, 1).dispatch(1, new Object[0], this);
        }
        return DepartureStation;
    }

    public void setDepartureStation(String departureStation) {
        if (PatchDispatcher.getPatch(6180, 2) != null) {
            PatchDispatcher.getPatch(6180, 2).dispatch(2, new Object[]{departureStation}, this);
        } else {
            DepartureStation = departureStation;
        }
    }

    public String getArrivalStation() {
        if (PatchDispatcher.getPatch(6180, 3) != null) {
            return (String) PatchDispatcher.getPatch(6180, 3).dispatch(3, new Object[0], this);
        }
        return ArrivalStation;
    }

    public void setArrivalStation(String arrivalStation) {
        if (PatchDispatcher.getPatch(6180, 4) != null) {
            PatchDispatcher.getPatch(6180, 4).dispatch(4, new Object[]{arrivalStation}, this);
        } else {
            ArrivalStation = arrivalStation;
        }
    }

    public String getDepartureDate() {
        if (PatchDispatcher.getPatch(6180, 5) != null) {
            return (String) PatchDispatcher.getPatch(6180, 5).dispatch(5, new Object[0], this);
        }
        return DepartureDate;
    }

    public void setDepartureDate(String departureDate) {
        if (PatchDispatcher.getPatch(6180, 6) != null) {
            PatchDispatcher.getPatch(6180, 6).dispatch(6, new Object[]{departureDate}, this);
        } else {
            DepartureDate = departureDate;
        }
    }

    public String getTransferStation() {
        if (PatchDispatcher.getPatch(6180, 7) != null) {
            return (String) PatchDispatcher.getPatch(6180, 7).dispatch(7, new Object[0], this);
        }
        return TransferStation;
    }

    public void setTransferStation(String transferStation) {
        if (PatchDispatcher.getPatch(6180, 8) != null) {
            PatchDispatcher.getPatch(6180, 8).dispatch(8, new Object[]{transferStation}, this);
        } else {
            TransferStation = transferStation;
        }
    }

    public String getTransferType() {
        if (PatchDispatcher.getPatch(6180, 9) != null) {
            return (String) PatchDispatcher.getPatch(6180, 9).dispatch(9, new Object[0], this);
        }
        return TransferType;
    }

    public void setTransferType(String transferType) {
        if (PatchDispatcher.getPatch(6180, 10) != null) {
            PatchDispatcher.getPatch(6180, 10).dispatch(10, new Object[]{transferType}, this);
        } else {
            TransferType = transferType;
        }
    }

    public boolean isHasTicket() {
        if (PatchDispatcher.getPatch(6180, 11) != null) {
            // The cast from Object unboxes a Boolean, so a handler that returns null makes this
            // throw NullPointerException, and one that returns another type makes it throw
            // ClassCastException.
            return (boolean) PatchDispatcher.getPatch(6180, 11).dispatch(11, new Object[0], this);
        }
        return HasTicket;
    }

    public void setHasTicket(boolean hasTicket) {
        if (PatchDispatcher.getPatch(6180, 12) != null) {
            // The flag reaches the handler as a Byte rather than a Boolean: setHasTicket(true)
            // passes Byte 1 and setHasTicket(false) passes Byte 0, so a handler has to read the
            // argument as a Byte.
            PatchDispatcher.getPatch(6180, 12).dispatch(12, new Object[]{new Byte(hasTicket ? (byte) 1 : (byte) 0)}, this);
        } else {
            HasTicket = hasTicket;
        }
    }

    public int getMinTransferMinutes() {
        if (PatchDispatcher.getPatch(6180, 13) != null) {
            // Unboxes the handler's result as an Integer; a null result throws
            // NullPointerException instead of yielding 0.
            return (int) PatchDispatcher.getPatch(6180, 13).dispatch(13, new Object[0], this);
        }
        return MinTransferMinutes;
    }

    public void setMinTransferMinutes(int minTransferMinutes) {
        if (PatchDispatcher.getPatch(6180, 14) != null) {
            // The int is autoboxed to an Integer for the argument array, unlike the boolean
            // setters, which send a Byte.
            PatchDispatcher.getPatch(6180, 14).dispatch(14, new Object[]{minTransferMinutes}, this);
        } else {
            MinTransferMinutes = minTransferMinutes;
        }
    }

    public int getMaxTransferMinutes() {
        if (PatchDispatcher.getPatch(6180, 15) != null) {
            // Same unboxing as getMinTransferMinutes: the handler must return a non-null Integer.
            return (int) PatchDispatcher.getPatch(6180, 15).dispatch(15, new Object[0], this);
        }
        return MaxTransferMinutes;
    }

    public void setMaxTransferMinutes(int maxTransferMinutes) {
        if (PatchDispatcher.getPatch(6180, 16) != null) {
            PatchDispatcher.getPatch(6180, 16).dispatch(16, new Object[]{maxTransferMinutes}, this);
        } else {
            MaxTransferMinutes = maxTransferMinutes;
        }
    }

    public String getDepartureStartTime() {
        if (PatchDispatcher.getPatch(6180, 17) != null) {
            return (String) PatchDispatcher.getPatch(6180, 17).dispatch(17, new Object[0], this);
        }
        return DepartureStartTime;
    }

    public void setDepartureStartTime(String departureStartTime) {
        if (PatchDispatcher.getPatch(6180, 18) != null) {
            PatchDispatcher.getPatch(6180, 18).dispatch(18, new Object[]{departureStartTime}, this);
        } else {
            DepartureStartTime = departureStartTime;
        }
    }

    public String getDepartureEndTime() {
        if (PatchDispatcher.getPatch(6180, 19) != null) {
            return (String) PatchDispatcher.getPatch(6180, 19).dispatch(19, new Object[0], this);
        }
        return DepartureEndTime;
    }

    public void setDepartureEndTime(String departureEndTime) {
        if (PatchDispatcher.getPatch(6180, 20) != null) {
            PatchDispatcher.getPatch(6180, 20).dispatch(20, new Object[]{departureEndTime}, this);
        } else {
            DepartureEndTime = departureEndTime;
        }
    }

    public String getArrivalStartTime() {
        if (PatchDispatcher.getPatch(6180, 21) != null) {
            return (String) PatchDispatcher.getPatch(6180, 21).dispatch(21, new Object[0], this);
        }
        return ArrivalStartTime;
    }

    public void setArrivalStartTime(String arrivalStartTime) {
        if (PatchDispatcher.getPatch(6180, 22) != null) {
            PatchDispatcher.getPatch(6180, 22).dispatch(22, new Object[]{arrivalStartTime}, this);
        } else {
            ArrivalStartTime = arrivalStartTime;
        }
    }

    public String getArrivalEndTime() {
        if (PatchDispatcher.getPatch(6180, 23) != null) {
            return (String) PatchDispatcher.getPatch(6180, 23).dispatch(23, new Object[0], this);
        }
        return ArrivalEndTime;
    }

    public void setArrivalEndTime(String arrivalEndTime) {
        if (PatchDispatcher.getPatch(6180, 24) != null) {
            PatchDispatcher.getPatch(6180, 24).dispatch(24, new Object[]{arrivalEndTime}, this);
        } else {
            ArrivalEndTime = arrivalEndTime;
        }
    }

    public boolean isTransferInSameStation() {
        if (PatchDispatcher.getPatch(6180, 25) != null) {
            return (boolean) PatchDispatcher.getPatch(6180, 25).dispatch(25, new Object[0], this);
        }
        return TransferInSameStation;
    }

    public void setTransferInSameStation(boolean transferInSameStation) {
        if (PatchDispatcher.getPatch(6180, 26) != null) {
            // Uses the same Byte encoding as setHasTicket, so true is sent as 1 and false as 0.
            PatchDispatcher.getPatch(6180, 26).dispatch(26, new Object[]{new Byte(transferInSameStation ? (byte) 1 : (byte) 0)}, this);
        } else {
            TransferInSameStation = transferInSameStation;
        }
    }

    public String getTrainType() {
        if (PatchDispatcher.getPatch(6180, 27) != null) {
            return (String) PatchDispatcher.getPatch(6180, 27).dispatch(27, new Object[0], this);
        }
        return TrainType;
    }

    public void setTrainType(String trainType) {
        if (PatchDispatcher.getPatch(6180, 28) != null) {
            PatchDispatcher.getPatch(6180, 28).dispatch(28, new Object[]{trainType}, this);
        } else {
            TrainType = trainType;
        }
    }

    public String getSortType() {
        if (PatchDispatcher.getPatch(6180, 29) != null) {
            return (String) PatchDispatcher.getPatch(6180, 29).dispatch(29, new Object[0], this);
        }
        return SortType;
    }

    public void setSortType(String sortType) {
        if (PatchDispatcher.getPatch(6180, 30) != null) {
            PatchDispatcher.getPatch(6180, 30).dispatch(30, new Object[]{sortType}, this);
        } else {
            SortType = sortType;
        }
    }

    public String getDepartureCode() {
        if (PatchDispatcher.getPatch(6180, 31) != null) {
            return (String) PatchDispatcher.getPatch(6180, 31).dispatch(31, new Object[0], this);
        }
        return DepartureCode;
    }

    public void setDepartureCode(String departureCode) {
        if (PatchDispatcher.getPatch(6180, 32) != null) {
            PatchDispatcher.getPatch(6180, 32).dispatch(32, new Object[]{departureCode}, this);
        } else {
            DepartureCode = departureCode;
        }
    }

    public String getArrivalCode() {
        if (PatchDispatcher.getPatch(6180, 33) != null) {
            return (String) PatchDispatcher.getPatch(6180, 33).dispatch(33, new Object[0], this);
        }
        return ArrivalCode;
    }

    public void setArrivalCode(String arrivalCode) {
        if (PatchDispatcher.getPatch(6180, 34) != null) {
            PatchDispatcher.getPatch(6180, 34).dispatch(34, new Object[]{arrivalCode}, this);
        } else {
            ArrivalCode = arrivalCode;
        }
    }

    /**
     * Turns the query around by swapping the departure and arrival ends, moving names and codes
     * together. The date, the time windows, the change window and the other filters are left as
     * they were, so DepartureStartTime and DepartureEndTime still bound the new departure end.
     */
    public void onExchanged() {
        if (PatchDispatcher.getPatch(6180, 35) != null) {
            PatchDispatcher.getPatch(6180, 35).dispatch(35, new Object[0], this);
            // The early return keeps the swap below from also running after a handler has taken
            // the call.
            return;
        }
        // Saves the departure pair before it is overwritten. For example, departure station A with
        // code a and arrival station B with code b become departure B/b and arrival A/a, and a
        // second call restores A/a to B/b.
        String temp = DepartureStation;
        String tempCode = DepartureCode;
        // The fields are assigned directly rather than through the setters, so handlers registered
        // for the setters are not invoked during the swap.
        DepartureStation = ArrivalStation;
        DepartureCode = ArrivalCode;
        ArrivalStation = temp;
        ArrivalCode = tempCode;
    }
}

/*
 * Holds one flight segment: departure and arrival airport codes and names, city codes and names,
 * terminals and times, all as strings, plus an int segment index. Every getter and setter first
 * asks PatchDispatcher for a patch under 2252 and its own method number and hands the call to it
 * when found; otherwise it reads or assigns the field. clone returns a field-by-field copy.
 * Because every field is a String or an int, the copy shares only immutable values with the
 * original. FlightInfoModel.clone uses it to copy each segment.
 */
package com.zt.base.model.train;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 转签航班段模型
 */
public class FlightSegmentInfo implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    private String departureAirportCode; // 起飞机场三字码
    private String departureTime; // 起飞时间
    private int segmentIndex; // 航段序号
    private String departureCityCode; // 出发机场城市Code
    private String departureCityName; // 出发机场城市名
    private String departureAirportName; // 出发机场名称
    private String departureTerminal; // 出发航站楼
    private String arrivalTime; // 结束时间
    private String arrivalCityCode; // 到达机场城市Code
    private String arrivalCityName; // 到达机场城市名称
    private String arrivalAirportCode; // 结束机场三字码
    private String arrivalAirportName; // 到达机场名称
    private String arrivalTerminal; // 到达航站楼

    /**
     * Method numbers follow field order, odd for each getter and even for its setter, from 1 to
     * 26, with clone at 27. getPatch is looked up twice per call.
     */
    public String getDepartureAirportCode() {
        if (PatchDispatcher.getPatch(2252, 1) != null) {
            // A patch's result is cast to String, so any other type throws ClassCastException.
            return (String) PatchDispatcher.getPatch(2252, 1).dispatch(1, new Object[0], this);
        }
        return departureAirportCode;
    }

    public void setDepartureAirportCode(String departureAirportCode) {
        if (PatchDispatcher.getPatch(2252, 2) != null) {
            PatchDispatcher.getPatch(2252, 2).dispatch(2, new Object[]{departureAirportCode}, this);
        } else {
            // Setters store the argument as given, and null is accepted.
            this.departureAirportCode = departureAirportCode;
        }
    }

    /**
     * Times are kept as received. Nothing here parses them, checks their format, or checks that
     * arrival follows departure.
     */
    public String getDepartureTime() {
        if (PatchDispatcher.getPatch(2252, 3) != null) {
            return (String) PatchDispatcher.getPatch(2252, 3).dispatch(3, new Object[0], this);
        }
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        if (PatchDispatcher.getPatch(2252, 4) != null) {
            PatchDispatcher.getPatch(2252, 4).dispatch(4, new Object[]{departureTime}, this);
        } else {
            this.departureTime = departureTime;
        }
    }

    /**
     * FlightListSelectModel.convertModel picks first and last segments by list position and never
     * reads this index, so the two can disagree without any effect there.
     */
    public int getSegmentIndex() {
        if (PatchDispatcher.getPatch(2252, 5) != null) {
            // The (int) cast unboxes an Integer, so a patch returning null throws
            // NullPointerException.
            return (int) PatchDispatcher.getPatch(2252, 5).dispatch(5, new Object[0], this);
        }
        return segmentIndex;
    }

    public void setSegmentIndex(int segmentIndex) {
        if (PatchDispatcher.getPatch(2252, 6) != null) {
            // Boxed into an Integer because dispatch takes an Object array.
            PatchDispatcher.getPatch(2252, 6).dispatch(6, new Object[]{new Integer(segmentIndex)}, this);
        } else {
            this.segmentIndex = segmentIndex;
        }
    }

    /**
     * convertModel copies this and the other departure getters from the first segment of an
     * option.
     */
    public String getDepartureCityCode() {
        if (PatchDispatcher.getPatch(2252, 7) != null) {
            return (String) PatchDispatcher.getPatch(2252, 7).dispatch(7, new Object[0], this);
        }
        return departureCityCode;
    }

    public void setDepartureCityCode(String departureCityCode) {
        if (PatchDispatcher.getPatch(2252, 8) != null) {
            PatchDispatcher.getPatch(2252, 8).dispatch(8, new Object[]{departureCityCode}, this);
        } else {
            this.departureCityCode = departureCityCode;
        }
    }

    public String getDepartureCityName() {
        if (PatchDispatcher.getPatch(2252, 9) != null) {
            return (String) PatchDispatcher.getPatch(2252, 9).dispatch(9, new Object[0], this);
        }
        return departureCityName;
    }

    public void setDepartureCityName(String departureCityName) {
        if (PatchDispatcher.getPatch(2252, 10) != null) {
            PatchDispatcher.getPatch(2252, 10).dispatch(10, new Object[]{departureCityName}, this);
        } else {
            this.departureCityName = departureCityName;
        }
    }

    public String getDepartureAirportName() {
        if (PatchDispatcher.getPatch(2252, 11) != null) {
            return (String) PatchDispatcher.getPatch(2252, 11).dispatch(11, new Object[0], this);
        }
        return departureAirportName;
    }

    public void setDepartureAirportName(String departureAirportName) {
        if (PatchDispatcher.getPatch(2252, 12) != null) {
            PatchDispatcher.getPatch(2252, 12).dispatch(12, new Object[]{departureAirportName}, this);
        } else {
            this.departureAirportName = departureAirportName;
        }
    }

    public String getDepartureTerminal() {
        if (PatchDispatcher.getPatch(2252, 13) != null) {
            return (String) PatchDispatcher.getPatch(2252, 13).dispatch(13, new Object[0], this);
        }
        return departureTerminal;
    }

    public void setDepartureTerminal(String departureTerminal) {
        if (PatchDispatcher.getPatch(2252, 14) != null) {
            PatchDispatcher.getPatch(2252, 14).dispatch(14, new Object[]{departureTerminal}, this);
        } else {
            this.departureTerminal = departureTerminal;
        }
    }

    /**
     * convertModel reads this and the other arrival getters from the first segment for stop type 1
     * and from the last segment otherwise.
     */
    public String getArrivalTime() {
        if (PatchDispatcher.getPatch(2252, 15) != null) {
            return (String) PatchDispatcher.getPatch(2252, 15).dispatch(15, new Object[0], this);
        }
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        if (PatchDispatcher.getPatch(2252, 16) != null) {
            PatchDispatcher.getPatch(2252, 16).dispatch(16, new Object[]{arrivalTime}, this);
        } else {
            this.arrivalTime = arrivalTime;
        }
    }

    public String getArrivalCityCode() {
        if (PatchDispatcher.getPatch(2252, 17) != null) {
            return (String) PatchDispatcher.getPatch(2252, 17).dispatch(17, new Object[0], this);
        }
        return arrivalCityCode;
    }

    public void setArrivalCityCode(String arrivalCityCode) {
        if (PatchDispatcher.getPatch(2252, 18) != null) {
            PatchDispatcher.getPatch(2252, 18).dispatch(18, new Object[]{arrivalCityCode}, this);
        } else {
            this.arrivalCityCode = arrivalCityCode;
        }
    }

    public String getArrivalCityName() {
        if (PatchDispatcher.getPatch(2252, 19) != null) {
            return (String) PatchDispatcher.getPatch(2252, 19).dispatch(19, new Object[0], this);
        }
        return arrivalCityName;
    }

    public void setArrivalCityName(String arrivalCityName) {
        if (PatchDispatcher.getPatch(2252, 20) != null) {
            PatchDispatcher.getPatch(2252, 20).dispatch(20, new Object[]{arrivalCityName}, this);
        } else {
            this.arrivalCityName = arrivalCityName;
        }
    }

    /**
     * Codes and names are stored separately, with no check that a code matches its name.
     */
    public String getArrivalAirportCode() {
        if (PatchDispatcher.getPatch(2252, 21) != null) {
            return (String) PatchDispatcher.getPatch(2252, 21).dispatch(21, new Object[0], this);
        }
        return arrivalAirportCode;
    }

    public void setArrivalAirportCode(String arrivalAirportCode) {
        if (PatchDispatcher.getPatch(2252, 22) != null) {
            PatchDispatcher.getPatch(2252, 22).dispatch(22, new Object[]{arrivalAirportCode}, this);
        } else {
            this.arrivalAirportCode = arrivalAirportCode;
        }
    }

    public String getArrivalAirportName() {
        if (PatchDispatcher.getPatch(2252, 23) != null) {
            return (String) PatchDispatcher.getPatch(2252, 23).dispatch(23, new Object[0], this);
        }
        return arrivalAirportName;
    }

    public void setArrivalAirportName(String arrivalAirportName) {
        if (PatchDispatcher.getPatch(2252, 24) != null) {
            PatchDispatcher.getPatch(2252, 24).dispatch(24, new Object[]{arrivalAirportName}, this);
        } else {
            this.arrivalAirportName = arrivalAirportName;
        }
    }

    public String getArrivalTerminal() {
        if (PatchDispatcher.getPatch(2252, 25) != null) {
            return (String) PatchDispatcher.getPatch(2252, 25).dispatch(25, new Object[0], this);
        }
        return arrivalTerminal;
    }

    public void setArrivalTerminal(String arrivalTerminal) {
        if (PatchDispatcher.getPatch(2252, 26) != null) {
            PatchDispatcher.getPatch(2252, 26).dispatch(26, new Object[]{arrivalTerminal}, this);
        } else {
            this.arrivalTerminal = arrivalTerminal;
        }
    }

    /**
     * 浅克隆
     */
    @SuppressWarnings(value = { "unchecked" })
    @Override
    public FlightSegmentInfo clone() {
        if (PatchDispatcher.getPatch(2252, 27) != null) {
            // A patch replaces the copy entirely, and its result must be a FlightSegmentInfo or
            // null.
            return (FlightSegmentInfo) PatchDispatcher.getPatch(2252, 27).dispatch(27, new Object[0], this);
        }
        FlightSegmentInfo segmentInfo = null;
        try {
            // Object.clone copies all thirteen fields directly without calling the setters, so no
            // patch numbered 1 to 26 runs during the copy.
            segmentInfo = (FlightSegmentInfo) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        // This is null only if super.clone threw. Because the class implements Cloneable,
        // Object.clone does not throw for it.
        return segmentInfo;
    }
}

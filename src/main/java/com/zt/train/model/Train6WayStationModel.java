/*
 * Describes one stop on a train's route, with times and durations held as strings exactly as set
 * and a station number held as an int. Each accessor asks PatchDispatcher for a patch under key
 * 6174 and its own index, odd 1 to 13 for getters and even 2 to 14 for setters, and falls back to
 * the field when none is found.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class Train6WayStationModel implements Serializable {
    /**
     * Fixed version for Java serialization; altering it makes earlier serialized stops unreadable.
     */
    private static final long serialVersionUID = 1;
    private String arrive_time;
    private String start_time;
    private String station_name;
    /**
     * The only numeric field, reading 0 until set; nothing here checks that station numbers are
     * unique or contiguous across a list.
     */
    private int station_no;
    private String stopover_time;
    /**
     * Kept apart from stopover_time; neither value is computed from the other or from the arrive
     * and start times.
     */
    private String stopover_value;
    private String total_time;

    public String getArrive_time() {
        return PatchDispatcher.getPatch(6174, 1) != null ? (String) PatchDispatcher.getPatch(6174, 1).dispatch(1, new Object[0], this) : this.arrive_time;
    }

    public void setArrive_time(String arrive_time) {
        if (PatchDispatcher.getPatch(6174, 2) != null) {
            PatchDispatcher.getPatch(6174, 2).dispatch(2, new Object[]{arrive_time}, this);
        } else {
            this.arrive_time = arrive_time;
        }
    }

    public String getStart_time() {
        return PatchDispatcher.getPatch(6174, 3) != null ? (String) PatchDispatcher.getPatch(6174, 3).dispatch(3, new Object[0], this) : this.start_time;
    }

    public void setStart_time(String start_time) {
        if (PatchDispatcher.getPatch(6174, 4) != null) {
            PatchDispatcher.getPatch(6174, 4).dispatch(4, new Object[]{start_time}, this);
        } else {
            this.start_time = start_time;
        }
    }

    public String getStation_name() {
        return PatchDispatcher.getPatch(6174, 5) != null ? (String) PatchDispatcher.getPatch(6174, 5).dispatch(5, new Object[0], this) : this.station_name;
    }

    public void setStation_name(String station_name) {
        if (PatchDispatcher.getPatch(6174, 6) != null) {
            PatchDispatcher.getPatch(6174, 6).dispatch(6, new Object[]{station_name}, this);
        } else {
            this.station_name = station_name;
        }
    }

    public String getStopover_time() {
        return PatchDispatcher.getPatch(6174, 7) != null ? (String) PatchDispatcher.getPatch(6174, 7).dispatch(7, new Object[0], this) : this.stopover_time;
    }

    public void setStopover_time(String stopover_time) {
        if (PatchDispatcher.getPatch(6174, 8) != null) {
            PatchDispatcher.getPatch(6174, 8).dispatch(8, new Object[]{stopover_time}, this);
        } else {
            this.stopover_time = stopover_time;
        }
    }

    public int getStation_no() {
        // The patch result is cast to Integer and unboxed, so a patch for index 9 must return a
        // non-null Integer.
        return PatchDispatcher.getPatch(6174, 9) != null ? ((Integer) PatchDispatcher.getPatch(6174, 9).dispatch(9, new Object[0], this)).intValue() : this.station_no;
    }

    public void setStation_no(int station_no) {
        if (PatchDispatcher.getPatch(6174, 10) != null) {
            // The int is boxed so it can travel in the Object argument array that dispatch takes.
            PatchDispatcher.getPatch(6174, 10).dispatch(10, new Object[]{new Integer(station_no)}, this);
        } else {
            this.station_no = station_no;
        }
    }

    public String getStopover_value() {
        return PatchDispatcher.getPatch(6174, 11) != null ? (String) PatchDispatcher.getPatch(6174, 11).dispatch(11, new Object[0], this) : this.stopover_value;
    }

    public void setStopover_value(String stopover_value) {
        if (PatchDispatcher.getPatch(6174, 12) != null) {
            PatchDispatcher.getPatch(6174, 12).dispatch(12, new Object[]{stopover_value}, this);
        } else {
            this.stopover_value = stopover_value;
        }
    }

    public String getTotal_time() {
        // Returns total_time as stored; it is not summed from any per-stop times in this class.
        return PatchDispatcher.getPatch(6174, 13) != null ? (String) PatchDispatcher.getPatch(6174, 13).dispatch(13, new Object[0], this) : this.total_time;
    }

    public void setTotal_time(String total_time) {
        if (PatchDispatcher.getPatch(6174, 14) != null) {
            PatchDispatcher.getPatch(6174, 14).dispatch(14, new Object[]{total_time}, this);
        } else {
            this.total_time = total_time;
        }
    }
}

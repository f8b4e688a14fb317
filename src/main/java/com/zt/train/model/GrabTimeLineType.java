/*
 * Holds one element of GrabTimeLineResponse's list: an int timeType and two strings, timePoint and
 * timeDesc, serializable and filled through setters after the no-argument constructor. Each
 * accessor calls PatchDispatcher.getPatch(6129, n), with n from 1 to 6, and touches its field only
 * when no patch object is returned.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class GrabTimeLineType implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 0 until setTimeType runs; no set of allowed values is enforced.
     */
    private int timeType;
    private String timePoint;
    private String timeDesc;

    public GrabTimeLineType() {
    }

    public int getTimeType() {
        if (PatchDispatcher.getPatch(6129, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(6129, 1).dispatch(1, new Object[0], this)).intValue();
        } else {
            return this.timeType;
        }
    }

    /**
     * Boxes the int into an Integer because dispatch takes an Object array.
     */
    public void setTimeType(int timeType) {
        if (PatchDispatcher.getPatch(6129, 2) != null) {
            PatchDispatcher.getPatch(6129, 2).dispatch(2, new Object[]{new Integer(timeType)}, this);
        } else {
            this.timeType = timeType;
        }
    }

    public String getTimePoint() {
        if (PatchDispatcher.getPatch(6129, 3) != null) {
            return (String) PatchDispatcher.getPatch(6129, 3).dispatch(3, new Object[0], this);
        } else {
            return this.timePoint;
        }
    }

    /**
     * Stores the string as given, including null; timePoint is not parsed or format-checked.
     */
    public void setTimePoint(String timePoint) {
        if (PatchDispatcher.getPatch(6129, 4) != null) {
            PatchDispatcher.getPatch(6129, 4).dispatch(4, new Object[]{timePoint}, this);
        } else {
            this.timePoint = timePoint;
        }
    }

    public String getTimeDesc() {
        if (PatchDispatcher.getPatch(6129, 5) != null) {
            return (String) PatchDispatcher.getPatch(6129, 5).dispatch(5, new Object[0], this);
        } else {
            return this.timeDesc;
        }
    }

    public void setTimeDesc(String timeDesc) {
        if (PatchDispatcher.getPatch(6129, 6) != null) {
            PatchDispatcher.getPatch(6129, 6).dispatch(6, new Object[]{timeDesc}, this);
        } else {
            this.timeDesc = timeDesc;
        }
    }
}

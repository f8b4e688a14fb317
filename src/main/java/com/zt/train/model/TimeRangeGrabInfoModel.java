/*
 * Holds six strings describing accepted time ranges, train types and stations, alongside the full
 * depart and arrive station sets, plus a copy method. Each accessor, and clone, first looks up a
 * patch under key 6172 and delegates to it when present; otherwise it reads or writes the field.
 * The strings are stored as given with no splitting or validation, and an unset field is null.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * Implements Cloneable so that the Object.clone call in clone() copies the instance instead of
 * throwing CloneNotSupportedException.
 */
public class TimeRangeGrabInfoModel implements Serializable, Cloneable {
    private String acceptArriveStations;
    private String acceptDepartStations;
    private String acceptTimeRanges;
    private String acceptTrainTypes;
    /**
     * The all* fields are kept separately from the accept* fields, and no accessor derives one set
     * from the other.
     */
    private String allArriveStations;
    private String allDepartStations;

    public String getAcceptTimeRanges() {
        return PatchDispatcher.getPatch(6172, 1) != null ? (String) PatchDispatcher.getPatch(6172, 1).dispatch(1, new Object[0], this) : this.acceptTimeRanges;
    }

    public void setAcceptTimeRanges(String acceptTimeRanges) {
        if (PatchDispatcher.getPatch(6172, 2) != null) {
            PatchDispatcher.getPatch(6172, 2).dispatch(2, new Object[]{acceptTimeRanges}, this);
        } else {
            this.acceptTimeRanges = acceptTimeRanges;
        }
    }

    public String getAcceptArriveStations() {
        return PatchDispatcher.getPatch(6172, 3) != null ? (String) PatchDispatcher.getPatch(6172, 3).dispatch(3, new Object[0], this) : this.acceptArriveStations;
    }

    public void setAcceptArriveStations(String acceptArriveStations) {
        if (PatchDispatcher.getPatch(6172, 4) != null) {
            PatchDispatcher.getPatch(6172, 4).dispatch(4, new Object[]{acceptArriveStations}, this);
        } else {
            this.acceptArriveStations = acceptArriveStations;
        }
    }

    public String getAcceptDepartStations() {
        return PatchDispatcher.getPatch(6172, 5) != null ? (String) PatchDispatcher.getPatch(6172, 5).dispatch(5, new Object[0], this) : this.acceptDepartStations;
    }

    public void setAcceptDepartStations(String acceptDepartStations) {
        if (PatchDispatcher.getPatch(6172, 6) != null) {
            PatchDispatcher.getPatch(6172, 6).dispatch(6, new Object[]{acceptDepartStations}, this);
        } else {
            this.acceptDepartStations = acceptDepartStations;
        }
    }

    public String getAcceptTrainTypes() {
        return PatchDispatcher.getPatch(6172, 7) != null ? (String) PatchDispatcher.getPatch(6172, 7).dispatch(7, new Object[0], this) : this.acceptTrainTypes;
    }

    public void setAcceptTrainTypes(String acceptTrainTypes) {
        if (PatchDispatcher.getPatch(6172, 8) != null) {
            PatchDispatcher.getPatch(6172, 8).dispatch(8, new Object[]{acceptTrainTypes}, this);
        } else {
            this.acceptTrainTypes = acceptTrainTypes;
        }
    }

    public String getAllDepartStations() {
        return PatchDispatcher.getPatch(6172, 9) != null ? (String) PatchDispatcher.getPatch(6172, 9).dispatch(9, new Object[0], this) : this.allDepartStations;
    }

    public void setAllDepartStations(String allDepartStations) {
        if (PatchDispatcher.getPatch(6172, 10) != null) {
            PatchDispatcher.getPatch(6172, 10).dispatch(10, new Object[]{allDepartStations}, this);
        } else {
            this.allDepartStations = allDepartStations;
        }
    }

    public String getAllArriveStations() {
        return PatchDispatcher.getPatch(6172, 11) != null ? (String) PatchDispatcher.getPatch(6172, 11).dispatch(11, new Object[0], this) : this.allArriveStations;
    }

    public void setAllArriveStations(String allArriveStations) {
        if (PatchDispatcher.getPatch(6172, 12) != null) {
            PatchDispatcher.getPatch(6172, 12).dispatch(12, new Object[]{allArriveStations}, this);
        } else {
            this.allArriveStations = allArriveStations;
        }
    }

    @Override
    public TimeRangeGrabInfoModel clone() {
        // Clone takes index 13, the next index after the last setter; a patch here returns its own
        // object in place of the copy.
        if (PatchDispatcher.getPatch(6172, 13) != null) {
            return (TimeRangeGrabInfoModel) PatchDispatcher.getPatch(6172, 13).dispatch(13, new Object[0], this);
        }
        try {
            // Object.clone makes a shallow field-by-field copy. Every field is an immutable
            // String, so setter calls on the copy or the original never affect the other.
            return (TimeRangeGrabInfoModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // the class implements Cloneable, so this is not expected
            return null;
        }
    }
}

/*
 * Holds one candidate-order record: tab names, train numbers, seats and dates as strings, plus a
 * RobCandidateStatus, with getters, setters, four status checks and a shallow clone. Every method
 * first asks PatchDispatcher.getPatch for an entry keyed by 6155 and the method's own slot number,
 * which runs from 1 to 17 here. When such an entry exists, the call's arguments and this object go
 * to its dispatch and the result is cast back; otherwise the plain field logic runs. The status
 * checks read the candidateStatus field directly, so a patch installed for getCandidateStatus does
 * not change what they return.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class RobDetailCandidateOrderInfo implements Serializable, Cloneable {
    /**
     * trainNos, seats and dates are each held as a single string, and nothing here splits them or
     * checks their format.
     */
    private String jLTabName;
    private String candidateTabName;
    private String trainNos;
    private String seats;
    private String dates;
    /**
     * Null until setCandidateStatus is called; every predicate below treats a null status as false
     * instead of throwing.
     */
    private RobCandidateStatus candidateStatus;

    public String getJLTabName() {
        return PatchDispatcher.getPatch(6155, 1) != null ? (String) PatchDispatcher.getPatch(6155, 1).dispatch(1, new Object[0], this) : this.jLTabName;
    }

    public void setJLTabName(String jLTabName) {
        if (PatchDispatcher.getPatch(6155, 2) != null) {
            PatchDispatcher.getPatch(6155, 2).dispatch(2, new Object[]{jLTabName}, this);
        } else {
            this.jLTabName = jLTabName;
        }
    }

    public String getCandidateTabName() {
        return PatchDispatcher.getPatch(6155, 3) != null ? (String) PatchDispatcher.getPatch(6155, 3).dispatch(3, new Object[0], this) : this.candidateTabName;
    }

    public void setCandidateTabName(String candidateTabName) {
        if (PatchDispatcher.getPatch(6155, 4) != null) {
            PatchDispatcher.getPatch(6155, 4).dispatch(4, new Object[]{candidateTabName}, this);
        } else {
            this.candidateTabName = candidateTabName;
        }
    }

    public String getTrainNos() {
        return PatchDispatcher.getPatch(6155, 5) != null ? (String) PatchDispatcher.getPatch(6155, 5).dispatch(5, new Object[0], this) : this.trainNos;
    }

    public void setTrainNos(String trainNos) {
        if (PatchDispatcher.getPatch(6155, 6) != null) {
            PatchDispatcher.getPatch(6155, 6).dispatch(6, new Object[]{trainNos}, this);
        } else {
            this.trainNos = trainNos;
        }
    }

    public String getSeats() {
        return PatchDispatcher.getPatch(6155, 7) != null ? (String) PatchDispatcher.getPatch(6155, 7).dispatch(7, new Object[0], this) : this.seats;
    }

    public void setSeats(String seats) {
        if (PatchDispatcher.getPatch(6155, 8) != null) {
            PatchDispatcher.getPatch(6155, 8).dispatch(8, new Object[]{seats}, this);
        } else {
            this.seats = seats;
        }
    }

    public String getDates() {
        return PatchDispatcher.getPatch(6155, 9) != null ? (String) PatchDispatcher.getPatch(6155, 9).dispatch(9, new Object[0], this) : this.dates;
    }

    public void setDates(String dates) {
        if (PatchDispatcher.getPatch(6155, 10) != null) {
            PatchDispatcher.getPatch(6155, 10).dispatch(10, new Object[]{dates}, this);
        } else {
            this.dates = dates;
        }
    }

    public RobCandidateStatus getCandidateStatus() {
        return PatchDispatcher.getPatch(6155, 11) != null ? (RobCandidateStatus) PatchDispatcher.getPatch(6155, 11).dispatch(11, new Object[0], this) : this.candidateStatus;
    }

    public void setCandidateStatus(RobCandidateStatus status) {
        if (PatchDispatcher.getPatch(6155, 12) != null) {
            PatchDispatcher.getPatch(6155, 12).dispatch(12, new Object[]{status}, this);
        } else {
            this.candidateStatus = status;
        }
    }

    /**
     * True only when a status is set and its getCode returns 0. The four predicates test the
     * distinct codes 0, 5, 4 and 1, so at most one of them is true for a given status.
     */
    public boolean isFindingCandidateQueue() {
        if (PatchDispatcher.getPatch(6155, 13) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6155, 13).dispatch(13, new Object[0], this)).booleanValue();
        }
        return this.candidateStatus != null && this.candidateStatus.getCode() == 0;
    }

    /**
     * Same null-safe test as isFindingCandidateQueue, but against code 5.
     */
    public boolean isNightCandidate() {
        if (PatchDispatcher.getPatch(6155, 14) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6155, 14).dispatch(14, new Object[0], this)).booleanValue();
        }
        return this.candidateStatus != null && this.candidateStatus.getCode() == 5;
    }

    /**
     * Null-safe test against code 4.
     */
    public boolean isNoVerify() {
        if (PatchDispatcher.getPatch(6155, 15) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6155, 15).dispatch(15, new Object[0], this)).booleanValue();
        }
        return this.candidateStatus != null && this.candidateStatus.getCode() == 4;
    }

    /**
     * Null-safe test against code 1.
     */
    public boolean isCandidateSuccess() {
        if (PatchDispatcher.getPatch(6155, 16) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6155, 16).dispatch(16, new Object[0], this)).booleanValue();
        }
        return this.candidateStatus != null && this.candidateStatus.getCode() == 1;
    }

    @Override
    public RobDetailCandidateOrderInfo clone() {
        if (PatchDispatcher.getPatch(6155, 17) != null) {
            return (RobDetailCandidateOrderInfo) PatchDispatcher.getPatch(6155, 17).dispatch(17, new Object[0], this);
        }
        // The class implements Cloneable, so super.clone does not throw here; the empty catch only
        // satisfies the checked exception, and info would stay null only in that case.
        RobDetailCandidateOrderInfo info = null;
        try {
            // Object.clone copies field by field. The strings are shared, which is harmless
            // because they are immutable, but the copy points at the same RobCandidateStatus
            // instance, so a change made through that object shows in both copies.
            info = (RobDetailCandidateOrderInfo) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return info;
    }
}

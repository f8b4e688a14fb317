/*
 * Holds the alternative date, train number and seat name of an order detail as three
 * fastjson-mapped strings in a Serializable bean. Each accessor checks
 * PatchDispatcher.getPatch(2271, n) with its own n from 1 to 6, hands the call to dispatch with n,
 * the boxed arguments and this when a patch exists, and otherwise reads or writes its field
 * directly.
 */
package com.zt.base.model.train.order;

import com.alibaba.fastjson.annotation.JSONField;
import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class DGOrderDetailGrabDetail implements Serializable {
    @JSONField(
            name = "alternativeDate"
    )
    private String alternativeDate;
    @JSONField(
            name = "alternativeTrainNumber"
    )
    private String alternativeTrainNumber;
    @JSONField(
            name = "alternativeSeatName"
    )
    private String alternativeSeatName;

    public DGOrderDetailGrabDetail() {
    }

    public String getAlternativeDate() {
        if (PatchDispatcher.getPatch(2271, 1) != null) {
            return (String) PatchDispatcher.getPatch(2271, 1).dispatch(1, new Object[0], this);
        } else {
            return this.alternativeDate;
        }
    }

    public void setAlternativeDate(String alternativeDate) {
        // A patch at index 2 replaces the assignment, so the field keeps its old value unless the
        // patch itself sets it.
        if (PatchDispatcher.getPatch(2271, 2) != null) {
            PatchDispatcher.getPatch(2271, 2).dispatch(2, new Object[]{alternativeDate}, this);
        } else {
            this.alternativeDate = alternativeDate;
        }
    }

    public String getAlternativeTrainNumber() {
        if (PatchDispatcher.getPatch(2271, 3) != null) {
            return (String) PatchDispatcher.getPatch(2271, 3).dispatch(3, new Object[0], this);
        } else {
            return this.alternativeTrainNumber;
        }
    }

    public void setAlternativeTrainNumber(String alternativeTrainNumber) {
        if (PatchDispatcher.getPatch(2271, 4) != null) {
            PatchDispatcher.getPatch(2271, 4).dispatch(4, new Object[]{alternativeTrainNumber}, this);
        } else {
            this.alternativeTrainNumber = alternativeTrainNumber;
        }
    }

    public String getAlternativeSeatName() {
        if (PatchDispatcher.getPatch(2271, 5) != null) {
            return (String) PatchDispatcher.getPatch(2271, 5).dispatch(5, new Object[0], this);
        } else {
            return this.alternativeSeatName;
        }
    }

    public void setAlternativeSeatName(String alternativeSeatName) {
        if (PatchDispatcher.getPatch(2271, 6) != null) {
            PatchDispatcher.getPatch(2271, 6).dispatch(6, new Object[]{alternativeSeatName}, this);
        } else {
            this.alternativeSeatName = alternativeSeatName;
        }
    }
}

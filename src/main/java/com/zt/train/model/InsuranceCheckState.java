/*
 * Records an insurance id, the status of its latest check and an order type as a serializable
 * bean, built either empty or with the first two values. Its accessors check
 * PatchDispatcher.getPatch(6132, n), with n from 1 to 6, before touching a field.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class InsuranceCheckState implements Serializable {


    /**
     * Sets only insuranceId and lastestCheckStatus; orderType keeps its default of 0, so callers
     * that need another type must call setOrderType afterwards. Both constructors assign fields
     * without any patch check.
     */
    public InsuranceCheckState(String insuranceId, int lastestCheckStatus) {
        this.insuranceId = insuranceId;
        this.lastestCheckStatus = lastestCheckStatus;
    }


    /**
     * Leaves insuranceId null and both ints at 0.
     */
    public InsuranceCheckState() {

    }

    private String insuranceId;
    private int lastestCheckStatus;//最后一次核保保险的状态

    /**
     * Set by neither constructor; 0 until setOrderType runs.
     */
    private int orderType;

    public String getInsuranceId() {
        if (PatchDispatcher.getPatch(6132, 1) != null) {
            return (String) PatchDispatcher.getPatch(6132, 1).dispatch(1, new Object[0], this);
        } else {
            return this.insuranceId;
        }
    }

    public void setInsuranceId(String insuranceId) {
        if (PatchDispatcher.getPatch(6132, 2) != null) {
            PatchDispatcher.getPatch(6132, 2).dispatch(2, new Object[]{insuranceId}, this);
        } else {
            this.insuranceId = insuranceId;
        }
    }

    public int getLastestCheckStatus() {
        if (PatchDispatcher.getPatch(6132, 3) != null) {
            return ((Integer) PatchDispatcher.getPatch(6132, 3).dispatch(3, new Object[0], this)).intValue();
        } else {
            return this.lastestCheckStatus;
        }
    }

    public void setLastestCheckStatus(int lastestCheckStatus) {
        if (PatchDispatcher.getPatch(6132, 4) != null) {
            PatchDispatcher.getPatch(6132, 4).dispatch(4, new Object[]{new Integer(lastestCheckStatus)}, this);
        } else {
            this.lastestCheckStatus = lastestCheckStatus;
        }
    }

    public int getOrderType() {
        if (PatchDispatcher.getPatch(6132, 5) != null) {
            return ((Integer) PatchDispatcher.getPatch(6132, 5).dispatch(5, new Object[0], this)).intValue();
        } else {
            return this.orderType;
        }
    }

    public void setOrderType(int orderType) {
        if (PatchDispatcher.getPatch(6132, 6) != null) {
            PatchDispatcher.getPatch(6132, 6).dispatch(6, new Object[]{new Integer(orderType)}, this);
        } else {
            this.orderType = orderType;
        }
    }
}

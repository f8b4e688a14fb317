/*
 * Serializable guarantee terms from a booking check: start and end dates, an amount, a guarantee
 * note, a cancellation note and a guarantee type, with the dates and type held as text. Every
 * accessor and toString first asks PatchDispatcher.getPatch(4602, n), with n from 1 to 13 in
 * declaration order. When that call yields a non-null override, the method returns or applies the
 * dispatch result instead.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 酒店预定检测返回 保留政策实体类
 */
public class HotelBookCheckDeposit implements Serializable {
    /**
     * 保留开始时间
     */
    private String guaranteeStartDate;
    /**
     * 保留结束时间
     */
    private String guaranteeEndDate;
    /**
     * 保留费
     */
    private double guaranteeAmount;
    /**
     * 保留备注
     */
    private String guaranteeRemark;
    /**
     * 取消备注
     */
    private String cancelRemark;
    /**
     * 保留类型
     */
    private String guaranteeType;

    public String getGuaranteeStartDate() {
        if (PatchDispatcher.getPatch(4602, 1) != null) {
            // Dates are plain strings; nothing here checks their format or that the start comes
            // before the end.
            return (String) PatchDispatcher.getPatch(4602, 1).dispatch(1, new Object[0], this);
        }
        return this.guaranteeStartDate;
    }

    public void setGuaranteeStartDate(String guaranteeStartDate) {
        if (PatchDispatcher.getPatch(4602, 2) != null) {
            PatchDispatcher.getPatch(4602, 2).dispatch(2, new Object[]{guaranteeStartDate}, this);
            return;
        }
        // Stores the reference as given, null included.
        this.guaranteeStartDate = guaranteeStartDate;
    }

    public String getGuaranteeEndDate() {
        if (PatchDispatcher.getPatch(4602, 3) != null) {
            return (String) PatchDispatcher.getPatch(4602, 3).dispatch(3, new Object[0], this);
        }
        return this.guaranteeEndDate;
    }

    public void setGuaranteeEndDate(String guaranteeEndDate) {
        if (PatchDispatcher.getPatch(4602, 4) != null) {
            PatchDispatcher.getPatch(4602, 4).dispatch(4, new Object[]{guaranteeEndDate}, this);
            return;
        }
        // An end date earlier than the start is accepted unchanged.
        this.guaranteeEndDate = guaranteeEndDate;
    }

    public double getGuaranteeAmount() {
        if (PatchDispatcher.getPatch(4602, 5) != null) {
            // dispatch must hand back a Double; null would throw NullPointerException on unboxing.
            return ((Double) PatchDispatcher.getPatch(4602, 5).dispatch(5, new Object[0], this)).doubleValue();
        }
        return this.guaranteeAmount;
    }

    public void setGuaranteeAmount(double guaranteeAmount) {
        if (PatchDispatcher.getPatch(4602, 6) != null) {
            // The double is boxed into the argument array, and the field stays unchanged when an
            // override handles the call.
            PatchDispatcher.getPatch(4602, 6).dispatch(6, new Object[]{new Double(guaranteeAmount)}, this);
            return;
        }
        this.guaranteeAmount = guaranteeAmount;
    }

    public String getGuaranteeRemark() {
        if (PatchDispatcher.getPatch(4602, 7) != null) {
            return (String) PatchDispatcher.getPatch(4602, 7).dispatch(7, new Object[0], this);
        }
        // Free text, returned as stored; null until set.
        return this.guaranteeRemark;
    }

    public void setGuaranteeRemark(String guaranteeRemark) {
        if (PatchDispatcher.getPatch(4602, 8) != null) {
            PatchDispatcher.getPatch(4602, 8).dispatch(8, new Object[]{guaranteeRemark}, this);
            return;
        }
        this.guaranteeRemark = guaranteeRemark;
    }

    public String getCancelRemark() {
        if (PatchDispatcher.getPatch(4602, 9) != null) {
            return (String) PatchDispatcher.getPatch(4602, 9).dispatch(9, new Object[0], this);
        }
        return this.cancelRemark;
    }

    public void setCancelRemark(String cancelRemark) {
        if (PatchDispatcher.getPatch(4602, 10) != null) {
            // A non-null override receives the new note and this object, and the method then
            // returns without writing cancelRemark.
            PatchDispatcher.getPatch(4602, 10).dispatch(10, new Object[]{cancelRemark}, this);
            return;
        }
        this.cancelRemark = cancelRemark;
    }

    public String getGuaranteeType() {
        if (PatchDispatcher.getPatch(4602, 11) != null) {
            // Any string is accepted; this class defines no allowed guarantee type values.
            return (String) PatchDispatcher.getPatch(4602, 11).dispatch(11, new Object[0], this);
        }
        return this.guaranteeType;
    }

    public void setGuaranteeType(String guaranteeType) {
        if (PatchDispatcher.getPatch(4602, 12) != null) {
            PatchDispatcher.getPatch(4602, 12).dispatch(12, new Object[]{guaranteeType}, this);
            return;
        }
        // Stores the type string with no lookup or normalization.
        this.guaranteeType = guaranteeType;
    }

    @Override
    public String toString() {
        // Index 13 follows the twelve accessor indexes, so toString can be overridden like any
        // accessor.
        if (PatchDispatcher.getPatch(4602, 13) != null) {
            return (String) PatchDispatcher.getPatch(4602, 13).dispatch(13, new Object[0], this);
        }
        // Built by string concatenation, so null fields appear as the text null and
        // guaranteeAmount appears in Double.toString form, such as 50.0.
        return "HotelBookCheckDeposit{" +
                "guaranteeStartDate='" + guaranteeStartDate + '\'' +
                ", guaranteeEndDate='" + guaranteeEndDate + '\'' +
                ", guaranteeAmount=" + guaranteeAmount +
                ", guaranteeRemark='" + guaranteeRemark + '\'' +
                ", caneclRemark='" + cancelRemark + '\'' +
                '}';
    }
}

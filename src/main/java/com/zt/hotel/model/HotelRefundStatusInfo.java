/*
 * Pairs a refund's progress headline, held as a HotelRefundProgressTitle, with a list of
 * HotelRefundInfo entries. Its four accessors use the same patch check as the other models, keyed
 * by 4697 with indexes 1 to 4, and fall back to the plain fields.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

public class HotelRefundStatusInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 退款进度
     */
    private HotelRefundProgressTitle refundsStatus;

    private List<HotelRefundInfo> refundStatusList;

    public HotelRefundProgressTitle getRefundsStatus() {
        if (PatchDispatcher.getPatch(4697, 1) != null) {
            return (HotelRefundProgressTitle) PatchDispatcher.getPatch(4697, 1).dispatch(1, new Object[0], this);
        }
        return refundsStatus;
    }

    public void setRefundsStatus(HotelRefundProgressTitle refundsStatus) {
        if (PatchDispatcher.getPatch(4697, 2) != null) {
            PatchDispatcher.getPatch(4697, 2).dispatch(2, new Object[]{refundsStatus}, this);
        } else {
            this.refundsStatus = refundsStatus;
        }
    }

    /**
     * Without a patch, the stored list itself is returned, not a copy, so changes a caller makes
     * through it show up in this object. An unset list reads as null.
     */
    public List<HotelRefundInfo> getRefundStatusList() {
        if (PatchDispatcher.getPatch(4697, 3) != null) {
            return (List) PatchDispatcher.getPatch(4697, 3).dispatch(3, new Object[0], this);
        }
        return refundStatusList;
    }

    public void setRefundStatusList(List<HotelRefundInfo> refundStatusList) {
        if (PatchDispatcher.getPatch(4697, 4) != null) {
            PatchDispatcher.getPatch(4697, 4).dispatch(4, new Object[]{refundStatusList}, this);
        } else {
            this.refundStatusList = refundStatusList;
        }
    }
}

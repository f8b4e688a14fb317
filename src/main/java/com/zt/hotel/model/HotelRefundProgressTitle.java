/*
 * Holds the headline data of a refund as a Serializable bean: a title, an amount, a time string
 * and a list of HotelRefundDetail entries. Each accessor first asks PatchDispatcher for a patch
 * keyed by 4696 and its own index from 1 to 8. When a patch is found, the call is handed to it
 * together with the arguments and this. Otherwise the field is read or written directly.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

public class HotelRefundProgressTitle implements Serializable {

    private static final long serialVersionUID = 1L;

    private String refundTitle;

    /**
     * 退款金额
     */
    private double refundPrice;

    /**
     * 退款时间
     */
    private String refundTime;

    /**
     * 退款明细
     */
    private List<HotelRefundDetail> refundDetailList;

    /**
     * Returns what dispatch gives back, cast to String, when a patch exists. The same index goes
     * to getPatch and to dispatch, and every other accessor in these models follows this pairing
     * with its own index.
     */
    public String getRefundTitle() {
        if (PatchDispatcher.getPatch(4696, 1) != null) {
            return (String) PatchDispatcher.getPatch(4696, 1).dispatch(1, new Object[0], this);
        }
        return refundTitle;
    }

    /**
     * With a patch present, this code leaves the field untouched, so storing the value is up to
     * the patch. Without one, the argument is stored as given, null included.
     */
    public void setRefundTitle(String refundTitle) {
        if (PatchDispatcher.getPatch(4696, 2) != null) {
            PatchDispatcher.getPatch(4696, 2).dispatch(2, new Object[]{refundTitle}, this);
        } else {
            this.refundTitle = refundTitle;
        }
    }

    public double getRefundPrice() {
        if (PatchDispatcher.getPatch(4696, 3) != null) {
            // A patch for this getter must return a Double, because the result is unboxed: a null
            // return throws NullPointerException and any other type throws ClassCastException.
            return ((Double) PatchDispatcher.getPatch(4696, 3).dispatch(3, new Object[0], this)).doubleValue();
        }
        return refundPrice;
    }

    public void setRefundPrice(double refundPrice) {
        if (PatchDispatcher.getPatch(4696, 4) != null) {
            PatchDispatcher.getPatch(4696, 4).dispatch(4, new Object[]{new Double(refundPrice)}, this);
        } else {
            this.refundPrice = refundPrice;
        }
    }

    public String getRefundTime() {
        if (PatchDispatcher.getPatch(4696, 5) != null) {
            return (String) PatchDispatcher.getPatch(4696, 5).dispatch(5, new Object[0], this);
        }
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        if (PatchDispatcher.getPatch(4696, 6) != null) {
            PatchDispatcher.getPatch(4696, 6).dispatch(6, new Object[]{refundTime}, this);
        } else {
            this.refundTime = refundTime;
        }
    }

    public List<HotelRefundDetail> getRefundDetailList() {
        if (PatchDispatcher.getPatch(4696, 7) != null) {
            return (List) PatchDispatcher.getPatch(4696, 7).dispatch(7, new Object[0], this);
        }
        return refundDetailList;
    }

    public void setRefundDetailList(List<HotelRefundDetail> refundDetailList) {
        if (PatchDispatcher.getPatch(4696, 8) != null) {
            PatchDispatcher.getPatch(4696, 8).dispatch(8, new Object[]{refundDetailList}, this);
        } else {
            this.refundDetailList = refundDetailList;
        }
    }

}

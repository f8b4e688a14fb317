/*
 * Holds a refund detail: a fee note as text and a refund price difference as a double. Each
 * accessor first asks PatchDispatcher under class number 4694 and its own number (getters 1 and 3,
 * setters 2 and 4) and hands the call to the patch when one exists. Otherwise it reads or writes
 * the field.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * <p>
 * <b>Comment:</b><br/>
 * 酒店类 退款详情实体类
 *
 * @ClassName{@link HotelRefundDetail}
 */
public class HotelRefundDetail implements Serializable {

    /**
     * The fixed value 1L must match when serialized refund details are read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 费用提示
     */
    private String refundTag;

    /**
     * 退款差价
     */
    private double refundPrice;

    /**
     * 费用提示
     *
     * @return
     */
    public String getRefundTag() {
        if (PatchDispatcher.getPatch(4694, 1) != null) {
            return (String) PatchDispatcher.getPatch(4694, 1).dispatch(1, new Object[0], this);
        }

        return refundTag;
    }

    /**
     * 费用提示
     *
     * @param refundTag
     */
    public void setRefundTag(String refundTag) {
        if (PatchDispatcher.getPatch(4694, 2) != null) {
            PatchDispatcher.getPatch(4694, 2).dispatch(2, new Object[]{refundTag}, this);
            return;
        }

        this.refundTag = refundTag;
    }

    /**
     * 退款差价
     *
     * @return
     */
    public double getRefundPrice() {
        if (PatchDispatcher.getPatch(4694, 3) != null) {
            // The patch must return a Double, because an Integer such as 20 throws
            // ClassCastException instead of becoming 20.0.
            return (double) PatchDispatcher.getPatch(4694, 3).dispatch(3, new Object[0], this);
        }

        return refundPrice;
    }

    /**
     * 退款差价
     *
     * @param refundPrice
     */
    public void setRefundPrice(double refundPrice) {
        if (PatchDispatcher.getPatch(4694, 4) != null) {
            // The price is boxed to a Double for the patch, and the return skips the assignment
            // below.
            PatchDispatcher.getPatch(4694, 4).dispatch(4, new Object[]{refundPrice}, this);
            return;
        }

        // Any double is stored, including negative or NaN values.
        this.refundPrice = refundPrice;
    }

}

/*
 * Holds refund information as three strings: a title, a time and a remark. Each accessor first
 * asks PatchDispatcher under class number 4695 and its own number, 1 to 6 in declaration order
 * with getters odd and setters even, and hands the call to the patch when one exists. Otherwise it
 * reads or writes the field, with no checks.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * <p>
 * <b>Comment:</b><br/>
 * 酒店类 退款详细信息实体类
 *
 * @ClassName{@link HotelRefundInfo}
 */
public class HotelRefundInfo implements Serializable {

    /**
     * Java serialization rejects streams whose recorded value differs from this 1L.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 退款标题
     */
    private String refundTitle;

    /**
     * 退款时间
     */
    private String refundTime;

    /**
     * 详细信息文本内容
     */
    private String refundRemark;

    /**
     * 退款标题
     *
     * @return
     */
    public String getRefundTitle() {
        if (PatchDispatcher.getPatch(4695, 1) != null) {
            // A String cast accepts null, so a patch may return null without an exception here.
            return (String) PatchDispatcher.getPatch(4695, 1).dispatch(1, new Object[0], this);
        }

        return refundTitle;
    }

    /**
     * 退款标题
     *
     * @param refundTitle
     */
    public void setRefundTitle(String refundTitle) {
        if (PatchDispatcher.getPatch(4695, 2) != null) {
            // After the patch runs, the return skips the assignment, so refundTitle changes only
            // through the patch.
            PatchDispatcher.getPatch(4695, 2).dispatch(2, new Object[]{refundTitle}, this);
            return;
        }

        this.refundTitle = refundTitle;
    }

    /**
     * 退款时间
     *
     * @return
     */
    public String getRefundTime() {
        if (PatchDispatcher.getPatch(4695, 3) != null) {
            return (String) PatchDispatcher.getPatch(4695, 3).dispatch(3, new Object[0], this);
        }

        return refundTime;
    }

    /**
     * 退款时间
     *
     * @param refundTime
     */
    public void setRefundTime(String refundTime) {
        if (PatchDispatcher.getPatch(4695, 4) != null) {
            PatchDispatcher.getPatch(4695, 4).dispatch(4, new Object[]{refundTime}, this);
            return;
        }

        // The time is kept as text and is never parsed, so any format is accepted.
        this.refundTime = refundTime;
    }

    /**
     * 详细信息文本内容
     *
     * @return
     */
    public String getRefundRemark() {
        if (PatchDispatcher.getPatch(4695, 5) != null) {
            return (String) PatchDispatcher.getPatch(4695, 5).dispatch(5, new Object[0], this);
        }

        return refundRemark;
    }

    /**
     * 详细信息文本内容
     *
     * @param refundRemark
     */
    public void setRefundRemark(String refundRemark) {
        if (PatchDispatcher.getPatch(4695, 6) != null) {
            PatchDispatcher.getPatch(4695, 6).dispatch(6, new Object[]{refundRemark}, this);
            return;
        }

        // The remark is stored as it is, and null is allowed.
        this.refundRemark = refundRemark;
    }
}

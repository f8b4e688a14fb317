/*
 * Describes a refund for an order as a description, a total amount, a refund type code and an
 * ordered list of FlightOrderRefundItem progress entries. The fields are only stored and returned;
 * nothing here checks the amount against the items or sorts the list.
 */
package com.zt.base.model.flight;

import java.io.Serializable;
import java.util.List;

public class FlightOrderRefundInfoModel implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 详细描述
     */
    private String refundDesc;
    /**
     * 带时间的退款进度列表,有序
     */
    List<FlightOrderRefundItem> refundProgress;
    /**
     * 退款总金额
     */
    private double refundTotalAmount;
    /**
     * 退款类型
     */
    private int refundType;

    public int getRefundType() {
        return refundType;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }

    /**
     * refundProgress has package access rather than private, so other classes in this package can
     * read or replace it without this getter.
     */
    public List<FlightOrderRefundItem> getRefundProgress() {
        return refundProgress;
    }

    public void setRefundProgress(List<FlightOrderRefundItem> refundProgress) {
        this.refundProgress = refundProgress;
    }

    public double getRefundTotalAmount() {
        return refundTotalAmount;
    }

    public void setRefundTotalAmount(double refundTotalAmount) {
        this.refundTotalAmount = refundTotalAmount;
    }

}

/*
 * Serializable refund summary for a grab order: a total amount as a double and a list of
 * FlightOrderRefundItem progress entries. The total is stored as given and is not computed from
 * the list.
 */
package com.zt.base.model.flight;

import java.io.Serializable;
import java.util.List;

/**
 * 抢票订单的退款信息：进度及总额
 */
public class FlightGrabOrderRefundInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private double refundTotalAmount;
    private List<FlightOrderRefundItem> refundProgress;

    public double getRefundTotalAmount() {
        return refundTotalAmount;
    }

    public void setRefundTotalAmount(double refundTotalAmount) {
        this.refundTotalAmount = refundTotalAmount;
    }

    public List<FlightOrderRefundItem> getRefundProgress() {
        return refundProgress;
    }

    public void setRefundProgress(List<FlightOrderRefundItem> refundProgress) {
        this.refundProgress = refundProgress;
    }
}

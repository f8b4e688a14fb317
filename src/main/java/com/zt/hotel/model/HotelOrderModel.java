/*
 * Extends the order list item with refund progress, so an order carries every list field plus a
 * HotelRefundStatusInfo, which stays null until set.
 */
package com.zt.hotel.model;

/**
 * 酒店订单（含退款进度）
 */
public class HotelOrderModel extends HotelOrderListModel {
    private static final long serialVersionUID = 1L;

    private HotelRefundStatusInfo refundStatusInfo;

    public HotelRefundStatusInfo getRefundStatusInfo() {
        return refundStatusInfo;
    }

    public void setRefundStatusInfo(HotelRefundStatusInfo refundStatusInfo) {
        this.refundStatusInfo = refundStatusInfo;
    }
}

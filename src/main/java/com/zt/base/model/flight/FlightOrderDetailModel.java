/*
 * Serializable view of a flight order's detail as plain fields: identifiers, type and status,
 * price, pay deadline, grab and hotel markers, vendor data, action flags, delivery and invoice
 * data, pay types, price lines and flight segments. The nested RebookPayInfo groups what a pending
 * rebooking payment needs, its order number, total and price lines, and is linked through
 * rebookPayInfo beside the rebookPay flag. No method derives one value from another, so any
 * consistency between fields is up to whoever fills them.
 */
package com.zt.base.model.flight;

import com.zt.base.model.CommonPayType;
import java.io.Serializable;
import java.util.List;

/**
 * 机票订单详情：订单状态、价格、航段、配送、改签支付等
 */
public class FlightOrderDetailModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Kept as text; vendorOrderNumber holds a separate number, and neither is checked for format.
     */
    private String orderNumber;
    private int orderType;
    /**
     * Stored as given and not summed from priceInfos, so the two can differ.
     */
    private double orderPrice;
    private String orderStateDesc;
    /**
     * Nothing here parses this string, so its format is whatever the producer sent.
     */
    private String lastPayTime;
    /**
     * grabStatus, grabType and hotelFlag are plain ints that are 0 when unset, so an unset value
     * cannot be told from a real 0.
     */
    private int grabStatus;
    private int grabType;
    private int hotelFlag;
    private String vendorName;
    private String vendorOrderNumber;
    /**
     * The four flags default to false and nothing here links them, so payFlag and rebookPay can
     * both be true at once.
     */
    private boolean cancelFlag;
    private boolean deleteFlag;
    private boolean payFlag;
    private boolean rebookPay;
    /**
     * The field is named deliverInfo while its type is DeliveryInfo; the accessors follow the
     * field name, which matters to any serializer that maps by bean property.
     */
    private DeliveryInfo deliverInfo;
    private FlightInvoiceRelateModel invoiceRelateInfo;
    /**
     * List fields are null until set and are stored and returned by reference, so editing a
     * returned list changes this model.
     */
    private List<CommonPayType> payTypes;
    private List<FlightPriceDetail> priceInfos;
    private List<FlightOrderSegmentModel> flightSegments;
    /**
     * Null unless set; nothing ties it to the rebookPay flag, so check both before reading
     * rebooking data.
     */
    private RebookPayInfo rebookPayInfo;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderStateDesc() {
        return orderStateDesc;
    }

    public void setOrderStateDesc(String orderStateDesc) {
        this.orderStateDesc = orderStateDesc;
    }

    public String getLastPayTime() {
        return lastPayTime;
    }

    public void setLastPayTime(String lastPayTime) {
        this.lastPayTime = lastPayTime;
    }

    public int getGrabStatus() {
        return grabStatus;
    }

    public void setGrabStatus(int grabStatus) {
        this.grabStatus = grabStatus;
    }

    public int getGrabType() {
        return grabType;
    }

    public void setGrabType(int grabType) {
        this.grabType = grabType;
    }

    public int getHotelFlag() {
        return hotelFlag;
    }

    public void setHotelFlag(int hotelFlag) {
        this.hotelFlag = hotelFlag;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVendorOrderNumber() {
        return vendorOrderNumber;
    }

    public void setVendorOrderNumber(String vendorOrderNumber) {
        this.vendorOrderNumber = vendorOrderNumber;
    }

    public boolean isCancelFlag() {
        return cancelFlag;
    }

    public void setCancelFlag(boolean cancelFlag) {
        this.cancelFlag = cancelFlag;
    }

    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public boolean isPayFlag() {
        return payFlag;
    }

    public void setPayFlag(boolean payFlag) {
        this.payFlag = payFlag;
    }

    public boolean isRebookPay() {
        return rebookPay;
    }

    public void setRebookPay(boolean rebookPay) {
        this.rebookPay = rebookPay;
    }

    public DeliveryInfo getDeliverInfo() {
        return deliverInfo;
    }

    public void setDeliverInfo(DeliveryInfo deliverInfo) {
        this.deliverInfo = deliverInfo;
    }

    public FlightInvoiceRelateModel getInvoiceRelateInfo() {
        return invoiceRelateInfo;
    }

    public void setInvoiceRelateInfo(FlightInvoiceRelateModel invoiceRelateInfo) {
        this.invoiceRelateInfo = invoiceRelateInfo;
    }

    public List<CommonPayType> getPayTypes() {
        return payTypes;
    }

    public void setPayTypes(List<CommonPayType> payTypes) {
        this.payTypes = payTypes;
    }

    public List<FlightPriceDetail> getPriceInfos() {
        return priceInfos;
    }

    public void setPriceInfos(List<FlightPriceDetail> priceInfos) {
        this.priceInfos = priceInfos;
    }

    public List<FlightOrderSegmentModel> getFlightSegments() {
        return flightSegments;
    }

    public void setFlightSegments(List<FlightOrderSegmentModel> flightSegments) {
        this.flightSegments = flightSegments;
    }

    public RebookPayInfo getRebookPayInfo() {
        return rebookPayInfo;
    }

    public void setRebookPayInfo(RebookPayInfo rebookPayInfo) {
        this.rebookPayInfo = rebookPayInfo;
    }

    /**
     * 改签待支付信息：改签订单号、总价及价格明细
     */
    public static class RebookPayInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Rebooking order number, separate from the outer orderNumber.
         */
        private String rebookOrderNumber;
        /**
         * Stored as given and not summed from rebookDetails.
         */
        private double rebookTotalPrice;
        private List<FlightPriceDetail> rebookDetails;

        public String getRebookOrderNumber() {
            return rebookOrderNumber;
        }

        public void setRebookOrderNumber(String rebookOrderNumber) {
            this.rebookOrderNumber = rebookOrderNumber;
        }

        public double getRebookTotalPrice() {
            return rebookTotalPrice;
        }

        public void setRebookTotalPrice(double rebookTotalPrice) {
            this.rebookTotalPrice = rebookTotalPrice;
        }

        public List<FlightPriceDetail> getRebookDetails() {
            return rebookDetails;
        }

        public void setRebookDetails(List<FlightPriceDetail> rebookDetails) {
            this.rebookDetails = rebookDetails;
        }
    }
}

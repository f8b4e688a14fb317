/*
 * Serializable data holder for an order's delivery: type and price, receiver contact and address,
 * self-pickup details, email and invoice fields, whether the address may change or the delivery be
 * cancelled, progress entries, merged-express data and payment info. Every member besides the
 * fields is a getter or setter that stores or returns the value as given, so nothing here
 * validates or derives a value.
 */
package com.zt.base.model.flight;

import com.zt.base.model.ZTOrderPayInfo;
import java.io.Serializable;
import java.util.List;

/**
 * 机票订单的报销凭证配送信息
 */
public class DeliveryInfo implements Serializable {
    /**
     * Serialized copies carry this id; changing it makes copies stored earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The identifying and type strings are kept exactly as set and may be null.
     */
    private String suborderNumber;
    private String deliveryTypeName;
    private String deliveryInfo;
    /**
     * A double that reads 0.0 until set; no rounding happens here.
     */
    private double price;
    /**
     * Receiver name, mobile and the two address strings are independent fields; nothing here
     * checks their format or that they are filled together.
     */
    private String receiver;
    private String receiverMobile;
    private String deliveryAddress;
    private String deliveryDetailAddress;
    /**
     * This flag is stored separately from the self-delivery address and time strings; no code here
     * ties them together.
     */
    private boolean selfDelivery;
    private String selfDeliveryAddress;
    private String selfDeliveryTime;
    /**
     * The email and the invoice title, tax number and remark are kept as plain strings with no
     * format check.
     */
    private String email;
    private String invoiceTitle;
    private String taxNumber;
    private String invoiceRemark;
    /**
     * These two flags read false until set; cancelDeliveryMessage is stored whatever their value.
     */
    private boolean addressAlterable;
    private boolean cancelable;
    private String cancelDeliveryMessage;
    /**
     * Each progress entry is a DeliveryDetailInfo; the list is kept by reference, so a caller's
     * later changes to it show through getDeliveryDetailInfos.
     */
    private List<DeliveryDetailInfo> deliveryDetailInfos;
    /**
     * Nested objects are serialized with this one, so each non-null value must itself be
     * serializable or writing fails with NotSerializableException.
     */
    private FlightMergeExpressOrderList mergeExpressData;
    private ZTOrderPayInfo orderPaymentInfo;

    public String getSuborderNumber() {
        return suborderNumber;
    }

    public void setSuborderNumber(String suborderNumber) {
        this.suborderNumber = suborderNumber;
    }

    public String getDeliveryTypeName() {
        return deliveryTypeName;
    }

    public void setDeliveryTypeName(String deliveryTypeName) {
        this.deliveryTypeName = deliveryTypeName;
    }

    public String getDeliveryInfo() {
        return deliveryInfo;
    }

    public void setDeliveryInfo(String deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getDeliveryDetailAddress() {
        return deliveryDetailAddress;
    }

    public void setDeliveryDetailAddress(String deliveryDetailAddress) {
        this.deliveryDetailAddress = deliveryDetailAddress;
    }

    public boolean isSelfDelivery() {
        return selfDelivery;
    }

    public void setSelfDelivery(boolean selfDelivery) {
        this.selfDelivery = selfDelivery;
    }

    public String getSelfDeliveryAddress() {
        return selfDeliveryAddress;
    }

    public void setSelfDeliveryAddress(String selfDeliveryAddress) {
        this.selfDeliveryAddress = selfDeliveryAddress;
    }

    public String getSelfDeliveryTime() {
        return selfDeliveryTime;
    }

    public void setSelfDeliveryTime(String selfDeliveryTime) {
        this.selfDeliveryTime = selfDeliveryTime;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public String getInvoiceRemark() {
        return invoiceRemark;
    }

    public void setInvoiceRemark(String invoiceRemark) {
        this.invoiceRemark = invoiceRemark;
    }

    public boolean isAddressAlterable() {
        return addressAlterable;
    }

    public void setAddressAlterable(boolean addressAlterable) {
        this.addressAlterable = addressAlterable;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public String getCancelDeliveryMessage() {
        return cancelDeliveryMessage;
    }

    public void setCancelDeliveryMessage(String cancelDeliveryMessage) {
        this.cancelDeliveryMessage = cancelDeliveryMessage;
    }

    /**
     * Returns the stored list itself, which may be null if never set.
     */
    public List<DeliveryDetailInfo> getDeliveryDetailInfos() {
        return deliveryDetailInfos;
    }

    public void setDeliveryDetailInfos(List<DeliveryDetailInfo> deliveryDetailInfos) {
        this.deliveryDetailInfos = deliveryDetailInfos;
    }

    public FlightMergeExpressOrderList getMergeExpressData() {
        return mergeExpressData;
    }

    public void setMergeExpressData(FlightMergeExpressOrderList mergeExpressData) {
        this.mergeExpressData = mergeExpressData;
    }

    public ZTOrderPayInfo getOrderPaymentInfo() {
        return orderPaymentInfo;
    }

    public void setOrderPaymentInfo(ZTOrderPayInfo orderPaymentInfo) {
        this.orderPaymentInfo = orderPaymentInfo;
    }

    /**
     * Declared after the accessors but serialized like every other non-transient field.
     */
    private String deliveryRemarkV2;

    public String getDeliveryRemarkV2() {
        return deliveryRemarkV2;
    }

    public void setDeliveryRemarkV2(String deliveryRemarkV2) {
        this.deliveryRemarkV2 = deliveryRemarkV2;
    }
}

/*
 * Serializable request to resend delivery for an order: the order number, an action string, and
 * delivery and invoice details as SubDeliveryModel and SubInvoiceModel. Either detail may be left
 * null, since the bean itself requires neither.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class ResendDeliveryModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String orderNumber;
    private String action;
    private SubDeliveryModel deliveryInfo;
    private SubInvoiceModel invoiceInfo;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public SubDeliveryModel getDeliveryInfo() {
        return deliveryInfo;
    }

    public void setDeliveryInfo(SubDeliveryModel deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    public SubInvoiceModel getInvoiceInfo() {
        return invoiceInfo;
    }

    public void setInvoiceInfo(SubInvoiceModel invoiceInfo) {
        this.invoiceInfo = invoiceInfo;
    }
}

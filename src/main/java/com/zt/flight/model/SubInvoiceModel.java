/*
 * Serializable invoice details: a numeric invoice type, the invoice title and the tax number, each
 * stored and returned unchanged. invoiceType is a primitive int, so it reads 0 until set.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class SubInvoiceModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private int invoiceType;
    private String invoiceTitle;
    private String taxNumber;

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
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
}

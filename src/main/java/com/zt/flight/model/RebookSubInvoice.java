/*
 * Serializable invoice block for a rebook submission: title, tax number, title type, receiver,
 * contact telephone and a mailing address split into province, city, distrinct and street line.
 * Every accessor stores or returns its field unchanged, with no validation. It overlaps
 * SubInvoiceModel, but the tax number is named taxNo here and taxNumber there, and the title type
 * is invoiceTitleType rather than invoiceType, so mapping between them must be done field by
 * field.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class RebookSubInvoice implements Serializable {
    private static final long serialVersionUID = 1L;

    private String telephone;
    private String invoiceTitle;
    private String taxNo;
    private String receiver;
    /**
     * Primitive int, so a title type that is never set reads as 0.
     */
    private int invoiceTitleType;
    private String province;
    private String city;
    private String distrinct;
    private String invoiceAddress;

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public void setTaxNo(String taxNo) {
        this.taxNo = taxNo;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public int getInvoiceTitleType() {
        return invoiceTitleType;
    }

    public void setInvoiceTitleType(int invoiceTitleType) {
        this.invoiceTitleType = invoiceTitleType;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrinct() {
        return distrinct;
    }

    public void setDistrinct(String distrinct) {
        this.distrinct = distrinct;
    }

    public String getInvoiceAddress() {
        return invoiceAddress;
    }

    public void setInvoiceAddress(String invoiceAddress) {
        this.invoiceAddress = invoiceAddress;
    }
}

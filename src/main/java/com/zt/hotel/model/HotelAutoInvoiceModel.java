/*
 * Serializable set of five company invoice details: title, tax number, address, phone and bank,
 * all held as strings. Each getter and setter first consults PatchDispatcher.getPatch(4600, n),
 * with n running 1 to 10. When an override is returned, it answers the call through dispatch and
 * leaves the field alone.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 酒店自动发票
 */
public class HotelAutoInvoiceModel implements Serializable {
	
    /**
     * Pinned so that serialized instances keep matching this class.
     */
    private static final long serialVersionUID = -2946465125247206473L;
	/**
     * 发票抬头
     */
    private String companyTitle;
    /**
     * 公司税号
     */
    private String companyTax;
    /**
     * 公司地址
     */
    private String companyAddress;
    /**
     * 公司电话
     */
    private String companyTel;
    /**
     * 开票银行
     */
    private String companyBank;

    public String getCompanyTitle() {
        if (PatchDispatcher.getPatch(4600, 1) != null) {
            // Getters take odd indexes and setters the following even one; for example,
            // getCompanyTitle uses 1 and setCompanyTitle uses 2. The same index goes to both
            // getPatch and dispatch.
            return (String) PatchDispatcher.getPatch(4600, 1).dispatch(1, new Object[0], this);
        }
        return this.companyTitle;
    }

    public void setCompanyTitle(String companyTitle) {
        if (PatchDispatcher.getPatch(4600, 2) != null) {
            PatchDispatcher.getPatch(4600, 2).dispatch(2, new Object[]{companyTitle}, this);
            return;
        }
        this.companyTitle = companyTitle;
    }

    public String getCompanyTax() {
        if (PatchDispatcher.getPatch(4600, 3) != null) {
            return (String) PatchDispatcher.getPatch(4600, 3).dispatch(3, new Object[0], this);
        }
        // The tax number gets no format check; any string, empty or null, is returned as stored.
        return this.companyTax;
    }

    public void setCompanyTax(String companyTax) {
        if (PatchDispatcher.getPatch(4600, 4) != null) {
            PatchDispatcher.getPatch(4600, 4).dispatch(4, new Object[]{companyTax}, this);
            return;
        }
        // Stored without trimming or validation.
        this.companyTax = companyTax;
    }

    public String getCompanyAddress() {
        if (PatchDispatcher.getPatch(4600, 5) != null) {
            return (String) PatchDispatcher.getPatch(4600, 5).dispatch(5, new Object[0], this);
        }
        return this.companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        if (PatchDispatcher.getPatch(4600, 6) != null) {
            PatchDispatcher.getPatch(4600, 6).dispatch(6, new Object[]{companyAddress}, this);
            return;
        }
        // The override is given the new value in a one-element Object array, along with this
        // instance.
        this.companyAddress = companyAddress;
    }

    public String getCompanyTel() {
        if (PatchDispatcher.getPatch(4600, 7) != null) {
            return (String) PatchDispatcher.getPatch(4600, 7).dispatch(7, new Object[0], this);
        }
        return this.companyTel;
    }

    public void setCompanyTel(String companyTel) {
        if (PatchDispatcher.getPatch(4600, 8) != null) {
            PatchDispatcher.getPatch(4600, 8).dispatch(8, new Object[]{companyTel}, this);
            return;
        }
        // The phone number is kept as text, so leading zeros and separators survive unchanged.
        this.companyTel = companyTel;
    }

    public String getCompanyBank() {
        if (PatchDispatcher.getPatch(4600, 9) != null) {
            return (String) PatchDispatcher.getPatch(4600, 9).dispatch(9, new Object[0], this);
        }
        // Returns null until setCompanyBank has stored a value.
        return this.companyBank;
    }

    public void setCompanyBank(String companyBank) {
        if (PatchDispatcher.getPatch(4600, 10) != null) {
            PatchDispatcher.getPatch(4600, 10).dispatch(10, new Object[]{companyBank}, this);
            return;
        }
        this.companyBank = companyBank;
    }
}

/*
 * Serializable holder for invoice details: a double fee plus name, phone, address and zip code
 * strings. Each accessor asks PatchDispatcher.getPatch(800, n) for a patch. If one is found, it
 * dispatches with the index, the boxed arguments and this; otherwise it reads or writes the field.
 * Getters take odd indices 1 to 9, and setters take the even index after their getter.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class BusInvoiceModel implements Serializable {

    /**
     * Explicit stream version; altering it breaks reading of instances serialized under the
     * current value.
     */
    private static final long serialVersionUID = -5191907063458693550L;

    /**
     * Kept as a binary double, so sums can drift; for example, 0.1 + 0.2 yields
     * 0.30000000000000004.
     */
    private double InvoiceFee;

    private String invoiceName;

    private String phone;

    private String Address;

    private String ZipCode;

    /**
     * A patch must return a Double. The result is unboxed, so a null result throws
     * NullPointerException.
     */
    public double getInvoiceFee() {
        return PatchDispatcher.getPatch(800, 1) != null ? ((Double) PatchDispatcher.getPatch(800, 1).dispatch(1, new Object[0], this)).doubleValue() : InvoiceFee;
    }

    public void setInvoiceFee(double InvoiceFee) {
        if (PatchDispatcher.getPatch(800, 2) != null) {
            // Wraps the primitive in a Double because dispatch takes an Object array.
            PatchDispatcher.getPatch(800, 2).dispatch(2, new Object[]{new Double(InvoiceFee)}, this);
        } else {
            this.InvoiceFee = InvoiceFee;
        }
    }

    public String getInvoiceName() {
        return PatchDispatcher.getPatch(800, 3) != null ? (String) PatchDispatcher.getPatch(800, 3).dispatch(3, new Object[0], this) : invoiceName;
    }

    public void setInvoiceName(String invoiceName) {
        if (PatchDispatcher.getPatch(800, 4) != null) {
            PatchDispatcher.getPatch(800, 4).dispatch(4, new Object[]{invoiceName}, this);
        } else {
            this.invoiceName = invoiceName;
        }
    }

    public String getPhone() {
        return PatchDispatcher.getPatch(800, 5) != null ? (String) PatchDispatcher.getPatch(800, 5).dispatch(5, new Object[0], this) : phone;
    }

    public void setPhone(String phone) {
        if (PatchDispatcher.getPatch(800, 6) != null) {
            PatchDispatcher.getPatch(800, 6).dispatch(6, new Object[]{phone}, this);
        } else {
            this.phone = phone;
        }
    }

    public String getAddress() {
        return PatchDispatcher.getPatch(800, 7) != null ? (String) PatchDispatcher.getPatch(800, 7).dispatch(7, new Object[0], this) : Address;
    }

    /**
     * Assigns without "this." because the field is the capitalised Address and does not clash with
     * the lowercase parameter address.
     */
    public void setAddress(String address) {
        if (PatchDispatcher.getPatch(800, 8) != null) {
            PatchDispatcher.getPatch(800, 8).dispatch(8, new Object[]{address}, this);
        } else {
            Address = address;
        }
    }

    public String getZipCode() {
        return PatchDispatcher.getPatch(800, 9) != null ? (String) PatchDispatcher.getPatch(800, 9).dispatch(9, new Object[0], this) : ZipCode;
    }

    public void setZipCode(String ZipCode) {
        if (PatchDispatcher.getPatch(800, 10) != null) {
            PatchDispatcher.getPatch(800, 10).dispatch(10, new Object[]{ZipCode}, this);
        } else {
            this.ZipCode = ZipCode;
        }
    }
}

/*
 * Holds the invoice choices and recipient details for an order as a serializable bean of plain
 * fields. Every accessor, including the static serial-version getter, first asks PatchDispatcher
 * for a patch registered under this class's number and the method's own index. When one is
 * returned, the call goes to its dispatch method with the boxed arguments and the receiver, and
 * the field itself is neither read nor written. Only when no patch is present does the accessor
 * fall back to the plain field. The style field starts at the person constant and the type field
 * at 1, so a fresh instance already holds those values before any setter runs.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class InvoiceInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * These three constants are the only style values this class assigns itself; setStyle accepts
     * any int and does not check it against them.
     */
    public static final int INVOICE_TYPE_PERSON = 16;
    public static final int INVOICE_TYPE_COMPANY = 17;
    public static final int INVOICE_TYPE_GOVERNMENT = 18;

    public InvoiceInfoModel() {}

    /**
     * Reads invoiceStyle, not invoiceType: style and type are separate fields, and this accessor
     * pair is the one named after the style.
     */
    public int getStyle() {
        // A patch's dispatch result is cast to Integer and unboxed, so a patch that returns null
        // or a non-Integer throws at this point.
        if (PatchDispatcher.getPatch(2063, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(2063, 1).dispatch(1, new Object[0], this)).intValue();
        }

        return invoiceStyle;
    }

    public void setStyle(int style) {
        if (PatchDispatcher.getPatch(2063, 2) != null) {
            // The int is boxed into an Integer so it can travel in the Object[] argument array;
            // the field is left untouched when the patch handles the call.
            PatchDispatcher.getPatch(2063, 2).dispatch(2, new Object[]{new Integer(style)}, this);
        } else {
            this.invoiceStyle = style;
        }
    }

    /**
     * Being static, it passes null instead of an instance as the dispatch receiver, and returns
     * the constant 1 when no patch is installed.
     */
    public static long getSerialVersionUID() {
        if (PatchDispatcher.getPatch(2063, 3) != null) {
            return ((Long) PatchDispatcher.getPatch(2063, 3).dispatch(3, new Object[0], null)).longValue();
        }

        return serialVersionUID;
    }

    /**
     * Starts at 1, which is none of the 16 to 18 style constants, because the type is tracked
     * apart from the style.
     */
    private int invoiceType = 1;
    /**
     * Defaults to the person constant, so an untouched model reports style 16.
     */
    private int invoiceStyle = InvoiceInfoModel.INVOICE_TYPE_PERSON;// 16 个人 17 单位 18，政府
    /**
     * Defaults to false, so a new model does not ask for an invoice until setIsNeedInvoice(true)
     * runs.
     */
    private boolean isNeedInvoice;
    /**
     * Kept as a double with no rounding or currency unit applied in this class.
     */
    private double invoicePrice;

    public boolean getIsNeedInvoice() {
        if (PatchDispatcher.getPatch(2063, 4) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2063, 4).dispatch(4, new Object[0], this)).booleanValue();
        }

        return isNeedInvoice;
    }

    public void setIsNeedInvoice(boolean needInvoice) {
        if (PatchDispatcher.getPatch(2063, 5) != null) {
            // The boolean reaches the patch as a Byte holding 1 for true and 0 for false, not as a
            // Boolean.
            PatchDispatcher.getPatch(2063, 5).dispatch(5, new Object[]{new Byte(needInvoice ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isNeedInvoice = needInvoice;
        }
    }

    public int getInvoiceType() {
        // Returns the type field, which changes independently of the style returned by getStyle.
        if (PatchDispatcher.getPatch(2063, 6) != null) {
            return ((Integer) PatchDispatcher.getPatch(2063, 6).dispatch(6, new Object[0], this)).intValue();
        }

        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        if (PatchDispatcher.getPatch(2063, 7) != null) {
            PatchDispatcher.getPatch(2063, 7).dispatch(7, new Object[]{new Integer(invoiceType)}, this);
        } else {
            this.invoiceType = invoiceType;
        }
    }

    public double getInvoicePrice() {
        if (PatchDispatcher.getPatch(2063, 8) != null) {
            return ((Double) PatchDispatcher.getPatch(2063, 8).dispatch(8, new Object[0], this)).doubleValue();
        }

        return invoicePrice;
    }

    /**
     * Any double, including zero or a negative value, is stored without a range check.
     */
    public void setInvoicePrice(double invoicePrice) {
        if (PatchDispatcher.getPatch(2063, 9) != null) {
            PatchDispatcher.getPatch(2063, 9).dispatch(9, new Object[]{new Double(invoicePrice)}, this);
        } else {
            this.invoicePrice = invoicePrice;
        }
    }

    /**
     * These recipient and billing fields are plain Strings with no format check; each stays null
     * until its setter stores a value.
     */
    private String invoiceHeader;//发票抬头
    private String identificationNumber;
    private String receiverName;
    private String phone;
    private String address;
    private String postCode;
    private String bankAccount;//开户银行、账户
    private String accountNumber;
    private String email;

    public String getInvoiceHeader() {
        if (PatchDispatcher.getPatch(2063, 10) != null) {
            return (String) PatchDispatcher.getPatch(2063, 10).dispatch(10, new Object[0], this);
        }

        return invoiceHeader;
    }

    public void setInvoiceHeader(String invoiceHeader) {
        if (PatchDispatcher.getPatch(2063, 11) != null) {
            PatchDispatcher.getPatch(2063, 11).dispatch(11, new Object[]{invoiceHeader}, this);
        } else {
            this.invoiceHeader = invoiceHeader;
        }
    }

    public String getIdentificationNumber() {
        if (PatchDispatcher.getPatch(2063, 12) != null) {
            return (String) PatchDispatcher.getPatch(2063, 12).dispatch(12, new Object[0], this);
        }

        return identificationNumber;
    }

    public void setIdentificationNumber(String identificationNumber) {
        if (PatchDispatcher.getPatch(2063, 13) != null) {
            PatchDispatcher.getPatch(2063, 13).dispatch(13, new Object[]{identificationNumber}, this);
        } else {
            this.identificationNumber = identificationNumber;
        }
    }

    public String getReceiverName() {
        if (PatchDispatcher.getPatch(2063, 14) != null) {
            return (String) PatchDispatcher.getPatch(2063, 14).dispatch(14, new Object[0], this);
        }

        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        if (PatchDispatcher.getPatch(2063, 15) != null) {
            PatchDispatcher.getPatch(2063, 15).dispatch(15, new Object[]{receiverName}, this);
        } else {
            this.receiverName = receiverName;
        }
    }

    public String getPhone() {
        if (PatchDispatcher.getPatch(2063, 16) != null) {
            return (String) PatchDispatcher.getPatch(2063, 16).dispatch(16, new Object[0], this);
        }

        return phone;
    }

    public void setPhone(String phone) {
        if (PatchDispatcher.getPatch(2063, 17) != null) {
            PatchDispatcher.getPatch(2063, 17).dispatch(17, new Object[]{phone}, this);
        } else {
            this.phone = phone;
        }
    }

    public String getAddress() {
        if (PatchDispatcher.getPatch(2063, 18) != null) {
            return (String) PatchDispatcher.getPatch(2063, 18).dispatch(18, new Object[0], this);
        }

        return address;
    }

    public void setAddress(String address) {
        if (PatchDispatcher.getPatch(2063, 19) != null) {
            PatchDispatcher.getPatch(2063, 19).dispatch(19, new Object[]{address}, this);
        } else {
            this.address = address;
        }
    }

    public String getPostCode() {
        if (PatchDispatcher.getPatch(2063, 20) != null) {
            return (String) PatchDispatcher.getPatch(2063, 20).dispatch(20, new Object[0], this);
        }

        return postCode;
    }

    public void setPostCode(String postCode) {
        if (PatchDispatcher.getPatch(2063, 21) != null) {
            PatchDispatcher.getPatch(2063, 21).dispatch(21, new Object[]{postCode}, this);
        } else {
            this.postCode = postCode;
        }
    }

    public String getBankAccount() {
        if (PatchDispatcher.getPatch(2063, 22) != null) {
            return (String) PatchDispatcher.getPatch(2063, 22).dispatch(22, new Object[0], this);
        }

        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        if (PatchDispatcher.getPatch(2063, 23) != null) {
            PatchDispatcher.getPatch(2063, 23).dispatch(23, new Object[]{bankAccount}, this);
        } else {
            this.bankAccount = bankAccount;
        }
    }

    public String getAccountNumber() {
        if (PatchDispatcher.getPatch(2063, 24) != null) {
            return (String) PatchDispatcher.getPatch(2063, 24).dispatch(24, new Object[0], this);
        }

        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        if (PatchDispatcher.getPatch(2063, 25) != null) {
            PatchDispatcher.getPatch(2063, 25).dispatch(25, new Object[]{accountNumber}, this);
        } else {
            this.accountNumber = accountNumber;
        }
    }

    public String getEmail() {
        if (PatchDispatcher.getPatch(2063, 26) != null) {
            return (String) PatchDispatcher.getPatch(2063, 26).dispatch(26, new Object[0], this);
        }

        return email;
    }

    /**
     * Like the other String setters, null is stored as given and getEmail later returns it
     * unchanged.
     */
    public void setEmail(String email) {
        if (PatchDispatcher.getPatch(2063, 27) != null) {
            PatchDispatcher.getPatch(2063, 27).dispatch(27, new Object[]{email}, this);
        } else {
            this.email = email;
        }
    }
}

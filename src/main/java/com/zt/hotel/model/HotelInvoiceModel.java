/*
 * Holds the invoice details of a hotel order as a Serializable bean: amount, whether and how it is
 * issued, title, content, tax number, company bank and address data, and the recipient's name,
 * phone and mailing address. Each accessor first asks PatchDispatcher for a patch under this
 * class's number and its own method index. When one is returned, the call is handed to it, with
 * any argument boxed in an Object array together with this instance, and the field is neither read
 * nor written. Only when no patch exists does the accessor touch the field, and any value,
 * including null, is stored as given.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.widget.citypicker.AreaModel;

import java.io.Serializable;

/**
 * 酒店发票信息
 */
public class HotelInvoiceModel implements Serializable {


    /**
     * Fixed serialization version: changing it makes previously serialized instances fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -980602781724925476L;
    /**
     * Kept as a binary double, so amounts such as 0.1 are not exact; it is boxed as a Double when
     * a patch receives or returns it.
     */
    private double price;/*金额*/
    /**
     * Held as free text; no values are checked here, and it stays null until set.
     */
    private String state;/*是否开票*/
    private String contactName;/*收件人姓名*/
    private String title;/*发票抬头*/
    private String content;/*发票内容*/
    private String zone;/*区域*/
    private String address;/*详细地址*/
    private String mobile;/*电话*/
    /**
     * Stored by reference: the setter keeps the caller's object and the getter returns that same
     * object, so later changes to it show through this model.
     */
    private AreaModel areaModel;/*省市区*/
    /**
     * Defaults to false when never set or when only a patched setter was called.
     */
    private boolean showHotelName;/*是否显示酒店名称*/
    private String invoiceNo;/*发票编号*/
    private String taxpayerNumber;/*公司税号*/
    /**
     * Defaults to 0 when never set; it is a separate field from invoiceType1, and the class never
     * keeps the two in step.
     */
    private int invoiceType;/*发票类型*/
    private String email;/*邮箱*/
    private String companyPhone;/*企业电话*/
    private String accountBank;/*开户银行*/
    private String companyAccount;/*银行账号*/
    private String companyAddress;/*企业地址*/
    private int invoiceType1;/*类型*/
    private int applicant;/*申请方*/
    /**
     * Stays null until set; like the other String fields it is returned as stored.
     */
    private String billStatus;/*开票方式*/

    /**
     * Accessors take method indices in declaration order, getter before setter, from 1 here up to
     * 42 for setBillStatus; a patch registered under one index replaces only that method.
     */
    public String getContactName() {
        // A patch's result is cast to String, so a patch returning another type throws
        // ClassCastException at this call.
        return PatchDispatcher.getPatch(4653, 1) != null ? (String) PatchDispatcher.getPatch(4653, 1).dispatch(1, new Object[0], this) : this.contactName;
    }

    public void setContactName(String contactName) {
        if (PatchDispatcher.getPatch(4653, 2) != null) {
            // The new value travels as the only element of the argument array; with a patch
            // present, the field keeps its old value.
            PatchDispatcher.getPatch(4653, 2).dispatch(2, new Object[]{contactName}, this);
        } else {
            this.contactName = contactName;
        }
    }

    public String getTitle() {
        return PatchDispatcher.getPatch(4653, 3) != null ? (String) PatchDispatcher.getPatch(4653, 3).dispatch(3, new Object[0], this) : this.title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(4653, 4) != null) {
            PatchDispatcher.getPatch(4653, 4).dispatch(4, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }

    public String getContent() {
        return PatchDispatcher.getPatch(4653, 5) != null ? (String) PatchDispatcher.getPatch(4653, 5).dispatch(5, new Object[0], this) : this.content;
    }

    public void setContent(String content) {
        if (PatchDispatcher.getPatch(4653, 6) != null) {
            PatchDispatcher.getPatch(4653, 6).dispatch(6, new Object[]{content}, this);
        } else {
            this.content = content;
        }
    }

    public String getZone() {
        return PatchDispatcher.getPatch(4653, 7) != null ? (String) PatchDispatcher.getPatch(4653, 7).dispatch(7, new Object[0], this) : this.zone;
    }

    public void setZone(String zone) {
        if (PatchDispatcher.getPatch(4653, 8) != null) {
            PatchDispatcher.getPatch(4653, 8).dispatch(8, new Object[]{zone}, this);
        } else {
            this.zone = zone;
        }
    }

    public String getAddress() {
        return PatchDispatcher.getPatch(4653, 9) != null ? (String) PatchDispatcher.getPatch(4653, 9).dispatch(9, new Object[0], this) : this.address;
    }

    public void setAddress(String address) {
        if (PatchDispatcher.getPatch(4653, 10) != null) {
            PatchDispatcher.getPatch(4653, 10).dispatch(10, new Object[]{address}, this);
        } else {
            this.address = address;
        }
    }

    public String getMobile() {
        return PatchDispatcher.getPatch(4653, 11) != null ? (String) PatchDispatcher.getPatch(4653, 11).dispatch(11, new Object[0], this) : this.mobile;
    }

    public void setMobile(String mobile) {
        if (PatchDispatcher.getPatch(4653, 12) != null) {
            PatchDispatcher.getPatch(4653, 12).dispatch(12, new Object[]{mobile}, this);
        } else {
            this.mobile = mobile;
        }
    }

    public AreaModel getAreaModel() {
        // The patch result is cast to AreaModel, and a null result is returned as null.
        return PatchDispatcher.getPatch(4653, 13) != null ? (AreaModel) PatchDispatcher.getPatch(4653, 13).dispatch(13, new Object[0], this) : this.areaModel;
    }

    public void setAreaModel(AreaModel areaModel) {
        if (PatchDispatcher.getPatch(4653, 14) != null) {
            PatchDispatcher.getPatch(4653, 14).dispatch(14, new Object[]{areaModel}, this);
        } else {
            this.areaModel = areaModel;
        }
    }

    public boolean isShowHotelName() {
        // The patch result is cast to Boolean and unboxed, so a patch returning null throws
        // NullPointerException here instead of yielding false.
        return PatchDispatcher.getPatch(4653, 15) != null ? ((Boolean) PatchDispatcher.getPatch(4653, 15).dispatch(15, new Object[0], this)).booleanValue() : this.showHotelName;
    }

    public void setShowHotelName(boolean showHotelName) {
        if (PatchDispatcher.getPatch(4653, 16) != null) {
            // The flag reaches the patch as a Byte, 1 for true and 0 for false, not as a Boolean,
            // so a patch for this index must read a Byte.
            PatchDispatcher.getPatch(4653, 16).dispatch(16, new Object[]{new Byte(showHotelName ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.showHotelName = showHotelName;
        }
    }

    public String getInvoiceNo() {
        return PatchDispatcher.getPatch(4653, 17) != null ? (String) PatchDispatcher.getPatch(4653, 17).dispatch(17, new Object[0], this) : this.invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        if (PatchDispatcher.getPatch(4653, 18) != null) {
            PatchDispatcher.getPatch(4653, 18).dispatch(18, new Object[]{invoiceNo}, this);
        } else {
            this.invoiceNo = invoiceNo;
        }
    }

    public double getPrice() {
        // Cast to Double and unboxed: a null patch result throws NullPointerException rather than
        // giving 0.0.
        return PatchDispatcher.getPatch(4653, 19) != null ? ((Double) PatchDispatcher.getPatch(4653, 19).dispatch(19, new Object[0], this)).doubleValue() : this.price;
    }

    public void setPrice(double price) {
        if (PatchDispatcher.getPatch(4653, 20) != null) {
            // The primitive is boxed into a Double so it can sit in the Object array.
            PatchDispatcher.getPatch(4653, 20).dispatch(20, new Object[]{new Double(price)}, this);
        } else {
            this.price = price;
        }
    }

    public String getState() {
        return PatchDispatcher.getPatch(4653, 21) != null ? (String) PatchDispatcher.getPatch(4653, 21).dispatch(21, new Object[0], this) : this.state;
    }

    public void setState(String state) {
        if (PatchDispatcher.getPatch(4653, 22) != null) {
            PatchDispatcher.getPatch(4653, 22).dispatch(22, new Object[]{state}, this);
        } else {
            this.state = state;
        }
    }

    public String getTaxpayerNumber() {
        return PatchDispatcher.getPatch(4653, 23) != null ? (String) PatchDispatcher.getPatch(4653, 23).dispatch(23, new Object[0], this) : this.taxpayerNumber;
    }

    public void setTaxpayerNumber(String taxpayerNumber) {
        if (PatchDispatcher.getPatch(4653, 24) != null) {
            PatchDispatcher.getPatch(4653, 24).dispatch(24, new Object[]{taxpayerNumber}, this);
        } else {
            this.taxpayerNumber = taxpayerNumber;
        }
    }

    public int getInvoiceType() {
        // Cast to Integer and unboxed, so a patch must return an Integer and never null.
        return PatchDispatcher.getPatch(4653, 25) != null ? ((Integer) PatchDispatcher.getPatch(4653, 25).dispatch(25, new Object[0], this)).intValue() : this.invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        if (PatchDispatcher.getPatch(4653, 26) != null) {
            // The int is boxed into an Integer for the argument array, as in the other int
            // setters.
            PatchDispatcher.getPatch(4653, 26).dispatch(26, new Object[]{new Integer(invoiceType)}, this);
        } else {
            this.invoiceType = invoiceType;
        }
    }

    public String getEmail() {
        return PatchDispatcher.getPatch(4653, 27) != null ? (String) PatchDispatcher.getPatch(4653, 27).dispatch(27, new Object[0], this) : this.email;
    }

    public void setEmail(String email) {
        if (PatchDispatcher.getPatch(4653, 28) != null) {
            PatchDispatcher.getPatch(4653, 28).dispatch(28, new Object[]{email}, this);
        } else {
            this.email = email;
        }
    }

    public String getCompanyPhone() {
        return PatchDispatcher.getPatch(4653, 29) != null ? (String) PatchDispatcher.getPatch(4653, 29).dispatch(29, new Object[0], this) : this.companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        if (PatchDispatcher.getPatch(4653, 30) != null) {
            PatchDispatcher.getPatch(4653, 30).dispatch(30, new Object[]{companyPhone}, this);
        } else {
            this.companyPhone = companyPhone;
        }
    }

    public String getAccountBank() {
        return PatchDispatcher.getPatch(4653, 31) != null ? (String) PatchDispatcher.getPatch(4653, 31).dispatch(31, new Object[0], this) : this.accountBank;
    }

    public void setAccountBank(String accountBank) {
        if (PatchDispatcher.getPatch(4653, 32) != null) {
            PatchDispatcher.getPatch(4653, 32).dispatch(32, new Object[]{accountBank}, this);
        } else {
            this.accountBank = accountBank;
        }
    }

    public String getCompanyAccount() {
        return PatchDispatcher.getPatch(4653, 33) != null ? (String) PatchDispatcher.getPatch(4653, 33).dispatch(33, new Object[0], this) : this.companyAccount;
    }

    public void setCompanyAccount(String companyAccount) {
        if (PatchDispatcher.getPatch(4653, 34) != null) {
            PatchDispatcher.getPatch(4653, 34).dispatch(34, new Object[]{companyAccount}, this);
        } else {
            this.companyAccount = companyAccount;
        }
    }

    public String getCompanyAddress() {
        return PatchDispatcher.getPatch(4653, 35) != null ? (String) PatchDispatcher.getPatch(4653, 35).dispatch(35, new Object[0], this) : this.companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        if (PatchDispatcher.getPatch(4653, 36) != null) {
            PatchDispatcher.getPatch(4653, 36).dispatch(36, new Object[]{companyAddress}, this);
        } else {
            this.companyAddress = companyAddress;
        }
    }

    public int getInvoiceType1() {
        // Uses indices 37 and 38, apart from getInvoiceType and setInvoiceType, so patches on one
        // pair leave the other untouched.
        return PatchDispatcher.getPatch(4653, 37) != null ? ((Integer) PatchDispatcher.getPatch(4653, 37).dispatch(37, new Object[0], this)).intValue() : this.invoiceType1;
    }

    public void setInvoiceType1(int invoiceType1) {
        if (PatchDispatcher.getPatch(4653, 38) != null) {
            PatchDispatcher.getPatch(4653, 38).dispatch(38, new Object[]{new Integer(invoiceType1)}, this);
        } else {
            this.invoiceType1 = invoiceType1;
        }
    }

    public int getApplicant() {
        return PatchDispatcher.getPatch(4653, 39) != null ? ((Integer) PatchDispatcher.getPatch(4653, 39).dispatch(39, new Object[0], this)).intValue() : this.applicant;
    }

    public void setApplicant(int applicant) {
        if (PatchDispatcher.getPatch(4653, 40) != null) {
            // Boxed as an Integer like the other int arguments; the unpatched path stores any int,
            // including negatives.
            PatchDispatcher.getPatch(4653, 40).dispatch(40, new Object[]{new Integer(applicant)}, this);
        } else {
            this.applicant = applicant;
        }
    }

    public String getBillStatus() {
        return PatchDispatcher.getPatch(4653, 41) != null ? (String) PatchDispatcher.getPatch(4653, 41).dispatch(41, new Object[0], this) : this.billStatus;
    }

    public void setBillStatus(String billStatus) {
        if (PatchDispatcher.getPatch(4653, 42) != null) {
            PatchDispatcher.getPatch(4653, 42).dispatch(42, new Object[]{billStatus}, this);
        } else {
            // Last unpatched write; no other method derives state from billStatus.
            this.billStatus = billStatus;
        }
    }
}

/*
 * Holds the fields of a bus order submission as a serializable bean, with one getter and one
 * setter per field and no logic linking one field to another. Every accessor first asks
 * PatchDispatcher.getPatch for a handler, keyed by a class number shared by the whole class and a
 * per-method index. When a handler is returned, the call is forwarded to its dispatch method with
 * the arguments and this instance, and the field is neither read nor written. Only when no handler
 * exists does the accessor read or assign the field directly. No call order is required: unset
 * String fields stay null and unset int fields stay 0.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 班车向后台提交订单的请求实体
 * 
 */
public class BusSubmitOrderModel implements Serializable {
    /**
     * Fixed at 1 so serialized instances carry one stream version; changing it makes objects
     * serialized under the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String fromCityName;
    private String toCityName;
    private String fromStationName;
    private String toStationName;
    private String ticketDate;
    private String ticketTime;
    private String busNumber;
    private String contactName;
    private String contactMobile;
    private String contactPaperType;
    private String contactPaperNum;
    private String utmSource;
    private String ticketType;
    /**
     * Stored separately from identityInfo; nothing here derives it from the array's length, so the
     * two agree only if callers set both, e.g. a count of 2 with a two-element array.
     */
    private int identityInfoCount;
    /**
     * Kept by reference: the setter stores the caller's array and the getter returns that same
     * array, so element edits made through either side show up in the model.
     */
    private String[] identityInfo;
    /**
     * Held as an int rather than a boolean, so any value can be stored, not just 0 and 1; nothing
     * here restricts the range.
     */
    private int acceptFromDateFloating;
    private String clientInfo;
    private String clientType;
    private String hashkey;
    private String busType;
    private String toTime;
    private int toDays;
    /**
     * Unlike most fields, these three start with a capital letter; their setters assign them
     * without a this. prefix, which works because the lower-case parameter names do not shadow
     * them.
     */
    private String SelectServicePackage;
    private String DispatchTicketInfo;
    private String SourceId;
    private String productPackageId;
    private int acceptFreeInsurance;
    private String couponCode;//优惠券
    /**
     * The getter hands back the same BusInvoiceModel instance that was set, so changes made
     * through it reach this order.
     */
    private BusInvoiceModel invoiceInfo;// 发票信息
    /**
     * Defaults to 0; nothing here checks it against identityInfoCount or rejects negative values.
     */
    private int takeChildCnt; // 儿童票数量
    private String couponId; // 优惠券ID
    private String symbol;

    /**
     * Handler lookup uses the class number 817 and index 1. Getters take odd indices and the
     * matching setter takes the next even one, so the 32 field pairs run from 1 and 2 up to 63 and
     * 64.
     */
    public String getFromCityName() {
        // getPatch is called once to test for a handler and again to fetch it for dispatch; the
        // empty Object array tells the handler there are no arguments.
        if (PatchDispatcher.getPatch(817, 1) != null) {
            // The handler's result is cast to String, so it must return a String or null; any
            // other type throws ClassCastException here.
            return (String) PatchDispatcher.getPatch(817, 1).dispatch(1, new Object[0], this);
        }
        return fromCityName;
    }

    /**
     * With a handler present, the new value goes only to that handler and fromCityName keeps its
     * old value unless the handler changes it; the field is written only on the else branch.
     */
    public void setFromCityName(String fromCityName) {
        if (PatchDispatcher.getPatch(817, 2) != null) {
            // The value travels as the single element of the argument array, and this is passed
            // last so the handler can act on this instance.
            PatchDispatcher.getPatch(817, 2).dispatch(2, new Object[]{fromCityName}, this);
        } else {
            this.fromCityName = fromCityName;
        }
    }

    /**
     * Index 3 follows from the field's position: toCityName is the second field after
     * serialVersionUID, and 2 × 2 − 1 = 3 gives its getter, with 4 for its setter.
     */
    public String getToCityName() {
        if (PatchDispatcher.getPatch(817, 3) != null) {
            return (String) PatchDispatcher.getPatch(817, 3).dispatch(3, new Object[0], this);
        }
        return toCityName;
    }

    public void setToCityName(String toCityName) {
        if (PatchDispatcher.getPatch(817, 4) != null) {
            PatchDispatcher.getPatch(817, 4).dispatch(4, new Object[]{toCityName}, this);
        } else {
            this.toCityName = toCityName;
        }
    }

    public String getFromStationName() {
        if (PatchDispatcher.getPatch(817, 5) != null) {
            return (String) PatchDispatcher.getPatch(817, 5).dispatch(5, new Object[0], this);
        }
        return fromStationName;
    }

    public void setFromStationName(String fromStationName) {
        if (PatchDispatcher.getPatch(817, 6) != null) {
            PatchDispatcher.getPatch(817, 6).dispatch(6, new Object[]{fromStationName}, this);
        } else {
            this.fromStationName = fromStationName;
        }
    }

    public String getToStationName() {
        if (PatchDispatcher.getPatch(817, 7) != null) {
            return (String) PatchDispatcher.getPatch(817, 7).dispatch(7, new Object[0], this);
        }
        return toStationName;
    }

    public void setToStationName(String toStationName) {
        if (PatchDispatcher.getPatch(817, 8) != null) {
            PatchDispatcher.getPatch(817, 8).dispatch(8, new Object[]{toStationName}, this);
        } else {
            this.toStationName = toStationName;
        }
    }

    /**
     * Returns the date as the raw String that was set; no parsing or format check happens in this
     * class.
     */
    public String getTicketDate() {
        if (PatchDispatcher.getPatch(817, 9) != null) {
            return (String) PatchDispatcher.getPatch(817, 9).dispatch(9, new Object[0], this);
        }
        return ticketDate;
    }

    public void setTicketDate(String ticketDate) {
        if (PatchDispatcher.getPatch(817, 10) != null) {
            PatchDispatcher.getPatch(817, 10).dispatch(10, new Object[]{ticketDate}, this);
        } else {
            this.ticketDate = ticketDate;
        }
    }

    /**
     * Kept apart from ticketDate; nothing here combines or validates the two.
     */
    public String getTicketTime() {
        if (PatchDispatcher.getPatch(817, 11) != null) {
            return (String) PatchDispatcher.getPatch(817, 11).dispatch(11, new Object[0], this);
        }
        return ticketTime;
    }

    public void setTicketTime(String ticketTime) {
        if (PatchDispatcher.getPatch(817, 12) != null) {
            PatchDispatcher.getPatch(817, 12).dispatch(12, new Object[]{ticketTime}, this);
        } else {
            this.ticketTime = ticketTime;
        }
    }

    public String getBusNumber() {
        if (PatchDispatcher.getPatch(817, 13) != null) {
            return (String) PatchDispatcher.getPatch(817, 13).dispatch(13, new Object[0], this);
        }
        return busNumber;
    }

    public void setBusNumber(String busNumber) {
        if (PatchDispatcher.getPatch(817, 14) != null) {
            PatchDispatcher.getPatch(817, 14).dispatch(14, new Object[]{busNumber}, this);
        } else {
            this.busNumber = busNumber;
        }
    }

    public String getContactName() {
        if (PatchDispatcher.getPatch(817, 15) != null) {
            return (String) PatchDispatcher.getPatch(817, 15).dispatch(15, new Object[0], this);
        }
        return contactName;
    }

    public void setContactName(String contactName) {
        if (PatchDispatcher.getPatch(817, 16) != null) {
            PatchDispatcher.getPatch(817, 16).dispatch(16, new Object[]{contactName}, this);
        } else {
            this.contactName = contactName;
        }
    }

    public String getContactMobile() {
        if (PatchDispatcher.getPatch(817, 17) != null) {
            return (String) PatchDispatcher.getPatch(817, 17).dispatch(17, new Object[0], this);
        }
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        if (PatchDispatcher.getPatch(817, 18) != null) {
            PatchDispatcher.getPatch(817, 18).dispatch(18, new Object[]{contactMobile}, this);
        } else {
            this.contactMobile = contactMobile;
        }
    }

    /**
     * contactPaperType and contactPaperNum are independent fields; setting one never clears or
     * checks the other.
     */
    public String getContactPaperType() {
        if (PatchDispatcher.getPatch(817, 19) != null) {
            return (String) PatchDispatcher.getPatch(817, 19).dispatch(19, new Object[0], this);
        }
        return contactPaperType;
    }

    public void setContactPaperType(String contactPaperType) {
        if (PatchDispatcher.getPatch(817, 20) != null) {
            PatchDispatcher.getPatch(817, 20).dispatch(20, new Object[]{contactPaperType}, this);
        } else {
            this.contactPaperType = contactPaperType;
        }
    }

    public String getContactPaperNum() {
        if (PatchDispatcher.getPatch(817, 21) != null) {
            return (String) PatchDispatcher.getPatch(817, 21).dispatch(21, new Object[0], this);
        }
        return contactPaperNum;
    }

    public void setContactPaperNum(String contactPaperNum) {
        if (PatchDispatcher.getPatch(817, 22) != null) {
            PatchDispatcher.getPatch(817, 22).dispatch(22, new Object[]{contactPaperNum}, this);
        } else {
            this.contactPaperNum = contactPaperNum;
        }
    }

    public String getUtmSource() {
        if (PatchDispatcher.getPatch(817, 23) != null) {
            return (String) PatchDispatcher.getPatch(817, 23).dispatch(23, new Object[0], this);
        }
        return utmSource;
    }

    public void setUtmSource(String utmSource) {
        if (PatchDispatcher.getPatch(817, 24) != null) {
            PatchDispatcher.getPatch(817, 24).dispatch(24, new Object[]{utmSource}, this);
        } else {
            this.utmSource = utmSource;
        }
    }

    public String getTicketType() {
        if (PatchDispatcher.getPatch(817, 25) != null) {
            return (String) PatchDispatcher.getPatch(817, 25).dispatch(25, new Object[0], this);
        }
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        if (PatchDispatcher.getPatch(817, 26) != null) {
            PatchDispatcher.getPatch(817, 26).dispatch(26, new Object[]{ticketType}, this);
        } else {
            this.ticketType = ticketType;
        }
    }

    /**
     * An int getter casts the handler's result to Integer and unboxes it, so the handler must
     * return a non-null Integer; a null would throw NullPointerException at intValue().
     */
    public int getIdentityInfoCount() {
        if (PatchDispatcher.getPatch(817, 27) != null) {
            return ((Integer) PatchDispatcher.getPatch(817, 27).dispatch(27, new Object[0], this)).intValue();
        }
        return identityInfoCount;
    }

    public void setIdentityInfoCount(int identityInfoCount) {
        if (PatchDispatcher.getPatch(817, 28) != null) {
            // The primitive is boxed into an Integer because the argument array holds only
            // objects.
            PatchDispatcher.getPatch(817, 28).dispatch(28, new Object[]{new Integer(identityInfoCount)}, this);
        } else {
            this.identityInfoCount = identityInfoCount;
        }
    }

    /**
     * Cast to String[]; with no handler the stored array itself is returned, not a copy.
     */
    public String[] getIdentityInfo() {
        if (PatchDispatcher.getPatch(817, 29) != null) {
            return (String[]) PatchDispatcher.getPatch(817, 29).dispatch(29, new Object[0], this);
        }
        return identityInfo;
    }

    public void setIdentityInfo(String[] identityInfo) {
        if (PatchDispatcher.getPatch(817, 30) != null) {
            PatchDispatcher.getPatch(817, 30).dispatch(30, new Object[]{identityInfo}, this);
        } else {
            // Stores the caller's array directly, so later changes the caller makes to its
            // elements are visible here.
            this.identityInfo = identityInfo;
        }
    }

    public int getAcceptFromDateFloating() {
        if (PatchDispatcher.getPatch(817, 31) != null) {
            return ((Integer) PatchDispatcher.getPatch(817, 31).dispatch(31, new Object[0], this)).intValue();
        }
        return acceptFromDateFloating;
    }

    /**
     * Any int is accepted; nothing maps it to a fixed set of values.
     */
    public void setAcceptFromDateFloating(int acceptFromDateFloating) {
        if (PatchDispatcher.getPatch(817, 32) != null) {
            PatchDispatcher.getPatch(817, 32).dispatch(32, new Object[]{new Integer(acceptFromDateFloating)}, this);
        } else {
            this.acceptFromDateFloating = acceptFromDateFloating;
        }
    }

    public String getClientInfo() {
        if (PatchDispatcher.getPatch(817, 33) != null) {
            return (String) PatchDispatcher.getPatch(817, 33).dispatch(33, new Object[0], this);
        }
        return clientInfo;
    }

    public void setClientInfo(String clientInfo) {
        if (PatchDispatcher.getPatch(817, 34) != null) {
            PatchDispatcher.getPatch(817, 34).dispatch(34, new Object[]{clientInfo}, this);
        } else {
            this.clientInfo = clientInfo;
        }
    }

    public String getClientType() {
        if (PatchDispatcher.getPatch(817, 35) != null) {
            return (String) PatchDispatcher.getPatch(817, 35).dispatch(35, new Object[0], this);
        }
        return clientType;
    }

    public void setClientType(String clientType) {
        if (PatchDispatcher.getPatch(817, 36) != null) {
            PatchDispatcher.getPatch(817, 36).dispatch(36, new Object[]{clientType}, this);
        } else {
            this.clientType = clientType;
        }
    }

    /**
     * This class computes no hash; the getter only returns the String that was set.
     */
    public String getHashkey() {
        if (PatchDispatcher.getPatch(817, 37) != null) {
            return (String) PatchDispatcher.getPatch(817, 37).dispatch(37, new Object[0], this);
        }
        return hashkey;
    }

    public void setHashkey(String hashkey) {
        if (PatchDispatcher.getPatch(817, 38) != null) {
            PatchDispatcher.getPatch(817, 38).dispatch(38, new Object[]{hashkey}, this);
        } else {
            this.hashkey = hashkey;
        }
    }

    public String getBusType() {
        if (PatchDispatcher.getPatch(817, 39) != null) {
            return (String) PatchDispatcher.getPatch(817, 39).dispatch(39, new Object[0], this);
        }
        return busType;
    }

    public void setBusType(String busType) {
        if (PatchDispatcher.getPatch(817, 40) != null) {
            PatchDispatcher.getPatch(817, 40).dispatch(40, new Object[]{busType}, this);
        } else {
            this.busType = busType;
        }
    }

    public String getToTime() {
        if (PatchDispatcher.getPatch(817, 41) != null) {
            return (String) PatchDispatcher.getPatch(817, 41).dispatch(41, new Object[0], this);
        }
        return toTime;
    }

    public void setToTime(String toTime) {
        if (PatchDispatcher.getPatch(817, 42) != null) {
            PatchDispatcher.getPatch(817, 42).dispatch(42, new Object[]{toTime}, this);
        } else {
            this.toTime = toTime;
        }
    }

    /**
     * Same unboxing rule as the other int getters: the handler must return a non-null Integer.
     */
    public int getToDays() {
        if (PatchDispatcher.getPatch(817, 43) != null) {
            return ((Integer) PatchDispatcher.getPatch(817, 43).dispatch(43, new Object[0], this)).intValue();
        }
        return toDays;
    }

    public void setToDays(int toDays) {
        if (PatchDispatcher.getPatch(817, 44) != null) {
            PatchDispatcher.getPatch(817, 44).dispatch(44, new Object[]{new Integer(toDays)}, this);
        } else {
            this.toDays = toDays;
        }
    }

    /**
     * The accessor uses the usual camel-case name while the field keeps its capital S, so code
     * that reads fields by name instead of calling this getter sees SelectServicePackage.
     */
    public String getSelectServicePackage() {
        if (PatchDispatcher.getPatch(817, 45) != null) {
            return (String) PatchDispatcher.getPatch(817, 45).dispatch(45, new Object[0], this);
        }
        return SelectServicePackage;
    }

    public void setSelectServicePackage(String selectServicePackage) {
        if (PatchDispatcher.getPatch(817, 46) != null) {
            PatchDispatcher.getPatch(817, 46).dispatch(46, new Object[]{selectServicePackage}, this);
        } else {
            // No this. prefix is needed: the parameter differs in case from the field, so this
            // assignment targets the field.
            SelectServicePackage = selectServicePackage;
        }
    }

    public String getDispatchTicketInfo() {
        if (PatchDispatcher.getPatch(817, 47) != null) {
            return (String) PatchDispatcher.getPatch(817, 47).dispatch(47, new Object[0], this);
        }
        return DispatchTicketInfo;
    }

    public void setDispatchTicketInfo(String dispatchTicketInfo) {
        if (PatchDispatcher.getPatch(817, 48) != null) {
            PatchDispatcher.getPatch(817, 48).dispatch(48, new Object[]{dispatchTicketInfo}, this);
        } else {
            DispatchTicketInfo = dispatchTicketInfo;
        }
    }

    public String getSourceId() {
        if (PatchDispatcher.getPatch(817, 49) != null) {
            return (String) PatchDispatcher.getPatch(817, 49).dispatch(49, new Object[0], this);
        }
        return SourceId;
    }

    public void setSourceId(String sourceId) {
        if (PatchDispatcher.getPatch(817, 50) != null) {
            PatchDispatcher.getPatch(817, 50).dispatch(50, new Object[]{sourceId}, this);
        } else {
            SourceId = sourceId;
        }
    }

    public String getProductPackageId() {
        if (PatchDispatcher.getPatch(817, 51) != null) {
            return (String) PatchDispatcher.getPatch(817, 51).dispatch(51, new Object[0], this);
        }
        return productPackageId;
    }

    public void setProductPackageId(String productPackageId) {
        if (PatchDispatcher.getPatch(817, 52) != null) {
            PatchDispatcher.getPatch(817, 52).dispatch(52, new Object[]{productPackageId}, this);
        } else {
            this.productPackageId = productPackageId;
        }
    }

    public int getAcceptFreeInsurance() {
        if (PatchDispatcher.getPatch(817, 53) != null) {
            return ((Integer) PatchDispatcher.getPatch(817, 53).dispatch(53, new Object[0], this)).intValue();
        }
        return acceptFreeInsurance;
    }

    public void setAcceptFreeInsurance(int acceptFreeInsurance) {
        if (PatchDispatcher.getPatch(817, 54) != null) {
            PatchDispatcher.getPatch(817, 54).dispatch(54, new Object[]{new Integer(acceptFreeInsurance)}, this);
        } else {
            this.acceptFreeInsurance = acceptFreeInsurance;
        }
    }

    /**
     * couponCode and couponId are separate fields; neither setter fills or clears the other.
     */
    public String getCouponCode() {
        if (PatchDispatcher.getPatch(817, 55) != null) {
            return (String) PatchDispatcher.getPatch(817, 55).dispatch(55, new Object[0], this);
        }
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        if (PatchDispatcher.getPatch(817, 56) != null) {
            PatchDispatcher.getPatch(817, 56).dispatch(56, new Object[]{couponCode}, this);
        } else {
            this.couponCode = couponCode;
        }
    }

    /**
     * The handler result must be a BusInvoiceModel or null, otherwise the cast throws
     * ClassCastException.
     */
    public BusInvoiceModel getInvoiceInfo() {
        if (PatchDispatcher.getPatch(817, 57) != null) {
            return (BusInvoiceModel) PatchDispatcher.getPatch(817, 57).dispatch(57, new Object[0], this);
        }
        return invoiceInfo;
    }

    public void setInvoiceInfo(BusInvoiceModel invoiceInfo) {
        if (PatchDispatcher.getPatch(817, 58) != null) {
            PatchDispatcher.getPatch(817, 58).dispatch(58, new Object[]{invoiceInfo}, this);
        } else {
            this.invoiceInfo = invoiceInfo;
        }
    }

    public int getTakeChildCnt() {
        if (PatchDispatcher.getPatch(817, 59) != null) {
            return ((Integer) PatchDispatcher.getPatch(817, 59).dispatch(59, new Object[0], this)).intValue();
        }
        return takeChildCnt;
    }

    /**
     * Boxed into an Integer for the handler; without a handler, a negative count is stored as
     * given.
     */
    public void setTakeChildCnt(int takeChildCnt) {
        if (PatchDispatcher.getPatch(817, 60) != null) {
            PatchDispatcher.getPatch(817, 60).dispatch(60, new Object[]{new Integer(takeChildCnt)}, this);
        } else {
            this.takeChildCnt = takeChildCnt;
        }
    }

    public String getCouponId() {
        if (PatchDispatcher.getPatch(817, 61) != null) {
            return (String) PatchDispatcher.getPatch(817, 61).dispatch(61, new Object[0], this);
        }
        return couponId;
    }

    public void setCouponId(String couponId) {
        if (PatchDispatcher.getPatch(817, 62) != null) {
            PatchDispatcher.getPatch(817, 62).dispatch(62, new Object[]{couponId}, this);
        } else {
            this.couponId = couponId;
        }
    }

    public String getSymbol() {
        if (PatchDispatcher.getPatch(817, 63) != null) {
            return (String) PatchDispatcher.getPatch(817, 63).dispatch(63, new Object[0], this);
        }
        return symbol;
    }

    /**
     * Index 64 is the last one used by this class; new accessors must continue from 65 so that no
     * two methods share a handler.
     */
    public void setSymbol(String symbol) {
        if (PatchDispatcher.getPatch(817, 64) != null) {
            PatchDispatcher.getPatch(817, 64).dispatch(64, new Object[]{symbol}, this);
        } else {
            this.symbol = symbol;
        }
    }
}

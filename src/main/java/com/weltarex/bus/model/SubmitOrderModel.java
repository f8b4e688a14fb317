/*
 * Collects everything an order submission carries: route cities and stations, travel date and
 * time, bus number, contact and ID document details, source, ticket type, passenger identity
 * entries, client details, bus type, planned arrival and chosen service package. Each of the 46
 * accessors asks PatchDispatcher for a patch under class id 857 with its own index, odd for a
 * getter and the next even number for its setter. It delegates to dispatch when a patch exists.
 * Otherwise getters return the field and setters assign it unchecked, so whatever the caller
 * builds is stored, nulls included.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 订单model
 */
public class SubmitOrderModel implements Serializable {
    /**
     * Explicit serialVersionUID; reading objects written under a different value fails with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String fromCityName;// 出发城市名称
    private String toCityName;// 到达城市名称
    private String fromStationName;//出发地点名称
    private String toStationName;//到达地点名称
    private String ticketDate;//乘车日期
    private String ticketTime;//乘车时间
    private String busNumber;//车次
    private String contactName;//联系人
    private String contactMobile;//联系电话
    private String contactPaperType;//乘客证件类型
    private String contactPaperNum;//证件号码

    private String utmSource;//utmSource： 来源
    private String ticketType;//车票类型

    /**
     * 身份证个数
     */
    private int identityInfoCount;

    /**
     * 身份证列表
     */
    private String[] identityInfo;

    private int acceptFromDateFloating;

    private String clientInfo;// 提交订单时的客户端信息
    private String clientType;// 客户端类型

    private String hashkey;// app Hashkey

    private String busType;// 汽车票类型

    private String toTime;// 计划到达时间

    private int toDays;// 到达时间与出发时间相差天数

    private String SelectServicePackage;// 选中的服务包

    /**
     * With a patch for index 1, the result comes from dispatch cast to String, so a handler
     * returning a non-String throws ClassCastException here.
     */
    public String getFromCityName() {
        if (PatchDispatcher.getPatch(857, 1) != null) {
            return (String) PatchDispatcher.getPatch(857, 1).dispatch(1, new Object[0], this);
        }
        return fromCityName;
    }

    /**
     * The patched branch returns straight after dispatch, so fromCityName is assigned only by the
     * handler, if at all.
     */
    public void setFromCityName(String fromCityName) {
        if (PatchDispatcher.getPatch(857, 2) != null) {
            PatchDispatcher.getPatch(857, 2).dispatch(2, new Object[]{fromCityName}, this);
            return;
        }
        this.fromCityName = fromCityName;
    }

    public String getToCityName() {
        if (PatchDispatcher.getPatch(857, 3) != null) {
            return (String) PatchDispatcher.getPatch(857, 3).dispatch(3, new Object[0], this);
        }
        return toCityName;
    }

    public void setToCityName(String toCityName) {
        if (PatchDispatcher.getPatch(857, 4) != null) {
            PatchDispatcher.getPatch(857, 4).dispatch(4, new Object[]{toCityName}, this);
            return;
        }
        this.toCityName = toCityName;
    }

    public String getFromStationName() {
        if (PatchDispatcher.getPatch(857, 5) != null) {
            return (String) PatchDispatcher.getPatch(857, 5).dispatch(5, new Object[0], this);
        }
        return fromStationName;
    }

    public void setFromStationName(String fromStationName) {
        if (PatchDispatcher.getPatch(857, 6) != null) {
            PatchDispatcher.getPatch(857, 6).dispatch(6, new Object[]{fromStationName}, this);
            return;
        }
        this.fromStationName = fromStationName;
    }

    public String getToStationName() {
        if (PatchDispatcher.getPatch(857, 7) != null) {
            return (String) PatchDispatcher.getPatch(857, 7).dispatch(7, new Object[0], this);
        }
        return toStationName;
    }

    public void setToStationName(String toStationName) {
        if (PatchDispatcher.getPatch(857, 8) != null) {
            PatchDispatcher.getPatch(857, 8).dispatch(8, new Object[]{toStationName}, this);
            return;
        }
        this.toStationName = toStationName;
    }

    /**
     * The date is kept as text in whatever format the caller uses; nothing here parses it or
     * checks it against ticketTime.
     */
    public String getTicketDate() {
        if (PatchDispatcher.getPatch(857, 9) != null) {
            return (String) PatchDispatcher.getPatch(857, 9).dispatch(9, new Object[0], this);
        }
        return ticketDate;
    }

    public void setTicketDate(String ticketDate) {
        if (PatchDispatcher.getPatch(857, 10) != null) {
            PatchDispatcher.getPatch(857, 10).dispatch(10, new Object[]{ticketDate}, this);
            return;
        }
        this.ticketDate = ticketDate;
    }

    /**
     * ticketTime is stored apart from ticketDate; combining them into one moment is left to
     * whoever reads both.
     */
    public String getTicketTime() {
        if (PatchDispatcher.getPatch(857, 11) != null) {
            return (String) PatchDispatcher.getPatch(857, 11).dispatch(11, new Object[0], this);
        }
        return ticketTime;
    }

    public void setTicketTime(String ticketTime) {
        if (PatchDispatcher.getPatch(857, 12) != null) {
            PatchDispatcher.getPatch(857, 12).dispatch(12, new Object[]{ticketTime}, this);
            return;
        }
        this.ticketTime = ticketTime;
    }

    /**
     * The bus number is a string, so non-numeric codes are stored unchanged.
     */
    public String getBusNumber() {
        if (PatchDispatcher.getPatch(857, 13) != null) {
            return (String) PatchDispatcher.getPatch(857, 13).dispatch(13, new Object[0], this);
        }
        return busNumber;
    }

    public void setBusNumber(String busNumber) {
        if (PatchDispatcher.getPatch(857, 14) != null) {
            PatchDispatcher.getPatch(857, 14).dispatch(14, new Object[]{busNumber}, this);
            return;
        }
        this.busNumber = busNumber;
    }

    public String getContactName() {
        if (PatchDispatcher.getPatch(857, 15) != null) {
            return (String) PatchDispatcher.getPatch(857, 15).dispatch(15, new Object[0], this);
        }
        return contactName;
    }

    public void setContactName(String contactName) {
        if (PatchDispatcher.getPatch(857, 16) != null) {
            PatchDispatcher.getPatch(857, 16).dispatch(16, new Object[]{contactName}, this);
            return;
        }
        this.contactName = contactName;
    }

    /**
     * The contact mobile is returned exactly as stored, with no masking or format check.
     */
    public String getContactMobile() {
        if (PatchDispatcher.getPatch(857, 17) != null) {
            return (String) PatchDispatcher.getPatch(857, 17).dispatch(17, new Object[0], this);
        }
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        if (PatchDispatcher.getPatch(857, 18) != null) {
            PatchDispatcher.getPatch(857, 18).dispatch(18, new Object[]{contactMobile}, this);
            return;
        }
        this.contactMobile = contactMobile;
    }

    public String getContactPaperType() {
        if (PatchDispatcher.getPatch(857, 19) != null) {
            return (String) PatchDispatcher.getPatch(857, 19).dispatch(19, new Object[0], this);
        }
        return contactPaperType;
    }

    /**
     * Document type and number are separate strings set through indexes 20 and 22; no setter
     * checks that they agree.
     */
    public void setContactPaperType(String contactPaperType) {
        if (PatchDispatcher.getPatch(857, 20) != null) {
            PatchDispatcher.getPatch(857, 20).dispatch(20, new Object[]{contactPaperType}, this);
            return;
        }
        this.contactPaperType = contactPaperType;
    }

    public String getContactPaperNum() {
        if (PatchDispatcher.getPatch(857, 21) != null) {
            return (String) PatchDispatcher.getPatch(857, 21).dispatch(21, new Object[0], this);
        }
        return contactPaperNum;
    }

    public void setContactPaperNum(String contactPaperNum) {
        if (PatchDispatcher.getPatch(857, 22) != null) {
            PatchDispatcher.getPatch(857, 22).dispatch(22, new Object[]{contactPaperNum}, this);
            return;
        }
        this.contactPaperNum = contactPaperNum;
    }

    /**
     * Returns the stored source tag unchanged; nothing here supplies a default when the caller
     * leaves it null.
     */
    public String getUtmSource() {
        if (PatchDispatcher.getPatch(857, 23) != null) {
            return (String) PatchDispatcher.getPatch(857, 23).dispatch(23, new Object[0], this);
        }
        return utmSource;
    }

    public void setUtmSource(String utmSource) {
        if (PatchDispatcher.getPatch(857, 24) != null) {
            PatchDispatcher.getPatch(857, 24).dispatch(24, new Object[]{utmSource}, this);
            return;
        }
        this.utmSource = utmSource;
    }

    public String getTicketType() {
        if (PatchDispatcher.getPatch(857, 25) != null) {
            return (String) PatchDispatcher.getPatch(857, 25).dispatch(25, new Object[0], this);
        }
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        if (PatchDispatcher.getPatch(857, 26) != null) {
            PatchDispatcher.getPatch(857, 26).dispatch(26, new Object[]{ticketType}, this);
            return;
        }
        this.ticketType = ticketType;
    }

    /**
     * The count is a separate field from identityInfo, and neither setter reads or updates the
     * other, so a caller that sets the array to three entries must also set this to 3 itself.
     */
    public int getIdentityInfoCount() {
        if (PatchDispatcher.getPatch(857, 27) != null) {
            return ((Integer) PatchDispatcher.getPatch(857, 27).dispatch(27, new Object[0], this)).intValue();
        }
        return identityInfoCount;
    }

    /**
     * Boxed to Integer for dispatch; without a patch, any value, including a negative one, is
     * stored.
     */
    public void setIdentityInfoCount(int identityInfoCount) {
        if (PatchDispatcher.getPatch(857, 28) != null) {
            PatchDispatcher.getPatch(857, 28).dispatch(28, new Object[]{new Integer(identityInfoCount)}, this);
            return;
        }
        this.identityInfoCount = identityInfoCount;
    }

    /**
     * The array is returned by reference, so writes to its elements change this model's data; it
     * is null until setIdentityInfo is called, unless a patch supplies one.
     */
    public String[] getIdentityInfo() {
        if (PatchDispatcher.getPatch(857, 29) != null) {
            return (String[]) PatchDispatcher.getPatch(857, 29).dispatch(29, new Object[0], this);
        }
        return identityInfo;
    }

    /**
     * Stores the caller's array itself rather than a copy, so later changes the caller makes to it
     * show through getIdentityInfo.
     */
    public void setIdentityInfo(String[] identityInfo) {
        if (PatchDispatcher.getPatch(857, 30) != null) {
            PatchDispatcher.getPatch(857, 30).dispatch(30, new Object[]{identityInfo}, this);
            return;
        }
        this.identityInfo = identityInfo;
    }

    /**
     * The patched result is cast to Integer and unboxed, so a null from dispatch throws
     * NullPointerException rather than yielding 0.
     */
    public int getAcceptFromDateFloating() {
        if (PatchDispatcher.getPatch(857, 31) != null) {
            return ((Integer) PatchDispatcher.getPatch(857, 31).dispatch(31, new Object[0], this)).intValue();
        }
        return acceptFromDateFloating;
    }

    /**
     * Index 32 pairs with getter index 31; the value is boxed because dispatch takes an Object
     * array.
     */
    public void setAcceptFromDateFloating(int acceptFromDateFloating) {
        if (PatchDispatcher.getPatch(857, 32) != null) {
            PatchDispatcher.getPatch(857, 32).dispatch(32, new Object[]{new Integer(acceptFromDateFloating)}, this);
            return;
        }
        this.acceptFromDateFloating = acceptFromDateFloating;
    }

    public String getClientInfo() {
        if (PatchDispatcher.getPatch(857, 33) != null) {
            return (String) PatchDispatcher.getPatch(857, 33).dispatch(33, new Object[0], this);
        }
        return clientInfo;
    }

    /**
     * Stored verbatim; this model neither builds nor inspects the client info string.
     */
    public void setClientInfo(String clientInfo) {
        if (PatchDispatcher.getPatch(857, 34) != null) {
            PatchDispatcher.getPatch(857, 34).dispatch(34, new Object[]{clientInfo}, this);
            return;
        }
        this.clientInfo = clientInfo;
    }

    public String getClientType() {
        if (PatchDispatcher.getPatch(857, 35) != null) {
            return (String) PatchDispatcher.getPatch(857, 35).dispatch(35, new Object[0], this);
        }
        return clientType;
    }

    /**
     * clientType is stored apart from clientInfo, and neither setter touches the other field.
     */
    public void setClientType(String clientType) {
        if (PatchDispatcher.getPatch(857, 36) != null) {
            PatchDispatcher.getPatch(857, 36).dispatch(36, new Object[]{clientType}, this);
            return;
        }
        this.clientType = clientType;
    }

    /**
     * Returns the stored hashkey unchanged; the model neither computes nor verifies it.
     */
    public String getHashkey() {
        if (PatchDispatcher.getPatch(857, 37) != null) {
            return (String) PatchDispatcher.getPatch(857, 37).dispatch(37, new Object[0], this);
        }
        return hashkey;
    }

    public void setHashkey(String hashkey) {
        if (PatchDispatcher.getPatch(857, 38) != null) {
            PatchDispatcher.getPatch(857, 38).dispatch(38, new Object[]{hashkey}, this);
            return;
        }
        this.hashkey = hashkey;
    }

    /**
     * busType is independent of ticketType; the two are read and written through separate index
     * pairs, 39/40 and 25/26.
     */
    public String getBusType() {
        if (PatchDispatcher.getPatch(857, 39) != null) {
            return (String) PatchDispatcher.getPatch(857, 39).dispatch(39, new Object[0], this);
        }
        return busType;
    }

    public void setBusType(String busType) {
        if (PatchDispatcher.getPatch(857, 40) != null) {
            PatchDispatcher.getPatch(857, 40).dispatch(40, new Object[]{busType}, this);
            return;
        }
        this.busType = busType;
    }

    /**
     * toTime and toDays are independent fields: setting an arrival time does not update the day
     * difference, so a trip arriving the next day needs toDays set to 1 separately.
     */
    public String getToTime() {
        if (PatchDispatcher.getPatch(857, 41) != null) {
            return (String) PatchDispatcher.getPatch(857, 41).dispatch(41, new Object[0], this);
        }
        return toTime;
    }

    /**
     * With no patch, the arrival time is stored as given and is never compared with ticketTime.
     */
    public void setToTime(String toTime) {
        if (PatchDispatcher.getPatch(857, 42) != null) {
            PatchDispatcher.getPatch(857, 42).dispatch(42, new Object[]{toTime}, this);
            return;
        }
        this.toTime = toTime;
    }

    /**
     * Without a patch, this is the value last stored by setToDays, or 0 if it was never set, since
     * int fields default to 0.
     */
    public int getToDays() {
        if (PatchDispatcher.getPatch(857, 43) != null) {
            return ((Integer) PatchDispatcher.getPatch(857, 43).dispatch(43, new Object[0], this)).intValue();
        }
        return toDays;
    }

    /**
     * Any int is accepted, so a negative day difference is stored as given.
     */
    public void setToDays(int toDays) {
        if (PatchDispatcher.getPatch(857, 44) != null) {
            PatchDispatcher.getPatch(857, 44).dispatch(44, new Object[]{new Integer(toDays)}, this);
            return;
        }
        this.toDays = toDays;
    }

    /**
     * Reads the capitalized field SelectServicePackage, while the getter keeps the usual form, so
     * the bean-style property name is selectServicePackage.
     */
    public String getSelectServicePackage() {
        if (PatchDispatcher.getPatch(857, 45) != null) {
            return (String) PatchDispatcher.getPatch(857, 45).dispatch(45, new Object[0], this);
        }
        return SelectServicePackage;
    }

    /**
     * The field differs from the parameter only in the case of its first letter, so the assignment
     * needs no this prefix; renaming the parameter to match the field exactly would make it assign
     * the parameter to itself.
     */
    public void setSelectServicePackage(String selectServicePackage) {
        if (PatchDispatcher.getPatch(857, 46) != null) {
            PatchDispatcher.getPatch(857, 46).dispatch(46, new Object[]{selectServicePackage}, this);
            return;
        }
        SelectServicePackage = selectServicePackage;
    }
}

/*
 * Holds the values of one ticket order submission as a Serializable object. Callers fill it
 * through setters and read it back through getters, and each accessor looks up a replacement
 * before touching its own field. When a replacement exists, it decides the accessor's whole
 * result, and it receives this instance so it can reach the object. No accessor reads or writes
 * any field but its own, so calls may come in any order and none depends on another. Only
 * serialVersionUID and the public index field sit outside that pattern, and callers can reach
 * index without an accessor.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.InvoiceInfoModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable holder for the values of one submitted order. Every getter and setter first asks
 * PatchDispatcher for a replacement under 6168 with its own second number, and touches the field
 * only when none is returned. Each method passes one number to both getPatch and dispatch,
 * and no two methods share a number, so a new accessor needs a number not used here yet; 101 is
 * the highest so far.
 */
public class SubmitWeltarexOrderModel implements Serializable {
    /**
     * Fixed version stamp for Java serialization. If it changes, streams written under the old
     * value fail to deserialize with InvalidClassException. getSerialVersionUID returns its own
     * literal 1L instead of reading this field, so the two must change together.
     */
    private static final long serialVersionUID = 1L;

    /**
     * String fields start as null and int fields as 0 until set. No accessor checks, trims or
     * converts a value, so counts, dates, times and prices held here as Strings stay exactly as
     * the caller gave them.
     */
    private String userId;//用户id
    private String trainNumber;//车次
    private String fromDate;//发车日期
    private String fromTime;//发车时间
    private String fromName;//出发地名称
    private String toName;//目的地名称
    private String seatName;//座位名称
    private String ticketNum;//票数
    private String userIdentity;//用户身份证号
    private String userAreaId;//地区id
    private String userAddress;//用户地址
    private String contacts;//联系人
    private String userMobile;//联系人电话
    private String orderType;//订单类型
    private String orderChannel;//订单渠道
    private String receiver;//收件人
    private String receiveMobile;//收件人电话
    private String receiveZipcode;//接收邮编
    private String receiveAddress;//地址
    private String couponNo;//优惠卷
    private String mediaClientDesc;//客户端来源
    private String packageId;//标识参数  产品特惠包
    private String remark;// 备注信息
    private String acceptSeat;// 接受席别
    private String privateCustomization;//私人定制
    private String jlKeepTime;
    /**
     * A primitive, so it reads 0 until set, where the String fields read null.
     */
    private int isOffsetTicket;
    //替补购票相关数据
    private String alternativeTrainNumber;// 替补车次
    private String alternativeSeatName;// 替补席别
    private String preSaleDay;
    private String ticketPrice;
    private String preSaleTime;
    private String inventory;//存根
    private String useTime;//使用时间
    private String pId;

    private String clientIp;
    private String partnerName;
    private String userName12306;
    /**
     * Not marked transient, so, like every other instance field here, it is written out whenever
     * the object is serialized.
     */
    private String userPass12306;
    /**
     * Serializing this order also serializes the object referenced here. A non-null value must
     * therefore be of a Serializable class, or writeObject throws NotSerializableException.
     */
    private SubmitAppendProductModel appendProduct;
    private String alternativeDate;
    /**
     * ArrayList itself is Serializable, but each non-null element is serialized with the order, so
     * every passenger element must be serializable as well.
     */
    private ArrayList<SubmitPassengerModel> passengerList;
    private String email;
    private String source;
    /**
     * Public, so other code can read or write it directly, and those accesses skip the replacement
     * lookups in setIndex and getIndex.
     */
    public int index;
    private int fastPassFlag;

    /**
     * Serialized with the order like appendProduct, so a non-null value needs a serializable
     * class.
     */
    private InvoiceInfoModel invoiceInfo;//发票

    private int acceptBindCardFlag;//是否绑卡
    /**
     * Kept apart from acceptBindCardFlag. Neither pair of accessors reads or writes the other's
     * field.
     */
    private int bindCardFlag;

    private String selectedSeats;


    public String getUserId() {
        // getPatch is called once for the test and again for the call. The number repeats as
        // dispatch's first argument, and the empty array means the getter passes no arguments. The
        // result is cast to String, so a null comes back as null and any other type throws
        // ClassCastException.
        if (PatchDispatcher.getPatch(6168, 1) != null) {
            return (String) PatchDispatcher.getPatch(6168, 1).dispatch(1, new Object[0], this);
        }
        return userId;
    }

    /**
     * Setters return void, so a replacement's return value is dropped. The only effect left is
     * whatever the replacement does with the value and the instance it receives.
     */
    public void setUserId(String userId) {
        if (PatchDispatcher.getPatch(6168, 2) != null) {
            // With a patch present, the value goes only to dispatch. The field keeps its old
            // value, so a later unpatched getUserId still returns what was there before.
            PatchDispatcher.getPatch(6168, 2).dispatch(2, new Object[]{userId}, this);
            return;
        }
        // Reached only when getPatch(6168, 2) gave null. The parameter shadows the field, which is
        // why the assignment needs this. For example, setUserId("u1") makes an unpatched getUserId
        // return "u1".
        this.userId = userId;
    }

    /**
     * Numbers pair up with the getter on the odd one and its setter on the next even one, here 3
     * and 4. The pattern runs from getUserId at 1 through setSource at 88.
     */
    public String getTrainNumber() {
        if (PatchDispatcher.getPatch(6168, 3) != null) {
            return (String) PatchDispatcher.getPatch(6168, 3).dispatch(3, new Object[0], this);
        }
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        if (PatchDispatcher.getPatch(6168, 4) != null) {
            PatchDispatcher.getPatch(6168, 4).dispatch(4, new Object[]{trainNumber}, this);
            return;
        }
        this.trainNumber = trainNumber;
    }

    /**
     * The date stays in whatever String form the setter received. Nothing here checks the format
     * or compares it with fromTime.
     */
    public String getFromDate() {
        if (PatchDispatcher.getPatch(6168, 5) != null) {
            return (String) PatchDispatcher.getPatch(6168, 5).dispatch(5, new Object[0], this);
        }
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        if (PatchDispatcher.getPatch(6168, 6) != null) {
            PatchDispatcher.getPatch(6168, 6).dispatch(6, new Object[]{fromDate}, this);
            return;
        }
        this.fromDate = fromDate;
    }

    public String getFromTime() {
        if (PatchDispatcher.getPatch(6168, 7) != null) {
            return (String) PatchDispatcher.getPatch(6168, 7).dispatch(7, new Object[0], this);
        }
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        if (PatchDispatcher.getPatch(6168, 8) != null) {
            PatchDispatcher.getPatch(6168, 8).dispatch(8, new Object[]{fromTime}, this);
            return;
        }
        this.fromTime = fromTime;
    }

    public String getFromName() {
        if (PatchDispatcher.getPatch(6168, 9) != null) {
            return (String) PatchDispatcher.getPatch(6168, 9).dispatch(9, new Object[0], this);
        }
        return fromName;
    }

    public void setFromName(String fromName) {
        if (PatchDispatcher.getPatch(6168, 10) != null) {
            PatchDispatcher.getPatch(6168, 10).dispatch(10, new Object[]{fromName}, this);
            return;
        }
        this.fromName = fromName;
    }

    public String getToName() {
        if (PatchDispatcher.getPatch(6168, 11) != null) {
            return (String) PatchDispatcher.getPatch(6168, 11).dispatch(11, new Object[0], this);
        }
        return toName;
    }

    public void setToName(String toName) {
        if (PatchDispatcher.getPatch(6168, 12) != null) {
            PatchDispatcher.getPatch(6168, 12).dispatch(12, new Object[]{toName}, this);
            return;
        }
        this.toName = toName;
    }

    public String getSeatName() {
        if (PatchDispatcher.getPatch(6168, 13) != null) {
            return (String) PatchDispatcher.getPatch(6168, 13).dispatch(13, new Object[0], this);
        }
        return seatName;
    }

    public void setSeatName(String seatName) {
        if (PatchDispatcher.getPatch(6168, 14) != null) {
            PatchDispatcher.getPatch(6168, 14).dispatch(14, new Object[]{seatName}, this);
            return;
        }
        this.seatName = seatName;
    }

    /**
     * The count comes back as the String it was set to. A caller needing a number must parse it
     * and handle null or non-numeric text, since this class never does.
     */
    public String getTicketNum() {
        if (PatchDispatcher.getPatch(6168, 15) != null) {
            return (String) PatchDispatcher.getPatch(6168, 15).dispatch(15, new Object[0], this);
        }
        return ticketNum;
    }

    public void setTicketNum(String ticketNum) {
        if (PatchDispatcher.getPatch(6168, 16) != null) {
            PatchDispatcher.getPatch(6168, 16).dispatch(16, new Object[]{ticketNum}, this);
            return;
        }
        this.ticketNum = ticketNum;
    }

    public String getUserIdentity() {
        if (PatchDispatcher.getPatch(6168, 17) != null) {
            return (String) PatchDispatcher.getPatch(6168, 17).dispatch(17, new Object[0], this);
        }
        return userIdentity;
    }

    public void setUserIdentity(String userIdentity) {
        if (PatchDispatcher.getPatch(6168, 18) != null) {
            PatchDispatcher.getPatch(6168, 18).dispatch(18, new Object[]{userIdentity}, this);
            return;
        }
        this.userIdentity = userIdentity;
    }

    public String getUserAreaId() {
        if (PatchDispatcher.getPatch(6168, 19) != null) {
            return (String) PatchDispatcher.getPatch(6168, 19).dispatch(19, new Object[0], this);
        }
        return userAreaId;
    }

    public void setUserAreaId(String userAreaId) {
        if (PatchDispatcher.getPatch(6168, 20) != null) {
            PatchDispatcher.getPatch(6168, 20).dispatch(20, new Object[]{userAreaId}, this);
            return;
        }
        this.userAreaId = userAreaId;
    }

    public String getUserAddress() {
        if (PatchDispatcher.getPatch(6168, 21) != null) {
            return (String) PatchDispatcher.getPatch(6168, 21).dispatch(21, new Object[0], this);
        }
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        if (PatchDispatcher.getPatch(6168, 22) != null) {
            PatchDispatcher.getPatch(6168, 22).dispatch(22, new Object[]{userAddress}, this);
            return;
        }
        this.userAddress = userAddress;
    }

    public String getContacts() {
        if (PatchDispatcher.getPatch(6168, 23) != null) {
            return (String) PatchDispatcher.getPatch(6168, 23).dispatch(23, new Object[0], this);
        }
        return contacts;
    }

    public void setContacts(String contacts) {
        if (PatchDispatcher.getPatch(6168, 24) != null) {
            PatchDispatcher.getPatch(6168, 24).dispatch(24, new Object[]{contacts}, this);
            return;
        }
        this.contacts = contacts;
    }

    public String getUserMobile() {
        if (PatchDispatcher.getPatch(6168, 25) != null) {
            return (String) PatchDispatcher.getPatch(6168, 25).dispatch(25, new Object[0], this);
        }
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        if (PatchDispatcher.getPatch(6168, 26) != null) {
            PatchDispatcher.getPatch(6168, 26).dispatch(26, new Object[]{userMobile}, this);
            return;
        }
        this.userMobile = userMobile;
    }

    public String getOrderType() {
        if (PatchDispatcher.getPatch(6168, 27) != null) {
            return (String) PatchDispatcher.getPatch(6168, 27).dispatch(27, new Object[0], this);
        }
        return orderType;
    }

    public void setOrderType(String orderType) {
        if (PatchDispatcher.getPatch(6168, 28) != null) {
            PatchDispatcher.getPatch(6168, 28).dispatch(28, new Object[]{orderType}, this);
            return;
        }
        this.orderType = orderType;
    }

    public String getOrderChannel() {
        if (PatchDispatcher.getPatch(6168, 29) != null) {
            return (String) PatchDispatcher.getPatch(6168, 29).dispatch(29, new Object[0], this);
        }
        return orderChannel;
    }

    public void setOrderChannel(String orderChannel) {
        if (PatchDispatcher.getPatch(6168, 30) != null) {
            PatchDispatcher.getPatch(6168, 30).dispatch(30, new Object[]{orderChannel}, this);
            return;
        }
        this.orderChannel = orderChannel;
    }

    public String getReceiver() {
        if (PatchDispatcher.getPatch(6168, 31) != null) {
            return (String) PatchDispatcher.getPatch(6168, 31).dispatch(31, new Object[0], this);
        }
        return receiver;
    }

    public void setReceiver(String receiver) {
        if (PatchDispatcher.getPatch(6168, 32) != null) {
            PatchDispatcher.getPatch(6168, 32).dispatch(32, new Object[]{receiver}, this);
            return;
        }
        this.receiver = receiver;
    }

    public String getReceiveMobile() {
        if (PatchDispatcher.getPatch(6168, 33) != null) {
            return (String) PatchDispatcher.getPatch(6168, 33).dispatch(33, new Object[0], this);
        }
        return receiveMobile;
    }

    public void setReceiveMobile(String receiveMobile) {
        if (PatchDispatcher.getPatch(6168, 34) != null) {
            PatchDispatcher.getPatch(6168, 34).dispatch(34, new Object[]{receiveMobile}, this);
            return;
        }
        this.receiveMobile = receiveMobile;
    }

    /**
     * Held as a String, so a postal code with a leading zero keeps it, which an int field would
     * drop.
     */
    public String getReceiveZipcode() {
        if (PatchDispatcher.getPatch(6168, 35) != null) {
            return (String) PatchDispatcher.getPatch(6168, 35).dispatch(35, new Object[0], this);
        }
        return receiveZipcode;
    }

    public void setReceiveZipcode(String receiveZipcode) {
        if (PatchDispatcher.getPatch(6168, 36) != null) {
            PatchDispatcher.getPatch(6168, 36).dispatch(36, new Object[]{receiveZipcode}, this);
            return;
        }
        this.receiveZipcode = receiveZipcode;
    }

    public String getReceiveAddress() {
        if (PatchDispatcher.getPatch(6168, 37) != null) {
            return (String) PatchDispatcher.getPatch(6168, 37).dispatch(37, new Object[0], this);
        }
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        if (PatchDispatcher.getPatch(6168, 38) != null) {
            PatchDispatcher.getPatch(6168, 38).dispatch(38, new Object[]{receiveAddress}, this);
            return;
        }
        this.receiveAddress = receiveAddress;
    }

    /**
     * Null when no coupon was ever set, since the field starts null and nothing here gives it a
     * default.
     */
    public String getCouponNo() {
        if (PatchDispatcher.getPatch(6168, 39) != null) {
            return (String) PatchDispatcher.getPatch(6168, 39).dispatch(39, new Object[0], this);
        }
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        if (PatchDispatcher.getPatch(6168, 40) != null) {
            PatchDispatcher.getPatch(6168, 40).dispatch(40, new Object[]{couponNo}, this);
            return;
        }
        this.couponNo = couponNo;
    }

    public String getMediaClientDesc() {
        if (PatchDispatcher.getPatch(6168, 41) != null) {
            return (String) PatchDispatcher.getPatch(6168, 41).dispatch(41, new Object[0], this);
        }
        return mediaClientDesc;
    }

    public void setMediaClientDesc(String mediaClientDesc) {
        if (PatchDispatcher.getPatch(6168, 42) != null) {
            PatchDispatcher.getPatch(6168, 42).dispatch(42, new Object[]{mediaClientDesc}, this);
            return;
        }
        this.mediaClientDesc = mediaClientDesc;
    }

    public String getPackageId() {
        if (PatchDispatcher.getPatch(6168, 43) != null) {
            return (String) PatchDispatcher.getPatch(6168, 43).dispatch(43, new Object[0], this);
        }
        return packageId;
    }

    public void setPackageId(String packageId) {
        if (PatchDispatcher.getPatch(6168, 44) != null) {
            PatchDispatcher.getPatch(6168, 44).dispatch(44, new Object[]{packageId}, this);
            return;
        }
        this.packageId = packageId;
    }

    public String getRemark() {
        if (PatchDispatcher.getPatch(6168, 45) != null) {
            return (String) PatchDispatcher.getPatch(6168, 45).dispatch(45, new Object[0], this);
        }
        return remark;
    }

    public void setRemark(String remark) {
        if (PatchDispatcher.getPatch(6168, 46) != null) {
            PatchDispatcher.getPatch(6168, 46).dispatch(46, new Object[]{remark}, this);
            return;
        }
        this.remark = remark;
    }

    public String getAcceptSeat() {
        if (PatchDispatcher.getPatch(6168, 47) != null) {
            return (String) PatchDispatcher.getPatch(6168, 47).dispatch(47, new Object[0], this);
        }
        return acceptSeat;
    }

    public void setAcceptSeat(String acceptSeat) {
        if (PatchDispatcher.getPatch(6168, 48) != null) {
            PatchDispatcher.getPatch(6168, 48).dispatch(48, new Object[]{acceptSeat}, this);
            return;
        }
        this.acceptSeat = acceptSeat;
    }

    public String getPrivateCustomization() {
        if (PatchDispatcher.getPatch(6168, 49) != null) {
            return (String) PatchDispatcher.getPatch(6168, 49).dispatch(49, new Object[0], this);
        }
        return privateCustomization;
    }

    public void setPrivateCustomization(String privateCustomization) {
        if (PatchDispatcher.getPatch(6168, 50) != null) {
            PatchDispatcher.getPatch(6168, 50).dispatch(50, new Object[]{privateCustomization}, this);
            return;
        }
        this.privateCustomization = privateCustomization;
    }

    public String getJlKeepTime() {
        if (PatchDispatcher.getPatch(6168, 51) != null) {
            return (String) PatchDispatcher.getPatch(6168, 51).dispatch(51, new Object[0], this);
        }
        return jlKeepTime;
    }

    public void setJlKeepTime(String jlKeepTime) {
        if (PatchDispatcher.getPatch(6168, 52) != null) {
            PatchDispatcher.getPatch(6168, 52).dispatch(52, new Object[]{jlKeepTime}, this);
            return;
        }
        this.jlKeepTime = jlKeepTime;
    }

    /**
     * The replacement's result is cast to Integer and unboxed, so it must be a non-null Integer.
     * Null throws NullPointerException at intValue, and any other type throws ClassCastException.
     * For example, a replacement returning Integer 1 makes this return 1, and an unpatched,
     * never-set instance returns 0.
     */
    public int getIsOffsetTicket() {
        if (PatchDispatcher.getPatch(6168, 53) != null) {
            return ((Integer) PatchDispatcher.getPatch(6168, 53).dispatch(53, new Object[0], this)).intValue();
        }
        return isOffsetTicket;
    }

    public void setIsOffsetTicket(int isOffsetTicket) {
        if (PatchDispatcher.getPatch(6168, 54) != null) {
            // The int is boxed because dispatch takes its arguments as an Object[]. Every
            // int setter below does the same.
            PatchDispatcher.getPatch(6168, 54).dispatch(54, new Object[]{new Integer(isOffsetTicket)}, this);
            return;
        }
        this.isOffsetTicket = isOffsetTicket;
    }

    /**
     * Kept apart from trainNumber. Nothing here copies one into the other, so setting trainNumber
     * leaves this null until it is set itself.
     */
    public String getAlternativeTrainNumber() {
        if (PatchDispatcher.getPatch(6168, 55) != null) {
            return (String) PatchDispatcher.getPatch(6168, 55).dispatch(55, new Object[0], this);
        }
        return alternativeTrainNumber;
    }

    public void setAlternativeTrainNumber(String alternativeTrainNumber) {
        if (PatchDispatcher.getPatch(6168, 56) != null) {
            PatchDispatcher.getPatch(6168, 56).dispatch(56, new Object[]{alternativeTrainNumber}, this);
            return;
        }
        this.alternativeTrainNumber = alternativeTrainNumber;
    }

    public String getAlternativeSeatName() {
        if (PatchDispatcher.getPatch(6168, 57) != null) {
            return (String) PatchDispatcher.getPatch(6168, 57).dispatch(57, new Object[0], this);
        }
        return alternativeSeatName;
    }

    public void setAlternativeSeatName(String alternativeSeatName) {
        if (PatchDispatcher.getPatch(6168, 58) != null) {
            PatchDispatcher.getPatch(6168, 58).dispatch(58, new Object[]{alternativeSeatName}, this);
            return;
        }
        this.alternativeSeatName = alternativeSeatName;
    }

    public String getPreSaleDay() {
        if (PatchDispatcher.getPatch(6168, 59) != null) {
            return (String) PatchDispatcher.getPatch(6168, 59).dispatch(59, new Object[0], this);
        }
        return preSaleDay;
    }

    public void setPreSaleDay(String preSaleDay) {
        if (PatchDispatcher.getPatch(6168, 60) != null) {
            PatchDispatcher.getPatch(6168, 60).dispatch(60, new Object[]{preSaleDay}, this);
            return;
        }
        this.preSaleDay = preSaleDay;
    }

    /**
     * The price is kept as text, so a caller must parse it before any sum or comparison. This
     * class never turns it into a number.
     */
    public String getTicketPrice() {
        if (PatchDispatcher.getPatch(6168, 61) != null) {
            return (String) PatchDispatcher.getPatch(6168, 61).dispatch(61, new Object[0], this);
        }
        return ticketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        if (PatchDispatcher.getPatch(6168, 62) != null) {
            PatchDispatcher.getPatch(6168, 62).dispatch(62, new Object[]{ticketPrice}, this);
            return;
        }
        this.ticketPrice = ticketPrice;
    }

    public String getPreSaleTime() {
        if (PatchDispatcher.getPatch(6168, 63) != null) {
            return (String) PatchDispatcher.getPatch(6168, 63).dispatch(63, new Object[0], this);
        }
        return preSaleTime;
    }

    public void setPreSaleTime(String preSaleTime) {
        if (PatchDispatcher.getPatch(6168, 64) != null) {
            PatchDispatcher.getPatch(6168, 64).dispatch(64, new Object[]{preSaleTime}, this);
            return;
        }
        this.preSaleTime = preSaleTime;
    }

    public String getInventory() {
        if (PatchDispatcher.getPatch(6168, 65) != null) {
            return (String) PatchDispatcher.getPatch(6168, 65).dispatch(65, new Object[0], this);
        }
        return inventory;
    }

    public void setInventory(String inventory) {
        if (PatchDispatcher.getPatch(6168, 66) != null) {
            PatchDispatcher.getPatch(6168, 66).dispatch(66, new Object[]{inventory}, this);
            return;
        }
        this.inventory = inventory;
    }

    public String getUseTime() {
        if (PatchDispatcher.getPatch(6168, 67) != null) {
            return (String) PatchDispatcher.getPatch(6168, 67).dispatch(67, new Object[0], this);
        }
        return useTime;
    }

    public void setUseTime(String useTime) {
        if (PatchDispatcher.getPatch(6168, 68) != null) {
            PatchDispatcher.getPatch(6168, 68).dispatch(68, new Object[]{useTime}, this);
            return;
        }
        this.useTime = useTime;
    }

    public String getpId() {
        if (PatchDispatcher.getPatch(6168, 69) != null) {
            return (String) PatchDispatcher.getPatch(6168, 69).dispatch(69, new Object[0], this);
        }
        return pId;
    }

    public void setpId(String pId) {
        if (PatchDispatcher.getPatch(6168, 70) != null) {
            PatchDispatcher.getPatch(6168, 70).dispatch(70, new Object[]{pId}, this);
            return;
        }
        this.pId = pId;
    }

    public String getClientIp() {
        if (PatchDispatcher.getPatch(6168, 71) != null) {
            return (String) PatchDispatcher.getPatch(6168, 71).dispatch(71, new Object[0], this);
        }
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        if (PatchDispatcher.getPatch(6168, 72) != null) {
            PatchDispatcher.getPatch(6168, 72).dispatch(72, new Object[]{clientIp}, this);
            return;
        }
        this.clientIp = clientIp;
    }

    public String getPartnerName() {
        if (PatchDispatcher.getPatch(6168, 73) != null) {
            return (String) PatchDispatcher.getPatch(6168, 73).dispatch(73, new Object[0], this);
        }
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        if (PatchDispatcher.getPatch(6168, 74) != null) {
            PatchDispatcher.getPatch(6168, 74).dispatch(74, new Object[]{partnerName}, this);
            return;
        }
        this.partnerName = partnerName;
    }

    public String getUserName12306() {
        if (PatchDispatcher.getPatch(6168, 75) != null) {
            return (String) PatchDispatcher.getPatch(6168, 75).dispatch(75, new Object[0], this);
        }
        return userName12306;
    }

    public void setUserName12306(String userName12306) {
        if (PatchDispatcher.getPatch(6168, 76) != null) {
            PatchDispatcher.getPatch(6168, 76).dispatch(76, new Object[]{userName12306}, this);
            return;
        }
        this.userName12306 = userName12306;
    }

    public String getUserPass12306() {
        if (PatchDispatcher.getPatch(6168, 77) != null) {
            return (String) PatchDispatcher.getPatch(6168, 77).dispatch(77, new Object[0], this);
        }
        return userPass12306;
    }

    public void setUserPass12306(String userPass12306) {
        if (PatchDispatcher.getPatch(6168, 78) != null) {
            PatchDispatcher.getPatch(6168, 78).dispatch(78, new Object[]{userPass12306}, this);
            return;
        }
        this.userPass12306 = userPass12306;
    }

    /**
     * Unpatched, this returns the stored reference itself, not a copy, so changes made through it
     * alter the object this order holds.
     */
    public SubmitAppendProductModel getAppendProduct() {
        if (PatchDispatcher.getPatch(6168, 79) != null) {
            return (SubmitAppendProductModel) PatchDispatcher.getPatch(6168, 79).dispatch(79, new Object[0], this);
        }
        return appendProduct;
    }

    /**
     * Stores the caller's reference. Later changes the caller makes to that object show through
     * getAppendProduct.
     */
    public void setAppendProduct(SubmitAppendProductModel appendProduct) {
        if (PatchDispatcher.getPatch(6168, 80) != null) {
            PatchDispatcher.getPatch(6168, 80).dispatch(80, new Object[]{appendProduct}, this);
            return;
        }
        this.appendProduct = appendProduct;
    }

    public String getAlternativeDate() {
        if (PatchDispatcher.getPatch(6168, 81) != null) {
            return (String) PatchDispatcher.getPatch(6168, 81).dispatch(81, new Object[0], this);
        }
        return alternativeDate;
    }

    public void setAlternativeDate(String alternativeDate) {
        if (PatchDispatcher.getPatch(6168, 82) != null) {
            PatchDispatcher.getPatch(6168, 82).dispatch(82, new Object[]{alternativeDate}, this);
            return;
        }
        this.alternativeDate = alternativeDate;
    }

    /**
     * The replacement's result is cast to the raw ArrayList type, which checks only that it is an
     * ArrayList. A wrong element type surfaces later, as a ClassCastException where a caller reads
     * an element as SubmitPassengerModel. Unpatched and never set, this returns null.
     */
    public ArrayList<SubmitPassengerModel> getPassengerList() {
        if (PatchDispatcher.getPatch(6168, 83) != null) {
            return (ArrayList) PatchDispatcher.getPatch(6168, 83).dispatch(83, new Object[0], this);
        }
        return passengerList;
    }

    /**
     * Keeps the list object the caller passed, and null is stored as given. Adding or removing
     * passengers on that list afterward changes what getPassengerList returns.
     */
    public void setPassengerList(ArrayList<SubmitPassengerModel> passengerList) {
        if (PatchDispatcher.getPatch(6168, 84) != null) {
            PatchDispatcher.getPatch(6168, 84).dispatch(84, new Object[]{passengerList}, this);
            return;
        }
        this.passengerList = passengerList;
    }

    public String getEmail() {
        if (PatchDispatcher.getPatch(6168, 85) != null) {
            return (String) PatchDispatcher.getPatch(6168, 85).dispatch(85, new Object[0], this);
        }
        return email;
    }

    public void setEmail(String email) {
        if (PatchDispatcher.getPatch(6168, 86) != null) {
            PatchDispatcher.getPatch(6168, 86).dispatch(86, new Object[]{email}, this);
            return;
        }
        this.email = email;
    }

    public String getSource() {
        if (PatchDispatcher.getPatch(6168, 87) != null) {
            return (String) PatchDispatcher.getPatch(6168, 87).dispatch(87, new Object[0], this);
        }
        return source;
    }

    public void setSource(String source) {
        if (PatchDispatcher.getPatch(6168, 88) != null) {
            PatchDispatcher.getPatch(6168, 88).dispatch(88, new Object[]{source}, this);
            return;
        }
        this.source = source;
    }

    /**
     * The numbering flips here: the setter takes 89 and getIndex takes 90, unlike the getter-first
     * pairs before it.
     */
    public void setIndex(int index) {
        if (PatchDispatcher.getPatch(6168, 89) != null) {
            PatchDispatcher.getPatch(6168, 89).dispatch(89, new Object[]{new Integer(index)}, this);
            return;
        }
        this.index = index;
    }

    /**
     * Reads the same public field other code can change directly. Such a direct write shows here
     * only while nothing is registered under 90.
     */
    public int getIndex() {
        if (PatchDispatcher.getPatch(6168, 90) != null) {
            return ((Integer) PatchDispatcher.getPatch(6168, 90).dispatch(90, new Object[0], this)).intValue();
        }
        return this.index;
    }

    /**
     * Like getIsOffsetTicket, a replacement here must return a non-null Integer, or the unboxing
     * throws.
     */
    public int getFastPassFlag() {
        if (PatchDispatcher.getPatch(6168, 91) != null) {
            return ((Integer) PatchDispatcher.getPatch(6168, 91).dispatch(91, new Object[0], this)).intValue();
        }
        return fastPassFlag;
    }

    public void setFastPassFlag(int fastPassFlag) {
        if (PatchDispatcher.getPatch(6168, 92) != null) {
            PatchDispatcher.getPatch(6168, 92).dispatch(92, new Object[]{new Integer(fastPassFlag)}, this);
            return;
        }
        this.fastPassFlag = fastPassFlag;
    }

    public static long getSerialVersionUID() {
        if (PatchDispatcher.getPatch(6168, 93) != null) {
            // The method is static, so null goes to dispatch in place of an instance. The
            // result must be a non-null Long, or the cast and unboxing throw.
            return ((Long) PatchDispatcher.getPatch(6168, 93).dispatch(93, new Object[0], null)).longValue();
        }
        // This is a literal that happens to equal the field's value, not a read of the field. For
        // example, changing the field to 2L would still leave this returning 1L.
        return 1L;
    }

    /**
     * From here to the end, each getter takes an even number and its setter the next odd one. Here
     * that is 94 and 95; for selectedSeats it is 100 and 101.
     */
    public InvoiceInfoModel getInvoiceInfo() {
        if (PatchDispatcher.getPatch(6168, 94) != null) {
            return (InvoiceInfoModel) PatchDispatcher.getPatch(6168, 94).dispatch(94, new Object[0], this);
        }
        return invoiceInfo;
    }

    public void setInvoiceInfo(InvoiceInfoModel invoiceInfo) {
        if (PatchDispatcher.getPatch(6168, 95) != null) {
            PatchDispatcher.getPatch(6168, 95).dispatch(95, new Object[]{invoiceInfo}, this);
            return;
        }
        this.invoiceInfo = invoiceInfo;
    }

    public int getAcceptBindCardFlag() {
        if (PatchDispatcher.getPatch(6168, 96) != null) {
            return ((Integer) PatchDispatcher.getPatch(6168, 96).dispatch(96, new Object[0], this)).intValue();
        }
        return acceptBindCardFlag;
    }

    public void setAcceptBindCardFlag(int acceptBindCardFlag) {
        if (PatchDispatcher.getPatch(6168, 97) != null) {
            PatchDispatcher.getPatch(6168, 97).dispatch(97, new Object[]{new Integer(acceptBindCardFlag)}, this);
            return;
        }
        this.acceptBindCardFlag = acceptBindCardFlag;
    }

    public int getBindCardFlag() {
        if (PatchDispatcher.getPatch(6168, 98) != null) {
            return ((Integer) PatchDispatcher.getPatch(6168, 98).dispatch(98, new Object[0], this)).intValue();
        }
        return this.bindCardFlag;
    }

    /**
     * Same shape as the other int setters: boxed for dispatch when patched, and stored through
     * this when not, since the parameter shadows the field.
     */
    public void setBindCardFlag(int bindCardFlag) {
        if (PatchDispatcher.getPatch(6168, 99) != null) {
            PatchDispatcher.getPatch(6168, 99).dispatch(99, new Object[]{new Integer(bindCardFlag)}, this);
            return;
        }
        this.bindCardFlag = bindCardFlag;
    }

    /**
     * Returns the String as stored. This class neither splits nor validates it.
     */
    public String getSelectedSeats() {
        if (PatchDispatcher.getPatch(6168, 100) != null) {
            return (String) PatchDispatcher.getPatch(6168, 100).dispatch(100, new Object[0], this);
        }
        return selectedSeats;
    }

    /**
     * A value round-trips through a setter and its getter only while neither number of the pair
     * has a replacement. If only the getter is patched, the value is still stored but never read
     * back through the getter.
     */
    public void setSelectedSeats(String selectedSeats) {
        if (PatchDispatcher.getPatch(6168, 101) != null) {
            PatchDispatcher.getPatch(6168, 101).dispatch(101, new Object[]{selectedSeats}, this);
            return;
        }
        this.selectedSeats = selectedSeats;
    }

}

/*
 * Holds the fields of one ticket record as a plain bean whose fields fastjson maps to and from
 * JSON keys. It also has a nested refund description, which holds a title, a text and a list of
 * key/value detail rows. Each getter and setter first asks PatchDispatcher for a patch, using a
 * class number and a per-method index. On a hit, the arguments and this instance go to dispatch
 * and the normal read or write is skipped; otherwise the field is read or written directly. The
 * outer class uses 2280, the refund description 2281 and each detail row 2282, with indexes
 * restarting at 1 in each class.
 */
package com.zt.base.model.train.order;

import com.alibaba.fastjson.annotation.JSONField;
import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.List;

// Every accessor first hands the call to a hot-fix patch when one is registered for it.
public class SingleTicketInfoV3 {
    /**
     * The annotation fixes the JSON key, so renaming this field or any other keeps the key
     * unchanged. In this class every key equals its field name, so a rename makes the two differ
     * without breaking parsing.
     */
    @JSONField(name = "ticketId")
    private int ticketId;
    /**
     * Reference fields such as this one stay null, and int fields stay 0, until a setter or JSON
     * parsing sets them. Readers must allow for both defaults.
     */
    @JSONField(name = "orderStatus")
    private String orderStatus;
    @JSONField(name = "returnFlag")
    private int returnFlag;
    @JSONField(name = "reBtnColorType")
    private int reBtnColorType;
    @JSONField(name = "passportType")
    private String passportType;
    @JSONField(name = "passportCode")
    private String passportCode;
    @JSONField(name = "idMark")
    private String idMark;
    @JSONField(name = "passengerName")
    private String passengerName;
    @JSONField(name = "passengerType")
    private String passengerType;
    /**
     * This field and servicePrice are ints, so they hold whole numbers only. This class sets no
     * unit or range for them.
     */
    @JSONField(name = "ticketPrice")
    private int ticketPrice;
    @JSONField(name = "servicePrice")
    private int servicePrice;
    @JSONField(name = "packageTag")
    private String packageTag;
    @JSONField(name = "packageDesc")
    private String packageDesc;
    @JSONField(name = "seatNo")
    private String seatNo;
    @JSONField(name = "seatType")
    private String seatType;
    @JSONField(name = "seatTag")
    private String seatTag;
    @JSONField(name = "shareFlag")
    private int shareFlag;
    @JSONField(name = "shareUrl")
    private String shareUrl;
    @JSONField(name = "returnDesc")
    private String returnDesc;
    @JSONField(name = "reScheduleUrl")
    private String reScheduleUrl;
    @JSONField(name = "reScheduleState")
    private String reScheduleState;
    @JSONField(name = "reScheduleFlag")
    private int reScheduleFlag;
    @JSONField(name = "reScheduleBtnColorType")
    private int reScheduleBtnColorType;
    @JSONField(name = "reScheduleDesc")
    private String reScheduleDesc;
    @JSONField(name = "successRate")
    private String successRate;
    @JSONField(name = "electronicLongNum")
    private String electronicLongNum;
    @JSONField(name = "reScheduleGrabDetailFlag")
    private int reScheduleGrabDetailFlag;
    /**
     * Holds the nested refund object, which stays null until it is set. Callers must check it
     * before reading its title, desc or detail list.
     */
    @JSONField(name = "refundDesc")
    private RefundDescBean refundDesc;

    public int getTicketId() {
        // The same index goes to getPatch and to dispatch, and each accessor has its own. Indexes
        // run from 1 to 56 down the class in getter-then-setter pairs: getTicketId is 1,
        // setTicketId is 2, getRefundDesc is 55. Inserting, removing or reordering accessors shifts
        // every later index, so a registered patch would then run for the wrong method.
        if (PatchDispatcher.getPatch(2280, 1) != null) {
            // dispatch returns Object, which is cast to Integer and unboxed. A patch that returns
            // null makes this line throw NullPointerException, and one that returns another type
            // throws ClassCastException; every int getter below behaves the same way.
            return ((Integer) PatchDispatcher.getPatch(2280, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return this.ticketId;
    }

    public void setTicketId(int ticketId) {
        // A setter uses the even index just after its getter's odd one. This field is first, so
        // its getter takes 1 and this setter takes 2.
        if (PatchDispatcher.getPatch(2280, 2) != null) {
            // The int is boxed because dispatch takes an Object array. The array carries the
            // arguments in parameter order, here just one.
            PatchDispatcher.getPatch(2280, 2).dispatch(2, new Object[]{new Integer(ticketId)}, this);
            // Returning here skips the assignment below. While a patch is registered for index 2,
            // this method never writes the field itself.
            return;
        }
        this.ticketId = ticketId;
    }

    public String getOrderStatus() {
        if (PatchDispatcher.getPatch(2280, 3) != null) {
            // The dispatch result is cast to String, and a null result passes the cast. So a
            // patched String getter can return null even after a non-null value was set.
            return (String) PatchDispatcher.getPatch(2280, 3).dispatch(3, new Object[0], this);
        }
        return this.orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        if (PatchDispatcher.getPatch(2280, 4) != null) {
            // A String argument goes into the array unchanged, with no boxing as the int setters
            // need.
            PatchDispatcher.getPatch(2280, 4).dispatch(4, new Object[]{orderStatus}, this);
            return;
        }
        // No check is made, so null and empty strings are stored as given.
        this.orderStatus = orderStatus;
    }

    public int getReturnFlag() {
        if (PatchDispatcher.getPatch(2280, 5) != null) {
            // Same unboxing as getTicketId, under index 5 since returnFlag is the third field (2 ×
            // 3 − 1 = 5).
            return ((Integer) PatchDispatcher.getPatch(2280, 5).dispatch(5, new Object[0], this)).intValue();
        }
        return this.returnFlag;
    }

    public void setReturnFlag(int returnFlag) {
        if (PatchDispatcher.getPatch(2280, 6) != null) {
            // Index 6 pairs with getReturnFlag's 5. Both calls inside this method must use the
            // same number as the getPatch check.
            PatchDispatcher.getPatch(2280, 6).dispatch(6, new Object[]{new Integer(returnFlag)}, this);
            return;
        }
        this.returnFlag = returnFlag;
    }

    public int getReBtnColorType() {
        if (PatchDispatcher.getPatch(2280, 7) != null) {
            return ((Integer) PatchDispatcher.getPatch(2280, 7).dispatch(7, new Object[0], this)).intValue();
        }
        return this.reBtnColorType;
    }

    public void setReBtnColorType(int reBtnColorType) {
        if (PatchDispatcher.getPatch(2280, 8) != null) {
            PatchDispatcher.getPatch(2280, 8).dispatch(8, new Object[]{new Integer(reBtnColorType)}, this);
            return;
        }
        this.reBtnColorType = reBtnColorType;
    }

    /**
     * passportType is the fifth field, so its getter uses 2 × 5 − 1 = 9 and its setter uses 10.
     */
    public String getPassportType() {
        if (PatchDispatcher.getPatch(2280, 9) != null) {
            return (String) PatchDispatcher.getPatch(2280, 9).dispatch(9, new Object[0], this);
        }
        return this.passportType;
    }

    public void setPassportType(String passportType) {
        if (PatchDispatcher.getPatch(2280, 10) != null) {
            PatchDispatcher.getPatch(2280, 10).dispatch(10, new Object[]{passportType}, this);
            return;
        }
        this.passportType = passportType;
    }

    public String getPassportCode() {
        if (PatchDispatcher.getPatch(2280, 11) != null) {
            return (String) PatchDispatcher.getPatch(2280, 11).dispatch(11, new Object[0], this);
        }
        return this.passportCode;
    }

    public void setPassportCode(String passportCode) {
        if (PatchDispatcher.getPatch(2280, 12) != null) {
            PatchDispatcher.getPatch(2280, 12).dispatch(12, new Object[]{passportCode}, this);
            return;
        }
        this.passportCode = passportCode;
    }

    public String getIdMark() {
        if (PatchDispatcher.getPatch(2280, 13) != null) {
            return (String) PatchDispatcher.getPatch(2280, 13).dispatch(13, new Object[0], this);
        }
        return this.idMark;
    }

    public void setIdMark(String idMark) {
        // If the index passed to dispatch differed from the one passed to getPatch, this method
        // would run one patch's code under another's lookup. This method passes 14 to both, as
        // every other method does.
        if (PatchDispatcher.getPatch(2280, 14) != null) {
            PatchDispatcher.getPatch(2280, 14).dispatch(14, new Object[]{idMark}, this);
            return;
        }
        this.idMark = idMark;
    }

    public String getPassengerName() {
        if (PatchDispatcher.getPatch(2280, 15) != null) {
            return (String) PatchDispatcher.getPatch(2280, 15).dispatch(15, new Object[0], this);
        }
        return this.passengerName;
    }

    public void setPassengerName(String passengerName) {
        if (PatchDispatcher.getPatch(2280, 16) != null) {
            PatchDispatcher.getPatch(2280, 16).dispatch(16, new Object[]{passengerName}, this);
            return;
        }
        this.passengerName = passengerName;
    }

    public String getPassengerType() {
        if (PatchDispatcher.getPatch(2280, 17) != null) {
            return (String) PatchDispatcher.getPatch(2280, 17).dispatch(17, new Object[0], this);
        }
        return this.passengerType;
    }

    public void setPassengerType(String passengerType) {
        if (PatchDispatcher.getPatch(2280, 18) != null) {
            PatchDispatcher.getPatch(2280, 18).dispatch(18, new Object[]{passengerType}, this);
            return;
        }
        this.passengerType = passengerType;
    }

    /**
     * ticketPrice is the tenth field: the getter uses 19 and the setter uses 20. A patched result
     * still goes through the Integer cast and unboxing.
     */
    public int getTicketPrice() {
        if (PatchDispatcher.getPatch(2280, 19) != null) {
            return ((Integer) PatchDispatcher.getPatch(2280, 19).dispatch(19, new Object[0], this)).intValue();
        }
        return this.ticketPrice;
    }

    public void setTicketPrice(int ticketPrice) {
        if (PatchDispatcher.getPatch(2280, 20) != null) {
            PatchDispatcher.getPatch(2280, 20).dispatch(20, new Object[]{new Integer(ticketPrice)}, this);
            return;
        }
        this.ticketPrice = ticketPrice;
    }

    /**
     * servicePrice comes straight after ticketPrice, so it takes the next pair, 21 and 22.
     */
    public int getServicePrice() {
        if (PatchDispatcher.getPatch(2280, 21) != null) {
            return ((Integer) PatchDispatcher.getPatch(2280, 21).dispatch(21, new Object[0], this)).intValue();
        }
        return this.servicePrice;
    }

    public void setServicePrice(int servicePrice) {
        if (PatchDispatcher.getPatch(2280, 22) != null) {
            PatchDispatcher.getPatch(2280, 22).dispatch(22, new Object[]{new Integer(servicePrice)}, this);
            return;
        }
        this.servicePrice = servicePrice;
    }

    public String getPackageTag() {
        if (PatchDispatcher.getPatch(2280, 23) != null) {
            return (String) PatchDispatcher.getPatch(2280, 23).dispatch(23, new Object[0], this);
        }
        return this.packageTag;
    }

    public void setPackageTag(String packageTag) {
        if (PatchDispatcher.getPatch(2280, 24) != null) {
            PatchDispatcher.getPatch(2280, 24).dispatch(24, new Object[]{packageTag}, this);
            return;
        }
        this.packageTag = packageTag;
    }

    public String getPackageDesc() {
        if (PatchDispatcher.getPatch(2280, 25) != null) {
            return (String) PatchDispatcher.getPatch(2280, 25).dispatch(25, new Object[0], this);
        }
        return this.packageDesc;
    }

    public void setPackageDesc(String packageDesc) {
        if (PatchDispatcher.getPatch(2280, 26) != null) {
            PatchDispatcher.getPatch(2280, 26).dispatch(26, new Object[]{packageDesc}, this);
            return;
        }
        this.packageDesc = packageDesc;
    }

    /**
     * seatNo is the 14th field, so its getter uses 2 × 14 − 1 = 27 and its setter uses 28.
     */
    public String getSeatNo() {
        if (PatchDispatcher.getPatch(2280, 27) != null) {
            return (String) PatchDispatcher.getPatch(2280, 27).dispatch(27, new Object[0], this);
        }
        return this.seatNo;
    }

    public void setSeatNo(String seatNo) {
        if (PatchDispatcher.getPatch(2280, 28) != null) {
            PatchDispatcher.getPatch(2280, 28).dispatch(28, new Object[]{seatNo}, this);
            return;
        }
        this.seatNo = seatNo;
    }

    public String getSeatType() {
        if (PatchDispatcher.getPatch(2280, 29) != null) {
            return (String) PatchDispatcher.getPatch(2280, 29).dispatch(29, new Object[0], this);
        }
        return this.seatType;
    }

    public void setSeatType(String seatType) {
        if (PatchDispatcher.getPatch(2280, 30) != null) {
            PatchDispatcher.getPatch(2280, 30).dispatch(30, new Object[]{seatType}, this);
            return;
        }
        this.seatType = seatType;
    }

    public String getSeatTag() {
        if (PatchDispatcher.getPatch(2280, 31) != null) {
            return (String) PatchDispatcher.getPatch(2280, 31).dispatch(31, new Object[0], this);
        }
        return this.seatTag;
    }

    public void setSeatTag(String seatTag) {
        if (PatchDispatcher.getPatch(2280, 32) != null) {
            PatchDispatcher.getPatch(2280, 32).dispatch(32, new Object[]{seatTag}, this);
            return;
        }
        this.seatTag = seatTag;
    }

    /**
     * shareFlag is the 17th field, giving 33 and 34. As an int getter, a null from a patch fails
     * during unboxing rather than reaching the caller.
     */
    public int getShareFlag() {
        if (PatchDispatcher.getPatch(2280, 33) != null) {
            return ((Integer) PatchDispatcher.getPatch(2280, 33).dispatch(33, new Object[0], this)).intValue();
        }
        return this.shareFlag;
    }

    public void setShareFlag(int shareFlag) {
        if (PatchDispatcher.getPatch(2280, 34) != null) {
            PatchDispatcher.getPatch(2280, 34).dispatch(34, new Object[]{new Integer(shareFlag)}, this);
            return;
        }
        this.shareFlag = shareFlag;
    }

    public String getShareUrl() {
        if (PatchDispatcher.getPatch(2280, 35) != null) {
            return (String) PatchDispatcher.getPatch(2280, 35).dispatch(35, new Object[0], this);
        }
        return this.shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        if (PatchDispatcher.getPatch(2280, 36) != null) {
            PatchDispatcher.getPatch(2280, 36).dispatch(36, new Object[]{shareUrl}, this);
            return;
        }
        this.shareUrl = shareUrl;
    }

    /**
     * returnDesc and reScheduleUrl follow with indexes 37 to 40, in the same order as the fields
     * above.
     */
    public String getReturnDesc() {
        if (PatchDispatcher.getPatch(2280, 37) != null) {
            return (String) PatchDispatcher.getPatch(2280, 37).dispatch(37, new Object[0], this);
        }
        return this.returnDesc;
    }

    public void setReturnDesc(String returnDesc) {
        if (PatchDispatcher.getPatch(2280, 38) != null) {
            PatchDispatcher.getPatch(2280, 38).dispatch(38, new Object[]{returnDesc}, this);
            return;
        }
        this.returnDesc = returnDesc;
    }

    public String getReScheduleUrl() {
        if (PatchDispatcher.getPatch(2280, 39) != null) {
            return (String) PatchDispatcher.getPatch(2280, 39).dispatch(39, new Object[0], this);
        }
        return this.reScheduleUrl;
    }

    public void setReScheduleUrl(String reScheduleUrl) {
        if (PatchDispatcher.getPatch(2280, 40) != null) {
            PatchDispatcher.getPatch(2280, 40).dispatch(40, new Object[]{reScheduleUrl}, this);
            return;
        }
        this.reScheduleUrl = reScheduleUrl;
    }

    public String getReScheduleState() {
        if (PatchDispatcher.getPatch(2280, 41) != null) {
            return (String) PatchDispatcher.getPatch(2280, 41).dispatch(41, new Object[0], this);
        }
        return this.reScheduleState;
    }

    public void setReScheduleState(String reScheduleState) {
        if (PatchDispatcher.getPatch(2280, 42) != null) {
            PatchDispatcher.getPatch(2280, 42).dispatch(42, new Object[]{reScheduleState}, this);
            return;
        }
        this.reScheduleState = reScheduleState;
    }

    /**
     * reScheduleFlag is the 22nd field, so this getter uses 43 and the setter uses 44.
     */
    public int getReScheduleFlag() {
        if (PatchDispatcher.getPatch(2280, 43) != null) {
            return ((Integer) PatchDispatcher.getPatch(2280, 43).dispatch(43, new Object[0], this)).intValue();
        }
        return this.reScheduleFlag;
    }

    public void setReScheduleFlag(int reScheduleFlag) {
        if (PatchDispatcher.getPatch(2280, 44) != null) {
            PatchDispatcher.getPatch(2280, 44).dispatch(44, new Object[]{new Integer(reScheduleFlag)}, this);
            return;
        }
        this.reScheduleFlag = reScheduleFlag;
    }

    /**
     * The getter and setter pairs keep following field order: reScheduleBtnColorType, the 23rd
     * field, takes 45 and 46.
     */
    public int getReScheduleBtnColorType() {
        if (PatchDispatcher.getPatch(2280, 45) != null) {
            return ((Integer) PatchDispatcher.getPatch(2280, 45).dispatch(45, new Object[0], this)).intValue();
        }
        return this.reScheduleBtnColorType;
    }

    public void setReScheduleBtnColorType(int reScheduleBtnColorType) {
        if (PatchDispatcher.getPatch(2280, 46) != null) {
            PatchDispatcher.getPatch(2280, 46).dispatch(46, new Object[]{new Integer(reScheduleBtnColorType)}, this);
            return;
        }
        this.reScheduleBtnColorType = reScheduleBtnColorType;
    }

    public String getReScheduleDesc() {
        if (PatchDispatcher.getPatch(2280, 47) != null) {
            return (String) PatchDispatcher.getPatch(2280, 47).dispatch(47, new Object[0], this);
        }
        return this.reScheduleDesc;
    }

    public void setReScheduleDesc(String reScheduleDesc) {
        if (PatchDispatcher.getPatch(2280, 48) != null) {
            PatchDispatcher.getPatch(2280, 48).dispatch(48, new Object[]{reScheduleDesc}, this);
            return;
        }
        this.reScheduleDesc = reScheduleDesc;
    }

    /**
     * successRate is held as a String, so no numeric parsing or range check happens here. Any
     * text, or null, is kept as given.
     */
    public String getSuccessRate() {
        if (PatchDispatcher.getPatch(2280, 49) != null) {
            return (String) PatchDispatcher.getPatch(2280, 49).dispatch(49, new Object[0], this);
        }
        return this.successRate;
    }

    public void setSuccessRate(String successRate) {
        if (PatchDispatcher.getPatch(2280, 50) != null) {
            PatchDispatcher.getPatch(2280, 50).dispatch(50, new Object[]{successRate}, this);
            return;
        }
        this.successRate = successRate;
    }

    /**
     * electronicLongNum is a String field, the 26th, so it uses 51 and 52. Its content is kept as
     * text with no conversion.
     */
    public String getElectronicLongNum() {
        if (PatchDispatcher.getPatch(2280, 51) != null) {
            return (String) PatchDispatcher.getPatch(2280, 51).dispatch(51, new Object[0], this);
        }
        return this.electronicLongNum;
    }

    public void setElectronicLongNum(String electronicLongNum) {
        if (PatchDispatcher.getPatch(2280, 52) != null) {
            PatchDispatcher.getPatch(2280, 52).dispatch(52, new Object[]{electronicLongNum}, this);
            return;
        }
        this.electronicLongNum = electronicLongNum;
    }

    /**
     * The 27th field takes 53 and 54. It is the last int pair, so a null patch result here throws
     * during unboxing like the others.
     */
    public int getReScheduleGrabDetailFlag() {
        if (PatchDispatcher.getPatch(2280, 53) != null) {
            return ((Integer) PatchDispatcher.getPatch(2280, 53).dispatch(53, new Object[0], this)).intValue();
        }
        return this.reScheduleGrabDetailFlag;
    }

    public void setReScheduleGrabDetailFlag(int reScheduleGrabDetailFlag) {
        if (PatchDispatcher.getPatch(2280, 54) != null) {
            PatchDispatcher.getPatch(2280, 54).dispatch(54, new Object[]{new Integer(reScheduleGrabDetailFlag)}, this);
            return;
        }
        this.reScheduleGrabDetailFlag = reScheduleGrabDetailFlag;
    }

    /**
     * refundDesc is the 28th and last field, with 55 and 56, the highest indexes under 2280. An
     * accessor appended after this setter would take 57 and 58 without shifting any existing
     * index.
     */
    public RefundDescBean getRefundDesc() {
        if (PatchDispatcher.getPatch(2280, 55) != null) {
            // The cast to RefundDescBean fails with ClassCastException if a patch returns another
            // type. A null result is returned as is.
            return (RefundDescBean) PatchDispatcher.getPatch(2280, 55).dispatch(55, new Object[0], this);
        }
        return this.refundDesc;
    }

    /**
     * The reference is stored directly, so changes made later to the same RefundDescBean object
     * show through this getter.
     */
    public void setRefundDesc(RefundDescBean refundDesc) {
        if (PatchDispatcher.getPatch(2280, 56) != null) {
            PatchDispatcher.getPatch(2280, 56).dispatch(56, new Object[]{refundDesc}, this);
            return;
        }
        this.refundDesc = refundDesc;
    }

    /**
     * Being a static nested class, it holds no reference to an outer instance, so it can be
     * created on its own. It has its own class number, 2281, with indexes counted from 1.
     */
    public static class RefundDescBean {
        @JSONField(name = "title")
        private String title;
        @JSONField(name = "desc")
        private String desc;
        /**
         * A null list and an empty list are distinct values here. Callers iterating the rows must
         * check for null first.
         */
        @JSONField(name = "refundDetailList")
        private List<RefundDetailListBean> refundDetailList;

        public String getTitle() {
            // Because numbering restarts under 2281, this index 1 does not collide with
            // getTicketId's index 1 under 2280. Only the pair of numbers picks the patch.
            if (PatchDispatcher.getPatch(2281, 1) != null) {
                return (String) PatchDispatcher.getPatch(2281, 1).dispatch(1, new Object[0], this);
            }
            return this.title;
        }

        public void setTitle(String title) {
            // The setters here follow the same rule as in the outer class: when patched, the field
            // below is left untouched.
            if (PatchDispatcher.getPatch(2281, 2) != null) {
                PatchDispatcher.getPatch(2281, 2).dispatch(2, new Object[]{title}, this);
                return;
            }
            this.title = title;
        }

        public String getDesc() {
            if (PatchDispatcher.getPatch(2281, 3) != null) {
                return (String) PatchDispatcher.getPatch(2281, 3).dispatch(3, new Object[0], this);
            }
            return this.desc;
        }

        public void setDesc(String desc) {
            if (PatchDispatcher.getPatch(2281, 4) != null) {
                PatchDispatcher.getPatch(2281, 4).dispatch(4, new Object[]{desc}, this);
                return;
            }
            this.desc = desc;
        }

        /**
         * The getter and setter for the list take indexes 5 and 6, the last pair in this class.
         */
        public List<RefundDetailListBean> getRefundDetailList() {
            if (PatchDispatcher.getPatch(2281, 5) != null) {
                // The result is cast to a raw List and then returned as a typed list without
                // checking its elements. A wrong element type shows up only later, as a
                // ClassCastException where a row is read.
                return (List) PatchDispatcher.getPatch(2281, 5).dispatch(5, new Object[0], this);
            }
            // The stored list itself is returned, not a copy. Changes the caller makes to it are
            // seen by every later reader of this bean.
            return this.refundDetailList;
        }

        public void setRefundDetailList(List<RefundDetailListBean> refundDetailList) {
            if (PatchDispatcher.getPatch(2281, 6) != null) {
                PatchDispatcher.getPatch(2281, 6).dispatch(6, new Object[]{refundDetailList}, this);
                return;
            }
            // The caller's list is kept by reference. Later changes the caller makes to that list
            // appear here, and null is accepted.
            this.refundDetailList = refundDetailList;
        }

        /**
         * Each row is a key/value pair of strings. It uses class number 2282, so its four
         * accessors take indexes 1 to 4 with no clash with the two enclosing classes.
         */
        public static class RefundDetailListBean {
            @JSONField(name = "key")
            private String key;
            @JSONField(name = "value")
            private String value;

            public String getKey() {
                // Indexes 1 to 4 under 2282 cover the whole class, so a fifth accessor would take
                // 5 without moving these.
                if (PatchDispatcher.getPatch(2282, 1) != null) {
                    return (String) PatchDispatcher.getPatch(2282, 1).dispatch(1, new Object[0], this);
                }
                return this.key;
            }

            public void setKey(String key) {
                if (PatchDispatcher.getPatch(2282, 2) != null) {
                    PatchDispatcher.getPatch(2282, 2).dispatch(2, new Object[]{key}, this);
                    return;
                }
                this.key = key;
            }

            public String getValue() {
                // A patched getter can return a value that differs from the stored field, since
                // the field is not read on this path.
                if (PatchDispatcher.getPatch(2282, 3) != null) {
                    return (String) PatchDispatcher.getPatch(2282, 3).dispatch(3, new Object[0], this);
                }
                return this.value;
            }

            /**
             * Duplicate keys across rows are not detected here, because each row is a separate
             * object and the list imposes no uniqueness.
             */
            public void setValue(String value) {
                if (PatchDispatcher.getPatch(2282, 4) != null) {
                    PatchDispatcher.getPatch(2282, 4).dispatch(4, new Object[]{value}, this);
                    return;
                }
                // Stores the value unchanged, with null allowed, as every unpatched setter here
                // does.
                this.value = value;
            }
        }
    }
}

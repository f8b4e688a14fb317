/*
 * Serializable description of one item: display texts and links, an id, an original and a
 * discounted int price, an action code and URL, a booking type, a default flag, default, lower and
 * upper counts, and a product subtype. Each getter and setter checks PatchDispatcher first and,
 * when it returns an entry, returns or applies dispatch's result instead of using the field.
 * getBookingTypeFormat turns the booking type into a unit word by going through getBookingType, so
 * it also sees any dispatched getter. No setter validates values or keeps the counts and prices
 * consistent with one another.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class CloudRescheduleGrabModel implements Serializable {

    /**
     * These are the two values BookingType is compared against. getBookingTypeFormat uses the
     * literal "P", which equals BOOK_TYPE_PERSON.
     */
    public static final String BOOK_TYPE_ORDER = "O";
    public static final String BOOK_TYPE_PERSON = "P";
    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable across builds while fields
     * stay compatible; changing it makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -7393187950649822239L;
    private String AppendIcon;
    private String AppendTitle;
    private String AppendSubTitle;

    private String AppendRightTitle;

    private String AppendTag;

    private String AppendInfoTitle;

    private String AppendInfoUrl;

    /**
     * AppendID is an int that stays 0 until set, so a stored 0 cannot be told apart from an unset
     * id.
     */
    private int AppendID;
    //原价
    private int AppendPrice;
    //优惠后价格
    private int DiscountPrice;

    private int AppendActionCode;

    private String AppendActionUrl;
    /**
     * P:按人
     * O:按订单
     */
    private String BookingType;

    private boolean IsDefault;

    /**
     * DefaultNum, LowerLimitNum and UpperLimitNum are independent ints. Nothing here keeps
     * DefaultNum between the two limits or the lower limit at or below the upper.
     */
    private int DefaultNum;

    private int LowerLimitNum;

    private int UpperLimitNum;

    /**
     * ProductSubType is kept apart from BookingType, and getBookingTypeFormat reads only
     * BookingType.
     */
    private String ProductSubType;

    /**
     * Accessors use patch indexes 1 to 37 in declaration order. A new accessor needs 38 or above,
     * and the same index must go to both getPatch and dispatch.
     */
    public int getAppendID() {
        // Int getters cast dispatch's result to Integer and unbox it, so a null result throws
        // NullPointerException and another type throws ClassCastException.
        if (PatchDispatcher.getPatch(6106, 1) != null) { //检测是否有补丁
            return (Integer) PatchDispatcher.getPatch(6106, 1).dispatch(1, new Object[0], this);
        }
        return AppendID;
    }

    public void setAppendID(int appendID) {
        if (PatchDispatcher.getPatch(6106, 2) != null) { //检测是否有补丁
            // Primitive arguments are boxed into the Object[] for dispatch; ints go in as Integer.
            PatchDispatcher.getPatch(6106, 2).dispatch(2, new Object[]{new Integer(appendID)}, this);
            return;
        }
        AppendID = appendID;
    }

    /**
     * Display strings such as the icon, titles, tag and info texts are kept unchanged, and null is
     * returned as null.
     */
    public String getAppendIcon() {
        if (PatchDispatcher.getPatch(6106, 3) != null) { //检测是否有补丁
            return (String) PatchDispatcher.getPatch(6106, 3).dispatch(3, new Object[0], this);
        }
        return AppendIcon;
    }

    public void setAppendIcon(String appendIcon) {
        if (PatchDispatcher.getPatch(6106, 4) != null) { //检测是否有补丁
            PatchDispatcher.getPatch(6106, 4).dispatch(4, new Object[]{appendIcon}, this);
            return;
        }
        AppendIcon = appendIcon;
    }

    public String getAppendTitle() {
        if (PatchDispatcher.getPatch(6106, 5) != null) { //检测是否有补丁
            return (String) PatchDispatcher.getPatch(6106, 5).dispatch(5, new Object[0], this);
        }
        return AppendTitle;
    }

    public void setAppendTitle(String appendTitle) {
        if (PatchDispatcher.getPatch(6106, 6) != null) { //检测是否有补丁
            PatchDispatcher.getPatch(6106, 6).dispatch(6, new Object[]{appendTitle}, this);
            return;
        }
        AppendTitle = appendTitle;
    }

    public String getAppendSubTitle() {
        if (PatchDispatcher.getPatch(6106, 7) != null) { //检测是否有补丁
            return (String) PatchDispatcher.getPatch(6106, 7).dispatch(7, new Object[0], this);
        }
        return AppendSubTitle;
    }

    public void setAppendSubTitle(String appendSubTitle) {
        if (PatchDispatcher.getPatch(6106, 8) != null) { //检测是否有补丁
            PatchDispatcher.getPatch(6106, 8).dispatch(8, new Object[]{appendSubTitle}, this);
            return;
        }
        AppendSubTitle = appendSubTitle;
    }

    public String getAppendRightTitle() {
        if (PatchDispatcher.getPatch(6106, 9) != null) { //检测是否有补丁
            return (String) PatchDispatcher.getPatch(6106, 9).dispatch(9, new Object[0], this);
        }
        return AppendRightTitle;
    }

    public void setAppendRightTitle(String appendRightTitle) {
        if (PatchDispatcher.getPatch(6106, 10) != null) { //检测是否有补丁
            PatchDispatcher.getPatch(6106, 10).dispatch(10, new Object[]{appendRightTitle}, this);
            return;
        }
        AppendRightTitle = appendRightTitle;
    }

    public String getAppendTag() {
        if (PatchDispatcher.getPatch(6106, 11) != null) { //检测是否有补丁
            return (String) PatchDispatcher.getPatch(6106, 11).dispatch(11, new Object[0], this);
        }
        return AppendTag;
    }

    public void setAppendTag(String appendTag) {
        if (PatchDispatcher.getPatch(6106, 12) != null) { //检测是否有补丁
            PatchDispatcher.getPatch(6106, 12).dispatch(12, new Object[]{appendTag}, this);
            return;
        }
        AppendTag = appendTag;
    }

    public String getAppendInfoTitle() {
        if (PatchDispatcher.getPatch(6106, 13) != null) { //检测是否有补丁
            return (String) PatchDispatcher.getPatch(6106, 13).dispatch(13, new Object[0], this);
        }
        return AppendInfoTitle;
    }

    public void setAppendInfoTitle(String appendInfoTitle) {
        if (PatchDispatcher.getPatch(6106, 14) != null) { //检测是否有补丁
            PatchDispatcher.getPatch(6106, 14).dispatch(14, new Object[]{appendInfoTitle}, this);
            return;
        }
        AppendInfoTitle = appendInfoTitle;
    }

    public String getAppendInfoUrl() {
        if (PatchDispatcher.getPatch(6106, 15) != null) { //检测是否有补丁
            return (String) PatchDispatcher.getPatch(6106, 15).dispatch(15, new Object[0], this);
        }
        return AppendInfoUrl;
    }

    public void setAppendInfoUrl(String appendInfoUrl) {
        if (PatchDispatcher.getPatch(6106, 16) != null) { //检测是否有补丁
            PatchDispatcher.getPatch(6106, 16).dispatch(16, new Object[]{appendInfoUrl}, this);
            return;
        }
        AppendInfoUrl = appendInfoUrl;
    }

    public int getAppendPrice() {
        // Prices are returned exactly as stored; DiscountPrice is set separately and is never
        // derived from AppendPrice here.
        if (PatchDispatcher.getPatch(6106, 17) != null) { //检测是否有补丁
            return (Integer) PatchDispatcher.getPatch(6106, 17).dispatch(17, new Object[0], this);
        }
        return AppendPrice;
    }

    public void setAppendPrice(int appendPrice) {
        if (PatchDispatcher.getPatch(6106, 18) != null) { //检测是否有补丁
            PatchDispatcher.getPatch(6106, 18).dispatch(18, new Object[]{new Integer(appendPrice)}, this);
            return;
        }
        AppendPrice = appendPrice;
    }

    public int getDiscountPrice() {
        if (PatchDispatcher.getPatch(6106, 19) != null) { //检测是否有补丁
            return (Integer) PatchDispatcher.getPatch(6106, 19).dispatch(19, new Object[0], this);
        }
        return DiscountPrice;
    }

    /**
     * Nothing stops DiscountPrice from exceeding AppendPrice or going negative, so callers that
     * show both must handle that.
     */
    public void setDiscountPrice(int discountPrice) {
        if (PatchDispatcher.getPatch(6106, 20) != null) { //检测是否有补丁
            PatchDispatcher.getPatch(6106, 20).dispatch(20, new Object[]{new Integer(discountPrice)}, this);
            return;
        }
        DiscountPrice = discountPrice;
    }

    public int getAppendActionCode() {
        if (PatchDispatcher.getPatch(6106, 21) != null) { //检测是否有补丁
            return (Integer) PatchDispatcher.getPatch(6106, 21).dispatch(21, new Object[0], this);
        }
        return AppendActionCode;
    }

    /**
     * AppendActionCode is stored as a plain int, and this class ties it to no set of constants.
     */
    public void setAppendActionCode(int appendActionCode) {
        if (PatchDispatcher.getPatch(6106, 22) != null) { //检测是否有补丁
            PatchDispatcher.getPatch(6106, 22).dispatch(22, new Object[]{new Integer(appendActionCode)}, this);
            return;
        }
        AppendActionCode = appendActionCode;
    }

    public String getAppendActionUrl() {
        if (PatchDispatcher.getPatch(6106, 23) != null) { //检测是否有补丁
            return (String) PatchDispatcher.getPatch(6106, 23).dispatch(23, new Object[0], this);
        }
        return AppendActionUrl;
    }

    public void setAppendActionUrl(String appendActionUrl) {
        if (PatchDispatcher.getPatch(6106, 24) != null) { //检测是否有补丁
            PatchDispatcher.getPatch(6106, 24).dispatch(24, new Object[]{appendActionUrl}, this);
            return;
        }
        // The action URL is kept as given; nothing here checks or builds it.
        AppendActionUrl = appendActionUrl;
    }

    public String getBookingType() {
        if (PatchDispatcher.getPatch(6106, 25) != null) { //检测是否有补丁
            return (String) PatchDispatcher.getPatch(6106, 25).dispatch(25, new Object[0], this);
        }
        return BookingType;
    }

    /**
     * Any string is accepted here, including values other than "P" and "O", an empty string, or
     * null.
     */
    public void setBookingType(String bookingType) {
        if (PatchDispatcher.getPatch(6106, 26) != null) { //检测是否有补丁
            PatchDispatcher.getPatch(6106, 26).dispatch(26, new Object[]{bookingType}, this);
            return;
        }
        BookingType = bookingType;
    }

    /**
     * The getter is named isDefault and returns IsDefault. A dispatched result is cast to Boolean
     * and unboxed, so null throws NullPointerException.
     */
    public boolean isDefault() {
        if (PatchDispatcher.getPatch(6106, 27) != null) { //检测是否有补丁
            return (Boolean) PatchDispatcher.getPatch(6106, 27).dispatch(27, new Object[0], this);
        }
        return IsDefault;
    }

    public void setIsDefault(boolean aDefault) {
        if (PatchDispatcher.getPatch(6106, 28) != null) { //检测是否有补丁
            // Unlike the other setters, the boolean goes to dispatch as a Byte, 1 for true and 0
            // for false, so the dispatched code receives a Byte rather than a Boolean.
            PatchDispatcher.getPatch(6106, 28).dispatch(28, new Object[]{new Byte(aDefault ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        IsDefault = aDefault;
    }

    public int getDefaultNum() {
        if (PatchDispatcher.getPatch(6106, 29) != null) { //检测是否有补丁
            return (Integer) PatchDispatcher.getPatch(6106, 29).dispatch(29, new Object[0], this);
        }
        return DefaultNum;
    }

    public void setDefaultNum(int defaultNum) {
        if (PatchDispatcher.getPatch(6106, 30) != null) { //检测是否有补丁
            PatchDispatcher.getPatch(6106, 30).dispatch(30, new Object[]{new Integer(defaultNum)}, this);
            return;
        }
        DefaultNum = defaultNum;
    }

    public int getLowerLimitNum() {
        if (PatchDispatcher.getPatch(6106, 31) != null) { //检测是否有补丁
            return (Integer) PatchDispatcher.getPatch(6106, 31).dispatch(31, new Object[0], this);
        }
        return LowerLimitNum;
    }

    /**
     * Setting the lower limit does not adjust DefaultNum or UpperLimitNum; for example, lower 3
     * with upper 1 is stored as is.
     */
    public void setLowerLimitNum(int lowerLimitNum) {
        if (PatchDispatcher.getPatch(6106, 32) != null) { //检测是否有补丁
            PatchDispatcher.getPatch(6106, 32).dispatch(32, new Object[]{new Integer(lowerLimitNum)}, this);
            return;
        }
        LowerLimitNum = lowerLimitNum;
    }

    public int getUpperLimitNum() {
        if (PatchDispatcher.getPatch(6106, 33) != null) { //检测是否有补丁
            return (Integer) PatchDispatcher.getPatch(6106, 33).dispatch(33, new Object[0], this);
        }
        return UpperLimitNum;
    }

    public void setUpperLimitNum(int upperLimitNum) {
        if (PatchDispatcher.getPatch(6106, 34) != null) { //检测是否有补丁
            PatchDispatcher.getPatch(6106, 34).dispatch(34, new Object[]{new Integer(upperLimitNum)}, this);
            return;
        }
        UpperLimitNum = upperLimitNum;
    }

    /**
     * The String cast on dispatch's result passes null through but throws ClassCastException for
     * other types.
     */
    public String getProductSubType() {
        if (PatchDispatcher.getPatch(6106, 35) != null) { //检测是否有补丁
            return (String) PatchDispatcher.getPatch(6106, 35).dispatch(35, new Object[0], this);
        }
        return ProductSubType;
    }

    public void setProductSubType(String productSubType) {
        if (PatchDispatcher.getPatch(6106, 36) != null) { //检测是否有补丁
            PatchDispatcher.getPatch(6106, 36).dispatch(36, new Object[]{productSubType}, this);
            return;
        }
        ProductSubType = productSubType;
    }

    /**
     * Returns "人" when getBookingType() equals "P" ignoring case, and "份" otherwise. For example,
     * "p" gives "人", while "O", "" or null give "份", because equalsIgnoreCase returns false for
     * null and does not throw.
     */
    public String getBookingTypeFormat() {
        if (PatchDispatcher.getPatch(6106, 37) != null) { //检测是否有补丁
            // The dispatched result is returned in place of the computed word, with no check that
            // it is "人" or "份".
            return (String) PatchDispatcher.getPatch(6106, 37).dispatch(37, new Object[0], this);
        }
        return "P".equalsIgnoreCase(getBookingType()) ? "人" : "份";
    }
}

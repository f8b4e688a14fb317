/*
 * Describes one booking option attached to a seat, read from JSON: booking type, product type,
 * product id, price unit and display texts. The getters and setters read and write these fields,
 * each first forwarding to a PatchDispatcher patch registered under this class's id and the
 * method's index. getBookingName and getBookDes derive display text with fallbacks, and
 * isInsuranceProduct tests the product type. XProductSeatBookModel searches lists of these objects
 * by booking type to find prices and product ids.
 */
package com.zt.base.model.train.book;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class XProductInfo implements Serializable {
    // 0：普通预订；
    // 1：一键预订；
    // -1缺省值；
    @JSONField(name = "bookingType")
    private int bookingType;
    @JSONField(name = "xProductType")
    private int xProductType;
    @JSONField(name = "xProductId")
    private String xProductId;
    @JSONField(name = "xProductText")
    private String xProductText;
    @JSONField(name = "defaultBookingText")
    private String defaultBookingText;
    /**
     * XProductSeatBookModel.getQuickBookPrice returns this value for the first option whose
     * booking type is 1.
     */
    @JSONField(name = "xProductPriceUnit")
    private double xProductPriceUnit;
    @JSONField(name = "xProductName")
    private String xProductName;
    @JSONField(name = "bookingIcon")
    private String bookingIcon;  // 预订类型标识
    @JSONField(name = "bookingName")
    private String bookingName;  // 预订类型正式文案：一键预订、普通预订


    /**
     * When a patch is registered, its result is cast to Integer and unboxed, so it must return a
     * non-null Integer; the same holds for the other getters that return an int or a double.
     */
    public int getBookingType() {
        return PatchDispatcher.getPatch(2265, 1) != null ? ((Integer) PatchDispatcher.getPatch(2265, 1).dispatch(1, new Object[0], this)).intValue() : this.bookingType;
    }

    public void setBookingType(int bookingType) {
        if (PatchDispatcher.getPatch(2265, 2) != null) {
            PatchDispatcher.getPatch(2265, 2).dispatch(2, new Object[]{new Integer(bookingType)}, this);
        } else {
            this.bookingType = bookingType;
        }
    }

    public int getXProductType() {
        return PatchDispatcher.getPatch(2265, 3) != null ? ((Integer) PatchDispatcher.getPatch(2265, 3).dispatch(3, new Object[0], this)).intValue() : this.xProductType;
    }

    public void setXProductType(int xProductType) {
        if (PatchDispatcher.getPatch(2265, 4) != null) {
            PatchDispatcher.getPatch(2265, 4).dispatch(4, new Object[]{new Integer(xProductType)}, this);
        } else {
            this.xProductType = xProductType;
        }
    }

    public String getXProductId() {
        return PatchDispatcher.getPatch(2265, 5) != null ? (String) PatchDispatcher.getPatch(2265, 5).dispatch(5, new Object[0], this) : this.xProductId;
    }

    public void setXProductId(String xProductId) {
        if (PatchDispatcher.getPatch(2265, 6) != null) {
            PatchDispatcher.getPatch(2265, 6).dispatch(6, new Object[]{xProductId}, this);
        } else {
            this.xProductId = xProductId;
        }
    }

    public String getXProductText() {
        return PatchDispatcher.getPatch(2265, 7) != null ? (String) PatchDispatcher.getPatch(2265, 7).dispatch(7, new Object[0], this) : this.xProductText;
    }

    public void setXProductText(String xProductText) {
        if (PatchDispatcher.getPatch(2265, 8) != null) {
            PatchDispatcher.getPatch(2265, 8).dispatch(8, new Object[]{xProductText}, this);
        } else {
            this.xProductText = xProductText;
        }
    }

    public String getDefaultBookingText() {
        return PatchDispatcher.getPatch(2265, 9) != null ? (String) PatchDispatcher.getPatch(2265, 9).dispatch(9, new Object[0], this) : this.defaultBookingText;
    }

    public void setDefaultBookingText(String defaultBookingText) {
        if (PatchDispatcher.getPatch(2265, 10) != null) {
            PatchDispatcher.getPatch(2265, 10).dispatch(10, new Object[]{defaultBookingText}, this);
        } else {
            this.defaultBookingText = defaultBookingText;
        }
    }

    public double getxProductPriceUnit() {
        return PatchDispatcher.getPatch(2265, 11) != null ? ((Double) PatchDispatcher.getPatch(2265, 11).dispatch(11, new Object[0], this)).doubleValue() : this.xProductPriceUnit;
    }

    public void setxProductPriceUnit(double xProductPriceUnit) {
        if (PatchDispatcher.getPatch(2265, 12) != null) {
            PatchDispatcher.getPatch(2265, 12).dispatch(12, new Object[]{new Double(xProductPriceUnit)}, this);
        } else {
            this.xProductPriceUnit = xProductPriceUnit;
        }
    }

    public String getxProductName() {
        return PatchDispatcher.getPatch(2265, 13) != null ? (String) PatchDispatcher.getPatch(2265, 13).dispatch(13, new Object[0], this) : xProductName;
    }

    public void setxProductName(String xProductName) {
        if (PatchDispatcher.getPatch(2265, 14) != null) {
            PatchDispatcher.getPatch(2265, 14).dispatch(14, new Object[]{xProductName}, this);
        } else {
            this.xProductName = xProductName;
        }
    }

    public String getBookingIcon() {
        return PatchDispatcher.getPatch(2265, 15) != null ? (String) PatchDispatcher.getPatch(2265, 15).dispatch(15, new Object[0], this) : bookingIcon;
    }

    public void setBookingIcon(String bookingIcon) {
        if (PatchDispatcher.getPatch(2265, 16) != null) {
            PatchDispatcher.getPatch(2265, 16).dispatch(16, new Object[]{bookingIcon}, this);
        } else {
            this.bookingIcon = bookingIcon;
        }
    }

    public void setBookingName(String bookingName) {
        if (PatchDispatcher.getPatch(2265, 17) != null) {
            PatchDispatcher.getPatch(2265, 17).dispatch(17, new Object[]{bookingName}, this);
        } else {
            this.bookingName = bookingName;
        }
    }

    /**
     * Reads the fields directly rather than through the getters, so a patch on getBookingType does
     * not change which fallback is chosen here.
     */
    public String getBookingName() {
        if (PatchDispatcher.getPatch(2265, 18) != null) {
            return (String) PatchDispatcher.getPatch(2265, 18).dispatch(18, new Object[0], this);
        }
        // A non-empty name from the server takes precedence over the built-in labels.
        if (!TextUtils.isEmpty(bookingName)) {
            return bookingName;
        }
        // Only type 1 gets the quick label; 0, -1 and any other value fall through to the normal
        // label. For example, bookingType -1 with no bookingName yields 普通预订.
        if (bookingType == BookType.QUICK_BOOK) {
            return "一键预订";
        }
        return "普通预订";
    }

    public String getBookDes() {
        if (PatchDispatcher.getPatch(2265, 19) != null) {
            return (String) PatchDispatcher.getPatch(2265, 19).dispatch(19, new Object[0], this);
        }
        // An empty or null xProductText falls back to defaultBookingText, which may itself be
        // null.
        return TextUtils.isEmpty(xProductText) ? defaultBookingText : xProductText;
    }

    /**
     * Goes through getXProductType(), unlike getBookingName, so a patch on that getter does change
     * the answer here; the result is true only when that value is 2.
     */
    public boolean isInsuranceProduct() {
        if (PatchDispatcher.getPatch(2265, 20) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2265, 20).dispatch(20, new Object[0], this)).booleanValue();
        } else if (getXProductType() == 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Source-only annotation: its int constants are compared against bookingType, as in
     * getBookingName, and the annotation itself is not kept in the class file.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BookType {
        public static final int NORMAL_BOOK = 0;
        public static final int QUICK_BOOK = 1;
        public static final int UN_SELECT = -1;
    }
}

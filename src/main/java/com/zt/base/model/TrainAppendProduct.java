/*
 * Carries one product record as a serializable bean whose identity rests on the numeric AppendID
 * alone. Getters take odd patch indexes and setters even ones from 1 to 22. hashCode and equals
 * take 23 and 24, and the ExtendInfo pair takes 25 and 26. No method reads a field other than its
 * own except hashCode and equals, which both use AppendID.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * Serializable value for one add-on product. Every accessor first asks PatchDispatcher for a patch
 * under class key 2104 and its own method index. When a patch is returned, its dispatch
 * result replaces the plain body, and the field is neither read nor written.
 */
public class TrainAppendProduct implements Serializable {
    /**
     * Fixed stream version: Java serialization checks this number rather than one computed from
     * the class layout, so compatible field changes do not by themselves reject streams written
     * earlier.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Sole identity key. hashCode and equals read this field directly and bypass getAppendID and
     * its patch slot.
     */
    private int AppendID;
    private String AppendIcon;
    private String AppendTitle;
    private String AppendSubTitle;
    private String AppendRightTitle;
    private String AppendTag;
    private String AppendInfoTitle;
    private String AppendInfoUrl;
    private String BookingType;
    private String ExtendInfo;
    /**
     * Kept as a double, so a price goes through binary floating point. A setter patch receives it
     * boxed as a Double.
     */
    private double AppendPrice;
    /**
     * A new instance starts false, like any unset boolean field, until setIsDefault writes it.
     */
    private boolean IsDefault;

    public int getAppendID() {
        // On the patched path getPatch is looked up twice: once for the null test and again to get
        // the object to dispatch on.
        if (PatchDispatcher.getPatch(2104, 1) != null) {
            // The dispatch result is cast to Integer and unboxed. A patch that returns null or
            // another type therefore makes this line throw NullPointerException or
            // ClassCastException.
            return ((Integer) PatchDispatcher.getPatch(2104, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return this.AppendID;
    }

    public void setAppendID(int appendID) {
        if (PatchDispatcher.getPatch(2104, 2) != null) {
            // Primitive arguments are boxed before dispatch. An int travels as an Integer inside a
            // one-element Object array, with this instance passed as the receiver.
            PatchDispatcher.getPatch(2104, 2).dispatch(2, new Object[]{new Integer(appendID)}, this);
        } else {
            this.AppendID = appendID;
        }
    }

    public String getAppendIcon() {
        if (PatchDispatcher.getPatch(2104, 3) != null) {
            return (String) PatchDispatcher.getPatch(2104, 3).dispatch(3, new Object[0], this);
        }
        return this.AppendIcon;
    }

    public void setAppendIcon(String appendIcon) {
        if (PatchDispatcher.getPatch(2104, 4) != null) {
            PatchDispatcher.getPatch(2104, 4).dispatch(4, new Object[]{appendIcon}, this);
        } else {
            this.AppendIcon = appendIcon;
        }
    }

    public String getAppendTitle() {
        if (PatchDispatcher.getPatch(2104, 5) != null) {
            return (String) PatchDispatcher.getPatch(2104, 5).dispatch(5, new Object[0], this);
        }
        return this.AppendTitle;
    }

    public void setAppendTitle(String appendTitle) {
        if (PatchDispatcher.getPatch(2104, 6) != null) {
            PatchDispatcher.getPatch(2104, 6).dispatch(6, new Object[]{appendTitle}, this);
        } else {
            this.AppendTitle = appendTitle;
        }
    }

    public String getAppendSubTitle() {
        if (PatchDispatcher.getPatch(2104, 7) != null) {
            return (String) PatchDispatcher.getPatch(2104, 7).dispatch(7, new Object[0], this);
        }
        return this.AppendSubTitle;
    }

    public void setAppendSubTitle(String appendSubTitle) {
        if (PatchDispatcher.getPatch(2104, 8) != null) {
            PatchDispatcher.getPatch(2104, 8).dispatch(8, new Object[]{appendSubTitle}, this);
        } else {
            this.AppendSubTitle = appendSubTitle;
        }
    }

    public String getAppendRightTitle() {
        if (PatchDispatcher.getPatch(2104, 9) != null) {
            return (String) PatchDispatcher.getPatch(2104, 9).dispatch(9, new Object[0], this);
        }
        return this.AppendRightTitle;
    }

    public void setAppendRightTitle(String appendRightTitle) {
        if (PatchDispatcher.getPatch(2104, 10) != null) {
            PatchDispatcher.getPatch(2104, 10).dispatch(10, new Object[]{appendRightTitle}, this);
        } else {
            this.AppendRightTitle = appendRightTitle;
        }
    }

    public String getAppendTag() {
        if (PatchDispatcher.getPatch(2104, 11) != null) {
            return (String) PatchDispatcher.getPatch(2104, 11).dispatch(11, new Object[0], this);
        }
        return this.AppendTag;
    }

    public void setAppendTag(String appendTag) {
        if (PatchDispatcher.getPatch(2104, 12) != null) {
            PatchDispatcher.getPatch(2104, 12).dispatch(12, new Object[]{appendTag}, this);
        } else {
            this.AppendTag = appendTag;
        }
    }

    public String getAppendInfoTitle() {
        if (PatchDispatcher.getPatch(2104, 13) != null) {
            return (String) PatchDispatcher.getPatch(2104, 13).dispatch(13, new Object[0], this);
        }
        return this.AppendInfoTitle;
    }

    public void setAppendInfoTitle(String appendInfoTitle) {
        if (PatchDispatcher.getPatch(2104, 14) != null) {
            PatchDispatcher.getPatch(2104, 14).dispatch(14, new Object[]{appendInfoTitle}, this);
        } else {
            this.AppendInfoTitle = appendInfoTitle;
        }
    }

    public String getAppendInfoUrl() {
        if (PatchDispatcher.getPatch(2104, 15) != null) {
            return (String) PatchDispatcher.getPatch(2104, 15).dispatch(15, new Object[0], this);
        }
        return this.AppendInfoUrl;
    }

    public void setAppendInfoUrl(String appendInfoUrl) {
        if (PatchDispatcher.getPatch(2104, 16) != null) {
            PatchDispatcher.getPatch(2104, 16).dispatch(16, new Object[]{appendInfoUrl}, this);
        } else {
            this.AppendInfoUrl = appendInfoUrl;
        }
    }

    public double getAppendPrice() {
        if (PatchDispatcher.getPatch(2104, 17) != null) {
            return ((Double) PatchDispatcher.getPatch(2104, 17).dispatch(17, new Object[0], this)).doubleValue();
        }
        return this.AppendPrice;
    }

    public void setAppendPrice(double appendPrice) {
        if (PatchDispatcher.getPatch(2104, 18) != null) {
            // For example, setAppendPrice(12.5) hands the patch an Object array holding Double
            // 12.5.
            PatchDispatcher.getPatch(2104, 18).dispatch(18, new Object[]{new Double(appendPrice)}, this);
        } else {
            this.AppendPrice = appendPrice;
        }
    }

    public String getBookingType() {
        if (PatchDispatcher.getPatch(2104, 19) != null) {
            return (String) PatchDispatcher.getPatch(2104, 19).dispatch(19, new Object[0], this);
        }
        return this.BookingType;
    }

    public void setBookingType(String bookingType) {
        if (PatchDispatcher.getPatch(2104, 20) != null) {
            PatchDispatcher.getPatch(2104, 20).dispatch(20, new Object[]{bookingType}, this);
        } else {
            this.BookingType = bookingType;
        }
    }

    public boolean isIsDefault() {
        if (PatchDispatcher.getPatch(2104, 21) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2104, 21).dispatch(21, new Object[0], this)).booleanValue();
        }
        return this.IsDefault;
    }

    public void setIsDefault(boolean isDefault) {
        if (PatchDispatcher.getPatch(2104, 22) != null) {
            // The flag is sent as a Byte, not a Boolean, so setIsDefault(true) dispatches an array
            // holding byte 1 and false sends byte 0. The matching getter still expects a Boolean
            // back from its own patch.
            PatchDispatcher.getPatch(2104, 22).dispatch(22, new Object[]{new Byte(isDefault ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.IsDefault = isDefault;
        }
    }

    /**
     * Returns AppendID plus 31, so AppendID 7 gives 38. Objects equal by AppendID therefore hash
     * alike, and an AppendID near Integer.MAX_VALUE wraps to a negative hash by int overflow.
     */
    @Override
    public int hashCode() {
        if (PatchDispatcher.getPatch(2104, 23) != null) {
            return ((Integer) PatchDispatcher.getPatch(2104, 23).dispatch(23, new Object[0], this)).intValue();
        }
        return this.AppendID + 31;
    }

    /**
     * Two objects are equal when both are exactly this class and share AppendID. Titles, price,
     * flags and every other field are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (PatchDispatcher.getPatch(2104, 24) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2104, 24).dispatch(24, new Object[]{obj}, this)).booleanValue();
        } else if (this == obj) {
            return true;
        } else {
            if (obj == null) {
                return false;
            }
            // Because this uses getClass rather than instanceof, a subclass instance never equals
            // a plain TrainAppendProduct, even with the same AppendID.
            if (getClass() != obj.getClass()) {
                return false;
            }
            // Reads the other object's field directly, so a patch on getAppendID has no effect on
            // equality.
            if (this.AppendID != ((TrainAppendProduct) obj).AppendID) {
                return false;
            }
            return true;
        }
    }

    public String getExtendInfo() {
        if (PatchDispatcher.getPatch(2104, 25) != null) {
            return (String) PatchDispatcher.getPatch(2104, 25).dispatch(25, new Object[0], this);
        }
        return this.ExtendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        if (PatchDispatcher.getPatch(2104, 26) != null) {
            PatchDispatcher.getPatch(2104, 26).dispatch(26, new Object[]{extendInfo}, this);
        } else {
            this.ExtendInfo = extendInfo;
        }
    }
}

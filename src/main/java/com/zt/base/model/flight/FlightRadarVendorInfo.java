/*
 * Holds one vendor's quote for a flight: vendor code, name, price, link, icon, tag data, inventory
 * remark, special-price info and discount text. Every method first asks PatchDispatcher.getPatch
 * for a handler under this class number and the method's own index. When a handler exists, the
 * call goes to it instead of the body. canBook, isZTVendor and isZTGrabVendor sort the quote by
 * matching vendorCode against the single-letter constants. getVendorType and
 * getVendorNameAndPriceDesc derive display values from the stored fields. No call order is
 * required, and a fresh instance has null strings and zero numbers.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.PubFun;

import java.io.Serializable;

public class FlightRadarVendorInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * isZTVendor and isZTGrabVendor compare this case-sensitively, but canBook and getVendorType
     * ignore case. So a lower-case "g" is bookable and reports type 3, while isZTGrabVendor
     * returns false for it.
     */
    private String vendorCode;
    private String link;
    /**
     * getVendorNameAndPriceDesc shows a value above zero as a quote, and zero or below as having
     * no quote.
     */
    private double price;
    private String vendorName;
    /**
     * getVendorType ignores this whenever vendorCode matches VENDOR_CODE_GRAB in any case.
     */
    private int vendorType;
    private String vendorIcon;
    private String tag;
    private int tagAttr;
    private String tagDesc;

    /**
     * vendorCode is matched against these codes, and canBook accepts only VENDOR_CODE_ZT,
     * VENDOR_CODE_A and VENDOR_CODE_GRAB.
     */
    public final static String VENDOR_CODE_ZT = "Z";
    public final static String VENDOR_CODE_A = "A";
    public final static String VENDOR_CODE_GRAB = "G";
    public final static String VENDOR_CODE_CTRIP = "C";
    public final static String VENDOR_CODE_QUNAR = "Q";
    public final static String VENDOR_CODE_FLYPIG = "F";
    /**
     * Free text that nothing in this class reads apart from its own accessors.
     */
    private String inventoryRemark;
    private FlightRadarSpecialPriceInfo specialPriceInfo;
    /**
     * Held as a string, not a number, and returned exactly as set.
     */
    private String discount;

    public boolean isZTGrabVendor() {
        // When getPatch returns a non-null handler for this class number and method index,
        // the dispatched result replaces the body below. The dispatch index repeats the second
        // argument. The cast unboxes the result, so a null result would throw.
        if (PatchDispatcher.getPatch(2192, 1) != null) {
            return (Boolean) PatchDispatcher.getPatch(2192, 1).dispatch(1, new Object[0], this);
        }

        // Calling equals on the constant keeps a null vendorCode from throwing, so null simply
        // gives false.
        return VENDOR_CODE_GRAB.equals(this.vendorCode);
    }

    public boolean isZTVendor() {
        if (PatchDispatcher.getPatch(2192, 2) != null) {
            return (Boolean) PatchDispatcher.getPatch(2192, 2).dispatch(2, new Object[0], this);
        }

        return VENDOR_CODE_ZT.equals(this.vendorCode);
    }

    /**
     * 是否能被预约
     */
    public boolean canBook() {
        if (PatchDispatcher.getPatch(2192, 3) != null) {
            return (Boolean) PatchDispatcher.getPatch(2192, 3).dispatch(3, new Object[0], this);
        }

        // equalsIgnoreCase returns false for a null vendorCode, so a quote without a code cannot
        // be booked. The lower-case "z", "a" and "g" pass as well as the upper-case forms.
        if (VENDOR_CODE_ZT.equalsIgnoreCase(vendorCode)
                || VENDOR_CODE_A.equalsIgnoreCase(vendorCode)
                || VENDOR_CODE_GRAB.equalsIgnoreCase(vendorCode)
                ) {
            return true;
        }
        return false;
    }

    public String getVendorNameAndPriceDesc() {
        if (PatchDispatcher.getPatch(2192, 4) != null) {
            return (String) PatchDispatcher.getPatch(2192, 4).dispatch(4, new Object[0], this);
        }

        // Example: vendorName "X" with price 0 gives "X:暂无报价" (no quote yet). Any positive price
        // takes the first branch, with PubFun.subZeroAndDot rendering the amount after the ¥ sign.
        // A null vendorName is formatted as the text "null".
        return price > 0 ? String.format("%s:¥%s", vendorName, PubFun.subZeroAndDot(price)) : String.format("%s:暂无报价", vendorName);
    }

    public String getVendorCode() {
        if (PatchDispatcher.getPatch(2192, 5) != null) {
            return (String) PatchDispatcher.getPatch(2192, 5).dispatch(5, new Object[0], this);
        }

        return vendorCode;
    }

    public void setVendorCode(String vendorCode) {
        // When a handler exists, the setter passes it the new value and returns without writing
        // the field, so the stored value changes only if the handler changes it. The same holds
        // for every setter below.
        if (PatchDispatcher.getPatch(2192, 6) != null) {
            PatchDispatcher.getPatch(2192, 6).dispatch(6, new Object[]{vendorCode}, this);
            return;
        }

        this.vendorCode = vendorCode;
    }

    public String getVendorName() {
        if (PatchDispatcher.getPatch(2192, 7) != null) {
            return (String) PatchDispatcher.getPatch(2192, 7).dispatch(7, new Object[0], this);
        }

        return vendorName;
    }

    public void setVendorName(String vendorName) {
        if (PatchDispatcher.getPatch(2192, 8) != null) {
            PatchDispatcher.getPatch(2192, 8).dispatch(8, new Object[]{vendorName}, this);
            return;
        }

        this.vendorName = vendorName;
    }

    public double getPrice() {
        if (PatchDispatcher.getPatch(2192, 9) != null) {
            return (Double) PatchDispatcher.getPatch(2192, 9).dispatch(9, new Object[0], this);
        }

        return price;
    }

    public void setPrice(double price) {
        if (PatchDispatcher.getPatch(2192, 10) != null) {
            // The primitive is boxed into a Double because the handler takes its arguments as an
            // Object array.
            PatchDispatcher.getPatch(2192, 10).dispatch(10, new Object[]{new Double(price)}, this);
            return;
        }

        this.price = price;
    }

    public String getLink() {
        if (PatchDispatcher.getPatch(2192, 11) != null) {
            return (String) PatchDispatcher.getPatch(2192, 11).dispatch(11, new Object[0], this);
        }

        return link;
    }

    public void setLink(String link) {
        if (PatchDispatcher.getPatch(2192, 12) != null) {
            PatchDispatcher.getPatch(2192, 12).dispatch(12, new Object[]{link}, this);
            return;
        }

        this.link = link;
    }

    public int getVendorType() {
        if (PatchDispatcher.getPatch(2192, 13) != null) {
            return (Integer) PatchDispatcher.getPatch(2192, 13).dispatch(13, new Object[0], this);
        }

        // grab-order vendors always report type 3
        if (VENDOR_CODE_GRAB.equalsIgnoreCase(vendorCode)) {
            return 3;
        }
        // Example: vendorCode "C" with a stored vendorType of 5 returns 5, while vendorCode "g"
        // with the same stored value returns 3.
        return vendorType;
    }

    public void setVendorType(int vendorType) {
        if (PatchDispatcher.getPatch(2192, 14) != null) {
            PatchDispatcher.getPatch(2192, 14).dispatch(14, new Object[]{new Integer(vendorType)}, this);
            return;
        }

        this.vendorType = vendorType;
    }

    public String getVendorIcon() {
        if (PatchDispatcher.getPatch(2192, 15) != null) {
            return (String) PatchDispatcher.getPatch(2192, 15).dispatch(15, new Object[0], this);
        }

        return vendorIcon;
    }

    public void setVendorIcon(String vendorIcon) {
        if (PatchDispatcher.getPatch(2192, 16) != null) {
            PatchDispatcher.getPatch(2192, 16).dispatch(16, new Object[]{vendorIcon}, this);
            return;
        }

        this.vendorIcon = vendorIcon;
    }

    public String getTag() {
        if (PatchDispatcher.getPatch(2192, 17) != null) {
            return (String) PatchDispatcher.getPatch(2192, 17).dispatch(17, new Object[0], this);
        }

        return tag;
    }

    public void setTag(String tag) {
        if (PatchDispatcher.getPatch(2192, 18) != null) {
            PatchDispatcher.getPatch(2192, 18).dispatch(18, new Object[]{tag}, this);
            return;
        }

        this.tag = tag;
    }

    public int getTagAttr() {
        if (PatchDispatcher.getPatch(2192, 19) != null) {
            return (Integer) PatchDispatcher.getPatch(2192, 19).dispatch(19, new Object[0], this);
        }

        return tagAttr;
    }

    public void setTagAttr(int tagAttr) {
        if (PatchDispatcher.getPatch(2192, 20) != null) {
            PatchDispatcher.getPatch(2192, 20).dispatch(20, new Object[]{new Integer(tagAttr)}, this);
            return;
        }

        this.tagAttr = tagAttr;
    }

    public String getTagDesc() {
        if (PatchDispatcher.getPatch(2192, 21) != null) {
            return (String) PatchDispatcher.getPatch(2192, 21).dispatch(21, new Object[0], this);
        }

        return tagDesc;
    }

    public void setTagDesc(String tagDesc) {
        if (PatchDispatcher.getPatch(2192, 22) != null) {
            PatchDispatcher.getPatch(2192, 22).dispatch(22, new Object[]{tagDesc}, this);
            return;
        }

        this.tagDesc = tagDesc;
    }

    public String getInventoryRemark() {
        if (PatchDispatcher.getPatch(2192, 23) != null) {
            return (String) PatchDispatcher.getPatch(2192, 23).dispatch(23, new Object[0], this);
        }

        return inventoryRemark;
    }

    public void setInventoryRemark(String inventoryRemark) {
        if (PatchDispatcher.getPatch(2192, 24) != null) {
            PatchDispatcher.getPatch(2192, 24).dispatch(24, new Object[]{inventoryRemark}, this);
            return;
        }

        this.inventoryRemark = inventoryRemark;
    }

    public FlightRadarSpecialPriceInfo getSpecialPriceInfo() {
        if (PatchDispatcher.getPatch(2192, 25) != null) {
            return (FlightRadarSpecialPriceInfo) PatchDispatcher.getPatch(2192, 25).dispatch(25, new Object[0], this);
        }

        // Returns the stored reference itself, so changes made through it alter this quote's
        // special-price info.
        return specialPriceInfo;
    }

    public void setSpecialPriceInfo(FlightRadarSpecialPriceInfo specialPriceInfo) {
        if (PatchDispatcher.getPatch(2192, 26) != null) {
            PatchDispatcher.getPatch(2192, 26).dispatch(26, new Object[]{specialPriceInfo}, this);
            return;
        }

        this.specialPriceInfo = specialPriceInfo;
    }

    public String getDiscount() {
        if (PatchDispatcher.getPatch(2192, 27) != null) {
            return (String) PatchDispatcher.getPatch(2192, 27).dispatch(27, new Object[0], this);
        }

        return discount;
    }

    public void setDiscount(String discount) {
        if (PatchDispatcher.getPatch(2192, 28) != null) {
            PatchDispatcher.getPatch(2192, 28).dispatch(28, new Object[]{discount}, this);
            return;
        }

        this.discount = discount;
    }
}

/*
 * Holds one vendor's recommended offer (name, code, price, icon and tag) as a Serializable bean.
 * Every accessor first asks PatchDispatcher.getPatch(2215, n), where n is that method's own index
 * from 1 to 11. If that returns a non-null object, the call goes through its dispatch with the
 * arguments boxed in an Object array plus this, and the field is neither read nor written.
 * Otherwise the accessor falls back to plain field access. isZTVendor is the one derived value: it
 * checks vendorCode against VENDOR_CODE_ZT.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class PriceRadarRecommendVendor implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The four VENDOR_CODE_ constants are one-letter codes for comparing against vendorCode; only
     * VENDOR_CODE_ZT is read in this class.
     */
    public static final String VENDOR_CODE_ZT = "Z";
    public static final String VENDOR_CODE_QUNAR = "Q";
    public static final String VENDOR_CODE_FLYPIG = "F";
    public static final String VENDOR_CODE_CTRIP = "C";

    /** 厂商名称 */
    private String vendorName;
    /** 厂商代码 */
    private String vendorCode;
    /** 价格 */
    private double price;
    /** 厂商的logo图标 */
    private String vendorIcon;
    /** 标签 */
    private String tag;

    /**
     * 读取厂商名称
     */
    public String getVendorName() {
        // When getPatch returns an object, its dispatch result replaces the field value entirely;
        // a result other than a String or null fails the cast with ClassCastException.
        if (PatchDispatcher.getPatch(2215, 1) != null) {
            return (String) PatchDispatcher.getPatch(2215, 1)
                    .dispatch(1, new Object[0], this);
        }
        return vendorName;
    }

    /**
     * 赋值厂商名称
     */
    public void setVendorName(String vendorName) {
        if (PatchDispatcher.getPatch(2215, 2) != null) {
            PatchDispatcher.getPatch(2215, 2).dispatch(2, new Object[]{vendorName}, this);
            // The early return leaves the field untouched, so while a handler is present
            // vendorName keeps whatever it held before.
            return;
        }
        this.vendorName = vendorName;
    }

    /**
     * 是否是代码为VENDOR_CODE_ZT的厂商
     */
    public boolean isZTVendor() {
        if (PatchDispatcher.getPatch(2215, 3) != null) {
            return (boolean) PatchDispatcher.getPatch(2215, 3)
                    .dispatch(3, new Object[0], this);
        }
        // Calling equals on the constant makes a null vendorCode yield false rather than throwing;
        // the match is exact and case-sensitive, so "z" does not count as the ZT vendor.
        return VENDOR_CODE_ZT.equals(vendorCode);
    }

    /**
     * 获取厂商代码
     */
    public String getVendorCode() {
        if (PatchDispatcher.getPatch(2215, 4) != null) {
            return (String) PatchDispatcher.getPatch(2215, 4)
                    .dispatch(4, new Object[0], this);
        }
        return vendorCode;
    }

    /**
     * 赋值厂商代码
     */
    public void setVendorCode(String vendorCode) {
        if (PatchDispatcher.getPatch(2215, 5) != null) {
            PatchDispatcher.getPatch(2215, 5).dispatch(5, new Object[]{vendorCode}, this);
            return;
        }
        this.vendorCode = vendorCode;
    }

    /**
     * 读取价格
     */
    public double getPrice() {
        if (PatchDispatcher.getPatch(2215, 6) != null) {
            return ((Double) PatchDispatcher.getPatch(2215, 6)
                    .dispatch(6, new Object[0], this)).doubleValue();
        }
        return price;
    }

    /**
     * 赋值价格
     */
    public void setPrice(double price) {
        if (PatchDispatcher.getPatch(2215, 7) != null) {
            PatchDispatcher.getPatch(2215, 7).dispatch(7, new Object[]{new Double(price)}, this);
            return;
        }
        this.price = price;
    }

    /**
     * 读取厂商图标
     */
    public String getVendorIcon() {
        if (PatchDispatcher.getPatch(2215, 8) != null) {
            return (String) PatchDispatcher.getPatch(2215, 8)
                    .dispatch(8, new Object[0], this);
        }
        return vendorIcon;
    }

    /**
     * 赋值厂商图标
     */
    public void setVendorIcon(String vendorIcon) {
        if (PatchDispatcher.getPatch(2215, 9) != null) {
            PatchDispatcher.getPatch(2215, 9).dispatch(9, new Object[]{vendorIcon}, this);
            return;
        }
        this.vendorIcon = vendorIcon;
    }

    /**
     * 读取标签
     */
    public String getTag() {
        if (PatchDispatcher.getPatch(2215, 10) != null) {
            return (String) PatchDispatcher.getPatch(2215, 10)
                    .dispatch(10, new Object[0], this);
        }
        return tag;
    }

    /**
     * 赋值标签
     */
    public void setTag(String tag) {
        if (PatchDispatcher.getPatch(2215, 11) != null) {
            PatchDispatcher.getPatch(2215, 11).dispatch(11, new Object[]{tag}, this);
            return;
        }
        this.tag = tag;
    }
}

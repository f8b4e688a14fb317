/*
 * Stores one order's data as a serializable bean: eleven nullable strings, a double price and an
 * int orderStatus, with setters that return this so calls can chain. Every accessor first calls
 * PatchDispatcher.getPatch with the shared first number 6127 and its own second number. When an
 * object comes back, the call and its boxed arguments go to that object's dispatch and that result
 * is returned; otherwise the field is read or written directly. equals and hashCode work on all
 * thirteen fields straight from the fields, without going through those checks.
 */
package com.zt.train.model;

import android.support.annotation.Nullable;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.Objects;

public class GrabOrderInfoType implements Serializable {
    /**
     * Kept fixed so serialized instances stay readable after compatible edits to the class;
     * changing it makes existing serialized data fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Each string field stays null until its setter runs, because the no-argument constructor
     * assigns nothing.
     */
    @Nullable private String orderNumber;
    @Nullable private String businessTitle;
    @Nullable private String defaultImg;
    @Nullable private String businessType;
    @Nullable private String departCity;
    @Nullable private String arriveCity;
    @Nullable private String departDateDesc;
    @Nullable private String grabDeadLineDesc;
    /**
     * Starts at 0.0. equals compares it with Double.compare, so NaN matches NaN, while 0.0 and
     * -0.0 count as different values.
     */
    private double price;
    @Nullable private String priceDesc;
    /**
     * Starts at 0 until setOrderStatus stores a value; no range is checked anywhere in this class.
     */
    private int orderStatus;
    @Nullable private String orderStatusTitle;
    @Nullable private String orderStatusDesc;

    public GrabOrderInfoType() {
    }

    /**
     * When a patch object is found, its dispatch result is cast to Integer and unboxed, so it must
     * return a non-null Integer. Otherwise this throws ClassCastException or NullPointerException.
     */
    public int getOrderStatus() {
        if (PatchDispatcher.getPatch(6127, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(6127, 1).dispatch(1, new Object[0], this)).intValue();
        } else {
            return this.orderStatus;
        }
    }

    /**
     * The int is boxed into an Integer because dispatch takes an Object array. Returning this
     * allows chains such as new GrabOrderInfoType().setOrderStatus(2).setOrderNumber(n). A patched
     * call instead returns whatever dispatch gives back, cast to GrabOrderInfoType.
     */
    public GrabOrderInfoType setOrderStatus(int orderStatus) {
        if (PatchDispatcher.getPatch(6127, 2) != null) {
            return (GrabOrderInfoType) PatchDispatcher.getPatch(6127, 2).dispatch(2, new Object[]{new Integer(orderStatus)}, this);
        } else {
            this.orderStatus = orderStatus;
            return this;
        }
    }

    @Nullable
    public String getOrderStatusTitle() {
        if (PatchDispatcher.getPatch(6127, 3) != null) {
            return (String) PatchDispatcher.getPatch(6127, 3).dispatch(3, new Object[0], this);
        } else {
            return this.orderStatusTitle;
        }
    }

    /**
     * Stores null as readily as any string; nothing here trims or validates the value.
     */
    public GrabOrderInfoType setOrderStatusTitle(String orderStatusTitle) {
        if (PatchDispatcher.getPatch(6127, 4) != null) {
            return (GrabOrderInfoType) PatchDispatcher.getPatch(6127, 4).dispatch(4, new Object[]{orderStatusTitle}, this);
        } else {
            this.orderStatusTitle = orderStatusTitle;
            return this;
        }
    }

    /**
     * Returns the stored reference, which is null until setOrderNumber runs. With a patch present,
     * the dispatched value is returned and the field is never read.
     */
    @Nullable
    public String getOrderNumber() {
        if (PatchDispatcher.getPatch(6127, 5) != null) {
            return (String) PatchDispatcher.getPatch(6127, 5).dispatch(5, new Object[0], this);
        } else {
            return this.orderNumber;
        }
    }

    /**
     * A patched call does not touch the field at all, so after it getOrderNumber returns whatever
     * the patch left behind, not necessarily the argument.
     */
    public GrabOrderInfoType setOrderNumber(String orderNumber) {
        if (PatchDispatcher.getPatch(6127, 6) != null) {
            return (GrabOrderInfoType) PatchDispatcher.getPatch(6127, 6).dispatch(6, new Object[]{orderNumber}, this);
        } else {
            this.orderNumber = orderNumber;
            return this;
        }
    }

    @Nullable
    public String getBusinessTitle() {
        if (PatchDispatcher.getPatch(6127, 7) != null) {
            return (String) PatchDispatcher.getPatch(6127, 7).dispatch(7, new Object[0], this);
        } else {
            return this.businessTitle;
        }
    }

    public GrabOrderInfoType setBusinessTitle(String businessTitle) {
        if (PatchDispatcher.getPatch(6127, 8) != null) {
            return (GrabOrderInfoType) PatchDispatcher.getPatch(6127, 8).dispatch(8, new Object[]{businessTitle}, this);
        } else {
            this.businessTitle = businessTitle;
            return this;
        }
    }

    @Nullable
    public String getDefaultImg() {
        if (PatchDispatcher.getPatch(6127, 9) != null) {
            return (String) PatchDispatcher.getPatch(6127, 9).dispatch(9, new Object[0], this);
        } else {
            return this.defaultImg;
        }
    }

    public GrabOrderInfoType setDefaultImg(String defaultImg) {
        if (PatchDispatcher.getPatch(6127, 10) != null) {
            return (GrabOrderInfoType) PatchDispatcher.getPatch(6127, 10).dispatch(10, new Object[]{defaultImg}, this);
        } else {
            this.defaultImg = defaultImg;
            return this;
        }
    }

    @Nullable
    public String getBusinessType() {
        if (PatchDispatcher.getPatch(6127, 11) != null) {
            return (String) PatchDispatcher.getPatch(6127, 11).dispatch(11, new Object[0], this);
        } else {
            return this.businessType;
        }
    }

    public GrabOrderInfoType setBusinessType(String businessType) {
        if (PatchDispatcher.getPatch(6127, 12) != null) {
            return (GrabOrderInfoType) PatchDispatcher.getPatch(6127, 12).dispatch(12, new Object[]{businessType}, this);
        } else {
            this.businessType = businessType;
            return this;
        }
    }

    @Nullable
    public String getDepartCity() {
        if (PatchDispatcher.getPatch(6127, 13) != null) {
            return (String) PatchDispatcher.getPatch(6127, 13).dispatch(13, new Object[0], this);
        } else {
            return this.departCity;
        }
    }

    /**
     * In each accessor, the second number given to getPatch and the first argument to dispatch are
     * the same (14 here). A new accessor therefore needs one unused number in both places, or it
     * would reach another method's patch.
     */
    public GrabOrderInfoType setDepartCity(String departCity) {
        if (PatchDispatcher.getPatch(6127, 14) != null) {
            return (GrabOrderInfoType) PatchDispatcher.getPatch(6127, 14).dispatch(14, new Object[]{departCity}, this);
        } else {
            this.departCity = departCity;
            return this;
        }
    }

    @Nullable
    public String getArriveCity() {
        if (PatchDispatcher.getPatch(6127, 15) != null) {
            return (String) PatchDispatcher.getPatch(6127, 15).dispatch(15, new Object[0], this);
        } else {
            return this.arriveCity;
        }
    }

    public GrabOrderInfoType setArriveCity(String arriveCity) {
        if (PatchDispatcher.getPatch(6127, 16) != null) {
            return (GrabOrderInfoType) PatchDispatcher.getPatch(6127, 16).dispatch(16, new Object[]{arriveCity}, this);
        } else {
            this.arriveCity = arriveCity;
            return this;
        }
    }

    @Nullable
    public String getDepartDateDesc() {
        if (PatchDispatcher.getPatch(6127, 17) != null) {
            return (String) PatchDispatcher.getPatch(6127, 17).dispatch(17, new Object[0], this);
        } else {
            return this.departDateDesc;
        }
    }

    public GrabOrderInfoType setDepartDateDesc(String departDateDesc) {
        if (PatchDispatcher.getPatch(6127, 18) != null) {
            return (GrabOrderInfoType) PatchDispatcher.getPatch(6127, 18).dispatch(18, new Object[]{departDateDesc}, this);
        } else {
            this.departDateDesc = departDateDesc;
            return this;
        }
    }

    @Nullable
    public String getGrabDeadLineDesc() {
        if (PatchDispatcher.getPatch(6127, 19) != null) {
            return (String) PatchDispatcher.getPatch(6127, 19).dispatch(19, new Object[0], this);
        } else {
            return this.grabDeadLineDesc;
        }
    }

    /**
     * Stores the text exactly as given; the deadline is kept only as a string and is never parsed
     * or compared here.
     */
    public GrabOrderInfoType setGrabDeadLineDesc(String grabDeadLineDesc) {
        if (PatchDispatcher.getPatch(6127, 20) != null) {
            return (GrabOrderInfoType) PatchDispatcher.getPatch(6127, 20).dispatch(20, new Object[]{grabDeadLineDesc}, this);
        } else {
            this.grabDeadLineDesc = grabDeadLineDesc;
            return this;
        }
    }

    /**
     * When patched, the dispatched object must be a Double, not some other Number such as Integer,
     * or the cast fails before doubleValue runs.
     */
    public double getPrice() {
        if (PatchDispatcher.getPatch(6127, 21) != null) {
            return ((Double) PatchDispatcher.getPatch(6127, 21).dispatch(21, new Object[0], this)).doubleValue();
        } else {
            return this.price;
        }
    }

    /**
     * Boxes price into a Double for the argument array. Any value, including a negative number or
     * NaN, is stored unchanged.
     */
    public GrabOrderInfoType setPrice(double price) {
        if (PatchDispatcher.getPatch(6127, 22) != null) {
            return (GrabOrderInfoType) PatchDispatcher.getPatch(6127, 22).dispatch(22, new Object[]{new Double(price)}, this);
        } else {
            this.price = price;
            return this;
        }
    }

    @Nullable
    public String getPriceDesc() {
        if (PatchDispatcher.getPatch(6127, 23) != null) {
            return (String) PatchDispatcher.getPatch(6127, 23).dispatch(23, new Object[0], this);
        } else {
            return this.priceDesc;
        }
    }

    /**
     * Stored independently of price: setting one never updates the other, so callers must keep the
     * two consistent themselves.
     */
    public GrabOrderInfoType setPriceDesc(String priceDesc) {
        if (PatchDispatcher.getPatch(6127, 24) != null) {
            return (GrabOrderInfoType) PatchDispatcher.getPatch(6127, 24).dispatch(24, new Object[]{priceDesc}, this);
        } else {
            this.priceDesc = priceDesc;
            return this;
        }
    }

    @Nullable
    public String getOrderStatusDesc() {
        if (PatchDispatcher.getPatch(6127, 25) != null) {
            return (String) PatchDispatcher.getPatch(6127, 25).dispatch(25, new Object[0], this);
        } else {
            return this.orderStatusDesc;
        }
    }

    public GrabOrderInfoType setOrderStatusDesc(String orderStatusDesc) {
        if (PatchDispatcher.getPatch(6127, 26) != null) {
            return (GrabOrderInfoType) PatchDispatcher.getPatch(6127, 26).dispatch(26, new Object[]{orderStatusDesc}, this);
        } else {
            this.orderStatusDesc = orderStatusDesc;
            return this;
        }
    }

    /**
     * Reads fields directly rather than through the getters, so a patched getter does not change
     * the outcome. Comparing getClass means an instance of a subclass never equals a
     * GrabOrderInfoType.
     */
    @Override
    public boolean equals(Object o) {
        if (PatchDispatcher.getPatch(6127, 27) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6127, 27).dispatch(27, new Object[]{o}, this)).booleanValue();
        } else if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            GrabOrderInfoType that = (GrabOrderInfoType) o;
            // Objects.equals treats two nulls as equal, so two freshly built instances are equal.
            // Two objects that differ only in price being 0.0 versus -0.0 are unequal, because
            // Double.compare ranks -0.0 below 0.0.
            return Double.compare(that.price, this.price) == 0 && this.orderStatus == that.orderStatus && Objects.equals(this.orderNumber, that.orderNumber) && Objects.equals(this.businessTitle, that.businessTitle) && Objects.equals(this.defaultImg, that.defaultImg) && Objects.equals(this.businessType, that.businessType) && Objects.equals(this.departCity, that.departCity) && Objects.equals(this.arriveCity, that.arriveCity) && Objects.equals(this.departDateDesc, that.departDateDesc) && Objects.equals(this.grabDeadLineDesc, that.grabDeadLineDesc) && Objects.equals(this.priceDesc, that.priceDesc) && Objects.equals(this.orderStatusTitle, that.orderStatusTitle) && Objects.equals(this.orderStatusDesc, that.orderStatusDesc);
        } else {
            return false;
        }
    }

    /**
     * Hashes the same thirteen fields that equals compares, so equal objects get equal hashes;
     * price and orderStatus are boxed for Objects.hash. Every field is mutable, so changing one
     * after the object is placed in a HashSet or used as a HashMap key leaves it filed under its
     * old hash.
     */
    @Override
    public int hashCode() {
        if (PatchDispatcher.getPatch(6127, 28) != null) {
            return ((Integer) PatchDispatcher.getPatch(6127, 28).dispatch(28, new Object[0], this)).intValue();
        } else {
            return Objects.hash(new Object[]{this.orderNumber, this.businessTitle, this.defaultImg, this.businessType, this.departCity, this.arriveCity, this.departDateDesc, this.grabDeadLineDesc, Double.valueOf(this.price), this.priceDesc, Integer.valueOf(this.orderStatus), this.orderStatusTitle, this.orderStatusDesc});
        }
    }
}

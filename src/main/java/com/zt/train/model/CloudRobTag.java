/*
 * Marks one cloud-grab order by its order number, with a departure date and an int flag. Each
 * method first defers to PatchDispatcher under key 6108 and its own index, 1 to 9. Equality and
 * hashing use only orderNumber, so tags can be looked up or deduplicated by order alone.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 云抢订单标记
 */
public class CloudRobTag implements Serializable{
    private String departDate;
    private String orderNumber;
    /**
     * setFlag stores any int without checking it against the constants 1 and 10 below.
     */
    private int flag;
    public static final int FLAG_CLICKED = 1;
    public static final int FLAG_OPTIMIZED = 10;

    public String getDepartDate() {
        if (PatchDispatcher.getPatch(6108, 1) != null) {
            return (String) PatchDispatcher.getPatch(6108, 1).dispatch(1, new Object[0], this);
        } else {
            return departDate;
        }
    }

    public void setDepartDate(String departDate) {
        if (PatchDispatcher.getPatch(6108, 2) != null) {
            PatchDispatcher.getPatch(6108, 2).dispatch(2, new Object[]{departDate}, this);
        } else {
            this.departDate = departDate;
        }
    }

    public String getOrderNumber() {
        if (PatchDispatcher.getPatch(6108, 3) != null) {
            return (String) PatchDispatcher.getPatch(6108, 3).dispatch(3, new Object[0], this);
        } else {
            return orderNumber;
        }
    }

    public void setOrderNumber(String orderNumber) {
        if (PatchDispatcher.getPatch(6108, 4) != null) {
            PatchDispatcher.getPatch(6108, 4).dispatch(4, new Object[]{orderNumber}, this);
        } else {
            this.orderNumber = orderNumber;
        }
    }

    public int getFlag() {
        if (PatchDispatcher.getPatch(6108, 5) != null) {
            return ((Integer) PatchDispatcher.getPatch(6108, 5).dispatch(5, new Object[0], this)).intValue();
        } else {
            return flag;
        }
    }

    public void setFlag(int flag) {
        if (PatchDispatcher.getPatch(6108, 6) != null) {
            PatchDispatcher.getPatch(6108, 6).dispatch(6, new Object[]{new Integer(flag)}, this);
        } else {
            this.flag = flag;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (PatchDispatcher.getPatch(6108, 7) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6108, 7).dispatch(7, new Object[]{o}, this)).booleanValue();
        } else if (this == o) return true;
        // Exact class matching means an instance of a subclass is never equal to a CloudRobTag.
        if (o == null || getClass() != o.getClass()) return false;

        CloudRobTag tag = (CloudRobTag) o;

        // departDate and flag are ignored: tags ("A1", flag 1) and ("A1", flag 10) are equal, and
        // so are two tags whose numbers are both null.
        return orderNumber != null ? orderNumber.equals(tag.orderNumber) : tag.orderNumber == null;

    }

    @Override
    public int hashCode() {
        if (PatchDispatcher.getPatch(6108, 8) != null) {
            return ((Integer) PatchDispatcher.getPatch(6108, 8).dispatch(8, new Object[0], this)).intValue();
        } else {
            // Agrees with equals, since equal order numbers give equal hashes, and a null number
            // hashes to 0.
            return orderNumber != null ? orderNumber.hashCode() : 0;
        }
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(6108, 9) != null) {
            return (String) PatchDispatcher.getPatch(6108, 9).dispatch(9, new Object[0], this);
        } else {
            // A tag with a null departDate, number "A1" and flag 10 prints as
            // CloudRobTag{departDate='null', orderNumber='A1', flag=10}.
            return "CloudRobTag{" +
                    "departDate='" + departDate + '\'' +
                    ", orderNumber='" + orderNumber + '\'' +
                    ", flag=" + flag +
                    '}';
        }
    }
}

/*
 * Carries one sort choice, made of an order name plus an integer type and direction, as a
 * serializable value whose accessors can be patched under class key 4711. Each getter, setter and
 * toString gives way to a handler from PatchDispatcher.getPatch when one is returned for its slot,
 * and the slots run 1 to 7 in file order.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class HotelSortModel implements Serializable {
    /**
     * These private codes, 0 to 5, are visible only inside this class, and setOrderType stores any
     * int without comparing it to them.
     */
    private static final int CTRIP = 0;//默认排序
    private static final int PRICE = 1;//价格
    private static final int STAR = 2;//星级
    private static final int SCORE = 3;//评分
    private static final int DISTANCE = 4;// 距离
    private static final int DISCOUNT = 5;// 返现金额


    private static final long serialVersionUID = -5711261601912859879L;
    private String orderName;
    private int orderType;
    private int orderDesc;

    public String getOrderName() {
        if (PatchDispatcher.getPatch(4711, 1) != null) {
            return (String) PatchDispatcher.getPatch(4711, 1).dispatch(1, new Object[0], this);
        }
        return orderName;
    }

    public void setOrderName(String orderName) {
        if (PatchDispatcher.getPatch(4711, 2) != null) {
            PatchDispatcher.getPatch(4711, 2).dispatch(2, new Object[]{orderName}, this);
            return;
        }
        this.orderName = orderName;
    }

    public int getOrderType() {
        if (PatchDispatcher.getPatch(4711, 3) != null) {
            // The handler's Object result is cast to int, which unboxes it, so it must be an
            // Integer or the cast throws ClassCastException.
            return (int) PatchDispatcher.getPatch(4711, 3).dispatch(3, new Object[0], this);
        }
        return orderType;
    }

    public void setOrderType(int orderType) {
        if (PatchDispatcher.getPatch(4711, 4) != null) {
            PatchDispatcher.getPatch(4711, 4).dispatch(4, new Object[]{orderType}, this);
            return;
        }
        this.orderType = orderType;
    }

    public int getOrderDesc() {
        if (PatchDispatcher.getPatch(4711, 5) != null) {
            return (int) PatchDispatcher.getPatch(4711, 5).dispatch(5, new Object[0], this);
        }
        return orderDesc;
    }

    public void setOrderDesc(int orderDesc) {
        if (PatchDispatcher.getPatch(4711, 6) != null) {
            PatchDispatcher.getPatch(4711, 6).dispatch(6, new Object[]{orderDesc}, this);
            return;
        }
        this.orderDesc = orderDesc;
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(4711, 7) != null) {
            return (String) PatchDispatcher.getPatch(4711, 7).dispatch(7, new Object[0], this);
        }
        // Builds a single-line dump such as ...{orderName='price', orderType=1, orderDesc=0} for
        // name "price", type 1 and desc 0. A null name prints as 'null'.
        return "HotelSotrModel{" +
                "orderName='" + orderName + '\'' +
                ", orderType=" + orderType +
                ", orderDesc=" + orderDesc +
                '}';
    }
}

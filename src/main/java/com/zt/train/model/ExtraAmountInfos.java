/*
 * Holds one seat option's success rate, seat type, amount and seat price as a serializable,
 * cloneable value. Every accessor and clone first asks PatchDispatcher for a handler under class
 * key 6118 and its own index, 1 to 9. When one exists, the call is forwarded to it with the same
 * index and the field is neither read nor written. Otherwise each accessor reads or writes its
 * field directly, and no call order is required.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 加价判定实体
 */
public class ExtraAmountInfos implements Serializable, Cloneable
{

    /**
     * 实际成功率
     */
    private double successRate;
    /**
     * 座席
     */
    private String seatType;
    /**
     * 价格
     */
    private double amount;
    /**
     * 原票价
     */
    private double seatPrice;

    public double getSuccessRate() {
        // A handler here must return a non-null Double, because its result is unboxed and null
        // would throw NullPointerException.
        if (PatchDispatcher.getPatch(6118, 1) != null) return ((Double) PatchDispatcher.getPatch(6118, 1).dispatch(1, new Object[0], this)).doubleValue();
        return this.successRate;
    }

    public void setSuccessRate(double successRate) {
        if (PatchDispatcher.getPatch(6118, 2) != null) {
            // The double is boxed so it fits the Object[] argument list passed to dispatch.
            PatchDispatcher.getPatch(6118, 2).dispatch(2, new Object[] { new Double(successRate) }, this);
            return;
        }
        this.successRate = successRate;
    }

    public String getSeatType() {
        if (PatchDispatcher.getPatch(6118, 3) != null) return (String)PatchDispatcher.getPatch(6118, 3).dispatch(3, new Object[0], this);
        return this.seatType;
    }

    public void setSeatType(String seatType) {
        if (PatchDispatcher.getPatch(6118, 4) != null) {
            PatchDispatcher.getPatch(6118, 4).dispatch(4, new Object[] { seatType }, this);
            return;
        }
        this.seatType = seatType;
    }

    public double getAmount() {
        if (PatchDispatcher.getPatch(6118, 5) != null) return ((Double) PatchDispatcher.getPatch(6118, 5).dispatch(5, new Object[0], this)).doubleValue();
        return this.amount;
    }

    public void setAmount(double amount) {
        if (PatchDispatcher.getPatch(6118, 6) != null) {
            PatchDispatcher.getPatch(6118, 6).dispatch(6, new Object[] { new Double(amount) }, this);
            return;
        }
        this.amount = amount;
    }

    public double getSeatPrice() {
        if (PatchDispatcher.getPatch(6118, 7) != null) return ((Double) PatchDispatcher.getPatch(6118, 7).dispatch(7, new Object[0], this)).doubleValue();
        return this.seatPrice;
    }

    public void setSeatPrice(double seatPrice) {
        if (PatchDispatcher.getPatch(6118, 8) != null) {
            PatchDispatcher.getPatch(6118, 8).dispatch(8, new Object[] { new Double(seatPrice) }, this);
            return;
        }
        this.seatPrice = seatPrice;
    }

    @Override
    public ExtraAmountInfos clone() {
        if (PatchDispatcher.getPatch(6118, 9) != null) return (ExtraAmountInfos)PatchDispatcher.getPatch(6118, 9).dispatch(9, new Object[0], this);
        // Object.clone makes a shallow field copy, and the four fields are primitives or a String,
        // so the copy shares nothing that can change. Because the class implements Cloneable the
        // catch is not reached, and infos would stay null only if it were.
        ExtraAmountInfos infos = null;
        try {
            infos = (ExtraAmountInfos)super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return infos;
    }
}

/*
 * Holds one guarantee entry for a hotel booking as a serializable bean: a guarantee kind, a way,
 * an amount, a minimum limit held as text, a description and a number. Every getter, setter and
 * toString first asks PatchDispatcher.getPatch for a replacement. It passes the same first
 * argument throughout and its own second argument. When one is returned, the call goes to dispatch
 * with the boxed arguments and this, and that result is returned. Only when no patch exists does
 * the method read or write the field directly, and no method checks the values it stores.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * @类描述：酒店担保信息模型
 */
public class HotelGuaranteeInfoModel implements Serializable {

    private static final long serialVersionUID = 6590716212060136253L;
    /**
     * 担保种类
     */
    private int type;

    /**
     * 担保方式
     */
    private int way;
    /**
     * 担保金额
     */
    private double amount;

    private String minLimit;

    private String description;

    private int number;

    /**
     * Every getter here has this shape: getPatch is asked twice, once to test and once to
     * dispatch, and index 1 is passed to getPatch and to dispatch. The patch must return an
     * Integer for the cast and intValue to succeed.
     */
    public int getType() {
        if (PatchDispatcher.getPatch(4647, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(4647, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return this.type;
    }

    /**
     * When a patch exists, this setter does not write the field, so the new value reaches the
     * object only if the patch stores it. The int is boxed as an Integer for the argument array.
     */
    public void setType(int type) {
        if (PatchDispatcher.getPatch(4647, 2) != null) {
            PatchDispatcher.getPatch(4647, 2).dispatch(2, new Object[]{new Integer(type)}, this);
        } else {
            this.type = type;
        }
    }

    public int getWay() {
        if (PatchDispatcher.getPatch(4647, 3) != null) {
            return ((Integer) PatchDispatcher.getPatch(4647, 3).dispatch(3, new Object[0], this)).intValue();
        }
        return this.way;
    }

    public void setWay(int way) {
        if (PatchDispatcher.getPatch(4647, 4) != null) {
            PatchDispatcher.getPatch(4647, 4).dispatch(4, new Object[]{new Integer(way)}, this);
        } else {
            this.way = way;
        }
    }

    public double getAmount() {
        if (PatchDispatcher.getPatch(4647, 5) != null) {
            return ((Double) PatchDispatcher.getPatch(4647, 5).dispatch(5, new Object[0], this)).doubleValue();
        }
        return this.amount;
    }

    /**
     * The double is boxed as a Double, and getAmount expects a Double back from its own patch.
     */
    public void setAmount(double amount) {
        if (PatchDispatcher.getPatch(4647, 6) != null) {
            PatchDispatcher.getPatch(4647, 6).dispatch(6, new Object[]{new Double(amount)}, this);
        } else {
            this.amount = amount;
        }
    }

    public String getMinLimit() {
        if (PatchDispatcher.getPatch(4647, 7) != null) {
            return (String) PatchDispatcher.getPatch(4647, 7).dispatch(7, new Object[0], this);
        }
        return this.minLimit;
    }

    public void setMinLimit(String minLimit) {
        if (PatchDispatcher.getPatch(4647, 8) != null) {
            PatchDispatcher.getPatch(4647, 8).dispatch(8, new Object[]{minLimit}, this);
        } else {
            this.minLimit = minLimit;
        }
    }

    public String getDescription() {
        if (PatchDispatcher.getPatch(4647, 9) != null) {
            return (String) PatchDispatcher.getPatch(4647, 9).dispatch(9, new Object[0], this);
        }
        return this.description;
    }

    public void setDescription(String description) {
        if (PatchDispatcher.getPatch(4647, 10) != null) {
            PatchDispatcher.getPatch(4647, 10).dispatch(10, new Object[]{description}, this);
        } else {
            this.description = description;
        }
    }

    public int getNumber() {
        if (PatchDispatcher.getPatch(4647, 11) != null) {
            return ((Integer) PatchDispatcher.getPatch(4647, 11).dispatch(11, new Object[0], this)).intValue();
        }
        return this.number;
    }

    public void setNumber(int number) {
        if (PatchDispatcher.getPatch(4647, 12) != null) {
            PatchDispatcher.getPatch(4647, 12).dispatch(12, new Object[]{new Integer(number)}, this);
        } else {
            this.number = number;
        }
    }

    @Override
    public String toString() {
        // Without a patch, only type, way and amount are printed, for example
        // HotelGuaranteeInfoModel{type=1, way=2, amount=50.0}. minLimit, description and number do
        // not appear.
        return PatchDispatcher.getPatch(4647, 13) != null ? (String) PatchDispatcher.getPatch(4647, 13).dispatch(13, new Object[0], this) : "HotelGuaranteeInfoModel{type=" + this.type + ", way=" + this.way + ", amount=" + this.amount + '}';
    }
}

/*
 * Carries an order's price data: a total price, a pay flag with its description, a remark, an
 * account point count and a list of RobOrderPriceDetail key/value rows. Each method looks up a
 * PatchDispatcher entry under 6156 and its own slot, delegating to it when present and otherwise
 * using the field. Primitive arguments are boxed as Integer or Double before dispatch, and
 * primitive results are unboxed from the returned object. clone deep-copies the detail list, so
 * rows in the copy can be added, removed or edited without touching the original.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RobOrderPrice implements Serializable, Cloneable {
    private int accountPointNum;
    private List<RobOrderPriceDetail> detail;
    /**
     * Held as an int rather than a boolean; this class defines no values for it.
     */
    private int isPayFlag;
    private String payStatusDesc;
    private String remark;
    private double totalPrice;

    public String getRemark() {
        return PatchDispatcher.getPatch(6156, 1) != null ? (String) PatchDispatcher.getPatch(6156, 1).dispatch(1, new Object[0], this) : this.remark;
    }

    public void setRemark(String remark) {
        if (PatchDispatcher.getPatch(6156, 2) != null) {
            PatchDispatcher.getPatch(6156, 2).dispatch(2, new Object[]{remark}, this);
        } else {
            this.remark = remark;
        }
    }

    public String getPayStatusDesc() {
        return PatchDispatcher.getPatch(6156, 3) != null ? (String) PatchDispatcher.getPatch(6156, 3).dispatch(3, new Object[0], this) : this.payStatusDesc;
    }

    public void setPayStatusDesc(String payStatusDesc) {
        if (PatchDispatcher.getPatch(6156, 4) != null) {
            PatchDispatcher.getPatch(6156, 4).dispatch(4, new Object[]{payStatusDesc}, this);
        } else {
            this.payStatusDesc = payStatusDesc;
        }
    }

    public int getIsPayFlag() {
        return PatchDispatcher.getPatch(6156, 5) != null ? ((Integer) PatchDispatcher.getPatch(6156, 5).dispatch(5, new Object[0], this)).intValue() : this.isPayFlag;
    }

    public void setIsPayFlag(int isPayFlag) {
        if (PatchDispatcher.getPatch(6156, 6) != null) {
            PatchDispatcher.getPatch(6156, 6).dispatch(6, new Object[]{new Integer(isPayFlag)}, this);
        } else {
            this.isPayFlag = isPayFlag;
        }
    }

    public double getTotalPrice() {
        return PatchDispatcher.getPatch(6156, 7) != null ? ((Double) PatchDispatcher.getPatch(6156, 7).dispatch(7, new Object[0], this)).doubleValue() : this.totalPrice;
    }

    /**
     * There are two setTotalPrice overloads with separate slots, 8 and 11. A call with a Double
     * object selects this one and unboxes the value, so with no patch installed a null argument
     * throws NullPointerException.
     */
    public void setTotalPrice(Double totalPrice) {
        if (PatchDispatcher.getPatch(6156, 8) != null) {
            PatchDispatcher.getPatch(6156, 8).dispatch(8, new Object[]{totalPrice}, this);
        } else {
            this.totalPrice = totalPrice.doubleValue();
        }
    }

    public int getAccountPointNum() {
        return PatchDispatcher.getPatch(6156, 9) != null ? ((Integer) PatchDispatcher.getPatch(6156, 9).dispatch(9, new Object[0], this)).intValue() : this.accountPointNum;
    }

    public void setAccountPointNum(int accountPointNum) {
        if (PatchDispatcher.getPatch(6156, 10) != null) {
            PatchDispatcher.getPatch(6156, 10).dispatch(10, new Object[]{new Integer(accountPointNum)}, this);
        } else {
            this.accountPointNum = accountPointNum;
        }
    }

    /**
     * The primitive overload. The value is wrapped in a new Double only on the patch path, and
     * stored directly otherwise.
     */
    public void setTotalPrice(double totalPrice) {
        if (PatchDispatcher.getPatch(6156, 11) != null) {
            PatchDispatcher.getPatch(6156, 11).dispatch(11, new Object[]{new Double(totalPrice)}, this);
        } else {
            this.totalPrice = totalPrice;
        }
    }

    public List<RobOrderPriceDetail> getDetail() {
        return PatchDispatcher.getPatch(6156, 12) != null ? (List) PatchDispatcher.getPatch(6156, 12).dispatch(12, new Object[0], this) : this.detail;
    }

    public void setDetail(List<RobOrderPriceDetail> detail) {
        if (PatchDispatcher.getPatch(6156, 13) != null) {
            PatchDispatcher.getPatch(6156, 13).dispatch(13, new Object[]{detail}, this);
        } else {
            this.detail = detail;
        }
    }

    @Override
    public RobOrderPrice clone() {
        if (PatchDispatcher.getPatch(6156, 14) != null) {
            return (RobOrderPrice) PatchDispatcher.getPatch(6156, 14).dispatch(14, new Object[0], this);
        }
        RobOrderPrice robOrderPrice = null;
        try {
            robOrderPrice = (RobOrderPrice) super.clone();
            // A null list stays null in the copy. Otherwise a fresh ArrayList is built, so adding
            // or removing rows in one object does not affect the other, whatever list type the
            // original held.
            if (this.detail != null) {
                robOrderPrice.detail = new ArrayList<>();
                for (RobOrderPriceDetail record : this.detail) {
                    // Each row is copied through RobOrderPriceDetail.clone, which is reachable
                    // here because that protected method is in the same package. A null element in
                    // the list would throw NullPointerException at this call.
                    robOrderPrice.detail.add((RobOrderPriceDetail) record.clone());
                }
            }
        } catch (CloneNotSupportedException e) {
        }
        // The catch covers the checked exception declared by super.clone and by
        // RobOrderPriceDetail.clone. If that exception were thrown, the result would be null or a
        // copy whose list is only partly filled.
        return robOrderPrice;
    }
}

/*
 * Holds five member-discount values for a flight price as a serializable bean. Each getter and
 * setter first asks PatchDispatcher for a replacement, using this class's fixed first argument and
 * the method's own index, numbered 1 to 10 in declaration order. When getPatch returns non-null,
 * the call goes to dispatch and its result is returned; otherwise the field is read or written
 * directly. No method touches any field but its own, so calls can come in any order.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class VipMemberPriceInfoV2 implements Serializable {
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    private String cutdownText;// 打！3.4折
    private String memberLevel;
    private int vipGrade;
    private String cutdownAmountToken;
    private double cutdownAmount;

    public String getCutdownText() {
        // getPatch is looked up once for the test and again for the call. The dispatch index
        // matches the second getPatch argument, and the returned Object is cast to String, so a
        // replacement returning another type throws ClassCastException.
        if (PatchDispatcher.getPatch(2229, 1) != null) {
            return (String) PatchDispatcher.getPatch(2229, 1).dispatch(1, new Object[0], this);
        }
        return cutdownText;
    }

    public void setCutdownText(String cutdownText) {
        if (PatchDispatcher.getPatch(2229, 2) != null) {
            PatchDispatcher.getPatch(2229, 2).dispatch(2, new Object[]{cutdownText}, this);
            return;
        }
        this.cutdownText = cutdownText;
    }

    public String getMemberLevel() {
        if (PatchDispatcher.getPatch(2229, 3) != null) {
            return (String) PatchDispatcher.getPatch(2229, 3).dispatch(3, new Object[0], this);
        }
        return memberLevel;
    }

    public void setMemberLevel(String memberLevel) {
        if (PatchDispatcher.getPatch(2229, 4) != null) {
            PatchDispatcher.getPatch(2229, 4).dispatch(4, new Object[]{memberLevel}, this);
            return;
        }
        this.memberLevel = memberLevel;
    }

    public int getVipGrade() {
        if (PatchDispatcher.getPatch(2229, 5) != null) {
            // A replacement must return an Integer here, because a null result would throw
            // NullPointerException when unboxed; the same holds for the Double in
            // getCutdownAmount.
            return ((Integer) PatchDispatcher.getPatch(2229, 5).dispatch(5, new Object[0], this)).intValue();
        }
        return vipGrade;
    }

    public void setVipGrade(int vipGrade) {
        if (PatchDispatcher.getPatch(2229, 6) != null) {
            // Primitives are boxed because dispatch only takes an Object array. When a
            // replacement exists, vipGrade itself is left unchanged.
            PatchDispatcher.getPatch(2229, 6).dispatch(6, new Object[]{new Integer(vipGrade)}, this);
            return;
        }
        this.vipGrade = vipGrade;
    }

    public String getCutdownAmountToken() {
        if (PatchDispatcher.getPatch(2229, 7) != null) {
            return (String) PatchDispatcher.getPatch(2229, 7).dispatch(7, new Object[0], this);
        }
        return cutdownAmountToken;
    }

    public void setCutdownAmountToken(String cutdownAmountToken) {
        if (PatchDispatcher.getPatch(2229, 8) != null) {
            PatchDispatcher.getPatch(2229, 8).dispatch(8, new Object[]{cutdownAmountToken}, this);
            return;
        }
        this.cutdownAmountToken = cutdownAmountToken;
    }

    public double getCutdownAmount() {
        if (PatchDispatcher.getPatch(2229, 9) != null) {
            return ((Double) PatchDispatcher.getPatch(2229, 9).dispatch(9, new Object[0], this)).doubleValue();
        }
        return cutdownAmount;
    }

    public void setCutdownAmount(double cutdownAmount) {
        if (PatchDispatcher.getPatch(2229, 10) != null) {
            PatchDispatcher.getPatch(2229, 10).dispatch(10, new Object[]{new Double(cutdownAmount)}, this);
            return;
        }
        this.cutdownAmount = cutdownAmount;
    }
}

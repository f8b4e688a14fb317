/*
 * Holds a user's point figures: available, locked and credit counts as ints, plus a discount as a
 * double. Each accessor, and toString as well, first checks PatchDispatcher and delegates to a
 * returned handler; otherwise the field is read or written directly, with no range or sign check.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class UserPoint implements Serializable {

    private static final long serialVersionUID = 8757266668823637723L;
    /**
     * All four fields start at zero until set, so a fresh instance reports 0 points and a discount
     * of 0.0.
     */
    private int AvailablePoint;
    private int LockPoint;
    private double Discount;
    private int CreditPoint;

    public int getAvailablePoint() {
        if (PatchDispatcher.getPatch(6184, 1) != null) {
            // The (int) cast unboxes an Integer from the handler, so a null result throws
            // NullPointerException.
            return (int) PatchDispatcher.getPatch(6184, 1).dispatch(1, new Object[0], this);
        }
        return AvailablePoint;
    }

    public void setAvailablePoint(int availablePoint) {
        if (PatchDispatcher.getPatch(6184, 2) != null) {
            // The int is autoboxed to an Integer for the handler's argument array.
            PatchDispatcher.getPatch(6184, 2).dispatch(2, new Object[]{availablePoint}, this);
        } else {
            AvailablePoint = availablePoint;
        }
    }

    public int getLockPoint() {
        if (PatchDispatcher.getPatch(6184, 3) != null) {
            return (int) PatchDispatcher.getPatch(6184, 3).dispatch(3, new Object[0], this);
        }
        return LockPoint;
    }

    public void setLockPoint(int lockPoint) {
        if (PatchDispatcher.getPatch(6184, 4) != null) {
            PatchDispatcher.getPatch(6184, 4).dispatch(4, new Object[]{lockPoint}, this);
        } else {
            LockPoint = lockPoint;
        }
    }

    public double getDiscount() {
        if (PatchDispatcher.getPatch(6184, 5) != null) {
            // The handler must return a non-null Double for this cast to succeed.
            return (double) PatchDispatcher.getPatch(6184, 5).dispatch(5, new Object[0], this);
        }
        return Discount;
    }

    public void setDiscount(double discount) {
        if (PatchDispatcher.getPatch(6184, 6) != null) {
            // discount is boxed as a Double; any value, including a negative one, is stored as
            // given.
            PatchDispatcher.getPatch(6184, 6).dispatch(6, new Object[]{discount}, this);
        } else {
            Discount = discount;
        }
    }

    public int getCreditPoint() {
        if (PatchDispatcher.getPatch(6184, 7) != null) {
            return (int) PatchDispatcher.getPatch(6184, 7).dispatch(7, new Object[0], this);
        }
        return CreditPoint;
    }

    public void setCreditPoint(int creditPoint) {
        if (PatchDispatcher.getPatch(6184, 8) != null) {
            PatchDispatcher.getPatch(6184, 8).dispatch(8, new Object[]{creditPoint}, this);
        } else {
            CreditPoint = creditPoint;
        }
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(6184, 9) != null) {
            return (String) PatchDispatcher.getPatch(6184, 9).dispatch(9, new Object[0], this);
        }
        // Reads the fields directly rather than through the getters, so getter handlers do not
        // change this text. For available 120, lock 20, discount 0.5 and credit 0, it yields
        // UserPoint [AvaiablePoint=120, LockPoint=20, Discount=0.5, CreditPoint=0].
        return "UserPoint [AvaiablePoint=" + AvailablePoint + ", LockPoint=" + LockPoint + ", Discount=" + Discount + ", CreditPoint=" + CreditPoint + "]";
    }

}

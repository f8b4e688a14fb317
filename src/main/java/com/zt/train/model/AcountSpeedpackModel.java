/*
 * Serializable model holding a package count and a unit price, each read and written through
 * accessors that defer to PatchDispatcher when it returns an entry for their index.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class AcountSpeedpackModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private int availablePackageNum;
    private double packageUnitPrice;

    public int getAvailablePackageNum() {
        if (PatchDispatcher.getPatch(6098, 1) != null) {
            // The dispatched result is cast to Integer and unboxed, so a null result throws
            // NullPointerException and any other type throws ClassCastException.
            return (Integer) PatchDispatcher.getPatch(6098, 1).dispatch(1, new Object[0], this);
        }
        return availablePackageNum;
    }

    public void setAvailablePackageNum(int availablePackageNum) {
        if (PatchDispatcher.getPatch(6098, 2) != null) {
            PatchDispatcher.getPatch(6098, 2).dispatch(2, new Object[]{new Integer(availablePackageNum)}, this);
            return;
        }
        this.availablePackageNum = availablePackageNum;
    }

    public double getPackageUnitPrice() {
        if (PatchDispatcher.getPatch(6098, 3) != null) {
            return (Double) PatchDispatcher.getPatch(6098, 3).dispatch(3, new Object[0], this);
        }
        return packageUnitPrice;
    }

    public void setPackageUnitPrice(double packageUnitPrice) {
        if (PatchDispatcher.getPatch(6098, 4) != null) {
            // The double argument is boxed as a Double inside the Object[] handed to dispatch,
            // since dispatch takes only objects.
            PatchDispatcher.getPatch(6098, 4).dispatch(4, new Object[]{new Double(packageUnitPrice)}, this);
            return;
        }
        this.packageUnitPrice = packageUnitPrice;
    }
}

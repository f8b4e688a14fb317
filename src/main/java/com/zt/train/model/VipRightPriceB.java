/*
 * Another price offer shape that holds a sale price, a title and subtitle, a TrainRightModel and a
 * MembershipOtherRightModel in place of VipRightPriceA's token and discount list. Accessors follow
 * the same pattern under patch key 6191 with indices 1 to 10: a registered patch takes over the
 * whole call, and the plain field access runs only when none exists. Nothing links the two right
 * models to the price; each is stored and returned as set.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class VipRightPriceB implements Serializable {
    private static final long serialVersionUID = -6038831880522278798L;

    /**
     * Starts at 0.0 until set, so an offer never filled in reads as 0.0 rather than as missing.
     */
    private double salePrice;

    private String title; // 标题
    private String subTitle; // 副标题

    private TrainRightModel trainRight;
    private MembershipOtherRightModel otherRight;

    public double getSalePrice() {
        if (PatchDispatcher.getPatch(6191, 1) != null) {
            // A patch must return a non-null Double, since the result is unboxed.
            return ((Double) PatchDispatcher.getPatch(6191, 1).dispatch(1, new Object[0], this)).doubleValue();
        }
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        if (PatchDispatcher.getPatch(6191, 2) != null) {
            // The double is boxed to travel in the Object argument array.
            PatchDispatcher.getPatch(6191, 2).dispatch(2, new Object[]{new Double(salePrice)}, this);
        } else {
            this.salePrice = salePrice;
        }
    }

    public String getTitle() {
        if (PatchDispatcher.getPatch(6191, 3) != null) {
            return (String) PatchDispatcher.getPatch(6191, 3).dispatch(3, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(6191, 4) != null) {
            PatchDispatcher.getPatch(6191, 4).dispatch(4, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }

    public String getSubTitle() {
        if (PatchDispatcher.getPatch(6191, 5) != null) {
            return (String) PatchDispatcher.getPatch(6191, 5).dispatch(5, new Object[0], this);
        }
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        if (PatchDispatcher.getPatch(6191, 6) != null) {
            PatchDispatcher.getPatch(6191, 6).dispatch(6, new Object[]{subTitle}, this);
        } else {
            this.subTitle = subTitle;
        }
    }

    public TrainRightModel getTrainRight() {
        if (PatchDispatcher.getPatch(6191, 7) != null) {
            return (TrainRightModel) PatchDispatcher.getPatch(6191, 7).dispatch(7, new Object[0], this);
        }
        return trainRight;
    }

    public void setTrainRight(TrainRightModel trainRight) {
        // When patched, the model passed in is handed to the patch and not stored here.
        if (PatchDispatcher.getPatch(6191, 8) != null) {
            PatchDispatcher.getPatch(6191, 8).dispatch(8, new Object[]{trainRight}, this);
        } else {
            this.trainRight = trainRight;
        }
    }

    public MembershipOtherRightModel getOtherRight() {
        if (PatchDispatcher.getPatch(6191, 9) != null) {
            return (MembershipOtherRightModel) PatchDispatcher.getPatch(6191, 9).dispatch(9, new Object[0], this);
        }
        // Returns the reference itself, so changes to the returned model alter this offer.
        return otherRight;
    }

    public void setOtherRight(MembershipOtherRightModel otherRight) {
        if (PatchDispatcher.getPatch(6191, 10) != null) {
            PatchDispatcher.getPatch(6191, 10).dispatch(10, new Object[]{otherRight}, this);
        } else {
            this.otherRight = otherRight;
        }
    }
}

/*
 * Holds an offer with both an original and a sale price, plus a title, a subtitle, a train right
 * model and an other right model; these are the fields of VipRightPriceB with originPrice added.
 * Accessors defer to a PatchDispatcher patch under 6192, with indices 1 to 12 in field order, and
 * otherwise read or write the field directly. The two prices are independent: setting originPrice
 * to 30.0 and salePrice to 19.9 stores both unchanged, and any difference between them is for
 * callers to compute.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class VipRightPriceMerge implements Serializable {
    private static final long serialVersionUID = -6038831880522278798L;

    /**
     * Not checked against salePrice; a value below it is stored as is.
     */
    private double originPrice;
    /**
     * Starts at 0.0 like originPrice, so an unset price cannot be told apart from a real zero.
     */
    private double salePrice;

    private String title; // 标题
    private String subTitle; // 副标题

    private TrainRightModel trainRight;
    private MembershipOtherRightModel otherRight;

    public double getOriginPrice() {
        if (PatchDispatcher.getPatch(6192, 1) != null) {
            // The patch result is unboxed, so it must be a non-null Double.
            return ((Double) PatchDispatcher.getPatch(6192, 1).dispatch(1, new Object[0], this)).doubleValue();
        }
        return originPrice;
    }

    public void setOriginPrice(double originPrice) {
        if (PatchDispatcher.getPatch(6192, 2) != null) {
            // The boxed value is handed to the patch, which alone decides whether originPrice
            // changes.
            PatchDispatcher.getPatch(6192, 2).dispatch(2, new Object[]{new Double(originPrice)}, this);
        } else {
            this.originPrice = originPrice;
        }
    }

    public double getSalePrice() {
        if (PatchDispatcher.getPatch(6192, 3) != null) {
            return ((Double) PatchDispatcher.getPatch(6192, 3).dispatch(3, new Object[0], this)).doubleValue();
        }
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        if (PatchDispatcher.getPatch(6192, 4) != null) {
            PatchDispatcher.getPatch(6192, 4).dispatch(4, new Object[]{new Double(salePrice)}, this);
        } else {
            this.salePrice = salePrice;
        }
    }

    public String getTitle() {
        if (PatchDispatcher.getPatch(6192, 5) != null) {
            return (String) PatchDispatcher.getPatch(6192, 5).dispatch(5, new Object[0], this);
        }
        // Strings are stored and returned by reference; null is allowed and comes back as null.
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(6192, 6) != null) {
            PatchDispatcher.getPatch(6192, 6).dispatch(6, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }

    public String getSubTitle() {
        if (PatchDispatcher.getPatch(6192, 7) != null) {
            return (String) PatchDispatcher.getPatch(6192, 7).dispatch(7, new Object[0], this);
        }
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        if (PatchDispatcher.getPatch(6192, 8) != null) {
            PatchDispatcher.getPatch(6192, 8).dispatch(8, new Object[]{subTitle}, this);
        } else {
            this.subTitle = subTitle;
        }
    }

    public TrainRightModel getTrainRight() {
        if (PatchDispatcher.getPatch(6192, 9) != null) {
            return (TrainRightModel) PatchDispatcher.getPatch(6192, 9).dispatch(9, new Object[0], this);
        }
        return trainRight;
    }

    public void setTrainRight(TrainRightModel trainRight) {
        if (PatchDispatcher.getPatch(6192, 10) != null) {
            PatchDispatcher.getPatch(6192, 10).dispatch(10, new Object[]{trainRight}, this);
        } else {
            this.trainRight = trainRight;
        }
    }

    public MembershipOtherRightModel getOtherRight() {
        if (PatchDispatcher.getPatch(6192, 11) != null) {
            return (MembershipOtherRightModel) PatchDispatcher.getPatch(6192, 11).dispatch(11, new Object[0], this);
        }
        return otherRight;
    }

    /**
     * Indices must stay unique within the class, since two accessors sharing one index would reach
     * the same patch.
     */
    public void setOtherRight(MembershipOtherRightModel otherRight) {
        if (PatchDispatcher.getPatch(6192, 12) != null) {
            PatchDispatcher.getPatch(6192, 12).dispatch(12, new Object[]{otherRight}, this);
        } else {
            this.otherRight = otherRight;
        }
    }
}

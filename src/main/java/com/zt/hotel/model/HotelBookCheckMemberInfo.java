/*
 * Serializable membership pricing from a booking check: card price, card point ratio and activity
 * price, all doubles. Each getter and setter first checks PatchDispatcher.getPatch(4605, n), with
 * n from 1 to 6, and uses the dispatch override when one is present.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 酒店预定检测返回 积分信息实体类
 */
public class HotelBookCheckMemberInfo implements Serializable {
    /**
     * Fixed serialization id.
     */
    private static final long serialVersionUID = -5102783487395501132L;
	/**
     * 会员卡价格
     */
    private double cardPrice;
    /**
     * 会员卡积分比率
     */
    private double cardPointRatio;
    /**
     * 活动价格
     */
    private double activityPrice;

    public double getCardPrice() {
        if (PatchDispatcher.getPatch(4605, 1) != null) {
            // Overrides must return a Double here; null or another type fails at the cast or when
            // unboxing.
            return ((Double) PatchDispatcher.getPatch(4605, 1).dispatch(1, new Object[0], this)).doubleValue();
        }
        return this.cardPrice;
    }

    public void setCardPrice(double cardPrice) {
        if (PatchDispatcher.getPatch(4605, 2) != null) {
            PatchDispatcher.getPatch(4605, 2).dispatch(2, new Object[]{new Double(cardPrice)}, this);
            return;
        }
        this.cardPrice = cardPrice;
    }

    public double getCardPointRatio() {
        if (PatchDispatcher.getPatch(4605, 3) != null) {
            // Any double is stored; no range is enforced.
            return ((Double) PatchDispatcher.getPatch(4605, 3).dispatch(3, new Object[0], this)).doubleValue();
        }
        return this.cardPointRatio;
    }

    public void setCardPointRatio(double cardPointRatio) {
        if (PatchDispatcher.getPatch(4605, 4) != null) {
            PatchDispatcher.getPatch(4605, 4).dispatch(4, new Object[]{new Double(cardPointRatio)}, this);
            return;
        }
        this.cardPointRatio = cardPointRatio;
    }

    public double getActivityPrice() {
        if (PatchDispatcher.getPatch(4605, 5) != null) {
            return ((Double) PatchDispatcher.getPatch(4605, 5).dispatch(5, new Object[0], this)).doubleValue();
        }
        return this.activityPrice;
    }

    public void setActivityPrice(double activityPrice) {
        if (PatchDispatcher.getPatch(4605, 6) != null) {
            // Boxed with new Double because dispatch takes its arguments as Object[].
            PatchDispatcher.getPatch(4605, 6).dispatch(6, new Object[]{new Double(activityPrice)}, this);
            return;
        }
        // Kept separate from cardPrice; nothing here compares the two or derives one from the
        // other.
        this.activityPrice = activityPrice;
    }
}

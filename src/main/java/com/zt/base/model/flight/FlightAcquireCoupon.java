/*
 * Serializable holder for one claimable coupon: its promotion id, names, amount, texts, link and
 * VIP details, each field with a getter and setter that pass the value through unchanged.
 */
package com.zt.base.model.flight;

import java.io.Serializable;

/**
 * 可领取的机票优惠券
 */
public class FlightAcquireCoupon implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The id is kept as a String and compared as text by whatever code uses it.
     */
    private String promotionId;
    private String couponName;
    private String couponDisplayName;
    /**
     * A double amount that reads 0.0 until set.
     */
    private double couponPrice;
    /**
     * The display strings (coupon text and button text) are stored as given and may be null.
     */
    private String couponText;
    private String couponButtonText;
    /**
     * The URL strings are stored as given; nothing here checks their form.
     */
    private String couponUrl;
    /**
     * An int that reads 0 until set, so an unset grade and a grade of 0 look the same here.
     */
    private int vipGrade;
    private String vipIconUrl;

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponDisplayName() {
        return couponDisplayName;
    }

    public void setCouponDisplayName(String couponDisplayName) {
        this.couponDisplayName = couponDisplayName;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(double couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getCouponText() {
        return couponText;
    }

    public void setCouponText(String couponText) {
        this.couponText = couponText;
    }

    public String getCouponButtonText() {
        return couponButtonText;
    }

    public void setCouponButtonText(String couponButtonText) {
        this.couponButtonText = couponButtonText;
    }

    public String getCouponUrl() {
        return couponUrl;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }

    public int getVipGrade() {
        return vipGrade;
    }

    public void setVipGrade(int vipGrade) {
        this.vipGrade = vipGrade;
    }

    public String getVipIconUrl() {
        return vipIconUrl;
    }

    public void setVipIconUrl(String vipIconUrl) {
        this.vipIconUrl = vipIconUrl;
    }
}

/*
 * Holds the parameters of one ship coupon: names, a remark, a code, raw and display start and end
 * dates, a deduction amount and a list of DeductionStrategy entries.
 */
package com.app.ztship.model.apiCoupon;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 红包参数类
 */
public class ShipCouponModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored or passed forms readable for as long as the value
     * stays the same.
     */
    private static final long serialVersionUID = 232878467831801009L;

    public String Name;
    public String DisplayName;
    public String Remark;
    public String CouponCode;
    public String CouponStartDate;
    public String CouponEndDate;
    public String DisplayCouponStartDate;
    public String DisplayCouponEndDate;
    /**
     * This is the only private field, so it is reached through its getter and setter and defaults
     * to 0.0.
     */
    private double ProfitsAgainst;
    public ArrayList<DeductionStrategy> DeductionStrategy;

    public double getProfitsAgainst() {
        return ProfitsAgainst;
    }

    public void setProfitsAgainst(double profitsAgainst) {
        ProfitsAgainst = profitsAgainst;
    }
}

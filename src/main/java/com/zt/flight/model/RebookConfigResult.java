/*
 * Serializable result of a rebook fee query, holding per-person fees, a passenger count, a total
 * and a remark. Each field is set on its own, and nothing here derives totalFee from the other
 * values, so whoever fills the bean must keep them consistent.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class RebookConfigResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private double rebookFee; // 每人改签费
    private double upgradeFee; // 每人票价差额
    /**
     * Primitive int, so it defaults to 0 if never set.
     */
    private int passengerCount;
    private double totalFee; // 应付合计
    private String remark;

    public double getRebookFee() {
        return rebookFee;
    }

    public void setRebookFee(double rebookFee) {
        this.rebookFee = rebookFee;
    }

    public double getUpgradeFee() {
        return upgradeFee;
    }

    public void setUpgradeFee(double upgradeFee) {
        this.upgradeFee = upgradeFee;
    }

    public int getPassengerCount() {
        return passengerCount;
    }

    public void setPassengerCount(int passengerCount) {
        this.passengerCount = passengerCount;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

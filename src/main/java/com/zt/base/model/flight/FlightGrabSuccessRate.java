/*
 * Serializable pair of display strings, a success rate and a deadline, kept as text so nothing
 * here parses or checks their format.
 */
package com.zt.base.model.flight;

import java.io.Serializable;

/**
 * 抢票成功率及截止时间（展示文案）
 */
public class FlightGrabSuccessRate implements Serializable {
    private static final long serialVersionUID = 1L;

    private String rate;
    private String deadline;

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }
}

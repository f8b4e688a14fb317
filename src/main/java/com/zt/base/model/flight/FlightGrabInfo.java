/*
 * Serializable holder of one int grab type, which is 0 whenever the value was never set.
 */
package com.zt.base.model.flight;

import java.io.Serializable;

/**
 * 抢票信息：抢票类型
 */
public class FlightGrabInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int grabType;

    public int getGrabType() {
        return grabType;
    }

    public void setGrabType(int grabType) {
        this.grabType = grabType;
    }
}

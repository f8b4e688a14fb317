/*
 * A single int status field, serializable. An unset status defaults to 0, the claimable state.
 */
package com.weltarex.bus.model;

import java.io.Serializable;

/**
 * 首页领券状态：0 可领取，1 领取成功，2 领取失败
 */
public class BusHomeCouponModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public int status;
}

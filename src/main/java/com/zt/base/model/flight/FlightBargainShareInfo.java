/*
 * Declares no fields, so an instance carries no data beyond being non-null.
 */
package com.zt.base.model.flight;

import java.io.Serializable;

/**
 * 特价分享信息（航班详情中返回，目前仅判断有无）
 */
public class FlightBargainShareInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}

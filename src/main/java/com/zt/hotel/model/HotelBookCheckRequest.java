package com.zt.hotel.model;

import java.io.Serializable;

/**
 * 可订检查请求
 */
public class HotelBookCheckRequest implements Serializable {
    private static final long serialVersionUID = 1L;
}

/*
 * Holds one progress entry of an order: a remark and its creation time, with the time kept as an
 * unparsed string.
 */
package com.zt.hotel.model;

import java.io.Serializable;

/**
 * 订单进度节点
 */
public class HotelOrderStateModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String remark;
    private String createTime;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}

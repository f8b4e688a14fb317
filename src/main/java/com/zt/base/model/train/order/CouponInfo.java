/*
 * fastjson fills the public int from key couponType; it stays 0 if absent.
 */
package com.zt.base.model.train.order;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 订单详情推荐中的优惠券信息（couponType 300 为酒店券）
 */
public class CouponInfo {
    @JSONField(name = "couponType")
    public int couponType;
}

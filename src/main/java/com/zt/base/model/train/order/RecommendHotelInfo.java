/*
 * fastjson fills both public strings from keys cityId and cityName; absent keys leave them null.
 */
package com.zt.base.model.train.order;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 订单详情推荐的酒店：到达城市
 */
public class RecommendHotelInfo {
    @JSONField(name = "cityId")
    public String cityId;
    @JSONField(name = "cityName")
    public String cityName;
}

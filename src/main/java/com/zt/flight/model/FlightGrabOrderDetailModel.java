/*
 * Grab order detail that shares the grab task fields and can convert itself into a plain
 * FlightMonitor.
 */
package com.zt.flight.model;

import com.alibaba.fastjson.JSON;
import com.zt.base.model.flight.FlightMonitor;

/**
 * 抢票订单详情：字段与抢票任务相同，详情页按抢票任务展示
 */
public class FlightGrabOrderDetailModel extends FlightMonitor {
    private static final long serialVersionUID = 1L;

    /**
     * Makes the conversion by a fastjson round trip, which yields a new object of the base type.
     */
    public FlightMonitor convertToFlightMonitorModel() {
        return JSON.parseObject(JSON.toJSONString(this), FlightMonitor.class);
    }
}

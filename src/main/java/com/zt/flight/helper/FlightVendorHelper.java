/*
 * Reads the grab-vendor flag of a vendor info, treating null as false, and reads the
 * flight_keep_segment_order switch from ZTConfig.
 */
package com.zt.flight.helper;

import com.zt.base.config.ZTConfig;
import com.zt.base.model.flight.FlightRadarVendorInfo;

/**
 * 抢票供应商与相关开关
 */
public class FlightVendorHelper {

    public static boolean isZTGrabVendor(FlightRadarVendorInfo info) {
        return info != null && info.isZTGrabVendor();
    }

    /**
     * 多程查询时保持各程出发、到达不互换的开关（配置 flight_keep_segment_order，默认关）
     */
    public static boolean isFeatureEnabled() {
        return ZTConfig.getBoolean("flight_keep_segment_order", false);
    }
}

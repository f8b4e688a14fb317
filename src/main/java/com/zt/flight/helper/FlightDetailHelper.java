/*
 * Converts flight data for the detail page and exposes the grab-vendor check through
 * FlightVendorHelper.
 */
package com.zt.flight.helper;

import com.zt.base.model.flight.FlightDetailModel;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightRadarVendorInfo;

/**
 * 航班详情页的数据转换
 */
public class FlightDetailHelper {

    /**
     * Returns false for null info.
     */
    public static boolean isGrabVendor(FlightRadarVendorInfo info) {
        return FlightVendorHelper.isZTGrabVendor(info);
    }

    /**
     * 列表中的航班作为详情页的航班概览，舱位由详情页自行查询
     */
    public static FlightDetailModel toDetailModel(FlightModel model) {
        FlightDetailModel detailModel = new FlightDetailModel();
        // Only the overview is set; all other detail fields stay at their defaults.
        detailModel.setFlightOverview(model);
        return detailModel;
    }
}

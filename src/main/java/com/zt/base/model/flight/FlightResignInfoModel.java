/*
 * Serializable wrapper around one FlightOrderSegmentModel for the changed segment; it is stored
 * and returned as given and is null until set.
 */
package com.zt.base.model.flight;

import java.io.Serializable;

/**
 * 改签信息：改签后的航段
 */
public class FlightResignInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private FlightOrderSegmentModel flightSegmentInfo;

    public FlightOrderSegmentModel getFlightSegmentInfo() {
        return flightSegmentInfo;
    }

    public void setFlightSegmentInfo(FlightOrderSegmentModel flightSegmentInfo) {
        this.flightSegmentInfo = flightSegmentInfo;
    }
}

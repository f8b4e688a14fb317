/*
 * Serializable pairing of a FlightModel with a CabinSimpleModel so the chosen flight and cabin
 * travel together; both references are stored as given and nothing stops either from being null.
 */
package com.zt.base.model.flight;

import java.io.Serializable;

/**
 * 选中的航班及其舱位
 */
public class FlightCabinModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private FlightModel flightModel;
    private CabinSimpleModel cabinSimpleModel;

    public FlightModel getFlightModel() {
        return flightModel;
    }

    public void setFlightModel(FlightModel flightModel) {
        this.flightModel = flightModel;
    }

    public CabinSimpleModel getCabinSimpleModel() {
        return cabinSimpleModel;
    }

    public void setCabinSimpleModel(CabinSimpleModel cabinSimpleModel) {
        this.cabinSimpleModel = cabinSimpleModel;
    }
}

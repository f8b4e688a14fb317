/*
 * Declares no fields; only the serialization version is fixed.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class FlightPigModel implements Serializable {
    private static final long serialVersionUID = 1L;
}

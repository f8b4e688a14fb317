/*
 * Serializable request type with no fields, only a fixed serial version.
 */
package com.zt.flight.model;

import java.io.Serializable;

public class AirPickUpRecommendRequest implements Serializable {
    private static final long serialVersionUID = 1L;
}

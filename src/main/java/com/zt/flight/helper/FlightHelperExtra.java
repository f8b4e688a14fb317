/*
 * Declares an empty public class in the flight helper package.
 */
package com.zt.flight.helper;

public class FlightHelperExtra {
}

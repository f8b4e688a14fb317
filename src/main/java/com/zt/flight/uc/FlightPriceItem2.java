/*
 * Immutable per-person price record for one ticket class: a display name plus fare, airport tax
 * and fuel tax, all fixed in the constructor.
 */
package com.zt.flight.uc;

/**
 * 填写页价格明细中的一类票：票名、票价、机建与燃油（均为单人）
 */
public class FlightPriceItem2 {
    private final String name;
    private final double price;
    private final double airportTax;
    private final double fuelTax;

    public FlightPriceItem2(String name, double price, double airportTax, double fuelTax) {
        this.name = name;
        this.price = price;
        this.airportTax = airportTax;
        this.fuelTax = fuelTax;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public double getAirportTax() {
        return airportTax;
    }

    public double getFuelTax() {
        return fuelTax;
    }
}

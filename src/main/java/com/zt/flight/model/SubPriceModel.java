/*
 * Carries one passenger type's fares and fees, with the type as a string and each amount as a
 * double, in serializable form. Every accessor checks PatchDispatcher for a handler under this
 * class's shared number and the accessor's index. The indices run 1 to 14 in declaration order,
 * odd for getters and even for setters. When a handler is present the call is forwarded to it;
 * otherwise the accessor reads or writes the field directly. Amounts are stored exactly as given,
 * with no rounding, range check or totalling here.
 */
package com.zt.flight.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class SubPriceModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String passengerType;//乘客类型
	/**
	 * Each amount field defaults to 0.0 until set, so an unset fare reads as zero rather than as
	 * missing.
	 */
	private double farePrice;
	private double marketPrice;
	private double adultOriginPrice;
	private double fuelSurcharge;//燃油费
	private double airportTax;//机场建设费
	private double otherCharge;//其他费用
	public String getPassengerType() {
		if (PatchDispatcher.getPatch(3726, 1) != null) {
			return (String) PatchDispatcher.getPatch(3726, 1).dispatch(1,
					new Object[] {}, this);
		}
		return passengerType;
	}
	public void setPassengerType(String passengerType) {
		if (PatchDispatcher.getPatch(3726, 2) != null) {
			PatchDispatcher.getPatch(3726, 2).dispatch(2, new Object[] { passengerType },
					this);
		} else {
			this.passengerType = passengerType;
		}
	}
	public double getFarePrice() {
		if (PatchDispatcher.getPatch(3726, 3) != null) {
			// The handler result is cast to Double and unboxed, so it must be a non-null Double: a
			// null return throws NullPointerException and an Integer throws ClassCastException.
			return ((Double) PatchDispatcher.getPatch(3726, 3).dispatch(3, new Object[] {},
					this)).doubleValue();
		}
		return farePrice;
	}
	public void setFarePrice(double farePrice) {
		if (PatchDispatcher.getPatch(3726, 4) != null) {
			// The double is autoboxed into the argument array, so for example 1200.5 reaches the
			// handler as Double 1200.5.
			PatchDispatcher.getPatch(3726, 4).dispatch(4, new Object[] { farePrice }, this);
		} else {
			this.farePrice = farePrice;
		}
	}
	public double getMarketPrice() {
		if (PatchDispatcher.getPatch(3726, 5) != null) {
			return ((Double) PatchDispatcher.getPatch(3726, 5).dispatch(5, new Object[] {},
					this)).doubleValue();
		}
		return marketPrice;
	}
	public void setMarketPrice(double marketPrice) {
		if (PatchDispatcher.getPatch(3726, 6) != null) {
			PatchDispatcher.getPatch(3726, 6).dispatch(6, new Object[] { marketPrice },
					this);
		} else {
			this.marketPrice = marketPrice;
		}
	}
	public double getAdultOriginPrice() {
		if (PatchDispatcher.getPatch(3726, 7) != null) {
			// The same non-null Double precondition as in getFarePrice holds for every double
			// getter in this class.
			return ((Double) PatchDispatcher.getPatch(3726, 7).dispatch(7, new Object[] {},
					this)).doubleValue();
		}
		return adultOriginPrice;
	}
	public void setAdultOriginPrice(double adultOriginPrice) {
		if (PatchDispatcher.getPatch(3726, 8) != null) {
			PatchDispatcher.getPatch(3726, 8).dispatch(8, new Object[] { adultOriginPrice },
					this);
		} else {
			this.adultOriginPrice = adultOriginPrice;
		}
	}
	public double getFuelSurcharge() {
		if (PatchDispatcher.getPatch(3726, 9) != null) {
			return ((Double) PatchDispatcher.getPatch(3726, 9).dispatch(9, new Object[] {},
					this)).doubleValue();
		}
		return fuelSurcharge;
	}
	public void setFuelSurcharge(double fuelSurcharge) {
		if (PatchDispatcher.getPatch(3726, 10) != null) {
			PatchDispatcher.getPatch(3726, 10).dispatch(10, new Object[] { fuelSurcharge },
					this);
		} else {
			this.fuelSurcharge = fuelSurcharge;
		}
	}
	public double getAirportTax() {
		if (PatchDispatcher.getPatch(3726, 11) != null) {
			return ((Double) PatchDispatcher.getPatch(3726, 11).dispatch(11, new Object[] {},
					this)).doubleValue();
		}
		return airportTax;
	}
	public void setAirportTax(double airportTax) {
		if (PatchDispatcher.getPatch(3726, 12) != null) {
			PatchDispatcher.getPatch(3726, 12).dispatch(12, new Object[] { airportTax },
					this);
		} else {
			this.airportTax = airportTax;
		}
	}
	public double getOtherCharge() {
		if (PatchDispatcher.getPatch(3726, 13) != null) {
			return ((Double) PatchDispatcher.getPatch(3726, 13).dispatch(13, new Object[] {},
					this)).doubleValue();
		}
		return otherCharge;
	}
	public void setOtherCharge(double otherCharge) {
		if (PatchDispatcher.getPatch(3726, 14) != null) {
			PatchDispatcher.getPatch(3726, 14).dispatch(14, new Object[] { otherCharge },
					this);
		} else {
			// As in every setter here, a registered handler replaces this assignment, so the field
			// keeps its previous value.
			this.otherCharge = otherCharge;
		}
	}
}

/*
 * Describes one price line: a title, a unit price, a count, a unit and a type string. Accessors go
 * through PatchDispatcher class id 2183, using indices 1 to 10 for the five getter/setter pairs
 * and 11 for toString. Without a patch they read or write the fields directly. No arithmetic
 * combines price and count here.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class FlightPriceItem implements Serializable {

	private static final long serialVersionUID = -9175322657478165802L; 
	
	private String title;
	
	private double price;
	
	/**
	 * Stored as given; nothing here rejects a zero or negative count.
	 */
	private int count;
	
	private String unit;
	
	/**
	 * 此价格描述的类型
	 */
	private String type;

	public String getTitle() {
		if (PatchDispatcher.getPatch(2183, 1) != null) {
			return (String) PatchDispatcher.getPatch(2183, 1).dispatch(1, new Object[0], this);
		}
		return title;
	}

	public void setTitle(String title) {
		if (PatchDispatcher.getPatch(2183, 2) != null) {
			PatchDispatcher.getPatch(2183, 2).dispatch(2, new Object[]{title}, this);
		} else {
			this.title = title;
		}
	}

	public double getPrice() {
		if (PatchDispatcher.getPatch(2183, 3) != null) {
			return ((Double) PatchDispatcher.getPatch(2183, 3).dispatch(3, new Object[0], this)).doubleValue();
		}
		return price;
	}

	public void setPrice(double price) {
		if (PatchDispatcher.getPatch(2183, 4) != null) {
			PatchDispatcher.getPatch(2183, 4).dispatch(4, new Object[]{new Double(price)}, this);
		} else {
			this.price = price;
		}
	}

	public int getCount() {
		if (PatchDispatcher.getPatch(2183, 5) != null) {
			// A patched result must be an Integer; the cast and intValue() fail on any other type
			// or on null.
			return ((Integer) PatchDispatcher.getPatch(2183, 5).dispatch(5, new Object[0], this)).intValue();
		}
		return count;
	}

	public void setCount(int count) {
		if (PatchDispatcher.getPatch(2183, 6) != null) {
			PatchDispatcher.getPatch(2183, 6).dispatch(6, new Object[]{new Integer(count)}, this);
		} else {
			this.count = count;
		}
	}

	public String getUnit() {
		if (PatchDispatcher.getPatch(2183, 7) != null) {
			return (String) PatchDispatcher.getPatch(2183, 7).dispatch(7, new Object[0], this);
		}
		return unit;
	}

	public void setUnit(String unit) {
		if (PatchDispatcher.getPatch(2183, 8) != null) {
			PatchDispatcher.getPatch(2183, 8).dispatch(8, new Object[]{unit}, this);
		} else {
			this.unit = unit;
		}
	}

	public String getType() {
		if (PatchDispatcher.getPatch(2183, 9) != null) {
			return (String) PatchDispatcher.getPatch(2183, 9).dispatch(9, new Object[0], this);
		}
		return type;
	}

	public void setType(String type) {
		if (PatchDispatcher.getPatch(2183, 10) != null) {
			PatchDispatcher.getPatch(2183, 10).dispatch(10, new Object[]{type}, this);
		} else {
			this.type = type;
		}
	}

	@Override
	public String toString() {
		if (PatchDispatcher.getPatch(2183, 11) != null) {
			return (String) PatchDispatcher.getPatch(2183, 11).dispatch(11, new Object[0], this);
		}
		// StringBuffer.append writes a null field as the text "null".
		StringBuffer builder = new StringBuffer();
		// The printed label is FlightRefundPriceDetail, and type is not included. For title "Tax",
		// price 50.0, count 2 and unit "CNY", the result is FlightRefundPriceDetail [title=Tax,
		// price=50.0, count=2, unit=CNY].
		builder.append("FlightRefundPriceDetail [title=");
		builder.append(title);
		builder.append(", price=");
		builder.append(price);
		builder.append(", count=");
		builder.append(count);
		builder.append(", unit=");
		builder.append(unit).append("]");
		return builder.toString();
	}
	
	

}

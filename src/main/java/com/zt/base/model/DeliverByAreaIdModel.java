/*
 * Holds one delivery option's cost, descriptions in two languages, id, name, price and type.
 * Accessors defer to PatchDispatcher entry 2047 with indexes 1 to 15, and otherwise read or write
 * the capitalized fields directly. Price is stored as a primitive double but exposed through
 * Double accessors. A static getter returns the serialization id.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class DeliverByAreaIdModel implements Serializable{

	private static final long serialVersionUID = 1L;
	private double DeliverCost;
	private String DeliverDescription;
	private String DeliverDescriptionEn;
	private String DeliverID;
	private String DeliverName;
	/**
	 * Primitive, so it reads 0.0 when unset even though getDeliverPrice returns a boxed Double.
	 */
	private double DeliverPrice;
	private String DeliverType;

	public double getDeliverCost() {
		
        if (PatchDispatcher.getPatch(2047, 1) != null) {
            // The result is cast to Double and unboxed, so a patch for index 1 must return a
            // non-null Double.
            return (Double) PatchDispatcher.getPatch(2047, 1).dispatch(1, new Object[0], this);
        } else {
		    return this.DeliverCost;
        }
	}

	public void setDeliverCost(double paramDeliverCost) {
		
        if (PatchDispatcher.getPatch(2047, 2) != null) {
            // The cost is boxed into a Double for the argument array.
            PatchDispatcher.getPatch(2047, 2).dispatch(2, new Object[] { new Double(paramDeliverCost)}, this);
        } else {
		    this.DeliverCost = paramDeliverCost;
        }
	}

	public String getDeliverDescription() {
		
        if (PatchDispatcher.getPatch(2047, 3) != null) {
            return (String) PatchDispatcher.getPatch(2047, 3).dispatch(3, new Object[0], this);
        } else {
		    return this.DeliverDescription;
        }
	}

	public void setDeliverDescription(String paramDeliverDescription) {
		
        if (PatchDispatcher.getPatch(2047, 4) != null) {
            PatchDispatcher.getPatch(2047, 4).dispatch(4, new Object[] { paramDeliverDescription }, this);
        } else {
		    this.DeliverDescription = paramDeliverDescription;
        }
	}

	public String getDeliverDescriptionEn() {
		
        if (PatchDispatcher.getPatch(2047, 5) != null) {
            return (String) PatchDispatcher.getPatch(2047, 5).dispatch(5, new Object[0], this);
        } else {
		    return this.DeliverDescriptionEn;
        }
	}

	public void setDeliverDescriptionEn(String paramDeliverDescriptionEn) {
		
        if (PatchDispatcher.getPatch(2047, 6) != null) {
            PatchDispatcher.getPatch(2047, 6).dispatch(6, new Object[] { paramDeliverDescriptionEn }, this);
        } else {
		    this.DeliverDescriptionEn = paramDeliverDescriptionEn;
        }
	}

	public String getDeliverID() {
		
        if (PatchDispatcher.getPatch(2047, 7) != null) {
            return (String) PatchDispatcher.getPatch(2047, 7).dispatch(7, new Object[0], this);
        } else {
		    return this.DeliverID;
        }
	}

	public void setDeliverID(String paramDeliverID) {
		
        if (PatchDispatcher.getPatch(2047, 8) != null) {
            PatchDispatcher.getPatch(2047, 8).dispatch(8, new Object[] { paramDeliverID }, this);
        } else {
		    this.DeliverID = paramDeliverID;
        }
	}

	public String getDeliverName() {
		
        if (PatchDispatcher.getPatch(2047, 9) != null) {
            return (String) PatchDispatcher.getPatch(2047, 9).dispatch(9, new Object[0], this);
        } else {
		    return this.DeliverName;
        }
	}

	public void setDeliverName(String paramDeliverName) {
		
        if (PatchDispatcher.getPatch(2047, 10) != null) {
            PatchDispatcher.getPatch(2047, 10).dispatch(10, new Object[] { paramDeliverName }, this);
        } else {
		    this.DeliverName = paramDeliverName;
        }
	}

	public Double getDeliverPrice() {
		
        if (PatchDispatcher.getPatch(2047, 11) != null) {
            return (Double) PatchDispatcher.getPatch(2047, 11).dispatch(11, new Object[0], this);
        } else {
		    // Boxes the primitive field, so this path never returns null.
		    return Double.valueOf(this.DeliverPrice);
        }
	}

	public void setDeliverPrice(Double paramDeliverPrice) {
		
        if (PatchDispatcher.getPatch(2047, 12) != null) {
            // The Double goes to the patch unchanged, so the patch may receive null.
            PatchDispatcher.getPatch(2047, 12).dispatch(12, new Object[] { paramDeliverPrice }, this);
        } else {
		    // Auto-unboxing the argument means passing null here throws NullPointerException.
		    this.DeliverPrice = paramDeliverPrice;
        }
	}

	public String getDeliverType() {
		
        if (PatchDispatcher.getPatch(2047, 13) != null) {
            return (String) PatchDispatcher.getPatch(2047, 13).dispatch(13, new Object[0], this);
        } else {
		    return this.DeliverType;
        }
	}

	public void setDeliverType(String paramDeliverType) {
		
        if (PatchDispatcher.getPatch(2047, 14) != null) {
            PatchDispatcher.getPatch(2047, 14).dispatch(14, new Object[] { paramDeliverType }, this);
        } else {
		    this.DeliverType = paramDeliverType;
        }
	}

	/**
	 * Static, so there is no instance, and dispatch gets null as its receiver.
	 */
	public static long getSerialversionuid() {
		
        if (PatchDispatcher.getPatch(2047, 15) != null) {
            // The result is cast to Long and unboxed into the long return value.
            return (Long) PatchDispatcher.getPatch(2047, 15).dispatch(15, new Object[0], null);
        } else {
		    return serialVersionUID;
        }
	}
}

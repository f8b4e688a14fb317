/*
 * Groups a list of Passenger objects under an identifier and a type string. The two public
 * constants supply type values, but setType accepts any string. Every accessor consults
 * PatchDispatcher under 6158 and its slot first, then falls back to the field.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.Passenger;

import java.io.Serializable;
import java.util.List;

public class RobPassengerModel implements Serializable {
    /**
     * These are the only type values declared here, and nothing in this class compares the type
     * field against them.
     */
    public static final String TYPE_12306_PASSENGER = "type_12306_passenger";
    public static final String TYPE_CTRIP_PASSENGER = "type_ctrip_passenger";
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * field changes stay compatible.
     */
    private static final long serialVersionUID = 1;
    private String identifier;
    private List<Passenger> passengers;
    private String type;

    public String getType() {
        return PatchDispatcher.getPatch(6158, 1) != null ? (String) PatchDispatcher.getPatch(6158, 1).dispatch(1, new Object[0], this) : this.type;
    }

    public void setType(String type) {
        if (PatchDispatcher.getPatch(6158, 2) != null) {
            PatchDispatcher.getPatch(6158, 2).dispatch(2, new Object[]{type}, this);
        } else {
            this.type = type;
        }
    }

    public String getIdentifier() {
        return PatchDispatcher.getPatch(6158, 3) != null ? (String) PatchDispatcher.getPatch(6158, 3).dispatch(3, new Object[0], this) : this.identifier;
    }

    public void setIdentifier(String identifier) {
        if (PatchDispatcher.getPatch(6158, 4) != null) {
            PatchDispatcher.getPatch(6158, 4).dispatch(4, new Object[]{identifier}, this);
        } else {
            this.identifier = identifier;
        }
    }

    public List<Passenger> getPassengers() {
        return PatchDispatcher.getPatch(6158, 5) != null ? (List) PatchDispatcher.getPatch(6158, 5).dispatch(5, new Object[0], this) : this.passengers;
    }

    /**
     * Stores the caller's list reference, so later changes to that list are visible through
     * getPassengers.
     */
    public void setPassengers(List<Passenger> passengers) {
        if (PatchDispatcher.getPatch(6158, 6) != null) {
            PatchDispatcher.getPatch(6158, 6).dispatch(6, new Object[]{passengers}, this);
        } else {
            this.passengers = passengers;
        }
    }
}

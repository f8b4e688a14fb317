/*
 * Pairs an int id with a name as one Serializable entry of the facility list held by
 * HotelDetailModel. Each accessor defers to a PatchDispatcher patch under key 4634 when one is
 * registered.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class HotelFacilityItemModel implements Serializable {
    private static final long serialVersionUID = -2017030609210175743L;


    /**
     * An unset id defaults to 0.
     */
    private int id;
    private String name;

    public int getId() {
        if (PatchDispatcher.getPatch(4634, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(4634, 1).dispatch(1, new Object[0], this)).intValue();
        } else {
            return id;
        }
    }

    public void setId(int id) {
        if (PatchDispatcher.getPatch(4634, 2) != null) {
            PatchDispatcher.getPatch(4634, 2).dispatch(2, new Object[]{new Integer(id)}, this);
        } else {
            this.id = id;
        }
    }

    public String getName() {
        if (PatchDispatcher.getPatch(4634, 3) != null) {
            return (String) PatchDispatcher.getPatch(4634, 3).dispatch(3, new Object[0], this);
        } else {
            return name;
        }
    }

    public void setName(String name) {
        if (PatchDispatcher.getPatch(4634, 4) != null) {
            PatchDispatcher.getPatch(4634, 4).dispatch(4, new Object[]{name}, this);
        } else {
            this.name = name;
        }
    }

    /**
     * Unpatched, the method builds text such as HotelFacilityItemModel{id=3, name='Wifi'} from
     * both fields. A null name prints as name='null', because string concatenation renders null as
     * the text null.
     */
    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(4634, 5) != null) {
            return (String) PatchDispatcher.getPatch(4634, 5).dispatch(5, new Object[0], this);
        } else {
            return "HotelFacilityItemModel{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}

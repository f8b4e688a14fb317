/*
 * Pairs a city id with a city name, both as strings; every accessor and toString first check
 * PatchDispatcher for key (824, n) and use the plain field logic only when no patch comes back.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class Cityinfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The id is kept as text, so two ids compare by characters, not by numeric value.
	 */
	private String id; //": "20566",
    private String city_name; //": "哈尔滨市"

    public String getId() {
        if (PatchDispatcher.getPatch(824, 1) != null) {
            return (String) PatchDispatcher.getPatch(824, 1).dispatch(1, new Object[0], this);
        }
        return id;
    }

    public void setId(String id) {
        if (PatchDispatcher.getPatch(824, 2) != null) {
            PatchDispatcher.getPatch(824, 2).dispatch(2, new Object[]{id}, this);
        } else {
            this.id = id;
        }
    }

    public String getCity_name() {
        if (PatchDispatcher.getPatch(824, 3) != null) {
            return (String) PatchDispatcher.getPatch(824, 3).dispatch(3, new Object[0], this);
        }
        return city_name;
    }

    public void setCity_name(String city_name) {
        if (PatchDispatcher.getPatch(824, 4) != null) {
            PatchDispatcher.getPatch(824, 4).dispatch(4, new Object[]{city_name}, this);
        } else {
            this.city_name = city_name;
        }
    }

    @Override
    public String toString() {
        // Key (824, 5); a patch replaces the whole string built below.
        if (PatchDispatcher.getPatch(824, 5) != null) {
            return (String) PatchDispatcher.getPatch(824, 5).dispatch(5, new Object[0], this);
        }
        // String concatenation prints null for unset fields, so a new instance gives "Cityinfo
        // [id=null, city_name=null]".
        return "Cityinfo [id=" + id + ", city_name=" + city_name + "]";
    }
}

/*
 * Holds an int id and a name as a serializable pair. Each accessor and toString defer to a
 * PatchDispatcher handler under class key 4716 when getPatch returns one for its slot.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class IdNameModel implements Serializable {


    private static final long serialVersionUID = -1892568404256408056L;
    /**
     * A new object starts with id 0 and a null name, and neither setter checks its input, so any
     * int or string, null included, is stored as given.
     */
    private int id;
    private String name;

    public int getId() {
        if (PatchDispatcher.getPatch(4716, 1) != null) {
            return (int) PatchDispatcher.getPatch(4716, 1).dispatch(1, new Object[0], this);
        }
        return id;
    }

    public void setId(int id) {
        if (PatchDispatcher.getPatch(4716, 2) != null) {
            PatchDispatcher.getPatch(4716, 2).dispatch(2, new Object[]{id}, this);
            return;
        }
        this.id = id;
    }

    public String getName() {
        if (PatchDispatcher.getPatch(4716, 3) != null) {
            return (String) PatchDispatcher.getPatch(4716, 3).dispatch(3, new Object[0], this);
        }
        return name;
    }

    public void setName(String name) {
        if (PatchDispatcher.getPatch(4716, 4) != null) {
            PatchDispatcher.getPatch(4716, 4).dispatch(4, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(4716, 5) != null) {
            return (String) PatchDispatcher.getPatch(4716, 5).dispatch(5, new Object[0], this);
        }
        // For id 3 and name "Suite" this yields IdNameModel{id=3, name='Suite'}, and a null name
        // prints as 'null'.
        return "IdNameModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}

/*
 * Groups TrainStation objects under a title and a t value, using patch slots 1 to 7 under class
 * key 2106. The setters are numbered before the getters, and addStation comes last.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrainStationGroup implements Serializable {
    private List<TrainStation> s;
    private String title;
    private String t;

    /**
     * The constructor has no patch check, so each new group starts with an empty, growable station
     * list whatever patches exist.
     */
    public TrainStationGroup() {
        s = new ArrayList<>();
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2106, 1) != null) {
            PatchDispatcher.getPatch(2106, 1).dispatch(1, new Object[]{title}, this);
            // The early return takes the place of an else branch: once the patch has handled the
            // call, the field is left untouched.
            return;
        }
        this.title = title;
    }

    public void setT(String t) {
        if (PatchDispatcher.getPatch(2106, 2) != null) {
            PatchDispatcher.getPatch(2106, 2).dispatch(2, new Object[]{t}, this);
            return;
        }
        this.t = t;
    }

    public void setS(List<TrainStation> s) {
        if (PatchDispatcher.getPatch(2106, 3) != null) {
            PatchDispatcher.getPatch(2106, 3).dispatch(3, new Object[]{s}, this);
            return;
        }
        this.s = s;
    }

    public String getTitle() {
        if (PatchDispatcher.getPatch(2106, 4) != null) {
            return (String) PatchDispatcher.getPatch(2106, 4).dispatch(4, new Object[0], this);
        }
        return this.title;
    }

    public String getT() {
        if (PatchDispatcher.getPatch(2106, 5) != null) {
            return (String) PatchDispatcher.getPatch(2106, 5).dispatch(5, new Object[0], this);
        }
        return this.t;
    }

    public List<TrainStation> getS() {
        if (PatchDispatcher.getPatch(2106, 6) != null) {
            return (List) PatchDispatcher.getPatch(2106, 6).dispatch(6, new Object[0], this);
        }
        return this.s;
    }

    public void addStation(TrainStation station) {
        if (PatchDispatcher.getPatch(2106, 7) != null) {
            PatchDispatcher.getPatch(2106, 7).dispatch(7, new Object[]{station}, this);
        } else {
            // Appends to the same list that getS exposes. Null and repeated stations are accepted,
            // and if setS has replaced the list with null, this throws NullPointerException.
            this.s.add(station);
        }
    }
}

/*
 * Pairs a time string with a state string, both stored as given, null until set, and serializable.
 * Its four accessors each check PatchDispatcher under 6142, with indexes 1 to 4, before touching a
 * field.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class OrderProgressModel implements Serializable {

    private String time;
    private String state;

    public OrderProgressModel() {
    }

    // Every accessor hands over to a hot-fix patch when one is registered for it
    public String getTime() {
        return PatchDispatcher.getPatch(6142, 1) != null ? (String) PatchDispatcher.getPatch(6142, 1).dispatch(1, new Object[0], this) : time;
    }

    public void setTime(String time) {
        if (PatchDispatcher.getPatch(6142, 2) != null) {
            PatchDispatcher.getPatch(6142, 2).dispatch(2, new Object[]{time}, this);
        } else {
            this.time = time;
        }
    }

    public String getState() {
        // state here is a String, not an int as in the other models, so the patched path casts the
        // result to String and does no unboxing.
        return PatchDispatcher.getPatch(6142, 3) != null ? (String) PatchDispatcher.getPatch(6142, 3).dispatch(3, new Object[0], this) : state;
    }

    public void setState(String state) {
        if (PatchDispatcher.getPatch(6142, 4) != null) {
            PatchDispatcher.getPatch(6142, 4).dispatch(4, new Object[]{state}, this);
        } else {
            this.state = state;
        }
    }
}

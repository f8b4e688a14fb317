/*
 * Serializable pair of boarding-point and alighting-point strings. Its getters and setters defer
 * to a PatchDispatcher handler under class id 860 when one is registered, and otherwise read or
 * write the fields.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class UpperLowerCityModel implements Serializable {
    /**
     * Explicit serial version; changing it breaks deserialization of instances written with this
     * value.
     */
    private static final long serialVersionUID = 1848355343275674498L;
    /**
     * 上车点
     */
    private String from;
    /**
     * 下车点
     */
    private String to;

    private String jump_link;

    public String getFrom() {
        if (PatchDispatcher.getPatch(860, 1) != null) {
            return (String) PatchDispatcher.getPatch(860, 1).dispatch(1, new Object[0], this);
        }
        return from;
    }

    public void setFrom(String from) {
        // With a handler present, the value is passed to dispatch and from is not assigned here.
        if (PatchDispatcher.getPatch(860, 2) != null) {
            PatchDispatcher.getPatch(860, 2).dispatch(2, new Object[]{from}, this);
        } else {
            this.from = from;
        }
    }

    public String getTo() {
        if (PatchDispatcher.getPatch(860, 3) != null) {
            return (String) PatchDispatcher.getPatch(860, 3).dispatch(3, new Object[0], this);
        }
        return to;
    }

    public void setTo(String to) {
        if (PatchDispatcher.getPatch(860, 4) != null) {
            PatchDispatcher.getPatch(860, 4).dispatch(4, new Object[]{to}, this);
        } else {
            this.to = to;
        }
    }
}

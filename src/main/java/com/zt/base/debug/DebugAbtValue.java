/*
 * Serializable holder for one debug item: a name that serves as its key in the saved string, the
 * chosen value letter, and a description shown under the name. Each accessor first checks
 * PatchDispatcher for a patch under id 1765 and defers to it when present.
 */
package com.zt.base.debug;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class DebugAbtValue implements Serializable {

    private static final long serialVersionUID = 1L;
    private String name;
    private String value;
    private String desc;

    public DebugAbtValue() {
    }

    /**
     * Stores the three fields as given, with no checks.
     */
    public DebugAbtValue(String name, String value, String desc) {
        this.name = name;
        this.value = value;
        this.desc = desc;
    }

    public String getName() {
        if (PatchDispatcher.getPatch(1765, 1) != null) {
            return (String) PatchDispatcher.getPatch(1765, 1).dispatch(1, new Object[0], this);
        }
        return name;
    }

    public void setName(String name) {
        if (PatchDispatcher.getPatch(1765, 2) != null) {
            PatchDispatcher.getPatch(1765, 2).dispatch(2, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }

    public String getValue() {
        if (PatchDispatcher.getPatch(1765, 3) != null) {
            return (String) PatchDispatcher.getPatch(1765, 3).dispatch(3, new Object[0], this);
        }
        return value;
    }

    public void setValue(String value) {
        if (PatchDispatcher.getPatch(1765, 4) != null) {
            PatchDispatcher.getPatch(1765, 4).dispatch(4, new Object[]{value}, this);
            return;
        }
        this.value = value;
    }

    public String getDesc() {
        if (PatchDispatcher.getPatch(1765, 5) != null) {
            return (String) PatchDispatcher.getPatch(1765, 5).dispatch(5, new Object[0], this);
        }
        return desc;
    }

    /**
     * Unlike the other setters, it returns this, so a description can be chained onto
     * construction.
     */
    public DebugAbtValue setDesc(String desc) {
        if (PatchDispatcher.getPatch(1765, 6) != null) {
            return (DebugAbtValue) PatchDispatcher.getPatch(1765, 6).dispatch(6, new Object[]{desc}, this);
        }
        this.desc = desc;
        return this;
    }

    /**
     * Prints as name=value, for example exp1=B. A field that is null appears as null.
     */
    public String toString() {
        if (PatchDispatcher.getPatch(1765, 7) != null) {
            return (String) PatchDispatcher.getPatch(1765, 7).dispatch(7, new Object[0], this);
        }
        return name + "=" + value;
    }
}

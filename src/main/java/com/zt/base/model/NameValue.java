/*
 * Serializable pair of a name string and a value string. The accessors and toString each first
 * defer to a PatchDispatcher patch under class id 2074 when one is registered.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class NameValue implements Serializable {
    @SuppressWarnings("unused")
	private static final long serialVersionUID = 1;
    private String name;
    private String value;

    public NameValue() {
    }

    /**
     * Both strings are stored as given, and null is kept as null.
     */
    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        if (PatchDispatcher.getPatch(2074, 1) != null) {
            return (String) PatchDispatcher.getPatch(2074, 1).dispatch(1, new Object[0], this);
        }
        return name;
    }

    public void setName(String name) {
        if (PatchDispatcher.getPatch(2074, 2) != null) {
            PatchDispatcher.getPatch(2074, 2).dispatch(2, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }

    public String getValue() {
        if (PatchDispatcher.getPatch(2074, 3) != null) {
            return (String) PatchDispatcher.getPatch(2074, 3).dispatch(3, new Object[0], this);
        }
        return value;
    }

    public void setValue(String value) {
        if (PatchDispatcher.getPatch(2074, 4) != null) {
            PatchDispatcher.getPatch(2074, 4).dispatch(4, new Object[]{value}, this);
            return;
        }
        this.value = value;
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(2074, 5) != null) {
            return (String) PatchDispatcher.getPatch(2074, 5).dispatch(5, new Object[0], this);
        }
        // String concatenation turns null into "null", so new NameValue("a", null) prints
        // "a=null".
        return name + "=" + value;
    }


}

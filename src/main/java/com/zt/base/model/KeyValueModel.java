/*
 * Serializable pair of a String key and a String value whose accessors defer to a PatchDispatcher
 * patch when one is registered for their method index.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class KeyValueModel implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    private String key;
    private String value;

    /**
     * Leaves both key and value null.
     */
    public KeyValueModel() {

    }

    /**
     * Assigns the fields directly instead of calling setKey and setValue, so no patch is consulted
     * while constructing.
     */
    public KeyValueModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        if (PatchDispatcher.getPatch(2067, 1) != null) {
            return (String) PatchDispatcher.getPatch(2067, 1).dispatch(1, new Object[0], this);
        }

        return key;
    }

    public void setKey(String key) {
        if (PatchDispatcher.getPatch(2067, 2) != null) {
            PatchDispatcher.getPatch(2067, 2).dispatch(2, new Object[]{key}, this);
        } else {
            this.key = key;
        }
    }

    public String getValue() {
        if (PatchDispatcher.getPatch(2067, 3) != null) {
            return (String) PatchDispatcher.getPatch(2067, 3).dispatch(3, new Object[0], this);
        }

        return value;
    }

    public void setValue(String value) {
        if (PatchDispatcher.getPatch(2067, 4) != null) {
            PatchDispatcher.getPatch(2067, 4).dispatch(4, new Object[]{value}, this);
        } else {
            this.value = value;
        }
    }
}

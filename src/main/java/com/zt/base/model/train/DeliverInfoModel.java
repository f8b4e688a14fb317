/*
 * Serializable pair of a key string and a value string; nothing here restricts either, so both may
 * be null or empty. Accessors go through PatchDispatcher under class id 2246 with slots 1 to 4,
 * and fall back to plain field access when no replacement is registered.
 */
package com.zt.base.model.train;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class DeliverInfoModel implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    private String key;
    private String value;
    /**
     * @return the key
     */
    public String getKey() {
        if (PatchDispatcher.getPatch(2246, 1) != null) {
            return (String) PatchDispatcher.getPatch(2246, 1).dispatch(1, new Object[]{}, this);
        }
        return key;
    }
    /**
     * @param key the key to set
     */
    public void setKey(String key) {
        if (PatchDispatcher.getPatch(2246, 2) != null) {
            // A registered replacement takes over the write entirely; this branch leaves key
            // unassigned.
            PatchDispatcher.getPatch(2246, 2).dispatch(2, new Object[]{key}, this);
        } else {
            this.key = key;
        }
    }
    /**
     * @return the value
     */
    public String getValue() {
        if (PatchDispatcher.getPatch(2246, 3) != null) {
            return (String) PatchDispatcher.getPatch(2246, 3).dispatch(3, new Object[]{}, this);
        }
        return value;
    }
    /**
     * @param value the value to set
     */
    public void setValue(String value) {
        if (PatchDispatcher.getPatch(2246, 4) != null) {
            PatchDispatcher.getPatch(2246, 4).dispatch(4, new Object[]{value}, this);
        } else {
            this.value = value;
        }
    }
}

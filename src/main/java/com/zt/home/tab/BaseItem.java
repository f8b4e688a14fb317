/*
 * Supplies the key and placeholder state shared by Item implementations and leaves only the
 * content comparison to subclasses. The key starts as an empty string and placeholder stays false
 * unless a subclass sets it. Each accessor can be taken over by a PatchDispatcher patch.
 */
package com.zt.home.tab;

import com.hotfix.patchdispatcher.PatchDispatcher;

public abstract class BaseItem implements Item {
    protected String key = "";
    protected boolean placeholder;

    @Override
    public String getKey() {
        if (PatchDispatcher.getPatch(4066, 1) != null) {
            return (String) PatchDispatcher.getPatch(4066, 1).dispatch(1, new Object[0], this);
        } else {
            return key;
        }
    }

    @Override
    public boolean isPlaceholder() {
        if (PatchDispatcher.getPatch(4066, 2) != null) {
            return (boolean) PatchDispatcher.getPatch(4066, 2).dispatch(2, new Object[0], this);
        } else {
            return placeholder;
        }
    }

    /**
     * Returns this for chaining. TabListManager joins this key to the class name to form slot
     * keys, so two instances of one class need different keys to fill separate slots.
     */
    public BaseItem setKey(String key) {
        if (PatchDispatcher.getPatch(4066, 3) != null) {
            return (BaseItem) PatchDispatcher.getPatch(4066, 3).dispatch(3, new Object[]{key}, this);
        } else {
            this.key = key;
            return this;
        }

    }

    @Override
    public abstract boolean isContentSame(Item oldItem);
}

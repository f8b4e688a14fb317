/*
 * Holds a badge anchor paired with an integer offset, both set by the constructor and changeable
 * through setters. Each getter and setter first asks PatchDispatcher for a patch keyed by 972 and
 * its own index, 1 to 4; when one is found, the call is handed to it and the stored field is
 * neither read nor written.
 */
package com.weltarex.bus.view.indicator.buildins.commonnavigator.titles.badge;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class BadgeAnchorOffset {
    private BadgeAnchor anchor;
    private int offset;

    public BadgeAnchorOffset(BadgeAnchor anchor, int offset) {
        this.anchor = anchor;
        this.offset = offset;
    }

    public BadgeAnchor getAnchor() {
        return PatchDispatcher.getPatch(972, 1) != null
                ? (BadgeAnchor) PatchDispatcher.getPatch(972, 1).dispatch(1, new Object[0], this) : anchor;
    }

    public void setAnchor(BadgeAnchor anchor) {
        if (PatchDispatcher.getPatch(972, 2) != null) {
            PatchDispatcher.getPatch(972, 2).dispatch(2, new Object[]{anchor}, this);
            return;
        }
        this.anchor = anchor;
    }

    public int getOffset() {
        return PatchDispatcher.getPatch(972, 3) != null
                ? ((Integer) PatchDispatcher.getPatch(972, 3).dispatch(3, new Object[0], this)).intValue() : offset;
    }

    public void setOffset(int offset) {
        if (PatchDispatcher.getPatch(972, 4) != null) {
            // The int is boxed so it fits the Object[] argument array the dispatcher takes.
            PatchDispatcher.getPatch(972, 4).dispatch(4, new Object[]{new Integer(offset)}, this);
            return;
        }
        this.offset = offset;
    }
}

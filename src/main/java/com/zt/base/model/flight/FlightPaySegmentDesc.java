/*
 * Carries three pieces of text for a flight segment as a Serializable bean: a tag, a title and a
 * description. Each accessor goes through PatchDispatcher.getPatch(2180, n) first and forwards to
 * dispatch(n, ...) when a handler exists. The indexes pair as tag 1 and 2, title 3 and 4, and
 * description 5 and 6, which follows the order of the accessors rather than the order of the field
 * declarations.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class FlightPaySegmentDesc implements Serializable {
    /**
     * The serialVersionUID is fixed at 1L, so serialized instances stay readable while field
     * changes remain compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * All three fields start as null, and their getters return null until each one is set.
     */
    private String segmentTag;
    private String segmentDesc;
    private String segmentTitle;

    public String getSegmentTag() {
        if (PatchDispatcher.getPatch(2180, 1) != null) {
            return (String) PatchDispatcher.getPatch(2180, 1).dispatch(1, new Object[0], this);
        }
        return this.segmentTag;
    }

    public void setSegmentTag(String segmentTag) {
        if (PatchDispatcher.getPatch(2180, 2) != null) {
            PatchDispatcher.getPatch(2180, 2).dispatch(2, new Object[]{segmentTag}, this);
            return;
        }
        this.segmentTag = segmentTag;
    }

    public String getSegmentTitle() {
        if (PatchDispatcher.getPatch(2180, 3) != null) {
            return (String) PatchDispatcher.getPatch(2180, 3).dispatch(3, new Object[0], this);
        }
        return this.segmentTitle;
    }

    public void setSegmentTitle(String segmentTitle) {
        if (PatchDispatcher.getPatch(2180, 4) != null) {
            PatchDispatcher.getPatch(2180, 4).dispatch(4, new Object[]{segmentTitle}, this);
            return;
        }
        this.segmentTitle = segmentTitle;
    }

    public String getSegmentDesc() {
        if (PatchDispatcher.getPatch(2180, 5) != null) {
            return (String) PatchDispatcher.getPatch(2180, 5).dispatch(5, new Object[0], this);
        }
        return this.segmentDesc;
    }

    public void setSegmentDesc(String segmentDesc) {
        if (PatchDispatcher.getPatch(2180, 6) != null) {
            PatchDispatcher.getPatch(2180, 6).dispatch(6, new Object[]{segmentDesc}, this);
            return;
        }
        this.segmentDesc = segmentDesc;
    }
}

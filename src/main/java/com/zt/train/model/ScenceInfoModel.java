/*
 * Has the same two-string shape as ScenceInfo, a content text and a URL, but pins its
 * serialVersionUID. Each accessor delegates to a PatchDispatcher entry under 6160 and its slot
 * when one is registered.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class ScenceInfoModel implements Serializable {
    /**
     * Pinned to 1, so serialized data stays readable after compatible field changes, unlike
     * ScenceInfo, whose id is computed from the class.
     */
    private static final long serialVersionUID = 1;
    private String ScenceContent;
    private String ScenceUrl;

    public String getScenceContent() {
        return PatchDispatcher.getPatch(6160, 1) != null ? (String) PatchDispatcher.getPatch(6160, 1).dispatch(1, new Object[0], this) : this.ScenceContent;
    }

    public void setScenceContent(String scenceContent) {
        if (PatchDispatcher.getPatch(6160, 2) != null) {
            PatchDispatcher.getPatch(6160, 2).dispatch(2, new Object[]{scenceContent}, this);
        } else {
            this.ScenceContent = scenceContent;
        }
    }

    public String getScenceUrl() {
        return PatchDispatcher.getPatch(6160, 3) != null ? (String) PatchDispatcher.getPatch(6160, 3).dispatch(3, new Object[0], this) : this.ScenceUrl;
    }

    public void setScenceUrl(String scenceUrl) {
        if (PatchDispatcher.getPatch(6160, 4) != null) {
            PatchDispatcher.getPatch(6160, 4).dispatch(4, new Object[]{scenceUrl}, this);
        } else {
            this.ScenceUrl = scenceUrl;
        }
    }
}

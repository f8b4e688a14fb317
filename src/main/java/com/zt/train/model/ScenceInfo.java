/*
 * Holds two strings, a content text and a URL, with accessors that each defer to a PatchDispatcher
 * entry under 6159 and the method's slot when one is present. The fields start with a capital
 * letter, so they differ from their setter parameters only by case.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * adding or removing members changes it.
 */
public class ScenceInfo implements Serializable {
    private String ScenceContent;
    private String ScenceUrl;

    public String getScenceContent() {
        return PatchDispatcher.getPatch(6159, 1) != null ? (String) PatchDispatcher.getPatch(6159, 1).dispatch(1, new Object[0], this) : this.ScenceContent;
    }

    public void setScenceContent(String scenceContent) {
        if (PatchDispatcher.getPatch(6159, 2) != null) {
            PatchDispatcher.getPatch(6159, 2).dispatch(2, new Object[]{scenceContent}, this);
        } else {
            this.ScenceContent = scenceContent;
        }
    }

    public String getScenceUrl() {
        return PatchDispatcher.getPatch(6159, 3) != null ? (String) PatchDispatcher.getPatch(6159, 3).dispatch(3, new Object[0], this) : this.ScenceUrl;
    }

    public void setScenceUrl(String scenceUrl) {
        if (PatchDispatcher.getPatch(6159, 4) != null) {
            PatchDispatcher.getPatch(6159, 4).dispatch(4, new Object[]{scenceUrl}, this);
        } else {
            this.ScenceUrl = scenceUrl;
        }
    }
}

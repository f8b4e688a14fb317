/*
 * Holds an icon, text content and a jump URL for a marketing activity. Each accessor checks
 * PatchDispatcher under key 6175 and delegates to a patch when one exists, otherwise using the
 * field. All three values are plain strings with no format check, and each stays null until set.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class TrainActivityMarketing implements Serializable {
    private static final long serialVersionUID = 1;
    private String content;
    private String icon;
    private String jumpUrl;

    public String getIcon() {
        return PatchDispatcher.getPatch(6175, 1) != null ? (String) PatchDispatcher.getPatch(6175, 1).dispatch(1, new Object[0], this) : this.icon;
    }

    public void setIcon(String icon) {
        if (PatchDispatcher.getPatch(6175, 2) != null) {
            PatchDispatcher.getPatch(6175, 2).dispatch(2, new Object[]{icon}, this);
        } else {
            this.icon = icon;
        }
    }

    public String getContent() {
        return PatchDispatcher.getPatch(6175, 3) != null ? (String) PatchDispatcher.getPatch(6175, 3).dispatch(3, new Object[0], this) : this.content;
    }

    public void setContent(String content) {
        if (PatchDispatcher.getPatch(6175, 4) != null) {
            PatchDispatcher.getPatch(6175, 4).dispatch(4, new Object[]{content}, this);
        } else {
            this.content = content;
        }
    }

    public String getJumpUrl() {
        // The link is returned as stored; nothing here checks that it is a valid URL or that it is
        // non-empty.
        return PatchDispatcher.getPatch(6175, 5) != null ? (String) PatchDispatcher.getPatch(6175, 5).dispatch(5, new Object[0], this) : this.jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        if (PatchDispatcher.getPatch(6175, 6) != null) {
            PatchDispatcher.getPatch(6175, 6).dispatch(6, new Object[]{jumpUrl}, this);
        } else {
            this.jumpUrl = jumpUrl;
        }
    }
}

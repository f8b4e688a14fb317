/*
 * Serializable pair of a rule title and rule text for group-grab rule tips, with accessors that
 * defer to a patch under class id 6112 when one is registered.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 拼团抢规则信息
 *
 */
public class CollageGrabRuleModel implements Serializable {
    /**
     * 拼团抢规则标题
     */
    private String tipTitle;
    /**
     * 拼团抢规则内容
     */
    private String tipRuleContext;

    /**
     * 拼团抢规则标题
     * @return
     */
    public String getTipTitle() {
        // Slot 1 is this getter; a registered patch supplies the title instead of the field.
        if (PatchDispatcher.getPatch(6112, 1) != null) {
            return (String) PatchDispatcher.getPatch(6112, 1).dispatch(1, new Object[0], this);
        }

        return tipTitle;
    }

    /**
     * 拼团抢规则标题
     * @param tipTitle
     */
    public void setTipTitle(String tipTitle) {
        if (PatchDispatcher.getPatch(6112, 2) != null) {
            PatchDispatcher.getPatch(6112, 2).dispatch(2, new Object[]{tipTitle}, this);
        } else {
            // Stored as passed, null included.
            this.tipTitle = tipTitle;
        }

    }

    /**
     * 拼团抢规则内容
     * @return
     */
    public String getTipRuleContext() {
        if (PatchDispatcher.getPatch(6112, 3) != null) {
            return (String) PatchDispatcher.getPatch(6112, 3).dispatch(3, new Object[0], this);
        }

        // Returns the rule text unchanged, or null when it was never set.
        return tipRuleContext;
    }

    /**
     * 拼团抢规则内容
     * @param tipRuleContext
     */
    public void setTipRuleContext(String tipRuleContext) {
        if (PatchDispatcher.getPatch(6112, 4) != null) {
            // The patched path does not write the field in this method.
            PatchDispatcher.getPatch(6112, 4).dispatch(4, new Object[]{tipRuleContext}, this);
        } else {
            this.tipRuleContext = tipRuleContext;
        }

    }
}

/*
 * Pairs a rule text with an indicator description, each a string with a getter and a setter. Every
 * accessor first looks for a PatchDispatcher handler under this class number and its own index,
 * and defers to it if found.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 改签规则
 */

public class FlightRescheduleRule implements Serializable {
    private static final long serialVersionUID = 1L;

    private String rule; // 规则描述
    private String desc;  // 指标描述

    public String getRule() {
        if (PatchDispatcher.getPatch(2199, 1) != null) {
            return (String) PatchDispatcher.getPatch(2199, 1).dispatch(1, new Object[0], this);
        }

        return rule;
    }

    public void setRule(String rule) {
        if (PatchDispatcher.getPatch(2199, 2) != null) {
            // When dispatched, the setter returns before writing rule, so the field is left
            // unchanged here.
            PatchDispatcher.getPatch(2199, 2).dispatch(2, new Object[]{rule}, this);
            return;
        }

        this.rule = rule;
    }

    public String getDesc() {
        if (PatchDispatcher.getPatch(2199, 3) != null) {
            return (String) PatchDispatcher.getPatch(2199, 3).dispatch(3, new Object[0], this);
        }

        return desc;
    }

    public void setDesc(String desc) {
        if (PatchDispatcher.getPatch(2199, 4) != null) {
            PatchDispatcher.getPatch(2199, 4).dispatch(4, new Object[]{desc}, this);
            return;
        }

        this.desc = desc;
    }
}

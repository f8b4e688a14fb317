/*
 * Pairs an os string with a build string in a serializable bean. The two-argument constructor sets
 * both fields directly. The four accessors go through PatchDispatcher.getPatch with (2102, n)
 * first and use the field only when no handler is returned.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 不支持沉浸式的手机型号
 */
public class StatusBarUnSupportOs implements Serializable {

    private static final long serialVersionUID = 1L;

    private String os;

    private String build;



    /**
     * Leaves both strings null until the setters fill them.
     */
    public StatusBarUnSupportOs() {
    }

    /**
     * Writes the fields without consulting the dispatcher, so handlers on setOs or setBuild are
     * not involved in values given here.
     */
    public StatusBarUnSupportOs(String os, String build ) {
        this.os = os;
        this.build = build;
    }

    public String getOs() {
        if (PatchDispatcher.getPatch(2102, 1) != null) {
            return (String) PatchDispatcher.getPatch(2102, 1).dispatch(1, new Object[0], this);
        }
        return this.os;
    }

    public void setOs(String os) {
        if (PatchDispatcher.getPatch(2102, 2) != null) {
            PatchDispatcher.getPatch(2102, 2).dispatch(2, new Object[]{os}, this);
            return;
        }
        this.os = os;
    }

    public String getBuild() {
        if (PatchDispatcher.getPatch(2102, 3) != null) {
            return (String) PatchDispatcher.getPatch(2102, 3).dispatch(3, new Object[0], this);
        }
        return this.build;
    }

    public void setBuild(String build) {
        if (PatchDispatcher.getPatch(2102, 4) != null) {
            PatchDispatcher.getPatch(2102, 4).dispatch(4, new Object[]{build}, this);
            return;
        }
        this.build = build;
    }
}

/*
 * Serializable pair of strings, each read and written through accessors that first look for a
 * patch under class id 2059 and otherwise use the field directly.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class IconDesc implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class structure, and any
     * member change stops older serialized forms from loading.
     */
    private String icon;
    private String desc;

    public String getIcon() {
        if (PatchDispatcher.getPatch(2059, 1) != null) {
            return (String) PatchDispatcher.getPatch(2059, 1).dispatch(1, new Object[0], this);
        }
        return icon;
    }

    public void setIcon(String icon) {
        if (PatchDispatcher.getPatch(2059, 2) != null) {
            PatchDispatcher.getPatch(2059, 2).dispatch(2, new Object[]{icon}, this);
            return;
        }
        this.icon = icon;
    }

    public String getDesc() {
        if (PatchDispatcher.getPatch(2059, 3) != null) {
            return (String) PatchDispatcher.getPatch(2059, 3).dispatch(3, new Object[0], this);
        }
        return desc;
    }

    public void setDesc(String desc) {
        if (PatchDispatcher.getPatch(2059, 4) != null) {
            PatchDispatcher.getPatch(2059, 4).dispatch(4, new Object[]{desc}, this);
            return;
        }
        this.desc = desc;
    }
}

/*
 * Pairs a code with a name; each getter and setter checks for a patch under class id 2036, indices
 * 1 to 4, and dispatches to it when present.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class CodeNameModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String code;
    private String name;

    /**
     * Assigns both fields directly; constructors do not consult the patch dispatcher, so a patched
     * setter has no effect on values given here.
     */
    public CodeNameModel(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Leaves code and name null.
     */
    public CodeNameModel() {
    }

    public String getCode() {
        if (PatchDispatcher.getPatch(2036, 1) != null) return (String) PatchDispatcher.getPatch(2036, 1).dispatch(1, new Object[0], this);
        return code;
    }

    public void setCode(String code) {
        if (PatchDispatcher.getPatch(2036, 2) != null) {
            PatchDispatcher.getPatch(2036, 2).dispatch(2, new Object[]{code}, this);
            return;
        }
        this.code = code;
    }

    public String getName() {
        if (PatchDispatcher.getPatch(2036, 3) != null) return (String) PatchDispatcher.getPatch(2036, 3).dispatch(3, new Object[0], this);
        return name;
    }

    public void setName(String name) {
        if (PatchDispatcher.getPatch(2036, 4) != null) {
            PatchDispatcher.getPatch(2036, 4).dispatch(4, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }
}

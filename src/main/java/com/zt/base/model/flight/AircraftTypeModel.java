/*
 * Holds an aircraft type name and size as two strings in a serializable bean whose accessors first
 * consult PatchDispatcher under class key 2137 and their own method number, forwarding the call
 * there when an entry exists.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 机型model
 */
public class AircraftTypeModel implements Serializable {
    /**
     * A fixed version id keeps serialized instances readable across compatible changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 类型名称
     */
    private String typeName;
    /**
     * 子类型大小
     */
    private String typeSize;

    public String getTypeName() {
        if (PatchDispatcher.getPatch(2137, 1) != null) {
            return (String) PatchDispatcher.getPatch(2137, 1).dispatch(1, new Object[0], this);
        }
        return typeName;
    }

    public void setTypeName(String typeName) {
        if (PatchDispatcher.getPatch(2137, 2) != null) {
            PatchDispatcher.getPatch(2137, 2).dispatch(2, new Object[]{typeName}, this);
            return;
        }
        this.typeName = typeName;
    }

    /**
     * typeSize is a String, so the getter returns it unparsed, or null until setTypeSize runs.
     */
    public String getTypeSize() {
        if (PatchDispatcher.getPatch(2137, 3) != null) {
            return (String) PatchDispatcher.getPatch(2137, 3).dispatch(3, new Object[0], this);
        }
        return typeSize;
    }

    public void setTypeSize(String typeSize) {
        if (PatchDispatcher.getPatch(2137, 4) != null) {
            PatchDispatcher.getPatch(2137, 4).dispatch(4, new Object[]{typeSize}, this);
            return;
        }
        this.typeSize = typeSize;
    }

}

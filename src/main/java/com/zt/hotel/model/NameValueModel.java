/*
 * Holds a name and a value string as a serializable pair whose identity, for equals and hashCode,
 * is the value alone. Each accessor and Object override first asks PatchDispatcher.getPatch for a
 * handler under class key 4717, slots 1 to 7, and returns the handler's result when one exists.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class NameValueModel implements Serializable {

    private static final long serialVersionUID = 7076257930242574853L;
    private String name;
    private String value;

    public String getName() {
        if (PatchDispatcher.getPatch(4717, 1) != null) {
            return (String) PatchDispatcher.getPatch(4717, 1).dispatch(1, new Object[0], this);
        }
        return name;
    }

    public void setName(String name) {
        if (PatchDispatcher.getPatch(4717, 2) != null) {
            PatchDispatcher.getPatch(4717, 2).dispatch(2, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }

    public String getValue() {
        if (PatchDispatcher.getPatch(4717, 3) != null) {
            return (String) PatchDispatcher.getPatch(4717, 3).dispatch(3, new Object[0], this);
        }
        return value;
    }

    public void setValue(String value) {
        if (PatchDispatcher.getPatch(4717, 4) != null) {
            PatchDispatcher.getPatch(4717, 4).dispatch(4, new Object[]{value}, this);
            return;
        }
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (PatchDispatcher.getPatch(4717, 5) != null) {
            return (boolean) PatchDispatcher.getPatch(4717, 5).dispatch(5, new Object[]{obj}, this);
        }
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        NameValueModel that = (NameValueModel) obj;
        // The name is ignored, so {name "A", value "1"} equals {name "B", value "1"}. This value
        // must be non-null because it is dereferenced, while a null that.value simply gives false.
        return value.equals(that.value);
    }

    @Override
    public int hashCode() {
        if (PatchDispatcher.getPatch(4717, 6) != null) {
            return (int) PatchDispatcher.getPatch(4717, 6).dispatch(6, new Object[0], this);
        }
        // Hashes the same single field that equals compares, so equal pairs share a hash; this
        // also needs a non-null value.
        return value.hashCode();
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(4717, 7) != null) {
            return (String) PatchDispatcher.getPatch(4717, 7).dispatch(7, new Object[0], this);
        }
        // Both strings are quoted, so name x and value 1 give NameValueModel{name='x', value='1'}.
        return "NameValueModel{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}

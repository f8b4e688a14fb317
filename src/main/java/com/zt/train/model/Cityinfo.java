/*
 * Serializable id/name pair for a city, with accessors that defer to PatchDispatcher under indexes
 * 1 to 5 and a toString that formats both fields.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class Cityinfo implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The id is kept as a String and never parsed.
     */
    private String id;
    private String city_name;

    public String getId() {
        if (PatchDispatcher.getPatch(6105, 1) != null) { //检测是否有补丁
            return (String) PatchDispatcher.getPatch(6105, 1).dispatch(1, new Object[0], this);
        }
        return id;
    }

    public void setId(String id) {
        if (PatchDispatcher.getPatch(6105, 2) != null) { //检测是否有补丁
            PatchDispatcher.getPatch(6105, 2).dispatch(2, new Object[]{id}, this);
            return;
        }
        this.id = id;
    }

    public String getCity_name() {
        if (PatchDispatcher.getPatch(6105, 3) != null) { //检测是否有补丁
            return (String) PatchDispatcher.getPatch(6105, 3).dispatch(3, new Object[0], this);
        }
        return city_name;
    }

    public void setCity_name(String city_name) {
        if (PatchDispatcher.getPatch(6105, 4) != null) { //检测是否有补丁
            PatchDispatcher.getPatch(6105, 4).dispatch(4, new Object[]{city_name}, this);
            return;
        }
        this.city_name = city_name;
    }

    /**
     * toString reads the fields directly rather than through the getters, so dispatched getter
     * replacements do not change this text. For example, id "7" and a null name give Cityinfo
     * [id=7, city_name=null].
     */
    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(6105, 5) != null) { //检测是否有补丁
            return (String) PatchDispatcher.getPatch(6105, 5).dispatch(5, new Object[0], this);
        }
        return "Cityinfo [id=" + id + ", city_name=" + city_name + "]";
    }
}

/*
 * Holds one station's code, name, en value and keyword list. Each accessor is routed through patch
 * slots 1 to 9 under class key 2105 before it falls back to the field. addKeyword appends into the
 * same list that getS returns and setS replaces.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrainStation implements Serializable {
    private String code;     // 站点简码
    private String name;     // 车站名
    private String en;
    /**
     * Starts as an empty ArrayList, so addKeyword works on a new instance. If setS swaps in null
     * or a fixed-size list, a later addKeyword throws NullPointerException or
     * UnsupportedOperationException.
     */
    private List<String> s = new ArrayList<>(); // 搜索关键字

    public String getCode() {
        if (PatchDispatcher.getPatch(2105, 1) != null) {
            return (String) PatchDispatcher.getPatch(2105, 1).dispatch(1, new Object[0], this);
        }
        return this.code;
    }

    public void setCode(String code) {
        if (PatchDispatcher.getPatch(2105, 2) != null) {
            PatchDispatcher.getPatch(2105, 2).dispatch(2, new Object[]{code}, this);
        } else {
            this.code = code;
        }
    }

    public String getName() {
        if (PatchDispatcher.getPatch(2105, 3) != null) {
            return (String) PatchDispatcher.getPatch(2105, 3).dispatch(3, new Object[0], this);
        }
        return this.name;
    }

    public void setName(String name) {
        if (PatchDispatcher.getPatch(2105, 4) != null) {
            PatchDispatcher.getPatch(2105, 4).dispatch(4, new Object[]{name}, this);
        } else {
            this.name = name;
        }
    }

    public String getEn() {
        if (PatchDispatcher.getPatch(2105, 5) != null) {
            return (String) PatchDispatcher.getPatch(2105, 5).dispatch(5, new Object[0], this);
        }
        return this.en;
    }

    public void setEn(String en) {
        if (PatchDispatcher.getPatch(2105, 6) != null) {
            PatchDispatcher.getPatch(2105, 6).dispatch(6, new Object[]{en}, this);
        } else {
            this.en = en;
        }
    }

    public List<String> getS() {
        if (PatchDispatcher.getPatch(2105, 7) != null) {
            return (List) PatchDispatcher.getPatch(2105, 7).dispatch(7, new Object[0], this);
        }
        // Returns the live list, not a copy, so callers that add or remove entries change this
        // station's keywords.
        return this.s;
    }

    public void setS(List<String> s) {
        if (PatchDispatcher.getPatch(2105, 8) != null) {
            PatchDispatcher.getPatch(2105, 8).dispatch(8, new Object[]{s}, this);
        } else {
            this.s = s;
        }
    }

    public void addKeyword(String... keywords) {
        if (PatchDispatcher.getPatch(2105, 9) != null) {
            PatchDispatcher.getPatch(2105, 9).dispatch(9, new Object[]{keywords}, this);
        } else {
            // Collections.addAll appends the varargs in order and keeps duplicates. A call with no
            // arguments changes nothing, and a null array throws NullPointerException.
            Collections.addAll(this.s, keywords);
        }
    }
}

/*
 * Describes one module entry with a type string, an icon, a title and a sort index, and orders
 * entries by that index through compareTo, so sorting a list of them puts the lowest index first.
 * Each accessor and compareTo defer to a PatchDispatcher patch under (2305, n) when one is
 * registered.
 */
package com.zt.base.model.train6;

import android.support.annotation.NonNull;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class TravelModule implements Serializable, Comparable<TravelModule> {
    // 排序序号
    private int index;
    ///模块类型
    private String type;
    /**
     * 功能图标
     */
    private String icon;
    /**
     * 描述
     */
    private String title;

    public int getIndex() {
        return PatchDispatcher.getPatch(2305, 1) != null ? ((Integer) PatchDispatcher.getPatch(2305, 1)
                .dispatch(1, new Object[0], this)).intValue() : index;
    }

    public void setIndex(int index) {
        if (PatchDispatcher.getPatch(2305, 2) != null) {
            PatchDispatcher.getPatch(2305, 2).dispatch(2, new Object[]{new Integer(index)}, this);
        } else {
            this.index = index;
        }
    }

    public String getType() {
        return PatchDispatcher.getPatch(2305, 3) != null ? (String) PatchDispatcher.getPatch(2305, 3)
                .dispatch(3, new Object[0], this) : type;
    }

    public void setType(String type) {
        if (PatchDispatcher.getPatch(2305, 4) != null) {
            PatchDispatcher.getPatch(2305, 4).dispatch(4, new Object[]{type}, this);
        } else {
            this.type = type;
        }
    }

    public String getIcon() {
        return PatchDispatcher.getPatch(2305, 5) != null ? (String) PatchDispatcher.getPatch(2305, 5)
                .dispatch(5, new Object[0], this) : icon;
    }

    public void setIcon(String icon) {
        if (PatchDispatcher.getPatch(2305, 6) != null) {
            PatchDispatcher.getPatch(2305, 6).dispatch(6, new Object[]{icon}, this);
        } else {
            this.icon = icon;
        }
    }

    public String getTitle() {
        return PatchDispatcher.getPatch(2305, 7) != null ? (String) PatchDispatcher.getPatch(2305, 7)
                .dispatch(7, new Object[0], this) : title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2305, 8) != null) {
            PatchDispatcher.getPatch(2305, 8).dispatch(8, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }

    @Override
    public int compareTo(@NonNull TravelModule another) {
        // Sorts ascending by subtracting the indexes: index 2 against 5 gives -3, so the first
        // entry comes first. Ties give 0, which leaves their relative order to the sorting
        // routine. @NonNull only annotates, so a null argument throws NullPointerException at
        // another.index.
        return PatchDispatcher.getPatch(2305, 9) != null ? ((Integer) PatchDispatcher.getPatch(2305, 9)
                .dispatch(9, new Object[]{another}, this)).intValue() : this.index
                - another.index;
    }
}

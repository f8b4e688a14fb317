/*
 * Holds a description, a failure title, a list of failure description lines and an int interval,
 * with accessors and a clone. Each method checks for a PatchDispatcher entry under 6162 and its
 * slot and delegates when it finds one. clone copies the failDesc list, so the copy's list can
 * change on its own while the strings inside it stay shared.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SeckillBar implements Serializable, Cloneable {
    private String desc;
    private List<String> failDesc;
    private String failTitle;
    /**
     * A plain int; no unit or range is set here.
     */
    private int interval;

    public int getInterval() {
        return PatchDispatcher.getPatch(6162, 1) != null ? ((Integer) PatchDispatcher.getPatch(6162, 1).dispatch(1, new Object[0], this)).intValue() : this.interval;
    }

    public void setInterval(int interval) {
        if (PatchDispatcher.getPatch(6162, 2) != null) {
            PatchDispatcher.getPatch(6162, 2).dispatch(2, new Object[]{new Integer(interval)}, this);
        } else {
            this.interval = interval;
        }
    }

    public String getFailTitle() {
        return PatchDispatcher.getPatch(6162, 3) != null ? (String) PatchDispatcher.getPatch(6162, 3).dispatch(3, new Object[0], this) : this.failTitle;
    }

    public void setFailTitle(String failTitle) {
        if (PatchDispatcher.getPatch(6162, 4) != null) {
            PatchDispatcher.getPatch(6162, 4).dispatch(4, new Object[]{failTitle}, this);
        } else {
            this.failTitle = failTitle;
        }
    }

    public List<String> getFailDesc() {
        return PatchDispatcher.getPatch(6162, 5) != null ? (List) PatchDispatcher.getPatch(6162, 5).dispatch(5, new Object[0], this) : this.failDesc;
    }

    /**
     * Keeps the caller's list reference, and clone relies on this setter to install its copied
     * list.
     */
    public void setFailDesc(List<String> failDesc) {
        if (PatchDispatcher.getPatch(6162, 6) != null) {
            PatchDispatcher.getPatch(6162, 6).dispatch(6, new Object[]{failDesc}, this);
        } else {
            this.failDesc = failDesc;
        }
    }

    public String getDesc() {
        return PatchDispatcher.getPatch(6162, 7) != null ? (String) PatchDispatcher.getPatch(6162, 7).dispatch(7, new Object[0], this) : this.desc;
    }

    public void setDesc(String desc) {
        if (PatchDispatcher.getPatch(6162, 8) != null) {
            PatchDispatcher.getPatch(6162, 8).dispatch(8, new Object[]{desc}, this);
        } else {
            this.desc = desc;
        }
    }

    @Override
    public SeckillBar clone() {
        if (PatchDispatcher.getPatch(6162, 9) != null) {
            return (SeckillBar) PatchDispatcher.getPatch(6162, 9).dispatch(9, new Object[0], this);
        }
        SeckillBar seckillBar = null;
        try {
            seckillBar = (SeckillBar) super.clone();
            // A null list is left as it is, since the copy already holds the same null from
            // super.clone.
            if (this.failDesc != null) {
                List<String> list = new ArrayList<>();
                // Copies by index into a new ArrayList; for example, a three-line list gives a new
                // list holding the same three String references in the same order.
                for (int i = 0; i < this.failDesc.size(); i++) {
                    list.add(this.failDesc.get(i));
                }
                // This goes through setFailDesc on the copy rather than a direct field write, so a
                // patch registered for slot 6 decides what list the copy ends up with.
                seckillBar.setFailDesc(list);
            }
        } catch (CloneNotSupportedException e) {
        }
        return seckillBar;
    }
}

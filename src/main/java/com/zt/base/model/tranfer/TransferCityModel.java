/*
 * Serializable bean for one transfer city: its name, shortest total duration, lowest price as
 * text, a tag and a selection flag. Each accessor first asks PatchDispatcher for a patch under
 * class number 2311 and hands the call to it when present; otherwise it reads or writes the field.
 * The selected flag is plain state that callers set through setSelected and read back through
 * isSelected.
 */
package com.zt.base.model.tranfer;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 中转城市实体类
 */
public class TransferCityModel implements Serializable {
    // 城市名称
    private String Name;
    // 最小总时长
    private int MinTotalMinutes;
    // 最小价格
    private String MinPrice;
    // 城市标签
    private String Tag;
    // 记录选中状态
    private boolean selected;

    /**
     * Accessors use class number 2311 with slots 1 to 10 in member order, and the same slot goes
     * to both getPatch and dispatch. No serialVersionUID is declared, so changing fields
     * alters the derived one and breaks older serialized copies.
     */
    public String getName() {
        if (PatchDispatcher.getPatch(2311, 1) != null) {
            return (String) PatchDispatcher.getPatch(2311, 1).dispatch(1, new Object[0], this);
        }
        return Name;
    }

    public void setName(String name) {
        if (PatchDispatcher.getPatch(2311, 2) != null) {
            PatchDispatcher.getPatch(2311, 2).dispatch(2, new Object[]{name}, this);
        } else {
            Name = name;
        }
    }

    public int getMinTotalMinutes() {
        if (PatchDispatcher.getPatch(2311, 3) != null) {
            // The patch must return an Integer, because a null result fails on intValue with
            // NullPointerException.
            return ((Integer) PatchDispatcher.getPatch(2311, 3).dispatch(3, new Object[0], this)).intValue();
        }
        return MinTotalMinutes;
    }

    public void setMinTotalMinutes(int minTotalMinutes) {
        if (PatchDispatcher.getPatch(2311, 4) != null) {
            // The int is wrapped in a new Integer on each call because the dispatch argument array
            // holds only objects.
            PatchDispatcher.getPatch(2311, 4).dispatch(4, new Object[]{new Integer(minTotalMinutes)}, this);
        } else {
            MinTotalMinutes = minTotalMinutes;
        }
    }

    public String getMinPrice() {
        if (PatchDispatcher.getPatch(2311, 5) != null) {
            return (String) PatchDispatcher.getPatch(2311, 5).dispatch(5, new Object[0], this);
        }
        // The price is held as a String, so it is stored and returned exactly as given, with no
        // numeric parsing or range check here.
        return MinPrice;
    }

    public void setMinPrice(String minPrice) {
        if (PatchDispatcher.getPatch(2311, 6) != null) {
            PatchDispatcher.getPatch(2311, 6).dispatch(6, new Object[]{minPrice}, this);
        } else {
            MinPrice = minPrice;
        }
    }

    public String getTag() {
        if (PatchDispatcher.getPatch(2311, 7) != null) {
            return (String) PatchDispatcher.getPatch(2311, 7).dispatch(7, new Object[0], this);
        }
        return Tag;
    }

    public void setTag(String tag) {
        if (PatchDispatcher.getPatch(2311, 8) != null) {
            PatchDispatcher.getPatch(2311, 8).dispatch(8, new Object[]{tag}, this);
        } else {
            Tag = tag;
        }
    }

    public boolean isSelected() {
        if (PatchDispatcher.getPatch(2311, 9) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2311, 9).dispatch(9, new Object[0], this)).booleanValue();
        }
        return selected;
    }

    public void setSelected(boolean selected) {
        if (PatchDispatcher.getPatch(2311, 10) != null) {
            // True is sent to the patch as Byte 1 and false as Byte 0, not as a Boolean, so a
            // patch for slot 10 must read a Byte.
            PatchDispatcher.getPatch(2311, 10).dispatch(10, new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.selected = selected;
        }
    }
}

/*
 * Holds one item's display data, a type and a state number plus title, subtitle, tag and
 * button-text strings, as a serializable bean whose fields start at 0 or null until set. Each
 * getter and setter first asks PatchDispatcher for a patch under the class number 6140 and its own
 * method index, from 1 for getType to 12 for setState, and passes that same index on to dispatch.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class's shape, and
 * adding, removing or retyping members changes it.
 */
public class OptmizeItemModel implements Serializable {

    private int type;
    private String title;
    private String subTitle;
    private String tag;
    private String btnText;
    private int state;

    public OptmizeItemModel() {
    }

    // Every accessor hands over to a hot-fix patch when one is registered for it
    public int getType() {
        // The patch result is cast to Integer and unboxed, so a dispatch returning null throws
        // NullPointerException and one returning another type throws ClassCastException.
        return PatchDispatcher.getPatch(6140, 1) != null ? ((Integer) PatchDispatcher.getPatch(6140, 1).dispatch(1, new Object[0], this)).intValue() : type;
    }

    public void setType(int type) {
        if (PatchDispatcher.getPatch(6140, 2) != null) {
            // The int argument is boxed into a one-element Object array for the patch; when a
            // patch is found, the assignment in the else branch does not run.
            PatchDispatcher.getPatch(6140, 2).dispatch(2, new Object[]{new Integer(type)}, this);
        } else {
            this.type = type;
        }
    }

    public String getTitle() {
        return PatchDispatcher.getPatch(6140, 3) != null ? (String) PatchDispatcher.getPatch(6140, 3).dispatch(3, new Object[0], this) : title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(6140, 4) != null) {
            PatchDispatcher.getPatch(6140, 4).dispatch(4, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }

    public String getSubTitle() {
        return PatchDispatcher.getPatch(6140, 5) != null ? (String) PatchDispatcher.getPatch(6140, 5).dispatch(5, new Object[0], this) : subTitle;
    }

    public void setSubTitle(String subTitle) {
        if (PatchDispatcher.getPatch(6140, 6) != null) {
            PatchDispatcher.getPatch(6140, 6).dispatch(6, new Object[]{subTitle}, this);
        } else {
            this.subTitle = subTitle;
        }
    }

    public String getTag() {
        return PatchDispatcher.getPatch(6140, 7) != null ? (String) PatchDispatcher.getPatch(6140, 7).dispatch(7, new Object[0], this) : tag;
    }

    public void setTag(String tag) {
        if (PatchDispatcher.getPatch(6140, 8) != null) {
            PatchDispatcher.getPatch(6140, 8).dispatch(8, new Object[]{tag}, this);
        } else {
            this.tag = tag;
        }
    }

    public String getBtnText() {
        return PatchDispatcher.getPatch(6140, 9) != null ? (String) PatchDispatcher.getPatch(6140, 9).dispatch(9, new Object[0], this) : btnText;
    }

    public void setBtnText(String btnText) {
        if (PatchDispatcher.getPatch(6140, 10) != null) {
            PatchDispatcher.getPatch(6140, 10).dispatch(10, new Object[]{btnText}, this);
        } else {
            this.btnText = btnText;
        }
    }

    public int getState() {
        // Index 11 here and 12 in setState continue the sequence in which each method of this
        // class has its own index, so a new accessor needs an index no other method here uses.
        return PatchDispatcher.getPatch(6140, 11) != null ? ((Integer) PatchDispatcher.getPatch(6140, 11).dispatch(11, new Object[0], this)).intValue() : state;
    }

    public void setState(int state) {
        if (PatchDispatcher.getPatch(6140, 12) != null) {
            PatchDispatcher.getPatch(6140, 12).dispatch(12, new Object[]{new Integer(state)}, this);
        } else {
            this.state = state;
        }
    }
}

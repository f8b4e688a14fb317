/*
 * Holds one tab item's two background values, its text, a text size and two text colours, one for
 * the default state and one for the selected state; every value except the text is an int. Unlike
 * ServicePackageModel, ShareInfoModel, Station and StatusBarUnSupportOs, it does not implement
 * Serializable, so Java serialization rejects it. Every accessor consults PatchDispatcher.getPatch
 * with (2103, n) first and reads or writes the field only when that call returns null.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

/**
 * No constructor is declared, so the implicit no-argument one leaves every int at 0 and the text
 * at null until the setters run.
 */
public class TabEntity {
    private int defaultbg;
    private int selectbg;
    private String itemTxt;
    private int textSize;
    private int defaultTxtColor;
    private int selectTxtColor;

    /**
     * Int getters cast the handler result to Integer and unbox it, so a handler must return an
     * Integer.
     */
    public int getDefaultbg() {
        if (PatchDispatcher.getPatch(2103, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(2103, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return this.defaultbg;
    }

    /**
     * The int reaches the handler boxed with new Integer inside the argument array.
     */
    public void setDefaultbg(int defaultbg) {
        if (PatchDispatcher.getPatch(2103, 2) != null) {
            PatchDispatcher.getPatch(2103, 2).dispatch(2, new Object[]{new Integer(defaultbg)}, this);
            return;
        }
        this.defaultbg = defaultbg;
    }

    public int getSelectbg() {
        if (PatchDispatcher.getPatch(2103, 3) != null) {
            return ((Integer) PatchDispatcher.getPatch(2103, 3).dispatch(3, new Object[0], this)).intValue();
        }
        return this.selectbg;
    }

    public void setSelectbg(int selectbg) {
        if (PatchDispatcher.getPatch(2103, 4) != null) {
            PatchDispatcher.getPatch(2103, 4).dispatch(4, new Object[]{new Integer(selectbg)}, this);
            return;
        }
        this.selectbg = selectbg;
    }

    public String getItemTxt() {
        if (PatchDispatcher.getPatch(2103, 5) != null) {
            return (String) PatchDispatcher.getPatch(2103, 5).dispatch(5, new Object[0], this);
        }
        return this.itemTxt;
    }

    public void setItemTxt(String itemTxt) {
        if (PatchDispatcher.getPatch(2103, 6) != null) {
            PatchDispatcher.getPatch(2103, 6).dispatch(6, new Object[]{itemTxt}, this);
            return;
        }
        this.itemTxt = itemTxt;
    }

    /**
     * Only the number is stored; no unit is fixed here, and nothing in this class applies it.
     */
    public int getTextSize() {
        if (PatchDispatcher.getPatch(2103, 7) != null) {
            return ((Integer) PatchDispatcher.getPatch(2103, 7).dispatch(7, new Object[0], this)).intValue();
        }
        return this.textSize;
    }

    public void setTextSize(int textSize) {
        if (PatchDispatcher.getPatch(2103, 8) != null) {
            PatchDispatcher.getPatch(2103, 8).dispatch(8, new Object[]{new Integer(textSize)}, this);
            return;
        }
        this.textSize = textSize;
    }

    public int getDefaultTxtColor() {
        if (PatchDispatcher.getPatch(2103, 9) != null) {
            return ((Integer) PatchDispatcher.getPatch(2103, 9).dispatch(9, new Object[0], this)).intValue();
        }
        return this.defaultTxtColor;
    }

    public void setDefaultTxtColor(int defaultTxtColor) {
        if (PatchDispatcher.getPatch(2103, 10) != null) {
            PatchDispatcher.getPatch(2103, 10).dispatch(10, new Object[]{new Integer(defaultTxtColor)}, this);
            return;
        }
        this.defaultTxtColor = defaultTxtColor;
    }

    public int getSelectTxtColor() {
        if (PatchDispatcher.getPatch(2103, 11) != null) {
            return ((Integer) PatchDispatcher.getPatch(2103, 11).dispatch(11, new Object[0], this)).intValue();
        }
        return this.selectTxtColor;
    }

    public void setSelectTxtColor(int selectTxtColor) {
        if (PatchDispatcher.getPatch(2103, 12) != null) {
            PatchDispatcher.getPatch(2103, 12).dispatch(12, new Object[]{new Integer(selectTxtColor)}, this);
            return;
        }
        this.selectTxtColor = selectTxtColor;
    }
}

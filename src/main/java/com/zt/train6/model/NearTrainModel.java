/*
 * Holds six strings for serialization: a title, an icon, a description, and a dialog title,
 * content and button text. Every getter and setter first calls PatchDispatcher.getPatch with this
 * class's fixed first argument and the method's index, odd for getters and even for setters. A
 * non-null patch receives the call through dispatch, and the field is then bypassed. No method
 * checks or transforms a value, so null and empty strings pass through unchanged.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class NearTrainModel implements Serializable {

    /**
     * With the version fixed at 1L, Java does not derive a new stream identity from the class
     * structure, so compatibility depends on keeping the fields compatible.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String icon;
    private String desc;
    /**
     * The three dialog strings are independent fields, and nothing here requires them to be set
     * together or checks that one is present when another is.
     */
    private String dialogTitle;
    private String dialogContent;
    private String dialogBtnText;

    public String getTitle() {
        // getPatch is called once for the null test and again to get the object that runs
        // dispatch. The lookup must give a consistent answer between the two calls.
        return PatchDispatcher.getPatch(6825, 1) != null ? (String) PatchDispatcher.getPatch(6825, 1).dispatch(1, new Object[0], this) : title;
    }

    public void setTitle(String title) {
        // When a patch is present, the setter hands the value to dispatch and leaves this.title
        // unchanged. Whether the value is stored at all depends on the patch.
        if (PatchDispatcher.getPatch(6825, 2) != null) {
            PatchDispatcher.getPatch(6825, 2).dispatch(2, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }

    public String getIcon() {
        return PatchDispatcher.getPatch(6825, 3) != null ? (String) PatchDispatcher.getPatch(6825, 3).dispatch(3, new Object[0], this) : icon;
    }

    public void setIcon(String icon) {
        if (PatchDispatcher.getPatch(6825, 4) != null) {
            PatchDispatcher.getPatch(6825, 4).dispatch(4, new Object[]{icon}, this);
        } else {
            this.icon = icon;
        }
    }

    public String getDesc() {
        return PatchDispatcher.getPatch(6825, 5) != null ? (String) PatchDispatcher.getPatch(6825, 5).dispatch(5, new Object[0], this) : desc;
    }

    public void setDesc(String desc) {
        if (PatchDispatcher.getPatch(6825, 6) != null) {
            PatchDispatcher.getPatch(6825, 6).dispatch(6, new Object[]{desc}, this);
        } else {
            this.desc = desc;
        }
    }

    public String getDialogTitle() {
        return PatchDispatcher.getPatch(6825, 7) != null ? (String) PatchDispatcher.getPatch(6825, 7).dispatch(7, new Object[0], this) : dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        if (PatchDispatcher.getPatch(6825, 8) != null) {
            PatchDispatcher.getPatch(6825, 8).dispatch(8, new Object[]{dialogTitle}, this);
        } else {
            this.dialogTitle = dialogTitle;
        }
    }

    public String getDialogContent() {
        return PatchDispatcher.getPatch(6825, 9) != null ? (String) PatchDispatcher.getPatch(6825, 9).dispatch(9, new Object[0], this) : dialogContent;
    }

    public void setDialogContent(String dialogContent) {
        if (PatchDispatcher.getPatch(6825, 10) != null) {
            PatchDispatcher.getPatch(6825, 10).dispatch(10, new Object[]{dialogContent}, this);
        } else {
            this.dialogContent = dialogContent;
        }
    }

    public String getDialogBtnText() {
        return PatchDispatcher.getPatch(6825, 11) != null ? (String) PatchDispatcher.getPatch(6825, 11).dispatch(11, new Object[0], this) : dialogBtnText;
    }

    public void setDialogBtnText(String dialogBtnText) {
        // Same routing as the other setters, with index 12, the last one this class uses.
        if (PatchDispatcher.getPatch(6825, 12) != null) {
            PatchDispatcher.getPatch(6825, 12).dispatch(12, new Object[]{dialogBtnText}, this);
        } else {
            this.dialogBtnText = dialogBtnText;
        }
    }
}

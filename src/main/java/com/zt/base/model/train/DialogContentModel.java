/*
 * Holds the text of a prompt dialog: a title, a list of description lines and a button label. Each
 * getter and setter defers to a PatchDispatcher patch under 2249 when present and otherwise reads
 * or assigns its field. Nothing is initialised, so unset fields are null.
 */
package com.zt.base.model.train;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

public class DialogContentModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title; // 提示框标题
    private List<String> desc; // 详细说明
    private String buttonName; // 按键名称，如“重新下订单”

    public String getTitle() {
        if (PatchDispatcher.getPatch(2249, 1) != null) {
            return (String) PatchDispatcher.getPatch(2249, 1).dispatch(1, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2249, 2) != null) {
            PatchDispatcher.getPatch(2249, 2).dispatch(2, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }

    public List<String> getDesc() {
        if (PatchDispatcher.getPatch(2249, 3) != null) {
            return (List<String>) PatchDispatcher.getPatch(2249, 3).dispatch(3, new Object[0], this);
        }
        // Returns the stored list itself, so a caller that edits it changes this model.
        return desc;
    }

    public void setDesc(List<String> desc) {
        if (PatchDispatcher.getPatch(2249, 4) != null) {
            PatchDispatcher.getPatch(2249, 4).dispatch(4, new Object[]{desc}, this);
        } else {
            // The caller's list is kept by reference, not copied, so later edits to it show
            // through getDesc.
            this.desc = desc;
        }
    }

    public String getButtonName() {
        if (PatchDispatcher.getPatch(2249, 5) != null) {
            return (String) PatchDispatcher.getPatch(2249, 5).dispatch(5, new Object[0], this);
        }
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        if (PatchDispatcher.getPatch(2249, 6) != null) {
            PatchDispatcher.getPatch(2249, 6).dispatch(6, new Object[]{buttonName}, this);
        } else {
            this.buttonName = buttonName;
        }
    }
}

/*
 * Serializable text model for a reschedule ticket-grab tip made of an icon, a title, content text
 * and a DialogContentModel toast. Its eight accessors use class number 2257, with each property's
 * getter and setter on consecutive slots and the toast pair first at slots 1 and 2. When a slot
 * has a handler, the call goes there and the field is neither read nor written.
 */
package com.zt.base.model.train;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * Description 改签-抢票提示文案
 */
public class RescheduleGrabTip implements Serializable {

    /**
     * Kept constant so the serialized form is identified by this value rather than by one the
     * runtime computes from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private String icon;

    private String title;//抢票标题
    private String content;//抢票提示内容
    /**
     * The setter stores the reference it is given, so later changes to that DialogContentModel
     * show through this tip.
     */
    private DialogContentModel toast;

    public DialogContentModel getToast() {
        // Every accessor first asks PatchDispatcher for a replacement under this class's number
        // and its own slot. The slot passed to getPatch and dispatch must match and must
        // stay unique per method.
        if (PatchDispatcher.getPatch(2257, 1) != null) {
            return (DialogContentModel) PatchDispatcher.getPatch(2257, 1).dispatch(1, new Object[]{}, this);
        }

        return toast;
    }

    public void setToast(DialogContentModel toast) {
        if (PatchDispatcher.getPatch(2257, 2) != null) {
            // With a handler present, the toast is passed on and this.toast keeps its old value.
            PatchDispatcher.getPatch(2257, 2).dispatch(2, new Object[]{toast}, this);
            return;
        }

        this.toast = toast;
    }

    public String getIcon() {
        if (PatchDispatcher.getPatch(2257, 3) != null) {
            return (String) PatchDispatcher.getPatch(2257, 3).dispatch(3, new Object[]{}, this);
        }

        return icon;
    }

    public void setIcon(String icon) {
        if (PatchDispatcher.getPatch(2257, 4) != null) {
            PatchDispatcher.getPatch(2257, 4).dispatch(4, new Object[]{icon}, this);
            return;
        }

        this.icon = icon;
    }

    public String getTitle() {
        if (PatchDispatcher.getPatch(2257, 5) != null) {
            return (String) PatchDispatcher.getPatch(2257, 5).dispatch(5, new Object[]{}, this);
        }

        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2257, 6) != null) {
            PatchDispatcher.getPatch(2257, 6).dispatch(6, new Object[]{title}, this);
            return;
        }

        this.title = title;
    }

    public String getContent() {
        if (PatchDispatcher.getPatch(2257, 7) != null) {
            return (String) PatchDispatcher.getPatch(2257, 7).dispatch(7, new Object[]{}, this);
        }

        return content;
    }

    public void setContent(String content) {
        if (PatchDispatcher.getPatch(2257, 8) != null) {
            PatchDispatcher.getPatch(2257, 8).dispatch(8, new Object[]{content}, this);
            return;
        }

        this.content = content;
    }

}

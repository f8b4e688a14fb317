/*
 * Stores one note text for the order-detail view. Its getter and setter defer to a PatchDispatcher
 * handler under key 2157 when one is returned.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 机票订单详情了解信息选项类（配置项）
 */
public class FlightDetailNote implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Stays null until set.
     */
    private String noteContent;

    public String getNoteContent() {
        // A returned handler answers instead of the field, using index 1 for both lookup and
        // dispatch.
        if (PatchDispatcher.getPatch(2157, 1) != null) {
            return (String) PatchDispatcher.getPatch(2157, 1).dispatch(1, new Object[0], this);
        }
        return noteContent;
    }

    public void setNoteContent(String noteContent) {
        if (PatchDispatcher.getPatch(2157, 2) != null) {
            // With a handler present, the field is not written, so a later getter with no handler
            // still returns the previous text.
            PatchDispatcher.getPatch(2157, 2).dispatch(2, new Object[]{noteContent}, this);
        } else {
            this.noteContent = noteContent;
        }
    }

}

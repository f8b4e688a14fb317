/*
 * Carries one refund progress entry: its description, time and state, all kept as plain strings
 * with no parsing or checking. Each of the six accessors looks up PatchDispatcher under class id
 * 851, with indexes 1 to 6 in method order. It delegates to dispatch when a patch is registered
 * and touches the field directly otherwise. RefundDetailModel keeps a list of these as its refund
 * progress.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 退款状态
 */
public class RefundStatusModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 退款进度描述
     */
    private String process_desc;

    /**
     * 退款进度发生时间
     */
    private String process_time;

    /**
     * 退款进度的状态
     */
    private String process_state;

    public String getProcess_desc() {
        if (PatchDispatcher.getPatch(851, 1) != null) {
            return (String) PatchDispatcher.getPatch(851, 1).dispatch(1, new Object[0], this);
        }
        return process_desc;
    }

    /**
     * When a patch exists for index 2, the method returns right after dispatch, so this field
     * changes only if the patch's handler changes it.
     */
    public void setProcess_desc(String process_desc) {
        if (PatchDispatcher.getPatch(851, 2) != null) {
            PatchDispatcher.getPatch(851, 2).dispatch(2, new Object[]{process_desc}, this);
            return;
        }
        this.process_desc = process_desc;
    }

    public String getProcess_time() {
        if (PatchDispatcher.getPatch(851, 3) != null) {
            return (String) PatchDispatcher.getPatch(851, 3).dispatch(3, new Object[0], this);
        }
        return process_time;
    }

    /**
     * The time is stored as text in whatever format the caller supplies; nothing here orders
     * entries by it.
     */
    public void setProcess_time(String process_time) {
        if (PatchDispatcher.getPatch(851, 4) != null) {
            PatchDispatcher.getPatch(851, 4).dispatch(4, new Object[]{process_time}, this);
            return;
        }
        this.process_time = process_time;
    }

    public String getProcess_state() {
        if (PatchDispatcher.getPatch(851, 5) != null) {
            return (String) PatchDispatcher.getPatch(851, 5).dispatch(5, new Object[0], this);
        }
        return process_state;
    }

    public void setProcess_state(String process_state) {
        if (PatchDispatcher.getPatch(851, 6) != null) {
            PatchDispatcher.getPatch(851, 6).dispatch(6, new Object[]{process_state}, this);
            return;
        }
        this.process_state = process_state;
    }
}

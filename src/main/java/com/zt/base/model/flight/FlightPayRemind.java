/*
 * Carries payment-reminder data for a flight as a Serializable bean: a default message, a reminder
 * message and a minute count. Each accessor checks PatchDispatcher.getPatch(2179, n) first, with
 * getters using odd n and setters even n from 1 to 6. When a handler is present it forwards the
 * call to dispatch(n, ...) and skips the field.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class FlightPayRemind implements Serializable {
    private static final long serialVersionUID = 1L;
    private String defaultMessage;
    private String remindMessage;
    /**
     * A primitive int, so it reads as 0 until set, and the setter accepts negative values
     * unchanged.
     */
    private int remindMinute;

    public String getDefaultMessage() {
        if (PatchDispatcher.getPatch(2179, 1) != null) {
            return (String) PatchDispatcher.getPatch(2179, 1).dispatch(1, new Object[0], this);
        }
        return this.defaultMessage;
    }

    public void setDefaultMessage(String defaultMessage) {
        if (PatchDispatcher.getPatch(2179, 2) != null) {
            PatchDispatcher.getPatch(2179, 2).dispatch(2, new Object[]{defaultMessage}, this);
            return;
        }
        this.defaultMessage = defaultMessage;
    }

    public String getRemindMessage() {
        if (PatchDispatcher.getPatch(2179, 3) != null) {
            return (String) PatchDispatcher.getPatch(2179, 3).dispatch(3, new Object[0], this);
        }
        return this.remindMessage;
    }

    public void setRemindMessage(String remindMessage) {
        if (PatchDispatcher.getPatch(2179, 4) != null) {
            PatchDispatcher.getPatch(2179, 4).dispatch(4, new Object[]{remindMessage}, this);
            return;
        }
        this.remindMessage = remindMessage;
    }

    public int getRemindMinute() {
        if (PatchDispatcher.getPatch(2179, 5) != null) {
            // The dispatch result is unboxed to int, so a handler returning null throws
            // NullPointerException.
            return (int) PatchDispatcher.getPatch(2179, 5).dispatch(5, new Object[0], this);
        }
        return this.remindMinute;
    }

    public void setRemindMinute(int remindMinute) {
        if (PatchDispatcher.getPatch(2179, 6) != null) {
            // The int is autoboxed, so the handler for index 6 receives an Integer.
            PatchDispatcher.getPatch(2179, 6).dispatch(6, new Object[]{remindMinute}, this);
            return;
        }
        this.remindMinute = remindMinute;
    }
}

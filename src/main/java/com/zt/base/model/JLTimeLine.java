/*
 * Serializable bean holding three date-time values, a record time, a start and an end, all kept as
 * Strings. Each accessor hands the call to a PatchDispatcher patch for its method index when one
 * is registered and otherwise reads or writes the matching field.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class JLTimeLine implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Returns the text exactly as stored; nothing here parses it or checks its format.
     */
    public String getRecDateTime() {
        if (PatchDispatcher.getPatch(2065, 1)!=null) {
            return (String) PatchDispatcher.getPatch(2065, 1).dispatch(1, new Object[0], this);
        }

        return RecDateTime;
    }

    public void setRecDateTime(String RecDateTime) {
        if (PatchDispatcher.getPatch(2065, 2)!=null) {
            PatchDispatcher.getPatch(2065, 2).dispatch(2, new Object[]{RecDateTime}, this);
        } else {
            this.RecDateTime = RecDateTime;
        }
    }

    public String getBeginDateTime() {
        if (PatchDispatcher.getPatch(2065, 3)!=null) {
            return (String) PatchDispatcher.getPatch(2065, 3).dispatch(3, new Object[0], this);
        }

        return BeginDateTime;
    }

    public void setBeginDateTime(String BeginDateTime) {
        if (PatchDispatcher.getPatch(2065, 4)!=null) {
            PatchDispatcher.getPatch(2065, 4).dispatch(4, new Object[]{BeginDateTime}, this);
        } else {
            this.BeginDateTime = BeginDateTime;
        }
    }

    public String getEndDateTime() {
        if (PatchDispatcher.getPatch(2065, 5)!=null) {
            return (String) PatchDispatcher.getPatch(2065, 5).dispatch(5, new Object[0], this);
        }

        return EndDateTime;
    }

    /**
     * No check ties the end value to the begin value, so an end earlier than the start is stored
     * as given.
     */
    public void setEndDateTime(String EndDateTime) {
        if (PatchDispatcher.getPatch(2065, 6)!=null) {
            PatchDispatcher.getPatch(2065, 6).dispatch(6, new Object[]{EndDateTime}, this);
        } else {
            this.EndDateTime = EndDateTime;
        }
    }

    /**
     * FieldName :  RecDateTime //录入时间
     */
    private String RecDateTime;
    /**
     * FieldName :  BeginDateTime //开始时间
     */
    private String BeginDateTime;
    /**
     * FieldName :  EndDateTime //结束时间
     */
    private String EndDateTime;
}

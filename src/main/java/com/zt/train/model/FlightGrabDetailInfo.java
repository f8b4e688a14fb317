/*
 * Carries a single content string through a getter, a setter and a shallow clone, and each of
 * these hands off to a PatchDispatcher handler under key 6119 (indices 1 to 3) when one is
 * registered.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class FlightGrabDetailInfo implements Serializable, Cloneable
{

    /**
     * 提示内容
     */
    private String content;

    public String getContent() {
        if (PatchDispatcher.getPatch(6119, 1) != null) return (String)PatchDispatcher.getPatch(6119, 1).dispatch(1, new Object[0], this);
        return this.content;
    }

    public void setContent(String content) {
        if (PatchDispatcher.getPatch(6119, 2) != null) {
            PatchDispatcher.getPatch(6119, 2).dispatch(2, new Object[] { content }, this);
            return;
        }
        this.content = content;
    }

    @Override
    public FlightGrabDetailInfo clone() {
        if (PatchDispatcher.getPatch(6119, 3) != null) return (FlightGrabDetailInfo)PatchDispatcher.getPatch(6119, 3).dispatch(3, new Object[0], this);
        // super.clone copies the one String reference, and info would stay null only on the
        // exception path, which Cloneable rules out here.
        FlightGrabDetailInfo info = null;
        try {
            info = (FlightGrabDetailInfo)super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return info;
    }
}

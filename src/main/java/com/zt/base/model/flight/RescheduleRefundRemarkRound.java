/*
 * Pairs a trip-leg label with the remark item that applies to that leg, so each leg can carry its
 * own remark. Both the label and the item go through PatchDispatcher under key 2221 and the
 * accessor's own index when a patch exists. Both values are stored as given, with no null check.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class RescheduleRefundRemarkRound implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 往返标识
     */
    private String title;
    /**
     * 备注说明
     */
    private RescheduleRefundRemarkItem content;

    public String getTitle() {
        if (PatchDispatcher.getPatch(2221,1) != null){
            return (String) PatchDispatcher.getPatch(2221,1).dispatch(1,new Object[0],this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2221,2) != null){
            PatchDispatcher.getPatch(2221,2).dispatch(2, new Object[]{title},this);
            return;
        }
        this.title = title;
    }

    /**
     * Returns the stored item reference itself, which stays null until setContent is called.
     */
    public RescheduleRefundRemarkItem getContent() {
        if (PatchDispatcher.getPatch(2221,3) != null){
            return (RescheduleRefundRemarkItem) PatchDispatcher.getPatch(2221,3).dispatch(3,new Object[0],this);
        }
        return content;
    }

    public void setContent(RescheduleRefundRemarkItem content) {
        if (PatchDispatcher.getPatch(2221,4) != null){
            PatchDispatcher.getPatch(2221,4).dispatch(4, new Object[]{content},this);
            return;
        }
        this.content = content;
    }
}

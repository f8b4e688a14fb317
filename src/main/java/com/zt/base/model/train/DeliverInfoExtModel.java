/*
 * Serializable pair of a title and a delivery rule link. Each getter and setter is routed through
 * PatchDispatcher under class id 2245 when a replacement is registered for its slot, and otherwise
 * reads or writes its field.
 */
package com.zt.base.model.train;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class DeliverInfoExtModel implements Serializable {
    
    private static final long serialVersionUID = 1L;
    /**
     * 标题
     */
    private String title;
    /**
     * 派送规则链接
     */
    private String deliverUrl;
    /**
     * @return the title
     */
    public String getTitle() {
        if (PatchDispatcher.getPatch(2245, 1) != null) {
            return (String) PatchDispatcher.getPatch(2245, 1).dispatch(1, new Object[]{}, this);
        }
        return title;
    }
    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2245, 2) != null) {
            // Slots 1 to 4 run getter then setter for title, then for deliverUrl. dispatch gets
            // the same number as getPatch.
            PatchDispatcher.getPatch(2245, 2).dispatch(2, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }
    /**
     * @return the deliverUrl
     */
    public String getDeliverUrl() {
        if (PatchDispatcher.getPatch(2245, 3) != null) {
            return (String) PatchDispatcher.getPatch(2245, 3).dispatch(3, new Object[]{}, this);
        }
        return deliverUrl;
    }
    /**
     * @param deliverUrl the deliverUrl to set
     */
    public void setDeliverUrl(String deliverUrl) {
        if (PatchDispatcher.getPatch(2245, 4) != null) {
            PatchDispatcher.getPatch(2245, 4).dispatch(4, new Object[]{deliverUrl}, this);
        } else {
            this.deliverUrl = deliverUrl;
        }
    }
}

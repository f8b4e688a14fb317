/*
 * Serializable holder for a single string tag, with patch-checked accessors under class id 2210.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 券提示信息
 */

public class HintCouponInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String tag;


    /**
     * Returns null until setTag has been called.
     */
    public String getTag() {
        if (PatchDispatcher.getPatch(2210, 1) != null) {
            return (String) PatchDispatcher.getPatch(2210, 1).dispatch(1, new Object[0], this);
        }
        return tag;
    }

    public void setTag(String tag) {
        if (PatchDispatcher.getPatch(2210, 2) != null) {
            PatchDispatcher.getPatch(2210, 2).dispatch(2, new Object[]{tag}, this);
            return;
        }
        this.tag = tag;
    }

}

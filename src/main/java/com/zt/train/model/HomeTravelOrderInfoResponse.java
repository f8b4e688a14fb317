/*
 * Wraps a serializable list of GrabOrderInfoType orders behind one getter and one chainable
 * setter, both of which check PatchDispatcher.getPatch(6131, n) first.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

public class HomeTravelOrderInfoResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<GrabOrderInfoType> grabOrderInfos;

    public HomeTravelOrderInfoResponse() {
    }

    public List<GrabOrderInfoType> getGrabOrderInfos() {
        if (PatchDispatcher.getPatch(6131, 1) != null) {
            return (List<GrabOrderInfoType>) PatchDispatcher.getPatch(6131, 1).dispatch(1, new Object[0], this);
        } else {
            return this.grabOrderInfos;
        }
    }

    /**
     * Stores the given list reference as is, null included, and returns this so the call can
     * chain.
     */
    public HomeTravelOrderInfoResponse setGrabOrderInfos(List<GrabOrderInfoType> grabOrderInfos) {
        if (PatchDispatcher.getPatch(6131, 2) != null) {
            return (HomeTravelOrderInfoResponse) PatchDispatcher.getPatch(6131, 2).dispatch(2, new Object[]{grabOrderInfos}, this);
        } else {
            this.grabOrderInfos = grabOrderInfos;
            return this;
        }
    }
}

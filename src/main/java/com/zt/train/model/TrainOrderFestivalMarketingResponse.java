/*
 * Keeps one TrainOrderFestivalMarketingDialog in the field toast. Its getter and setter each ask
 * PatchDispatcher for a handler first and pass the call to it when one is returned; otherwise they
 * read or assign the field.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class TrainOrderFestivalMarketingResponse implements Serializable {

    private static final long serialVersionUID = 1L;
    private TrainOrderFestivalMarketingDialog toast;

    public TrainOrderFestivalMarketingDialog getToast() {
        if (PatchDispatcher.getPatch(6177, 1) != null) {
            return (TrainOrderFestivalMarketingDialog) PatchDispatcher.getPatch(6177, 1).dispatch(1, new Object[0], this);
        }
        return toast;
    }


    public void setToast(TrainOrderFestivalMarketingDialog toast) {
        if (PatchDispatcher.getPatch(6177, 2) != null) {
            PatchDispatcher.getPatch(6177, 2).dispatch(2, new Object[]{toast}, this);
        } else {
            this.toast = toast;
        }
    }
}

/*
 * Serializable holder for an order's progress as two lists of TitleDescModel entries, one for
 * ordinary steps and one for refund steps. Each accessor consults a patch under id 6837 with its
 * own index and delegates when one is present.
 */
package com.zt.train6.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * @功能描述: t6订单进度
 *
 */
public class T6OrderProgressModel implements Serializable {
    
    /**
     * Java serialization uses this explicit id of 1 instead of one derived from the shape of the
     * class.
     */
    private static final long serialVersionUID = 1L;
    private ArrayList<TitleDescModel> details;
    private ArrayList<TitleDescModel> refund_details;
    
    public ArrayList<TitleDescModel> getDetails() {
        if (PatchDispatcher.getPatch(6837, 1) != null) {
            return (ArrayList<TitleDescModel>) PatchDispatcher.getPatch(6837, 1).dispatch(1, new Object[0], this);
        }
        return details;
    }
    public void setDetails(ArrayList<TitleDescModel> details) {
        if (PatchDispatcher.getPatch(6837, 2) != null) {
            PatchDispatcher.getPatch(6837, 2).dispatch(2, new Object[]{details}, this);
        } else {
            this.details = details;
        }
    }
    public ArrayList<TitleDescModel> getRefund_details() {
        if (PatchDispatcher.getPatch(6837, 3) != null) {
            return (ArrayList<TitleDescModel>) PatchDispatcher.getPatch(6837, 3).dispatch(3, new Object[0], this);
        }
        return refund_details;
    }
    /**
     * Stores the list reference as given, so the caller and this object share one list.
     */
    public void setRefund_details(ArrayList<TitleDescModel> refund_details) {
        if (PatchDispatcher.getPatch(6837, 4) != null) {
            PatchDispatcher.getPatch(6837, 4).dispatch(4, new Object[]{refund_details}, this);
        } else {
            this.refund_details = refund_details;
        }
    }

}

/*
 * Collects per-leg remark entries in one list, which is created only when the first entry is
 * added. add and the accessors each defer to a PatchDispatcher patch under key 2222 when one
 * exists.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RescheduleRefundRemarkRoundList implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 退改签备注说明List 往返模型  列表
     */
    private List<RescheduleRefundRemarkRound> refundList;

    /**
     * Creates the list lazily, so refundList stays null until add or setRefundList runs. After
     * setRefundList, later adds append to the caller's list. Null models and duplicates are
     * appended as given.
     */
    public void add(RescheduleRefundRemarkRound model) {
        if (PatchDispatcher.getPatch(2222,1) != null){
            PatchDispatcher.getPatch(2222,1).dispatch(1, new Object[]{model},this);
            return;
        }
        if (refundList == null) {
            refundList = new ArrayList<RescheduleRefundRemarkRound>();
        }
        refundList.add(model);
    }

    /**
     * May return null if nothing was added or set; callers must check before iterating.
     */
    public List<RescheduleRefundRemarkRound> getRefundList() {
        if (PatchDispatcher.getPatch(2222,2) != null){
            return (List) PatchDispatcher.getPatch(2222,2).dispatch(2,new Object[0],this);
        }
        return refundList;
    }

    public void setRefundList(List<RescheduleRefundRemarkRound> refundList) {
        if (PatchDispatcher.getPatch(2222,3) != null){
            PatchDispatcher.getPatch(2222,3).dispatch(3, new Object[]{refundList},this);
            return;
        }
        this.refundList = refundList;
    }
}

/*
 * Holds a refund's fee and its list of progress steps as a serializable bean. Each of its four
 * accessors first asks PatchDispatcher for a patch under class id 850 and its own index from 1 to
 * 4. When a patch exists, the accessor passes its arguments and this to dispatch and skips its own
 * body. Otherwise it reads or writes the field directly.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 退款详情实体类
 */
public class RefundDetailModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 退款费用
     */
    private String refund_fee;

    /**
     * 退款进度
     */
    private ArrayList<RefundStatusModel> refund_status;

    public String getRefund_fee() {
        if (PatchDispatcher.getPatch(850, 1) != null) {
            return (String) PatchDispatcher.getPatch(850, 1).dispatch(1, new Object[0], this);
        }
        return refund_fee;
    }

    public void setRefund_fee(String refund_fee) {
        if (PatchDispatcher.getPatch(850, 2) != null) {
            PatchDispatcher.getPatch(850, 2).dispatch(2, new Object[]{refund_fee}, this);
            return;
        }
        this.refund_fee = refund_fee;
    }

    /**
     * The list comes back by reference, not as a copy, so edits a caller makes to it change this
     * model's refund progress.
     */
    public ArrayList<RefundStatusModel> getRefund_status() {
        if (PatchDispatcher.getPatch(850, 3) != null) {
            return (ArrayList<RefundStatusModel>) PatchDispatcher.getPatch(850, 3).dispatch(3, new Object[0], this);
        }
        return refund_status;
    }

    public void setRefund_status(ArrayList<RefundStatusModel> refund_status) {
        if (PatchDispatcher.getPatch(850, 4) != null) {
            PatchDispatcher.getPatch(850, 4).dispatch(4, new Object[]{refund_status}, this);
            return;
        }
        this.refund_status = refund_status;
    }
}

/*
 * Pairs a total price, held as a double, with a list of KeyValueModel detail entries. Each getter
 * and setter hands off to a PatchDispatcher patch under 2248 when one exists and otherwise reads
 * or assigns its field.
 */
package com.zt.base.model.train;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.KeyValueModel;

import java.io.Serializable;
import java.util.List;

/**
 * 底部全计详细金额模型
 */
public class DgPriceDetailModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private double totalPrice;

    private List<KeyValueModel> detail;

    public double getTotalPrice() {
        if (PatchDispatcher.getPatch(2248, 1) != null) {
            return (double) PatchDispatcher.getPatch(2248, 1).dispatch(1, new Object[0], this);
        }
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        if (PatchDispatcher.getPatch(2248, 2) != null) {
            // The primitive is boxed into a Double because dispatch takes an Object array.
            PatchDispatcher.getPatch(2248, 2).dispatch(2, new Object[]{new Double(totalPrice)}, this);
        } else {
            this.totalPrice = totalPrice;
        }
    }

    public List<KeyValueModel> getDetail() {
        if (PatchDispatcher.getPatch(2248, 3) != null) {
            // The cast checks only that a List came back. Element types are erased, so a wrong
            // element fails later, where it is read.
            return (List<KeyValueModel>) PatchDispatcher.getPatch(2248, 3).dispatch(3, new Object[0], this);
        }
        return detail;
    }

    public void setDetail(List<KeyValueModel> detail) {
        if (PatchDispatcher.getPatch(2248, 4) != null) {
            PatchDispatcher.getPatch(2248, 4).dispatch(4, new Object[]{detail}, this);
        } else {
            this.detail = detail;
        }
    }
}

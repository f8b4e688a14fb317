/*
 * Carries an order number and an order id as a small serializable pair. Each sits behind a getter
 * and setter that first offer the call to a patch registered in PatchDispatcher group 809, on
 * slots 1–4, and otherwise fall back to the field.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class BusOrderModel implements Serializable {
    /**
     * Stored in serialized streams; a different value on the reading side makes deserialization
     * fail.
     */
    private static final long serialVersionUID = 1L;

    private String orderNumber;
    private String orderId;

    public String getOrderNumber() {
        if(PatchDispatcher.getPatch(809, 1) != null){
            return (String) PatchDispatcher.getPatch(809, 1).dispatch(1, new Object[0], this);
        }
        return orderNumber;
    }

    /**
     * If slot 2 has a patch, the value goes to it, and orderNumber stays unchanged unless the
     * patch writes it.
     */
    public void setOrderNumber(String orderNumber) {
        if(PatchDispatcher.getPatch(809, 2) != null){
            PatchDispatcher.getPatch(809, 2).dispatch(2, new Object[]{orderNumber}, this);
            return;
        }
        this.orderNumber = orderNumber;
    }

    public String getOrderId() {
        if(PatchDispatcher.getPatch(809, 3) != null){
            return (String) PatchDispatcher.getPatch(809, 3).dispatch(3, new Object[0], this);
        }
        return orderId;
    }

    public void setOrderId(String orderId) {
        if(PatchDispatcher.getPatch(809, 4) != null){
            PatchDispatcher.getPatch(809, 4).dispatch(4, new Object[]{orderId}, this);
            return;
        }
        this.orderId = orderId;
    }
}

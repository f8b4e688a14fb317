package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 用于记录"返现转化流程"中涉及的返现信息
 */
public class FlightCashBackPriceInfo implements Serializable{

    private static final long serialVersionUID = 1L;

    //返现价格
    private double price;

    //返现凭证
    private String token;



    public double getPrice() {
        // When the patch dispatcher returns a handler, the handler's result replaces the field
        // read. The index passed to dispatch always equals the second getPatch argument, here 1.
        if (PatchDispatcher.getPatch(2153, 1) != null) {
            return ((Double) PatchDispatcher.getPatch(2153, 1).dispatch(1, new Object[0], this)).doubleValue();
        }
        return this.price;
    }

    public void setPrice(double price) {
        if (PatchDispatcher.getPatch(2153, 2) != null) {
            // The primitive is boxed so it can travel in the Object array. The field is left
            // unchanged whenever a handler takes the call.
            PatchDispatcher.getPatch(2153, 2).dispatch(2, new Object[]{new Double(price)}, this);
        } else {
            this.price = price;
        }
    }

    public String getToken() {
        if (PatchDispatcher.getPatch(2153, 3) != null) {
            return (String) PatchDispatcher.getPatch(2153, 3).dispatch(3, new Object[0], this);
        }
        return this.token;
    }

    public void setToken(String token) {
        if (PatchDispatcher.getPatch(2153, 4) != null) {
            PatchDispatcher.getPatch(2153, 4).dispatch(4, new Object[]{token}, this);
        } else {
            this.token = token;
        }
    }
}

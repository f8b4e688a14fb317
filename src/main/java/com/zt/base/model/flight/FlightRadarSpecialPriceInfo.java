/*
 * Holds the special-channel entry of a radar result: a type code, an amount and a token string.
 * FlightRadarResult reads the type to choose between discount (1) and cash-back (2), and subtracts
 * the amount from the price of vendor Z. When a patch exists, accessors dispatch through
 * PatchDispatcher class id 2191, indices 1 to 6.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 价格雷达特殊渠道信息
 *
 */
public class FlightRadarSpecialPriceInfo implements Serializable{


    private static final long serialVersionUID = 1L;
    /**
     * 特殊渠道类型，1; 折扣；2: 返现;
     */
    private int type;
    /**
     * 特殊渠道金额
     */
    private double price;
    /**
     * 特殊渠道标识
     */
    private String token;

    public int getType() {
        if (PatchDispatcher.getPatch(2191, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(2191, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return type;
    }

    /**
     * Values other than 1 and 2 are also stored; FlightRadarResult then reports neither discount
     * nor cash-back.
     */
    public void setType(int type) {
        if (PatchDispatcher.getPatch(2191, 2) != null) {
            PatchDispatcher.getPatch(2191, 2).dispatch(2, new Object[]{new Integer(type)}, this);
        } else {
            this.type = type;
        }
    }

    public double getPrice() {
        if (PatchDispatcher.getPatch(2191, 3) != null) {
            return ((Double) PatchDispatcher.getPatch(2191, 3).dispatch(3, new Object[0], this)).doubleValue();
        }
        return price;
    }

    /**
     * Because FlightRadarResult subtracts this value, zero leaves vendor Z's price unchanged and a
     * negative amount raises it.
     */
    public void setPrice(double price) {
        if (PatchDispatcher.getPatch(2191, 4) != null) {
            PatchDispatcher.getPatch(2191, 4).dispatch(4, new Object[]{new Double(price)}, this);
        } else {
            this.price = price;
        }
    }

    public String getToken() {
        if (PatchDispatcher.getPatch(2191, 5) != null) {
            return (String) PatchDispatcher.getPatch(2191, 5).dispatch(5, new Object[0], this);
        }
        return token;
    }

    /**
     * The token is stored as given, null included.
     */
    public void setToken(String token) {
        if (PatchDispatcher.getPatch(2191, 6) != null) {
            PatchDispatcher.getPatch(2191, 6).dispatch(6, new Object[]{token}, this);
        } else {
            this.token = token;
        }
    }


}

/*
 * Serializable response carrying a maximum amount, a list of bullet strings and a share key, plus
 * a fixed default rule text.
 */
package com.zt.flight.model;

import java.io.Serializable;
import java.util.List;

public class FlightBargainShareResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A double, so it reads 0.0 when the field is never set.
     */
    private double maxMoney;
    private List<String> bulletList;
    private String shareKey;

    public double getMaxMoney() {
        return maxMoney;
    }

    public void setMaxMoney(double maxMoney) {
        this.maxMoney = maxMoney;
    }

    public List<String> getBulletList() {
        return bulletList;
    }

    public void setBulletList(List<String> bulletList) {
        this.bulletList = bulletList;
    }

    public String getShareKey() {
        return shareKey;
    }

    public void setShareKey(String shareKey) {
        this.shareKey = shareKey;
    }

    /**
     * Being static, this shared constant is not part of any instance's serialized state.
     */
    public static final String BARGAIN_DEFAULT_RULE = "好友帮砍后，砍下的金额将在支付时直接抵扣";
}

/*
 * Holds the seven values of a WeChat payment request as a Serializable object: partner id, nonce,
 * timestamp, sign, package value, app id and prepay id. Its fourteen accessors check
 * PatchDispatcher.getPatch under key 2117 and their own index before touching a field, and they
 * dispatch to the patch when one exists. The index layout matches WXPayReq, from appId at 1 and 2
 * through sign at 13 and 14. The two classes also share getter and setter names.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class WeiXinPayMode implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * Fields are declared in a different order from the accessors. The patch indexes follow the
     * accessor order, so appId, declared sixth, uses 1 and 2.
     */
    private String partnerId;
    private String nonceStr;
    private String timeStamp;
    private String sign;
    private String packageValue;
    private String appId;
    private String prepayId;
    /**
     * Returns null until setAppId has run, because nothing is set at construction.
     */
    public String getAppId() {
        if (PatchDispatcher.getPatch(2117, 1) != null) {
            return (String) PatchDispatcher.getPatch(2117, 1).dispatch(1, new Object[]{}, this);
        }
        return appId;
    }
    public void setAppId(String appId) {
        if (PatchDispatcher.getPatch(2117, 2) != null) {
            PatchDispatcher.getPatch(2117, 2).dispatch(2, new Object[]{appId}, this);
            return;
        }
        // Stored without trimming or validation; an empty or null app id is kept as given.
        this.appId = appId;
    }
    public String getPartnerId() {
        if (PatchDispatcher.getPatch(2117, 3) != null) {
            return (String) PatchDispatcher.getPatch(2117, 3).dispatch(3, new Object[]{}, this);
        }
        return partnerId;
    }
    public void setPartnerId(String partnerId) {
        if (PatchDispatcher.getPatch(2117, 4) != null) {
            PatchDispatcher.getPatch(2117, 4).dispatch(4, new Object[]{partnerId}, this);
            return;
        }
        this.partnerId = partnerId;
    }
    public String getPrepayId() {
        if (PatchDispatcher.getPatch(2117, 5) != null) {
            return (String) PatchDispatcher.getPatch(2117, 5).dispatch(5, new Object[]{}, this);
        }
        return prepayId;
    }
    /**
     * prepayId is declared last, yet its accessors take indexes 5 and 6.
     */
    public void setPrepayId(String prepayId) {
        if (PatchDispatcher.getPatch(2117, 6) != null) {
            PatchDispatcher.getPatch(2117, 6).dispatch(6, new Object[]{prepayId}, this);
            return;
        }
        this.prepayId = prepayId;
    }
    public String getNonceStr() {
        if (PatchDispatcher.getPatch(2117, 7) != null) {
            return (String) PatchDispatcher.getPatch(2117, 7).dispatch(7, new Object[]{}, this);
        }
        return nonceStr;
    }
    public void setNonceStr(String nonceStr) {
        if (PatchDispatcher.getPatch(2117, 8) != null) {
            PatchDispatcher.getPatch(2117, 8).dispatch(8, new Object[]{nonceStr}, this);
            return;
        }
        this.nonceStr = nonceStr;
    }
    public String getTimeStamp() {
        if (PatchDispatcher.getPatch(2117, 9) != null) {
            return (String) PatchDispatcher.getPatch(2117, 9).dispatch(9, new Object[]{}, this);
        }
        return timeStamp;
    }
    public void setTimeStamp(String timeStamp) {
        if (PatchDispatcher.getPatch(2117, 10) != null) {
            PatchDispatcher.getPatch(2117, 10).dispatch(10, new Object[]{timeStamp}, this);
            return;
        }
        // timeStamp stays a String, so no numeric parsing or range check happens here.
        this.timeStamp = timeStamp;
    }
    public String getPackageValue() {
        if (PatchDispatcher.getPatch(2117, 11) != null) {
            return (String) PatchDispatcher.getPatch(2117, 11).dispatch(11, new Object[]{}, this);
        }
        return packageValue;
    }
    public void setPackageValue(String packageValue) {
        if (PatchDispatcher.getPatch(2117, 12) != null) {
            PatchDispatcher.getPatch(2117, 12).dispatch(12, new Object[]{packageValue}, this);
            return;
        }
        this.packageValue = packageValue;
    }
    public String getSign() {
        if (PatchDispatcher.getPatch(2117, 13) != null) {
            return (String) PatchDispatcher.getPatch(2117, 13).dispatch(13, new Object[]{}, this);
        }
        return sign;
    }
    public void setSign(String sign) {
        if (PatchDispatcher.getPatch(2117, 14) != null) {
            PatchDispatcher.getPatch(2117, 14).dispatch(14, new Object[]{sign}, this);
            return;
        }
        // sign is stored as supplied; nothing here computes it or checks it against the other
        // fields.
        this.sign = sign;
    }



}

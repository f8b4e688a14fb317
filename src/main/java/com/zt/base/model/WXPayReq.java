/*
 * Extends the WeChat open SDK's PayReq and adds accessors for seven of its inherited payment
 * fields: app id, partner id, prepay id, nonce, timestamp, package value and sign. No fields are
 * declared here, so each getter and setter works on the superclass's field. The exception is when
 * PatchDispatcher.getPatch under key 2115 and the accessor's index returns an object; the call
 * then goes to that object's dispatch. Indexes run from 1 to 14 as a getter then a setter per
 * field, in the same order that WeiXinPayMode uses under its own key.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Keeps no state of its own, so when no patch is active these getters see any value written
 * directly to the inherited PayReq fields.
 */
public class WXPayReq extends PayReq {

    public String getAppId() {
        if (PatchDispatcher.getPatch(2115, 1) != null) {
            return (String) PatchDispatcher.getPatch(2115, 1).dispatch(1, new Object[]{}, this);
        }
        return appId;
    }

    public void setAppId(String appId) {
        if (PatchDispatcher.getPatch(2115, 2) != null) {
            PatchDispatcher.getPatch(2115, 2).dispatch(2, new Object[]{appId}, this);
            return;
        }
        // Writes the inherited field, and PayReq code sees the change because only one copy of the
        // field exists.
        this.appId = appId;
    }

    public String getPartnerId() {
        if (PatchDispatcher.getPatch(2115, 3) != null) {
            return (String) PatchDispatcher.getPatch(2115, 3).dispatch(3, new Object[]{}, this);
        }
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        if (PatchDispatcher.getPatch(2115, 4) != null) {
            PatchDispatcher.getPatch(2115, 4).dispatch(4, new Object[]{partnerId}, this);
            return;
        }
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        if (PatchDispatcher.getPatch(2115, 5) != null) {
            return (String) PatchDispatcher.getPatch(2115, 5).dispatch(5, new Object[]{}, this);
        }
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        if (PatchDispatcher.getPatch(2115, 6) != null) {
            PatchDispatcher.getPatch(2115, 6).dispatch(6, new Object[]{prepayId}, this);
            return;
        }
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        if (PatchDispatcher.getPatch(2115, 7) != null) {
            return (String) PatchDispatcher.getPatch(2115, 7).dispatch(7, new Object[]{}, this);
        }
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        if (PatchDispatcher.getPatch(2115, 8) != null) {
            PatchDispatcher.getPatch(2115, 8).dispatch(8, new Object[]{nonceStr}, this);
            return;
        }
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        if (PatchDispatcher.getPatch(2115, 9) != null) {
            return (String) PatchDispatcher.getPatch(2115, 9).dispatch(9, new Object[]{}, this);
        }
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        if (PatchDispatcher.getPatch(2115, 10) != null) {
            PatchDispatcher.getPatch(2115, 10).dispatch(10, new Object[]{timeStamp}, this);
            return;
        }
        this.timeStamp = timeStamp;
    }

    public String getPackageValue() {
        if (PatchDispatcher.getPatch(2115, 11) != null) {
            return (String) PatchDispatcher.getPatch(2115, 11).dispatch(11, new Object[]{}, this);
        }
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        if (PatchDispatcher.getPatch(2115, 12) != null) {
            PatchDispatcher.getPatch(2115, 12).dispatch(12, new Object[]{packageValue}, this);
            return;
        }
        this.packageValue = packageValue;
    }

    public String getSign() {
        if (PatchDispatcher.getPatch(2115, 13) != null) {
            return (String) PatchDispatcher.getPatch(2115, 13).dispatch(13, new Object[]{}, this);
        }
        return sign;
    }

    public void setSign(String sign) {
        if (PatchDispatcher.getPatch(2115, 14) != null) {
            // This setter does not compute the signature; the caller must supply the finished
            // value.
            PatchDispatcher.getPatch(2115, 14).dispatch(14, new Object[]{sign}, this);
            return;
        }
        this.sign = sign;
    }
}

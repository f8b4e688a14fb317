/*
 * Describes a delivery: a tracking URL, the logistics company, the courier number, and the
 * receiver's name, mobile and address, all strings mapped from JSON by fastjson's @JSONField under
 * keys equal to the field names. The accessors check PatchDispatcher.getPatch(2273, n) with
 * indices 1 to 12 in pairs per field, getter odd and setter even. A found patch is given the call
 * through dispatch with n, the boxed arguments and this; otherwise the field is read or assigned
 * directly. No accessor validates or formats its value, so empty or null strings pass through
 * unchanged.
 */
package com.zt.base.model.train.order;

import com.alibaba.fastjson.annotation.JSONField;
import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class DeliverInfo implements Serializable {
    /**
     * The explicit JSON key matches the field name, so renaming this field does not change which
     * JSON key it binds to.
     */
    @JSONField(
            name = "deliverUrl"
    )
    private String deliverUrl;
    @JSONField(
            name = "logisticsCompany"
    )
    private String logisticsCompany;
    /**
     * Held as a string, so leading zeros or letters in the number are kept as sent.
     */
    @JSONField(
            name = "courierNumber"
    )
    private String courierNumber;
    @JSONField(
            name = "receiver"
    )
    private String receiver;
    /**
     * A plain string with no format check; it is returned exactly as received.
     */
    @JSONField(
            name = "mobile"
    )
    private String mobile;
    /**
     * One free-text string; the address is not split into parts here.
     */
    @JSONField(
            name = "address"
    )
    private String address;

    public DeliverInfo() {
    }

    public String getDeliverUrl() {
        if (PatchDispatcher.getPatch(2273, 1) != null) {
            return (String) PatchDispatcher.getPatch(2273, 1).dispatch(1, new Object[0], this);
        } else {
            return this.deliverUrl;
        }
    }

    public void setDeliverUrl(String deliverUrl) {
        if (PatchDispatcher.getPatch(2273, 2) != null) {
            PatchDispatcher.getPatch(2273, 2).dispatch(2, new Object[]{deliverUrl}, this);
        } else {
            this.deliverUrl = deliverUrl;
        }
    }

    public String getLogisticsCompany() {
        if (PatchDispatcher.getPatch(2273, 3) != null) {
            return (String) PatchDispatcher.getPatch(2273, 3).dispatch(3, new Object[0], this);
        } else {
            return this.logisticsCompany;
        }
    }

    public void setLogisticsCompany(String logisticsCompany) {
        if (PatchDispatcher.getPatch(2273, 4) != null) {
            PatchDispatcher.getPatch(2273, 4).dispatch(4, new Object[]{logisticsCompany}, this);
        } else {
            this.logisticsCompany = logisticsCompany;
        }
    }

    public String getCourierNumber() {
        if (PatchDispatcher.getPatch(2273, 5) != null) {
            return (String) PatchDispatcher.getPatch(2273, 5).dispatch(5, new Object[0], this);
        } else {
            return this.courierNumber;
        }
    }

    public void setCourierNumber(String courierNumber) {
        if (PatchDispatcher.getPatch(2273, 6) != null) {
            PatchDispatcher.getPatch(2273, 6).dispatch(6, new Object[]{courierNumber}, this);
        } else {
            this.courierNumber = courierNumber;
        }
    }

    public String getReceiver() {
        if (PatchDispatcher.getPatch(2273, 7) != null) {
            return (String) PatchDispatcher.getPatch(2273, 7).dispatch(7, new Object[0], this);
        } else {
            return this.receiver;
        }
    }

    public void setReceiver(String receiver) {
        if (PatchDispatcher.getPatch(2273, 8) != null) {
            PatchDispatcher.getPatch(2273, 8).dispatch(8, new Object[]{receiver}, this);
        } else {
            this.receiver = receiver;
        }
    }

    public String getMobile() {
        // Returns the patch result cast to String, so a patch for index 9 must return a String or
        // null.
        if (PatchDispatcher.getPatch(2273, 9) != null) {
            return (String) PatchDispatcher.getPatch(2273, 9).dispatch(9, new Object[0], this);
        } else {
            return this.mobile;
        }
    }

    public void setMobile(String mobile) {
        if (PatchDispatcher.getPatch(2273, 10) != null) {
            PatchDispatcher.getPatch(2273, 10).dispatch(10, new Object[]{mobile}, this);
        } else {
            this.mobile = mobile;
        }
    }

    public String getAddress() {
        if (PatchDispatcher.getPatch(2273, 11) != null) {
            return (String) PatchDispatcher.getPatch(2273, 11).dispatch(11, new Object[0], this);
        } else {
            return this.address;
        }
    }

    public void setAddress(String address) {
        if (PatchDispatcher.getPatch(2273, 12) != null) {
            PatchDispatcher.getPatch(2273, 12).dispatch(12, new Object[]{address}, this);
        } else {
            this.address = address;
        }
    }
}

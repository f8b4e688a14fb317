/*
 * Serializable record of a delivery recipient's name, mobile, address, area code and remark. Each
 * getter and setter first defers to a patch under class id 6116 when one is registered. Every
 * field is a plain string kept exactly as set, with no validation, trimming or default, so unset
 * fields read as null.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class DeliveryTicketModel implements Serializable {

    /**
     * A fixed version id keeps serialized instances readable after edits that leave the fields
     * compatible, instead of relying on a computed id that changes with the class.
     */
    private static final long serialVersionUID = 1L;

    private String receiverName;// 用户姓名

    private String receiveMobile;// 用户手机

    private String address;// 详细地址

    private String areaId;// 地区码

    private String remark;// 备注


    public String getReceiverName() {
        if (PatchDispatcher.getPatch(6116, 1) != null) {
            return (String) PatchDispatcher.getPatch(6116, 1).dispatch(1, new Object[0], this);
        }

        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        if (PatchDispatcher.getPatch(6116, 2) != null) {
            PatchDispatcher.getPatch(6116, 2).dispatch(2, new Object[]{receiverName}, this);
        } else {
            // Stored as given, empty or null included.
            this.receiverName = receiverName;
        }

    }

    public String getReceiveMobile() {
        if (PatchDispatcher.getPatch(6116, 3) != null) {
            return (String) PatchDispatcher.getPatch(6116, 3).dispatch(3, new Object[0], this);
        }

        return receiveMobile;
    }

    public void setReceiveMobile(String receiveMobile) {
        if (PatchDispatcher.getPatch(6116, 4) != null) {
            PatchDispatcher.getPatch(6116, 4).dispatch(4, new Object[]{receiveMobile}, this);
        } else {
            // No check on the mobile number's length or characters happens here.
            this.receiveMobile = receiveMobile;
        }

    }

    public String getAddress() {
        if (PatchDispatcher.getPatch(6116, 5) != null) {
            return (String) PatchDispatcher.getPatch(6116, 5).dispatch(5, new Object[0], this);
        }

        return address;
    }

    public void setAddress(String address) {
        if (PatchDispatcher.getPatch(6116, 6) != null) {
            // The patched setter passes the address in a one-element array and does not write the
            // field here.
            PatchDispatcher.getPatch(6116, 6).dispatch(6, new Object[]{address}, this);
        } else {
            this.address = address;
        }

    }

    public String getAreaId() {
        if (PatchDispatcher.getPatch(6116, 7) != null) {
            return (String) PatchDispatcher.getPatch(6116, 7).dispatch(7, new Object[0], this);
        }

        return areaId;
    }

    public void setAreaId(String areaId) {
        if (PatchDispatcher.getPatch(6116, 8) != null) {
            PatchDispatcher.getPatch(6116, 8).dispatch(8, new Object[]{areaId}, this);
        } else {
            // Held as a string, so any leading zeros are kept as typed.
            this.areaId = areaId;
        }

    }

    public String getRemark() {
        if (PatchDispatcher.getPatch(6116, 9) != null) {
            return (String) PatchDispatcher.getPatch(6116, 9).dispatch(9, new Object[0], this);
        }

        // Returns null when no remark was set.
        return remark;
    }

    public void setRemark(String remark) {
        if (PatchDispatcher.getPatch(6116, 10) != null) {
            PatchDispatcher.getPatch(6116, 10).dispatch(10, new Object[]{remark}, this);
        } else {
            this.remark = remark;
        }

    }

}

/*
 * Carries a contact's name, phone, identity card number and email as plain strings. Every accessor
 * first checks PatchDispatcher under key 2227 and its own index. When a patch is returned, its
 * result is returned or it handles the set, and the field is left untouched. No value is
 * validated, so empty or null strings pass through unchanged.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 联系人
 */
public class SubContactModel implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 联系人姓名
     */
    private String contactName;
    /**
     * 联系人电话
     */
    private String contactPhone;
    /**
     * 联系人身份证号
     */
    private String contactIdentity;
    /**
     * 联系人邮箱
     */
    private String contactEmail;

    public String getContactName() {
        if (PatchDispatcher.getPatch(2227,1) != null){
            return (String) PatchDispatcher.getPatch(2227,1).dispatch(1,new Object[0],this);
        }
        return contactName;
    }

    /**
     * A patched setter gets the name as its only argument and the field keeps its previous value.
     */
    public void setContactName(String contactName) {
        if (PatchDispatcher.getPatch(2227,2) != null){
            PatchDispatcher.getPatch(2227,2).dispatch(2, new Object[]{contactName},this);
            return;
        }
        this.contactName = contactName;
    }

    public String getContactPhone() {
        if (PatchDispatcher.getPatch(2227,3) != null){
            return (String) PatchDispatcher.getPatch(2227,3).dispatch(3,new Object[0],this);
        }
        return contactPhone;
    }

    /**
     * The phone number is stored as text exactly as given; no format or length check is done.
     */
    public void setContactPhone(String contactPhone) {
        if (PatchDispatcher.getPatch(2227,4) != null){
            PatchDispatcher.getPatch(2227,4).dispatch(4, new Object[]{contactPhone},this);
            return;
        }
        this.contactPhone = contactPhone;
    }

    public String getContactIdentity() {
        if (PatchDispatcher.getPatch(2227,5) != null){
            return (String) PatchDispatcher.getPatch(2227,5).dispatch(5,new Object[0],this);
        }
        return contactIdentity;
    }

    /**
     * The identity number is stored as given and is not checked against any card format here.
     */
    public void setContactIdentity(String contactIdentity) {
        if (PatchDispatcher.getPatch(2227,6) != null){
            PatchDispatcher.getPatch(2227,6).dispatch(6, new Object[]{contactIdentity},this);
            return;
        }
        this.contactIdentity = contactIdentity;
    }

    public String getContactEmail() {
        if (PatchDispatcher.getPatch(2227,7) != null){
            return (String) PatchDispatcher.getPatch(2227,7).dispatch(7,new Object[0],this);
        }
        return contactEmail;
    }

    /**
     * The email is not checked for form; any string, including null, is kept.
     */
    public void setContactEmail(String contactEmail) {
        if (PatchDispatcher.getPatch(2227,8) != null){
            PatchDispatcher.getPatch(2227,8).dispatch(8, new Object[]{contactEmail},this);
            return;
        }
        this.contactEmail = contactEmail;
    }
}

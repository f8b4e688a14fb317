/*
 * Holds one credit payment option as a serializable record. Its five @Override getters (open
 * status, title, subtitle, pay type and icon) let MergeRobCreditPayAdapter read it through the
 * CreditPayModelConvert view, and isDefault, availableStatus, desc and bookType ride along as
 * extra fields. Every getter and setter first asks PatchDispatcher.getPatch(6135, n), each with
 * its own n from 1 to 18. When a replacement is found, the call goes to its dispatch with the same
 * n, the arguments boxed in an Object array, and this, and the field is neither read nor written.
 * Only when nothing is found does the accessor touch its field.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.MergeRobCreditPayAdapter;

import java.io.Serializable;

public class MergeRobCreditPay implements MergeRobCreditPayAdapter.CreditPayModelConvert, Serializable {

    /**
     * Java serialization compares this value when it reads a stored instance. Changing it makes
     * data written with the old value fail to deserialize.
     */
    private static final long serialVersionUID = -3676549327121469287L;
    /**
     * Int fields default to 0 until a setter runs, so a record built without values reads 0 for
     * isDefault, availableStatus, openStatus and bookType.
     */
    private int isDefault;
    private int availableStatus;

    /**
     * String fields start as null, and the getters return them as stored with no empty-string
     * substitution.
     */
    private String title ;
    private String desc;
    private int openStatus;
    private String subTitle;
    private String payType;
    private String icon;
    private int bookType;

    public int getIsDefault() {
        if (PatchDispatcher.getPatch(6135, 1) != null) {
            // The dispatch result arrives as an Object and is cast to Integer before unboxing, so
            // a replacement for an int getter has to return an Integer or this cast throws.
            return ((Integer) PatchDispatcher.getPatch(6135, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        if (PatchDispatcher.getPatch(6135, 2) != null) {
            // The int argument is boxed as Integer in the array. On this path the field stays
            // untouched, so the replacement alone decides what is stored.
            PatchDispatcher.getPatch(6135, 2).dispatch(2, new Object[]{new Integer(isDefault)}, this);
        } else {
            this.isDefault = isDefault;
        }
    }

    public int getAvailableStatus() {
        if (PatchDispatcher.getPatch(6135, 3) != null) {
            return ((Integer) PatchDispatcher.getPatch(6135, 3).dispatch(3, new Object[0], this)).intValue();
        }
        return availableStatus;
    }

    public void setAvailableStatus(int availableStatus) {
        if (PatchDispatcher.getPatch(6135, 4) != null) {
            PatchDispatcher.getPatch(6135, 4).dispatch(4, new Object[]{new Integer(availableStatus)}, this);
        } else {
            this.availableStatus = availableStatus;
        }
    }

    public String getDesc() {
        if (PatchDispatcher.getPatch(6135, 5) != null) {
            return (String) PatchDispatcher.getPatch(6135, 5).dispatch(5, new Object[0], this);
        }
        return desc;
    }

    public void setDesc(String desc) {
        if (PatchDispatcher.getPatch(6135, 6) != null) {
            PatchDispatcher.getPatch(6135, 6).dispatch(6, new Object[]{desc}, this);
        } else {
            this.desc = desc;
        }
    }

    @Override
    public int getOpenStatus() {
        if (PatchDispatcher.getPatch(6135, 7) != null) {
            return ((Integer) PatchDispatcher.getPatch(6135, 7).dispatch(7, new Object[0], this)).intValue();
        }
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        if (PatchDispatcher.getPatch(6135, 8) != null) {
            PatchDispatcher.getPatch(6135, 8).dispatch(8, new Object[]{new Integer(openStatus)}, this);
        } else {
            this.openStatus = openStatus;
        }
    }


    @Override
    public String getTitle() {
        if (PatchDispatcher.getPatch(6135, 9) != null) {
            return (String) PatchDispatcher.getPatch(6135, 9).dispatch(9, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(6135, 10) != null) {
            PatchDispatcher.getPatch(6135, 10).dispatch(10, new Object[]{title}, this);
        } else {
            this.title = title;
        }
    }

    @Override
    public String getSubTitle() {
        if (PatchDispatcher.getPatch(6135, 11) != null) {
            return (String) PatchDispatcher.getPatch(6135, 11).dispatch(11, new Object[0], this);
        }
        return subTitle;
    }

    @Override
    public String getPayType() {
        if (PatchDispatcher.getPatch(6135, 12) != null) {
            return (String) PatchDispatcher.getPatch(6135, 12).dispatch(12, new Object[0], this);
        }
        return payType;
    }

    @Override
    public String getIcon() {
        if (PatchDispatcher.getPatch(6135, 13) != null) {
            return (String) PatchDispatcher.getPatch(6135, 13).dispatch(13, new Object[0], this);
        }
        return icon;
    }

    public void setSubTitle(String subTitle) {
        if (PatchDispatcher.getPatch(6135, 14) != null) {
            PatchDispatcher.getPatch(6135, 14).dispatch(14, new Object[]{subTitle}, this);
        } else {
            this.subTitle = subTitle;
        }
    }

    public void setPayType(String payType) {
        if (PatchDispatcher.getPatch(6135, 15) != null) {
            PatchDispatcher.getPatch(6135, 15).dispatch(15, new Object[]{payType}, this);
        } else {
            this.payType = payType;
        }
    }

    public void setIcon(String icon) {
        if (PatchDispatcher.getPatch(6135, 16) != null) {
            PatchDispatcher.getPatch(6135, 16).dispatch(16, new Object[]{icon}, this);
        } else {
            this.icon = icon;
        }
    }

    /**
     * Here bookType is a single int, unlike the list of the same name in MergeRobPayResponse.
     */
    public int getBookType() {
        if (PatchDispatcher.getPatch(6135, 17) != null) {
            return ((Integer) PatchDispatcher.getPatch(6135, 17).dispatch(17, new Object[0], this)).intValue();
        }
        return bookType;
    }

    public void setBookType(int bookType) {
        if (PatchDispatcher.getPatch(6135, 18) != null) {
            PatchDispatcher.getPatch(6135, 18).dispatch(18, new Object[]{new Integer(bookType)}, this);
        } else {
            this.bookType = bookType;
        }
    }
}

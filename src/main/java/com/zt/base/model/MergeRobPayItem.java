/*
 * Serializable holder for one pay option: a title, a remark, a tag and an int type code, where the
 * three TYPE_ constants name the known codes. isAfterPay folds two of those codes into one yes/no
 * answer. Every method first checks PatchDispatcher under class id 2072. When a patch is
 * registered, its result replaces the field access.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class MergeRobPayItem implements Serializable {
    /**
     * 抢单首付
     */
    public static final int TYPE_PAY_FIRST = 1001;
    /**
     * 抢单后付
     */
    public static final int TYPE_PAY_AFTER = 1002;
    /**
     * It has no remark, but isAfterPay also counts this code as after-pay.
     */
    public static final int TYPE_PAY_PRODUCT = 1003;

    private String title;
    private String remark;
    /**
     * Holds one of the TYPE_PAY_ codes. The no-arg constructor leaves it at 0, which matches none
     * of them.
     */
    private int type;
    private String tag;

    public MergeRobPayItem() {
    }

    public MergeRobPayItem(String title, String remark, int type, String tag) {
        this.title = title;
        this.remark = remark;
        this.type = type;
        this.tag = tag;
    }

    public String getTitle() {
        if (PatchDispatcher.getPatch(2072, 1) != null) {
            return (String) PatchDispatcher.getPatch(2072, 1).dispatch(1, new Object[0], this);
        }
        return title;
    }

    public void setTitle(String title) {
        if (PatchDispatcher.getPatch(2072, 2) != null) {
            PatchDispatcher.getPatch(2072, 2).dispatch(2, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    public String getRemark() {
        if (PatchDispatcher.getPatch(2072, 3) != null) {
            return (String) PatchDispatcher.getPatch(2072, 3).dispatch(3, new Object[0], this);
        }
        return remark;
    }

    public void setRemark(String remark) {
        if (PatchDispatcher.getPatch(2072, 4) != null) {
            PatchDispatcher.getPatch(2072, 4).dispatch(4, new Object[]{remark}, this);
            return;
        }
        this.remark = remark;
    }

    public int getType() {
        if (PatchDispatcher.getPatch(2072, 5) != null) {
            return ((Integer) PatchDispatcher.getPatch(2072, 5).dispatch(5, new Object[0], this)).intValue();
        }
        return type;
    }

    public void setType(int type) {
        if (PatchDispatcher.getPatch(2072, 6) != null) {
            // The int is boxed before it goes to the patch, since dispatch takes an Object array.
            PatchDispatcher.getPatch(2072, 6).dispatch(6, new Object[]{new Integer(type)}, this);
            return;
        }
        this.type = type;
    }

    public String getTag() {
        if (PatchDispatcher.getPatch(2072, 7) != null) {
            return (String) PatchDispatcher.getPatch(2072, 7).dispatch(7, new Object[0], this);
        }
        return tag;
    }

    public void setTag(String tag) {
        if (PatchDispatcher.getPatch(2072, 8) != null) {
            PatchDispatcher.getPatch(2072, 8).dispatch(8, new Object[]{tag}, this);
            return;
        }
        this.tag = tag;
    }

    public boolean isAfterPay() {
        if (PatchDispatcher.getPatch(2072, 9) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2072, 9).dispatch(9, new Object[0], this)).booleanValue();
        }
        // Returns true for 1002 and 1003 and false for 1001 or any other value, so a type of 1001
        // gives false. The first test reads the field and the second goes through getType, so a
        // patch on getType can change only the 1003 check.
        if (type == TYPE_PAY_AFTER || this.getType() == TYPE_PAY_PRODUCT) {
            return true;
        }
        return false;
    }
}

/*
 * Holds two int counters and a share key string, and can be copied field by field through clone.
 * The accessors use PatchDispatcher.getPatch(6130, n) for n from 1 to 6, and clone uses 7. When a
 * patch object is present, the call goes to its dispatch instead of the field.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class HelpMonitorInfo implements Serializable, Cloneable {

    /**
     * 助力总次数
     */
    private int helpMonitorSum;

    /**
     * Starts at 0; nothing here ties this value to helpMonitorSum or keeps it at or below that
     * total.
     */
    private int helpMonitorNum;

    /*分享key*/
    private String shareKey;


    public int getHelpMonitorSum() {
        if (PatchDispatcher.getPatch(6130, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(6130, 1).dispatch(1, new Object[0], this)).intValue();
        } else {
            return this.helpMonitorSum;
        }
    }

    public void setHelpMonitorSum(int helpMonitorSum) {
        if (PatchDispatcher.getPatch(6130, 2) != null) {
            PatchDispatcher.getPatch(6130, 2).dispatch(2, new Object[]{new Integer(helpMonitorSum)}, this);
        } else {
            this.helpMonitorSum = helpMonitorSum;
        }
    }

    public int getHelpMonitorNum() {
        if (PatchDispatcher.getPatch(6130, 3) != null) {
            return ((Integer) PatchDispatcher.getPatch(6130, 3).dispatch(3, new Object[0], this)).intValue();
        } else {
            return this.helpMonitorNum;
        }
    }

    public void setHelpMonitorNum(int helpMonitorNum) {
        if (PatchDispatcher.getPatch(6130, 4) != null) {
            PatchDispatcher.getPatch(6130, 4).dispatch(4, new Object[]{new Integer(helpMonitorNum)}, this);
        } else {
            this.helpMonitorNum = helpMonitorNum;
        }
    }

    public String getShareKey() {
        if (PatchDispatcher.getPatch(6130, 5) != null) {
            return (String) PatchDispatcher.getPatch(6130, 5).dispatch(5, new Object[0], this);
        } else {
            return this.shareKey;
        }
    }

    public void setShareKey(String shareKey) {
        if (PatchDispatcher.getPatch(6130, 6) != null) {
            PatchDispatcher.getPatch(6130, 6).dispatch(6, new Object[]{shareKey}, this);
        } else {
            this.shareKey = shareKey;
        }
    }

    /**
     * Object.clone makes a shallow copy: both ints are copied and shareKey points to the same
     * String, which is immutable, so the copy behaves independently. The class implements
     * Cloneable, so super.clone does not throw here and the result is non-null. Removing Cloneable
     * would make the empty catch return null instead.
     */
    @Override
    public HelpMonitorInfo clone() {
        if (PatchDispatcher.getPatch(6130, 7) != null) {
            return (HelpMonitorInfo) PatchDispatcher.getPatch(6130, 7).dispatch(7, new Object[0], this);
        } else {
            HelpMonitorInfo info = null;
            try {
                info = (HelpMonitorInfo) super.clone();
            } catch (CloneNotSupportedException e) {
            }
            return info;
        }
    }
}

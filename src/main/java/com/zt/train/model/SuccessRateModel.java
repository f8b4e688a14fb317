/*
 * Holds a rate and a description as two strings. Each accessor checks PatchDispatcher under key
 * 6170 and hands the call to a patch when one exists; otherwise it reads or writes the field.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class SuccessRateModel {
    private String desc;
    /**
     * The rate is kept as text, so no numeric range or format is enforced here.
     */
    private String rate;

    public String getRate() {
        return PatchDispatcher.getPatch(6170, 1) != null ? (String) PatchDispatcher.getPatch(6170, 1).dispatch(1, new Object[0], this) : this.rate;
    }

    public void setRate(String rate) {
        if (PatchDispatcher.getPatch(6170, 2) != null) {
            PatchDispatcher.getPatch(6170, 2).dispatch(2, new Object[]{rate}, this);
        } else {
            this.rate = rate;
        }
    }

    public String getDesc() {
        return PatchDispatcher.getPatch(6170, 3) != null ? (String) PatchDispatcher.getPatch(6170, 3).dispatch(3, new Object[0], this) : this.desc;
    }

    public void setDesc(String desc) {
        if (PatchDispatcher.getPatch(6170, 4) != null) {
            PatchDispatcher.getPatch(6170, 4).dispatch(4, new Object[]{desc}, this);
        } else {
            this.desc = desc;
        }
    }
}

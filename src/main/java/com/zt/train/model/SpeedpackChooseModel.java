/*
 * Holds one selectable option: a name, a count, a tag and whether it is chosen. Each accessor asks
 * PatchDispatcher for an entry under 6164 and its slot and delegates when one exists; otherwise it
 * reads or writes the field.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class SpeedpackChooseModel implements Serializable {
    /**
     * Starts false on construction and is read by isChoose and written by setChoose, so JavaBeans
     * introspection exposes it as the property choose.
     */
    private boolean isChoose;
    private String speedName;
    /**
     * A plain int count with no range enforced, so zero or negative values are stored unchanged.
     */
    private int speedpackNum;
    private String tag;

    public boolean isChoose() {
        return PatchDispatcher.getPatch(6164, 1) != null ? ((Boolean) PatchDispatcher.getPatch(6164, 1).dispatch(1, new Object[0], this)).booleanValue() : this.isChoose;
    }

    public void setChoose(boolean choose) {
        if (PatchDispatcher.getPatch(6164, 2) != null) {
            // On the patch path the boolean is passed as a Byte, 1 for true and 0 for false, not
            // as a Boolean, so a patch receives a Byte argument.
            PatchDispatcher.getPatch(6164, 2).dispatch(2, new Object[]{new Byte(choose ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isChoose = choose;
        }
    }

    public String getSpeedName() {
        return PatchDispatcher.getPatch(6164, 3) != null ? (String) PatchDispatcher.getPatch(6164, 3).dispatch(3, new Object[0], this) : this.speedName;
    }

    public void setSpeedName(String speedName) {
        if (PatchDispatcher.getPatch(6164, 4) != null) {
            PatchDispatcher.getPatch(6164, 4).dispatch(4, new Object[]{speedName}, this);
        } else {
            this.speedName = speedName;
        }
    }

    public int getSpeedpackNum() {
        return PatchDispatcher.getPatch(6164, 5) != null ? ((Integer) PatchDispatcher.getPatch(6164, 5).dispatch(5, new Object[0], this)).intValue() : this.speedpackNum;
    }

    public void setSpeedpackNum(int speedpackNum) {
        if (PatchDispatcher.getPatch(6164, 6) != null) {
            PatchDispatcher.getPatch(6164, 6).dispatch(6, new Object[]{new Integer(speedpackNum)}, this);
        } else {
            this.speedpackNum = speedpackNum;
        }
    }

    public String getTag() {
        return PatchDispatcher.getPatch(6164, 7) != null ? (String) PatchDispatcher.getPatch(6164, 7).dispatch(7, new Object[0], this) : this.tag;
    }

    public void setTag(String tag) {
        if (PatchDispatcher.getPatch(6164, 8) != null) {
            PatchDispatcher.getPatch(6164, 8).dispatch(8, new Object[]{tag}, this);
        } else {
            this.tag = tag;
        }
    }
}

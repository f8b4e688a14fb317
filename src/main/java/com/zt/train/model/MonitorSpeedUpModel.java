/*
 * Holds four display values (three boolean flags and a warning text) through getters and setters.
 * Each first looks up PatchDispatcher.getPatch(6137, n), with n from 1 to 8, and hands the call to
 * a found replacement instead of using the field. Unlike the two pay models, it does not implement
 * Serializable.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class MonitorSpeedUpModel{
    /**
     * Flags default to false and speedUpWarn to null until their setters run.
     */
    private boolean showPackageNum;
    private boolean showShare;
    private String speedUpWarn;
    private boolean canSubtract;

    public boolean isShowPackageNum() {
        if (PatchDispatcher.getPatch(6137, 1) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6137, 1).dispatch(1, new Object[0], this)).booleanValue();
        }
        return showPackageNum;
    }

    public void setShowPackageNum(boolean showPackageNum) {
        if (PatchDispatcher.getPatch(6137, 2) != null) {
            // A replacement receives the flag as Byte 1 or 0, while the getters here expect a
            // Boolean back from dispatch.
            PatchDispatcher.getPatch(6137, 2).dispatch(2, new Object[]{new Byte(showPackageNum ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.showPackageNum = showPackageNum;
        }
    }

    public boolean isShowShare() {
        if (PatchDispatcher.getPatch(6137, 3) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6137, 3).dispatch(3, new Object[0], this)).booleanValue();
        }
        return showShare;
    }

    public void setShowShare(boolean showShare) {
        if (PatchDispatcher.getPatch(6137, 4) != null) {
            PatchDispatcher.getPatch(6137, 4).dispatch(4, new Object[]{new Byte(showShare ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.showShare = showShare;
        }
    }

    public String getSpeedUpWarn() {
        if (PatchDispatcher.getPatch(6137, 5) != null) {
            return (String) PatchDispatcher.getPatch(6137, 5).dispatch(5, new Object[0], this);
        }
        return speedUpWarn;
    }

    public void setSpeedUpWarn(String speedUpWarn) {
        if (PatchDispatcher.getPatch(6137, 6) != null) {
            PatchDispatcher.getPatch(6137, 6).dispatch(6, new Object[]{speedUpWarn}, this);
        } else {
            this.speedUpWarn = speedUpWarn;
        }
    }

    public boolean isCanSubtract() {
        if (PatchDispatcher.getPatch(6137, 7) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6137, 7).dispatch(7, new Object[0], this)).booleanValue();
        }
        return canSubtract;
    }

    /**
     * This is the last accessor, n = 8. With no replacement it simply stores the flag.
     */
    public void setCanSubtract(boolean canSubtract) {
        if (PatchDispatcher.getPatch(6137, 8) != null) {
            PatchDispatcher.getPatch(6137, 8).dispatch(8, new Object[]{new Byte(canSubtract ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.canSubtract = canSubtract;
        }
    }
}

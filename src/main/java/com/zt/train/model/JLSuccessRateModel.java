/*
 * Holds a float success rate, a boolean flag and two strings in get/set pairs, each of which first
 * checks PatchDispatcher.getPatch(6133, n) with n from 1 to 8. The fields keep capitalised names,
 * while the setters take lower-case parameters. Unlike most classes here, this one is not
 * Serializable.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class JLSuccessRateModel {
    /**
     * Defaults to 0.0f and is stored and returned unchanged; no range is applied.
     */
    private float SuccessRate;
    private boolean IsUpRate;
    private String SuccessRateReport;
    private String Message;

    public float getSuccessRate() {
        if (PatchDispatcher.getPatch(6133, 1) != null) {
            return ((Float) PatchDispatcher.getPatch(6133, 1).dispatch(1, new Object[0], this)).floatValue();
        } else {
            return this.SuccessRate;
        }
    }

    public void setSuccessRate(float successRate) {
        if (PatchDispatcher.getPatch(6133, 2) != null) {
            PatchDispatcher.getPatch(6133, 2).dispatch(2, new Object[]{new Float(successRate)}, this);
        } else {
            this.SuccessRate = successRate;
        }
    }

    /**
     * Named isIsUpRate to match the field IsUpRate. A patched call must return a Boolean for the
     * cast and unboxing to succeed.
     */
    public boolean isIsUpRate() {
        if (PatchDispatcher.getPatch(6133, 3) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6133, 3).dispatch(3, new Object[0], this)).booleanValue();
        } else {
            return this.IsUpRate;
        }
    }

    /**
     * The flag reaches dispatch as a Byte, 1 for true and 0 for false, not as a Boolean, so a
     * patch that reads this argument must expect a Byte. For example, setIsUpRate(true) passes new
     * Byte((byte) 1).
     */
    public void setIsUpRate(boolean isUpRate) {
        if (PatchDispatcher.getPatch(6133, 4) != null) {
            PatchDispatcher.getPatch(6133, 4).dispatch(4, new Object[]{new Byte((byte) (isUpRate ? 1 : 0))}, this);
        } else {
            this.IsUpRate = isUpRate;
        }
    }

    public String getSuccessRateReport() {
        if (PatchDispatcher.getPatch(6133, 5) != null) {
            return (String) PatchDispatcher.getPatch(6133, 5).dispatch(5, new Object[0], this);
        } else {
            return this.SuccessRateReport;
        }
    }

    public void setSuccessRateReport(String successRateReport) {
        if (PatchDispatcher.getPatch(6133, 6) != null) {
            PatchDispatcher.getPatch(6133, 6).dispatch(6, new Object[]{successRateReport}, this);
        } else {
            this.SuccessRateReport = successRateReport;
        }
    }

    public String getMessage() {
        if (PatchDispatcher.getPatch(6133, 7) != null) {
            return (String) PatchDispatcher.getPatch(6133, 7).dispatch(7, new Object[0], this);
        } else {
            return this.Message;
        }
    }

    public void setMessage(String message) {
        if (PatchDispatcher.getPatch(6133, 8) != null) {
            PatchDispatcher.getPatch(6133, 8).dispatch(8, new Object[]{message}, this);
        } else {
            this.Message = message;
        }
    }
}

/*
 * Holds four int values, a result message and an option URL. It implements no interface, so unlike
 * the other models here it is neither Serializable nor Cloneable. Each accessor first asks
 * PatchDispatcher.getPatch(6149, n), with n from 1 to 12 in get/set pairs, and a non-null patch
 * handles the call in place of the field.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

public class PreHoldSeatModel {
    /**
     * All int fields start at 0 until set, so a reader cannot tell an unset rate from a rate of 0.
     */
    private int requestRate;              //轮询频率
    private int holdSchedule;             //轮询总数
    private int resultCode;               //请求结果
    private String resultMessage;         //请求结果文案
    private String optionUrl;
    private int failReasonCode;

    public int getRequestRate() {
        if (PatchDispatcher.getPatch(6149, 1) != null) {
            // The int cast unboxes an Integer, so a patch must return one; null throws
            // NullPointerException.
            return (int) PatchDispatcher.getPatch(6149, 1).dispatch(1, new Object[0], this);
        }
        return requestRate;
    }

    /**
     * The int is boxed with new Integer because dispatch takes an Object array, so a patch
     * reads it back as an Integer.
     */
    public void setRequestRate(int requestRate) {
        if (PatchDispatcher.getPatch(6149, 2) != null) {
            PatchDispatcher.getPatch(6149, 2).dispatch(2, new Object[]{new Integer(requestRate)}, this);
            return;
        }
        this.requestRate = requestRate;
    }

    public int getHoldSchedule() {
        if (PatchDispatcher.getPatch(6149, 3) != null) {
            return (int) PatchDispatcher.getPatch(6149, 3).dispatch(3, new Object[0], this);
        }
        return holdSchedule;
    }

    public void setHoldSchedule(int holdSchedule) {
        if (PatchDispatcher.getPatch(6149, 4) != null) {
            // Index 4 pairs with getHoldSchedule at 3; each int setter boxes the same way as
            // setRequestRate.
            PatchDispatcher.getPatch(6149, 4).dispatch(4, new Object[]{new Integer(holdSchedule)}, this);
            return;
        }
        this.holdSchedule = holdSchedule;
    }

    public int getResultCode() {
        if (PatchDispatcher.getPatch(6149, 5) != null) {
            return (int) PatchDispatcher.getPatch(6149, 5).dispatch(5, new Object[0], this);
        }
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        if (PatchDispatcher.getPatch(6149, 6) != null) {
            PatchDispatcher.getPatch(6149, 6).dispatch(6, new Object[]{new Integer(resultCode)}, this);
            return;
        }
        // Any int is stored, negative included, and nothing ties resultCode to resultMessage or
        // failReasonCode.
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        if (PatchDispatcher.getPatch(6149, 7) != null) {
            return (String) PatchDispatcher.getPatch(6149, 7).dispatch(7, new Object[0], this);
        }
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        // Strings go into the argument array directly, without boxing.
        if (PatchDispatcher.getPatch(6149, 8) != null) {
            PatchDispatcher.getPatch(6149, 8).dispatch(8, new Object[]{resultMessage}, this);
            return;
        }
        this.resultMessage = resultMessage;
    }

    public String getOptionUrl() {
        if (PatchDispatcher.getPatch(6149, 9) != null) {
            return (String) PatchDispatcher.getPatch(6149, 9).dispatch(9, new Object[0], this);
        }
        return optionUrl;
    }

    public void setOptionUrl(String optionUrl) {
        if (PatchDispatcher.getPatch(6149, 10) != null) {
            PatchDispatcher.getPatch(6149, 10).dispatch(10, new Object[]{optionUrl}, this);
            return;
        }
        // A null or empty URL is stored as given.
        this.optionUrl = optionUrl;
    }

    public int getFailReasonCode() {
        if (PatchDispatcher.getPatch(6149, 11) != null) {
            return (int) PatchDispatcher.getPatch(6149, 11).dispatch(11, new Object[0], this);
        }
        return failReasonCode;
    }

    public void setFailReasonCode(int failReasonCode) {
        if (PatchDispatcher.getPatch(6149, 12) != null) {
            // 12 is the last index used with 6149.
            PatchDispatcher.getPatch(6149, 12).dispatch(12, new Object[]{new Integer(failReasonCode)}, this);
            return;
        }
        this.failReasonCode = failReasonCode;
    }
}

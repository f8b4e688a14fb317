/*
 * Serializable holder of three strings: CheckCodeKey, CheckCodeImageBase64 and SignCheckCode. Each
 * has a getter and setter that defer to PatchDispatcher when it returns an entry, and otherwise
 * read or write the field directly.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class CheckCodeModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String CheckCodeKey;
    /**
     * This field is stored as text only; the class neither decodes it nor checks it as Base64, so
     * an empty or malformed string is kept as given.
     */
    private String CheckCodeImageBase64;
    private String SignCheckCode;

    /**
     * Accessors use patch indexes 1 to 6 in declaration order. The index given to dispatch
     * must match the one given to getPatch.
     */
    public String getCheckCodeKey() {
        if (PatchDispatcher.getPatch(6104, 1) != null) { //检测是否有补丁
            // If dispatch returns something other than a String, the cast throws
            // ClassCastException; a null result is returned as null.
            return (String) PatchDispatcher.getPatch(6104, 1).dispatch(1, new Object[0], this);
        }
        return CheckCodeKey;
    }

    public void setCheckCodeKey(String checkCodeKey) {
        if (PatchDispatcher.getPatch(6104, 2) != null) { //检测是否有补丁
            PatchDispatcher.getPatch(6104, 2).dispatch(2, new Object[]{checkCodeKey}, this);
            return;
        }
        CheckCodeKey = checkCodeKey;
    }

    public String getCheckCodeImageBase64() {
        if (PatchDispatcher.getPatch(6104, 3) != null) { //检测是否有补丁
            return (String) PatchDispatcher.getPatch(6104, 3).dispatch(3, new Object[0], this);
        }
        return CheckCodeImageBase64;
    }

    public void setCheckCodeImageBase64(String checkCodeImageBase64) {
        if (PatchDispatcher.getPatch(6104, 4) != null) { //检测是否有补丁
            PatchDispatcher.getPatch(6104, 4).dispatch(4, new Object[]{checkCodeImageBase64}, this);
            return;
        }
        CheckCodeImageBase64 = checkCodeImageBase64;
    }

    public String getSignCheckCode() {
        if (PatchDispatcher.getPatch(6104, 5) != null) { //检测是否有补丁
            return (String) PatchDispatcher.getPatch(6104, 5).dispatch(5, new Object[0], this);
        }
        return SignCheckCode;
    }

    public void setSignCheckCode(String signCheckCode) {
        if (PatchDispatcher.getPatch(6104, 6) != null) { //检测是否有补丁
            // The setter returns right after dispatch, so SignCheckCode keeps its old value unless
            // the dispatched code sets it.
            PatchDispatcher.getPatch(6104, 6).dispatch(6, new Object[]{signCheckCode}, this);
            return;
        }
        SignCheckCode = signCheckCode;
    }

}

/*
 * Holds one validation result as five private fields: a name, a passport number, a pass flag kept
 * as text, a message and an integer return code. The class is Serializable. Every getter and
 * setter first calls PatchDispatcher.getPatch with the class-wide key 2111 and its own index. When
 * that returns an object, the call goes to its dispatch with the index, the arguments and this,
 * and the field is left untouched. The accessor reads or writes its field only when no patch is
 * found.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class ValidateModel implements Serializable {

    /**
     * Fixed at 1 so that serialized instances can still be loaded while this value stays the same;
     * changing it makes earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String Name;
    private String PassportNo;
    private String IsPass;
    private String Message;
    private int RetCode;
    /**
     * Index 1 goes to both getPatch and dispatch. Renumbering or reusing an index would
     * route calls to another accessor's replacement.
     */
    public String getName() {
        if (PatchDispatcher.getPatch(2111, 1) != null) {
            return (String) PatchDispatcher.getPatch(2111, 1).dispatch(1, new Object[]{}, this);
        }
        return Name;
    }
    public void setName(String name) {
        // Because the setter returns right after dispatch, the assignment below is skipped
        // whenever a patch exists.
        if (PatchDispatcher.getPatch(2111, 2) != null) {
            PatchDispatcher.getPatch(2111, 2).dispatch(2, new Object[]{name}, this);
            return;
        }
        Name = name;
    }
    public String getPassportNo() {
        if (PatchDispatcher.getPatch(2111, 3) != null) {
            return (String) PatchDispatcher.getPatch(2111, 3).dispatch(3, new Object[]{}, this);
        }
        return PassportNo;
    }
    public void setPassportNo(String passportNo) {
        if (PatchDispatcher.getPatch(2111, 4) != null) {
            PatchDispatcher.getPatch(2111, 4).dispatch(4, new Object[]{passportNo}, this);
            return;
        }
        PassportNo = passportNo;
    }
    public String getIsPass() {
        if (PatchDispatcher.getPatch(2111, 5) != null) {
            return (String) PatchDispatcher.getPatch(2111, 5).dispatch(5, new Object[]{}, this);
        }
        return IsPass;
    }
    public void setIsPass(String isPass) {
        if (PatchDispatcher.getPatch(2111, 6) != null) {
            PatchDispatcher.getPatch(2111, 6).dispatch(6, new Object[]{isPass}, this);
            return;
        }
        IsPass = isPass;
    }
    public String getMessage() {
        if (PatchDispatcher.getPatch(2111, 7) != null) {
            return (String) PatchDispatcher.getPatch(2111, 7).dispatch(7, new Object[]{}, this);
        }
        return Message;
    }
    public void setMessage(String message) {
        if (PatchDispatcher.getPatch(2111, 8) != null) {
            PatchDispatcher.getPatch(2111, 8).dispatch(8, new Object[]{message}, this);
            return;
        }
        Message = message;
    }
    public int getRetCode() {
        if (PatchDispatcher.getPatch(2111, 9) != null) {
            // The patch must return a non-null Integer here; null fails at the unboxing and any
            // other type fails at the cast.
            return ((Integer) PatchDispatcher.getPatch(2111, 9).dispatch(9, new Object[]{}, this)).intValue();
        }
        return RetCode;
    }
    public void setRetCode(int retCode) {
        if (PatchDispatcher.getPatch(2111, 10) != null) {
            // The int is boxed because dispatch takes its arguments as an Object array.
            PatchDispatcher.getPatch(2111, 10).dispatch(10, new Object[]{new Integer(retCode)}, this);
            return;
        }
        RetCode = retCode;
    }
}

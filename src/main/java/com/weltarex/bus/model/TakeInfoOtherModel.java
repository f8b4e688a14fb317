/*
 * Serializable holder for the four strings used to collect a ticket: order number, collection
 * number, password and code. Every getter and setter first asks PatchDispatcher.getPatch for a
 * handler under class id 858 and its own method index. When a handler exists, its dispatch result
 * replaces the plain field access; when none exists, the field is read or written directly.
 */
package com.weltarex.bus.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 取票信息详细
 */
public class TakeInfoOtherModel implements Serializable {
    /**
     * Constant serial version; changing it makes instances serialized with this value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 取票订单号
     */
    private String takeOrderNum;
    /**
     * 取票号
     */
    private String takeNum;
    /**
     * 取票密码
     */
    private String takePass;
    /**
     * 取票码
     */
    private String takeCode;

    /**
     * Getters use the odd indices 1, 3, 5 and 7, and each setter takes the next even index, so
     * index 1 pairs with index 2 for takeOrderNum.
     */
    public String getTakeOrderNum() {
        if (PatchDispatcher.getPatch(858, 1) != null) {
            return (String) PatchDispatcher.getPatch(858, 1).dispatch(1, new Object[0], this);
        }
        return takeOrderNum;
    }

    public void setTakeOrderNum(String takeOrderNum) {
        // When a handler is registered, the field is not assigned here, so the stored value
        // depends entirely on that handler.
        if (PatchDispatcher.getPatch(858, 2) != null) {
            PatchDispatcher.getPatch(858, 2).dispatch(2, new Object[]{takeOrderNum}, this);
        } else {
            this.takeOrderNum = takeOrderNum;
        }
    }

    public String getTakeNum() {
        if (PatchDispatcher.getPatch(858, 3) != null) {
            return (String) PatchDispatcher.getPatch(858, 3).dispatch(3, new Object[0], this);
        }
        return takeNum;
    }

    public void setTakeNum(String takeNum) {
        if (PatchDispatcher.getPatch(858, 4) != null) {
            PatchDispatcher.getPatch(858, 4).dispatch(4, new Object[]{takeNum}, this);
        } else {
            this.takeNum = takeNum;
        }
    }

    public String getTakePass() {
        if (PatchDispatcher.getPatch(858, 5) != null) {
            return (String) PatchDispatcher.getPatch(858, 5).dispatch(5, new Object[0], this);
        }
        return takePass;
    }

    public void setTakePass(String takePass) {
        if (PatchDispatcher.getPatch(858, 6) != null) {
            PatchDispatcher.getPatch(858, 6).dispatch(6, new Object[]{takePass}, this);
        } else {
            this.takePass = takePass;
        }
    }

    public String getTakeCode() {
        if (PatchDispatcher.getPatch(858, 7) != null) {
            return (String) PatchDispatcher.getPatch(858, 7).dispatch(7, new Object[0], this);
        }
        return takeCode;
    }

    public void setTakeCode(String takeCode) {
        if (PatchDispatcher.getPatch(858, 8) != null) {
            PatchDispatcher.getPatch(858, 8).dispatch(8, new Object[]{takeCode}, this);
        } else {
            this.takeCode = takeCode;
        }
    }
}

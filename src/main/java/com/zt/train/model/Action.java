/*
 * Serializable, cloneable holder of an int code and a description string, with three int constants
 * naming code values. Accessors defer to PatchDispatcher under indexes 1 to 5.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

public class Action implements Serializable,Cloneable {
    //下单页面
    public static final int ACTION_TO_CREATE_ORDER_PAGE = 3;
    //改签页面
    public static final int ACTION_TO_CHANGE_ORDER=2;
    //支付页面
    public static final int ACTION_TO_PAY_PAGE=1;
	/**
	 * These fields are public, so code can read or write them directly and bypass the accessors
	 * along with any dispatched replacement.
	 */
	public String desc;
	public int code;
	public String getDesc() {
        if (PatchDispatcher.getPatch(6099, 1) != null) { //检测是否有补丁
            return (String) PatchDispatcher.getPatch(6099, 1).dispatch(1, new Object[0], this);
        }
        return desc;
    }
	public void setDesc(String desc) {
        if (PatchDispatcher.getPatch(6099, 2) != null) { //检测是否有补丁
            PatchDispatcher.getPatch(6099, 2).dispatch(2, new Object[]{desc}, this);
            return;
        }
        this.desc = desc;
    }
	public int getCode() {
        if (PatchDispatcher.getPatch(6099, 3) != null) { //检测是否有补丁
            return (Integer) PatchDispatcher.getPatch(6099, 3).dispatch(3, new Object[0], this);
        }
        return code;
    }
	public void setCode(int code) {
        if (PatchDispatcher.getPatch(6099, 4) != null) { //检测是否有补丁
            PatchDispatcher.getPatch(6099, 4).dispatch(4, new Object[]{new Integer(code)}, this);
            return;
        }
        this.code = code;
    }
	/**
	 * super.clone makes a shallow field copy: code is copied and desc refers to the same String.
	 * Because Action implements Cloneable, Object.clone does not throw here; only if it did would
	 * the empty catch leave the result null.
	 */
	@Override
	public Action clone() {
        if (PatchDispatcher.getPatch(6099, 5) != null) { //检测是否有补丁
            return (Action) PatchDispatcher.getPatch(6099, 5).dispatch(5, new Object[0], this);
        }
        Action alltrain = null;
    	try {
			alltrain = (Action) super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return alltrain;
    }
}

/*
 * Generic API result wrapper: a status code, a message, a typed payload and a hint string. The
 * code is set either directly or from a response header via setHeader, and isOk reports success
 * only when it equals 1. Each method defers to a patch under class id 2025 when one exists.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * API接口 请求键值统一命名为returnValue
 * 各方法在存在热修复补丁时交由补丁执行
 */
public class ApiReturnValue<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 结果代码，1为成功 */
	private int code;
	/** 结果描述 */
	private String message;
	/** 返回参数 */
	private T returnValue;
	/** 提示信息 */
	private String remain;

	public int getCode() {
		if (PatchDispatcher.getPatch(2025, 1) != null) {
			return (Integer) PatchDispatcher.getPatch(2025, 1).dispatch(1, new Object[0], this);
		}
		return code;
	}

	public void setCode(int code) {
		if (PatchDispatcher.getPatch(2025, 2) != null) {
			PatchDispatcher.getPatch(2025, 2).dispatch(2, new Object[]{code}, this);
			return;
		}
		this.code = code;
	}

	public String getMessage() {
		if (PatchDispatcher.getPatch(2025, 3) != null) {
			return (String) PatchDispatcher.getPatch(2025, 3).dispatch(3, new Object[0], this);
		}
		// A null message is replaced by a fixed fallback text on read, so callers can show it
		// without a null check. The field itself stays null.
		return this.message == null ? "网络错误" : this.message;
	}

	public void setMessage(String message) {
		if (PatchDispatcher.getPatch(2025, 4) != null) {
			PatchDispatcher.getPatch(2025, 4).dispatch(4, new Object[]{message}, this);
			return;
		}
		this.message = message;
	}

	public T getReturnValue() {
		if (PatchDispatcher.getPatch(2025, 5) != null) {
			// The patch result is cast to T without a runtime check, so a wrong type surfaces only
			// where the caller uses the value.
			return (T) PatchDispatcher.getPatch(2025, 5).dispatch(5, new Object[0], this);
		}
		return returnValue;
	}

	public void setReturnValue(T returnValue) {
		if (PatchDispatcher.getPatch(2025, 6) != null) {
			PatchDispatcher.getPatch(2025, 6).dispatch(6, new Object[]{returnValue}, this);
			return;
		}
		this.returnValue = returnValue;
	}

	public String getRemain() {
		if (PatchDispatcher.getPatch(2025, 7) != null) {
			return (String) PatchDispatcher.getPatch(2025, 7).dispatch(7, new Object[0], this);
		}
		return remain;
	}

	public void setRemain(String remain) {
		if (PatchDispatcher.getPatch(2025, 8) != null) {
			PatchDispatcher.getPatch(2025, 8).dispatch(8, new Object[]{remain}, this);
			return;
		}
		this.remain = remain;
	}

    public void setHeader(JSONObject JSONObject){
		if (PatchDispatcher.getPatch(2025, 9) != null) {
			PatchDispatcher.getPatch(2025, 9).dispatch(9, new Object[]{JSONObject}, this);
			return;
		}
        if(JSONObject != null) {
            // optString gives an empty string when Ack is absent. A missing key, like any value
            // other than exactly Success (case-sensitive), sets code to -1.
            if (JSONObject.optString("Ack").equals("Success")) {
                code = 1;
            } else code = -1;
        }else {
            // A null header also fails, so without a patch setHeader leaves code at 1 or -1 only.
            code = -1;
        }
    }

	public boolean isOk() {
		if (PatchDispatcher.getPatch(2025, 10) != null) {
			return (Boolean) PatchDispatcher.getPatch(2025, 10).dispatch(10, new Object[0], this);
		}
		return code == 1;
	}
}

/*
 * Carries the outcome of an operation: a numeric result code, a message id, an arbitrary result
 * object, a success flag, the action name, and the message and token taken from a response. Unlike
 * the other models here, it does not implement Serializable. Each accessor and toString first
 * check PatchDispatcher.getPatch(2095, n), with n from 1 to 15, and delegate to dispatch when the
 * lookup is non-null. Primitive values are boxed on the way in and unboxed from the returned
 * wrapper on the way out.
 */
package com.zt.base.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

	/**
 * 传递结果
 * Package: com.zt.base.model
 */
public class ResultModel {
	
	/**
	 * 结果码
	 */
	private int resultCode;
	
	/**
	 * 消息ID
	 */
	private int messageId;	

	/**
	 * 返回的对象
	 */
	private Object resultObject;
	
	/**
	 * 操作是否成功
	 */
	private boolean isOk;
	
	/**
	 * 操作的名称
	 */
	private String actionName;		

	/**
	 * response 中的 Message
	 */
	private String message = null;
	
	/**
	 * response 中的 Token
	 */
	private String token;
	public int getResultCode() {
		// The dispatch result is unboxed through Integer.intValue(), so a patch returning null
		// throws NullPointerException and one returning a non-Integer throws ClassCastException.
		if (PatchDispatcher.getPatch(2095, 1) != null) return ((Integer) PatchDispatcher.getPatch(2095, 1).dispatch(1, new Object[]{}, this)).intValue();
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		if (PatchDispatcher.getPatch(2095, 2) != null) {
			// new Integer boxes the int so it fits in the Object[] argument array.
			PatchDispatcher.getPatch(2095, 2).dispatch(2, new Object[]{new Integer(resultCode)}, this);
			return;
		}
		this.resultCode = resultCode;
	}

	public int getMessageId() {
		if (PatchDispatcher.getPatch(2095, 3) != null) return ((Integer) PatchDispatcher.getPatch(2095, 3).dispatch(3, new Object[]{}, this)).intValue();
		return messageId;
	}

	public void setMessageId(int messageId) {
		if (PatchDispatcher.getPatch(2095, 4) != null) {
			PatchDispatcher.getPatch(2095, 4).dispatch(4, new Object[]{new Integer(messageId)}, this);
			return;
		}
		this.messageId = messageId;
	}
	public Object getResultObject() {
		if (PatchDispatcher.getPatch(2095, 5) != null) return (Object) PatchDispatcher.getPatch(2095, 5).dispatch(5, new Object[]{}, this);
		return resultObject;
	}

	public void setResultObject(Object resultObject) {
		if (PatchDispatcher.getPatch(2095, 6) != null) {
			PatchDispatcher.getPatch(2095, 6).dispatch(6, new Object[]{resultObject}, this);
			return;
		}
		this.resultObject = resultObject;
	}
	public boolean isOk() {
		if (PatchDispatcher.getPatch(2095, 7) != null) return ((Boolean) PatchDispatcher.getPatch(2095, 7).dispatch(7, new Object[]{}, this)).booleanValue();
		return isOk;
	}

	public void setOk(boolean isOk) {
		if (PatchDispatcher.getPatch(2095, 8) != null) {
			// The flag is passed as a Byte, 1 for true and 0 for false, so setOk(true) dispatches
			// Byte 1, while the getter at index 7 casts its result to Boolean.
			PatchDispatcher.getPatch(2095, 8).dispatch(8, new Object[]{new Byte(isOk?(byte)1:(byte)0)}, this);
			return;
		}
		this.isOk = isOk;
	}
	public String getActionName() {
		if (PatchDispatcher.getPatch(2095, 9) != null) return (String) PatchDispatcher.getPatch(2095, 9).dispatch(9, new Object[]{}, this);
		return actionName;
	}

	public void setActionName(String actionName) {
		if (PatchDispatcher.getPatch(2095, 10) != null) {
			PatchDispatcher.getPatch(2095, 10).dispatch(10, new Object[]{actionName}, this);
			return;
		}
		this.actionName = actionName;
	}
	
	public String getMessage() {
		if (PatchDispatcher.getPatch(2095, 11) != null) return (String) PatchDispatcher.getPatch(2095, 11).dispatch(11, new Object[]{}, this);
		return message;
	}
	public void setMessage(String message) {
		if (PatchDispatcher.getPatch(2095, 12) != null) {
			PatchDispatcher.getPatch(2095, 12).dispatch(12, new Object[]{message}, this);
			return;
		}
		this.message = message;
	}
	
	@Override
	public String toString() {
		if (PatchDispatcher.getPatch(2095, 13) != null) return (String) PatchDispatcher.getPatch(2095, 13).dispatch(13, new Object[]{}, this);
		// Example: messageId 3, resultCode 0, actionName login, isOk true and no resultObject give
		// messageId:3---->resultCode:0---->actionName:login---->isOk:true---->resultObject:null;
		// message and token are not included.
		return "messageId:" + messageId + "---->resultCode:"
				+ resultCode + "---->actionName:" + actionName
				+ "---->isOk:" + isOk + "---->resultObject:"
				+ resultObject;
	}
	
	public String getToken() {
		if (PatchDispatcher.getPatch(2095, 14) != null) return (String) PatchDispatcher.getPatch(2095, 14).dispatch(14, new Object[]{}, this);
		return token;
	}

	public void setToken(String token) {
		if (PatchDispatcher.getPatch(2095, 15) != null) {
			PatchDispatcher.getPatch(2095, 15).dispatch(15, new Object[]{token}, this);
			return;
		}
		this.token = token;
	}
}

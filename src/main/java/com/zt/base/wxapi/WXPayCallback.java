/*
 * Passes a payment result to a single callback held in a static field: setPayResult replaces the
 * stored callback, and handleResult forwards each result to it, doing nothing when none is set.
 */
package com.zt.base.wxapi;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.callback.PayResultCallBack;
import com.zt.base.config.PayType;

public class WXPayCallback {
	
	private static PayResultCallBack payResultCallBack;

	public static void setPayResult(PayResultCallBack payResult){
		// When a patch is registered for this method, it takes the call and the body below is
		// skipped.
		if (PatchDispatcher.getPatch(2973, 1) != null) {
			PatchDispatcher.getPatch(2973, 1).dispatch(1, new Object[]{payResult},null);
			return;
		}
		payResultCallBack = payResult;
	}

	public void handleResult(PayType payType, String result) {
		if (PatchDispatcher.getPatch(2973, 2) != null) {
			PatchDispatcher.getPatch(2973, 2).dispatch(2, new Object[]{payType,result},this);
			return;
		}
		if(payResultCallBack != null){
			payResultCallBack.handlePayResult(payType, result);
		}
	}
}

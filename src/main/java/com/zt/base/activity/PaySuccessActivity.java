/*
 * Receives a payment result as the data string of the Intent that opens it, stores it, passes it
 * to a registered callback and closes at once. setPayResult has to be called before this activity
 * starts for the callback to get the result. Both the callback and QQPayResult are static, so they
 * outlive any one instance of the screen. Touch events pass through a tracker wrapper that is
 * called before and after normal dispatch.
 */
package com.zt.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.ctrip.fx.ubt.missile.client.MethodWrapper;
import com.ctrip.fx.ubt.missile.client.SingletonFactory;
import com.ctrip.ubt.mobile.UBTUserActionTracker;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.callback.PayResultCallBack;
import com.zt.base.config.PayType;

import java.util.Map;

/**
 * 用于接收QQ支付的返回结果
 *
 */
public class PaySuccessActivity extends Activity {
	/**
	 * Holds the last result string: empty until a result arrives, and null if the Intent carried
	 * no data URI.
	 */
	public static String QQPayResult = "";
	private static PayResultCallBack payResultCallBack;
	private final static String TAG = PaySuccessActivity.class.getSimpleName();

	public static void setPayResult(PayResultCallBack callBack) {
		if (PatchDispatcher.getPatch(1328, 1) != null) {
			PatchDispatcher.getPatch(1328, 1).dispatch(1, new Object[] { callBack }, null);
			return;
		}

		PaySuccessActivity.payResultCallBack = callBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (PatchDispatcher.getPatch(1328, 2) != null) {
			PatchDispatcher.getPatch(1328, 2).dispatch(2, new Object[] { savedInstanceState }, this);
			return;
		}

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result);
		Intent intent = getIntent();
		if (intent != null) {
			handlePayResult(intent.getDataString());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (PatchDispatcher.getPatch(1328, 4) != null) {
			return (Boolean) PatchDispatcher.getPatch(1328, 4).dispatch(4, new Object[]{ev}, this);
		}


		// Tracker failures are printed and swallowed so that super.dispatchTouchEvent always runs;
		// after is called only when a wrapper was obtained.
		MethodWrapper wrapper = null;

		Map<String, Object> variable = null;
		try {
			wrapper = SingletonFactory.getInjectLogic(UBTUserActionTracker.class);
			variable = wrapper.before(this, ev);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		boolean res = super.dispatchTouchEvent(ev);

		try {
			if (wrapper != null) {
				wrapper.after(variable, res, this, ev);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return res;
	}

	private void handlePayResult(String result) {
		if (PatchDispatcher.getPatch(1328, 3) != null) {
			PatchDispatcher.getPatch(1328, 3).dispatch(3, new Object[] { result }, this);
			return;
		}

		PaySuccessActivity.QQPayResult = result;
		// With no callback registered, the result is kept only in QQPayResult.
		if (payResultCallBack != null) {
			payResultCallBack.handlePayResult(PayType.QQPay, result);
		}
		// The screen finishes right after handling the result, whether or not a callback was set.
		finish();
	}

}

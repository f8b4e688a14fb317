/*
 * Receives WeChat payment results. onCreate and onNewIntent hand each incoming intent to the
 * WeChat SDK, which calls back onReq or onResp on this activity. A payment response stores its
 * error code in a static field and reports it to WXPayCallback and to any callback registered
 * through setPayResult; then the activity closes. The registered callback is static, so it must be
 * set before the response arrives, and every instance shares it.
 */
package com.weltarex.bus.ark.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zt.base.callback.PayResultCallBack;
import com.zt.base.config.Config;
import com.zt.base.config.PayType;
import com.zt.base.wxapi.WXPayCallback;
import com.zt.main.R;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    /**
     * Overwritten with each payment response's error code, and keeps its initial value until the
     * first one arrives.
     */
    public static int WXPayResultCode = -100000001;
    
    private IWXAPI wxApi;
    
    private static PayResultCallBack payResultCallback;
    
    public static void setPayResult(PayResultCallBack payResultCallback) {
		if (PatchDispatcher.getPatch(565, 1) != null) {
			PatchDispatcher.getPatch(565, 1).dispatch(1, new Object[]{payResultCallback}, null);
			return;
		}

		WXPayEntryActivity.payResultCallback = payResultCallback;
	}
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchDispatcher.getPatch(565, 2) != null) {
			PatchDispatcher.getPatch(565, 2).dispatch(2, new Object[]{savedInstanceState}, this);
			return;
		}

		super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        wxApi = WXAPIFactory.createWXAPI(this, Config.APP_ID);
        wxApi.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		if (PatchDispatcher.getPatch(565, 3) != null) {
			PatchDispatcher.getPatch(565, 3).dispatch(3, new Object[]{intent}, this);
			return;
		}

		super.onNewIntent(intent);
		// setIntent runs first so getIntent returns the newest intent; then the SDK parses it just
		// as in onCreate.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		if (PatchDispatcher.getPatch(565, 4) != null) {
			PatchDispatcher.getPatch(565, 4).dispatch(4, new Object[]{req}, this);
			return;
		}

	}

	@Override
	public void onResp(BaseResp resp) {
		if (PatchDispatcher.getPatch(565, 5) != null) {
			PatchDispatcher.getPatch(565, 5).dispatch(5, new Object[]{resp}, this);
			return;
		}

    	// 5: WeChat pay response
    	if (resp.getType() == 5) {
    		
    		WXPayResultCode=resp.errCode;
    		
    		// Both receivers get the code as a string, and the registered callback is skipped when
    		// none was set. finish runs only for payment responses, so other response types leave
    		// the activity open.
    		new WXPayCallback().handleResult(PayType.WXPay,String.valueOf(resp.errCode));
    		if (payResultCallback != null) {
    			payResultCallback.handlePayResult(PayType.WXPay, String.valueOf(resp.errCode));
    		}
    		finish();
    	}
	}
    
}

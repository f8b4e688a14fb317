/*
 * Entry activity that receives callbacks from the WeChat SDK and turns share responses into
 * results for the sharing module. onCreate hands its intent to the IWXAPI kept on the CTShareUtil
 * singleton, which dispatches to onReq or onResp. Requests are only logged. Responses other than
 * auth login go to weixinShareCallBackHandle, which maps the error code to a result, records a
 * trace, notifies the listener, may show a toast and finishes. No instance state is involved, so
 * the three static fields must be filled before the share begins.
 */
package ctrip.business.share.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import ctrip.business.share.CTShare;
import ctrip.business.share.R;
import ctrip.business.share.util.CTLocLogUtil;
import ctrip.business.share.util.CTShareUtil;
import ctrip.business.share.util.CTUtil;
import ctrip.foundation.util.LogUtil;

public class WXBaseEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "WXEntryActivity";
	/**
	 * These are read by the response handler; the code that starts a WeChat share sets them.
	 * shareResultListener must be non-null by the time a response comes in.
	 */
	public static boolean isShowResultToast;
	public static CTShare.CTShareType shareTypeEnum;
	public static CTShare.CTShareResultListener shareResultListener = null;

	public WXBaseEntryActivity() {
		super();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.d(TAG, "onCreate executed");
		super.onCreate(savedInstanceState);

		// 接收微信请求或回复的消息处理
		CTShareUtil.getInstance().getIWXAPI().handleIntent(getIntent(), this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 接收微信发向第三方的请求，仅打印日志
	 */
	@Override
	public void onReq(BaseReq req) {
		LogUtil.e(TAG, "onReq openId : " + req.openId);
		LogUtil.e(TAG, "onReq transaction : " + req.transaction);
		LogUtil.e(TAG, "onReq type : " + req.getType());
	}

	/**
	 * 第三方主动请求微信后，微信的响应回调。<br>
	 * 授权登录以外的响应按分享结果处理
	 */
	@Override
	public void onResp(BaseResp resp) {
		LogUtil.e(TAG, resp.getType() + "(" + resp.errStr + ")");
		
		// Auth-login responses fall outside the share flow. They get no listener call, no toast
		// and no finish here.
		if (resp.getType() != ConstantsAPI.COMMAND_SENDAUTH) {
			weixinShareCallBackHandle(resp);
		}
	}

	private void weixinShareCallBackHandle(BaseResp resp){
		// Every branch finishes the activity, and each failure branch passes resp.errStr to the
		// listener. ERR_AUTH_DENIED is the only branch whose toast is a literal text rather than a
		// string resource.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			CTLocLogUtil.logTrace("c_share_result_success", CTShare.dictionary);
			shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultSuccess, shareTypeEnum, this.getString(R.string.share_sdk_success));
			if(isShowResultToast){
				CTUtil.showToast(this, this.getString(R.string.share_sdk_success));
			}
			
			finish();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			CTLocLogUtil.logTrace("c_share_result_cancel", CTShare.dictionary);
			shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultCancel, shareTypeEnum, this.getString(R.string.share_sdk_cancel));
			if(isShowResultToast){
				CTUtil.showToast(this, this.getString(R.string.share_sdk_cancel));
			}
			
			finish();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			CTLocLogUtil.logTrace("c_share_result_failed", CTShare.dictionary);
			shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultFail, shareTypeEnum, resp.errStr);
			if(isShowResultToast){
				CTUtil.showToast(this, "auth denied");
			}
			
			finish();
			break;
		// ERR_SENT_FAILED has no body of its own and shares the default branch's failure handling.
		case BaseResp.ErrCode.ERR_SENT_FAILED:
		// Other error codes are reported as failures.
		default:
			CTLocLogUtil.logTrace("c_share_result_failed", CTShare.dictionary);
			shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultFail, shareTypeEnum, resp.errStr);
			if(isShowResultToast){
				CTUtil.showToast(this, this.getString(R.string.share_sdk_failure));
			}
			
			finish();
			break;
		}
	}
}

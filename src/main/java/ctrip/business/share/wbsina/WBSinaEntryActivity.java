/*
 * Entry activity that both starts a Sina Weibo share and receives the Weibo client's answer to it.
 * A launch that carries a picture URL or text stores its toast setting in a static field, and
 * starts the share through CTShareUtil. An intent without either extra only delivers a result, and
 * it falls back to that static value. onCreate and onNewIntent both pass the intent to the Weibo
 * API held on the CTShareUtil singleton, which calls onResponse. onResponse maps the code to a
 * result, reports it to the static shareResultListener, may show a toast, and then finishes.
 */
package ctrip.business.share.wbsina;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.exception.WeiboException;

import ctrip.business.share.CTShare;
import ctrip.business.share.R;
import ctrip.business.share.util.CTLocLogUtil;
import ctrip.business.share.util.CTShareUtil;
import ctrip.business.share.util.CTUtil;
import ctrip.foundation.util.LogUtil;

/**
 * 新浪微博分享回调，实现 IWeiboHandler.Response
 *
 */
public class WBSinaEntryActivity extends FragmentActivity implements IWeiboHandler.Response {
	
	/** 新浪微博 分享 图片URL KEY */
	public static final String KEY_URL = "weibo_share_pic_url";
	/** 新浪微博 分享 图片 KEY */
	public static final String KEY_PIC = "weibo_share_pic";
	/** 新浪微博 分享 内容KEY */
	public static final String KEY_CONTENT = "weibo_share_content";
	/** 新浪微博分享结果使用Toast */
	public static final String KEY_RESULT_TOAST = "weibo_show_result_toast";

	/** 分享结果回调监听器*/
	public static CTShare.CTShareResultListener shareResultListener = null;
	
	/** 新浪微博分享结果使用Toast */
	private boolean isShowResultToast;
	/** 最近一次发起分享时的Toast设置，供回调所在的新实例使用 */
	private static boolean sShowResultToast = true;
	// 新浪微博 SSO api
	private IWeiboShareAPI mWeiboShareAPI = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		
		Log.d("tag", "WBSinaEntryActivity onCreate in");

		String url = intent.getStringExtra(KEY_URL);
		String content = intent.getStringExtra(KEY_CONTENT);
		// Only a launching intent updates the static setting. For example, a share started with
		// KEY_RESULT_TOAST false sets it to false, so a later result intent without that extra
		// also gets false on the next line.
		if (url != null || content != null) {
			sShowResultToast = intent.getBooleanExtra(KEY_RESULT_TOAST, true);
		}
		isShowResultToast = intent.getBooleanExtra(KEY_RESULT_TOAST, sShowResultToast);
		
		// The API object is stored on the shared singleton rather than this instance, because
		// onNewIntent reads it from there.
		CTShareUtil.getInstance().mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(
				this, WBSinaAuth.CONSUMER_KEY);

		CTShareUtil.getInstance().mWeiboShareAPI.registerApp(); // 将应用注册到微博客户端

		// This runs before the share branch so that an intent carrying a Weibo result reaches
		// onResponse. For a launching intent it is expected to find nothing to dispatch.
		CTShareUtil.getInstance().mWeiboShareAPI
				.handleWeiboResponse(getIntent(), this);
		if(url != null || content != null){
			try {
				// The activity finishes right after starting the share, whether or not it threw. A
				// WeiboException is only printed and reports nothing to the listener.
				CTShareUtil.getInstance().sinaWBSSOShare(content, url, this);
				finish();
			} catch (WeiboException e) {
				e.printStackTrace();
				finish();
			}
		}else{
			//url和content均为null,finish
			finish();
		}
	}
	
		
	@Override
	public void onResponse(BaseResponse baseResp) {
		// Codes 0, 1 and 2 map to success, cancel and failure. Any other code skips the listener
		// and the toast but still finishes. shareResultListener must be set before a result
		// arrives.
		switch (baseResp.errCode) {
		case 0: // 成功
			CTLocLogUtil.logTrace("c_share_result_success", CTShare.dictionary);
			shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultSuccess, CTShare.CTShareType.CTShareTypeSinaWeibo, getString(R.string.share_sdk_success));
			if(isShowResultToast){
				CTUtil.showToast(this,
						getString(R.string.share_sdk_success));
			}
			break;
		case 1: // 取消
			CTLocLogUtil.logTrace("c_share_result_cancel", CTShare.dictionary);
			shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultCancel, CTShare.CTShareType.CTShareTypeSinaWeibo, getString(R.string.share_sdk_cancel));
			if(isShowResultToast){
				CTUtil.showToast(this, getString(R.string.share_sdk_cancel));
			}
			break;
		case 2: // 失败
			// On failure the listener gets the SDK's errMsg, while the toast shows only the
			// generic failure string.
			LogUtil.d("WBSinaEntryActivity", "分享失败: " + baseResp.errMsg);
			CTLocLogUtil.logTrace("c_share_result_failed", CTShare.dictionary);
			shareResultListener.onShareResultBlock(CTShare.CTShareResult.CTShareResultFail, CTShare.CTShareType.CTShareTypeSinaWeibo, baseResp.errMsg);
			if(isShowResultToast){
				CTUtil.showToast(this,
						getString(R.string.share_sdk_failure));
			}
			break;
		}
		// 一次性操作，用完finish
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A result sent to an existing instance goes through the same handler. This relies on
		// mWeiboShareAPI having been created by an earlier onCreate.
		super.onNewIntent(intent);
		Log.d("tag", "WBSinaEntryActivity onNewIntent in");
		CTShareUtil.getInstance().mWeiboShareAPI.handleWeiboResponse(intent,
				this);
	}
}

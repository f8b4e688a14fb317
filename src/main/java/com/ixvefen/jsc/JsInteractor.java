/*
 * Bridges a WebView's page script to native code. The annotated methods let the page start a share
 * intent, show toasts and open or close a loading dialog. invokeNative parses a JSON request of
 * rule name, callback id and data and passes it to runRule. runRule calls BaseService's rule
 * method and, when the result arrives, sends back a JSON reply tagged with the same callback id
 * through resultToJs, which loads a javascript: URL that calls handleCallback. The bound WebView
 * is shared state: its context backs every toast, dialog and intent, and it receives every reply.
 */
package com.ixvefen.jsc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.BaseBusinessUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * js交互类
 *
 */
public class JsInteractor {
	/**
	 * js接口
	 */
	public static final String JS_INTERFACE = "javascript:handleCallback('{0}')";
	/**
	 * js业务规则名
	 */
	public static final String JS_DATA_RULE_NAME = "ruleName";
	/**
	 * js回调id
	 */
	public static final String JS_DATA_CALLBACK_ID = "callbackId";
	/**
	 * js业务参数
	 */
	public static final String JS_DATA_DATA = "data";
	/**
	 * js回调结果
	 */
	public static final String JS_RESULT_CODE = "code";
	/**
	 * js回调消息
	 */
	public static final String JS_RESULT_MESSAGE = "message";
	/**
	 * js回调id
	 */
	public static final String JS_RESULT_CALLBACK_ID = "callbackId";
	/**
	 * js回调业务参数
	 */
	public static final String JS_RESULT_DATA = "data";
	/**
	 * Set once in the constructor; supplies the context for all UI calls and is the target of
	 * every callback.
	 */
	private WebView mBindWebView;

	public JsInteractor(WebView view) {
		mBindWebView = view;
	}

	/**
	 * 分享
	 * 
	 * @param packageName
	 * @param text
	 * @param url
	 */
	@JavascriptInterface
	public void invokeShare(String packageName, String text, String url) {
		Intent intent = new Intent();
		// The intent has no action or component, so only its data URI resolves it; each argument
		// is URI-encoded so that an '&' or space in the text cannot split the query.
		intent.setData(Uri.parse("suanya://suanya.cn/share?&package="
				+ Uri.encode(packageName) + "&description=" + Uri.encode(text)
				+ "&url=" + Uri.encode(url)));
		mBindWebView.getContext().startActivity(intent);
	}

	/**
	 * toast方法
	 * 
	 * @param text
	 */
	@JavascriptInterface
	public void invokeToast(String text) {
		ToastView.showToast(text, mBindWebView.getContext());
	}
	
	/**
	 * 开启等待栏
	 * 
	 * @param text
	 */
	@JavascriptInterface
	public void invokeProgressDialog(String text) {
		// The cast needs the WebView to have been built with an Activity context; any other
		// context throws ClassCastException here and in invokeProgressDialogDismiss.
		BaseBusinessUtil.showLoadingDialog(((Activity)mBindWebView.getContext()), text);
	}
	
	/**
	 * 关闭等待栏
	 */
	@JavascriptInterface
	public void invokeProgressDialogDismiss() {
		BaseBusinessUtil.dissmissDialog(((Activity)mBindWebView.getContext()));
	}

	/**
	 * 通用的调用本地方法
	 * 
	 * @param jsData
	 */
	@JavascriptInterface
	public final void invokeNative(String jsData) {
		JSONObject obj;
		try {
			// 初始化数据
			obj = new JSONObject(jsData);
			// getString and getJSONObject throw when a key is missing, so a request without
			// ruleName, callbackId or an object under data goes to the catch; no rule runs and the
			// page gets no callback.
			String ruleName = obj.getString(JS_DATA_RULE_NAME);
			String callbackId = obj.getString(JS_DATA_CALLBACK_ID);
			JSONObject data = obj.getJSONObject(JS_DATA_DATA);
			// 返回数据
			runRule(data, ruleName, callbackId);
		} catch (JSONException e) {
			ToastView.showToast("数据格式错误", mBindWebView.getContext());
		}
	}

	/**
	 * 回调JS方法
	 */
	public static void resultToJs(WebView webView, String callbackData) {
		// Backslashes are escaped before quotes; in the other order the backslash added before
		// each quote would be doubled. Example: it's a\b becomes it\'s a\\b.
		String result = JS_INTERFACE.replace("{0}",
				callbackData.replace("\\", "\\\\").replace("'", "\\'"));
		webView.loadUrl(result);
	}

	/**
	 * 组装回调JS的数据
	 * 
	 * @return
	 */
	public static String formatToJs(int code, String message,
			String callbackId, JSONObject data) {
		// Stays empty if any put throws, so callers get "" rather than an exception.
		String result = "";
		try {
			JSONObject json = new JSONObject();
			json.put(JS_RESULT_CODE, code);
			json.put(JS_RESULT_MESSAGE, message);
			json.put(JS_RESULT_CALLBACK_ID, callbackId);
			json.put(JS_RESULT_DATA, data);
			result = json.toString();
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * 组装回调JS的数据
	 * 
	 * @return
	 */
	public static String formatToJs(int code, String message,
			String callbackId, String data) {
		String result = "";
		try {
			// A data string that does not parse as a JSON object yields "" instead of a reply.
			result = formatToJs(code, message, callbackId, new JSONObject(data));
		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * 调用业务处理
	 * 
	 * @param params
	 * @param ruleId
	 * @param callbackId
	 */
	protected void runRule(JSONObject params, String ruleId,
			final String callbackId) {
		// Replies are built inline: success sends callbackId, data and code 0 with no message,
		// while error sends callbackId, message and code -1 with no data. The page tells them
		// apart by code.
		BaseService.getInstance().callRuleMethod(ruleId, params,
				new ZTCallbackBase<JSONObject>() {

					/**
					 * 请求成功
					 */
					@Override
					public void onSuccess(JSONObject t) {
						// A null result only shows a toast, so the page's callback for this id
						// never fires.
						if (t == null) {
							ToastView.showToast("数据格式错误",
									mBindWebView.getContext());
						} else {
							try {
								JSONObject info = new JSONObject();
								info.put(JS_DATA_CALLBACK_ID, callbackId);
								info.put(JS_DATA_DATA, t);
								info.put(JS_RESULT_CODE, 0);
								resultToJs(mBindWebView, info.toString());
							} catch (JSONException e) {
								ToastView.showToast("数据格式错误",
										mBindWebView.getContext());
							}
						}
					}

					/**
					 * 请求失败
					 */
					@Override
					public void onError(TZError error) {
						try {
							JSONObject info = new JSONObject();
							info.put(JS_DATA_CALLBACK_ID, callbackId);
							info.put(JS_RESULT_MESSAGE, error.getMessage());
							info.put(JS_RESULT_CODE, -1);
							resultToJs(mBindWebView, info.toString());
						} catch (JSONException e) {
							ToastView.showToast("数据格式错误",
									mBindWebView.getContext());
						}
					}
				});

	}
}

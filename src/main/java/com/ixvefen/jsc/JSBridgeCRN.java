/*
 * Opens native dialogs on request from JavaScript and sends the user's answer back through
 * JsFactory.jsContext().callBackToJs, with the error object first, the result second, and the
 * callback id the caller supplied. openTouchCode shows a ZTSignTouchView, openInputDialog a text
 * field and openConfirm a set of buttons. openAlphaCode only builds a JSON view description and
 * leaves showing and answering to openJsonViewDialog. openTouchCode keeps at most one of its
 * dialogs open through the shared mJSInvokedDialog field.
 */
package com.ixvefen.jsc;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.zt.base.AppManager;
import com.zt.base.dialog.CommonDialog;
import com.zt.base.dialog.CommonDialogFactory;
import com.zt.base.jsonview.CollectionView;
import com.zt.base.jsonview.SimpleTextView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.StringUtil;
import com.zt.base.widget.dama.ZTSignTouchView;

import ctrip.common.MainApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridgeCRN extends JSBridge{

	private Dialog mJSInvokedDialog;

	public void openTouchCode(final JSONObject params,final long cbId){
		// All view work is posted through AppUtil.runOnUiThread, and the dialog attaches to
		// whatever activity AppManager reports as current at that moment.
		AppUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Activity activity = AppManager.getAppManager().currentActivity();
				// Entries 0, 1 and 2 of this array are read for the three buttons, so getButton
				// must return at least three.
				String[] button = getButton(params.optJSONArray("button"));
				final ZTSignTouchView touchView = new ZTSignTouchView(activity);
				touchView.loadFromScriptWithParmas(params.optString("rule"),params.optJSONObject("data"));
				String image = params.optString("image");
				if(StringUtil.strIsNotEmpty(image)){
					touchView.setImageBase64(image);
				}else{
					touchView.refresh();
				}
				// One listener serves all three buttons, so JS tells them apart by "which" next to
				// the sign value. The dialog closes on click only when autoDismiss is true.
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						JSONObject result = new JSONObject();
						try {
							result.put("value",touchView.getSign());
							result.put("which", which);
						} catch (JSONException e) {}
						JsFactory.jsContext().callBackToJs(cbId,null, result);

						if(params.optBoolean("autoDismiss")){
							dialog.dismiss();
						}
					}
				};
				// A touch dialog that is still open is dismissed before the new one replaces it in
				// the field.
				if (mJSInvokedDialog != null && mJSInvokedDialog.isShowing()) {
					mJSInvokedDialog.dismiss();
				}
				mJSInvokedDialog = new CommonDialog.Builder(activity)
						.setContentView(touchView)
						.setTitle(params.optString("title"))
						.setPositive(button[0])
						.setNegative(button[1])
						.setNeutral(button[2])
						.setCancelable(params.optBoolean("cancelable"))
						.setOnPositiveClickListener(listener)
						.setOnNegativeClickListener(listener)
						.setOnNeutralClickListener(listener)
						.create();
				mJSInvokedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// The identity check stops a late dismissal of a replaced dialog from
						// clearing the field that now holds its successor.
						if (mJSInvokedDialog == dialog) {
							mJSInvokedDialog = null;
						}
					}
				});
				mJSInvokedDialog.show();
			}
		});
	}

	private static JSBridgeCRN jsBridge;

	private JSBridgeCRN(){

	}
	
	public static JSBridgeCRN instance() {
		// Created on the first call and reused afterwards.
		if(jsBridge == null) {
			jsBridge = new JSBridgeCRN();
		}
		return jsBridge;
	}

	
	public void openInputDialog(JSONObject params,final long cbId){
		
		String title = params.optString("title");
		String contentHint = params.optString("hint");
		String contentTitle = params.optString("label");
		String content = params.optString("text");
		// optBoolean without a default gives false, so this dialog is cancelable only when
		// "cancelable" is sent; openConfirm defaults to true instead.
		boolean cancelable = params.optBoolean("cancelable");

		// 内容类型2：输入框
		CommonDialog dialog = new CommonDialogFactory(MainApplication.getCurrentActivity())
				.setContentType(2)
				.setTitle(title)
				.setInputContent(content)
				.setInputSubTitle(contentTitle)
				.setInputHint(contentHint)
				.setConfirm("确定")
				.setListener(new CommonDialogFactory.OnDialogClickListener() {
					@Override
					public void onClick(Bundle data, DialogInterface dialog, int which) {
						String[] result = data.getStringArray("result");
						// A missing or empty result array is reported as an error object with code
						// "-1" and a null result.
						if(result == null || result.length <= 0){
							JsFactory.jsContext().callBackToJs(cbId,JsonUtil.packToJsonObject("code","-1","message","user input nothing"), null);
							return;
						}
						JSONObject ret = new JSONObject();
						try {
							ret.put("value", result[0]);
							JsFactory.jsContext().callBackToJs(cbId,null, ret);
						} catch (JSONException e) {
							JsFactory.jsContext().callBackToJs(cbId,JsonUtil.packToJsonObject("code","-1","message",e.getMessage()), null);
							e.printStackTrace();
						}
					}
				})
				.create();
		dialog.setCancelable(cancelable);
		dialog.show();
	}

	public void openAlphaCode(final JSONObject params, final long cbId){
		try {
			JSONObject json = new JSONObject();
			JSONObject root = new JSONObject();
			// The description is a CollectionView with two children: a SimpleTextView showing
			// "text", and a SignInputView named "inputValue" that receives the caller's rule and
			// data under sign_data.
			root.put("class", CollectionView.class.getName());
			JSONArray children = new JSONArray();
			JSONObject textView = new JSONObject();
			textView.put("class", SimpleTextView.class.getName());
			textView.put("text",params.opt("text"));
			textView.put("paddingLeft","15");
			textView.put("paddingRight","15");
			children.put(textView);

			JSONObject signView = new JSONObject();
			signView.put("class", "com.zt.train.widget.jsonview.SignInputView");
			signView.put("name","inputValue");
			signView.put("title","验证码");
			JSONObject sign_data = new JSONObject();
			sign_data.put("rule", params.opt("rule"));
			sign_data.put("params", params.opt("data"));
			signView.put("sign_data",sign_data);

			children.put(signView);

			root.put("children", children);
			json.put("data", root);
			json.put("button", params.optJSONArray("button"));
			json.put("title",params.opt("title"));
			json.put("cancelable",params.opt("cancelable"));
			openJsonViewDialog(json, cbId);
		} catch (JSONException e) {
			// On a JSONException only a log entry is written, and cbId is never answered.
			SYLog.error(e);
		}

	}
	
	public void openConfirm(JSONObject params,final long cbId){
		Activity activity = AppManager.getAppManager().currentActivity();
		String title = params.optString("title");
		String message = params.optString("text");
		JSONArray buttonJson = params.optJSONArray("button");
		String[] buttons = null;
		if(buttonJson != null){
			buttons = new String[buttonJson.length()];

			for(int i=0;i<buttonJson.length();i++){
				// Each entry is cast to String, so a label that is not a string throws here.
				// Without a "button" array, buttons stays null.
				buttons[i] = (String)buttonJson.opt(i);
			}
		}
		// 内容类型1：文本
		CommonDialog dialog = new CommonDialogFactory(activity)
				.setContentType(1)
				.setTitle(title)
				.setConfirm(message)
				.setButtons(buttons)
				.setListener(new CommonDialogFactory.OnDialogClickListener() {
					@Override
					public void onClick(Bundle data, DialogInterface dialog, int which) {
						JSONObject ret = new JSONObject();
						try {
							ret.put("which",which);
							JsFactory.jsContext().callBackToJs(cbId,null, ret);
						} catch (JSONException e) {
							JsFactory.jsContext().callBackToJs(cbId,JsonUtil.packToJsonObject("code","-1","message",e.getMessage()), null);
						}
						// The dialog is dismissed after every click, once JS has been sent the
						// index as "which".
						dialog.dismiss();
					}
				})
				.create();
		dialog.setCancelable(params.optBoolean("cancelable", true));
		dialog.show();
	}
	
}

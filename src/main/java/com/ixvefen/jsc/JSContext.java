/*
 * Drives the JavaScript context through a Handler on the main looper. Message 1 creates the
 * context, 2 runs the script in the first entry of its String[] payload, and 3 releases it and
 * resets _ctx to 0. Callbacks from a running script are forwarded to send, with their first two
 * strings as method name and data.
 */
package com.ixvefen.jsc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ctrip.android.jscore.InjectFunctionCallBack;
import ctrip.android.jscore.JSCExcuteManager;

public class JSContext extends JSContextBase {

	public JSContext() {

		selfHandler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
					// 创建js上下文
					case 1:
						_ctx = JSCExcuteManager.getInstance().createTrainJSC();
						break;
					// 执行脚本
					case 2:
						final String[] obj = (String[]) msg.obj;
						JSCExcuteManager.getInstance().excuteScriptForTrain(_ctx, obj[0], new InjectFunctionCallBack<String>() {
							@Override
							public void callBack(String... params) {
								send(params[0], params[1]);
							}
						});
						break;
					// 释放js上下文
					case 3:
						// The zero check lets a repeated release message pass without a second
						// release call.
						if (_ctx != 0) {
							JSCExcuteManager.getInstance().releaseTrainJSC(_ctx);
							_ctx = 0;
						}
						break;
					default:
						break;
				}
				super.handleMessage(msg);
			}
		};

		// Called only after selfHandler has been assigned.
		_create();
	}

	@Override
	public void send(String methodName, String data) {
		super.send(methodName, data);
	}

}

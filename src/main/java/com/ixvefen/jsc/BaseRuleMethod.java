/*
 * Sends named rule calls into the JavaScript context and turns its replies into ZTCallback events.
 * callRuleMethod turns the parameters into a JSONObject. callJsMethod wraps them as name plus
 * params and passes them to the context's "callWebAPI" function, which returns a call id. Replies
 * come back through BaseJSCallBack, whose invoke reads its arguments as error, result and finished
 * flag and routes them to onError, onSuccess and onFinish.
 */
package com.ixvefen.jsc;

import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallback;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.utils.ExecutorTool;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.SYLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRuleMethod {

	/**
	 * 构造规则引擎需要的参数，参数结构为：{name:a,params:{p1:,p2}}
	 */
	protected JSONObject packParams(String method, JSONObject params) {
		JSONObject paramsJson = new JSONObject();
		try {
			paramsJson.put("name", method);
			paramsJson.put("params", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return paramsJson;
	}

	protected JSONObject packMulParms(Object... parms) {
		return JsonUtil.packToJsonObject(parms);
	};

	public void callBackToJs(Long callBackId, Object... params) {
		getJSContext().callBackToJs(callBackId, params);
	};

	public void breakCallback(long callbackId) {
		getJSContext().breakCallback(callbackId);
	}

	/**
	 * 执行具体的规则方法
	 */
	protected long callJsMethod(String method, JSONObject params,
			final JSCallback jscb) {
		JSONObject paramsJson = packParams(method, params);
		// Every rule goes through the single JS entry "callWebAPI", with the rule name inside the
		// packed object; for example, setJsContext sends {name:"setJsContext", params:{name,
		// value}}.
		return getJSContext().callJSMethod("callWebAPI", paramsJson, jscb);
	}

	@SuppressWarnings("unchecked")
	public <T> long callRuleMethod(final String method, Object params,
			final ZTCallback<T> cb) {
		if (params == null) {
			params = new JSONObject();
		}

		JSONObject requestJson = null;

		// A null argument has already become an empty object, and anything that is not a
		// JSONObject is converted with JsonUtil.toJsonObject.
		if (params instanceof JSONObject)
			requestJson = (JSONObject) params;
		else
			requestJson = JsonUtil.toJsonObject(params);
		return cb == null ? callJsMethod(method, requestJson, null)
				: callJsMethod(method, requestJson, new BaseJSCallBack<T>(cb) {
					/**
					 * 为了避免主进程crash，这里做一个兜底异常处理
					 *
					 * @see com.ixvefen.jsc.BaseRuleMethod.BaseJSCallBack#onSuccess(java.lang.Object)
					 */
					@Override
					public void onSuccess(Object obj) {
						SYLog.info(obj.toString());
						try{
							// The cast is unchecked, so a result of the wrong type fails here
							// along with any exception from the caller's handler. Either way it
							// takes the catch path, which logs through pushLog and then reports
							// code -1 to the same cb through onError.
							cb.onSuccess((T) obj);
						} catch (Exception ex){
							ex.printStackTrace();
							String message = String.format("methodName:%s\n%s",method,ex.toString());

							BaseService.getInstance().pushLog("callRuleMethod", message, new ZTCallbackBase<JSONObject>());
							TZError error = new TZError(-1, "系统繁忙，请稍后重试!", "");
							cb.onError(error);
						}

					}

				});
	}

	public static class BaseJSCallBack<T> implements JSCallback {
		public ZTCallback<T> cb;

		public BaseJSCallBack(ZTCallback<T> cb) {
			super();
			this.cb = cb;
		}

		/**
		 * 参数依次为：错误信息、结果、是否结束
		 */
		@Override
		public void invoke(Object... args) {
			// onFinish runs before the success or error dispatch, and only when a third argument
			// is Boolean true; for example, (JSONObject.NULL, data, true) calls onFinish and then
			// onSuccess(data).
			if (args.length >= 3 && args[2] != null
					&& args[2] instanceof Boolean && (Boolean) args[2]) {
				cb.onFinish();
			}
			// A first argument other than JSONObject.NULL counts as an error and is cast to
			// JSONObject for onError.
			if (args.length >= 1 && !args[0].equals(JSONObject.NULL)) {
				onError((JSONObject) args[0]);
			} else {
				onSuccess(args[1]);
			}
		}

		public void onSuccess(Object obj) {

		}

		/**
		 * json格式：{"code":1,"message":"不可以","data":null}
		 */
		public void onError(JSONObject jsonObject) {
			TZError error = new TZError(jsonObject.optInt("code"),
					jsonObject.optString("message"), jsonObject
							.optString("data"));
			cb.onError(error);
		}

	}

	public static class AsyncBaseJSCallBack<T> extends BaseJSCallBack<T> {

		public AsyncBaseJSCallBack(ZTCallback<T> cb) {
			super(cb);
		}

		@Override
		public void invoke(final Object... args) {
			// Runs the parent's dispatch inside a Runnable handed to ExecutorTool.execute instead
			// of on the thread that called invoke.
			ExecutorTool.execute(new Runnable() {
				@Override
				public void run() {
					AsyncBaseJSCallBack.super.invoke(args);
				}
			});
		};
	}

	/**
	 * 设置js上下文中的变量
	 */
	public long setJsContext(String name, Object value) {
		return callJsMethod("setJsContext",
				packMulParms("name", name, "value", value), null);
	}

	private JSContextInterface getJSContext() {
		return JsFactory.jsContext();
	}

}

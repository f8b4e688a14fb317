/*
 * Binds a mobile phone to the logged-in account with two chained HTTPS calls sent through
 * SOAHTTPHelperV2: checkAndBindUserMobilePhone sends the phone, country code and codes for
 * checking, and only when the check's result JSON carries a non-empty token does
 * bindUserMobilePhone send that token for binding. Both request bodies carry an account head built
 * from the current login ticket and a context list of device info key-value pairs, and their URLs
 * depend on the current environment. The outcome reaches the caller through
 * BindMobilePhoneCallBack, where a failure response built with 0 comes from the check step and one
 * built with 1 from the bind step. On a successful bind the cached user model gets the phone
 * number and the login status is saved.
 */
package ctrip.android.login.network.sender;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.network.callback.BindMobilePhoneCallBack;
import ctrip.android.login.network.serverapi.BindMobilePhoneApi;
import ctrip.android.login.provider.CTDeviceInfoProvider;
import ctrip.android.login.provider.LoginUserInfoViewModel;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.LogUtil;

import java.util.Iterator;

@SuppressWarnings("unused")
public class BindMobilePhoneManager {
	/**
	 * Gateway prefixes for the FAT, UAT and production environments; fullURL chooses one and
	 * appends the service path.
	 */
	private static final String URL_FAT_PREFIX =
			"https://passport.fat.example/gateway/api/soa2/";
	private static final String URL_UAT_PREFIX =
			"https://passport.uat.example/gateway/api/soa2/";
	private static final String URL_PRO_PREFIX = "https://passport.example/gateway/api/soa2/";

	private static BindMobilePhoneManager instance;

	public static BindMobilePhoneManager getInstance() {
		if (instance == null) {
			instance = new BindMobilePhoneManager();
		}
		return instance;
	}

	/**
	 * FAT is tested before UAT, and any other environment gets the production prefix; for example
	 * under UAT, fullURL("11448/checkPhoneCode.json") returns the UAT prefix followed by that
	 * path.
	 */
	private static String fullURL(String url) {
		StringBuilder stringBuilder = new StringBuilder();
		if (Env.isFAT()) {
			stringBuilder.append(URL_FAT_PREFIX);
		} else if (Env.isUAT()) {
			stringBuilder.append(URL_UAT_PREFIX);
		} else {
			stringBuilder.append(URL_PRO_PREFIX);
		}
		stringBuilder.append(url);
		return stringBuilder.toString();
	}

	/**
	 * The login ticket is read when a request is constructed, so the head reflects the login state
	 * at that moment; if a put throws, the trace is printed and the partly filled object is still
	 * returned.
	 */
	private static JSONObject getAccountHead() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("authSource", "gatewayHead");
			JSONObject extension = new JSONObject();
			extension.put("token", LoginManager.getLoginTicket());
			extension.put("tokenType", "auth");
			jsonObject.put("extension", extension);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 第一步验证，第二步绑定
	 * @param request
	 * @param callBack param:isSuccess
	 */
	public void checkAndBindUserMobilePhone(final BindMobilePhoneApi.BindMobilePhoneRequest request,
			final BindMobilePhoneCallBack callBack) {
		// The check request, including its account head and device context, is fully built before
		// sending.
		CheckPhoneCodeRequest checkPhoneCodeRequest = new CheckPhoneCodeRequest(request);
		SOAHTTPHelperV2.getInstance().sendRequest(checkPhoneCodeRequest,
				CheckPhoneCodeResponse.class, new SOAHTTPHelperV2.HttpCallback<CheckPhoneCodeResponse>() {
					@Override
					public void onSuccess(CheckPhoneCodeResponse response) {
						// A nonzero outer returnCode fails the check step: the callback gets false
						// with a response marked 0 and the server's code and message.
						if (response.returnCode != 0) {
							if (callBack != null) {
								BindMobilePhoneApi.BindMobilePhoneResponse bindResponse =
										new BindMobilePhoneApi.BindMobilePhoneResponse(0, response.returnCode, response.message);
								callBack.callBack(false, bindResponse);
							}
						} else {
							// With an outer returnCode of 0, the real answer is a JSON string in
							// result that is parsed again.
							String result = response.result;
							if (TextUtils.isEmpty(result)) {
								callBack.callBack(false, null);
							} else {
								JSONObject resultJson = JSON.parseObject(result);
								int returnCode = resultJson.getIntValue("returnCode");
								String message = resultJson.getString("message");
								String token = resultJson.getString("token");
								// A missing token means the check did not pass, and the inner
								// returnCode and message are reported under step 0; with a token,
								// control moves on to the bind call with the same callback.
								if (TextUtils.isEmpty(token)) {
									BindMobilePhoneApi.BindMobilePhoneResponse bindResponse =
											new BindMobilePhoneApi.BindMobilePhoneResponse(0, returnCode, message);
									callBack.callBack(false, bindResponse);
								} else {
									bindUserMobilePhone(request.getPhoneNumber(), token, callBack);
								}
							}
						}
					}

					@Override
					public void onFailed(BaseHTTPRequest requst, Exception e) {
						if (callBack != null) {
							callBack.callBack(false, null);
						}
					}
				});
	}

	/**
	 * phoneNumber is not sent; it is kept only to update the user model after a successful bind.
	 */
	private void bindUserMobilePhone(final String phoneNumber, String token,
			final BindMobilePhoneCallBack callBack) {
		BindMobilePhoneRequest bindRequest = new BindMobilePhoneRequest(token);
		SOAHTTPHelperV2.getInstance().sendRequest(bindRequest,
				BindMobilePhoneResponse.class, new SOAHTTPHelperV2.HttpCallback<BindMobilePhoneResponse>() {
					@Override
					public void onSuccess(BindMobilePhoneResponse response) {
						// Outer failures of the bind call are reported with step marker 1.
						if (response.returnCode != 0) {
							if (callBack != null) {
								BindMobilePhoneApi.BindMobilePhoneResponse bindResponse =
										new BindMobilePhoneApi.BindMobilePhoneResponse(1, response.returnCode, response.message);
								callBack.callBack(false, bindResponse);
							}
						} else {
							String result = response.result;
							if (TextUtils.isEmpty(result)) {
								callBack.callBack(false, null);
							} else {
								JSONObject resultJson = JSON.parseObject(result);
								int returnCode = resultJson.getIntValue("returnCode");
								String message = resultJson.getString("message");
								// The inner returnCode inside result decides the bind outcome;
								// nonzero means failure at step 1.
								if (returnCode != 0) {
									BindMobilePhoneApi.BindMobilePhoneResponse bindResponse =
											new BindMobilePhoneApi.BindMobilePhoneResponse(1, returnCode, message);
									callBack.callBack(false, bindResponse);
								} else {
									// The in-memory model is updated and the callback is told of
									// success before LoginSender.saveLoginStatus persists it.
									LoginUserInfoViewModel userModel = LoginManager.safeGetUserModel();
									userModel.bindedMobilePhone = phoneNumber;
									if (callBack != null) {
										callBack.callBack(true, null);
									}
									LoginSender.saveLoginStatus(userModel);
								}
							}
						}
					}

					@Override
					public void onFailed(BaseHTTPRequest requst, Exception e) {
						if (callBack != null) {
							callBack.callBack(false, null);
						}
					}
				});
	}

	/**
	 * Carries the check step's token as code, plus the device context and the fixed IsSend,
	 * SourceId and Platform entries.
	 */
	private static class BindMobilePhoneRequest extends BaseHTTPRequest {

		private JSONObject AccountHead;
		private JSONObject Data;

		public BindMobilePhoneRequest(String token) {
			AccountHead = getAccountHead();
			Data = new JSONObject();
			try {
				JSONArray context = new JSONArray();
				// Each device info key becomes a Key/Value object holding that key and its value
				// read as a string.
				Iterator<String> it =
						CTDeviceInfoProvider.getDeviceInfo().keys();
				while (it.hasNext()) {
					JSONObject context_ = new JSONObject();
					String key = it.next().toString();
					context_.put("Key", key);
					String val = CTDeviceInfoProvider.getDeviceInfo().getString(key);
					context_.put("Value", val);
					context.add(context_);
				}

				// IsSend is set to F only in the bind request; the check request does not include
				// it.
				JSONObject tmp1 = new JSONObject();
				tmp1.put("Key", "IsSend");
				tmp1.put("Value", "F");
				context.add(tmp1);

				JSONObject tmp2 = new JSONObject();
				tmp2.put("Key", "SourceId");
				tmp2.put("Value", AppInfoConfig.getSourceId());
				context.add(tmp2);

				JSONObject tmp3 = new JSONObject();
				tmp3.put("Key", "Platform");
				tmp3.put("Value", "M");
				context.add(tmp3);

				Data.put("code", token);
				Data.put("accessCode", "ACCESS_CODE_PLACEHOLDER");
				Data.put("strategyCode", "STRATEGY_CODE_PLACEHOLDER");
				Data.put("context", context);
			} catch (Exception e) {
				LogUtil.e("JSONException", e);
			}
			setHttps(true);
			setTimeout(5000);
		}

		@Override
		public String getUrl() {
			return fullURL("12715/bindMobilePhone.json");
		}

	}

	/**
	 * Outer envelope of the bind reply; result holds a JSON string that bindUserMobilePhone parses
	 * for its own returnCode and message.
	 */
	private static class BindMobilePhoneResponse extends BaseHTTPResponse {
		int returnCode;
		String message;
		String result;

		public int getReturnCode() {
			return returnCode;
		}

		public void setReturnCode(int returnCode) {
			this.returnCode = returnCode;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}
	}

	/**
	 * Maps the caller's messageCode, verifyCode, countryCode and phoneNumber to messageCode, code,
	 * countryCode and mobilePhone, alongside the same device context.
	 */
	private static class CheckPhoneCodeRequest extends BaseHTTPRequest {

		private JSONObject AccountHead;
		private JSONObject Data;

		public CheckPhoneCodeRequest(BindMobilePhoneApi.BindMobilePhoneRequest request) {
			AccountHead = getAccountHead();
			Data = new JSONObject();
			try {
				String messageCode = request.getMessageCode();
				String verifyCode = request.getVerifyCode();
				String countryCode = request.getCountryCode();
				String phoneNumber = request.getPhoneNumber();
				JSONArray context = new JSONArray();
				Iterator<String> it =
						CTDeviceInfoProvider.getDeviceInfo().keys();
				while (it.hasNext()) {
					JSONObject context_ = new JSONObject();
					String key = it.next().toString();
					context_.put("Key", key);
					String val = CTDeviceInfoProvider.getDeviceInfo().getString(key);
					context_.put("Value", val);
					context.add(context_);
				}
				JSONObject tmp2 = new JSONObject();
				tmp2.put("Key", "SourceId");
				tmp2.put("Value", AppInfoConfig.getSourceId());
				context.add(tmp2);

				JSONObject tmp3 = new JSONObject();
				tmp3.put("Key", "Platform");
				tmp3.put("Value", "M");
				context.add(tmp3);

				Data.put("messageCode", messageCode);
				Data.put("code", verifyCode);
				Data.put("countryCode", countryCode);
				Data.put("mobilePhone", phoneNumber);
				Data.put("context", context);
			} catch (Exception e) {
				LogUtil.e("JSONException", e);
			}
			setHttps(true);
			setTimeout(5000);
		}

		@Override
		public String getUrl() {
			return fullURL("11448/checkPhoneCode.json");
		}

	}

	/**
	 * Outer envelope of the check reply; its result JSON is where checkAndBindUserMobilePhone
	 * looks for the token.
	 */
	public static class CheckPhoneCodeResponse extends BaseHTTPResponse {
		int returnCode;
		String message;
		String result;

		public int getReturnCode() {
			return returnCode;
		}

		public void setReturnCode(int returnCode) {
			this.returnCode = returnCode;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}

	}

}

/*
 * Parses a payment SDK result either from a ";"-separated string of key={value} segments or from a
 * map, keeping resultStatus, result and memo per instance. The string constructor also turns
 * result into JSON by splitting on "&" through JsonTools and writes fee, order number, trade
 * number and a T/F status into static fields. Those statics are shared, so each string parse
 * overwrites the values left by the one before. The getters and toString defer to hot-fix patches
 * when registered.
 */
package com.zt.base.utils;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.Map;

import org.json.JSONObject;

/**
 *
 * 支付宝-支付结果
 *
 */
public class PayResult {

	/**
	 * Set only by the string constructor; the latest parse wins.
	 */
	public static String totalFee;
	public static String orderNumber;
	public static String tradeNo;
	public static String payStatus;
	
	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		if (!TextUtils.isEmpty(rawResult)) {
			String[] resultParams = rawResult.split(";");
			for (String resultParam : resultParams) {
				if (resultParam.startsWith("resultStatus")) {
					resultStatus = gatValue(resultParam, "resultStatus");
				}
				// A segment starting with "resultStatus" also passes this test, so result comes
				// from whichever matching segment is processed last.
				if (resultParam.startsWith("result")) {
					result = gatValue(resultParam, "result");
				}
				if (resultParam.startsWith("memo")) {
					memo = gatValue(resultParam, "memo");
				}
			}
			JSONObject json = JsonTools.string2JSON(result, "&");
			try {
				// Strips double quotes, e.g. "\"0.01\"" becomes "0.01"; any exception in this
				// block is swallowed, leaving the statics partly updated.
				totalFee = json.optString("total_fee").replace("\"", "");
				orderNumber = json.optString("out_trade_no").replace("\"", "");
				tradeNo = json.optString("trade_no").replace("\"", "");
				// Only "9000" maps to "T"; any other status, including null, gives "F".
				if (TextUtils.equals(resultStatus, "9000")) {
					payStatus = "T";
				}else{
					payStatus = "F";
				}
			} catch (Exception e) {
				
			}
		}
	}
	
	
	/**
	 * Leaves the static fields untouched; keys other than the three are ignored.
	 */
	public PayResult(Map<String,String> rawResult) {
		if (rawResult != null) {
			for (String key : rawResult.keySet()) {
				if (TextUtils.equals(key, "resultStatus")) {
					resultStatus  = rawResult.get(key);
				} else if (TextUtils.equals(key, "result")) {
					result  = rawResult.get(key);
				} else if (TextUtils.equals(key, "memo")) {
					memo  = rawResult.get(key);
				}
			}
		}
	}

	@Override
	public String toString() {
		// 存在热修复补丁时交由补丁执行
		if(PatchDispatcher.getPatch(2772, 1) != null){
			return (String)PatchDispatcher.getPatch(2772, 1).dispatch(1,new Object[0],this);
		}
		return "resultStatus={" + resultStatus + "};memo={" + memo
				+ "};result={" + result + "}";
	}

	private String gatValue(String content, String key) {
		if(PatchDispatcher.getPatch(2772, 2) != null){
			return (String)PatchDispatcher.getPatch(2772, 2).dispatch(2,new Object[]{content,key},this);
		}
		// Takes the text between the first "key={" and the last "}", e.g. "memo={ok}" gives "ok".
		String prefix = key + "={";
		return content.substring(content.indexOf(prefix) + prefix.length(),
				content.lastIndexOf("}"));
	}

	/**
	 * @return the resultStatus
	 */
	public String getResultStatus() {
		if(PatchDispatcher.getPatch(2772, 3) != null){
			return (String)PatchDispatcher.getPatch(2772, 3).dispatch(3,new Object[0],this);
		}
		return resultStatus;
	}

	/**
	 * @return the memo
	 */
	public String getMemo() {
		if(PatchDispatcher.getPatch(2772, 4) != null){
			return (String)PatchDispatcher.getPatch(2772, 4).dispatch(4,new Object[0],this);
		}
		return memo;
	}

	/**
	 * @return the result
	 */
	public String getResult() {
		if(PatchDispatcher.getPatch(2772, 5) != null){
			return (String)PatchDispatcher.getPatch(2772, 5).dispatch(5,new Object[0],this);
		}
		return result;
	}
}

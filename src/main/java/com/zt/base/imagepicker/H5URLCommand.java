/*
 * Parses a JSON text into an argument object and keeps its callback_tagname value. The
 * one-argument constructor uses org.json and the two-argument one uses fastjson; only the matching
 * field is filled, so getArgumentsDict or getArgumentsDict2 returns null for the other parser.
 * Each getter hands the call to a PatchDispatcher patch when one exists.
 */
package com.zt.base.imagepicker;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.foundation.util.StringUtil;

import org.json.JSONObject;

public class H5URLCommand {
	private String callbackTagName;
	private JSONObject argumentsDict;
	private com.alibaba.fastjson.JSONObject argumentsDictFast;
	private final String kTagNameKey = "callback_tagname";

	public H5URLCommand(String jsonString) {
		if (jsonString != null && jsonString.length() > 0) {
			try {
				argumentsDict = new JSONObject(jsonString);
				// optString gives "" when the key is absent; a parse error is printed and leaves
				// every field null.
				callbackTagName = argumentsDict.optString(kTagNameKey, "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @param jsonString
	 * @param isFastJson 非空时使用 fastjson 解析
	 */
	public H5URLCommand(String jsonString, String isFastJson) {
		// Any non-empty isFastJson, even "false", selects fastjson; a null or empty one leaves
		// every field null.
		if (jsonString != null && jsonString.length() > 0
				&& !StringUtil.emptyOrNull(isFastJson)) {
			try {
				argumentsDictFast = JSON.parseObject(jsonString);
				// fastjson's getString returns null, not "", when the key is missing.
				callbackTagName = argumentsDictFast.getString(kTagNameKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String getCallbackTagName() {
		if (PatchDispatcher.getPatch(1875, 1) != null) {
			return (String) PatchDispatcher.getPatch(1875, 1).dispatch(1, new Object[0], this);
		}
		return callbackTagName;
	}

	public JSONObject getArgumentsDict() {
		if (PatchDispatcher.getPatch(1875, 2) != null) {
			return (JSONObject) PatchDispatcher.getPatch(1875, 2).dispatch(2, new Object[0], this);
		}
		return argumentsDict;
	}

	public com.alibaba.fastjson.JSONObject getArgumentsDict2() {
		if (PatchDispatcher.getPatch(1875, 3) != null) {
			return (com.alibaba.fastjson.JSONObject) PatchDispatcher.getPatch(1875, 3).dispatch(
					3, new Object[0], this);
		}
		return argumentsDictFast;
	}
}

/*
 * Converts between objects and org.json JSONObject by going through a fastjson string in both
 * directions. Both methods defer to PatchDispatcher entry 2046 first.
 */
package com.zt.base.model;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.Converter;
import com.zt.base.utils.SYLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认执行json对象转实体对象
 * @param <T>
 */
public class DefautConverter<T> implements Converter<T>{

	
	/**
	 * 将对象转化成json
	 * @param object
	 * @return
	 */
	@Override
	public JSONObject toJson(T object){
		if(PatchDispatcher.getPatch(2046, 1) != null) {
			return (JSONObject)PatchDispatcher.getPatch(2046, 1).dispatch(1, new Object[]{object}, this);
		} else {
			try {
				// Serializes with fastjson, where false asks for compact output, then reparses the
				// text with org.json. A JSONException is logged and null is returned.
				JSONObject mCurrentJSON = new JSONObject(JSON.toJSONString(object, false));
				return mCurrentJSON;
			} catch (JSONException e) {
				SYLog.error(e);
			}
			return null;
		}
	}
	
	/**
	 * 将json转化成对象
	 * @param json
	 * @param clazz
	 * @return
	 */
	@Override
	public T toObject(JSONObject json, Class<T> clazz){
		if(PatchDispatcher.getPatch(2046, 2) != null) {
			return (T)PatchDispatcher.getPatch(2046, 2).dispatch(2, new Object[]{json, clazz}, this);
		} else {
			// json must be non-null, since toString is called on it.
			return JSON.parseObject(json.toString(), clazz);
		}
	}
	
}

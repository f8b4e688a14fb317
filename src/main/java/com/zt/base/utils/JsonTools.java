/*
 * Converts JSON text into beans, lists and maps with fastjson, turns objects back into JSON text,
 * and turns org.json objects into plain maps and lists. Most methods catch parse errors, print the
 * stack trace and return null or an empty result instead of throwing, so callers must check what
 * they get back. getMap and getMapList turn each top-level value back into text and pass it to
 * getBean or getBeanList. toMap and toList call each other to walk nested objects and arrays to
 * any depth.
 */
package com.zt.base.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method first asks PatchDispatcher for a replacement under class id 2764 and its own method
 * index. When one exists, its result is returned and the body is skipped. Keep each index unique
 * and equal to the first dispatch argument.
 */
public class JsonTools {
	
	
	@Nullable
	public static <T> T getBean(String jsonString, Class<T> beanCalss) {
		
		if( PatchDispatcher.getPatch(2764, 1) != null ) {
			return (T) PatchDispatcher.getPatch(2764, 1).dispatch(1, new Object[] { jsonString,beanCalss}, null);
		}
		// Stays null for a null or empty string, and for text fastjson cannot map onto beanCalss.
		T t = null;
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				t = JSON.parseObject(jsonString, beanCalss);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return t;
	}
	
	public static String getJsonString(Object obj) {
		String jsonString = null;
		
		if( PatchDispatcher.getPatch(2764, 2) != null ) {
			return (String) PatchDispatcher.getPatch(2764, 2).dispatch(2, new Object[] { obj }, null);
		}
		
		try {
			// A null object gives an empty string, while a serialization failure leaves the null
			// set above; the true flag asks fastjson for indented output.
			jsonString = (obj == null)?"":JSON.toJSONString(obj,true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return jsonString;
	}
	
	public static String getJsonArrayString(Object obj) {
		// Unlike getJsonString, a serialization failure here returns the empty string this starts
		// with.
		String jsonString = "";
		
		if( PatchDispatcher.getPatch(2764, 3) != null ) {
			return (String) PatchDispatcher.getPatch(2764, 3).dispatch(3, new Object[] { obj }, null);
		}
		
		try {
			jsonString = (obj == null)?"":JSONArray.toJSONString(obj,true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return jsonString;
	}

	public static <T> List<T> getBeanList(String jsonString, Class<T> beanCalss) {
		List<T> beans = null;
		
		if( PatchDispatcher.getPatch(2764, 4) != null ) {
			return (List<T>) PatchDispatcher.getPatch(2764, 4).dispatch(4, new Object[] { jsonString,beanCalss}, null);
		}
		
		// Null or empty text, or text that is not a JSON array of beanCalss items, yields null
		// rather than an empty list.
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				beans = (List<T>) JSON.parseArray(jsonString, beanCalss);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return beans;
	}

	public static <T> List<Map<String, T>> getListMap(String jsonString, Class<T> beanCalss) {
		List<Map<String, T>> listMaps = null;
		
		if( PatchDispatcher.getPatch(2764, 5) != null ) {
			return (List<Map<String, T>>) PatchDispatcher.getPatch(2764, 5).dispatch(5, new Object[] { jsonString,beanCalss}, null);
		}
		
		if (TextUtils.isEmpty(jsonString)) {
			return null;
		}
		try {
			// Passing beanCalss to the anonymous TypeReference fills in T, so each map value is
			// parsed as that class rather than as a generic JSON object.
			listMaps = JSON.parseObject(jsonString, new TypeReference<List<Map<String, T>>>(beanCalss){});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return listMaps;
	}

	public static <T> Map<String, T> getMap(String jsonString, Class<T> beanCalss) {
		if( PatchDispatcher.getPatch(2764, 6) != null ) {
			return (Map<String, T>) PatchDispatcher.getPatch(2764, 6).dispatch(6, new Object[] { jsonString,beanCalss}, null);
		}
		
		if (TextUtils.isEmpty(jsonString)) {
			return null;
		}
		Map<String, T> map = null;
		
		try {
			// The cast assumes a JSON object at the top; an array or scalar fails here, and the
			// catch leaves map null.
			Map<String, Object> tempMap = (Map<String, Object>) JSON.parse(jsonString);
			if (tempMap != null) {
				map = new HashMap<String, T>(tempMap.size());
			}
			for (String key : tempMap.keySet()) {
				// Each value is turned back into text and parsed again, e.g. {"a":{"x":1}} gives
				// key a with {"x":1} parsed as beanCalss; values that getBean cannot parse are
				// stored as null.
				map.put(key, getBean("" + tempMap.get(key), beanCalss));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	
	public static <T> Map<String, List<T>> getMapList(String jsonString, Class<T> beanCalss) {
		if( PatchDispatcher.getPatch(2764, 7) != null ) {
			return (Map<String, List<T>>) PatchDispatcher.getPatch(2764, 7).dispatch(7, new Object[] { jsonString,beanCalss}, null);
		}
		
		if (TextUtils.isEmpty(jsonString)) {
			return null;
		}
		Map<String, List<T>> map = null;
		
		try {
			Map<String, Object> tempMap = (Map<String, Object>) JSON.parse(jsonString);
			if (tempMap != null) {
				map = new HashMap<String, List<T>>(tempMap.size());
			}
			for (String key : tempMap.keySet()) {
				// Same round trip as getMap, but each value must be a JSON array and becomes a
				// List through getBeanList, or null when it is not one.
				map.put(key, getBeanList("" + tempMap.get(key), beanCalss));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	

	

	

	public static HashMap<String, String> convertJson2Map(JSONObject jsonObject) {

		
		if( PatchDispatcher.getPatch(2764, 8) != null ) {
			return (HashMap<String, String>) PatchDispatcher.getPatch(2764, 8).dispatch(8, new Object[] { jsonObject }, null);
		}
		
		HashMap<String, String> map = new HashMap<String, String>();

		if (jsonObject != null) {
			Iterator<String> keys = jsonObject.keys();

			while (keys.hasNext()) {
				String key = keys.next();
				// optString turns every value into text, so numbers and nested objects arrive in
				// their string form; a null input returns null, not an empty map.
				map.put(key, jsonObject.optString(key));
			}

			return map;
		}

		return null;
	}
	
	public static HashMap<String, String> convertJson2Map(com.alibaba.fastjson.JSONObject jsonObject) {
		
		
		if( PatchDispatcher.getPatch(2764, 9) != null ) {
			return (HashMap<String, String>) PatchDispatcher.getPatch(2764, 9).dispatch(9, new Object[] { jsonObject }, null);
		}
		HashMap<String, String> map = new HashMap<String, String>();

		if (jsonObject != null) {
			Set<String> keys = jsonObject.keySet();
			if(keys!=null) {
				for (String key : keys) {
					// getString gives null for a key whose value is JSON null, so the map can hold
					// null values; this overload also returns null for a null input.
					map.put(key, jsonObject.getString(key));
				}
			}

			return map;
		}

		return null;
	}
	
	public static HashMap<String, Object> convertJson2Map2(JSONObject jsonObject){
		
		
		if( PatchDispatcher.getPatch(2764, 10) != null ) {
			return (HashMap<String, Object>) PatchDispatcher.getPatch(2764, 10).dispatch(10, new Object[] { jsonObject }, null);
		}
		
		HashMap<String, Object> map = new HashMap<String,Object>();

		try{
			// JSONObject.NULL is the org.json sentinel for JSON null, and it is mapped to an empty
			// map rather than passed to toMap.
			if( jsonObject == JSONObject.NULL ){
	        	return map;
	        }else{
	        	// A JSONException thrown anywhere in the recursion lands in the catch below, which
	        	// drops the partial result and returns the empty map.
	        	return toMap(jsonObject);
	        }
		}catch(JSONException e){
			e.printStackTrace();
		}
		
		return map;
	}
	
	private static HashMap<String, Object> toMap(JSONObject object) throws JSONException {
		
		if( PatchDispatcher.getPatch(2764, 11) != null ) {
			return (HashMap<String, Object>) PatchDispatcher.getPatch(2764, 11).dispatch(11, new Object[] { object }, null);
		}
	    HashMap<String, Object> map = new HashMap<String, Object>();

	    Iterator<String> keysItr = object.keys();
	    while(keysItr.hasNext()) {
	        String key = keysItr.next();
	        // Nested arrays and objects are replaced by List and HashMap copies, while scalars and
	        // JSONObject.NULL are stored as they are.
	        Object value = object.get(key);

	        if(value instanceof org.json.JSONArray) {
	            value = toList((org.json.JSONArray) value);
	        }

	        else if(value instanceof JSONObject) {
	            value = toMap((JSONObject) value);
	        }
	        map.put(key, value);
	    }
	    return map;
	}

	private static List<Object> toList(org.json.JSONArray array) throws JSONException {
		
		if( PatchDispatcher.getPatch(2764, 12) != null ) {
			return (List<Object>) PatchDispatcher.getPatch(2764, 12).dispatch(12, new Object[] { array }, null);
		}
	    List<Object> list = new ArrayList<Object>();
	    
	    // Index order is kept, so element i of the array becomes element i of the list, with the
	    // same nested conversion as toMap.
	    for(int i = 0; i < array.length(); i++) {
	        Object value = array.get(i);
	        if(value instanceof org.json.JSONArray) {
	            value = toList((org.json.JSONArray) value);
	        }

	        else if(value instanceof JSONObject) {
	            value = toMap((JSONObject) value);
	        }
	        list.add(value);
	    }
	    return list;
	}
	
	

	
	public static String map2JsonString(Map<String, Object> map) {
		String jsonString = "";
		
		if( PatchDispatcher.getPatch(2764, 13) != null ) {
			return (String) PatchDispatcher.getPatch(2764, 13).dispatch(13, new Object[] { map }, null);
		}
		
		try {
			// Gives compact output, unlike getJsonString; a failure returns the empty string set
			// above.
			jsonString = JSON.toJSONString(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonString;
	}

	public static JSONObject map2Json(Map<String, String> map) {
		JSONObject jsonObject = null;
		
		if( PatchDispatcher.getPatch(2764, 14) != null ) {
			return (JSONObject) PatchDispatcher.getPatch(2764, 14).dispatch(14, new Object[] { map }, null);
		}
		
		try {
			// Goes through text to turn the fastjson form into an org.json JSONObject; a failure
			// in either step returns null.
			String str = JSON.toJSONString(map);
			jsonObject = new JSONObject(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 
	 * @param str
	 *            要转化的字符串
	 * @param separator
	 *            第一次分割的字符
	 */
	public static JSONObject string2JSON(String str, String separator) {
		JSONObject json = null;

		if( PatchDispatcher.getPatch(2764, 15) != null ) {
			return (JSONObject) PatchDispatcher.getPatch(2764, 15).dispatch(15, new Object[] { str, separator }, null);
		}

		try {
			json = new JSONObject();
			// String.split treats separator as a regular expression, so characters such as | or .
			// must be escaped by the caller.
			String[] items = str.split(separator);
			for (int i = 0; i < items.length; i++) {
				String[] keyTemp = items[i].split("=");
				int length = keyTemp[0].length();
				// The value is everything after the first '=', so with separator "&" the text
				// a=1&b=x=y gives a:"1" and b:"x=y". An item with no '=' throws, which ends the
				// loop and returns only the keys put so far.
				json.put(keyTemp[0], items[i].substring(length + 1));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}



}

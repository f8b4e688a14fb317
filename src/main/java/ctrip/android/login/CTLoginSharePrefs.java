/*
 * Keeps login data (the cached user model, user ID, password and client ID) in one private
 * SharedPreferences file named by CtripLoginManager.SHAREF_KEY. A single shared instance wraps
 * that file. If the instance was created with a null context, every getter returns null and every
 * setter does nothing. All writes go through commitDataToPrefs, which commits synchronously.
 */
package ctrip.android.login;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CTLoginSharePrefs {

	private Context __prefContext;

	private SharedPreferences __loginSharePrefs = null;

	private static CTLoginSharePrefs instance = null;

	/**
	 * Only the first call's context is used and later contexts are ignored, so a null first
	 * context leaves the instance without a file for the rest of the process.
	 */
	public static CTLoginSharePrefs getInstance(Context context) {

		if (instance == null) {
			instance = new CTLoginSharePrefs(context);
		}
		return instance;
	}

	private CTLoginSharePrefs(Context context) {
		__prefContext = context;
		if (__prefContext != null) {
			__loginSharePrefs = __prefContext.getSharedPreferences(
					CtripLoginManager.SHAREF_KEY, Context.MODE_PRIVATE);
		}
	}

	public void setUserModelCache(String usermodel) {
		commitDataToPrefs(CtripLoginManager.OPTION_USERMODEL_CACHE, usermodel);
	}

	/**
	 * Returns "" when nothing is stored, and null only when the file could not be opened.
	 */
	public String getUserModelCache() {
		return __loginSharePrefs != null ? __loginSharePrefs.getString(
				CtripLoginManager.OPTION_USERMODEL_CACHE, "") : null;
	}

	public void setUserInput(String userName, String passWord) {
		if (__loginSharePrefs != null) {
			commitDataToPrefs(CtripLoginManager.OPTION_USER_ID, userName);
			commitDataToPrefs(CtripLoginManager.OPTION_USER_PWD, passWord);
		}
	}

	/**
	 * Both fields default to "" when unset, so a fresh install yields
	 * {"USER_ID":"","USER_PWD":""}.
	 */
	public JSONObject getUserInput() {

		if (__loginSharePrefs == null) {
			return null;
		}

		JSONObject user = null;
		try {
			user = new JSONObject();
			user.put(CtripLoginManager.OPTION_USER_ID, __loginSharePrefs
					.getString(CtripLoginManager.OPTION_USER_ID, ""));
			user.put(CtripLoginManager.OPTION_USER_PWD, __loginSharePrefs
					.getString(CtripLoginManager.OPTION_USER_PWD, ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return user;
	}

	public void setClientID(String clientID) {
		if (__loginSharePrefs != null) {
			commitDataToPrefs("CLIENT_ID", clientID);
		}
	}

	public String getClientID() {
		return __loginSharePrefs != null ? __loginSharePrefs.getString(
				"CLIENT_ID", "") : null;
	}

	/**
	 * Only Boolean, String, Float, Integer and Long values are written. A null or any other type
	 * writes nothing but still commits, so passing null leaves the old value in place.
	 */
	private void commitDataToPrefs(String key, Object obj) {

		if (__loginSharePrefs != null) {
			SharedPreferences.Editor editor = __loginSharePrefs.edit();

			if (obj instanceof Boolean) {
				editor.putBoolean(key, (Boolean) obj);
			} else if (obj instanceof String) {
				editor.putString(key, (String) obj);
			} else if (obj instanceof Float) {
				editor.putFloat(key, (Float) obj);
			} else if (obj instanceof Integer) {
				editor.putInt(key, (Integer) obj);
			} else if (obj instanceof Long) {
				editor.putLong(key, (Long) obj);
			}
			editor.commit();
		}

	}
}

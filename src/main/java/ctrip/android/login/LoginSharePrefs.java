/*
 * Reads and writes login session strings in one private SharedPreferences file, named by
 * CtripLoginManager.SHAREF_KEY, through a lazily created singleton that keeps the context of its
 * first caller.
 */
package ctrip.android.login;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persisted login session values, one string per session key, in the login preferences.
 */
public class LoginSharePrefs {

	private static LoginSharePrefs instance = null;

	private SharedPreferences __loginSharePrefs = null;

	public static LoginSharePrefs getInstance(Context context) {
		if (instance == null) {
			instance = new LoginSharePrefs(context);
		}
		return instance;
	}

	private LoginSharePrefs(Context context) {
		if (context != null) {
			__loginSharePrefs = context.getSharedPreferences(CtripLoginManager.SHAREF_KEY, Context.MODE_PRIVATE);
		}
	}

	public void setSession(String key, String value) {
		if (__loginSharePrefs != null) {
			__loginSharePrefs.edit().putString(key, value).commit();
		}
	}

	/**
	 * An absent key reads as an empty string; null comes back only when the singleton was built
	 * with a null context, which also makes setSession do nothing.
	 */
	public String getSessionValueForKey(String key) {
		return __loginSharePrefs != null ? __loginSharePrefs.getString(key, "") : null;
	}

	public String getSessionValueForTicket() {
		return getSessionValueForKey("auth_ticket");
	}

	public String getSessionValueForUserModel() {
		return getSessionValueForKey(CtripLoginManager.OPTION_USERMODEL_CACHE);
	}
}

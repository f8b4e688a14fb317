/*
 * Gives bus fragments shared helpers for checking login, opening the login or account screens, and
 * tracking events. Every method first asks PatchDispatcher for a patch under group 595 and its own
 * index. When a patch is returned, the call and its arguments go to that patch and the body is
 * skipped. Tracking runs as a chain. The one-argument addUmentEventWatch passes an empty label,
 * and the label form stores it under "value". The map form strips spaces and calls logCode, then
 * trackUmentEvent. That method adds version fields, time, user id and client id before calling
 * logTrace and MobclickAgent.onEvent.
 */
package com.weltarex.bus.fragment;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.analytics.MobclickAgent;
import com.zt.base.BaseFragment;
import com.zt.base.api.BasicParamsCache;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.jsonview.ZTClickListener;
import com.zt.base.uc.InitExtParams;
import com.zt.base.utils.StringUtil;

import ctrip.android.bus.Bus;
import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.manager.LoginManager;
import ctrip.android.service.clientinfo.ClientID;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseBusFragment extends BaseFragment implements ZTClickListener, InitExtParams {
	
	/**
	 * 返回用户是否已经登录
	 */
	protected boolean isLogin() {
		if (PatchDispatcher.getPatch(595, 1) != null) {
			return ((Boolean) PatchDispatcher.getPatch(595, 1).dispatch(1, new Object[0], this)).booleanValue();
		}
		// Logged in means LoginManager currently holds a user model; no other check is made.
		return LoginManager.getUserModel() != null;
	}

	protected void switchToAccountMgnt() {
		if (PatchDispatcher.getPatch(595, 2) != null) {
			PatchDispatcher.getPatch(595, 2).dispatch(2, new Object[0], this);
		} else {
			// The fragment's context is passed both as the caller and as the data argument of the
			// route call.
			Bus.callData(context, "mainbushost/AccountSetting", context);
		}
	}

	protected void switchToLogin()
	{
		if (PatchDispatcher.getPatch(595, 3) != null) {
			PatchDispatcher.getPatch(595, 3).dispatch(3, new Object[0], this);
		} else {
			BaseActivityHelper.switchToLoginTyActivity(context);
		}
	}

	/**
	 * A non-null logMap is filled in place, so the caller's map comes back holding the added keys;
	 * a null map is replaced by a fresh HashMap.
	 */
	private void trackUmentEvent(String eventName, Map<String, Object> logMap) {
		if (PatchDispatcher.getPatch(595, 4) != null) {
			PatchDispatcher.getPatch(595, 4).dispatch(4, new Object[] { eventName, logMap }, this);
		} else {
			Map<String, Object> logMapTemp = logMap;
			if (logMapTemp == null) {
				logMapTemp = new HashMap();
			}
			org.json.JSONObject mJSONObject = BasicParamsCache.getInstance().getBusVersionModelToJson();
			if (mJSONObject != null) {
				// Each non-empty key of the version JSON is copied into the map, and a key whose
				// value can't be read is printed and skipped; the later puts of action_time, uid
				// and client_id overwrite any key of the same name.
				Iterator<String> keyIter = mJSONObject.keys();
				while (keyIter.hasNext()) {
					String key = keyIter.next();
					if (StringUtil.strIsNotEmpty(key)) {
						try {
							logMapTemp.put(key, mJSONObject.get(key));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
			Date curDate = new Date(System.currentTimeMillis());
			// A new formatter is built on each call with the default time zone and locale, giving
			// a local time to the second.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String actionTime = formatter.format(curDate);

			logMapTemp.put("action_time", actionTime);
			logMapTemp.put("uid", CtripLoginManager.getUserID());
			logMapTemp.put("client_id", ClientID.getClientID());

			// logTrace gets the full map, while MobclickAgent.onEvent below gets only the event
			// name.
			logTrace(eventName, logMapTemp);

			MobclickAgent.onEvent(getActivity(), eventName);
		}
	}

	@Override
	public void addUmentEventWatch(String eventName) {
		if (PatchDispatcher.getPatch(595, 5) != null) {
			PatchDispatcher.getPatch(595, 5).dispatch(5, new Object[] { eventName }, this);
		} else {
			// An empty label still ends up as a "value" entry in the logged map.
			addUmentEventWatch(eventName, "");
		}
	}

	@Override
	public void addUmentEventWatch(String eventName, String label) {
		if (PatchDispatcher.getPatch(595, 6) != null) {
			PatchDispatcher.getPatch(595, 6).dispatch(6, new Object[] { eventName, label }, this);
		} else {
			Map<String, Object> logMap = new HashMap();
			logMap.put("value", label);
			addUmentEventWatch(eventName, logMap);
		}
	}

	protected void addUmentEventWatch(String eventName, Map<String, Object> map) {
		if (PatchDispatcher.getPatch(595, 7) != null) {
			PatchDispatcher.getPatch(595, 7).dispatch(7, new Object[] { eventName, map }, this);
		} else {
			try {
				if (StringUtil.strIsEmpty(eventName)) {
					return;
				}
				Map<String, Object> logMap = map;
				if (logMap == null) {
					logMap = new HashMap();
				}
				// Only spaces are removed, so "Bus Search" and "BusSearch" log under the same
				// name, while tabs or other whitespace stay.
				eventName = eventName.replaceAll(" ", "");
				logCode(eventName, logMap);
				trackUmentEvent(eventName, logMap);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

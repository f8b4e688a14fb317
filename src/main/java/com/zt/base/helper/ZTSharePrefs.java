/*
 * Wraps one SharedPreferences file, named after the app's package name plus ".cache", behind a
 * lazily created singleton that offers typed getters and setters and holds the key names other
 * code stores values under. Every method except the constructor first asks PatchDispatcher for a
 * replacement, passing this class's id and the method's own number; when one is returned, its
 * dispatch result takes the place of the method body. Writes go through edit() and commit(), so
 * each value is written synchronously before the call returns. Strings can be stored encoded by
 * Des3Util through setEncodeString and read back with getEncodeString. Other objects are stored as
 * JSON text by commitData, while getObject reads Base64 text holding Java-serialized bytes.
 */
package com.zt.base.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseApplication;
import com.zt.base.utils.Base64;
import com.zt.base.utils.Des3Util;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.List;

public class ZTSharePrefs {
	
	/**
	 * Key names for values in the shared file. Callers pass them to the getters and setters, so
	 * changing one of these strings leaves anything saved under the old name unreachable.
	 */
	public static final String KEY_HIDE_AD_BY_CHANNEL = "channels_of_hide_ad";
	public static final String KEY_TIME_OF_CLOSE_REPAIR_TICKET_TIPS = "key_time_of_close_repair_ticket_tips";
	public static final String CONTACT_NUMBERS_INSERTED = "contact_numbers_inserted";
	
	public static final String VERIFY_DOMAIN = "https_verify_domain";
	
	public static final String IGNORE_DOMAIN = "https_ignore_domain";
	
	public static final String IGNORE_HTTPS = "debug_ignore_https";
	
	public static final String DEVICE_UUID = "key_device_client_id";
	/** 标记是否升级前的老用户 */
	public final static String FLAG_ZT_OLD_USER = "key_i_am_old_user";
	/** 标记是否去掉了个人中心的无用提示 提示只显示一次*/
	public final static String FLAG_PERSONAL_TAILOR_TIP = "key_personal_tailor_tip";
	
	/** Umeng Device Token */
	public static final String UMENT_DEVICE_TOKEN = "key_Ument_device_token";

	private static ZTSharePrefs instance = null;

	/**
	 * Stays null when BaseApplication.getContext() returned null during construction. Because the
	 * instance is cached, that null is never retried, and only commitData checks for it; every
	 * other accessor dereferences it directly.
	 */
	private SharedPreferences sharePrefs = null;
	
	private ZTSharePrefs() {
		
		Context context = BaseApplication.getContext();
		if(null != context) {
			// MODE_PRIVATE limits the file to this app. The file name is "<package name>.cache",
			// so every caller of this class shares one file.
			sharePrefs = context.getSharedPreferences(context.getPackageName() + ".cache", Context.MODE_PRIVATE);
		}
		
	}
	
	public static ZTSharePrefs getInstance() {
		// A non-null patch replaces the whole lookup, including creation of the singleton. The
		// same check-then-dispatch prefix opens each method below.
		if (PatchDispatcher.getPatch(1871, 1) != null) {
			return (ZTSharePrefs) PatchDispatcher.getPatch(1871, 1).dispatch(1, new Object[0], null);
		}
		// Created on the first call and then returned by every later call.
		if (null == instance) {
			instance = new ZTSharePrefs();
		}
		return instance;
	}
	
	
	
	/**
	 * Reads the string stored under key, Base64-decodes it and deserializes it with
	 * ObjectInputStream. Returns null when the key is missing or empty, and also when decoding or
	 * deserializing throws, because any exception is printed and swallowed. Nothing in this class
	 * writes this format.
	 */
	public Object getObject(String key) {
		if (PatchDispatcher.getPatch(1871, 2) != null) {
			return (Object) PatchDispatcher.getPatch(1871, 2).dispatch(2, new Object[]{key}, this);
		}
		Object object = null;
		try {
			// The "" default sends a missing key down the same empty-value path, so it yields
			// null.
			String objectBase64String = sharePrefs.getString(key, "");
			if (!StringUtil.strIsEmpty(objectBase64String)) {
				byte[] base64Bytes = Base64.decode(objectBase64String);
				ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
				ObjectInputStream ois = new ObjectInputStream(bais);
				object = ois.readObject();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
	
	/**
	 * The same key string is given to Des3Util for both encoding and decoding, so values written
	 * by setEncodeString can only be read back through getEncodeString.
	 */
	private final String ENCODEKEY = "encodekey";
	
	public void setEncodeString(String key, String value) {		
		if (PatchDispatcher.getPatch(1871, 3) != null) {
			PatchDispatcher.getPatch(1871, 3).dispatch(3, new Object[]{key, value}, this);
			return;
		}
		// commitData chooses how to store the encoded result from its runtime class.
		commitData(key, Des3Util.getDes3Encode(ENCODEKEY, value));
	}
	
	public String getEncodeString(String key) {		
		if (PatchDispatcher.getPatch(1871, 4) != null) {
			return (String) PatchDispatcher.getPatch(1871, 4).dispatch(4, new Object[]{key}, this);
		}
		// Reverses setEncodeString: reads the stored text, or "" when the key is missing, and
		// decodes it with the same ENCODEKEY.
		return Des3Util.getDes3Decode(ENCODEKEY, sharePrefs.getString(key, ""));
	}
	
	public void remove(String key) {
		if (PatchDispatcher.getPatch(1871, 5) != null) {
			PatchDispatcher.getPatch(1871, 5).dispatch(5, new Object[]{key}, this);
			return;
		}
		sharePrefs.edit().remove(key).commit();
	}

	public String getString(String key) {
		if (PatchDispatcher.getPatch(1871, 6) != null) {
			return (String) PatchDispatcher.getPatch(1871, 6).dispatch(6, new Object[]{key}, this);
		}
		// Delegates to the two-argument overload, so a missing key yields "" rather than null.
		return getString(key, "");
	}

	public String getString(String key, String defValue) {
		if (PatchDispatcher.getPatch(1871, 7) != null) {
			return (String) PatchDispatcher.getPatch(1871, 7).dispatch(7, new Object[]{key, defValue}, this);
		}
		return sharePrefs.getString(key, defValue);
	}

	public void putString(String key, String value) {
		if (PatchDispatcher.getPatch(1871, 8) != null) {
			PatchDispatcher.getPatch(1871, 8).dispatch(8, new Object[]{key, value}, this);
			return;
		}
		// Each put opens its own Editor and commits at once, so a series of puts costs one
		// synchronous disk write per value.
		Editor editor = sharePrefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public Integer getInt(String key, int defValue) {
		if (PatchDispatcher.getPatch(1871, 9) != null) {
			return (Integer) PatchDispatcher.getPatch(1871, 9).dispatch(9, new Object[]{key, new Integer(defValue)}, this);
		}
		// SharedPreferences throws ClassCastException when the key holds another type, for example
		// a string written by commitData, so keys must be read with the same type they were
		// written with.
		return sharePrefs.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		if (PatchDispatcher.getPatch(1871, 10) != null) {
			PatchDispatcher.getPatch(1871, 10).dispatch(10, new Object[]{key, new Integer(value)}, this);
			return;
		}
		Editor editor = sharePrefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public Long getLong(String key, long defValue) {
		if (PatchDispatcher.getPatch(1871, 11) != null) {
			return (Long) PatchDispatcher.getPatch(1871, 11).dispatch(11, new Object[]{key, new Long(defValue)}, this);
		}
		return sharePrefs.getLong(key, defValue);
	}

	public void putLong(String key, long value) {
		if (PatchDispatcher.getPatch(1871, 12) != null) {
			PatchDispatcher.getPatch(1871, 12).dispatch(12, new Object[]{key, new Long(value)}, this);
			return;
		}
		Editor editor = sharePrefs.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		if (PatchDispatcher.getPatch(1871, 13) != null) {
			// The boolean default is handed to the dispatcher as a Byte, 1 for true and 0 for
			// false, and the Boolean the dispatcher returns is unboxed.
			return ((Boolean) PatchDispatcher.getPatch(1871, 13).dispatch(13, new Object[]{key, new Byte(defValue ? (byte) 1 : (byte) 0)}, this)).booleanValue();
		}
		return sharePrefs.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		if (PatchDispatcher.getPatch(1871, 14) != null) {
			PatchDispatcher.getPatch(1871, 14).dispatch(14, new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		Editor editor = sharePrefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public Float getFloat(String key, float defValue) {
		if (PatchDispatcher.getPatch(1871, 15) != null) {
			return (Float) PatchDispatcher.getPatch(1871, 15).dispatch(15, new Object[]{key, new Float(defValue)}, this);
		}
		return sharePrefs.getFloat(key, defValue);
	}
	
	public void putFloat(String key, float value) {
		if (PatchDispatcher.getPatch(1871, 16) != null) {
			PatchDispatcher.getPatch(1871, 16).dispatch(16, new Object[]{key, new Float(value)}, this);
			return;
		}
		Editor editor = sharePrefs.edit();
		editor.putFloat(key, value);
		editor.commit();
	}
	
	public boolean contains(String key) {
		if (PatchDispatcher.getPatch(1871, 17) != null) {
			return ((Boolean) PatchDispatcher.getPatch(1871, 17).dispatch(17, new Object[]{key}, this)).booleanValue();
		}
		return sharePrefs.contains(key);
	}

	/**
	 * Stores value with the SharedPreferences type that matches its runtime class. A List becomes
	 * a JSON array string, and any other object, including a Double or a null value, becomes a
	 * JSON string through JsonTools, so those must be read back with getString and parsed. For
	 * example, commitData(k, 5L) writes a long that getLong can read, while commitData(k, 5.0)
	 * writes JsonTools' text for 5.0.
	 */
	public void commitData(String key, Object value) {
		if (PatchDispatcher.getPatch(1871, 18) != null) {
			PatchDispatcher.getPatch(1871, 18).dispatch(18, new Object[]{key, value}, this);
			return;
		}
		
		// When construction found no Context, this guard makes the whole call do nothing.
		if (sharePrefs != null) {
			Editor editor = sharePrefs.edit();
			if (value instanceof Boolean) {
				editor.putBoolean(key, (Boolean) value);
			} else if (value instanceof String) {
				editor.putString(key, (String) value);
			} else if (value instanceof Float) {
				editor.putFloat(key, (Float) value);
			} else if (value instanceof Integer) {
				editor.putInt(key, (Integer) value);
			} else if (value instanceof Long) {
				editor.putLong(key, (Long) value);
			} else if(value instanceof List) {
				String jsonString = JsonTools.getJsonArrayString(value);
				editor.putString(key, jsonString);
			}else {
				String jsonString = JsonTools.getJsonString(value);
				editor.putString(key, jsonString);
			}
			editor.commit();
		}

	}

	/**
	 * More key names. Two constants with the same string would share one stored value, so each
	 * string must stay distinct.
	 */
	public static final String LAST_APP_VERSION = "last_app_version"; // 上一个app版本
	public static final String HOME_NEW_GUEST_HAS_NOT_CLICK_BANNER = "home_new_guest_has_not_click_banner";
	public static final String HOME_SHOW_ONCE_MARKETING_ICON_LIST = "home_show_once_marketing_icon_list"; // 首页只显示一次的营销位
	public static final String CONFIG_VIP_VERSION = "config_vip_version"; // 配置的vip接口版本号
	public static final String PERSONAL_VIP_GRADE_INFO = "personal_vip_grade_info"; // vip级别信息
	public static final String IS_NEED_SHOW_MESSAGE_HINT = "is_need_show_message_hint"; // 是否需要显有新推送的提示
	public static final String IS_NEED_SHOW_MONITOR_HINT = "is_need_show_monitor_hint"; // 是否需要显示余票监控的提示
	public static final String MONITOR_LIST = "monitor_list";
	public static final String ZL_LAST_BOOK_PASSENGERS = "zl_last_book_passengers";
	public static final String TRAIN_QUERY_NUMBER = "train_query_number";
	public static final String TRAIN_NUM_SEARCH_HISTORY = "train_num_search_history";
	public static final String BOTH_ENGINE_QUERY = "both_engine_query"; // 是否双引擎查询
	public static final String T6_USER_LIST = "t6_user_list"; // T6用户名单
	public static final String AB_CODE_CLIENT = "ab_code_client"; // 返回客户端的ABCode,以便统计AB测试数据
	public static final String SHOW_SPLASH_VERSION_CODE = "show_splash_version_code"; // 展示了闪屏的版本号，只在版本号改变的时候才展示闪屏
	public static final String IS_FIRST_TRAIN_BOOK_GUIDE = "is_first_train_book_guide"; // 首次进入导航条形码
	public static final String IS_FIRST_QUERY_RESULT_GUIDE = "is_first_query_result_guide"; // 是否首次进入查询结果页面
	public static final String IS_FIRST_PERSONAL_CENTER_GUIDE = "is_first_personal_center_guide"; // 是否首次进入个人中心
	public static final String IS_FIRST_ROB_GUIDE = "is_first_rob_guide"; // 是否首次进入抢票
	public static final String MERGE_ROB_INPUT_TIP = "merge_rob_input_tip"; // 提示兼容性抢票
	public static final String MERGE_ROB_TRAIN_COUNT = "merge_rob_train_count";
	public static final String VIP_DOCUMENT_DIALOG_SHOW = "vip_document_dialog_show"; // vip属性页身份信息居民身份证提示
	public static final String USE_LOCAL_TIME = "use_local_time";// 时间校准
	public static final String PUBLIC_NOTICE_TITLE = "public_notice_title"; // 公告title
	public static final String REQUEST_PERMISSION_OF_CONTACT_REFUSED = "request_permission_of_contact_refused";
	public static final String ZX_COMPAT_CLIENT_ID = "zx_key_compat_client_id"; // 兼容请求行程卡uuid上传相关 获取client_id
	public static final String MONITOR_WHITE_LIST_GUIDE = "monitor_white_list_guide"; // 余票WhiteList开启引导
	public static final String MONITOR_CLOCK_TIMES = "monitor_clock_times"; // 三星白名单引导
	public static final String MONITOR_CLOCK_TIMES_ADDED = "monitor_clock_times_added"; // 三星加入白名单
	public static final String MONITOR_STATUS_CHANGE_COUNT = "monitor_status_change_count"; //余票监控状态转换次数
	public static final String MONTOR_QUERY_TYPE = "monitor_query_type_v1"; //余票查询类型
	public static final String SCRIPT_TEST = "script_test";	//返回脚本
    public static final String LOAD_LOCAL_SCRIPT = "load_local_script";
    public static final String LOCAL_SCRIPT_VERSION = "local_script_version";
    public static final String TEST_TYPE_CODE = "test_type_code";
    public static final String MONITOR_PHONE_NUMBER = "monitor_phone_number";	//余票监控手机号码
    public static final String MONITOR_RESULT_LIST = "monitor_result_list";
	public static final String LAST_PAY_TYPE = "last_pay_type";
}

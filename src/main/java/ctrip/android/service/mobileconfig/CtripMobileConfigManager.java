/*
 * Fetches app configuration entries from a remote service, keeps the latest list in a static field
 * and in a shared-preferences JSON cache, and hands entries to callers either directly or through
 * callbacks queued per category. sendGetMobileConfigs throttles requests to one per 300 seconds
 * after a successful response. A successful response is handled on a background thread: it stores
 * the list, feeds the queued callbacks for each returned category, drops the one-shot ones and
 * saves the list as JSON. Readers go through getMobileConfigList, which reloads from the cached
 * JSON whenever the in-memory list is null or empty.
 */
package ctrip.android.service.mobileconfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.BaseHTTPResponse;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * provide ctrip mobile config service
 */
public class CtripMobileConfigManager {
	/**
	 * Applied to every GetMobileConfigRequest through setTimeout in its constructor.
	 */
	private static final int mTimeOut = 5000;
	/**
	 * Null until a response with resultCode 1 arrives or getMobileConfigList loads the cache; a
	 * successful response without a list sets it back to null.
	 */
	private static List<CtripMobileConfigModel> configList = null;
	/**
	 * Category to callback wrappers; get-or-create runs under the map's lock, and each list is
	 * locked on its own while it is iterated or changed.
	 */
	private static Map<String, List<AsyncCtripMobileConfigCallBackWrapper>> asyncCtripMobileConfigCallBacks = Collections.synchronizedMap(new HashMap<String, List<AsyncCtripMobileConfigCallBackWrapper>>());
	private static List<CtripMobileConfigCallBack> ctripMobileConfigCallBacks = new ArrayList<CtripMobileConfigCallBack>();
	/**
	 * Shared-preferences key under which the whole list is stored as one JSON array string.
	 */
	private static final String STORAGEKEY= "cachedMobileConfigModel"; 
	
	// 上一次请求数据的时间戳，间隔300秒之内，就不再重复请求。
	private static String lastReqTimeStamp  =""; 
	// 离上次请求的间隔时间
	private static final long intervalTime = 300;
	private static boolean isSended = false;
	
	/**
	 * True when no successful request has stamped lastReqTimeStamp, or when the DateUtil
	 * difference, divided by 1000 and taken as an absolute value, reaches intervalTime; with
	 * integer division a difference of 299999 gives 299 and suppresses the request, while 300000
	 * gives 300 and allows it.
	 */
	private static boolean isNeedSendService() {
		boolean result = false;
		if (StringUtil.emptyOrNull(lastReqTimeStamp)) {
			result = true;
		} else {
			long diff = DateUtil.compareDateStringByLevel(DateUtil.getCurrentTime(), lastReqTimeStamp, 5);
			// 间隔300秒之外的，可以进行二次请求
			if (Math.abs(diff/1000) >= intervalTime) {
				result = true;
			} else {
				result = false;
			}
		}
		return result;
	}
	
	public interface  CtripMobileConfigCallBack {
		void mobileConfigCallback(boolean isSuccess);
	}
	
	public static class GetMobileConfigRequest extends BaseHTTPRequest {
		String appId = "99999999";
		/**
		 * The constructor sets platform to 2 again and replaces the appId default with
		 * AppInfoConfig.getAppId().
		 */
		int platform = 2;
		
		public String getPath() {
			return "12378/GetAppConfig.json";
		}
		
		public GetMobileConfigRequest() {
			setTimeout(mTimeOut);
			this.appId = AppInfoConfig.getAppId();
			this.platform = 2;
		}
		
	}
	public static class GetMobileConfigRespone extends BaseHTTPResponse {
		public int resultCode;
		public List<CtripMobileConfigModel> configList;
	}
	
	public static class CtripMobileConfigModel {
		public String configCategory = "";
		public String configContent = "";
		
		/**
		 * Parses configContent again on each call, so callers should keep the result rather than
		 * call this repeatedly.
		 */
		public JSONObject configJSON() { //仅尝试转化为Json Object,不保证成功
			try {
				JSONObject jsonObject = new JSONObject(configContent);
				return jsonObject;
			} catch (org.json.JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
	}
	
	/**
	 * When throttled, the callback reports true at once without any request, so it cannot tell
	 * cached data from fresh data; a response whose resultCode is not 1 never invokes the
	 * callback, and a transport failure reports false.
	 */
	public static void sendGetMobileConfigs(final CtripMobileConfigCallBack callBack) {
		if (!isNeedSendService()) {
			if (callBack != null) {
				callBack.mobileConfigCallback(true);
			}
			return;
		}
		final GetMobileConfigRequest request = new GetMobileConfigRequest();
		SOAHTTPHelperV2.getInstance().sendRequest(request,
				GetMobileConfigRespone.class,
				new SOAHTTPHelperV2.HttpCallback<GetMobileConfigRespone>() {

					@Override
					public void onSuccess(final GetMobileConfigRespone response) {
						ThreadUtils.runOnBackgroundThread(new Runnable() {
							@Override
							public void run() {
								// Any other result code leaves the list, the timestamp and the
								// cache untouched.
								if (response.resultCode == 1) {	
									// Stamped before the callbacks run, so calls made from inside
									// them within 300 seconds are already throttled.
									lastReqTimeStamp = DateUtil.getCurrentTime();
									configList = response.configList;
									if (configList!=null && !asyncCtripMobileConfigCallBacks.isEmpty()) {
										for (CtripMobileConfigModel model : configList) {
											List<AsyncCtripMobileConfigCallBackWrapper> callbacks =  asyncCtripMobileConfigCallBacks.get(model.configCategory);
											 
											// Collected first and removed after the loop, because
											// removing from the list inside its for-each loop
											// would throw ConcurrentModificationException.
											List<AsyncCtripMobileConfigCallBackWrapper> removeCallBack = new ArrayList<CtripMobileConfigManager.AsyncCtripMobileConfigCallBackWrapper>();
											if (callbacks != null) {
												// Same lock that registration and removal take, so
												// no wrapper is added or removed while this loop
												// runs.
												synchronized (callbacks) {
													for(AsyncCtripMobileConfigCallBackWrapper call :callbacks) {
														call.getCtripMobileConfigModel(model);
														//不保留的回调只触发一次，处理完可以移除了
														if (!call.retainCallback) {
															removeCallBack.add(call);
														}
													}
													callbacks.removeAll(removeCallBack);
												}
											}
										}
									}
									
									// A null or empty list is not written, so the previously
									// cached list stays on disk.
									if(configList!=null && configList.size()>0) {
										String respStr = JSON.toJSONString(configList);
										LogUtil.d("sendGetMobileConfigs + respStr = " + respStr);
										saveMobileConfigResultForApp(respStr);
									}
									
									if(callBack != null) {
										callBack.mobileConfigCallback(true);
									}
								} 
							}
						});
					}
					
					public void onFailed(BaseHTTPRequest requst,final Exception  e) {
						synchronized (CtripMobileConfigManager.class) {
							if(callBack!=null) {
								callBack.mobileConfigCallback(false);
							}
						}
					}
			
		});
	}
	
	private static void saveMobileConfigResultForApp(String respStr) {
		// Removes the key first, then writes the full list in place of the old one.
		SharedPreferenceUtil.remove(STORAGEKEY); // 先删除旧数据，再保存全部数据
		SharedPreferenceUtil.putString(STORAGEKEY, respStr);
	}

	/**
	 * Returns null for a null or empty category, when no list is available, or when nothing
	 * matches; with duplicate categories the first one in list order wins.
	 */
	public static CtripMobileConfigModel getMobileConfigModelByCategory(String category) {
		CtripMobileConfigModel element = null;
		List<CtripMobileConfigModel> list = StringUtil.emptyOrNull(category) ? null : getMobileConfigList();
		if (list != null) {
			for (CtripMobileConfigModel model : list) {
				if (model.configCategory.equals(category)) {
					element = model;
					break;
				}
			}
		}
		return element;
	}
	
	public interface  AsyncCtripMobileConfigCallBack  {
		void getCtripMobileConfigModel(CtripMobileConfigModel model);
	}
	
	public static void getMobileConfigModelByCategoryWhenReady(
			String category, AsyncCtripMobileConfigCallBack ctripMobileConfigCallBack) {
		getMobileConfigModelByCategoryWhenReady(category, ctripMobileConfigCallBack,false);
	}

	/**
	 * @param category 配置字段
	 * @param ctripMobileConfigCallBack 回调
	 * @param retainCallback 回调执行一次后是否保留
	 */
	public static void getMobileConfigModelByCategoryWhenReady(
			String category,
			AsyncCtripMobileConfigCallBack ctripMobileConfigCallBack
			,boolean retainCallback) {
		// A null callback is still queued; the wrapper ignores it when the callback fires.
		AsyncCtripMobileConfigCallBackWrapper wrapper = new AsyncCtripMobileConfigCallBackWrapper(ctripMobileConfigCallBack, retainCallback);
		// 同一种 configCategories 可以被多注册
		List<AsyncCtripMobileConfigCallBackWrapper> callbacks;
		// Holding the map lock makes get-or-create atomic, so two registrations for a new category
		// share one list.
		synchronized (asyncCtripMobileConfigCallBacks) {
			callbacks =  asyncCtripMobileConfigCallBacks.get(category);
			if (callbacks==null) {
				callbacks = new ArrayList<CtripMobileConfigManager.AsyncCtripMobileConfigCallBackWrapper>();
				asyncCtripMobileConfigCallBacks.put(category, callbacks);
			}
		}
		// With no list available the wrapper waits for the next successful response; otherwise the
		// callback runs at once, and it is queued as well only when retainCallback is set, so it
		// fires again on later responses that contain its category.
		synchronized (callbacks) {
			List<CtripMobileConfigModel> configList = getMobileConfigList();
			if (configList == null) {
				callbacks.add(wrapper);
			} else {
				if (retainCallback) {
					callbacks.add(wrapper);
				}
				// Runs on the caller's thread while the list lock is held, and may receive null
				// when the category is absent.
				ctripMobileConfigCallBack.getCtripMobileConfigModel(getMobileConfigModelByCategory(category));
			}
		}
		
	}
	
	/**
	 * Takes a snapshot of the lists under the map lock, then locks each list in turn; matching is
	 * by reference, so every registration of this callback in every category is removed, while
	 * emptied lists stay in the map.
	 */
	public static void removeAsyncCtripMobileConfigCallBack(AsyncCtripMobileConfigCallBack ctripMobileConfigCallBack) {
		Collection<List<AsyncCtripMobileConfigCallBackWrapper>> values;
		synchronized (asyncCtripMobileConfigCallBacks) {
			values = new ArrayList<List<AsyncCtripMobileConfigCallBackWrapper>>(asyncCtripMobileConfigCallBacks.values());
		}
			for (List<AsyncCtripMobileConfigCallBackWrapper> list : values) {
				if (list != null) {
					synchronized (list) {
						// 列表中保存的是包装对象，按包装的回调移除
						Iterator<AsyncCtripMobileConfigCallBackWrapper> iterator = list.iterator();
						while (iterator.hasNext()) {
							if (iterator.next().callBack == ctripMobileConfigCallBack) {
								iterator.remove();
							}
						}
					}
				}
			}
	}
	
	
	/**
	 * Pairs a caller's callback with its retain flag, so removal can match on the inner callback
	 * and the response handler knows what to drop.
	 */
	private static	class AsyncCtripMobileConfigCallBackWrapper implements AsyncCtripMobileConfigCallBack {
			private boolean retainCallback  = false;
			private AsyncCtripMobileConfigCallBack callBack;
			
			
			public AsyncCtripMobileConfigCallBackWrapper(
					AsyncCtripMobileConfigCallBack callBack,boolean retainCallback) {
				super();
				this.callBack = callBack;
				this.retainCallback = retainCallback;
			}
			@Override
			public void getCtripMobileConfigModel(CtripMobileConfigModel model) {
				if (callBack != null) {
					callBack.getCtripMobileConfigModel(model);
				}
			}
	}
	
	/**
	 * Returns the shared static list itself, not a copy; when the cache is missing, unparseable or
	 * holds an empty array, the result stays null or empty and the cache is read again on the next
	 * call.
	 */
	public static List<CtripMobileConfigModel> getMobileConfigList() {
		if ((configList == null || configList.size()==0)) {
			String respInfo = SharedPreferenceUtil.getString(STORAGEKEY, "");
			if (!StringUtil.emptyOrNull(respInfo)) {
				try {
					List<CtripMobileConfigModel> results = JSON.parseArray(respInfo, CtripMobileConfigModel.class);
					if (results!=null && results.size()>0) {
						// Parsed entries are copied into a new ArrayList before they replace the
						// static list.
						List<CtripMobileConfigModel> sysResults = new ArrayList<CtripMobileConfigModel>();
						sysResults.addAll(results);
						configList = sysResults;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}
		}
		return configList;
	}
}

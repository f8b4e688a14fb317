/*
 * Provides the shared base Activity for the app's screens: it sets up the title bar, shows dialogs
 * and toasts, uploads page views, codes, traces and metrics, hides the keyboard on outside taps,
 * handles the back key and handles exit navigation. Every method in the class first asks
 * PatchDispatcher for a patch under group 1184 and its own index; when one exists, the call is
 * handed to it and the normal body is skipped. onCreate parses the optional script_data extra,
 * stores the input method service in imm, and creates the page view identifier that
 * getUBTOptionsMap attaches to page-view and trace uploads. onResume runs actionLogPage, which
 * gets its page id from a per-app hook that subclasses override. finish decides whether to route
 * onward before the real finish, and onDestroy releases the collected rule-server callbacks.
 */
package com.zt.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.zt.base.activity.BaseLaunchActivity;
import com.zt.base.config.Config;
import com.zt.base.config.ZTConfig;
import com.zt.base.uc.ToastView;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.StringUtil;

import ctrip.android.basebusiness.debug.CtripFloatDebugView;
import ctrip.android.bus.Bus;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity基类
 */

public class BaseActivity extends BaseEmptyLayoutActivity implements View.OnClickListener {
	/**产品线标识*/
	private final String product_name = "rn_native_bus";

	/** UBT页面浏览标识 */
	protected int pageviewIdentify;
	/**
	 * Filled in onCreate from the script_data intent extra; stays null when the extra is empty or
	 * absent or fails to parse as JSON.
	 */
	public JSONObject scriptData;
	public int openActivityType;

	/**
	 * Ids listed here are released in onDestroy: each non-zero id is passed to the rule server's
	 * breakCallback.
	 */
	protected List<Long> callbackIds = new ArrayList<>();

	/**
	 * Plain title with the default look; across these title helpers a color of 0 means the
	 * defaults: a white bar and dark text.
	 */
	public UITitleBarView initTitle(String title) {
		// If a patch is registered for group 1184, index 1, it runs instead and its result is
		// returned; every method below opens with the same guard under its own index.
		if (PatchDispatcher.getPatch(1184, 1) != null) {
			return (UITitleBarView) PatchDispatcher.getPatch(1184, 1).dispatch(1, new Object[]{title}, this);
		}
		return setTitle(getWindow(), title, 0);
	}

	/**
	 * 初始化titleBar背景色
	 */
	public UITitleBarView initTitleSetColor(String title, int color) {
		if (PatchDispatcher.getPatch(1184, 2) != null) {
			// Primitive arguments are boxed so they fit the Object array handed to the patch.
			return (UITitleBarView) PatchDispatcher.getPatch(1184, 2).dispatch(2, new Object[]{title, new Integer(color)}, this);
		}
		return setTitle(getWindow(), title, color);
	}

	/**
	 * @param rightDrawable
	 *            icon资源ID
	 */
	public UITitleBarView initTitle(String title, int rightDrawable) {
		if (PatchDispatcher.getPatch(1184, 3) != null) {
			return (UITitleBarView) PatchDispatcher.getPatch(1184, 3).dispatch(3, new Object[]{title, new Integer(rightDrawable)}, this);
		}
		// Delegates with color 0, so the icon variant gets the white bar and dark title.
		return initTitleSetColor(title, rightDrawable, 0);
	}

	public UITitleBarView initTitleSetColor(String title, int rightDrawable, int color) {
		if (PatchDispatcher.getPatch(1184, 4) != null) {
			return (UITitleBarView) PatchDispatcher.getPatch(1184, 4).dispatch(4, new Object[]{title, new Integer(rightDrawable), new Integer(color)}, this);
		}
		// setRightTitle builds the base bar first and then adds the icon view on the right.
		return setRightTitle(getWindow(), title, rightDrawable, color);
	}

	/**
	 * 初始化标题栏右部的文字按钮
	 */
	public UITitleBarView initTitle(String title, String rightText) {
		if (PatchDispatcher.getPatch(1184, 5) != null) {
			return (UITitleBarView) PatchDispatcher.getPatch(1184, 5).dispatch(5, new Object[]{title, rightText}, this);
		}
		// Color 0 makes setRightTitle paint the right text in Config.MAIN_COLOR instead of white.
		return initTitleSetColor(title, rightText, 0);
	}

	public UITitleBarView initTitleSetColor(String title, String rightText, int color) {
		if (PatchDispatcher.getPatch(1184, 6) != null) {
			return (UITitleBarView) PatchDispatcher.getPatch(1184, 6).dispatch(6, new Object[]{title, rightText, new Integer(color)}, this);
		}
		return setRightTitle(getWindow(), title, rightText, color);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if(PatchDispatcher.getPatch(1184, 7) != null){
			PatchDispatcher.getPatch(1184, 7).dispatch(7, new Object[]{savedInstanceState} , this);
			return;
		}
		super.onCreate(savedInstanceState);
		// Notifies the push agent each time a screen is created, using the context field inherited
		// from the parent activity.
		PushAgent.getInstance(context).onAppStart();

		// The extra is parsed only when non-empty; on JSONException the stack trace is printed and
		// scriptData keeps its earlier value, which is null for a new instance.
		String scriptDatStr = getIntent().getStringExtra("script_data");
		if (StringUtil.strIsNotEmpty(scriptDatStr)) {
			try {
				scriptData = new JSONObject(scriptDatStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// imm has to be set here, because dispatchTouchEvent skips keyboard hiding while it is
		// null.
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// One identifier per activity instance; getUBTOptionsMap sends it as PVSpecify with this
		// screen's page views and traces.
		pageviewIdentify = UBTMobileAgent.getInstance().createPageviewIdentify();
		initDebugView(this);
	}

	/**
	 * 增加Debug的View
	 */
	private void initDebugView(final Activity activity) {
		if (PatchDispatcher.getPatch(1184, 8) != null) {
			PatchDispatcher.getPatch(1184, 8).dispatch(8, new Object[]{activity}, this);
			return;
		}
		// The floating debug entry is added only when ZTConfig.isDebug is set.
		if (ZTConfig.isDebug) {
			// The view is built inside a Runnable handed to ThreadUtils.post, not inline in
			// onCreate.
			ThreadUtils.post(new Runnable() {
				@Override
				public void run() {
					// The anonymous Runnable and the open listener check their own patch groups,
					// 1185 and 1186.
					if (PatchDispatcher.getPatch(1185, 1) != null) {
						PatchDispatcher.getPatch(1185, 1).dispatch(1, new Object[0], this);
						return;
					}
					final ViewGroup rootView = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
					final CtripFloatDebugView view = new CtripFloatDebugView(activity,
							ctrip.common.R.drawable.ic_launcher);
					// The first argument is the screen height minus 180 dp and the second is the
					// screen width minus 50 dp; on a 1920 by 1080 screen at density 3 this gives
					// 1920 - 540 = 1380 and 1080 - 150 = 930.
					view.setImageMargin(DeviceUtil.getScreenHeight() - DeviceUtil.getPixelFromDip(180.0F),
							DeviceUtil.getScreenWidth() - DeviceUtil.getPixelFromDip(50.0F));
					// Added as the last child of the content root, so it draws after the page
					// layout.
					rootView.addView(view, rootView.getChildCount());
					view.setOnOpenListener(new CtripFloatDebugView.OnOpenListener() {
						@Override
						public void onOpen() {
							if (PatchDispatcher.getPatch(1186, 1) != null) {
								PatchDispatcher.getPatch(1186, 1).dispatch(1, new Object[0], this);
								return;
							}
							Intent intent = new Intent();
							// The target is named by a string, not a class reference; if no
							// activity with that name is declared, startActivity throws
							// ActivityNotFoundException.
							intent.setClassName(activity, "ctrip.android.debug.DebugEnterActivity");
							activity.startActivity(intent);
						}
					});
				}
			});
		}
	}

	@Override
	public void onResume() {
		if (PatchDispatcher.getPatch(1184, 9) != null) {
			PatchDispatcher.getPatch(1184, 9).dispatch(9, new Object[0], this);
			return;
		}
		super.onResume();
		// Runs on every resume, so coming back to this screen from another one logs a new page
		// view.
		actionLogPage();
	}

	/**
	 * 内部页面秒开CRN监控
	 * @param renderTime
	 * @param pageName
	 * @param componentName
	 * @param isInitialPage
	 */
	protected void metric_page_show(double renderTime, String pageName, String componentName, boolean isInitialPage) {
		if (PatchDispatcher.getPatch(1184, 10) != null) {
			// The boolean is passed to the patch as a Byte of 1 or 0.
			PatchDispatcher.getPatch(1184, 10).dispatch(10, new Object[]{new Double(renderTime), pageName, componentName, new Byte(isInitialPage ? (byte) 1 : (byte) 0)}, this);
			return;
		}
		// Every tag is a string: bundle and pkgName both carry product_name, isInitialPage becomes
		// "true" or "false", and logPageRenderWithNetworkRequest is always "true"; renderTime is
		// the metric value itself.
		HashMap<String, String> paramMap = new HashMap<String, String>();

		paramMap.put("bundle",product_name);
		paramMap.put("pkgName", product_name);
		paramMap.put("pageId", pageName);
		if(isInitialPage) {
			paramMap.put("isInitialPage", "true");
		}else {
			paramMap.put("isInitialPage", "false");
		}
		paramMap.put("logPageRenderWithNetworkRequest", "true");
		paramMap.put("componentName", componentName);
		LogUtil.logMetrics("o_crn_page_show", renderTime, paramMap);

	}

	/**
	 * RN加载耗时监控
	 * @param elapsedTime 耗时时间
	 */
	protected void metric_page_load(double elapsedTime) {
		if (PatchDispatcher.getPatch(1184, 11) != null) {
			PatchDispatcher.getPatch(1184, 11).dispatch(11, new Object[]{new Double(elapsedTime)}, this);
			return;
		}
		// Only the render and total times carry data, and both equal elapsedTime; instanceLoadTime
		// and pkgLoadTime are fixed at "0". For example, 350.0 gives renderTime and totalTime
		// "350.0" and a metric value of 350.0.
		Map<String, String> tags = new HashMap<String, String>();
		tags.put("instanceLoadTime", "0");
		tags.put("pkgLoadTime", "0");
		tags.put("productName", product_name);
		tags.put("renderTime", elapsedTime+"");
		tags.put("totalTime", elapsedTime+"");
		LogUtil.logMetrics("o_crn_load_success", elapsedTime, tags);

	}
	/**
	 * 上传pageview，pageId由子类重写generatePageId提供
	 */
	protected void actionLogPage() {
		if (PatchDispatcher.getPatch(1184, 12) != null) {
			PatchDispatcher.getPatch(1184, 12).dispatch(12, new Object[0], this);
			return;
		}
		// generatePageId picks the id for the current app; when strIsEmpty reports it empty,
		// nothing is uploaded, which is the default because every per-app hook returns an empty
		// string.
		String pageId = generatePageId();
		Map<String, Object> pageInfo = generatePageInfo();
		if (!StringUtil.strIsEmpty(pageId)) {
			LogUtil.logPage(pageId, pageInfo, getUBTOptionsMap());
		}
	}

	/**
	 * 按当前App上传PageView
	 * @param ztPageId ZX App使用的pageId
	 * @param busPageId 其它App使用的pageId
	 */
	public void actionZTLogPage(String ztPageId, String busPageId){
		if (PatchDispatcher.getPatch(1184, 13) != null) {
			PatchDispatcher.getPatch(1184, 13).dispatch(13, new Object[]{ztPageId, busPageId}, this);
			return;
		}
		// Picks one of the two ids and sends no page info; unlike generatePageId there is no third
		// branch, so every app that is not the ZX app uses busPageId.
		if(AppUtil.isZXApp()){
			LogUtil.logPage(ztPageId, null, getUBTOptionsMap());
		}else{
			LogUtil.logPage(busPageId, null, getUBTOptionsMap());
		}
	}

	/**
	 * 统一处理上传订单相关埋点
	 * @param ztOrderId ZX App使用的orderId
	 * @param busOrderId 其它App使用的orderId
	 */
	public void logOrder(String tyOrderId, String ztOrderId, String busOrderId){
		if (PatchDispatcher.getPatch(1184, 14) != null) {
			PatchDispatcher.getPatch(1184, 14).dispatch(14, new Object[]{tyOrderId, ztOrderId, busOrderId}, this);
			return;
		}
		// tyOrderId always goes first; the second argument is ztOrderId in the ZX app and
		// busOrderId in any other app.
		if(AppUtil.isZXApp()){
			LogUtil.logOrder(tyOrderId, ztOrderId, null);
		}else{
			LogUtil.logOrder(tyOrderId, busOrderId, null);
		}
	}

	/**
	 * 上传trace
	 */
	protected void logTrace(String key, Object value) {
		if (PatchDispatcher.getPatch(1184, 15) != null) {
			PatchDispatcher.getPatch(1184, 15).dispatch(15, new Object[]{key, value}, this);
			return;
		}
		// Traces carry the same PVSpecify option as page views.
		LogUtil.logTrace(key, value, getUBTOptionsMap());
	}

	/**
	 * 上传code，用于流程跟踪
	 */
	protected void logCode(String code) {
		if (PatchDispatcher.getPatch(1184, 16) != null) {
			PatchDispatcher.getPatch(1184, 16).dispatch(16, new Object[]{code}, this);
			return;
		}
		// Forwards with null info.
		logCode(code, null);
	}

	/**
	 * 上传code，用于流程跟踪
	 */
	protected void logCode(String code, Map<String, Object> info) {
		if (PatchDispatcher.getPatch(1184, 17) != null) {
			PatchDispatcher.getPatch(1184, 17).dispatch(17, new Object[]{code, info}, this);
			return;
		}
		LogUtil.logCode(code, info);
	}

	/**
	 * 用于给页面添加pageinfo，各家业务线自己填充内容
	 */
	protected Map<String, Object> generatePageInfo() {
		if (PatchDispatcher.getPatch(1184, 18) != null) {
			return (Map<String, Object>) PatchDispatcher.getPatch(1184, 18).dispatch(18, new Object[0], this);
		}
		// By default no page info is added, so LogUtil.logPage receives null unless a subclass
		// overrides this method.
		return null;
	}

	private Map<String, String> getUBTOptionsMap() {
		if (PatchDispatcher.getPatch(1184, 19) != null) {
			return (Map<String, String>) PatchDispatcher.getPatch(1184, 19).dispatch(19, new Object[0], this);
		}
		// Builds a new map on every call, holding only PVSpecify as a string; for example,
		// pageviewIdentify 42 gives {PVSpecify=42}.
		HashMap<String, String> options = new HashMap<String, String>();
		options.put("PVSpecify", pageviewIdentify + "");
		return options;
	}

	/**
	 * 用于生成pageId，根据不同App由子类重写对应方法
	 */
	protected String generatePageId() {
		if (PatchDispatcher.getPatch(1184, 20) != null) {
			return (String) PatchDispatcher.getPatch(1184, 20).dispatch(20, new Object[0], this);
		}
		// Order matters: ZX is checked before Bus, and any other app falls through to the ty hook.
		if (AppUtil.isZXApp()) {
			return zxGeneratePageId();
		} else if (AppUtil.isBusApp()) {
			return generateBusPageId();
		} else {
			return tyGeneratePageId();
		}
	}
	// Bus App埋点的PageId
	protected String generateBusPageId() {
		if (PatchDispatcher.getPatch(1184, 21) != null) {
			return (String) PatchDispatcher.getPatch(1184, 21).dispatch(21, new Object[0], this);
		}
		// Returns an empty default, so actionLogPage sends nothing for this app unless a subclass
		// overrides the hook.
		return "";
	}
	// ZX App埋点的PageId
	protected String zxGeneratePageId() {
		if (PatchDispatcher.getPatch(1184, 22) != null) {
			return (String) PatchDispatcher.getPatch(1184, 22).dispatch(22, new Object[0], this);
		}
		return "";
	}

	// 其它App埋点的PageId
	protected String tyGeneratePageId() {
		if (PatchDispatcher.getPatch(1184, 23) != null) {
			return (String) PatchDispatcher.getPatch(1184, 23).dispatch(23, new Object[0], this);
		}
		return "";
	}

	@SuppressWarnings("deprecation")
	public UITitleBarView initCenterTitle(String title) {
		if (PatchDispatcher.getPatch(1184, 24) != null) {
			return (UITitleBarView) PatchDispatcher.getPatch(1184, 24).dispatch(24, new Object[]{title}, this);
		}
		// Color 0 selects the white bar with black title text.
		return initCenterTitle(title, 0);
	}

	@SuppressWarnings("deprecation")
	public UITitleBarView initCenterTitle(String title, int color) {
		if (PatchDispatcher.getPatch(1184, 25) != null) {
			return (UITitleBarView) PatchDispatcher.getPatch(1184, 25).dispatch(25, new Object[]{title, new Integer(color)}, this);
		}
		UITitleBarView uiTitleBarView = (UITitleBarView) getWindow().findViewById(R.id.titleBarView);
		// The centered variant uses text size 20 and sets no back view or bold text, unlike
		// setTitle, which uses size 18, bold text and a back button.
		uiTitleBarView.setTitleTextSize(20);
		uiTitleBarView.setTitleText(title);
		// With color 0 the bar is white and the title black; any other color becomes the
		// background, and the title and right text turn white, without touching the status bar.
		if (color == 0) {
			uiTitleBarView.setTitleBackgroundByColor(Color.parseColor("#FFFFFF"));
			uiTitleBarView.setTitleTextColor("#000000");
		} else {
			uiTitleBarView.setTitleBackgroundByColor(color);
			uiTitleBarView.setTitleTextColor("#FFFFFF");
			uiTitleBarView.setRightTextColor("#FFFFFF");
		}
		return uiTitleBarView;
	}

	/**
	 * 初始化标题栏
	 */
	@SuppressWarnings("deprecation")
	private UITitleBarView setTitle(Window window, String title, int color) {
		if (PatchDispatcher.getPatch(1184, 26) != null) {
			return (UITitleBarView) PatchDispatcher.getPatch(1184, 26).dispatch(26, new Object[]{window, title, new Integer(color)}, this);
		}
		// The window must contain R.id.titleBarView; otherwise findViewById returns null and the
		// next call throws NullPointerException.
		UITitleBarView uiTitleBarView = (UITitleBarView) window.findViewById(R.id.titleBarView);
		uiTitleBarView.setTitleTextSize(18);
		uiTitleBarView.setTitleText(title);
		uiTitleBarView.setTitleBold();
		// The back-button layout is inflated without a parent and later handed to setLeftView
		// together with its flayBackLayout child.
		View left = ((LayoutInflater) uiTitleBarView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.layout_title_back, null);
		// Color 0 gives a white bar with #333333 text and leaves the status bar alone; any other
		// color turns the title, the right text and the back arrow white and passes the same color
		// to setStatusBarColor.
		if (color == 0) {
			uiTitleBarView.setTitleBackgroundByColor(Color.parseColor("#FFFFFF"));
			uiTitleBarView.setTitleTextColor("#333333");
		} else {
			uiTitleBarView.setTitleBackgroundByColor(color);
			uiTitleBarView.setTitleTextColor("#FFFFFF");
			uiTitleBarView.setRightTextColor("#FFFFFF");
			((ImageView) left.findViewById(R.id.iv)).setImageResource(R.drawable.btn_back_left_white);
			setStatusBarColor(color, 0);
		}
		uiTitleBarView.setLeftView(left, left.findViewById(R.id.flayBackLayout));
		return uiTitleBarView;
	}
	
	/**
	 * 设置标题栏底部线条的可见性
	 */
	public void setTitleBottomLineVisible(int visibility){
		if (PatchDispatcher.getPatch(1184, 27) != null) {
			PatchDispatcher.getPatch(1184, 27).dispatch(27, new Object[]{new Integer(visibility)}, this);
			return;
		}
		// Throws NullPointerException if the window has no R.id.titleLine view; visibility takes
		// View.VISIBLE, INVISIBLE or GONE.
		View line = getWindow().findViewById(R.id.titleLine);
		line.setVisibility(visibility);
	}

	/**
	 * 初始化标题栏带右边图标
	 * 
	 * @param rightDrawable
	 *            右边icon资源图片资源id
	 */
	@SuppressWarnings("deprecation")
	private UITitleBarView setRightTitle(Window window, String title, int rightDrawable, int color) {
		if (PatchDispatcher.getPatch(1184, 28) != null) {
			return (UITitleBarView) PatchDispatcher.getPatch(1184, 28).dispatch(28, new Object[]{window, title, new Integer(rightDrawable), new Integer(color)}, this);
		}
		// Goes through the public initTitle(Window, String, int) overload, so a subclass that
		// overrides it also changes these bars.
		UITitleBarView uiTitleBarView = initTitle(window, title, color);
		View right = ((LayoutInflater) uiTitleBarView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_title_right,
				null);
		((ImageView) right.findViewById(R.id.ivRight)).setImageResource(rightDrawable);
		// The inflated right view and its flayRightLayout child are handed to the bar;
		// rightDrawable must be a drawable resource id.
		uiTitleBarView.setRightView(right, right.findViewById(R.id.flayRightLayout));
		return uiTitleBarView;

	}

	private UITitleBarView setRightTitle(Window window, String title, String rightText, int color) {
		if (PatchDispatcher.getPatch(1184, 29) != null) {
			return (UITitleBarView) PatchDispatcher.getPatch(1184, 29).dispatch(29, new Object[]{window, title, rightText, new Integer(color)}, this);
		}
		UITitleBarView uiTitleBarView = initTitle(window, title, color);
		uiTitleBarView.setRightText(rightText);
		// On the default white bar the right text takes Config.MAIN_COLOR; on a colored bar it is
		// white to match the title.
		if (color == 0) {
			uiTitleBarView.setRightTextColor(Config.MAIN_COLOR);
		} else {
			uiTitleBarView.setRightTextColor("#FFFFFF");
		}
		return uiTitleBarView;
	}

	/**
	 * 初始化标题栏
	 * 
	 * @param color
	 *            背景色
	 */
	public UITitleBarView initTitle(Window window, String title, int color) {
		if (PatchDispatcher.getPatch(1184, 30) != null) {
			return (UITitleBarView) PatchDispatcher.getPatch(1184, 30).dispatch(30, new Object[]{window, title, new Integer(color)}, this);
		}
		// Same result as the private setTitle; the public overload is the entry point that
		// setRightTitle uses.
		return setTitle(window, title, color);
	}

	public void showProgressDialog(String msg) {
		if (PatchDispatcher.getPatch(1184, 31) != null) {
			PatchDispatcher.getPatch(1184, 31).dispatch(31, new Object[]{msg}, this);
			return;
		}
		BaseBusinessUtil.showLoadingDialog(this, msg);
	}

	public void dissmissDialog() {
		if (PatchDispatcher.getPatch(1184, 32) != null) {
			PatchDispatcher.getPatch(1184, 32).dispatch(32, new Object[0], this);
			return;
		}
		BaseBusinessUtil.dissmissDialog(this);
	}

	public void showToastMessage(int msg) {
		if (PatchDispatcher.getPatch(1184, 33) != null) {
			PatchDispatcher.getPatch(1184, 33).dispatch(33, new Object[]{new Integer(msg)}, this);
			return;
		}
		ToastView.showToast(msg, this);
	}

	public void showToastMessage(String msg) {
		if (PatchDispatcher.getPatch(1184, 34) != null) {
			PatchDispatcher.getPatch(1184, 34).dispatch(34, new Object[]{msg}, this);
			return;
		}
		// Messages that strIsNotEmpty rejects are dropped; more than 15 characters opens a warning
		// dialog instead of a toast, so a 20-character error goes to the dialog and a 10-character
		// one to the toast.
		if (StringUtil.strIsNotEmpty(msg)) {
			if (msg.length() > 15) {
				BaseBusinessUtil.showWaringDialog(this, msg);
			} else {
				ToastView.showToast(msg, this);
			}
		}
	}

	/**
	 * 是否网络链接
	 */
	public boolean hasNetwork() {
		if (PatchDispatcher.getPatch(1184, 35) != null) {
			return (boolean) PatchDispatcher.getPatch(1184, 35).dispatch(35, new Object[0], this);
		}
		return AppUtil.isNetworkAvailable(this);
	}

	/**
	 * 是否网络链接，无网络时提示
	 */
	public boolean hasNetworkMsg() {
		if (PatchDispatcher.getPatch(1184, 36) != null) {
			return (boolean) PatchDispatcher.getPatch(1184, 36).dispatch(36, new Object[0], this);
		}
		// When offline, isNetworkAvailableMsg is given R.string.simple_network_error to show; its
		// availability result is returned.
		return AppUtil.isNetworkAvailableMsg(this, R.string.simple_network_error);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (PatchDispatcher.getPatch(1184, 37) != null) {
			return (boolean) PatchDispatcher.getPatch(1184, 37).dispatch(37, new Object[]{new Integer(keyCode), event}, this);
		}
		// The back key is always consumed: if onKeyBack returns true the subclass has handled it,
		// and if it returns false finish runs; other keys get the default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (!onKeyBack(keyCode, event)) {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Subclasses override this to intercept back; the default false lets onKeyDown finish the
	 * screen.
	 */
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		if (PatchDispatcher.getPatch(1184, 38) != null) {
			return (boolean) PatchDispatcher.getPatch(1184, 38).dispatch(38, new Object[]{new Integer(keyCode), event}, this);
		}
		return false;
	}

	/**
	 * 
	 * @param key
	 *            数字ID
	 * @param category
	 *            分类
	 */
	public void addUmentEventWatch(String key, String category) {
		if (PatchDispatcher.getPatch(1184, 39) != null) {
			PatchDispatcher.getPatch(1184, 39).dispatch(39, new Object[]{key, category}, this);
			return;
		}
		try {
			// Spaces are removed before use, so "book ticket" is sent as "bookticket" and logged
			// as code c_bookticket; a null key throws inside the try and only its stack trace is
			// printed.
			key = key.replaceAll(" ", "");
			// A null or empty category sends a bare event; otherwise the category is sent under
			// the single key "value", both to MobclickAgent and to logCode.
			if (category == null || category.equals("")) {
				MobclickAgent.onEvent(this, key);
				logCode("c_" + key);
			} else {
				HashMap<String, String> values = new HashMap<String, String>();
				values.put("value", category);
				MobclickAgent.onEvent(this, key, values);
				Map<String, Object> valueMap = new HashMap<String, Object>();
				valueMap.put("value", category);
				logCode("c_" + key, valueMap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void addUmentEventWatch(String key) {
		if (PatchDispatcher.getPatch(1184, 40) != null) {
			PatchDispatcher.getPatch(1184, 40).dispatch(40, new Object[]{key}, this);
			return;
		}
		// The empty category selects the branch without a value.
		addUmentEventWatch(key, "");
	}

	@Override
	public void onClick(View v) {
		if (PatchDispatcher.getPatch(1184, 41) != null) {
			PatchDispatcher.getPatch(1184, 41).dispatch(41, new Object[]{v}, this);
			return;
		}
	}

	/**
	 * Set in onCreate; while it is null, dispatchTouchEvent does not try to hide the keyboard.
	 */
	private InputMethodManager imm;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (PatchDispatcher.getPatch(1184, 42) != null) {
			return (boolean) PatchDispatcher.getPatch(1184, 42).dispatch(42, new Object[]{ev}, this);
		}
		// Only ACTION_DOWN is checked, so the keyboard hides once at the start of a tap outside
		// the focused EditText; the event is then dispatched normally either way.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View view = getCurrentFocus();
			if (isShouldHideInput(view, ev)) {

				if (imm != null) {
					// Any exception from hiding the keyboard is ignored so touch dispatch
					// continues.
					try {
						imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
					} catch (Exception e) {
					}
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 判断是否需要拦截类似分享界面的输入框等需要点击隐藏软键框
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (PatchDispatcher.getPatch(1184, 43) != null) {
			return (boolean) PatchDispatcher.getPatch(1184, 43).dispatch(43, new Object[]{v, event}, this);
		}
		// Only a focused EditText counts; a focus on any other view, or no focus at all, leaves
		// the keyboard alone.
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			// Bounds come from the window location plus the view size, and the checks are strict,
			// so a touch exactly on an edge counts as outside. For example, a field at (100, 400)
			// sized 300 by 80 spans x 100 to 400 and y 400 to 480, so a touch at (250, 450) keeps
			// the keyboard and one at (250, 600) hides it.
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getRawX() > left && event.getRawX() < right && event.getRawY() > top && event.getRawY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * 退出当前页面时的操作，等同按返回键
	 */
	@Override
	public void finish() {
		if (PatchDispatcher.getPatch(1184, 44) != null) {
			PatchDispatcher.getPatch(1184, 44).dispatch(44, new Object[0], this);
			return;
		}
		// When AppUtil.hasActivityByTask returns true, only the plain finish below runs.
		if(AppUtil.hasActivityByTask(this)){
			//栈内仍有其它Activity，无需处理
		}else{
			// A web screen opens the /app/launch route through ARouter; any other class not
			// matched as home, launch or splash, by type or by class-name suffix, asks the bus
			// host to show the home page.
			if(this instanceof BaseWebActivity){
				ARouter.getInstance().build("/app/launch").navigation();
			}else{
				//非首页、启动页类页面则回到首页
				if( ! ( getClass().getName().endsWith("MainActivity") || 
						this instanceof BaseLaunchActivity ||
						getClass().getName().endsWith("SplashViewPagerActivity") ||
						getClass().getName().endsWith("ZTAppHomeActivity")
						)){
					Bus.callData(this, "mainbushost/showHome", 0);
				}
			}
		}
		// Ends the activity whichever branch ran; subclasses can call superPurelyFinish directly
		// to skip the routing above.
		superPurelyFinish();
	}

	/**
	 * 直接结束Activity，不做回首页处理
	 */
	protected void superPurelyFinish(){
		if (PatchDispatcher.getPatch(1184, 45) != null) {
			PatchDispatcher.getPatch(1184, 45).dispatch(45, new Object[0], this);
			return;
		}
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		if (PatchDispatcher.getPatch(1184, 46) != null) {
			PatchDispatcher.getPatch(1184, 46).dispatch(46, new Object[0], this);
			return;
		}
		// Callbacks are released before super.onDestroy, and zero ids are skipped; the list itself
		// is not cleared.
		for (int i = 0; i < callbackIds.size(); i++) {
			if (callbackIds.get(i) != 0) {
				BaseApplication.getApp().getRuleServer().breakCallback(callbackIds.get(i));
			}
		}
		super.onDestroy();
	}
}

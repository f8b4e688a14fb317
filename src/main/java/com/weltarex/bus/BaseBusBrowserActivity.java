/*
 * Hosts the bus-ticket web pages and turns their custom action URLs into native steps. onCreate
 * reads the fromSource extra and the orderNumber post parameter; fromSource then picks the
 * back-button behaviour and the share and back analytics, and orderNumber is used when a review
 * succeeds. loadUrl and the post-login reload both go through appendParams, which fills
 * parenthesised placeholders in the URL. overrideUrlLoading opens the bus home, starts login
 * (storing callbackUrl for onActivityResult), saves a finished review, or posts order events
 * before closing. Each method first hands the call to a registered PatchDispatcher patch if one
 * exists, and then returns.
 */
package com.weltarex.bus;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zt.base.activity.ZTWebActivity;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.helper.SharedPreferencesHelper;
import com.zt.base.model.ShareInfoModel;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.Md5Util;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.SYLog;
import com.zt.base.utils.ShareUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.ZTWebUtils;

import ctrip.android.bus.Bus;
import ctrip.android.login.manager.LoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.simple.eventbus.EventBus;

/**
 * 汽车票的功能性browser
 */
public class BaseBusBrowserActivity extends ZTWebActivity {

	/**
	 * Values expected in the fromSource intent extra: 1 and 3 tag share events, 2 tags the back
	 * event, and 4 makes the back button ask for confirmation.
	 */
	public static final int FS_HOME_BANNER = 1;
	public static final int FS_HOME_ACTIVITIES = 2;
	public static final int FS_HOME_ACTIVITIES_POP = 3;
	public static final int FS_ORDER_REVIEW = 4;

	/**
	 * Login target saved by the TY_LOGIN case and reloaded in onActivityResult after a successful
	 * login.
	 */
	private String callbackUrl;
	/**
	 * Taken from the page's post parameters in onCreate, then recorded and broadcast when the
	 * TY_REVIEW_SUCCESS action arrives.
	 */
	private String orderNumber;
	/**
	 * Defaults to 0 when the extra is absent, which matches none of the FS_ values.
	 */
	private int fromSource;
	/**
	 * Fills the (partnerName) placeholder and is appended to the date before hashing into (sign).
	 */
	private String partnerName = "weltarex";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// When a patch is registered for this method it runs instead and the body below is
		// skipped; the same guard opens every method here.
		if (PatchDispatcher.getPatch(16, 1) != null) {
			PatchDispatcher.getPatch(16, 1).dispatch(1, new Object[]{savedInstanceState}, this);
			return;
		}
		super.onCreate(savedInstanceState);
		SYLog.error("baseBusBrowserActivity...");
		setupListeners();
		fromSource = getIntent().getIntExtra("fromSource", 0);
		// Only pages with post parameters can supply orderNumber; otherwise the field stays null.
		if (dataModel != null) {
			HashMap<String, String> postParams = dataModel.getPostParams();
			if (postParams != null && postParams.containsKey("orderNumber")) {
				orderNumber = postParams.get("orderNumber");
			}
		}
	}

	private void setupListeners() {
		if (PatchDispatcher.getPatch(16, 2) != null) {
			PatchDispatcher.getPatch(16, 2).dispatch(2, new Object[0], this);
			return;
		}
		// A back press while the web view has focus is consumed here, so it also goes through
		// handleBack.
		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				if (PatchDispatcher.getPatch(17, 1) != null) {
					return (Boolean) PatchDispatcher.getPatch(17, 1).dispatch(1,
							new Object[]{view, new Integer(keyCode), event}, this);
				}
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
					handleBack();
					return true;
				}
				return false;
			}
		});
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchDispatcher.getPatch(18, 1) != null) {
					PatchDispatcher.getPatch(18, 1).dispatch(1, new Object[]{v}, this);
					return;
				}
				// Source 2 only logs the event here and then reaches the normal handleBack in the
				// else branch.
				if (2 == fromSource) {
					addUmentEventWatch("home_activitycenter_back");
				}
				// On the review page leaving drops the unfinished review, so a dialog asks first;
				// the activity closes only when the dialog reports isCancel as false.
				if (4 == fromSource) {
					BaseBusinessUtil.selectDialog(BaseBusBrowserActivity.this, new OnSelectDialogListener() {
						@Override
						public void onSelect(boolean isCancel) {
							if (PatchDispatcher.getPatch(19, 1) != null) {
								PatchDispatcher.getPatch(19, 1).dispatch(1, new Object[]{new Byte(isCancel ? (byte) 1 : (byte) 0)}, this);
								return;
							}
							if (!isCancel) {
								finish();
							}
						}
					}, "温馨提示", "返回后当前未完成评价信息不会保留",
							"返回", "取消");
				} else {
					handleBack();
				}
			}
		});
		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchDispatcher.getPatch(20, 1) != null) {
					PatchDispatcher.getPatch(20, 1).dispatch(1, new Object[]{v}, this);
					return;
				}
				// Sharing needs share info from the page model; without it the tap does nothing.
				if (dataModel != null) {
					ShareInfoModel shareInfoModel = dataModel.getShareInfo();
					if (shareInfoModel != null) {
						if (1 == fromSource) {
							addUmentEventWatch("bus_home_banner_share", dataModel.getTitle());
						} else if (3 == fromSource) {
							addUmentEventWatch("bus_home_activities_pop_share", dataModel.getTitle());
						}
						ShareUtil shareUtil = new ShareUtil(BaseBusBrowserActivity.this,
								SHARE_MEDIA.WEIXIN,
								SHARE_MEDIA.WEIXIN_CIRCLE,
								SHARE_MEDIA.QQ,
								SHARE_MEDIA.QZONE);
						// The third argument is left empty; when the icon URL is empty the bundled
						// drawable is shared instead.
						shareUtil.setShareContent(
								shareInfoModel.getTitle(),
								shareInfoModel.getContent(),
								"",
								shareInfoModel.getShareUrl(),
								StringUtil.strIsEmpty(shareInfoModel.getIconUrl()) ?
										Integer.valueOf(R.drawable.bus_ark_icon) : shareInfoModel.getIconUrl());
						shareUtil.share();
					}
				}
			}
		});
	}


	private void handleBack() {
		if (PatchDispatcher.getPatch(16, 3) != null) {
			PatchDispatcher.getPatch(16, 3).dispatch(3, new Object[0], this);
			return;
		}
		// Pages loaded by POST close at once instead of stepping back through web history; other
		// pages go back while history remains and then close.
		if (dataModel == null) {
			finish();
		} else if ("post".equalsIgnoreCase(dataModel.getMethod())) {
			finish();
		} else if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public boolean overrideUrlLoading(WebView view, String url) {

		if (PatchDispatcher.getPatch(16, 4) != null) {
			return (Boolean) PatchDispatcher.getPatch(16, 4).dispatch(4, new Object[]{view, url}, this);
		}

		// Returning true tells the web view the URL was handled natively and must not be loaded.
		switch (ZTWebUtils.getWebViewAction(url)) {
			case TY_HOME:  //中间件方法首页
				String houSeHoldUrl = null;
				try {
					houSeHoldUrl = URLDecoder.decode(url, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				if (houSeHoldUrl != null && houSeHoldUrl.startsWith("tieyouark://weltarex/bus_list")) {
					String wholeQuery = houSeHoldUrl
							.substring(houSeHoldUrl.indexOf("?") + 1);
					if (wholeQuery != null && !wholeQuery.equalsIgnoreCase("")) {
						String[] queryList = wholeQuery.split("&&");
						if (queryList != null && queryList.length > 0) {
							for (int i = 0; i < queryList.length; i++) {
								String query = queryList[i];
								if (query == null || query.equalsIgnoreCase("")) {
									continue;
								}
								if (query.startsWith("utmSource")) {
									query.substring(query.indexOf("=") + 1);
								}
							}
						}
					}
				}
				// Whatever the query holds, the bus home is opened and this page is closed.
				Bus.callData(context, "mainbushost/showHome", 0);
				finish();
				return true;
			case TY_LOGIN:
				// The callback is used only when its host equals the current page's host;
				// otherwise login is not started, but the URL is still consumed. Without callback=
				// nothing happens.
				if (url.contains("callback=")) {
					String target = URLDecoder.decode(url.split("callback=", -1)[1]);
					String pageHost = Uri.parse(String.valueOf(view.getUrl())).getHost();
					String targetHost = Uri.parse(target).getHost();
					if (targetHost != null && targetHost.equalsIgnoreCase(pageHost)) {
						callbackUrl = target;
						BaseActivityHelper.switchToLoginTyActivity(this);
					}
				}
				return true;
			case TY_REVIEW_SUCCESS:
				// Prepends the order to a comma list: with order 123 and stored ",456" the result
				// is ",123,456"; with stored "456" a comma is inserted, also giving ",123,456";
				// with nothing stored it is ",123,".
				String unReviewIds = SharedPreferencesHelper.getString("bus_review_ids", "");
				StringBuffer buffer = new StringBuffer("");
				// 将当前订单号加到已存列表之前，以逗号分隔
				buffer.append(",").append(orderNumber);
				if (!unReviewIds.startsWith(",")) {
					buffer.append(",");
				}
				buffer.append(unReviewIds);
				SharedPreferencesHelper.setString("bus_review_ids", buffer.toString());
				EventBus.getDefault().post(orderNumber, "SET_UN_REVIEW_ORDER_TIPS");
				showToastMessage("评价成功");
				// This case breaks instead of returning, so the method reports false below.
				finish();
				break;
			// The cancel, invoice and refund actions notify listeners by event tag and then close
			// the page.
			case BUS_Cancel_Order:
				EventBus.getDefault().post(true, "BUS_ORDER_CANCEL");
				finish();
				return true;
			case BUS_Repost_Invoice:
				EventBus.getDefault().post(true, "BUS_ORDER_INVOICE");
				finish();
				return true;
			case BUS_Refund:
				EventBus.getDefault().post(true, "BUS_ORDER_REFUND");
				finish();
				return true;
			default:
				SYLog.error("overrideUrlLoading url = " + url);

				// These two payment-app schemes hide the web view while the external app handles
				// them; any other URL makes it visible again.
				if (url.startsWith("alipays://platformapi/startApp") || url.startsWith("weixin://wap/pay")) {
					webView.setVisibility(View.INVISIBLE);
				} else {
					webView.setVisibility(View.VISIBLE);
				}
				return super.overrideUrlLoading(view, url);
		}
		return false;
	}

	private String extractOrderNumber(String query) {
		if (PatchDispatcher.getPatch(16, 5) != null) {
			return (String) PatchDispatcher.getPatch(16, 5).dispatch(5, new Object[]{query}, this);
		}
		String orderNumber = "";
		if (!StringUtil.strIsEmpty(query)) {
			String[] params = query.split("\\&");
			for (String param : params) {
				if (param.contains("order_number")) {
					String[] orderNumberArr = param.split("\\=");
					if (orderNumberArr.length > 1) {
						orderNumber = orderNumberArr[1];
					}
					break;
				}
			}
		}
		return orderNumber;
	}

	@Override
	public void loadUrl(String url) {
		if (PatchDispatcher.getPatch(16, 6) != null) {
			PatchDispatcher.getPatch(16, 6).dispatch(6, new Object[]{url}, this);
			return;
		}
		// Every load through this method has its placeholders filled first.
		webView.loadUrl(appendParams(url));
	}

	private String appendParams(String url) {
		if (PatchDispatcher.getPatch(16, 7) != null) {
			return (String) PatchDispatcher.getPatch(16, 7).dispatch(7, new Object[]{url}, this);
		}
		try {
			LoginUserInfoViewModel userViewModel = LoginManager.safeGetUserModel();
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String cAuth = "";
			if (userViewModel != null) {
				cAuth = userViewModel.authentication;
			}
			// The sign changes daily: it is the MD5 of the server date as yyyyMMdd followed by
			// partnerName.
			String sign = Md5Util.md5(DateUtil.DateToStr(PubFun.getServerTime(), "yyyyMMdd") + partnerName);
			// Placeholders are literal parenthesised names; for example "v=(versionCode)" becomes
			// "v=" followed by the installed version code, while (userId) and (token) are removed.
			String temp = url.replaceAll("\\(userId\\)", "")
					.replaceAll("\\(token\\)", "")
					.replaceAll("\\(clientType\\)", "android")
					.replaceAll("\\(channel\\)", AppUtil.getUMChannel(context))
					.replaceAll("\\(versionName\\)", packageInfo.versionName)
					.replaceAll("\\(versionCode\\)", String.valueOf(packageInfo.versionCode))
					.replaceAll("\\(partnerName\\)", partnerName)
					.replaceAll("\\(sign\\)", sign);

			// 日志中不输出登录凭证
			SYLog.error("BaseBusBrowserActivity after replace url = " + temp);

			// (cAuth) gets the login authentication, or an empty string when no user is logged in.
			url = temp.replaceAll("\\(cAuth\\)", cAuth);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return url;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PatchDispatcher.getPatch(16, 8) != null) {
			PatchDispatcher.getPatch(16, 8).dispatch(8, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Only a successful login reloads the saved callback, with its placeholders filled
			// again for the user who is now logged in.
			case BaseActivityHelper.LOGIN_TY_REQUEST_CODE:
				if (resultCode == RESULT_OK) {
					webView.loadUrl(appendParams(callbackUrl));
				}
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (PatchDispatcher.getPatch(16, 9) != null) {
			return (Boolean) PatchDispatcher.getPatch(16, 9).dispatch(9, new Object[]{new Integer(keyCode), event}, this);
		}
		// Back is consumed and routed to handleBack; other keys return false and are left to the
		// default handling.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				handleBack();
				break;
			default:
				return false;
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		if (PatchDispatcher.getPatch(16, 10) != null) {
			PatchDispatcher.getPatch(16, 10).dispatch(10, new Object[0], this);
			return;
		}
		super.onDestroy();
		// When no user is logged in as the page is destroyed, the web view's logOut is called.
		if (LoginManager.safeGetUserModel() == null) {
			webView.logOut();
		}
	}

}

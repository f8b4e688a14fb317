/*
 * Shows a web page from the intent's "url" extra in a WebView and turns the page's own links into
 * app actions: dialing, login, WeChat payment, sharing, closing, or opening files externally.
 * onCreate reads the extras and finds the views. initWebView then sets up the WebView and its
 * clients and loads the URL after buildUrlWithParams fills its placeholders; initClick wires the
 * title bar last. Link handling saves loginCallbackUrl, successUrl and cancelUrl, which
 * onActivityResult and handlePayResult later read to load the follow-up page. Each method first
 * asks PatchDispatcher for a patch under its ids and, when one exists, hands the call over and
 * skips its own body.
 */
package com.weltarex.bus;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weltarex.bus.main.navigation.Navigator;
import com.zt.base.callback.PayResultCallBack;
import com.zt.base.config.PayType;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.WeiXinPayMode;
import com.zt.base.uc.IButtonClickListener;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.Md5Util;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.ShareUtil;
import com.zt.base.utils.StringUtil;

import ctrip.android.login.CtripLoginManager;
import ctrip.android.login.provider.LoginUserInfoViewModel;

import java.lang.reflect.Method;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PayResultCallBack delivers payment outcomes to handlePayResult, which maps them to successUrl or
 * cancelUrl.
 */
public class SAFWebBrowserActivity extends BaseBusActivity implements PayResultCallBack
{
	private String url;
    private WebView webView;
    private ProgressBar progressBar;
    private UITitleBarView titleBar;
    private String title = "浏览网页";
    private boolean showProgressBar;
    /**
     * Static and shared by all instances; it fills the (partnerName) placeholder and is half of
     * the input hashed into (sign).
     */
    private static String partnerName = "weltarex";
    /**
     * Empty until a login link with a callback= part is intercepted; onActivityResult loads it
     * after a successful login.
     */
    private String loginCallbackUrl = "";
    /**
     * successUrl and cancelUrl stay null until a WXPay link with at least three parameters is
     * intercepted; handlePayResult loads one of them.
     */
    private String successUrl = null;
    private String cancelUrl = null;
    /**
     * isAd and fromPush come from intent extras and make destoryFunc(false) open the home screen
     * instead of finishing.
     */
    private boolean isAd = false;
     
	private boolean fromPush = false;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	if (PatchDispatcher.getPatch(307, 1) != null){
        	PatchDispatcher.getPatch(307, 1).dispatch(1, new Object[]{savedInstanceState}, this);
        	return ;
        }
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bus_webbrowser);
        
        url= getIntent().getStringExtra("url");
        // Without a url, the method returns before the views and title bar are found, so webView,
        // progressBar and titleBar stay null and no page loads; onKeyDown's null check on webView
        // covers this case.
        if (url== null || url.length()==0) {
			return;
		}
        if (getIntent().getStringExtra("title") != null) {
            title = getIntent().getStringExtra("title");
        }
        // Defaults to true; it only decides whether the bar appears when a page starts, while
        // onPageFinished hides it in every case.
        showProgressBar = getIntent().getBooleanExtra("showprogressbar", true);
        isAd = getIntent().getBooleanExtra("isAD", false);
        fromPush = getIntent().getBooleanExtra("fromPush", false);
        progressBar = (ProgressBar) findViewById(R.id.webbrowser_progressbar);
        
        webView = (WebView) findViewById(R.id.webbrowser_webview);

       // initClick, called below, attaches listeners to this bar, so the bar must exist first.
       titleBar = initTitle(title, R.drawable.bus_main_icon_refresh);
        
		initWebView();
		
		initClick();
    }
	  
    @SuppressLint("NewApi")
	private void initWebView(){
    	if (PatchDispatcher.getPatch(307, 2) != null){
        	PatchDispatcher.getPatch(307, 2).dispatch(2, new Object[0], this);
        	return ;
        }
    	// setLayerType is called through reflection with a software layer; any failure is
    	// swallowed, so the page still loads with the default layer.
    	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {  
		    try {  
		        Method setLayerTypeMethod = View.class.getMethod("setLayerType", Integer.TYPE, Paint.class);  
		        setLayerTypeMethod.invoke(webView, new Object[]{Integer.valueOf(View.LAYER_TYPE_SOFTWARE), new Paint()});  
		    } catch (Exception ignored) {
		    }  
		}  
        // These setters exist from API 16, so older devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);  
        }  
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(true);
        // Together these send window.open calls and new-window links to onCreateWindow below.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {  
        	webView.getSettings().setAllowContentAccess(true);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);  
        // The same app-private "database" directory serves as both the database path and the
        // geolocation database path.
        String databasePath = getApplicationContext().getDir("database",Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(databasePath);  
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        CookieManager.getInstance().setAcceptCookie(true);
        String databaseGeo = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setGeolocationDatabasePath(databaseGeo); 
        webView.setWebChromeClient(new WebChromeClient() {  
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {  
            	if (PatchDispatcher.getPatch(308, 2) != null){
                	return (Boolean) PatchDispatcher.getPatch(308, 2).dispatch(2, new Object[]{consoleMessage}, this);
                }
                return super.onConsoleMessage(consoleMessage);  
            }  
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {  
            	if (PatchDispatcher.getPatch(308, 1) != null){
                	// Boolean arguments travel to the patch as Byte objects holding 1 or 0, the
                	// form every patched method here uses for boolean parameters.
                	return (Boolean) PatchDispatcher.getPatch(308, 1).dispatch(1, new Object[]{view, new Byte(isDialog ? (byte) 1 : (byte) 0), new Byte(isUserGesture ? (byte) 1 : (byte) 0), resultMsg}, this);
                }
                // The new window is a WebView that is never shown. Its client loads whatever URL
                // it receives into the main webView, so a popup replaces the current page.
                WebView newWebView = new WebView(view.getContext());  
                newWebView.setWebViewClient(new WebViewClient() {  
                   public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                        if (PatchDispatcher.getPatch(309, 1) != null){
                            return (Boolean) PatchDispatcher.getPatch(309, 1).dispatch(1, new Object[]{view, url}, this);
                        }
                        // pages opened as a new window are loaded in the main web view
                        webView.loadUrl(url);  
                        return false;  
                   }  
                });  
                // WebView passes a WebViewTransport in resultMsg.obj; setting the new view and
                // sending the message completes the window request, and returning true reports
                // that a window was created.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;  
                transport.setWebView(newWebView);  
                resultMsg.sendToTarget();  
                return true;  
            }  
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            	if (PatchDispatcher.getPatch(308, 3) != null){
                	PatchDispatcher.getPatch(308, 3).dispatch(3, new Object[]{origin, callback}, this);
                	return ;
                }
                // The dialog cannot be cancelled, so the callback gets exactly one answer, from
                // either OK or Cancel.
                new AlertDialog.Builder(SAFWebBrowserActivity.this)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住  
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .setCancelable(false)
                        .show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
             
            @Override  
            public void onProgressChanged(WebView view, int newProgress) {  
            	if (PatchDispatcher.getPatch(308, 4) != null){
                	PatchDispatcher.getPatch(308, 4).dispatch(4, new Object[]{view, newProgress}, this);
                	return ;
                }
                super.onProgressChanged(view, newProgress); 
                progressBar.setProgress(newProgress);
            }  
        });  
          
        webView.setWebViewClient(new WebViewClient() {  
              
            @Override  
            public void onPageStarted(WebView view, String url, Bitmap favicon) {  
            	if (PatchDispatcher.getPatch(310, 1) != null){
                	PatchDispatcher.getPatch(310, 1).dispatch(1, new Object[]{view, url, favicon}, this);
                	return ;
                }
                super.onPageStarted(view, url, favicon);
                if (showProgressBar) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            public void onPageFinished(WebView view, String url) {
            	if (PatchDispatcher.getPatch(310, 2) != null){
                	PatchDispatcher.getPatch(310, 2).dispatch(2, new Object[]{view, url}, this);
                	return ;
                }
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }  

            public void onLoadResource(WebView view, String url) {
            	if (PatchDispatcher.getPatch(310, 3) != null){
                	PatchDispatcher.getPatch(310, 3).dispatch(3, new Object[]{view, url}, this);
                	return ;
                }
            }
            
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
            	if (PatchDispatcher.getPatch(310, 4) != null){
                	return (Boolean) PatchDispatcher.getPatch(310, 4).dispatch(4, new Object[]{view, url}, this);
                }
                // Returning true means the app handled the URL and WebView does not load it; false
                // lets WebView load it. Only tel, Share and download links return true, so
                // zxfinish, login, WXPay and selectService links still reach return false after
                // their action runs.
                Uri uri = Uri.parse(url);
                // A tel: link opens the dialer with the number instead of being loaded.
                if (uri != null && "tel".equalsIgnoreCase(uri.getScheme())) {
    				Intent aIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
    				aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    				startActivity(aIntent);
    				return true;
    			}else{
    				if (url.startsWith("tieyouark://weltarex/zxfinish"))
    				{
    					destoryFunc(false);
    				}else if (url.startsWith("tieyouark://weltarex/login")) {
						if (url.contains("callback=")) {
							// The text between the first and any second "callback=" is
							// URL-decoded, so for ...login?callback=a%2Fb the stored value is a/b.
							// The -1 limit keeps an empty last piece, so a link ending in
							// callback= stores an empty string instead of failing on index 1.
							loginCallbackUrl = URLDecoder.decode(url.split("callback=", -1)[1]);
							// onActivityResult loads the stored URL when a result with
							// LOGIN_TY_REQUEST_CODE and RESULT_OK comes back.
							BaseActivityHelper.switchToLoginTyActivity(SAFWebBrowserActivity.this);
						}
					}else if (url.startsWith("tieyouark://weltarex/WXPay")) {
						// Parameters are read by position, not by name: the first three
						// &-separated parts must be payInfo, successUrl and cancelUrl in that
						// order, and replace strips each prefix. For
						// WXPay?payInfo=P&successUrl=S&cancelUrl=C the values are P, S and C, each
						// then decoded; with fewer than three parts nothing happens. Splitting
						// happens before decoding, so an encoded %26 inside a value stays intact.
						String paramsStr = url.replace("tieyouark://weltarex/WXPay?", "");
						String[] params = paramsStr.split("&");
						if (params.length >= 3) {
							String payInfo = URLDecoder.decode(params[0].replace("payInfo=", ""));
							successUrl = URLDecoder.decode(params[1].replace("successUrl=", ""));
							cancelUrl = URLDecoder.decode(params[2].replace("cancelUrl=", ""));
							startWXPay(payInfo);
						}
					}else if (url.startsWith("tieyouark://weltarex/Share")) {
						// Everything after "shareInfo=" is decoded and parsed as a JSON object;
						// optString turns a missing field into an empty string.
						String noSchemeUrl = url.replace("tieyouark://weltarex/Share?", "");
						String shareInfo = URLDecoder.decode(noSchemeUrl.replace("shareInfo=", ""));
						try {
							JSONObject shareJson = new JSONObject(shareInfo);
							String shareTitle = shareJson.optString("shareTitle");
							String shareContent = shareJson.optString("shareContent");
							String shareUrl = shareJson.optString("shareUrl");
							String shareImageUrl = shareJson.optString("shareImageUrl");
							// The SMS text is the content followed directly by the URL, with no
							// separator.
							String shareSms = shareContent + shareUrl;
							ShareUtil shareUtil = new ShareUtil(SAFWebBrowserActivity.this);
							shareUtil.setShareContent(shareTitle, shareContent, shareSms, shareUrl, shareImageUrl).share();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Share links return true even when the JSON fails to parse, so WebView
						// never loads them.
						return true;
					}else {
						// selectService reports RESULT_OK to the caller and finishes; the URL then
						// still goes through the download check below.
						if (url.startsWith("tieyouark://weltarex/selectService")){
							setResult(RESULT_OK);
							finish();
						}
						if (isDownloadFile(url))
						{
							// A URL ending in a listed file suffix is handed to another app
							// through ACTION_VIEW and is not loaded here.
							openExternalIntent(uri);
							return true;
						}else if(!url.startsWith("tieyouark://"))
						{
						}
					}
    			}
    			return false;
            }

            private void openExternalIntent(Uri uri) {
				if (PatchDispatcher.getPatch(310, 5) != null){
                	PatchDispatcher.getPatch(310, 5).dispatch(5, new Object[]{uri}, this);
                	return ;  
                }
				 Intent aIntent = new Intent(Intent.ACTION_VIEW, uri);
				 aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				 startActivity(aIntent);
			}

			@Override  
            public void onReceivedSslError(WebView view,  
                    SslErrorHandler handler, SslError error) {
            	if (PatchDispatcher.getPatch(310, 6) != null){
                	PatchDispatcher.getPatch(310, 6).dispatch(6, new Object[]{view, handler, error}, this);
                	return ;
                } 
                // Any SSL error cancels the load without asking the user.
                handler.cancel();
                 
            }  
            @Override  
            public void onReceivedError(WebView view, int errorCode,  
                    String description, String failingUrl) {  
            	if (PatchDispatcher.getPatch(310, 7) != null){
                	PatchDispatcher.getPatch(310, 7).dispatch(7, new Object[]{view, errorCode, description, failingUrl}, this);
                	return ;
                }  
            }  
        });  

        // Placeholders are filled once, here, before the first load; URLs the page navigates to
        // later are not rewritten.
        String newUrl = buildUrlWithParams(url);
        webView.loadUrl(newUrl);
	}
	   
	    /**
	     * endsWith is case-sensitive and looks at the whole URL, so a/b.pdf matches while a/b.PDF
	     * and a/b.pdf?v=1 do not.
	     */
	    private boolean  isDownloadFile(String urlString)
	    {
	    	if (PatchDispatcher.getPatch(307, 3) != null){
	        	return (Boolean) PatchDispatcher.getPatch(307, 3).dispatch(3, new Object[]{urlString}, this);
	        }     
	    	
	    	String[] downloadSuffixes=
	            {".apk", ".ipa",".doc", ".dms", ".lha", ".lzh", ".exe", ".class",  
	             ".pdf", ".ai", ".eps", ".ps",  
	            ".ppt",  
	            ".rtf",  
	            ".z", ".gz", ".gtar", ".swf", ".tar", ".zip", ".au",  
	            ".snd", ".mpeg",  
	            ".mp2", ".mid", ".midi", ".rmf", ".ram", ".ra", ".rpm", ".wav",  
	            ".cgm", ".gif", ".jpeg", ".jpg", ".jpe", ".png", };
	    	for (int i = 0; i < downloadSuffixes.length; i++) {
                if (urlString.endsWith(downloadSuffixes[i])) {
                    return true;
                }
            }
	    	return false;
	    	
	    }
    /**
     * The right button reloads the current page; the left button closes through destoryFunc(false)
     * and returns true.
     */
    public void initClick() {
    	if (PatchDispatcher.getPatch(307, 4) != null){
        	PatchDispatcher.getPatch(307, 4).dispatch(4, new Object[0], this);
        	return ;
        }
        titleBar.setButtonClickListener(new IButtonClickListener() {
            @Override
            public void right(View v) {
            	if (PatchDispatcher.getPatch(311, 1) != null){
                	PatchDispatcher.getPatch(311, 1).dispatch(1, new Object[]{v}, this);
                	return ;
                }
                super.right(v);
                webView.reload();
            }

            @Override
            public boolean left(View v) {
            	if (PatchDispatcher.getPatch(311, 2) != null){
                	return (Boolean) PatchDispatcher.getPatch(311, 2).dispatch(2, new Object[]{v}, this);
                }     
                destoryFunc(false);
                return true;
            }
        });
    }
	
    /**
     * 补充请求的参数
     */
    private String buildUrlWithParams(String url) {
    	if (PatchDispatcher.getPatch(307, 5) != null){
        	return (String) PatchDispatcher.getPatch(307, 5).dispatch(5, new Object[]{url}, this);
        }
        // Each "(name)" placeholder is replaced as a regex match. userId and token always become
        // empty strings, and cAuth is the logged-in user's authentication or empty. sign is the
        // MD5 of the server date as yyyyMMdd followed by partnerName. For example,
        // "?v=(versionName)&c=(clientType)" becomes "?v=" plus the package version name plus
        // "&c=android".
        String newUrl = url;
        try {
            // 获取应用的版本号和版本名称
            LoginUserInfoViewModel loginUser = CtripLoginManager.getUserModel();
        	// getPackageInfo runs before any replacement, so when it throws, the URL comes back
        	// unchanged.
        	PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
        	String userName = "";
        	String token = "";
        	String cAuth = "";
        	if (loginUser != null )
        	{
                cAuth = loginUser.authentication;
        	}
        	String time = DateUtil.DateToStr(PubFun.getServerTime(),"yyyyMMdd");
        	
        	String sign = Md5Util.md5(time + partnerName);
        	newUrl = newUrl.replaceAll("\\(userId\\)", userName);
        	newUrl = newUrl.replaceAll("\\(token\\)", token);
        	newUrl = newUrl.replaceAll("\\(clientType\\)", "android");
        	newUrl = newUrl.replaceAll("\\(channel\\)", PubFun.readKeyStr(this,"UMENG_CHANNEL"));
        	newUrl = newUrl.replaceAll("\\(versionName\\)", pi.versionName);
        	newUrl = newUrl.replaceAll("\\(versionCode\\)", pi.versionCode + "");
        	newUrl = newUrl.replaceAll("\\(partnerName\\)", partnerName);
        	newUrl = newUrl.replaceAll("\\(sign\\)", sign);
        	newUrl = newUrl.replaceAll("\\(cAuth\\)", cAuth);
		 
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        
        return newUrl;
    }
   
	@Override
    public void onBackPressed() {
		if (PatchDispatcher.getPatch(307, 6) != null){
        	PatchDispatcher.getPatch(307, 6).dispatch(6, new Object[0], this);
        	return ;
        }      
		// super handles the back press first; destoryFunc(true) then takes its empty branch, so
		// this path never opens the home screen.
		super.onBackPressed();
		destoryFunc(true);

		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (PatchDispatcher.getPatch(307, 7) != null){
        	return (Boolean) PatchDispatcher.getPatch(307, 7).dispatch(7, new Object[]{keyCode, event}, this);
        }    
		// The back key steps back through WebView history when possible and otherwise closes
		// through destoryFunc(false); returning true without calling super keeps the default back
		// handling from running.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {  
			 if (webView != null && webView.canGoBack()) {
                 webView.goBack(); // goBack()表示返回WebView的上一页面 
             }else
             {
            	 destoryFunc(false);
             } 
            return true;
        }
		return super.onKeyDown(keyCode, event);
	}

	public boolean isParams_showprogressbar() {
		if (PatchDispatcher.getPatch(307, 8) != null){
        	return (Boolean) PatchDispatcher.getPatch(307, 8).dispatch(8, new Object[0], this);
        }
		return showProgressBar;
	}

	public void setParams_showprogressbar(boolean params_showprogressbar) {
		if (PatchDispatcher.getPatch(307, 9) != null){
        	PatchDispatcher.getPatch(307, 9).dispatch(9, new Object[]{new Byte(params_showprogressbar ? (byte) 1 : (byte) 0)}, this);
        	return ;
        }
		this.showProgressBar = params_showprogressbar;
	}

	public String getParams_title() {
		if (PatchDispatcher.getPatch(307, 10) != null){
        	return (String) PatchDispatcher.getPatch(307, 10).dispatch(10, new Object[0], this);
        }
		return title;
	}

	public void setParams_title(String params_title) {
		if (PatchDispatcher.getPatch(307, 11) != null){
        	PatchDispatcher.getPatch(307, 11).dispatch(11, new Object[]{params_title}, this);
        	return ;
        }
		// The title bar is built from this field once in onCreate, so a later change does not
		// update it.
		this.title = params_title;
	}
	
	

	 public void destoryFunc(boolean isForegroundToBackgroundOperation){
		 if (PatchDispatcher.getPatch(307, 12) != null){
	        	PatchDispatcher.getPatch(307, 12).dispatch(12, new Object[]{new Byte(isForegroundToBackgroundOperation ? (byte) 1 : (byte) 0)}, this);
	        	return ;
	     }

		 // true does nothing; false opens the home screen for push or ad launches and otherwise
		 // finishes.
		 if (isForegroundToBackgroundOperation) {			
						
		 }else{
			 //如果是PUSH 或者是广告
			 if (fromPush || isAd) {
				 Navigator.openHome(this);
			 }else
			 {
				 finish();
			 }
		 }
		
	 }
	 
	 
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			if (PatchDispatcher.getPatch(307, 13) != null){
				PatchDispatcher.getPatch(307, 13).dispatch(13, new Object[]{requestCode, resultCode, data}, this);
				return ;
			}     
			super.onActivityResult(requestCode, resultCode, data);
			// Only the login request code is handled. After a successful login, the saved callback
			// is loaded with placeholders filled only when its host equals the start URL's host,
			// ignoring case. A callback on another host, or with no host, is loaded as received;
			// two hosts that differ only in letter case count as the same.
			switch (requestCode) {
			case BaseActivityHelper.LOGIN_TY_REQUEST_CODE: // returning from the login page
				if (resultCode == RESULT_OK) {
					String callbackHost = Uri.parse(loginCallbackUrl).getHost();
					boolean sameHost = callbackHost != null && callbackHost.equalsIgnoreCase(Uri.parse(url).getHost());
					webView.loadUrl(sameHost ? buildUrlWithParams(loginCallbackUrl) : loginCallbackUrl);
				}
			}
		}
		
		private void startWXPay(String payInfo) {
			if (PatchDispatcher.getPatch(307, 14) != null){
				PatchDispatcher.getPatch(307, 14).dispatch(14, new Object[]{payInfo}, this);
				return ;
			}     
			// A payInfo that is not valid JSON leaves object null, so the method ends without
			// paying or telling the user.
			JSONObject object = null;
			try {
				object = new JSONObject(payInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(object != null){
				// The JSON is mapped onto WeiXinPayMode, and its fields are copied one to one into
				// the WeChat PayReq.
				WeiXinPayMode mode = JsonTools.getBean(object.toString(), WeiXinPayMode.class);
				PayReq req = new PayReq();
				req.appId = mode.getAppId();
				req.partnerId = mode.getPartnerId();
				req.prepayId = mode.getPrepayId();
				req.nonceStr = mode.getNonceStr();
				req.timeStamp = mode.getTimeStamp();
				req.packageValue = mode.getPackageValue();
				req.sign = mode.getSign();
				IWXAPI api = WXAPIFactory.createWXAPI(this, mode.getAppId());
				// The request is sent only when the installed WeChat reports an API level at or
				// above this threshold; otherwise a toast says WeChat is missing or unsupported.
				if (api.getWXAppSupportAPI() >= 0x22000001) {
					// registerApp is called on a second API instance made with a null app id,
					// while sendReq goes through the first one.
					WXAPIFactory.createWXAPI(this,
							null).registerApp(mode.getAppId());
					api.sendReq(req);
				} else {
					showToastMessage("很抱歉，手机未安装微信或版本不支持。");
				}
			}
		}

		/**
		 * onPause, onStop and onRestart only add the patch hook before calling super.
		 */
		@Override
		public void onPause() {
			if (PatchDispatcher.getPatch(307, 15) != null){
				PatchDispatcher.getPatch(307, 15).dispatch(15, new Object[0], this);
				return ;
			}     
			super.onPause();
		}

		@Override
		public void onStop() {
			if (PatchDispatcher.getPatch(307, 16) != null){
				PatchDispatcher.getPatch(307, 16).dispatch(16, new Object[0], this);
				return ;
			}     
			super.onStop();
		}
		
		@Override
		protected void onRestart() {
			if (PatchDispatcher.getPatch(307, 17) != null){
				PatchDispatcher.getPatch(307, 17).dispatch(17, new Object[0], this);
				return ;
			}     
			super.onRestart();
		}

		@Override
		public void handlePayResult(PayType payType, String type) {
			if (PatchDispatcher.getPatch(307, 18) != null){
				PatchDispatcher.getPatch(307, 18).dispatch(18, new Object[]{payType, type}, this);
				return ;
			}     
			dissmissDialog();
			if (payType == PayType.WXPay) {
				String payResult = "支付失败";
				// type must be a decimal integer string, or parseInt throws NumberFormatException.
				// 0 loads successUrl; -1, -2 and any other code load cancelUrl. Each path shows
				// its own toast, and a null or empty target URL skips the load.
				switch (Integer.parseInt(type)) {
				case 0:   // 支付成功
					payResult = "支付成功";
					if (StringUtil.strIsNotEmpty(successUrl)) {
						webView.loadUrl(buildUrlWithParams(successUrl));
					}
					break;
				case -1:   // 支付失败
					payResult = "支付失败";
					if (StringUtil.strIsNotEmpty(cancelUrl)) {
						webView.loadUrl(buildUrlWithParams(cancelUrl));
					}
					break;
				case -2:   // 用户取消支付
					payResult = "用户取消";
					if (StringUtil.strIsNotEmpty(cancelUrl)) {
						webView.loadUrl(buildUrlWithParams(cancelUrl));
					}
					break;
				default:  // 支付失败
					payResult = "支付失败";
					if (StringUtil.strIsNotEmpty(cancelUrl)) {
						webView.loadUrl(buildUrlWithParams(cancelUrl));
					}
					break;
				}
				showToastMessage(payResult);
			}

		
		}

}

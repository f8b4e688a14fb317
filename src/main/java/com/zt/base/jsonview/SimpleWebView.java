package com.zt.base.jsonview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppManager;
import com.zt.base.R;
import com.zt.base.uc.H5Webview;
import com.zt.base.uc.WebViewEventListener;
import com.zt.base.utils.AppViewUtil;

import org.json.JSONObject;

public class SimpleWebView extends BaseView implements WebViewEventListener
{
	/**
	 * Both are found in the inflated layout and are final, so they refer to the same children for
	 * the life of this view.
	 */
	public final H5Webview mWebView;
	public final ProgressBar mProgressBar;
	/**
	 * Last non-empty URL passed to setUrl; load reads it.
	 */
	private String url;

	public SimpleWebView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.layout_simple_web,this);

		mWebView=findViewById(R.id.simple_web_view);
		mProgressBar=findViewById(R.id.simple_web_progress);
	}

	public SimpleWebView(Context context)
	{
		this(context, null);
	}

	public SimpleWebView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public void setUrl(String url)
	{
		if (PatchDispatcher.getPatch(1987,1) != null)		{
			PatchDispatcher.getPatch(1987,1).dispatch(1,new Object[]{url},this);
			return;
		}
		// Empty or null input is ignored, keeping the previous URL.
		if(!TextUtils.isEmpty(url))this.url=url;
	}

	public void load()
	{
		if (PatchDispatcher.getPatch(1987,2) != null)		{
			PatchDispatcher.getPatch(1987,2).dispatch(2,new Object[0],this);
			return;
		}
		if(!TextUtils.isEmpty(url))mWebView.loadUrl(url);
	}

	@Override
	public void renderView(Context context, JSONObject json)
	{
		if (PatchDispatcher.getPatch(1987,3) != null)		{
			PatchDispatcher.getPatch(1987,3).dispatch(3,new Object[]{context,json},this);
			return;
		}
		super.renderView(context, json);
		// The web view is initialized with the activity AppManager reports as current, not with
		// the context argument, and with this view as its event listener. This runs on every
		// render.
		mWebView.init(AppManager.getAppManager().currentActivity(),this);
		int height=json.optInt("height",0);
		int width=json.optInt("width",0);
		String uStr=json.optString("url");

		ViewGroup.LayoutParams lp=generateDefaultLayoutParams();
		// A missing or zero height or width falls back to MATCH_PARENT; any other value goes
		// through AppViewUtil.getDipDimenById.
		if(height!=0) lp.height=(int)AppViewUtil.getDipDimenById(context,height);
		else lp.height= ViewGroup.LayoutParams.MATCH_PARENT;
		if(width!=0) lp.width=(int)AppViewUtil.getDipDimenById(context,width);
		else lp.width= ViewGroup.LayoutParams.MATCH_PARENT;
		// Replaces any layout params this view already had with the freshly generated ones.
		setLayoutParams(lp);

		// Because setUrl ignores empty strings, JSON without a url reloads whatever URL was set
		// before, and loads nothing if none was.
		this.setUrl(uStr);
		this.load();
	}

	@Override
	public void writeLog(String log)
	{
		if (PatchDispatcher.getPatch(1987,4) != null)		{
			PatchDispatcher.getPatch(1987,4).dispatch(4,new Object[]{log},this);
			return;
		}
		//如果需要，日志输出
	}

	@Override
	public void updateVisitedHistory(WebView view, String url, boolean isReload)
	{if (PatchDispatcher.getPatch(1987,5) != null)		{
		PatchDispatcher.getPatch(1987,5).dispatch(5,new Object[]{view,url,new Byte(isReload ? (byte) 1 : (byte) 0)},this);
		return;
	}}

	@Override
	public boolean overrideUrlLoading(WebView view, String url)
	{
		if (PatchDispatcher.getPatch(1987,6) != null)
		{
			return(Boolean) PatchDispatcher.getPatch(1987,6).dispatch(6,new Object[]{view,url},this);
		}
		return false;
	}

	@Override
	public void receivedSslError(WebView view, SslErrorHandler handler, SslError error)
	{if (PatchDispatcher.getPatch(1987,7) != null)		{
		PatchDispatcher.getPatch(1987,7).dispatch(7,new Object[]{view,handler,error},this);
		return;
	}
		// Do not load pages whose certificate failed validation
		handler.cancel();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{if (PatchDispatcher.getPatch(1987,8) != null)		{
		PatchDispatcher.getPatch(1987,8).dispatch(8,new Object[]{view,url,favicon},this);
		return;
	}
		// The bar is shown when a page starts and hidden in onPageFinished; receivedError leaves
		// it as it is.
		mProgressBar.setVisibility(VISIBLE);
	}

	@Override
	public void receivedError(WebView view, int errorCode, String description, String failingUrl)
	{if (PatchDispatcher.getPatch(1987,9) != null)		{
		PatchDispatcher.getPatch(1987,9).dispatch(9,new Object[]{view,new Integer(errorCode),description,failingUrl},this);
		return;
	}}

	@Override
	public void onPageFinished(WebView view, String url, boolean isReceiveError, boolean isBlank)
	{if (PatchDispatcher.getPatch(1987,10) != null)		{
		PatchDispatcher.getPatch(1987,10).dispatch(10,new Object[]{view,url,new Byte(isReceiveError ? (byte) 1 : (byte) 0),new Byte(isBlank ? (byte) 1 : (byte) 0)},this);
		return;
	}
		mProgressBar.setVisibility(GONE);
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage)
	{
		if (PatchDispatcher.getPatch(1987,11) != null)
		{
			return(Boolean) PatchDispatcher.getPatch(1987,11).dispatch(11,new Object[]{consoleMessage},this);
		}
		return false;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{if (PatchDispatcher.getPatch(1987,12) != null)		{
		PatchDispatcher.getPatch(1987,12).dispatch(12,new Object[]{view,new Integer(newProgress)},this);
		return;
	}
		mProgressBar.setProgress(newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title)
	{if (PatchDispatcher.getPatch(1987,13) != null)		{
		PatchDispatcher.getPatch(1987,13).dispatch(13,new Object[]{view,title},this);
		return;
	}}
}

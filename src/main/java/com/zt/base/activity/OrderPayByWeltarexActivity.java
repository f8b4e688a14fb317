/*
 * Hosts a WebView that loads the payment URL from the launching Intent, shows a progress bar while
 * pages load and checks each navigation against the resultUrl prefix. onCreate sets the layout and
 * then runs initView, loadData and bindView in that order: the views and the url extra must be
 * ready before bindView loads the page. A navigation to resultUrl containing result=ok calls
 * paySuccess, which reports RESULT_OK and closes the screen; any other result address only shows a
 * failure toast and leaves the page open. Every method first asks PatchDispatcher for a
 * replacement keyed by a class id and a method index, and if one exists it hands over the
 * arguments and skips its own body.
 */
package com.zt.base.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseActivity;
import com.zt.base.R;
import com.zt.base.uc.IButtonClickListener;

/**
 * 在网页中完成订单支付，并根据回调地址判断支付结果
 *
 */
public class OrderPayByWeltarexActivity extends BaseActivity {
	private WebView wv;
	private ProgressBar progressBar1;
	/**
	 * Prefix of the address the payment page moves to when it is done; it is matched with
	 * startsWith, so query parameters such as result=ok may follow it.
	 */
	private String resultUrl = "tieyouark://weltarex/payResult";
	private String title;
	private String url;

	@Override
	public void onBackPressed() {
		if (PatchDispatcher.getPatch(1324, 1) != null) {
			PatchDispatcher.getPatch(1324, 1).dispatch(1, new Object[0], this);
			return;
		}

		// Steps back through the WebView history first and closes the screen only when there is no
		// earlier page.
		if(wv.canGoBack()){
			wv.goBack();
		} else{
			this.finish();
		}		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (PatchDispatcher.getPatch(1324, 2) != null) {
			PatchDispatcher.getPatch(1324, 2).dispatch(2, new Object[]{ savedInstanceState }, this);
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browse);
		initView();
		loadData();
		bindView();
	}

	private void initView() {
		if (PatchDispatcher.getPatch(1324, 3) != null) {
			PatchDispatcher.getPatch(1324, 3).dispatch(3, new Object[0], this);
			return;
		}

		wv = (WebView) findViewById(R.id.wv_oauth);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
	}

	private void loadData() {
		if (PatchDispatcher.getPatch(1324, 4) != null) {
			PatchDispatcher.getPatch(1324, 4).dispatch(4, new Object[0], this);
			return;
		}

		Intent intent = getIntent();
		// A missing Intent closes the screen instead of reading the title and url extras.
		if (intent != null) {
			title = intent.getStringExtra("title");
			url = intent.getStringExtra("url");
			// The right-hand title button, labelled with the close text, runs the default handling
			// in super.right and then finishes the activity.
			initTitle(title, "关闭").setButtonClickListener(
					new IButtonClickListener() {

						@Override
						public void right(View view) {
							if (PatchDispatcher.getPatch(1325, 1) != null) {
								PatchDispatcher.getPatch(1325, 1).dispatch(1, new Object[]{ view }, this);
								return;
							}

							super.right(view);
							finish();
						}

					});
		} else {
			finish();
		}
	}

	private void bindView() {
		if (PatchDispatcher.getPatch(1324, 5) != null) {
			PatchDispatcher.getPatch(1324, 5).dispatch(5, new Object[0], this);
			return;
		}
		// Loads the page taken from the Intent, enables file access and JavaScript, and sends
		// navigation and progress events to the two clients below.
		wv.loadUrl(url);
		wv.getSettings().setAllowFileAccess(true);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebViewClient(new WebViewClient() {
			// always load on my webview
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (PatchDispatcher.getPatch(1326, 1) != null) {
					return (Boolean) PatchDispatcher.getPatch(1326, 1).dispatch(1, new Object[]{ view,url }, this);
				}

				super.shouldOverrideUrlLoading(view, url);
				// For example, a navigation to resultUrl + "?result=ok" calls paySuccess and
				// resultUrl + "?result=fail" calls payFail; both paths return true, so the WebView
				// does not open the result address itself.
				if (url.startsWith(resultUrl)) {
					if (url.contains("result=ok")) {
						paySuccess();
					} else {
						payFail();
					}
				} else {
					// Any other address shows the progress bar and is loaded into this same
					// WebView rather than an outside browser.
					progressBar1.setVisibility(View.VISIBLE);
					view.loadUrl(url);
					return false;
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (PatchDispatcher.getPatch(1326, 2) != null) {
					PatchDispatcher.getPatch(1326, 2).dispatch(2, new Object[]{ view,url,favicon }, this);
					return;
				}

				super.onPageStarted(view, url, favicon);
				// onPageStarted shows the bar and onPageFinished hides it, so the bar is visible
				// only while a page is loading.
				progressBar1.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (PatchDispatcher.getPatch(1326, 3) != null) {
					PatchDispatcher.getPatch(1326, 3).dispatch(3, new Object[]{ view,url }, this);
					return;
				}

				super.onPageFinished(view, url);
				progressBar1.setVisibility(View.GONE);
			}
		});
		wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				if (PatchDispatcher.getPatch(1327, 1) != null) {
					return (Boolean) PatchDispatcher.getPatch(1327, 1).dispatch(1, new Object[]{ view,url,message,result }, this);
				}

				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (PatchDispatcher.getPatch(1327, 2) != null) {
					PatchDispatcher.getPatch(1327, 2).dispatch(2, new Object[]{ view,new Integer(newProgress) }, this);
					return;
				}

				super.onProgressChanged(view, newProgress);
				// The 0 to 100 load progress is copied straight into the bar.
				progressBar1.setProgress(newProgress);
			}
		});	}

	void paySuccess(){
		if (PatchDispatcher.getPatch(1324, 6) != null) {
			PatchDispatcher.getPatch(1324, 6).dispatch(6, new Object[0], this);
			return;
		}

		showToastMessage("支付成功");
		// The caller that started this screen for a result receives RESULT_OK; wv is cleared
		// before the activity finishes.
		setResult(RESULT_OK);
		wv = null;
		finish();
	}
	
	void payFail(){
		if (PatchDispatcher.getPatch(1324, 7) != null) {
			PatchDispatcher.getPatch(1324, 7).dispatch(7, new Object[0], this);
			return;
		}

		// Shows a toast only: the activity stays open so the user can retry in the same page.
		showToastMessage("支付失败,请重新支付");
	}
}

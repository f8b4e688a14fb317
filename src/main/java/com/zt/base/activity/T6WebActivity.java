/*
 * Extends ZTWebActivity so that the back key and the btnBack button are first offered to the web
 * page, which may handle them itself or ask native code to go back. onCreate exposes a
 * CommonJsInteractor to page scripts under the name NativeInterface. A back request clears
 * backHasInvokedByJs, sends the page a script carrying the callback id back, and schedules a check
 * 500 ms later. If the page calls invokeBack in between, the flag is set and the check does
 * nothing; otherwise onBack runs natively. The page can also set the screen title through
 * invokeTitle.
 */
package com.zt.base.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.JsInteractor;
import com.zt.base.R;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.SYLog;

import org.json.JSONObject;

@Route(path = "/base/t6web")
public class T6WebActivity extends ZTWebActivity {
    private static final String TAG = "SyH5WebActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(1330, 1) != null) {
            PatchDispatcher.getPatch(1330, 1).dispatch(1, new Object[]{ savedInstanceState }, this);
            return;
        }

        super.onCreate(savedInstanceState);
        webView.addJavascriptInterface(new CommonJsInteractor(webView), "NativeInterface");
        AppViewUtil.setClickListener(this, R.id.btnBack, this);
    }

    /**
     * 通知前端处理后退时使用的回调 id
     */
    private static final String HANDLE_BACK_ID = "back";

    /**
     * 调用前端back内部处理逻辑
     */
    private void handleBack() {
        if (PatchDispatcher.getPatch(1330, 2) != null) {
            PatchDispatcher.getPatch(1330, 2).dispatch(2, new Object[0], this);
            return;
        }

        // The script carries the id back with an empty JSON object as its payload, and resultToJs
        // runs it in webView.
        String script = JsInteractor.formatToJs(0, "", HANDLE_BACK_ID, "{}");
        JsInteractor.resultToJs(webView, script);
    }

    private void handleBackAsync() {
        if (PatchDispatcher.getPatch(1330, 3) != null) {
            PatchDispatcher.getPatch(1330, 3).dispatch(3, new Object[0], this);
            return;
        }

        //500ms 后如果页面无响应，则调用native的back方法
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(1331, 1) != null) {
                    PatchDispatcher.getPatch(1331, 1).dispatch(1, new Object[0], this);
                    return;
                }

                if (!backHasInvokedByJs) {
                    onBack();
                }
            }
        }, 500);
    }

    /**
     * volatile because invokeBack writes it on the JavaScript bridge thread while the delayed
     * check reads it on the UI thread; it is reset before each back request.
     */
    private volatile boolean backHasInvokedByJs;

    @Override
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(1330, 4) != null) {
            return (Boolean) PatchDispatcher.getPatch(1330, 4).dispatch(4, new Object[]{ new Integer(keyCode),event }, this);
        }

        backHasInvokedByJs = false;
        handleBack();
        handleBackAsync();
        // Reports the key as handled; the actual navigation is left to the page or to the delayed
        // fallback.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(1330, 5) != null) {
            PatchDispatcher.getPatch(1330, 5).dispatch(5, new Object[]{ v }, this);
            return;
        }

        int i = v.getId();
        // btnBack takes the same page-first back path as the back key, and every other view goes
        // to ZTWebActivity's onClick.
        if (R.id.btnBack == i) {
            backHasInvokedByJs = false;
            handleBack();
            handleBackAsync();
        } else {
            super.onClick(v);
        }
    }

    protected class CommonJsInteractor extends JsInteractor {

        public CommonJsInteractor(WebView webView) {
            super(webView);
        }

        /**
         * 供前端调用：backCode 为 0 时由 native 执行后退
         */
        @JavascriptInterface
        public void invokeBack(String request) {
            if (PatchDispatcher.getPatch(1332, 1) != null) {
                PatchDispatcher.getPatch(1332, 1).dispatch(1, new Object[]{ request }, this);
                return;
            }

            // Set before parsing, so the 500 ms fallback is cancelled even when the request turns
            // out to be malformed.
            backHasInvokedByJs = true;
            SYLog.info(TAG, "invokeBack is : " + request);
            try {
                JSONObject jsonObject = new JSONObject(request);
                JSONObject dataObject = jsonObject.optJSONObject("data");
                int backCode = dataObject.optInt("backCode");
                // For example, {"data":{"backCode":0}} makes native code go back and backCode 1
                // means the page handled it; a missing backCode reads as 0, and any other value
                // does nothing.
                switch (backCode) {
                    case 0:
                        postBack();
                        break;
                    case 1:
                        break;
                }
            } catch (Exception e) {
                // Invalid JSON, or a request without a data object, ends here and still goes back
                // natively so the user is not left stuck.
                postBack();
            }
        }

        @JavascriptInterface
        public void invokeTitle(final String data) {
            if (PatchDispatcher.getPatch(1332, 2) != null) {
                PatchDispatcher.getPatch(1332, 2).dispatch(2, new Object[]{ data }, this);
                return;
            }

            // Bridge calls arrive off the UI thread, so the title change is posted to it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(1333, 1) != null) {
                        PatchDispatcher.getPatch(1333, 1).dispatch(1, new Object[0], this);
                        return;
                    }

                    setTitle(data);
                }
            });

        }

        private void postBack() {
            if (PatchDispatcher.getPatch(1332, 3) != null) {
                PatchDispatcher.getPatch(1332, 3).dispatch(3, new Object[0], this);
                return;
            }

            // onBack acts on the activity, so like the title update it is run on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(1334, 1) != null) {
                        PatchDispatcher.getPatch(1334, 1).dispatch(1, new Object[0], this);
                        return;
                    }

                    onBack();
                }
            });
        }

    }


}

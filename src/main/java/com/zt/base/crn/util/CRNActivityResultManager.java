/*
 * Delivers activity results to callers inside a React Native context, so no Activity has to
 * override onActivityResult. A caller registers a ResultCallback and gets a new request code to
 * start the target Activity with. When the result arrives, onActivityResult first forwards any
 * code listed in AppUtil's rule table to the rule server as JSON. It then removes and invokes the
 * callback stored under that code. init must run with the ReactApplicationContext so this
 * singleton is registered as its listener.
 */
package com.zt.base.crn.util;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseApplication;
import com.zt.base.utils.AppUtil;

import ctrip.foundation.util.LogUtil;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于获取跳转回来时的ActivityResult
 */
public class CRNActivityResultManager implements ActivityEventListener {

    /**
     * incrementAndGet starts from 0, so the first request code handed out is 1, then 2, and so on.
     */
    private AtomicInteger mRequestCodeGenerator = new AtomicInteger();

    //用于保存结果回调
    private SparseArray<ResultCallback> mResultCallbackArray = new SparseArray<>();

    /**
     * Set by init. registerResultCallback only logs an error while it is still null and registers
     * the callback anyway.
     */
    private ReactApplicationContext mRNContext;

    private CRNActivityResultManager() {

    }

    public void init(ReactApplicationContext reactContext) {
        if (PatchDispatcher.getPatch(1592, 1) != null) {
            PatchDispatcher.getPatch(1592, 1).dispatch(1, new Object[]{reactContext}, this);
            return;
        }
        this.mRNContext = reactContext;
        // Calling init again stores the new context and registers on it as well. The earlier
        // context is not detached here.
        reactContext.addActivityEventListener(this);
    }

    private static final CRNActivityResultManager INSTANCE = new CRNActivityResultManager();

    public static CRNActivityResultManager getInstance() {
        if (PatchDispatcher.getPatch(1592, 2) != null) {
            return (CRNActivityResultManager) PatchDispatcher.getPatch(1592, 2).dispatch(2, new Object[0], null);
        }
        return INSTANCE;
    }

    //注册结果的回调，并返回一个请求码
    public int registerResultCallback(ResultCallback resultCallback) {
        if (PatchDispatcher.getPatch(1592, 3) != null) {
            return (int) PatchDispatcher.getPatch(1592, 3).dispatch(3, new Object[]{resultCallback}, this);
        }
        if (mRNContext == null) {
            LogUtil.e("CRNActivityResultManager may not init!!!!");
        }
        int resultCode = getRequestCode();
        // The code comes from the atomic counter, but the SparseArray itself is not thread-safe.
        // The insert is therefore guarded by this monitor, the same one the removal in
        // onActivityResult uses. Rising keys also let append take its fast path.
        synchronized (this) {
            mResultCallbackArray.append(resultCode, resultCallback);
        }
        return resultCode;
    }

    /**
     * 接收从Activity跳转回来时的回调，这里不需要重写Activity的onActivityResult方法，
     * 只需要在Activity页面打开时通过 registerResultCallback接口返回一个requestcode，等Activity跳转回来时就能接收到该值了
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (PatchDispatcher.getPatch(1592, 4) != null) {
            PatchDispatcher.getPatch(1592, 4).dispatch(4, new Object[]{activity, new Integer(requestCode),
                    new Integer(resultCode), data}, this);
            return;
        }

        //页面返回的结果通过规则服务回传给前端
        for (int rule : AppUtil.REQUESTCODE_RULE) {
            // The loop stops at the first matching rule even when no callback id is stored for it.
            // The payload carries the intent's 'data' serializable extra as a string, or '' when
            // missing. Code '1' is sent for any non-cancel result, including custom result codes,
            // through the three-argument callBackToJs. Code '0' is sent for cancel through the
            // two-argument one.
            if (requestCode == rule) {
                Long cbId = AppUtil.cbId_rule_map.get(rule);
                if (cbId != null) {

                    JSONObject params = new JSONObject();
                    String status = data == null ? "" : (data.getSerializableExtra("data") == null ? ""
                            : data.getSerializableExtra("data").toString());
                    try {
                        params.put("data", status);
                        if (resultCode != Activity.RESULT_CANCELED) {
                            params.put("code", "1");
                            params.put("message", "");
                            BaseApplication.getApp().getRuleServer().callBackToJs(cbId, null, params);
                        } else {
                            params.put("code", "0");
                            params.put("message", "");
                            BaseApplication.getApp().getRuleServer().callBackToJs(cbId, params);
                        }

                    } catch (JSONException e) {
                    }
                }
                break;
            }
        }

        ResultCallback resultCallback = null;
        // This still runs after the rule path, so one request code can reach both the rule server
        // and a registered callback. Get and remove happen under one lock, so a stored callback is
        // taken at most once.
        synchronized (this) {
            resultCallback = mResultCallbackArray.get(requestCode);
            mResultCallbackArray.remove(requestCode);
        }
        if (resultCallback == null) {
            return;
        }

        // Result codes other than RESULT_CANCELED and RESULT_OK invoke neither method, and the
        // callback is already removed, so it is dropped.
        if (resultCode == Activity.RESULT_CANCELED) {
            resultCallback.onResultCanceled();
        } else if (resultCode == Activity.RESULT_OK) {
            resultCallback.onResultOK(data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Without a dispatch replacement, new intents are ignored.
        if (PatchDispatcher.getPatch(1592, 5) != null) {
            PatchDispatcher.getPatch(1592, 5).dispatch(5, new Object[]{intent}, this);
        }
    }

    private int getRequestCode() {
        if (PatchDispatcher.getPatch(1592, 6) != null) {
            return (int) PatchDispatcher.getPatch(1592, 6).dispatch(6, new Object[0], this);
        }
        return mRequestCodeGenerator.incrementAndGet();
    }

    /**
     * For each request code, at most one of these methods runs, and then only for an OK or
     * canceled result.
     */
    public interface ResultCallback {
        //页面返回时的回调
        public void onResultOK(Intent data);

        //页面取消返回时的回调
        public void onResultCanceled();
    }
}

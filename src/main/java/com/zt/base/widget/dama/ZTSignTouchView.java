/*
 * Fetches a captcha image, shows it in a ZTTouchView where the user taps points, and returns those
 * taps as one comma-separated string. refresh() resets the retry budget and calls load(). load()
 * breaks any pending request, then fetches the image in one of two ways: through
 * BaseService.captcha when a method name is set, or otherwise through callRuleMethod with the rule
 * and params held in signData, whose Base64 "image" field is decoded. Each path ends in
 * handlerResult, which decodes the bitmap and passes it to the touch view, or in handlerException,
 * which calls load() again until the configured budget is spent. Every method first asks
 * PatchDispatcher for a replacement and, if one is returned, delegates to it and skips its own
 * body.
 */
package com.zt.base.widget.dama;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseService;
import com.zt.base.R;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZTSignTouchView extends FrameLayout implements View.OnClickListener, ZTSign {
    /**
     * Read from config key touch_view_times, default 1. Because handlerException decrements before
     * testing for below zero, a value of 1 allows one retry, so two attempts in all.
     */
    private final int MAX_LOAD_TIMES = ZTConfig.getInt("touch_view_times", 1);
    private ZTTouchView mTouchView;
    private ProgressBar progressBar;
    public static final String SIGN_METHOD_ORDER = "order";
    public static final String SIGN_METHOD_USER = "user";
    public static final String SIGN_METHOD_REPWD = "resetPassword";
    public static final String SIGN_METHOD_SIGNUP = "signup";
    public static final String SIGN_METHOD_SIGNIN = "signin";
    /**
     * Handle returned by BaseService for the request in flight, with 0 meaning none. load(),
     * loadFromScriptWithParmas and onDetachedFromWindow pass it to breakCallback.
     */
    private long captchaCallBack = 0;
    /**
     * While this is empty, load() takes the script path through signData.
     */
    private String method = "";
    /**
     * Holds "rule" and "params". setScriptData can replace it with null, in which case load()
     * starts no request when method is empty.
     */
    private JSONObject signData = new JSONObject();
    private boolean loadImageSuccess;
    /**
     * Attempts left. Both refresh() and each successful decode restore it to MAX_LOAD_TIMES.
     */
    private int loadImageMaxTimes = MAX_LOAD_TIMES;


    public ZTSignTouchView(Context context) {
        super(context);
        init(context);
    }

    public ZTSignTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Only stores the name. A non-empty name makes the next load() use the captcha service instead
     * of signData, and nothing is fetched until refresh() is called.
     */
    public void setMethod(String method) {
        if (PatchDispatcher.getPatch(2907, 1) != null) {
            PatchDispatcher.getPatch(2907, 1).dispatch(1, new Object[]{method}, this);
            return;
        }
        this.method = method;
    }

    /**
     * Replaces the whole object. It is read only when method is empty.
     */
    public void setScriptData(JSONObject signData) {
        if (PatchDispatcher.getPatch(2907, 2) != null) {
            PatchDispatcher.getPatch(2907, 2).dispatch(2, new Object[]{signData}, this);
            return;
        }
        this.signData = signData;
    }

    /**
     * Inflates the layout into this view and wires the refresh text to onClick, which calls
     * refresh(). No request is made here, so the progress bar keeps spinning until the caller
     * calls refresh().
     */
    private void init(Context context) {
        if (PatchDispatcher.getPatch(2907, 3) != null) {
            PatchDispatcher.getPatch(2907, 3).dispatch(3, new Object[]{context}, this);
            return;
        }
        View rv = LayoutInflater.from(context).inflate(R.layout.sign_touch_view_layout, this);
        progressBar = ((ProgressBar) rv.findViewById(R.id.progressBar));
        mTouchView = ((ZTTouchView) rv.findViewById(R.id.sign_main_view));
        rv.findViewById(R.id.sign_fresh_text).setOnClickListener(this);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void refresh() {
        if (PatchDispatcher.getPatch(2907, 4) != null) {
            PatchDispatcher.getPatch(2907, 4).dispatch(4, new Object[0], this);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // A manual refresh clears the success flag and restores the full retry budget before
        // starting a new load.
        loadImageSuccess = false;
        loadImageMaxTimes = MAX_LOAD_TIMES;
        load();
    }

    /**
     * A null bitmap is ignored and the current image stays. Neither loadImageSuccess nor the
     * progress bar changes.
     */
    public void setVerificationView(Bitmap bitmap) {
        if (PatchDispatcher.getPatch(2907, 5) != null) {
            PatchDispatcher.getPatch(2907, 5).dispatch(5, new Object[]{bitmap}, this);
            return;
        }
        if (bitmap != null) {
            mTouchView.setVerificationView(bitmap);
        }
    }

    @Override
    public String getSign() {
        if (PatchDispatcher.getPatch(2907, 6) != null) {
            return (String) PatchDispatcher.getPatch(2907, 6).dispatch(6, new Object[0], this);
        }
        // The points come already shifted up by the touch view's vertical offset. Each point
        // appends ",x,y" and the leading comma is then dropped, so (10,40) and (55,12) give
        // "10,40,55,12".
        List<Point> selectedPoint = mTouchView.getPoint();
        StringBuilder point = new StringBuilder();
        for (Point p : selectedPoint) {
            point.append("," + String.valueOf(p.x) + "," + String.valueOf(p.y));
        }
        // Any appended point makes the length at least 4. With no points the method returns null
        // rather than an empty string.
        if (point.length() > 1) {
            return point.substring(1).toString();
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(2907, 7) != null) {
            PatchDispatcher.getPatch(2907, 7).dispatch(7, new Object[]{v}, this);
            return;
        }
        refresh();
    }

    public boolean isLoadImageSuccess() {
        if (PatchDispatcher.getPatch(2907, 8) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2907, 8).dispatch(8, new Object[0], this)).booleanValue();
        }
        return loadImageSuccess;
    }

    private void load() {
        if (PatchDispatcher.getPatch(2907, 9) != null) {
            PatchDispatcher.getPatch(2907, 9).dispatch(9, new Object[0], this);
            return;
        }
        // Breaks the previous request's handle before a new one replaces it.
        if (captchaCallBack != 0) {
            BaseService.getInstance().breakCallback(captchaCallBack);
        }
        // A non-empty method takes precedence over signData.
        if (!TextUtils.isEmpty(method)) {
            loadSpecificImage();
        } else if (signData != null) {
            loadFromScript();
        }
    }

    private void loadSpecificImage() {
        if (PatchDispatcher.getPatch(2907, 10) != null) {
            PatchDispatcher.getPatch(2907, 10).dispatch(10, new Object[0], this);
            return;
        }
        // The handle is stored so that a later load or a detach can break this request. The
        // service's InputStream goes straight to handlerResult.
        captchaCallBack = BaseService.getInstance().captcha(method, new ZTCallbackBase<InputStream>() {
            @Override
            public void onSuccess(InputStream resultObject) {
                if (PatchDispatcher.getPatch(2908, 1) != null) {
                    PatchDispatcher.getPatch(2908, 1).dispatch(1, new Object[]{resultObject}, this);
                    return;
                }
                handlerResult(resultObject);
            }

            @Override
            public void onError(TZError tzError) {
                if (PatchDispatcher.getPatch(2908, 2) != null) {
                    PatchDispatcher.getPatch(2908, 2).dispatch(2, new Object[]{tzError}, this);
                    return;
                }
                handlerException(tzError);
            }
        });
    }

    private void loadFromScript() {
        if (PatchDispatcher.getPatch(2907, 11) != null) {
            PatchDispatcher.getPatch(2907, 11).dispatch(11, new Object[0], this);
            return;
        }
        // optString yields "" and opt yields null when a key is missing, and both are passed on as
        // they are.
        String rule = signData.optString("rule");
        Object params = signData.opt("params");
        captchaCallBack = BaseService.getInstance().callRuleMethod(rule, params, new ZTCallbackBase<JSONObject>() {
            @Override
            public void onSuccess(JSONObject resultObject) {
                if (PatchDispatcher.getPatch(2909, 1) != null) {
                    PatchDispatcher.getPatch(2909, 1).dispatch(1, new Object[]{resultObject}, this);
                    return;
                }
                // The Base64 image field is wrapped in a stream so the script path shares
                // handlerResult with the captcha path.
                String b64 = resultObject.optString("image");
                InputStream is = new ByteArrayInputStream(Base64.decode(b64));
                handlerResult(is);
            }

            @Override
            public void onError(TZError tzError) {
                if (PatchDispatcher.getPatch(2909, 2) != null) {
                    PatchDispatcher.getPatch(2909, 2).dispatch(2, new Object[]{tzError}, this);
                    return;
                }
                handlerException(tzError);
            }
        });
    }

    /**
     * Stores rule and params into signData so that later retries and refresh() repeat this
     * request, then starts it at once. Unlike refresh(), it leaves the retry budget,
     * loadImageSuccess and the progress bar as they are. A JSONException from put is only printed,
     * and the request is still sent.
     */
    public void loadFromScriptWithParmas(String rule, Object params) {
        if (PatchDispatcher.getPatch(2907, 12) != null) {
            PatchDispatcher.getPatch(2907, 12).dispatch(12, new Object[]{rule, params}, this);
            return;
        }
        try {
            signData.put("rule", rule);
            signData.put("params", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (captchaCallBack != 0) {
            BaseService.getInstance().breakCallback(captchaCallBack);
        }
        captchaCallBack = BaseService.getInstance().callRuleMethod(rule, params, new ZTCallbackBase<JSONObject>() {
            @Override
            public void onSuccess(JSONObject resultObject) {
                if (PatchDispatcher.getPatch(2910, 1) != null) {
                    PatchDispatcher.getPatch(2910, 1).dispatch(1, new Object[]{resultObject}, this);
                    return;
                }
                String b64 = resultObject.optString("image");
                InputStream is = new ByteArrayInputStream(Base64.decode(b64));
                handlerResult(is);
            }

            @Override
            public void onError(TZError tzError) {
                if (PatchDispatcher.getPatch(2910, 2) != null) {
                    PatchDispatcher.getPatch(2910, 2).dispatch(2, new Object[]{tzError}, this);
                    return;
                }
                handlerException(tzError);
            }
        });
    }

    /**
     * Shows an image supplied by the caller without any request. Through handlerResult it also
     * restores the retry budget and hides the progress bar.
     */
    public void setImageBase64(String byteImages) {
        if (PatchDispatcher.getPatch(2907, 13) != null) {
            PatchDispatcher.getPatch(2907, 13).dispatch(13, new Object[]{byteImages}, this);
            return;
        }
        handlerResult(new ByteArrayInputStream(Base64.decode(byteImages)));
    }

    /**
     * With the default budget of 1, the first error leaves 0 and calls load() again, and the
     * second leaves -1 and gives up.
     */
    private void handlerException(TZError tzError) {
        if (PatchDispatcher.getPatch(2907, 14) != null) {
            PatchDispatcher.getPatch(2907, 14).dispatch(14, new Object[]{tzError}, this);
            return;
        }
        loadImageSuccess = false;
        loadImageMaxTimes--;
        // retry until the configured number of attempts is used up
        if (loadImageMaxTimes < 0) {
            // The budget stays below zero until refresh() or a success restores it, so a later
            // failed request shows the toast at once without retrying.
            ToastView.showToast("获取验证码失败:" + tzError.getMessage(), getContext(), 1);
            progressBar.setVisibility(INVISIBLE);
        } else {
            load();
        }
    }

    private void handlerResult(InputStream resultObject) {
        if (PatchDispatcher.getPatch(2907, 15) != null) {
            PatchDispatcher.getPatch(2907, 15).dispatch(15, new Object[]{resultObject}, this);
            return;
        }
        try {
            // Success restores the budget before decoding, even if the bytes then fail to decode.
            loadImageMaxTimes = MAX_LOAD_TIMES;
            progressBar.setVisibility(GONE);
            BitmapFactory.Options ops = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha.
            ops.inPreferredConfig = Bitmap.Config.RGB_565;
            ops.inPurgeable = true;
            ops.inInputShareable = true;
            Bitmap bitmap = BitmapFactory.decodeStream(resultObject, null, ops);
            resultObject.close();
            // A null result means the bytes could not be decoded. Unlike a request error, this
            // case shows a toast and marks failure without retrying.
            if (bitmap != null) {
                mTouchView.setVerificationView(bitmap);
                loadImageSuccess = true;
            } else {
                ToastView.showToast("获取图片失败", getContext());
                loadImageSuccess = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Breaks any pending request when the view leaves the window. captchaCallBack keeps its old
     * value.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (PatchDispatcher.getPatch(2907, 16) != null) {
            PatchDispatcher.getPatch(2907, 16).dispatch(16, new Object[0], this);
            return;
        }
        super.onDetachedFromWindow();
        if (captchaCallBack != 0) {
            BaseService.getInstance().breakCallback(captchaCallBack);
        }
    }
}

/*
 * Loads one image for a JSON-driven form, either from a download named by sign_method or from a
 * rule call described by sign_data. It then decodes the image, scales it to the configured height
 * and shows it. renderView stores the settings and calls refresh, which shows the progress view
 * and starts loadImage; both load paths end in onImageStream on success or onLoadError on failure.
 * One request at a time is tracked through loadCallbackId, whose callback is broken before a new
 * load and when the view leaves the window. Failures are retried up to the configured count, and a
 * click on the image area reloads when the fresh flag allows it.
 */
package com.zt.train.widget.jsonview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.jsonview.BaseView;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.Base64;
import com.zt.base.utils.ImageUtil;
import com.zt.train.R;
import com.zt.train6.api.JsTrainApi;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class SimpleImageView extends BaseView implements View.OnClickListener {
    /**
     * Fallback height for renderView when the JSON has no height; it goes through getDipDimenById
     * like a JSON value would.
     */
    private final int defaultHeight = 100;
    public final ImageView mImageView;
    public final View mProgress;
    /**
     * Target bitmap height in pixels, also used as this view's layout height; scaleBitmap derives
     * the width from it.
     */
    private int imageHeight;
    /**
     * Handle of the latest JsTrainApi request, 0 before the first load; it keeps that handle after
     * the request completes.
     */
    private long loadCallbackId;
    private boolean refreshOnClick;
    private JSONObject signData;
    private String signMethod = "";
    private int loadTimes; //重试次数
    /**
     * Failures still allowed. It starts at loadTimes, drops by one on each error and returns to
     * loadTimes when a stream arrives.
     */
    private int remainingRetries;

    public SimpleImageView(Context context, AttributeSet storeAttrs, int defStyle) {
        super(context, storeAttrs, defStyle);
        // loadTimes comes from the ZTConfig key simple_image_load_times, default 1, which allows
        // one retry after the first failure.
        loadTimes = ZTConfig.getInt("simple_image_load_times", 1);
        remainingRetries = loadTimes;
        LayoutInflater.from(context).inflate(R.layout.layout_simple_image_view, this);
        this.mImageView = findViewById(R.id.simple_image);
        this.mProgress = findViewById(R.id.simple_progress);
        // Clicks are taken on the wrapping layout rather than the ImageView, and onClick checks
        // for that id.
        findViewById(R.id.simple_image_layout).setOnClickListener(this);
    }

    public SimpleImageView(Context context) {
        this(context, null);
    }

    public SimpleImageView(Context context, AttributeSet storeAttrs) {
        this(context, storeAttrs, 0);
    }

    public void refresh() {
        if (PatchDispatcher.getPatch(6626, 1) != null) {
            PatchDispatcher.getPatch(6626, 1).dispatch(1, new Object[0], this);
            return;
        }

        // Progress is made visible before the load starts; it is hidden again when a stream
        // arrives or when retries run out.
        mProgress.setVisibility(View.VISIBLE);
        loadImage();
    }

    @Override
    public void renderView(Context context, JSONObject parent) {
        if (PatchDispatcher.getPatch(6626, 2) != null) {
            PatchDispatcher.getPatch(6626, 2).dispatch(2, new Object[]{context, parent}, this);
            return;
        }
        super.renderView(context, parent);
        // Height defaults to defaultHeight and is converted through getDipDimenById. fresh
        // defaults to true, so clicks reload unless the JSON sets it to false.
        imageHeight = (int) AppViewUtil.getDipDimenById(context, parent.optInt("height", defaultHeight));
        refreshOnClick = parent.optBoolean("fresh", true);
        signData = parent.optJSONObject("sign_data");
        signMethod = parent.optString("sign_method");
        // The default params are overwritten to wrap width and the computed height, so the view's
        // height follows the JSON value.
        LinearLayout.LayoutParams lp = generateDefaultLayoutParams();
        lp.height = imageHeight;
        lp.width = LayoutParams.WRAP_CONTENT;
        setLayoutParams(lp);
        renderViewByReflect(parent);
        // Every render starts a new load with the sign settings it has just read.
        refresh();
    }

    public boolean isLoadImageSuccess() {
        if (PatchDispatcher.getPatch(6626, 3) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6626, 3).dispatch(3, new Object[0], this)).booleanValue();
        }

        return loadSuccess;
    }

    private boolean loadSuccess;

    private void loadImage() {
        if (PatchDispatcher.getPatch(6626, 4) != null) {
            PatchDispatcher.getPatch(6626, 4).dispatch(4, new Object[0], this);
            return;
        }

        // The previous request's callback is broken before a new one starts, so only the latest
        // handle is tracked.
        if (loadCallbackId != 0) {
            JsTrainApi.getInstance().breakCallback(loadCallbackId);
        }
        // sign_method takes precedence over sign_data. With neither set, no request is made and
        // the progress view stays as refresh left it.
        if (!TextUtils.isEmpty(signMethod)) {
            loadFromUrl();
        } else if (signData != null) {
            loadFromRule();
        }
    }

    private void loadFromUrl() {
        if (PatchDispatcher.getPatch(6626, 5) != null) {
            PatchDispatcher.getPatch(6626, 5).dispatch(5, new Object[0], this);
            return;
        }
        // The sign method string is handed to downloadFile as its source, and a successful
        // response is cast to an InputStream.
        loadCallbackId = JsTrainApi.getInstance().downloadFile(signMethod, new ZTCallbackBase() {
            @Override
            public void onSuccess(Object response) {
                onStream((InputStream) response);
            }

            public void onStream(InputStream stream) {
                if (PatchDispatcher.getPatch(6627, 1) != null) {
                    PatchDispatcher.getPatch(6627, 1).dispatch(1, new Object[]{stream}, this);
                    return;
                }

                onImageStream(stream);
            }


            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(6627, 2) != null) {
                    PatchDispatcher.getPatch(6627, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }

                onLoadError(error);
            }
        });
    }

    private void loadFromRule() {
        if (PatchDispatcher.getPatch(6626, 6) != null) {
            PatchDispatcher.getPatch(6626, 6).dispatch(6, new Object[0], this);
            return;
        }

        // The rule name and its params come from sign_data; params may be any JSON value or null
        // and is passed through as is.
        String rule1 = signData.optString("rule");
        Object ruleParam1 = signData.opt("params");
        loadCallbackId = JsTrainApi.getInstance().callRuleMethod(rule1, ruleParam1,
                new ZTCallbackBase() {
                    @Override
                    public void onSuccess(Object response) {
                        onRuleResult((JSONObject) response);
                    }

                    public void onRuleResult(JSONObject response) {
                        if (PatchDispatcher.getPatch(6628, 1) != null) {
                            PatchDispatcher.getPatch(6628, 1).dispatch(1, new Object[]{response}, this);
                            return;
                        }

                        // The rule result carries the image as a Base64 string under image. It is
                        // decoded to bytes and wrapped in a stream, so both load paths share
                        // onImageStream.
                        String image = response.optString("image");
                        InputStream stream = new ByteArrayInputStream(
                                Base64.decode(image));
                        onImageStream(stream);
                    }


                    @Override
                    public void onError(TZError error) {
                        if (PatchDispatcher.getPatch(6628, 2) != null) {
                            PatchDispatcher.getPatch(6628, 2).dispatch(2, new Object[]{error}, this);
                            return;
                        }
                        onLoadError(error);
                    }
                });
    }

    private void onLoadError(TZError error) {
        if (PatchDispatcher.getPatch(6626, 7) != null) {
            PatchDispatcher.getPatch(6626, 7).dispatch(7, new Object[]{error}, this);
            return;
        }

        loadSuccess = false;
        // With loadTimes 1, the first failure leaves 0 and retries; the second leaves -1, shows
        // the toast and hides the progress, so two attempts are made in all. refresh does not
        // restore the counter, so after giving up, a click-triggered reload goes straight to the
        // toast on its first error.
        remainingRetries--;
        if (remainingRetries < 0) {
            ToastView.showToast("获取图片失败:" + error.getMessage(), getContext());
            mProgress.setVisibility(View.INVISIBLE);
        } else {
            loadImage();
        }
    }

    private void onImageStream(InputStream stream) {
        if (PatchDispatcher.getPatch(6626, 8) != null) {
            PatchDispatcher.getPatch(6626, 8).dispatch(8, new Object[]{stream}, this);
            return;
        }

        try {
            // The retry budget is restored as soon as any stream arrives, before decoding, so a
            // stream that fails to decode still resets it.
            remainingRetries = loadTimes;
            mProgress.setVisibility(View.GONE);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 stores two bytes per pixel instead of four and has no alpha channel, so the
            // decoded image takes half the memory.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            Bitmap bitmap = null;
            bitmap = BitmapFactory.decodeStream(stream, null, options);
            stream.close();
            // A null decode shows a failure toast without any retry; loadSuccess records each
            // outcome for isLoadImageSuccess.
            if (bitmap != null) {
                Bitmap scaledBitmap = scaleBitmap(bitmap);
                if (null != scaledBitmap) {

                    mImageView.setImageBitmap(scaledBitmap);
                    // the source is only recycled when a separate scaled copy is shown
                    if (scaledBitmap != bitmap && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    loadSuccess = true;
                } else {
                    loadSuccess = false;
                }
            } else {
                ToastView.showToast("获取图片失败", getContext());
                loadSuccess = false;
            }
        } catch (IOException e) {
        }
    }

    private Bitmap scaleBitmap(Bitmap bitmap) {
        if (PatchDispatcher.getPatch(6626, 9) != null) {
            return (Bitmap) PatchDispatcher.getPatch(6626, 9).dispatch(9, new Object[]{bitmap}, this);
        }

        // The width keeps the aspect ratio using integer math: a 300x60 bitmap with imageHeight
        // 120 becomes 600x120. If the width rounds to 0, or imageHeight is 0, the original bitmap
        // is returned unscaled.
        int newHeight = imageHeight;
        int oldHeight = bitmap.getHeight();
        int newWidth = bitmap.getWidth() * newHeight / oldHeight;
        if (0 == newWidth || 0 == newHeight) {
            return bitmap;
        }
        return ImageUtil.createScaledBitmapSafely(bitmap,
                newWidth, newHeight, true, 2);
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(6626, 10) != null) {
            PatchDispatcher.getPatch(6626, 10).dispatch(10, new Object[]{v}, this);
            return;
        }

        // Reloads only for the image layout, and only when the fresh flag was true at the last
        // render.
        if (v.getId() == R.id.simple_image_layout && refreshOnClick) {
            refresh();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (PatchDispatcher.getPatch(6626, 11) != null) {
            PatchDispatcher.getPatch(6626, 11).dispatch(11, new Object[0], this);
            return;
        }

        super.onDetachedFromWindow();
        // The pending callback is broken when the view leaves the window, mirroring the check
        // loadImage does before a new request.
        if (loadCallbackId != 0) {
            JsTrainApi.getInstance().breakCallback(loadCallbackId);
        }
    }

    public ImageView getImageView() {
        if (PatchDispatcher.getPatch(6626, 12) != null) {
            return (ImageView) PatchDispatcher.getPatch(6626, 12).dispatch(12, new Object[0], this);
        }

        return mImageView;
    }
}

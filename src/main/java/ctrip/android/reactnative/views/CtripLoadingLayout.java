/*
 * A FrameLayout that stacks a loading panel and, when enabled, an error panel, and switches
 * between them by visibility and drawing order. The loading panel is inflated once at construction
 * from the layout resource named in XML attributes. The error panel is inflated anew on each
 * showErrorInfo call, and only when error support is enabled and an error layout id is set. Retry
 * and failure texts set before that panel exists are kept in fields and applied when it is built.
 * showError also reports to the Watch service, choosing the callback from the host activity's
 * class name.
 */
package ctrip.android.reactnative.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctrip.apm.uiwatch.Watch;

import ctrip.android.reactnative.R;
import ctrip.android.reactnative.utils.RNUtils;
import ctrip.foundation.util.LogUtil;

public class CtripLoadingLayout extends FrameLayout {


    private TextView errorText;
    private TextView refreashBtn;
    public View loadingLayout;
    protected View errorLayout;

    /** 是否展示错误界面 */
    private boolean hasErrorLayout = false;

    /**
     * Read from crn_loading_layout. It stays 0 when the one-argument constructor is used, because
     * no attributes are read then.
     */
    private int loadingLayoutId;

    /**
     * Read from crn_error_layout; showErrorInfo inflates an error panel only when this is
     * positive.
     */
    private int errorLayoutId;

    private OnClickListener refreashClickListener;

    private ImageView ivBack;

    private OnClickListener backClickListener;

    /**
     * Cached so showErrorInfo can apply the text to each newly inflated retry button.
     */
    private String retryTextStr;

    /**
     * Cached so showErrorInfo can apply it as the default error message of a rebuilt error panel.
     */
    private String loadingFailedTextStr;

    private String loadingTextStr;

    private int bgColor;
    private TextView loadingTextView;
    /**
     * The loading panel's background as inflated, kept so setBgColor(-1) can restore it.
     */
    private Drawable oldLoadingBg;

    private TextView tvTipsDescript;

    /**
     * No attributes are read here, so hasErrorLayout stays false and showErrorInfo and showError
     * never show an error panel.
     */
    public CtripLoadingLayout(Context context) {
        super(context);
        setUpPartProcessLayout();
    }

    public CtripLoadingLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        if (attrs != null) {
            // Attributes must be read before setUpPartProcessLayout, because that method inflates
            // loadingLayoutId.
            TypedArray a = context.obtainStyledAttributes(attrs,  R.styleable.CRNLoadingLayout);
            if (a != null) {
                hasErrorLayout = a.getBoolean(R.styleable.CRNLoadingLayout_crn_show_error_layout,false);
                loadingLayoutId = a.getResourceId(R.styleable.CRNLoadingLayout_crn_loading_layout,0);
                errorLayoutId = a.getResourceId(R.styleable.CRNLoadingLayout_crn_error_layout,0);
                // Returns the TypedArray to the framework, so it must not be read after this call.
                a.recycle();
            }
        }
        setUpPartProcessLayout();
    }


    /**
     * Inflates the loading panel, caches its text view and original background, and hides the tips
     * line. In edit mode (the layout preview) the panel is inflated but not added.
     */
    protected void setUpPartProcessLayout() {

        LayoutInflater mInflater;
        mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root drops the panel's own root layout params; addView below
        // supplies full-size, centered FrameLayout params instead.
        loadingLayout = mInflater.inflate(loadingLayoutId,null);
        if(loadingLayout!=null){
            loadingTextView = loadingLayout.findViewById(R.id.load_layout_loading_text);
            tvTipsDescript = loadingLayout.findViewById(R.id.loadingTipsDescript);
            if (tvTipsDescript != null){
                tvTipsDescript.setVisibility(GONE);
            }
            oldLoadingBg = loadingLayout.getBackground();
        }
        if (!isInEditMode()) {
            addView(loadingLayout,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,Gravity.CENTER));
        }
    }
    /**
     * The tips line becomes visible only when LogUtil.xlgEnabled() returns true; hideLoading hides
     * it again.
     */
    public void setTipsDescript(String descript) {
        if (LogUtil.xlgEnabled() && tvTipsDescript != null) {
            tvTipsDescript.setVisibility(VISIBLE);
            tvTipsDescript.setText(descript);
        }
    }
    public void showError() {
        if (hasErrorLayout && errorLayout != null) {
            if (loadingLayout != null) {
                loadingLayout.setVisibility(GONE);
            }
            errorLayout.setClickable(true);
            errorLayout.setVisibility(VISIBLE);
            // Both panels are children of this frame, so bringing the error panel forward draws it
            // over the loading panel.
            errorLayout.bringToFront();
        }
        // A class name containing "RN" (case-sensitive) triggers the CRN callback; otherwise a
        // lowercased name containing "h5" or "hybrid" triggers the H5 callback. The context's
        // hashCode is passed as the key, and any exception is swallowed so reporting cannot break
        // showError.
        Context context = getContext();
        boolean isActivity = context instanceof Activity;
        try {
            if (isActivity) {
                if (context.getClass().getName().contains("RN")) {
                    Watch.getInstance().crnErrorCallback(context.hashCode());
                } else if ((RNUtils.toLowerCase(context.getClass().getName())).contains("h5") || RNUtils.toLowerCase(context.getClass().getName()).contains("hybrid")) {
                    Watch.getInstance().h5ErrorCallback(context.hashCode());
                }
            }
        } catch (Exception e){}
    }

    public void hideError() {
        if (hasErrorLayout && errorLayout != null) {
            errorLayout.setVisibility(GONE);
        }
    }

    public void showLoading() {
        showLoading(false);
    }

    public void showLoading(boolean showBack) {
        // The back button is looked up once and cached. This lookup runs on loadingLayout before
        // the null check further down, so it requires the loading panel to exist.
        if (ivBack == null) {
            ivBack = (ImageView)loadingLayout.findViewById(R.id.loading_back);
        }
        if (ivBack != null) {
            // The listener is reapplied on every call, so a listener set after the first
            // showLoading still takes effect.
            ivBack.setOnClickListener(backClickListener);
            ivBack.setVisibility(showBack ? VISIBLE : GONE);
        }
        if (loadingLayout != null) {
            // A clickable panel consumes touches, so views underneath do not receive them while
            // loading is shown.
            loadingLayout.setClickable(true);
            loadingLayout.setVisibility(VISIBLE);
            loadingLayout.bringToFront();
        }
        if (hasErrorLayout && errorLayout != null) {
            errorLayout.setVisibility(GONE);
        }
    }

    public void setBackClickListener(OnClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    public void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(GONE);
        }
        if (tvTipsDescript != null){
            tvTipsDescript.setVisibility(GONE);
        }
    }

    /**
     * Rebuilds the error panel each time, then calls showError. The message is chosen by
     * precedence: a non-empty errorInfo wins, then a non-empty loadingFailedTextStr, then the
     * layout's own text. For example, with loadingFailedTextStr "Load failed" and errorInfo "",
     * the panel shows "Load failed". Any Throwable is printed and not rethrown.
     */
    public void showErrorInfo(String errorInfo) {
        if (hasErrorLayout) {
            try {
                if(errorLayout!=null){
                    // Removing the previous panel first keeps repeated calls from stacking error
                    // panels.
                    removeView(errorLayout);
                }
                if (errorLayoutId > 0){
                    if(getContext()==null){
                        return;
                    }
                    LayoutInflater mInflater;
                    mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    errorLayout = mInflater.inflate(errorLayoutId,null);
                    if(errorLayout!=null){
                        refreashBtn = errorLayout.findViewById(R.id.load_layout_refreash_btn);
                        if (!TextUtils.isEmpty(retryTextStr)) {
                            refreashBtn.setText(retryTextStr);
                        }
                        // The listener is attached only if one is set when the panel is inflated.
                        // The wrapper reads the field at click time, so replacing it with another
                        // listener takes effect without a rebuild.
                        if(refreashBtn != null && refreashClickListener != null){
                            refreashBtn.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    refreashClickListener.onClick(v);
                                }
                            });
                        }
                        errorText = errorLayout.findViewById(R.id.load_layout_error_text);
                        if (!TextUtils.isEmpty(loadingFailedTextStr)) {
                            errorText.setText(loadingFailedTextStr);
                        }
                        if (errorText != null && !TextUtils.isEmpty(errorInfo)) {
                            errorText.setText(errorInfo);
                        }
                        // Added after the loading panel and then brought to the front by
                        // showError.
                        addView(errorLayout,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,Gravity.CENTER));
                        showError();
                    }
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
        }
    }

    public void updateLoadingText(String loadingText) {
        if (loadingTextView != null) {
            loadingTextView.setText(loadingText);
        }
    }

    /**
     * Not cached, so the next showErrorInfo rebuild replaces this text.
     */
    public void updateErrorText(String errorString) {
        if (errorText != null) {
            errorText.setText(errorString);
        }
    }

    /**
     * Not cached either; use setRefreashBtnText to keep the text across rebuilds.
     */
    public void updateBtnErrText(String errorString) {
        if (refreashBtn != null) {
            refreashBtn.setText(errorString);
        }
    }

    public void setRefreashClickListener(OnClickListener refreashClickListener){
        this.refreashClickListener = refreashClickListener;
    }

    /**
     * Affects only the current error panel; a panel rebuilt by showErrorInfo gets fresh params
     * with a top margin of 0. The cast holds because the panel was added with
     * FrameLayout.LayoutParams.
     */
    public void setErrorLayoutMarginTop(int marginTop){
        if (errorLayout != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) errorLayout.getLayoutParams();
            params.topMargin = marginTop;
            errorLayout.requestLayout();
        }
    }

    public void setLoadingLayoutMarginTop(int marginTop){
        if (loadingLayout != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) loadingLayout.getLayoutParams();
            params.topMargin = marginTop;
            loadingLayout.requestLayout();
        }
    }

    /**
     * Unlike updateLoadingText, this also stores the text in loadingTextStr.
     */
    public void setLoadingText(String loadingText) {
        if(loadingTextView!=null){
            loadingTextView.setText(loadingText);
        }
        loadingTextStr = loadingText;
    }

    /**
     * The stored text is applied to the button of the next panel built by showErrorInfo.
     */
    public void setRefreashBtnText(String text) {
        if(refreashBtn!=null){
            refreashBtn.setText(text);
        }
        retryTextStr = text;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        if(loadingLayout!=null){
            // A value of -1 with a saved background restores the inflated background. Any other
            // value is painted as an ARGB color, so 0 is fully transparent, and -1 with no saved
            // background is opaque white.
            if(bgColor==-1&&oldLoadingBg!=null){ // 从RN拿到的bgColor只有-1和0两个值
                loadingLayout.setBackground(oldLoadingBg);
            }else{
                loadingLayout.setBackgroundColor(bgColor);
            }
        }
    }

    /**
     * The stored text becomes the default error message of the next rebuilt panel, unless
     * showErrorInfo receives a non-empty errorInfo.
     */
    public void setLoadingFailedText(String text) {
        if(errorText!=null){
            errorText.setText(text);
        }
        loadingFailedTextStr = text;
    }
}

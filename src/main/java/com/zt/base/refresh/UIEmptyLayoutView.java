/*
 * Shows a content view, or one of three state views laid over it, using one overlay
 * RelativeLayout. On the first state change, default layouts are inflated for any missing empty,
 * loading or error view. The three views are stacked centered in the overlay, and the overlay is
 * inserted into the content view's parent just before the content. Later state changes only toggle
 * visibility and the overlay's click handler. Messages and drawables are written only when
 * defaults are inflated, and the overlay is built once. So setters for text, images and views must
 * run before the first call to setEmptyType or a show method.
 */
package com.zt.base.refresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

public class UIEmptyLayoutView {

    /**
     * The four TYPE values are the states changeEmptyType handles; any other value still builds
     * the overlay but changes no visibility.
     */
    public final static int TYPE_EMPTY = 1;

    public static final int TYPE_LOADING = 2;

    public final static int TYPE_ERROR = 3;

    public static final int TYPE_CONTENT = 4;

    private View contentView;

    /**
     * Starts as TYPE_LOADING, but nothing changes on screen until setEmptyType or a show method
     * runs changeEmptyType.
     */
    private int mEmptyType = TYPE_LOADING;

    /**
     * Set once the overlay is built and inserted; after that, state changes skip building and only
     * toggle visibility.
     */
    private boolean mViewsAdded;

    /**
     * This and the two messages below are written into the default layouts only when
     * setDefaultValues inflates them, so later changes do not reach views already built.
     */
    private String mErrorMessage = "\n页面加载失败\n请点击页面更新";

    private String mEmptyMessage = "加载到的数据为空哦！";

    private String mLoadingMessage = "正在努力加载...";

    private android.view.View.OnClickListener mEmptyButtonClickListener;

    private android.view.View.OnClickListener mErrorButtonClickListener;

    private View emptyView;

    private View errorView;

    private View loadingView;

    private TextView mEmptyMessageView;

    private TextView errorMessageView;

    private TextView loadingMessageView;

    /**
     * Full-size container holding the empty, loading and error views, placed next to the content
     * view in its parent.
     */
    private RelativeLayout rlayViewLayout;

    private ProgressBar pbLoading;

    private LayoutInflater mInflater;

    private Context mContext;

    /**
     * Used only for the default empty layout's image; a custom empty view keeps its own image.
     */
    private int emptyDrawableId = R.drawable.ic_no_data;

    private int errorDrawableId = R.drawable.ic_error;

    private int loadingDrawableId;

    public UIEmptyLayoutView(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Same as the one-argument constructor but sets the content view at once, so setContentView
     * can be skipped.
     */
    public UIEmptyLayoutView(Context context, View view) {
        mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = view;
    }

    public View getContentView() {
        if (PatchDispatcher.getPatch(2429,1) != null){
            return (View) PatchDispatcher.getPatch(2429,1).dispatch(1,new Object[0],this);
        }
        return contentView;
    }

    public void setContentView(View contentView) {
        if (PatchDispatcher.getPatch(2429,2) != null){
            PatchDispatcher.getPatch(2429,2).dispatch(2,new Object[]{contentView},this);
            return;
        }
        this.contentView = contentView;
    }

    public int getEmptyType() {
        if (PatchDispatcher.getPatch(2429,3) != null){
            return (int) PatchDispatcher.getPatch(2429,3).dispatch(3,new Object[0],this);
        }
        return mEmptyType;
    }

    /**
     * Any int is stored, and changeEmptyType applies it at once, building the overlay if this is
     * the first state change.
     */
    public void setEmptyType(int mEmptyType) {
        if (PatchDispatcher.getPatch(2429,4) != null){
            PatchDispatcher.getPatch(2429,4).dispatch(4,new Object[]{mEmptyType},this);
            return;
        }
        this.mEmptyType = mEmptyType;
        changeEmptyType();
    }

    public void setErrorMessage(String errorMessage) {
        if (PatchDispatcher.getPatch(2429,5) != null){
            PatchDispatcher.getPatch(2429,5).dispatch(5,new Object[]{errorMessage},this);
            return;
        }
        this.mErrorMessage = errorMessage;

    }

    public void setEmptyMessage(String emptyMessage) {
        if (PatchDispatcher.getPatch(2429,6) != null){
            PatchDispatcher.getPatch(2429,6).dispatch(6,new Object[]{emptyMessage},this);
            return;
        }
        this.mEmptyMessage = emptyMessage;
    }

    public void setLoadingMessage(String loadingMessage) {
        if (PatchDispatcher.getPatch(2429,7) != null){
            PatchDispatcher.getPatch(2429,7).dispatch(7,new Object[]{loadingMessage},this);
            return;
        }
        this.mLoadingMessage = loadingMessage;
    }

    public android.view.View.OnClickListener getEmptyButtonClickListener() {
        if (PatchDispatcher.getPatch(2429,8) != null){
            return (View.OnClickListener) PatchDispatcher.getPatch(2429,8).dispatch(8,new Object[0],this);
        }
        return mEmptyButtonClickListener;
    }

    public void setEmptyButtonClickListener(
            android.view.View.OnClickListener emptyButtonClickListener) {
        if (PatchDispatcher.getPatch(2429,9) != null){
            PatchDispatcher.getPatch(2429,9).dispatch(9,new Object[]{emptyButtonClickListener},this);
            return;
        }
        // Read by changeEmptyType on each switch to TYPE_EMPTY, so a new listener takes effect at
        // the next showEmpty.
        this.mEmptyButtonClickListener = emptyButtonClickListener;

    }

    public android.view.View.OnClickListener getErrorButtonClickListener() {
        if (PatchDispatcher.getPatch(2429,10) != null){
            return (View.OnClickListener) PatchDispatcher.getPatch(2429,10).dispatch(10,new Object[0],this);
        }
        return mErrorButtonClickListener;
    }

    public void setErrorButtonClickListener(
            android.view.View.OnClickListener errorButtonClickListener) {
        if (PatchDispatcher.getPatch(2429,11) != null){
            PatchDispatcher.getPatch(2429,11).dispatch(11,new Object[]{errorButtonClickListener},this);
            return;
        }
        // Read on each switch to TYPE_ERROR and set on the whole overlay, so a tap anywhere on the
        // error page runs it.
        this.mErrorButtonClickListener = errorButtonClickListener;
    }

    /**
     * Builds the overlay on first use, then shows only the part for mEmptyType. Example: a first
     * showError with no custom views inflates all three defaults and centers them in a new
     * full-size RelativeLayout. It inserts that layout in front of the content, then hides the
     * content, empty and loading views, shows the error view and makes the overlay call the error
     * listener.
     */
    private void changeEmptyType() {
        if (PatchDispatcher.getPatch(2429,12) != null){
            PatchDispatcher.getPatch(2429,12).dispatch(12,new Object[0],this);
            return;
        }

        // Runs on every state change but fills only views that are still null, so custom views set
        // earlier are kept.
        setDefaultValues();

        // A view given through setEmptyView and the like after this block has run is never added
        // to the overlay, so it does not appear.
        if (!mViewsAdded) {
            rlayViewLayout = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams rlayParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rlayViewLayout.setLayoutParams(rlayParams);

            // Each child gets wrap-content size centered both ways, so all three share one spot
            // and visibility decides which one shows.
            if (emptyView != null) {
                RelativeLayout.LayoutParams selfLayParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                selfLayParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                selfLayParams.addRule(RelativeLayout.CENTER_VERTICAL);
                rlayViewLayout.addView(emptyView, selfLayParams);
            }

            if (loadingView != null) {
                RelativeLayout.LayoutParams selfLayParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                selfLayParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                selfLayParams.addRule(RelativeLayout.CENTER_VERTICAL);
                rlayViewLayout.addView(loadingView, selfLayParams);
            }

            if (errorView != null) {
                RelativeLayout.LayoutParams selfLayParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                selfLayParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                selfLayParams.addRule(RelativeLayout.CENTER_VERTICAL);
                rlayViewLayout.addView(errorView, selfLayParams);
            }

            mViewsAdded = true;

            // contentView must already have a ViewGroup parent at this point. It is removed and
            // added back right after the overlay at its old position, so the content keeps its
            // place among its siblings. For example, [A, content, B] becomes [A, overlay, content, B].
            ViewGroup mParent = (ViewGroup) contentView.getParent();
            int contentIndex = mParent.indexOfChild(contentView);
            mParent.removeView(contentView);
            mParent.addView(rlayViewLayout, contentIndex);
            mParent.addView(contentView, contentIndex + 1);
        }

        // The overlay is visible for empty, loading and error and hidden for content; it takes
        // clicks only in the empty and error states.
        if (contentView != null) {
            switch (mEmptyType) {
                case TYPE_EMPTY:
                    // A UIOriginalRefreshListView with at least one header view stays visible in
                    // the empty state, e.g. one header keeps the list shown under the overlay;
                    // with zero headers it is hidden like any other content.
                    if (contentView instanceof UIOriginalRefreshListView) {
                        if (((UIOriginalRefreshListView) contentView).getHeaderViewsCount() > 0) {
                            contentView.setVisibility(View.VISIBLE);
                        } else {
                            contentView.setVisibility(View.GONE);
                        }
                    } else {
                        contentView.setVisibility(View.GONE);
                    }

                    if (emptyView != null) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    if (errorView != null) {
                        errorView.setVisibility(View.GONE);
                    }
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }

                    if (rlayViewLayout != null) {
                        rlayViewLayout.setVisibility(View.VISIBLE);

                        /* 加了一个监听事件，用来触发可点击整个页面的监听 */
                        rlayViewLayout
                                .setOnClickListener(mEmptyButtonClickListener);
                    }

                    break;
                case TYPE_LOADING:
                    contentView.setVisibility(View.GONE);

                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }
                    if (errorView != null) {
                        errorView.setVisibility(View.GONE);
                    }
                    if (loadingView != null) {
                        loadingView.setVisibility(View.VISIBLE);
                    }

                    if (rlayViewLayout != null) {
                        rlayViewLayout.setVisibility(View.VISIBLE);

                        // Cleared so taps on the overlay during loading do nothing.
                        rlayViewLayout.setOnClickListener(null);
                    }

                    break;
                case TYPE_ERROR:
                    contentView.setVisibility(View.GONE);

                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }
                    if (errorView != null) {
                        errorView.setVisibility(View.VISIBLE);
                    }
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }

                    if (rlayViewLayout != null) {
                        rlayViewLayout.setVisibility(View.VISIBLE);

                        /* 加了一个监听事件，用来触发可点击整个页面的监听 */
                        rlayViewLayout
                                .setOnClickListener(mErrorButtonClickListener);
                    }

                    break;
                case TYPE_CONTENT:
                    contentView.setVisibility(View.VISIBLE);

                    if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }

                    if (errorView != null) {
                        errorView.setVisibility(View.GONE);
                    }

                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }

                    if (rlayViewLayout != null) {
                        rlayViewLayout.setVisibility(View.GONE);

                        // Cleared so the hidden overlay keeps no handler from an earlier empty or
                        // error state.
                        rlayViewLayout.setOnClickListener(null);
                    }

                    break;
            }
        }
    }

    /**
     * Inflates default layouts only for empty, loading and error slots that are still null. It
     * also writes the current message, and for empty and error the current drawable, into each new
     * view.
     */
    private void setDefaultValues() {
        if (PatchDispatcher.getPatch(2429,13) != null){
            PatchDispatcher.getPatch(2429,13).dispatch(13,new Object[0],this);
            return;
        }

        /* 给空、加载、错误页布局赋默认值 */
        if (emptyView == null) {
            // Inflated without a parent so it can be added to the overlay later; view_empty must
            // contain textViewMessage and state_layout_empty_image.
            emptyView = (ViewGroup) mInflater.inflate(R.layout.view_empty, null);

            mEmptyMessageView = (TextView) emptyView
                    .findViewById(R.id.textViewMessage);
            mEmptyMessageView.setText(mEmptyMessage);

            ImageView imageView = (ImageView) emptyView
                    .findViewById(R.id.state_layout_empty_image);
            imageView.setImageResource(emptyDrawableId);
        }

        if (loadingView == null) {
            // view_loading must contain a textViewMessage view, which receives mLoadingMessage.
            loadingView = (ViewGroup) mInflater.inflate(R.layout.view_loading, null);
            loadingMessageView = (TextView) loadingView
                    .findViewById(R.id.textViewMessage);
            loadingMessageView.setText(mLoadingMessage);
        }

        if (errorView == null) {
            // view_error must contain textViewMessage and state_layout_error_image, which receive
            // mErrorMessage and errorDrawableId.
            errorView = (ViewGroup) mInflater.inflate(R.layout.view_error, null);
            errorMessageView = (TextView) errorView
                    .findViewById(R.id.textViewMessage);
            errorMessageView.setText(mErrorMessage);

            ImageView imageView = (ImageView) errorView
                    .findViewById(R.id.state_layout_error_image);
            imageView.setImageResource(errorDrawableId);
        }
    }

    public void showEmpty() {
        if (PatchDispatcher.getPatch(2429,14) != null){
            PatchDispatcher.getPatch(2429,14).dispatch(14,new Object[0],this);
            return;
        }
        // The four show methods do what setEmptyType does with a fixed TYPE value: store it, then
        // apply it at once through changeEmptyType.
        mEmptyType = TYPE_EMPTY;
        changeEmptyType();
    }

    public void showLoading() {
        if (PatchDispatcher.getPatch(2429,15) != null){
            PatchDispatcher.getPatch(2429,15).dispatch(15,new Object[0],this);
            return;
        }
        mEmptyType = TYPE_LOADING;
        changeEmptyType();
    }

    public void showError() {
        if (PatchDispatcher.getPatch(2429,16) != null){
            PatchDispatcher.getPatch(2429,16).dispatch(16,new Object[0],this);
            return;
        }
        mEmptyType = TYPE_ERROR;
        changeEmptyType();
    }

    public void showContent() {
        if (PatchDispatcher.getPatch(2429,17) != null){
            PatchDispatcher.getPatch(2429,17).dispatch(17,new Object[0],this);
            return;
        }
        mEmptyType = TYPE_CONTENT;
        changeEmptyType();
    }

    /**
     * 设置EmptyDrawable
     * @param emptyDrawableId
     */
    public void setEmptyDrawableId(int emptyDrawableId) {
        if (PatchDispatcher.getPatch(2429,18) != null){
            PatchDispatcher.getPatch(2429,18).dispatch(18,new Object[]{emptyDrawableId},this);
            return;
        }
        // Read only when the default empty layout is inflated, so it must be set before the first
        // state change to have any effect.
        this.emptyDrawableId = emptyDrawableId;
    }

    /**
     * 设置ErrorDrawable
     * @param errorDrawableId
     */
    public void setErrorDrawableId(int errorDrawableId) {
        if (PatchDispatcher.getPatch(2429,19) != null){
            PatchDispatcher.getPatch(2429,19).dispatch(19,new Object[]{errorDrawableId},this);
            return;
        }
        // Read only when the default error layout is inflated, so it must be set before the first
        // state change.
        this.errorDrawableId = errorDrawableId;
    }

    public void setEmptyView(View view) {
        if (PatchDispatcher.getPatch(2429,20) != null){
            PatchDispatcher.getPatch(2429,20).dispatch(20,new Object[]{view},this);
            return;
        }
        // The view must have no parent yet, since changeEmptyType adds it to the overlay, and it
        // must be set before the first state change.
        emptyView = view;
    }

    public void setErrorView(View view) {
        if (PatchDispatcher.getPatch(2429,21) != null){
            PatchDispatcher.getPatch(2429,21).dispatch(21,new Object[]{view},this);
            return;
        }
        errorView = view;
    }

    public void setLoadingView(View view) {
        if (PatchDispatcher.getPatch(2429,22) != null){
            PatchDispatcher.getPatch(2429,22).dispatch(22,new Object[]{view},this);
            return;
        }
        loadingView = view;
    }

    public void setEmptyView(int layoutId) {
        if (PatchDispatcher.getPatch(2429,23) != null){
            PatchDispatcher.getPatch(2429,23).dispatch(23,new Object[]{layoutId},this);
            return;
        }
        // Inflated with no root, so the layout's root layout params are dropped; the overlay later
        // gives it wrap-content centered params.
        emptyView = mInflater.inflate(layoutId, null);
    }

    public void setErrorView(int layoutId) {
        if (PatchDispatcher.getPatch(2429,24) != null){
            PatchDispatcher.getPatch(2429,24).dispatch(24,new Object[]{layoutId},this);
            return;
        }
        errorView = mInflater.inflate(layoutId, null);
    }

    public void setLoadingView(int layoutId) {
        if (PatchDispatcher.getPatch(2429,25) != null){
            PatchDispatcher.getPatch(2429,25).dispatch(25,new Object[]{layoutId},this);
            return;
        }
        loadingView = mInflater.inflate(layoutId, null);
    }

    public void setLoadingDrawableId(int loadingDrawableId) {
        if (PatchDispatcher.getPatch(2429,26) != null){
            PatchDispatcher.getPatch(2429,26).dispatch(26,new Object[]{loadingDrawableId},this);
            return;
        }
        this.loadingDrawableId = loadingDrawableId;
    }
}

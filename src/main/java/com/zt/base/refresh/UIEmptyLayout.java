/*
 * Wraps a UIEmptyLayoutView and switches a page between empty, error, loading and content states,
 * passing drawable, message, view and listener settings on to it. A subclass supplies onLoadData.
 * showLoading calls it only after switching to the loading state, and only when the network check
 * passes; otherwise the page goes to the error state. initEmptyLayoutView hands over the content
 * view and the listeners stored at that moment, so listener setters must run before it. If no
 * error listener was set, a default one is installed that runs showLoading again on each tap.
 */
package com.zt.base.refresh;

import android.content.Context;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.AppUtil;

public abstract class UIEmptyLayout {
    private Context context;
    private UIEmptyLayoutView emptyLayoutView;
    /**
     * Stays null unless setOnErrorClickListener runs first; initEmptyLayoutView then puts an
     * ErrorClickListener here.
     */
    private View.OnClickListener onErrorClickListener;
    /**
     * May stay null; it is passed on as-is, and the empty overlay then has no click handler.
     */
    private View.OnClickListener onEmptyClickListener;
    /**
     * 是否要检测网络
     */
    private boolean hasCheckNetwork = true;

    public UIEmptyLayout(Context context) {
        this.context = context;
        // The helper attaches nothing yet; it needs the content view from initEmptyLayoutView and
        // a show call before anything appears.
        emptyLayoutView = new UIEmptyLayoutView(context);
    }

    public void initEmptyLayoutView(View contentView) {
        // When getPatch returns an object for this class and method index, the call goes to its
        // dispatch with the arguments in an array, and the body below is skipped. The same
        // guard opens every method in both classes.
        if (PatchDispatcher.getPatch(2427, 1) != null) {
            PatchDispatcher.getPatch(2427, 1).dispatch(1, new Object[]{contentView}, this);
            return;
        }

        // The default is chosen only here, so a listener set later through setOnErrorClickListener
        // is stored but reaches emptyLayoutView only if this method runs again.
        if (onErrorClickListener == null) {
            onErrorClickListener = new ErrorClickListener();
        }

        emptyLayoutView.setContentView(contentView);
        emptyLayoutView.setEmptyButtonClickListener(onEmptyClickListener);
        emptyLayoutView.setErrorButtonClickListener(onErrorClickListener);
    }

    public void setEmptyDrawableId(int emptyDrawableId) {
        if (PatchDispatcher.getPatch(2427, 2) != null) {
            PatchDispatcher.getPatch(2427, 2).dispatch(2, new Object[]{emptyDrawableId}, this);
            return;
        }

        emptyLayoutView.setEmptyDrawableId(emptyDrawableId);
    }

    public void setErrorDrawableId(int errorDrawableId) {
        if (PatchDispatcher.getPatch(2427, 3) != null) {
            PatchDispatcher.getPatch(2427, 3).dispatch(3, new Object[]{errorDrawableId}, this);
            return;
        }

        emptyLayoutView.setErrorDrawableId(errorDrawableId);
    }

    public void showEmptyView() {
        if (PatchDispatcher.getPatch(2427, 4) != null) {
            PatchDispatcher.getPatch(2427, 4).dispatch(4, new Object[0], this);
            return;
        }

        emptyLayoutView.showEmpty();

    }

    public void showContentView() {
        if (PatchDispatcher.getPatch(2427, 5) != null) {
            PatchDispatcher.getPatch(2427, 5).dispatch(5, new Object[0], this);
            return;
        }

        emptyLayoutView.showContent();

    }

    public void showErrorView() {
        if (PatchDispatcher.getPatch(2427, 6) != null) {
            PatchDispatcher.getPatch(2427, 6).dispatch(6, new Object[0], this);
            return;
        }

        emptyLayoutView.showError();
    }

    /**
     * Only the stored text changes; it reaches the screen only if set before the first show call
     * inflates the default empty view.
     */
    public void setEmptyMessage(String emptyMessage) {
        if (PatchDispatcher.getPatch(2427, 7) != null) {
            PatchDispatcher.getPatch(2427, 7).dispatch(7, new Object[]{emptyMessage}, this);
            return;
        }

        emptyLayoutView.setEmptyMessage(emptyMessage);
    }

    /**
     * Each tap on the error overlay with the default listener comes back here, so a retry repeats
     * both the network check and onLoadData.
     */
    public void showLoading() {
        if (PatchDispatcher.getPatch(2427, 8) != null) {
            PatchDispatcher.getPatch(2427, 8).dispatch(8, new Object[0], this);
            return;
        }

        if (hasNetWork()) {
            emptyLayoutView.showLoading();
            onLoadData();
        } else {
            showErrorView();
        }
    }

    public abstract void onLoadData();

    /**
     * Same network check and state switch as showLoading, but onLoadData is not called, so the
     * caller must start any load itself.
     */
    public void justShowLoading() {
        if (PatchDispatcher.getPatch(2427, 9) != null) {
            PatchDispatcher.getPatch(2427, 9).dispatch(9, new Object[0], this);
            return;
        }

        if (hasNetWork()) {
            emptyLayoutView.showLoading();
        } else {
            showErrorView();
        }
    }

    /**
     * This and the other view setters below take effect only before the first show call, because
     * emptyLayoutView builds its overlay once.
     */
    public void setEmptyView(View emptyView) {
        if (PatchDispatcher.getPatch(2427, 10) != null) {
            PatchDispatcher.getPatch(2427, 10).dispatch(10, new Object[]{emptyView}, this);
            return;
        }

        emptyLayoutView.setEmptyView(emptyView);
    }

    public void setErrorView(View errorView) {
        if (PatchDispatcher.getPatch(2427, 11) != null) {
            PatchDispatcher.getPatch(2427, 11).dispatch(11, new Object[]{errorView}, this);
            return;
        }

        emptyLayoutView.setErrorView(errorView);
    }

    public void setLoadingView(View loadingView) {
        if (PatchDispatcher.getPatch(2427, 12) != null) {
            PatchDispatcher.getPatch(2427, 12).dispatch(12, new Object[]{loadingView}, this);
            return;
        }

        emptyLayoutView.setLoadingView(loadingView);
    }

    public void setLoadingDrawableId(int loadingDrawableId) {
        if (PatchDispatcher.getPatch(2427, 13) != null) {
            PatchDispatcher.getPatch(2427, 13).dispatch(13, new Object[]{loadingDrawableId}, this);
            return;
        }

        emptyLayoutView.setLoadingDrawableId(loadingDrawableId);
    }

    public void setEmptyView(int emptyLayoutId) {
        if (PatchDispatcher.getPatch(2427, 14) != null) {
            PatchDispatcher.getPatch(2427, 14).dispatch(14, new Object[]{emptyLayoutId}, this);
            return;
        }

        emptyLayoutView.setEmptyView(emptyLayoutId);
    }

    public void setErrorView(int errorLayoutId) {
        if (PatchDispatcher.getPatch(2427, 15) != null) {
            PatchDispatcher.getPatch(2427, 15).dispatch(15, new Object[]{errorLayoutId}, this);
            return;
        }

        emptyLayoutView.setErrorView(errorLayoutId);
    }

    public void setLoadingView(int loadingLayoutId) {
        if (PatchDispatcher.getPatch(2427, 16) != null) {
            PatchDispatcher.getPatch(2427, 16).dispatch(16, new Object[]{loadingLayoutId}, this);
            return;
        }

        emptyLayoutView.setLoadingView(loadingLayoutId);
    }

    public void setOnErrorClickListener(View.OnClickListener onErrorClickListener) {
        if (PatchDispatcher.getPatch(2427, 17) != null) {
            PatchDispatcher.getPatch(2427, 17).dispatch(17, new Object[]{onErrorClickListener}, this);
            return;
        }

        this.onErrorClickListener = onErrorClickListener;
    }

    public void setOnEmptyClickListener(View.OnClickListener onEmptyClickListener) {
        if (PatchDispatcher.getPatch(2427, 18) != null) {
            PatchDispatcher.getPatch(2427, 18).dispatch(18, new Object[]{onEmptyClickListener}, this);
            return;
        }

        this.onEmptyClickListener = onEmptyClickListener;
    }

    /**
     * With checking turned off the answer is true at once; otherwise it is the result of
     * AppUtil.isNetworkAvailableMsg with the simple_network_error string and the stored context.
     */
    public boolean hasNetWork() {
        if (PatchDispatcher.getPatch(2427, 19) != null) {
            // The patched result comes back boxed and is unboxed here.
            return ((Boolean) PatchDispatcher.getPatch(2427, 19).dispatch(19, new Object[0], this)).booleanValue();
        }

        if (!hasCheckNetwork){
            return true;
        }
        return AppUtil.isNetworkAvailableMsg(context, R.string.simple_network_error);
    }

    public void setHasCheckNetwork(boolean hasCheckNetwork) {
        if (PatchDispatcher.getPatch(2427, 20) != null) {
            // The flag is handed to dispatch as a Byte, 1 for true and 0 for false.
            PatchDispatcher.getPatch(2427, 20).dispatch(20, new Object[]{Byte.valueOf(hasCheckNetwork ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.hasCheckNetwork = hasCheckNetwork;
    }

    /**
     * Default error handler installed by initEmptyLayoutView; as an inner class it calls
     * showLoading on the enclosing instance.
     */
    public class ErrorClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (PatchDispatcher.getPatch(2428, 1) != null) {
                PatchDispatcher.getPatch(2428, 1).dispatch(1, new Object[]{v}, this);
                return;
            }
            showLoading();
        }
    }


}

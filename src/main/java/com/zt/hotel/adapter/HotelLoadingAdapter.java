/*
 * Shows a single row that is either a loading indicator or an error view with a reload button
 * wired to a listener the caller supplies. showLoading decides whether the row exists and
 * showError decides which child is visible, so an error only appears while showLoading is also
 * true. None of the setters here refresh the list, so a change shows up the next time the section
 * is counted and bound. Each method except the constructor first defers to a PatchDispatcher patch
 * for its id when one exists.
 */
package com.zt.hotel.adapter;

import android.content.Context;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.hotel.R;

public class HotelLoadingAdapter extends BaseSectionAdapter<Object> {

    /**
     * Starts true, so the row is present from construction until setShowLoading(false) is called.
     */
    private boolean showLoading = true;
    private boolean showError = false;

    private View.OnClickListener retryListener;

    public HotelLoadingAdapter(Context context) {
        super(context);
    }

    @Override
    void bindView(int section, int position, View view, ViewHolder holder, boolean displaySegment) {
        if (PatchDispatcher.getPatch(4354, 1) != null) {
            PatchDispatcher.getPatch(4354, 1).dispatch(1, new Object[]{new Integer(section),
                            new Integer(position), view, holder, new Byte(displaySegment ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        View loadingView = holder.findView(view, R.id.hotel_detail_loading_loading);
        View errorView = holder.findView(view, R.id.hotel_detail_loading_error);
        // The retry listener is fetched on every bind, so one set after binding is only applied on
        // the next bind.
        AppViewUtil.setClickListener(errorView, R.id.hotel_detail_loading_reload, getRetryListener());

        // Exactly one of the two views is visible at a time: the error view when showError is set,
        // the loading view otherwise.
        if (showError) {
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCount2() {
        if (PatchDispatcher.getPatch(4354, 2) != null) {
            return (int) PatchDispatcher.getPatch(4354, 2).dispatch(2, new Object[0], this);
        }

        return showLoading ? 1 : 0;
    }

    @Override
    public int getGroupType2(int group) {
        if (PatchDispatcher.getPatch(4354, 3) != null) {
            return (int) PatchDispatcher.getPatch(4354, 3).dispatch(3, new Object[]{new Integer(group)}, this);
        }

        return R.layout.layout_hotel_detail_loading;
    }

    public View.OnClickListener getRetryListener() {
        if (PatchDispatcher.getPatch(4354, 4) != null) {
            return (View.OnClickListener) PatchDispatcher.getPatch(4354, 4).dispatch(4, new Object[0], this);
        }

        return retryListener;
    }

    public void setRetryListener(View.OnClickListener retryListener) {
        if (PatchDispatcher.getPatch(4354, 5) != null) {
            PatchDispatcher.getPatch(4354, 5).dispatch(5, new Object[]{retryListener}, this);
            return;
        }

        this.retryListener = retryListener;
    }

    public boolean isShowLoading() {
        if (PatchDispatcher.getPatch(4354, 6) != null) {
            return (boolean) PatchDispatcher.getPatch(4354, 6).dispatch(6, new Object[0], this);
        }

        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        if (PatchDispatcher.getPatch(4354, 7) != null) {
            PatchDispatcher.getPatch(4354, 7).dispatch(7, new Object[]{new Byte(showLoading ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.showLoading = showLoading;
    }

    public boolean isShowError() {
        if (PatchDispatcher.getPatch(4354, 8) != null) {
            return (boolean) PatchDispatcher.getPatch(4354, 8).dispatch(8, new Object[0], this);
        }

        return showError;
    }

    public void setShowError(boolean showError) {
        if (PatchDispatcher.getPatch(4354, 9) != null) {
            PatchDispatcher.getPatch(4354, 9).dispatch(9, new Object[]{new Byte(showError ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.showError = showError;
    }

}

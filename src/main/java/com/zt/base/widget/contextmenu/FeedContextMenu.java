/*
 * A vertical menu view that inflates one row per entry and reports taps together with the list
 * position it was bound to. setMenuList rebuilds the rows, bindToItem stores the position and
 * setOnFeedMenuItemClickListener stores the listener. A tap reaches the listener only when a
 * listener is set and the position is zero or more. dismiss removes the view from its parent. Each
 * method first hands off to a PatchDispatcher patch when one exists.
 */
package com.zt.base.widget.contextmenu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;

import java.util.Collection;

public class FeedContextMenu extends LinearLayout {

    private OnFeedContextMenuItemClickListener onItemClickListener;
    private LayoutInflater inflater;
    /**
     * -1 means unbound; taps are ignored until bindToItem stores a value of zero or more.
     */
    private int bindPosition = -1;

    public FeedContextMenu(Context context) {
        super(context);
        init();
    }

    private void init() {
        if (PatchDispatcher.getPatch(2881, 1) != null) {
            PatchDispatcher.getPatch(2881, 1).dispatch(1, new Object[0], this);
            return;
        }


        setBackgroundResource(R.drawable.bg_container_shadow_upward);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Wrap-content in both directions, so the menu's size follows its rows.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Cached for addItemView; the constructor runs init before any setMenuList call can use
        // it.
        inflater = LayoutInflater.from(getContext());
    }

    public void setMenuList(Collection<? extends FeedMenuConverter> items) {
        if (PatchDispatcher.getPatch(2881, 2) != null) {
            PatchDispatcher.getPatch(2881, 2).dispatch(2, new Object[]{items}, this);
            return;
        }

        // Old rows are cleared first, so repeated calls replace the menu instead of appending; a
        // null collection throws in the loop.
        removeAllViews();
        for (FeedMenuConverter entity : items) {
            addItemView(entity);
        }
    }

    private void addItemView(final FeedMenuConverter entity) {
        if (PatchDispatcher.getPatch(2881, 3) != null) {
            PatchDispatcher.getPatch(2881, 3).dispatch(3, new Object[]{entity}, this);
            return;
        }

        // The row is inflated against this view for its layout params but not attached; addView
        // attaches it below.
        final View view = inflater.inflate(R.layout.view_context_menu_item, this, false);
        AppViewUtil.setText(view, R.id.btn_menu_item, entity.getMenuText());
        AppViewUtil.setTextColor(view, R.id.btn_menu_item,
                Color.parseColor(StringUtil.strIsEmpty(entity.getMenuTextColor()) ? "#666666" : entity.getMenuTextColor()));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(2882, 1) != null) {
                    PatchDispatcher.getPatch(2882, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }


                // bindPosition is read at tap time, so a later bindToItem changes the position
                // that is reported.
                if (onItemClickListener != null && bindPosition >= 0) {
                    onItemClickListener.onItemClick(bindPosition, entity);
                }
            }
        });

        addView(view);
    }

    public void bindToItem(int position) {
        if (PatchDispatcher.getPatch(2881, 4) != null) {
            PatchDispatcher.getPatch(2881, 4).dispatch(4, new Object[]{new Integer(position)}, this);
            return;
        }


        bindPosition = position;
    }

    public void setOnFeedMenuItemClickListener(OnFeedContextMenuItemClickListener onItemClickListener) {
        if (PatchDispatcher.getPatch(2881, 5) != null) {
            PatchDispatcher.getPatch(2881, 5).dispatch(5, new Object[]{onItemClickListener}, this);
            return;
        }


        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Needs a ViewGroup parent; getParent returns null when the view is not attached, and the cast
     * call then throws.
     */
    public void dismiss() {
        if (PatchDispatcher.getPatch(2881, 6) != null) {
            PatchDispatcher.getPatch(2881, 6).dispatch(6, new Object[0], this);
            return;
        }

        ((ViewGroup)getParent()).removeView(this);

    }

    /**
     * Receives the bound list position and the entry whose row was tapped.
     */
    public interface OnFeedContextMenuItemClickListener {
        void onItemClick(int position, FeedMenuConverter converter);
    }
}

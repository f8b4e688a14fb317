/*
 * ListView adapter for a vertical step timeline built from ProgressItem rows. The constructor
 * copies the given list and may reverse it, so later changes to the caller's list are not seen.
 * getView binds text, colors, icon and connector lines for each row. It hides the top line on the
 * first row and the bottom line on the last, so the chain starts and ends at an icon.
 */
package com.zt.flight.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zt.flight.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 竖向进度列表：每行左侧图标与上下连线，右侧时间与描述
 */
public class ProgressAdapter extends BaseAdapter {
    private final Context context;
    private final int layoutId;
    private final List<ProgressItem> items;

    /**
     * @param layoutId 行布局，0 时使用默认布局
     * @param reverse  为 true 时倒序显示（最新在上）
     */
    public ProgressAdapter(Context context, int layoutId, List<ProgressItem> items, boolean reverse) {
        this.context = context;
        this.layoutId = layoutId != 0 ? layoutId : R.layout.list_item_flight_refund_progress;
        // A null list gives an empty adapter instead of failing.
        this.items = items == null ? new ArrayList<ProgressItem>() : new ArrayList<ProgressItem>(items);
        if (reverse) {
            Collections.reverse(this.items);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ProgressItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Row views are recycled, so the text, colors, lines and padding below are set again
            // on every bind.
            view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        ProgressItem item = getItem(position);
        float density = context.getResources().getDisplayMetrics().density;
        TextView timeView = (TextView) view.findViewById(R.id.txtTime);
        TextView stateView = (TextView) view.findViewById(R.id.txtState);
        View topLine = view.findViewById(R.id.topLine);
        View bottomLine = view.findViewById(R.id.bottomLine);
        ImageView iconView = (ImageView) view.findViewById(R.id.ivProgress);

        timeView.setVisibility(TextUtils.isEmpty(item.time) ? View.GONE : View.VISIBLE);
        timeView.setText(item.time);
        // With a title, the text is the title, a line break, then the content. Without one, only
        // the content shows.
        stateView.setText(TextUtils.isEmpty(item.title) ? item.content : item.title + "\n" + item.content);
        // The layout's original colors are stored on the views once, the first time a row is
        // bound. A recycled row that earlier got a custom color can then go back to them.
        if (timeView.getTag(R.id.txtTime) == null) {
            timeView.setTag(R.id.txtTime, timeView.getTextColors());
            stateView.setTag(R.id.txtState, stateView.getTextColors());
        }
        // -1 means use the layout color. As an int, -1 is also opaque white, so that color cannot
        // be requested through textColor.
        if (item.textColor != -1) {
            timeView.setTextColor(item.textColor);
            stateView.setTextColor(item.textColor);
        } else {
            timeView.setTextColor((ColorStateList) timeView.getTag(R.id.txtTime));
            stateView.setTextColor((ColorStateList) stateView.getTag(R.id.txtState));
        }
        iconView.setImageDrawable(item.icon);
        // Sizes are in dp: 16 at density 2 gives 32px. Zero or less keeps the current size.
        if (item.iconSize > 0) {
            iconView.getLayoutParams().width = (int) (item.iconSize * density);
            iconView.getLayoutParams().height = (int) (item.iconSize * density);
        }
        for (View line : new View[]{topLine, bottomLine}) {
            line.setBackgroundColor(item.lineColor);
            if (item.lineWidth > 0) {
                // Widths round down but never go below 1px, so a thin line stays visible on
                // low-density screens.
                line.getLayoutParams().width = Math.max(1, (int) (item.lineWidth * density));
            }
        }
        // INVISIBLE rather than GONE keeps the space, so icons line up across rows.
        topLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        bottomLine.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        // spacing becomes equal top and bottom padding in dp. The row's horizontal padding is
        // kept.
        view.setPadding(view.getPaddingLeft(), (int) (item.spacing * density), view.getPaddingRight(), (int) (item.spacing * density));
        return view;
    }
}

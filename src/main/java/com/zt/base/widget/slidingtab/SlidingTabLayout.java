/*
 * Builds one equal-width text tab per SlidingItem and draws a coloured bar under the current tab.
 * A pager calls onSliding to move the bar part way between tabs. onSelected snaps the bar to a tab
 * and colours that tab's text. A tap runs onSelected and then tells the listener. The fields
 * selected and offset are all that dispatchDraw reads to place the bar.
 */
package com.zt.base.widget.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of equal tabs built from SlidingItems, with an indicator under the current tab that follows
 * the pager (onSliding) and jumps on onSelected. A tap on a tab tells the listener.
 */
public class SlidingTabLayout extends LinearLayout {

    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private List<SlidingItem> mSlidingItems = new ArrayList<SlidingItem>();
    private OnTabSwitchListener onTabSwitchListener;
    private int selected = 0;
    private float offset = 0f;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        // Bar height in pixels is 2 dp scaled by screen density, e.g. 6 px at density 3.0.
        indicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
        indicatorPaint.setColor(Color.parseColor("#1E90FF"));
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setOnTabSwitchListener(OnTabSwitchListener listener) {
        this.onTabSwitchListener = listener;
    }

    /**
     * Returns the list object the layout holds; editing it does not rebuild the tabs.
     */
    public List<SlidingItem> getmSlidingItems() {
        return mSlidingItems;
    }

    public void setSlidingItems(List<SlidingItem> items) {
        // A null list becomes an empty one; otherwise the caller's list itself is kept.
        mSlidingItems = items == null ? new ArrayList<SlidingItem>() : items;
        removeAllViews();
        for (int i = 0; i < mSlidingItems.size(); i++) {
            final int position = i;
            final SlidingItem item = mSlidingItems.get(i);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            // The text is the title, then a space and the superscript if present, then the
            // subtitle on a second line, e.g. "北京", "低价", "" gives "北京 低价".
            String text = item.title;
            if (!TextUtils.isEmpty(item.superscript)) {
                text += " " + item.superscript;
            }
            if (!TextUtils.isEmpty(item.subTitle)) {
                text += "\n" + item.subTitle;
            }
            tab.setText(text);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelected(position);
                    if (onTabSwitchListener != null) {
                        onTabSwitchListener.onTabClicked(position, item);
                    }
                }
            });
            // Width 0 with weight 1 splits the row's width evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Keeps the previous selection while it is still in range, otherwise picks the last tab:
        // selected 4 with 3 items gives 2, and no items gives 0.
        onSelected(Math.min(selected, Math.max(0, mSlidingItems.size() - 1)));
    }

    /** The pager moves from position towards position + 1 by positionOffset (0..1). */
    public void onSliding(int position, float positionOffset) {
        // Only the bar moves here; tab text colours change only in onSelected, including after
        // setIndicatorColor.
        selected = position;
        offset = positionOffset;
        invalidate();
    }

    public void onSelected(int position) {
        selected = position;
        offset = 0f;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? indicatorPaint.getColor() : Color.parseColor("#333333"));
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        float tabWidth = getWidth() / (float) getChildCount();
        // With width 1080 and 3 tabs, tabWidth is 360; selected 1 with offset 0.5 puts the bar
        // from 540 to 900.
        float left = (selected + offset) * tabWidth;
        canvas.drawRect(left, getHeight() - indicatorHeight, left + tabWidth, getHeight(), indicatorPaint);
    }

    public interface OnTabSwitchListener {
        void onTabClicked(int position, SlidingItem item);
    }
}

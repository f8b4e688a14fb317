/*
 * Wraps a given content view in an inflated popup layout and shows it as a transparent popup that
 * takes no focus or touch input. The constructor measures the content and adds it centered at its
 * measured size. It then measures the whole layout and publishes that size in mWindowWidth and
 * mWindowHeight, so callers can position the popup before showing it.
 */
package com.zt.base.ctcalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

public class CalendarPopupWindow extends PopupWindow {

    /**
     * Root of the popup layout; the content view is added inside it, and it becomes the popup's
     * content.
     */
    private LinearLayout view;

    /**
     * Measured size of the whole layout, filled in by the constructor. The popup itself is sized
     * WRAP_CONTENT, so these values are what callers have for positioning it.
     */
    public int mWindowWidth;
    public int mWindowHeight;

    public CalendarPopupWindow(Context context, CalendarSelectViewHelper.CalendarModel data, View contentView) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = (LinearLayout) inflater.inflate(R.layout.common_calendar_popup, null);
        // A null content view is allowed, and the popup then holds only the inflated layout.
        // Otherwise the content is measured first so its measured width and height can be fixed in
        // the layout params it is added with.
        if (contentView != null) {
            measureView(contentView);
            LinearLayout.LayoutParams lis = new LinearLayout.LayoutParams(contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
            lis.gravity = Gravity.CENTER;
            view.addView(contentView,lis);
        }

        // The root is measured after the child is added, so the stored size includes the child.
        measureView(view);

        mWindowWidth = view.getMeasuredWidth();
        mWindowHeight = view.getMeasuredHeight();
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup takes neither focus nor touch input, and the transparent drawable leaves only
        // the content visible.
        setFocusable(false);
        setTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Measures a view as if its parent placed no limit. Missing layout params default to
     * MATCH_PARENT width and WRAP_CONTENT height, which covers the root, since it was inflated
     * with a null parent. For width, a fixed value gives an exact spec, while MATCH_PARENT or
     * WRAP_CONTENT gives an unspecified one. For height, a value above zero, say 120, gives
     * EXACTLY 120. Zero, WRAP_CONTENT (-2) or MATCH_PARENT (-1) give UNSPECIFIED, so the view
     * takes its natural height.
     */
    private void measureView(View child) {
        if (PatchDispatcher.getPatch(1694, 1) != null) {
            PatchDispatcher.getPatch(1694, 1).dispatch(1, new Object[]{child}, this);
            return;
        }
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }
}

/*
 * Shows a caller-supplied view as a small non-interactive popup inside the inflated
 * common_calendar_popup layout. The constructor centers the content view in that LinearLayout at
 * the content's own measured size, then measures the whole layout and stores the size in
 * mWindowWidth and mWindowHeight before the popup is shown. The window stays wrap-content, never
 * takes focus, ignores touches and has a fully transparent background.
 */
package com.zt.base.ctcalendar;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;

public class CalendarToastPopupWindow extends PopupWindow {

    /**
     * Measured once in the constructor, so they are known before the popup is laid out; they are
     * not refreshed if the content changes later.
     */
    public int mWindowWidth;
    public int mWindowHeight;

    private LinearLayout view;

    @SuppressWarnings("deprecation")
    public CalendarToastPopupWindow(Context context, View contentView) {
        super(context);
        this.view = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.common_calendar_popup, null);
        if(contentView != null) {
            measureView(contentView);
            // The content is measured first because its measured size becomes its fixed layout
            // size inside the container.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(contentView.getMeasuredWidth(),
                    contentView.getMeasuredHeight());
            params.gravity = Gravity.CENTER;
            view.addView(contentView, params);
        }
        // Measured after the child is added so the stored size includes it.
        measureView(view);
        this.mWindowWidth = view.getMeasuredWidth();
        this.mWindowHeight = view.getMeasuredHeight();
        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Measures without a parent: a positive fixed width or height becomes an exact size, and
     * anything else is left unconstrained so the view takes its natural size. A view with no
     * layout params gets match_parent by wrap_content, which ends up unconstrained in both
     * directions.
     */
    private void measureView(View view) {
        if ( PatchDispatcher.getPatch(1698, 1) != null )
        {
            PatchDispatcher.getPatch(1698, 1).dispatch(1, new Object[]{view}, this);
        }
        else
        {
            ViewGroup.LayoutParams p = view.getLayoutParams();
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

            view.measure(childWidthSpec, childHeightSpec);
        }
    }
}

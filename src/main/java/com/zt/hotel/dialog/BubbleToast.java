/*
 * Shows a text bubble in a PopupWindow, horizontally centred on a given x and with its top at a
 * given y. The window is returned so the caller can dismiss it. A PatchDispatcher handler under
 * key 4478/1, when present, replaces the whole body.
 */
package com.zt.hotel.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.hotel.R;

public class BubbleToast {

    public static PopupWindow show(Activity context, View anchorView, String show, float centerX, float centerY) {
        if (PatchDispatcher.getPatch(4478, 1) != null) {
            return (PopupWindow) PatchDispatcher.getPatch(4478, 1).dispatch(1, new Object[]{context, anchorView, show, new Float(centerX), new Float(centerY)}, null);
        }
        View customView = LayoutInflater.from(context).inflate(R.layout.layout_hotel_bubble_toast, null);
        TextView textView = customView.findViewById(R.id.tv_bubble_toast);
        textView.setText(show);
        // Measures with no size limit so the bubble's natural width is known before it is placed.
        customView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        float richTextWidth = customView.getMeasuredWidth();
        PopupWindow window = new PopupWindow();
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setContentView(customView);
        window.setOutsideTouchable(false);
        window.setFocusable(false);

        customView.setFocusableInTouchMode(true);
        // Subtracts half the width so the bubble is centred on centerX. For example, a width of
        // 200 and a centerX of 540 give x = 440. centerY is used unchanged as the top edge, and
        // NO_GRAVITY applies no gravity offset to these coordinates.
        window.showAtLocation(anchorView, Gravity.NO_GRAVITY, (int) (centerX - richTextWidth / 2), (int) centerY);
        return window;
    }
}

/*
 * Keeps the floating debug ball and its delete target as two static windows added through the
 * system window manager, so they stay over other apps. A null field means that window is not
 * shown: the create methods return early when the field is set, and the remove methods clear it
 * after removeView so the window can be created again. updateUsedPercent refreshes the ball's text
 * and does nothing while the ball is hidden.
 */
package com.zt.base.floatview;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.zt.base.R;

/**
 * Shows and removes the debug floating ball (a small window over other apps) and its delete
 * target; the ball shows the share of memory in use.
 */
public class MyWindowManager {

    private static FloatWindowSmallView smallWindow;
    private static FloatWindowDeleteView deleteWindow;

    private static WindowManager windowManager(Context context) {
        // Goes through the application context, so the same window manager serves whichever
        // context callers pass.
        return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    private static WindowManager.LayoutParams overlayParams(int width, int height) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From API 26, windows over other apps must use TYPE_APPLICATION_OVERLAY; older versions
        // take TYPE_PHONE.
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // RGBA_8888 lets the transparent parts of the windows show what is behind them.
        params.format = PixelFormat.RGBA_8888;
        // NOT_TOUCH_MODAL passes touches outside the window to the windows behind, and
        // NOT_FOCUSABLE leaves key input with them.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = width;
        params.height = height;
        return params;
    }

    /** Shows the ball at the right edge, half way down, unless it is already shown. */
    public static void createSmallWindow(Context context) {
        if (smallWindow != null) {
            return;
        }
        WindowManager wm = windowManager(context);
        smallWindow = new FloatWindowSmallView(context);
        WindowManager.LayoutParams params = overlayParams(FloatWindowSmallView.viewWidth, FloatWindowSmallView.viewHeight);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // x is the screen width minus the ball's width, so the ball sits flush with the right
        // edge.
        params.x = context.getResources().getDisplayMetrics().widthPixels - FloatWindowSmallView.viewWidth;
        params.y = context.getResources().getDisplayMetrics().heightPixels / 2;
        smallWindow.setParams(params);
        wm.addView(smallWindow, params);
        updateUsedPercent(context);
    }

    public static void removeSmallWindow(Context context) {
        if (smallWindow != null) {
            windowManager(context).removeView(smallWindow);
            smallWindow = null;
        }
    }

    public static boolean isWindowShowing() {
        return smallWindow != null;
    }

    public static void createDeleteWindow(Context context) {
        if (deleteWindow != null) {
            return;
        }
        // The view is built before overlayParams reads viewWidth and viewHeight, since its
        // constructor is what sets them.
        deleteWindow = new FloatWindowDeleteView(context);
        WindowManager.LayoutParams params = overlayParams(FloatWindowDeleteView.viewWidth, FloatWindowDeleteView.viewHeight);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        windowManager(context).addView(deleteWindow, params);
    }

    public static void removeDeleteWindow(Context context) {
        if (deleteWindow != null) {
            windowManager(context).removeView(deleteWindow);
            deleteWindow = null;
        }
    }

    public static boolean isDeleteWindowShowing() {
        return deleteWindow != null;
    }

    public static void setDeleteTextColor(int color) {
        if (deleteWindow != null) {
            deleteWindow.setTextColor(color);
        }
    }

    /** Writes the share of device memory in use on the ball, e.g. "63%". */
    public static void updateUsedPercent(Context context) {
        if (smallWindow == null) {
            return;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // Used memory times 100 is divided by the total in long arithmetic; for example, a 4000 MB
        // total with 1480 MB free gives 2520 * 100 / 4000 = 63, and a zero total gives 0.
        int percent = info.totalMem > 0 ? (int) ((info.totalMem - info.availMem) * 100 / info.totalMem) : 0;
        ((TextView) smallWindow.findViewById(R.id.small_window_layout)).setText(percent + "%");
    }
}

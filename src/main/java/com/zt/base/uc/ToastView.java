/*
 * Shows Toast messages from any thread by posting to the UI thread, with a default bottom-centre
 * gravity and a vertical offset of 64. Every overload funnels into the four-argument showToast,
 * which drops the call when the context is null and shows nothing for an empty message. On API
 * level 25 a single toast built from the application context is reused, and its internal handler
 * is swapped by reflection for SafeHandler, which swallows exceptions thrown while dispatching;
 * other levels build a new toast each time. Each method first hands the call to a registered
 * patch, if there is one.
 */
package com.zt.base.uc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.hotfix.patchdispatcher.PatchDispatcher;

import ctrip.common.MainApplication;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.lang.reflect.Field;

public class ToastView {

    private static final int DEFAULT_GRAVITY = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    public static void showToast(String msg) {
        if (PatchDispatcher.getPatch(2646, 1) != null) {
            PatchDispatcher.getPatch(2646, 1).dispatch(1, new Object[]{msg}, null);
            return;
        }
        // Uses the application instance as context and duration 0, the value of
        // Toast.LENGTH_SHORT.
        showToast(msg, MainApplication.getInstance(), 0, DEFAULT_GRAVITY);
    }

    public static void showToast(String msg, int gravity) {
        if (PatchDispatcher.getPatch(2646, 2) != null) {
            PatchDispatcher.getPatch(2646, 2).dispatch(2, new Object[]{msg, new Integer(gravity)}, null);
            return;
        }
        showToast(msg, MainApplication.getInstance(), 0, gravity);
    }
    public static void showToast(String msg, Context context) {
        if (PatchDispatcher.getPatch(2646, 3) != null) {
            PatchDispatcher.getPatch(2646, 3).dispatch(3, new Object[]{msg, context}, null);
            return;
        }
        showToast(msg, context, 0, DEFAULT_GRAVITY);
    }

    public static void showToast(int msgResId, Context context) {
        if (PatchDispatcher.getPatch(2646, 4) != null) {
            PatchDispatcher.getPatch(2646, 4).dispatch(4, new Object[]{new Integer(msgResId), context}, null);
            return;
        }
        showToast(msgResId, context, 0);
    }

    public static void showToast(@StringRes int msgResId, Context context, int duration) {
        if (PatchDispatcher.getPatch(2646, 5) != null) {
            PatchDispatcher.getPatch(2646, 5).dispatch(5, new Object[]{new Integer(msgResId), context, new Integer(duration)}, null);
            return;
        }
        // The resource is resolved here with the given context, so this overload needs a non-null
        // context even though the four-argument one returns early on null.
        String msg = context.getResources().getString(msgResId);
        showToast(msg, context, duration, DEFAULT_GRAVITY);
    }

    public static void showToast(String msg, Context context, int duration) {
        if (PatchDispatcher.getPatch(2646, 6) != null) {
            PatchDispatcher.getPatch(2646, 6).dispatch(6, new Object[]{msg, context, new Integer(duration)}, null);
            return;
        }
        showToast(msg, context, duration, DEFAULT_GRAVITY);
    }

    public static void showToast(final String msg, final Context context, final int duration, final int gravity) {
        if (PatchDispatcher.getPatch(2646, 7) != null) {
            PatchDispatcher.getPatch(2646, 7).dispatch(7, new Object[]{msg, context, new Integer(duration), new Integer(gravity)}, null);
            return;
        }
        if (context == null) {
            return;
        }
        // Building and showing the toast both happen inside this runnable on the UI thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchDispatcher.getPatch(2647, 1) != null) {
                    PatchDispatcher.getPatch(2647, 1).dispatch(1, new Object[0], this);
                    return;
                }
                Toast toast = buildToast(context);
                if (toast != null && !TextUtils.isEmpty(msg)) {
                    toast.setDuration(duration);
                    toast.setText(msg);
                    // The 64 is the y offset from the gravity edge, in pixels as Toast.setGravity
                    // takes it.
                    toast.setGravity(gravity, 0, 64);
                    toast.show();
                }
            }
        });
    }

    /**
     * Built once on API 25 and never cleared, so later calls ignore their own context and only
     * change text, duration and gravity.
     */
    private static Toast sHookToast;

    @SuppressLint("ShowToast")
    private static Toast buildToast(Context context) {
        if (PatchDispatcher.getPatch(2646, 8) != null) {
            return (Toast) PatchDispatcher.getPatch(2646, 8).dispatch(8, new Object[]{context}, null);
        }
        if (Build.VERSION.SDK_INT == 25) {
            if (sHookToast == null && context != null) {
                // The application context keeps the cached toast from holding an Activity.
                sHookToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
                hook(sHookToast);
            }
            return sHookToast;
        }
        return Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    private static void hook(Toast toast) {
        if (PatchDispatcher.getPatch(2646, 9) != null) {
            PatchDispatcher.getPatch(2646, 9).dispatch(9, new Object[]{toast}, null);
            return;
        }
        try {
            // Reads the toast's internal TN object and its Handler, then wraps that Handler; any
            // failure, including lookups that left the Field references null, leaves the toast
            // unchanged.
            Object tn = sField_TN.get(toast);
            Handler preHandler = (Handler) sField_TN_Handler.get(tn);
            sField_TN_Handler.set(tn, new SafeHandler(preHandler));
        } catch (Exception ignored) {
        }
    }

    /**
     * Created inside the UI-thread runnable with the no-argument Handler constructor, so it binds
     * to that thread's looper.
     */
    private static class SafeHandler extends Handler {
        private Handler oriHandler;

        public SafeHandler(Handler impl) {
            this.oriHandler = impl;
        }

        @Override
        public void dispatchMessage(Message msg) {
            if (PatchDispatcher.getPatch(2648, 1) != null) {
                PatchDispatcher.getPatch(2648, 1).dispatch(1, new Object[]{msg}, this);
                return;
            }
            try {
                // super.dispatchMessage routes messages without a callback to handleMessage below;
                // anything thrown on the way is dropped.
                super.dispatchMessage(msg);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchDispatcher.getPatch(2648, 2) != null) {
                PatchDispatcher.getPatch(2648, 2).dispatch(2, new Object[]{msg}, this);
                return;
            }
            // Forwards to the toast's own handler so normal show and hide still happen.
            oriHandler.handleMessage(msg);
        }
    }

    private static Field sField_TN;
    private static Field sField_TN_Handler;

    static {
        // Looks up the private fields once when the class loads; if a lookup fails the field stays
        // null and hook falls into its catch.
        try {
            sField_TN = Toast.class.getDeclaredField("mTN");
            sField_TN.setAccessible(true);
            sField_TN_Handler = sField_TN.getType().getDeclaredField("mHandler");
            sField_TN_Handler.setAccessible(true);
        } catch (Exception e) {}
    }
}

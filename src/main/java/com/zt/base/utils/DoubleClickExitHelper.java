/*
 * Turns two back presses within two seconds into an app exit. The first press sets isOnKeyBacking,
 * shows a toast and schedules onBackTimeRunnable on a main-looper Handler to clear the flag after
 * 2000 ms. A second press while the flag is set cancels that runnable and exits through
 * AppManager. Other keys return false so the caller can handle them.
 */
package com.zt.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppManager;
import com.zt.base.R;
import com.zt.base.uc.ToastView;

//监听双击退出

public class DoubleClickExitHelper {



    private final Context context;
    /**
     * 按两次退出
     */
    private boolean isOnKeyBacking;
    private Handler mHandler;

    /**
     * Closes the two-second window; after it runs, the next back press starts over with the toast.
     */
    private Runnable onBackTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchDispatcher.getPatch(2742, 1) != null) {
                PatchDispatcher.getPatch(2742, 1).dispatch(1, new Object[0], this);
                return;
            }
            isOnKeyBacking = false;
        }
    };

    public DoubleClickExitHelper(Context context) {
        this.context = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PatchDispatcher.getPatch(2741, 1) != null) {
            return (Boolean) PatchDispatcher.getPatch(2741, 1).dispatch(1, new Object[]{keyCode, event}, this);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (isOnKeyBacking) {
                // The pending reset is removed first so it cannot run after the exit has begun.
                mHandler.removeCallbacks(onBackTimeRunnable);
                stopService();
                AppManager.getAppManager().AppExit(context);
                return true;

            } else {
                isOnKeyBacking = true;
                ToastView.showToast(R.string.back_exit_tips, context);
                mHandler.postDelayed(onBackTimeRunnable, 2000);
                return true;
            }
        }
        return false;
    }

    /**
     * Has no body besides the PatchDispatcher hook, so without a registered object it does
     * nothing.
     */
    private void stopService() {
        if (PatchDispatcher.getPatch(2741, 2) != null) {
            PatchDispatcher.getPatch(2741, 2).dispatch(2, new Object[0], this);
            return ;
        }
    }

}

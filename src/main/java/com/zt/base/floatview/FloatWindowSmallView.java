/*
 * Acts as the floating ball window: during a drag it follows the finger by rewriting its
 * WindowManager layout params, and it shows a delete zone. If released inside that zone, it
 * removes itself and stops FloatWindowService. A press and release with no movement counts as a
 * tap, which hides the ball and opens a settings dialog for debug mode, log saving and stopping
 * the service. setParams must supply the window's layout params before any drag, because
 * updateViewPosition writes into them. Each method first checks for a patch (class ids 1850 to
 * 1853) and delegates to it when present.
 */
package com.zt.base.floatview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppManager;
import com.zt.base.R;
import com.zt.base.config.ZTConfig;
import com.zt.base.utils.AppUtil;

/**
 * 监控悬浮球的点击和滑动事件
 */

public class FloatWindowSmallView extends LinearLayout {
    /**
     * 记录小悬浮窗的宽度
     */
    public static int viewWidth;

    /**
     * 记录小悬浮窗的高度
     */
    public static int viewHeight;

    /**
     * 用于更新小悬浮窗的位置
     */
    private WindowManager windowManager;

    /**
     * 小悬浮窗的参数
     */
    private WindowManager.LayoutParams mParams;

    /**
     * 记录当前手指位置在屏幕上的横坐标值
     */
    private float xInScreen;

    /**
     * 记录当前手指位置在屏幕上的纵坐标值
     */
    private float yInScreen;

    /**
     * 记录手指按下时在屏幕上的横坐标的值
     */
    private float xDownInScreen;

    /**
     * 记录手指按下时在屏幕上的纵坐标的值
     */
    private float yDownInScreen;

    /**
     * 记录手指按下时在小悬浮窗的View上的横坐标的值
     */
    private float xInView;

    /**
     * 记录手指按下时在小悬浮窗的View上的纵坐标的值
     */
    private float yInView;

    /**
     * Kept so a tap while the dialog is still showing does not build a second one.
     */
    private Dialog dialog;

    public FloatWindowSmallView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.float_window_small, this);
        View view = findViewById(R.id.small_window_layout);
        // These come from the declared layout params, not a measured size, so a wrap_content or
        // match_parent layout would store the framework's negative constants; every new instance
        // overwrites the shared statics.
        viewWidth = view.getLayoutParams().width;
        viewHeight = view.getLayoutParams().height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchDispatcher.getPatch(1850, 1) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1850, 1).dispatch(1, new Object[]{event}, this)).booleanValue();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时记录必要数据,纵坐标的值都需要减去状态栏高度
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY() - AppUtil.getStatusBarHeight(getContext());
                // Down and current positions start equal, so a release with no ACTION_MOVE in
                // between counts as a tap.
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - AppUtil.getStatusBarHeight(getContext());
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY() - AppUtil.getStatusBarHeight(getContext());
                // 手指移动的时候更新小悬浮窗的位置
                updateViewPosition();
                // The delete window is created lazily on the first move and stays until release.
                if (!MyWindowManager.isDeleteWindowShowing()) {
                    MyWindowManager.createDeleteWindow(getContext());
                }
                // Text turns black while the finger is over the delete area and gray elsewhere, as
                // a drop hint.
                if (isInDeleteArea(xInScreen, yInScreen)) {
                    MyWindowManager.setDeleteTextColor(Color.BLACK);
                } else {
                    MyWindowManager.setDeleteTextColor(Color.GRAY);
                }
                break;
            case MotionEvent.ACTION_UP:
                // 如果手指离开屏幕时，xInDownScreen和xInScreen相等，且yInDownScreen和yInScreen相等，则视为触发了单击事件
                if (xDownInScreen == xInScreen && yDownInScreen == yInScreen) {
                    openBigWindow();
                }
                // 手指抬起时，如果悬浮窗在删除区域，则移除悬浮窗
                MyWindowManager.removeDeleteWindow(getContext());
                // The last finger position is tested, so a tap inside the zone both opens the
                // dialog and then removes the window and stops the service.
                if (isInDeleteArea(xInScreen, yInScreen)) {
                    MyWindowManager.removeSmallWindow(getContext());
                    Intent intent = new Intent(getContext(), FloatWindowService.class);
                    getContext().stopService(intent);
                }
                break;

        }
        // Every touch event is consumed, so nothing beneath the ball receives it.
        return true;
    }

    /**
     * 将小悬浮窗的参数传入，用于更新小悬浮窗的位置。
     *
     * @param params 小悬浮窗的参数
     */
    public void setParams(WindowManager.LayoutParams params) {
        if (PatchDispatcher.getPatch(1850, 2) != null) {
            PatchDispatcher.getPatch(1850, 2).dispatch(2, new Object[]{params}, this);
            return;
        }
        mParams = params;
    }

    /**
     * 更新小悬浮窗在屏幕中的位置。
     */
    private void updateViewPosition() {
        if (PatchDispatcher.getPatch(1850, 3) != null) {
            PatchDispatcher.getPatch(1850, 3).dispatch(3, new Object[0], this);
            return;
        }

        // Example: if the view was grabbed at x 40 inside it and the finger is now at screen x
        // 300, the window moves to x 260, keeping the grab point under the finger. mParams must
        // already be set.
        mParams.x = (int) (xInScreen - xInView);
        mParams.y = (int) (yInScreen - yInView);

        windowManager.updateViewLayout(this, mParams);
    }


    private void openBigWindow() {

        if (PatchDispatcher.getPatch(1850, 4) != null) {
            PatchDispatcher.getPatch(1850, 4).dispatch(4, new Object[0], this);
            return;
        }

        // The ball is hidden while the dialog is open. Cancel and the negative button recreate it,
        // but the positive button does so only when debug mode changed.
        MyWindowManager.removeSmallWindow(getContext());
        if (dialog == null || !dialog.isShowing()) {

            // The dialog is built on AppManager's current activity, since a dialog needs an
            // activity context.
            final Activity activity = AppManager.getAppManager().currentActivity();

            // The array is sized from R.array.setting; index 0 is debug, 1 is saving logs and 2 is
            // stopping the service, so the array needs at least three entries.
            final boolean[] flags = new boolean[getResources().getStringArray(R.array.setting).length];
            flags[0] = ZTConfig.isDebug;
            flags[1] = ZTConfig.isSaveLog;
            dialog = new AlertDialog.Builder(activity)
                    .setTitle("程序设置")
                    .setMultiChoiceItems(R.array.setting, flags, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                            if (PatchDispatcher.getPatch(1853, 1) != null) {
                                PatchDispatcher.getPatch(1853, 1).dispatch(1, new Object[]{dialog, new Integer(which), new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                                return;
                            }

                            // Only the local array tracks the checkboxes; ZTConfig stays unchanged
                            // until the positive button.
                            flags[which] = isChecked;
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchDispatcher.getPatch(1852, 1) != null) {
                                PatchDispatcher.getPatch(1852, 1).dispatch(1, new Object[]{dialog, new Integer(which)}, this);
                                return;
                            }

                            // Comparing string forms of two booleans amounts to flags[0] !=
                            // ZTConfig.isDebug; only a change rewrites debug mode and recreates
                            // the ball.
                            if (!String.valueOf(ZTConfig.isDebug).equals(String.valueOf(flags[0]))) {
                                changeEnvironment(flags);
                                MyWindowManager.createSmallWindow(getContext());
                            }
                            // Log saving is applied on every confirm, changed or not.
                            ZTConfig.isSaveLog = flags[1];
                            // Here this is the listener object and is never null, so the test
                            // depends only on flags[2].
                            if (flags[2] && this != null) {
                                Intent intent = new Intent(getContext(), FloatWindowService.class);
                                getContext().stopService(intent);
                            }
                        }
                    }
                    ).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchDispatcher.getPatch(1851, 1) != null) {
                                PatchDispatcher.getPatch(1851, 1).dispatch(1, new Object[]{dialog, new Integer(which)}, this);
                                return;
                            }

                            MyWindowManager.createSmallWindow(getContext());
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Dismissing by back press or touching outside also restores the ball;
                            // this path has no patch check.
                            MyWindowManager.createSmallWindow(getContext());
                        }
                    }).show();
        }
    }

    private void changeEnvironment(boolean[] flags) {

        if (PatchDispatcher.getPatch(1850, 5) != null) {
            PatchDispatcher.getPatch(1850, 5).dispatch(5, new Object[]{flags}, this);
            return;
        }
        boolean newValue = flags[0];
        // Only the debug flag is applied here; the other flags are handled by the caller.
        ZTConfig.isDebug = newValue;
    }

    /**
     * 判断当前悬浮窗口是否在删除区域内
     *
     * @param x 浮窗x坐标
     * @param y 浮窗y坐标
     * @return 在删除区域范围内, 则返回true, 否则返回false
     */
    private boolean isInDeleteArea(float x, float y) {
        if (PatchDispatcher.getPatch(1850, 6) != null) {
            return ((Boolean) PatchDispatcher.getPatch(1850, 6).dispatch(6, new Object[]{new Float(x), new Float(y)}, this)).booleanValue();
        }
        //  删除区域y坐标位置
        int deleteAreaY = AppUtil.getWindowHeigh(getContext()) - FloatWindowDeleteView.viewHeight;
        return y > deleteAreaY && x > (AppUtil.getWindowWidth(getContext()) - FloatWindowDeleteView.viewWidth) / 2 && x < (AppUtil.getWindowWidth(getContext()) / 2) + (FloatWindowDeleteView.viewWidth / 2);
    }
}

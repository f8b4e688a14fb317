/*
 * Shows a floating ball through MyWindowManager whenever the service is started, and defines a
 * timer task that keeps the window in step with what is on screen. The task counts the screen as
 * visible when the top running task belongs to a home launcher or to this app. It then creates,
 * removes or refreshes the small window to match, posting each change to a Handler so the window
 * work runs on that handler's thread rather than the timer thread. Each method first checks for a
 * patch (class ids 1845 to 1849) and delegates to it when present.
 */
package com.zt.base.floatview;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 悬浮球服务
 */

public class FloatWindowService extends Service {

    /**
     * The Handler binds to the looper of the thread that constructs the service, and RefreshTask
     * posts its window changes there.
     */
    private Handler handler = new Handler();

    private Timer timer;

    @Override
    public IBinder onBind(Intent intent) {
        if (PatchDispatcher.getPatch(1845, 1) != null) {
            return (IBinder) PatchDispatcher.getPatch(1845, 1).dispatch(1, new Object[]{intent}, this);
        }
        // Returning null hands no binder to clients; the service is used by starting it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (PatchDispatcher.getPatch(1845, 2) != null) {
            return (Integer) PatchDispatcher.getPatch(1845, 2).dispatch(2, new Object[]{intent, new Integer(flags), new Integer(startId)}, this);
        }

        // Each start command asks MyWindowManager for the small window, passing the application
        // context rather than the service itself.
        MyWindowManager.createSmallWindow(this.getApplicationContext());
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (PatchDispatcher.getPatch(1845, 3) != null) {
            PatchDispatcher.getPatch(1845, 3).dispatch(3, new Object[0], this);
            return;
        }

        super.onDestroy();
    }

    /**
     * 判断当前界面是否是桌面
     */
    private boolean isHome() {
        if (PatchDispatcher.getPatch(1845, 4) != null) {
            return (Boolean) PatchDispatcher.getPatch(1845, 4).dispatch(4, new Object[0], this);
        }
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one running task and reads entry 0, so it relies on the list holding at
        // least one entry.
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
        // getHomes queries the package manager on every call, so each check redoes that lookup.
        return getHomes().contains(rti.get(0).topActivity.getPackageName());
    }


    /**
     * 判断当前程序已处于栈顶
     */
    private boolean isCurrentAppTop() {
        if (PatchDispatcher.getPatch(1845, 5) != null) {
            return (Boolean) PatchDispatcher.getPatch(1845, 5).dispatch(5, new Object[0], this);
        }
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
        // Any activity of this app on top counts, since only the package name is compared.
        return rti.get(0).topActivity.getPackageName().equals(getPackageName());
    }


    /**
     * 获得属于桌面的应用的应用包名称
     *
     * @return 返回包含所有包名的字符串列表
     */
    private List<String> getHomes() {
        if (PatchDispatcher.getPatch(1845, 6) != null) {
            return (List) PatchDispatcher.getPatch(1845, 6).dispatch(6, new Object[0], this);
        }
        List<String> names = new ArrayList<String>();
        PackageManager packageManager = this.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // ACTION_MAIN with CATEGORY_HOME resolves launcher activities; MATCH_DEFAULT_ONLY keeps
        // those that also accept CATEGORY_DEFAULT. A package with several home activities appears
        // more than once, which does not affect contains.
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo ri : resolveInfo) {
            names.add(ri.activityInfo.packageName);
        }
        return names;
    }

    /**
     * 用于查询应用程序是否位于前台的任务
     */
    class RefreshTask extends TimerTask {

        @Override
        public void run() {
            if (PatchDispatcher.getPatch(1846, 1) != null) {
                PatchDispatcher.getPatch(1846, 1).dispatch(1, new Object[0], this);
                return;
            }
            // 当前界面是桌面，且没有悬浮窗显示，则创建悬浮窗
            if ((isHome() || isCurrentAppTop()) && !MyWindowManager.isWindowShowing()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(1847, 1) != null) {
                            PatchDispatcher.getPatch(1847, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        MyWindowManager.createSmallWindow(getApplicationContext());
                    }
                });
            }
            // 当前界面不是桌面，且有悬浮窗显示，则移除悬浮窗
            else if ((!isHome() && !isCurrentAppTop()) && MyWindowManager.isWindowShowing()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(1848, 1) != null) {
                            PatchDispatcher.getPatch(1848, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        MyWindowManager.removeSmallWindow(getApplicationContext());
                    }
                });
            }
            // 当前界面是桌面，且有悬浮窗显示，则更新内存数据
            else if ((isHome() || isCurrentAppTop()) && MyWindowManager.isWindowShowing()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(1849, 1) != null) {
                            PatchDispatcher.getPatch(1849, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        // Refreshes the usage figure shown in the existing small window instead of
                        // recreating it.
                        MyWindowManager.updateUsedPercent(getApplicationContext());
                    }
                });
            }
        }
    }

}

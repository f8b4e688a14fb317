package com.zt.base.interfaces;

import android.app.Application;

/**
 * 应用内页面生命周期回调，BaseApplication借此判断前后台。
 */
public interface ActivityLifecycleCallbacks extends Application.ActivityLifecycleCallbacks {
}

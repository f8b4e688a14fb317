/*
 * Lazily created singleton that keeps a Context for later use. getInstance is synchronized, so
 * concurrent first calls share one instance.
 */
package com.weltarex.bus.update;

import android.content.Context;

/**
 * 调试用弹窗的单例：debug 包启动时用应用 Context 初始化。
 */
public class ReturnContentPopup {

	private static ReturnContentPopup instance;

	private Context context;

	public static synchronized ReturnContentPopup getInstance() {
		if (instance == null) {
			instance = new ReturnContentPopup();
		}
		return instance;
	}

	public void init(Context context) {
		// Keeps the application Context rather than the one passed in, so an Activity given here
		// is not retained.
		this.context = context.getApplicationContext();
	}
}

/*
 * Tracks how punctually an AlarmManager wake-up aimed at MonitorAlarmService fires, and starts or
 * stops MonitorThreadService to match. startMonitor schedules the alarm, starts the thread service
 * unless it was stopped, and on first use registers a receiver for the system's per-minute time
 * tick. updateAlarmTime records the next expected wake-up and schedules it; checkAlarmDelay
 * compares an actual wake-up with that time, counting precise runs and adding up late ones. The
 * tick receiver reschedules after a long silence outside sleep time, and stops listening once
 * MonitorManager has nothing left to run. lastAlarmTime, preciseCount, totalDelay and
 * serviceStopped are shared across these calls, and reset clears them together.
 */
package com.zt.train.monitor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.BaseApplication;
import com.zt.base.business.BusinessUtil;
import com.zt.base.config.ZTConfig;
import com.zt.base.utils.SYLog;

public class TimeTickAlarmMonitor {
	
	private static TimeTickAlarmMonitor instance;
	/**
	 * A wake-up later than lastAlarmTime by more than this many milliseconds (default 3000) counts
	 * as late in checkAlarmDelay.
	 */
	private static final long maxDelayMillis = ZTConfig.getLong("max_delay_alarm_service", 3000);// alarm service 单次最大可容忍延迟
	/**
	 * Once the late deltas added up in totalDelay pass this value (default 60000 ms), the thread
	 * service is started again and the sum restarts from zero.
	 */
	private static final long limitTotalDelayMillis = ZTConfig.getLong("limit_totle_delay_alarm_service", 60000);// alarm service 最大可容忍 总延迟
	/**
	 * preciseCount must be strictly greater than this value, so with the default 3 the thread
	 * service stops on the fourth precise wake-up in a row.
	 */
	private static final int rightRunTimes = ZTConfig.getInt("right_run_time_ALARM_SERVICE", 3);// 准确唤醒次数超过该值后，终止监控线程
	/**
	 * Zero means no alarm is recorded: checkAlarmDelay and needsReschedule then do nothing, and
	 * startMonitor registers the tick receiver.
	 */
	private volatile long lastAlarmTime = 0;// 上次设置的 alarm 时间
	/**
	 * Counts precise wake-ups in a row; any late wake-up sets it back to zero.
	 */
	private volatile long preciseCount = 0;
	/**
	 * Only late deltas are added here, so precise wake-ups never lower the sum.
	 */
	private volatile long totalDelay = 0;
	/**
	 * Set after enough precise runs, so a later startMonitor call does not start the thread
	 * service again.
	 */
	private boolean serviceStopped = false;

	/**
	 * Creates the instance on the first call and returns that same object afterwards.
	 */
	public static TimeTickAlarmMonitor getInstance() {
		// When PatchDispatcher returns a patch for this method, the call is handed to it and the
		// body below is skipped; every method here starts with the same check.
		if (PatchDispatcher.getPatch(6204, 1) != null) {
            return (TimeTickAlarmMonitor) PatchDispatcher.getPatch(6204, 1).dispatch(1, new Object[0], null);
        }
		if (instance == null) {
			instance = new TimeTickAlarmMonitor();
		}
		return instance;
	}

	/**
	 *  开始alarm监控
	 */
	public void startMonitor() {
		if (PatchDispatcher.getPatch(6204, 2) != null) {
            PatchDispatcher.getPatch(6204, 2).dispatch(2, new Object[0], this);
            return;
        }
		// Fires 100 ms from now unless a later time is already recorded: with now = 10000 and
		// lastAlarmTime = 15000, the alarm is set for 15000.
		long triggerAtMillis = System.currentTimeMillis() + 100;
		if (lastAlarmTime > triggerAtMillis) {
			triggerAtMillis = lastAlarmTime;
		}
		scheduleAlarm(triggerAtMillis);
		if (!serviceStopped) {
			startMonitorThread();
		}
		// lastAlarmTime is zero only before the first updateAlarmTime or after reset, so the
		// receiver is registered once per such cycle.
		if (lastAlarmTime == 0) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_TIME_TICK);
			BaseApplication.getContext().registerReceiver(tickReceiver, filter);
		}
	}

	/**
	 * 服务 唤醒刷新监控
	 * 
	 * @param lastAlarmTime
	 */
	protected void updateAlarmTime(long lastAlarmTime) {
		if (PatchDispatcher.getPatch(6204, 3) != null) {
            PatchDispatcher.getPatch(6204, 3).dispatch(3, new Object[]{new Long(lastAlarmTime)}, this);
            return;
        }
		// Stored before scheduling so that checkAlarmDelay measures the next wake-up against this
		// time.
		this.lastAlarmTime = lastAlarmTime;
		scheduleAlarm(this.lastAlarmTime);
	}

	/**
	 * 服务 唤醒检测精准度
	 * 
	 * @param currentTime
	 */
	protected void checkAlarmDelay(long currentTime) {
		if (PatchDispatcher.getPatch(6204, 4) != null) {
            PatchDispatcher.getPatch(6204, 4).dispatch(4, new Object[]{new Long(currentTime)}, this);
            return;
        }
		if (lastAlarmTime == 0) {
			return;
		}
		 // Example: lastAlarmTime = 100000 and currentTime = 104500 give deltaT = 4500, which is
		 // above 3000, so the run is late and totalDelay grows by 4500.
		 long deltaT = currentTime - lastAlarmTime;
		if (deltaT > maxDelayMillis) {
			preciseCount = 0;
			totalDelay += deltaT;
			SYLog.info("alarmService , can not run precisely : " + totalDelay);
			if (totalDelay > limitTotalDelayMillis) {
				totalDelay = 0;
				startMonitorThread();
				serviceStopped = false;
			}
		} else {
			preciseCount++;
			SYLog.info("alarmService , run precisely : " + preciseCount);
			if (preciseCount > rightRunTimes) {
				preciseCount = 0;
				stopMonitorThread();
				serviceStopped = true;
			}
		}

	}

	/**
	 * 取消alarm监控
	 */
	protected void cancelAlarm() {
		if (PatchDispatcher.getPatch(6204, 5) != null) {
            PatchDispatcher.getPatch(6204, 5).dispatch(5, new Object[0], this);
            return;
        }
		
		// Rebuilds a PendingIntent with the same component and request code 0 as scheduleAlarm, so
		// AlarmManager.cancel matches the alarm set there.
		Context context = BaseApplication.getContext();
		Intent intent = new Intent(context, MonitorAlarmService.class);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		mAlarmManager.cancel(pendingIntent);
		try {
			context.unregisterReceiver(tickReceiver);
		} catch (IllegalArgumentException e) {
			// 未注册时忽略
		}
		// Clearing lastAlarmTime makes the next startMonitor register the tick receiver again.
		reset();
	}

	private void startMonitorThread() {
		if (PatchDispatcher.getPatch(6204, 6) != null) {
            PatchDispatcher.getPatch(6204, 6).dispatch(6, new Object[0], this);
            return;
        }
		 Context context = BaseApplication.getContext();
		 if (context != null) {
			 try {
		
							Intent intent = new Intent(context, MonitorThreadService.class);
					        context.startService(intent);
				 } catch (Exception e) {
				        // 启动服务失败时忽略
				}
		 }
	}

	private void stopMonitorThread() {
		if (PatchDispatcher.getPatch(6204, 7) != null) {
            PatchDispatcher.getPatch(6204, 7).dispatch(7, new Object[0], this);
            return;
        }
		Intent intent = new Intent(BaseApplication.getContext(), MonitorThreadService.class);
		BaseApplication.getContext().stopService(intent);
	}

	private void scheduleAlarm(long triggerAtMillis) {
		if (PatchDispatcher.getPatch(6204, 8) != null) {
            PatchDispatcher.getPatch(6204, 8).dispatch(8, new Object[]{new Long(triggerAtMillis)}, this);
            return;
        }
		Context context = BaseApplication.getContext();
		Intent intent = new Intent(context, MonitorAlarmService.class);
		// The same intent and request code are reused on every call, so each set replaces the
		// alarm that was pending before.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
								PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP uses wall-clock time and wakes the device when it fires.
		mAlarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
	}
	
	/**
	 * Kept in a field so that the same object can be registered in startMonitor and unregistered
	 * later.
	 */
	private final BroadcastReceiver tickReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (PatchDispatcher.getPatch(6205, 1) != null) {
		            PatchDispatcher.getPatch(6205, 1).dispatch(1, new Object[]{context, intent}, this);
		            return;
		    }
			if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
				long currentMillis = System.currentTimeMillis();
				SYLog.info(".BroadcastReceiver , timePickReceiver ticker at : " + currentMillis);
				// Schedules a wake-up one second from now and starts the thread service.
				if (needsReschedule(currentMillis)) {
					scheduleAlarm(currentMillis + 1000);
					startMonitorThread();
				}
				// When MonitorManager has no next runnable, the receiver stops listening and all
				// state is cleared.
				if(MonitorManager.getInstance().findNextRunnable()==null){
					BaseApplication.getContext().unregisterReceiver(tickReceiver);
					reset();
				}
			}
		}

	};

	/**
	 * Example: a gap of 660000 ms is above 600000, so outside sleep time this returns true; with
	 * lastAlarmTime = 0 it returns false.
	 */
	private boolean needsReschedule(long currentMillis) {
		if (PatchDispatcher.getPatch(6204, 9) != null) {
            return (Boolean) PatchDispatcher.getPatch(6204, 9).dispatch(9, new Object[]{new Long(currentMillis)}, this);
        }
		if (lastAlarmTime == 0) {
			return false;
		}
		// 超过10分钟未被唤醒且不在睡眠时间时才需要重新调度
		if (currentMillis - lastAlarmTime <= 10 * 60 * 1000 || BusinessUtil.isSleepTime()) {
			return false;
		}
		return true;
	}

	/**
	 * Called from cancelAlarm and from the tick receiver after it unregisters.
	 */
	private void reset() {
		if (PatchDispatcher.getPatch(6204, 10) != null) {
            PatchDispatcher.getPatch(6204, 10).dispatch(10, new Object[0], this);
            return;
        }
		serviceStopped = false;
		lastAlarmTime = 0;
		preciseCount = 0;
		totalDelay = 0;
	}

}

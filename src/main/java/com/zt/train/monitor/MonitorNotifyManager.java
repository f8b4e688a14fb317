/*
 * Tracks remaining-ticket monitor notifications and turns server responses into task updates and
 * system notifications. fetchNotifyData queries JsTrainApi and routes the result by query type:
 * handleMonitorResponse replaces the task list in MonitorManager, and handleResponse updates task
 * statuses. Both pass notifications on to handleNotifyArray. That method shows the newest
 * notification only if it is not in the bounded history and its task exists, then appends all of
 * them to the history. When the monitor screen is not in front, it also bumps a persisted counter.
 * Changes are announced through EventBus with the tags monitor_data_changed and change_home_hint.
 */
package com.zt.train.monitor;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.AppManager;
import com.zt.base.BaseApplication;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.utils.JsonUtil;
import com.zt.train.activity.MonitorActivity;
import com.zt.train.util.NotifycationUtil;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.Monitor;
import com.zt.train6.model.MonitorNotify;
import com.zt.train6.model.MonitorStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 功能描述: 通知管理器
 */
public class MonitorNotifyManager {

    /**
     * Built eagerly when the class loads.
     */
    private static final MonitorNotifyManager instance = new MonitorNotifyManager();

    /**
     * Cap on history entries, read from config max_monitor_notify_size with a default of 31;
     * trimNotifies enforces it after every add.
     */
    private final int maxNotifySize = ZTConfig.getInt("max_monitor_notify_size", 31);

    /**
     * Ordered oldest first, since new entries are appended and trimming removes from index 0.
     */
    private List<MonitorNotify> notifyHistory = new ArrayList<>(5);

    public static MonitorNotifyManager getInstance() {
        if (PatchDispatcher.getPatch(6202, 1) != null)
            return (MonitorNotifyManager) PatchDispatcher.getPatch(6202, 1).dispatch(1, new Object[0], null);
        return instance;
    }

    /**
     * 检测通知是否添加过
     *
     * @param notify
     * @return
     */
    public boolean containsNotify(MonitorNotify notify) {
        if (PatchDispatcher.getPatch(6202, 2) != null)
            return ((Boolean) PatchDispatcher.getPatch(6202, 2).dispatch(2, new Object[]{notify}, this)).booleanValue();
        // Membership relies on MonitorNotify.equals.
        return notifyHistory.contains(notify);
    }

    /**
     * 添加新的通知
     *
     * @param notifies
     */
    public void addNotifies(List<MonitorNotify> notifies) {
        if (PatchDispatcher.getPatch(6202, 3) != null) {
            PatchDispatcher.getPatch(6202, 3).dispatch(3, new Object[]{notifies}, this);
            return;
        }
        if (notifies != null)
            notifyHistory.addAll(notifies);
        trimNotifies();
    }

    /**
     * 添加新的通知
     *
     * @param notify
     */
    public void addNotify(MonitorNotify notify) {
        if (PatchDispatcher.getPatch(6202, 4) != null) {
            PatchDispatcher.getPatch(6202, 4).dispatch(4, new Object[]{notify}, this);
            return;
        }
        if (notify != null)
            notifyHistory.add(notify);
        trimNotifies();
    }

    /**
     * 通知数量超出上限时移除最早的通知
     */
    private void trimNotifies() {
        if (PatchDispatcher.getPatch(6202, 5) != null) {
            PatchDispatcher.getPatch(6202, 5).dispatch(5, new Object[0], this);
            return;
        }
        // Drops entries from the head until the size fits; with a cap of 31 and 33 entries, the
        // two oldest go.
        while (notifyHistory.size() > maxNotifySize) {
            notifyHistory.remove(0);
        }
    }

    /**
     * 显示通知
     *
     * @param notify
     */
    public void showNotification(MonitorNotify notify, boolean voiceNotify, boolean shakeNotify) {
        if (PatchDispatcher.getPatch(6202, 6) != null) {
            // The two booleans are passed to dispatch boxed as Byte 1 or 0.
            PatchDispatcher.getPatch(6202, 6).dispatch(6, new Object[]{notify, new Byte(voiceNotify ? (byte) 1 : 0), new Byte(shakeNotify ? (byte) 1 : 0)}, this);
            return;
        }
        String key = notify.getKey();
        String tip = notify.getMessage();
        String title = notify.getTitle();
        // A notification without a title is not shown.
        if (TextUtils.isEmpty(title))
            return;

        Context context = BaseApplication.getContext();
        Intent intent = new Intent(context, MonitorActivity.class);
        // Tapping the notification opens MonitorActivity. Request code 0 with FLAG_UPDATE_CURRENT
        // reuses one PendingIntent for every notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // key.hashCode() is the notification id, so a later notification with the same key
        // replaces the earlier one instead of stacking.
        NotifycationUtil.sendNotification(key.hashCode(), title, title, tip, voiceNotify, shakeNotify, pendingIntent);
    }

    /**
     * 获取通知数据
     *
     * @param callback
     */
    public void fetchNotifyData(final int queryType, final ZTCallbackBase<JSONObject> callback) {
        if (PatchDispatcher.getPatch(6202, 7) != null) {
            PatchDispatcher.getPatch(6202, 7).dispatch(7, new Object[]{queryType, callback}, this);
            return;
        }

        JsTrainApi.getInstance().queryOrderDetail(queryType, new ZTCallbackBase<JSONObject>() {
            @Override
            public void onSuccess(JSONObject resultBean) {
                if (PatchDispatcher.getPatch(6203, 1) != null) {
                    PatchDispatcher.getPatch(6203, 1).dispatch(1, new Object[]{resultBean}, this);
                    return;
                }
                // Type 1 replaces the task list, type 2 only updates statuses, and other types
                // skip local handling. The caller's callback runs after either.
                if (queryType == 1) {
                    handleMonitorResponse(resultBean);
                } else if (queryType == 2) {
                    handleResponse(resultBean);
                }
                if (callback != null) {
                    callback.onSuccess(resultBean);
                }
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(6203, 2) != null) {
                    PatchDispatcher.getPatch(6203, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                // Errors only reach the caller's callback; no local state changes.
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * 处理返回数据
     *
     * @param content
     */
    public void handleResponse(JSONObject content) {
        if (PatchDispatcher.getPatch(6202, 8) != null) {
            PatchDispatcher.getPatch(6202, 8).dispatch(8, new Object[]{content}, this);
            return;
        }
        if (content == null) return;
        // A missing array gives null and is skipped.
        JSONArray notifysStr = content.optJSONArray("notifys");
        JSONArray tasksStr = content.optJSONArray("tasks");

        // 处理订单通知
        handleNotifyArray(notifysStr);
        // 处理监控状态信息
        if (tasksStr != null) {
            // Statuses update the existing tasks without replacing them, and the refresh event is
            // posted only when tasks were present.
            List<MonitorStatus> monitorStatuses = JsonUtil.toList(tasksStr, MonitorStatus.class);
            MonitorManager.getInstance().updateMonitorStatuses(monitorStatuses);
            // 发送刷新信息
            EventBus.getDefault().post(1, "monitor_data_changed");
        }
    }

    /**
     * 处理通知数据
     *
     * @param notifysStr
     */
    private void handleNotifyArray(JSONArray notifysStr) {
        if (PatchDispatcher.getPatch(6202, 9) != null) {
            PatchDispatcher.getPatch(6202, 9).dispatch(9, new Object[]{notifysStr}, this);
            return;
        }
        if (notifysStr == null) return;
        List<MonitorNotify> notifies = JsonUtil.toList(notifysStr, MonitorNotify.class);
        if (notifies != null && !notifies.isEmpty()) {
            // Only the first parsed entry is a candidate for display; the rest go straight into
            // history.
            MonitorNotify lastNotify = notifies.get(0);
            // 如果上一次未曾显示过通知
            if (!notifyHistory.contains(lastNotify)) {
                // 通知对应的监控任务存在时才显示
                Monitor monitor = MonitorManager.getInstance().findMonitorById(lastNotify.getMid());
                if (monitor != null) {
                    // Voice and shake follow the matching task's own settings.
                    showNotification(lastNotify, monitor.isVoiceNotify(), monitor.isShakeNotify());
                    increaseStatusChangeCount();
                }
            }

            // All parsed entries join the history whether or not one was shown. A repeat delivery
            // of the same first entry is therefore not shown again while it is still within the
            // cap.
            addNotifies(notifies);
        }
    }

    /**
     * 处理数据
     *
     * @param content
     */
    public void handleMonitorResponse(JSONObject content) {
        if (PatchDispatcher.getPatch(6202, 10) != null) {
            PatchDispatcher.getPatch(6202, 10).dispatch(10, new Object[]{content}, this);
            return;
        }
        if (content == null) return;
        JSONArray notifysStr = content.optJSONArray("notifys");
        JSONArray tasksStr = content.optJSONArray("tasks");

        // Tasks are replaced before notifications are handled, so findMonitorById in
        // handleNotifyArray can match tasks that arrive in the same response.
        if (tasksStr != null) {
            List<Monitor> monitors = JsonUtil.toList(tasksStr, Monitor.class);
            MonitorManager.getInstance().replaceMonitors(monitors);
            MonitorManager.getInstance().startMonitorService();
            // 发送刷新信息
            EventBus.getDefault().post(1, "monitor_data_changed");
            EventBus.getDefault().post(1, "change_home_hint");
        }

        // 处理通知
        handleNotifyArray(notifysStr);
    }

    /**
     * 增加状态改变事件变量
     */
    private void increaseStatusChangeCount() {
        if (PatchDispatcher.getPatch(6202, 11) != null) {
            PatchDispatcher.getPatch(6202, 11).dispatch(11, new Object[0], this);
            return;
        }
        // While MonitorActivity is in front, the counter is left alone. Otherwise the count under
        // preference key monitor_status_change_count goes up by one and the home hint is told to
        // refresh.
        if (!(AppManager.getAppManager().currentActivity() instanceof MonitorActivity)) {
            ZTSharePrefs prefs = ZTSharePrefs.getInstance();
            int count = prefs.getInt("monitor_status_change_count", 0) + 1;
            prefs.putInt("monitor_status_change_count", count);
            EventBus.getDefault().post(1, "change_home_hint");
        }
    }

}

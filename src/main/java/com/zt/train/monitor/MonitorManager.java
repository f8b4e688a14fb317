/*
 * Keeps the in-memory list of remaining-ticket monitor tasks, shared across threads, and drives
 * their scheduling. replaceMonitors loads a server list. refreshResignTickets then repairs resign
 * tasks from a copy loaded once from shared preferences when the instance is built. Add, update,
 * remove, start and stop keep NextRunCalculator's cached trains in step and call
 * startMonitorService. findNextRunnable picks the next task to run, increaseQueryTimes counts
 * queries, and buildSeckillRemind turns the soonest upcoming seckill time into an OrderRemind.
 * Each method first asks PatchDispatcher for a replacement keyed by an id pair; when one exists,
 * it returns that dispatch result instead of running the body.
 */
package com.zt.train.monitor;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.BusinessUtil;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.model.train6.OrderRemind;
import com.zt.base.model.train6.Ticket;
import com.zt.base.model.train6.Train;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.ExecutorTool;
import com.zt.base.utils.JsonUtil;
import com.zt.train6.api.JsTrainApi;
import com.zt.train6.model.Monitor;
import com.zt.train6.model.MonitorStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 功能描述:余票监控管理器
 */
public class MonitorManager {

    /**
     * Single shared instance, built on the first getInstance call.
     */
    private static MonitorManager instance;

    /**
     * 监控任务列表
     */
    private final List<Monitor> monitors = Collections.synchronizedList(new ArrayList<Monitor>());

    /**
     * 本地存储的监控任务
     */
    private final List<Monitor> monitorList = new ArrayList<>();

    /**
     * 睡眠时间是否更新查询次数
     */
    private final boolean sleepQueryAllowed = ZTConfig.getBoolean("update_query_times_sleep", false);

    /**
     * 时间比较
     */
    private final Comparator<Monitor> seckillTimeComparator = new Comparator<Monitor>() {
        @Override
        public int compare(Monitor lhs, Monitor rhs) {
            if (PatchDispatcher.getPatch(6201, 1) != null)
                return (Integer) PatchDispatcher.getPatch(6201, 1).dispatch(1, new Object[]{lhs, rhs}, this);

            // Orders by seckill time string lexicographically, so this matches chronological order
            // only when all time strings share one fixed-width format. A task with a time sorts
            // before one without, and two tasks without a time compare equal.
            String time1 = lhs.getSeckillTime();
            String time2 = rhs.getSeckillTime();
            if (!TextUtils.isEmpty(time1) && !TextUtils.isEmpty(time2)) {
                return time1.compareTo(time2);
            }
            if (!TextUtils.isEmpty(time1)) return -1;

            return TextUtils.isEmpty(time2) ? 0 : 1;
        }
    };

    /**
     * 获取实例
     *
     * @return
     */
    public static MonitorManager getInstance() {
        if (PatchDispatcher.getPatch(6199, 1) != null)
            return (MonitorManager) PatchDispatcher.getPatch(6199, 1).dispatch(1, new Object[0], null);
        // The constructor runs loadMonitorsFromPrefs, so the first call here reads shared
        // preferences.
        if (instance == null) {
            instance = new MonitorManager();
        }

        return instance;
    }

    /**
     * 默认构造器
     */
    private MonitorManager() {
        loadMonitorsFromPrefs();
    }

    /**
     * 从服务端获取新的任务列表替换到本地
     *
     * @param monitorList
     */
    public void replaceMonitors(List<Monitor> monitorList) {
        if (PatchDispatcher.getPatch(6199, 2) != null) {
            PatchDispatcher.getPatch(6199, 2).dispatch(2, new Object[]{monitorList}, this);
            return;
        }

        // A null list leaves the current tasks untouched, while an empty list clears them.
        if (monitorList == null) return;

        // Clear, add and the resign refresh all run under the list's own lock, so no other
        // synchronized reader sees a half-replaced list.
        synchronized (monitors) {
            monitors.clear();
            monitors.addAll(monitorList);
            // 处理改签任务数据
            refreshResignTickets();
        }
    }

    /**
     * 刷新改签任务的车票列表
     */
    public void refreshResignTickets() {
        if (PatchDispatcher.getPatch(6199, 3) != null) {
            PatchDispatcher.getPatch(6199, 3).dispatch(3, new Object[0], this);
            return;
        }

        synchronized (monitors) {
            // Iterates over a copy, backwards, because monitors.remove below would otherwise
            // change the list being walked.
            List<Monitor> cachedMonitors = new ArrayList<>();
            cachedMonitors.addAll(monitors);
            for (int i = cachedMonitors.size() - 1; i >= 0; i--) {
                Monitor monitor = cachedMonitors.get(i);
                if (monitor.isResign()) {
                    List<Ticket> tickets = monitor.getTickets();
                    // 所有车票都带有车次信息时才有效
                    boolean ticketsValid = tickets != null;
                    if (ticketsValid) {
                        for (Ticket ticket : tickets) {
                            if (ticket.getTrain() == null) {
                                ticketsValid = false;
                                break;
                            }
                        }
                    }

                    if (!ticketsValid) {
                        // When the tickets are invalid, they are taken from the preference-loaded
                        // copy matched by Monitor.equals. With no saved match, the task is dropped
                        // from the live list.
                        int pos = monitorList.indexOf(monitor);
                        if (pos >= 0) {
                            Monitor savedMonitor = monitorList.get(pos);
                            monitor.setTickets(savedMonitor.getTickets());
                        } else {
                            monitors.remove(monitor);
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取任务预约列表
     *
     * @return
     */
    public List<Monitor> getMonitors() {
        if (PatchDispatcher.getPatch(6199, 4) != null) {
            return (List<Monitor>) PatchDispatcher.getPatch(6199, 4).dispatch(4, new Object[0], this);
        }
        // Returns the live synchronized list, not a copy. Callers that iterate it should hold its
        // lock, and buildSeckillRemind reorders it in place.
        return monitors;
    }

    /**
     * 获取正在运行的任务数
     *
     * @return
     */
    public int getRunningCount() {
        if (PatchDispatcher.getPatch(6199, 5) != null)
            return (Integer) PatchDispatcher.getPatch(6199, 5).dispatch(5, new Object[0], this);
        // Counts running tasks in the local list, then adds CloudRobManager.runningCount, so the
        // figure covers both sources.
        int count = 0;
        synchronized (monitors) {
            for (int i = 0; i < monitors.size(); i++) {
                Monitor monitor = monitors.get(i);
                if (monitor.isRuning()) {
                    count++;
                }
            }
        }
        count += CloudRobManager.runningCount;
        return count;
    }

    /**
     * 启动监控服务
     */
    public void startMonitorService() {
        if (PatchDispatcher.getPatch(6199, 6) != null) {
            PatchDispatcher.getPatch(6199, 6).dispatch(6, new Object[0], this);
            return;
        }
        // Exceptions from TimeTickAlarmMonitor are caught and their message passed to JsTrainApi,
        // so callers such as addOrUpdateMonitor never fail on a start error.
        try {
            TimeTickAlarmMonitor.getInstance().startMonitor();
        } catch (Exception e) {
            JsTrainApi.getInstance().queryTicketPrice("startMonitorService", e.getMessage(), null);
        }
    }

    /**
     * 停止任务
     *
     * @param monitor
     */
    public void stopMonitor(Monitor monitor) {
        if (PatchDispatcher.getPatch(6199, 7) != null) {
            PatchDispatcher.getPatch(6199, 7).dispatch(7, new Object[]{monitor}, this);
            return;
        }
        // Sets status 1 and drops the trains NextRunCalculator cached for this id; the task itself
        // stays in the list.
        monitor.setStatus(1);
        NextRunCalculator.getInstance().removeTrains(monitor.getMonitorId());
    }

    /**
     * 启动任务
     *
     * @param monitor
     */
    public void startMonitor(final Monitor monitor) {
        if (PatchDispatcher.getPatch(6199, 8) != null) {
            PatchDispatcher.getPatch(6199, 8).dispatch(8, new Object[]{monitor}, this);
            return;
        }

        // Sets status 2 and resets the next run time to 0, so findNextRunnable ranks it ahead of
        // tasks with later times. Cached trains are cleared so they are worked out again.
        monitor.setStatus(2);
        monitor.setNextRunTime(0L);
        NextRunCalculator.getInstance().removeTrains(monitor.getMonitorId());
        startMonitorService();
        // Unless config execOnceOnStartMonitor is false, one run is queued on ExecutorTool right
        // away instead of waiting for the scheduler.
        if (ZTConfig.getBoolean("execOnceOnStartMonitor", true)) {
            ExecutorTool.execute(new Runnable() {
                @Override
                public void run() {
                    if (PatchDispatcher.getPatch(6200, 1) != null) {
                        PatchDispatcher.getPatch(6200, 1).dispatch(1, new Object[0], this);
                        return;
                    }
                    NextRunCalculator.getInstance().runMonitor(monitor);
                }
            });
        }
    }

    /**
     * 添加或更新任务
     *
     * @param monitor
     */
    public void addOrUpdateMonitor(Monitor monitor) {
        if (PatchDispatcher.getPatch(6199, 9) != null) {
            PatchDispatcher.getPatch(6199, 9).dispatch(9, new Object[]{monitor}, this);
            return;
        }

        // Matches by Monitor.equals. An existing entry is replaced in place and its cached trains
        // cleared; a new one goes to the front of the list.
        int pos = monitors.indexOf(monitor);
        if (pos != -1) {
            monitors.set(pos, monitor);
            NextRunCalculator.getInstance().removeTrains(monitor.getMonitorId());
        } else {
            monitors.add(0, monitor);
        }
        startMonitorService();
    }

    /**
     * 移除任务
     *
     * @param monitor
     */
    public void removeMonitor(Monitor monitor) {
        if (PatchDispatcher.getPatch(6199, 10) != null) {
            PatchDispatcher.getPatch(6199, 10).dispatch(10, new Object[]{monitor}, this);
            return;
        }
        // Cached trains are cleared only when something was actually removed.
        boolean removed = monitors.remove(monitor);
        if (removed) {
            NextRunCalculator.getInstance().removeTrains(monitor.getMonitorId());
        }
    }

    public List<Train> getMonitorTrains(Monitor monitor) {
        if (PatchDispatcher.getPatch(6199, 11) != null) {
            return (List<Train>) PatchDispatcher.getPatch(6199, 11).dispatch(11, new Object[]{monitor}, this);
        }

        // Trains come from NextRunCalculator's cache keyed by monitor id, which start, stop,
        // update and remove clear.
        return NextRunCalculator.getInstance().getTrains(monitor.getMonitorId());
    }

    /**
     * 查找将要执行的任务
     *
     * @return
     */
    Monitor findNextRunnable() {
        if (PatchDispatcher.getPatch(6199, 12) != null) {
            return (Monitor) PatchDispatcher.getPatch(6199, 12).dispatch(12, new Object[0], this);
        }
        // Config monitor_on_local_flag selects the mode: 1 disables local picking entirely, 2
        // skips cloud-checked tasks, and any other value considers every task.
        int cloudRobMonitor = ZTConfig.getInt("monitor_on_local_flag", 0);
        if (1 == cloudRobMonitor) {    // 标记为 1 时不执行本地监控
            return null;
        }

        Monitor findedMonitor = null;
        // Keeps the running task with the smallest next run time. The strict less-than keeps the
        // earlier list entry on ties, so two tasks at 0 return the first. Returns null when no
        // task is running.
        long minTime = Long.MAX_VALUE;
        synchronized (monitors) {
            for (Monitor monitor : monitors) {
                long nextRunTime = monitor.getNextRunTime();
                // 标记为 2 时跳过已由云端检查的任务
                if (2 == cloudRobMonitor && monitor.isCloudMonitorChecked())
                    continue;
                if (monitor.isRuning() && nextRunTime < minTime) {
                    findedMonitor = monitor;
                    minTime = nextRunTime;
                }
            }
        }

        return findedMonitor;
    }

    /**
     * 计算当前任务的总查询次数
     *
     * @return
     */
    public int getTotalQueryTimes() {
        if (PatchDispatcher.getPatch(6199, 13) != null) {
            return (Integer) PatchDispatcher.getPatch(6199, 13).dispatch(13, new Object[0], this);
        }

        int total = 0;
        synchronized (monitors) {
            for (Monitor monitor : monitors) {
                // Sums across all tasks, running or not.
                total += monitor.getQueryTimes();
            }
        }

        return total;
    }

    /**
     * 从本地存储载入监控任务
     */
    private void loadMonitorsFromPrefs() {
        if (PatchDispatcher.getPatch(6199, 14) != null) {
            PatchDispatcher.getPatch(6199, 14).dispatch(14, new Object[0], this);
            return;
        }
        ZTSharePrefs prefs = ZTSharePrefs.getInstance();
        // An empty or unparsable saved string, or an empty parsed list, leaves monitorList as it
        // was; parse errors are swallowed.
        String savedMonitors = prefs.getString("monitor_list", "");
        if (TextUtils.isEmpty(savedMonitors)) return;

        List<Monitor> monitors = null;
        try {
            monitors = JsonUtil.toList(savedMonitors, Monitor.class);
        } catch (Exception e) {
            // 解析失败时忽略
        }
        if (monitors == null || monitors.isEmpty())
            return;
        // monitorList is filled only here, once from the constructor, and serves
        // refreshResignTickets as the source of saved tickets.
        monitorList.clear();
        monitorList.addAll(monitors);
    }

    /**
     * 增加所有监控任务的查询次数
     */
    public void increaseQueryTimes() {
        if (PatchDispatcher.getPatch(6199, 15) != null) {
            PatchDispatcher.getPatch(6199, 15).dispatch(15, new Object[0], this);
            return;
        }

        // Unless config update_query_times_sleep is true, nothing is counted while
        // BusinessUtil.isSleepTime reports sleep time.
        if (!sleepQueryAllowed && BusinessUtil.isSleepTime()) {
            return;
        }

        synchronized (monitors) {
            for (Monitor monitor : monitors) {
                // Each call adds one query only to tasks that are running.
                if (monitor.isRuning()) {
                    monitor.setQueryTimes(monitor.getQueryTimes() + 1);
                }
            }
        }
    }

    /**
     * 更新监控状态
     *
     * @param monitorStatuses
     */
    public void updateMonitorStatuses(List<MonitorStatus> monitorStatuses) {
        if (PatchDispatcher.getPatch(6199, 16) != null) {
            PatchDispatcher.getPatch(6199, 16).dispatch(16, new Object[]{monitorStatuses}, this);
            return;
        }

        // Each status updates the log and status of every task whose id equals its mid; statuses
        // with no matching task are ignored.
        if (monitorStatuses != null && !monitorStatuses.isEmpty()) {
            for (MonitorStatus status : monitorStatuses) {
                String monitorId = status.getMid();
                synchronized (monitors) {
                    for (Monitor monitor : monitors) {
                        if (TextUtils.equals(monitorId, monitor.getMonitorId())) {
                            monitor.setMonitorLog(status.getMonitorStatusDesc());
                            monitor.setStatus(status.getMonitorStatus());
                        }
                    }
                }
            }
        }
        // Runs even for a null or empty list, so every call starts the monitor service.
        startMonitorService();
    }

    /**
     * 根据id查找任务
     *
     * @param monitorId
     * @return
     */
    public Monitor findMonitorById(String monitorId) {
        if (PatchDispatcher.getPatch(6199, 17) != null) {
            return (Monitor) PatchDispatcher.getPatch(6199, 17).dispatch(17, new Object[]{monitorId}, this);
        }
        // Returns the first task with an equal id; TextUtils.equals lets a null id match a task
        // whose id is null.
        synchronized (monitors) {
            for (Monitor monitor : monitors) {
                if (TextUtils.equals(monitorId, monitor.getMonitorId()))
                    return monitor;
            }
        }

        return null;
    }

    /**
     * 构造秒杀提醒
     *
     * @return
     */
    public OrderRemind buildSeckillRemind() {
        if (PatchDispatcher.getPatch(6199, 18) != null) {
            return (OrderRemind) PatchDispatcher.getPatch(6199, 18).dispatch(18, new Object[0], this);
        }

        Monitor valid = null;
        synchronized (monitors) {
            // Sorting the shared list in place changes the order that getMonitors callers see.
            // With this comparator, tasks with a seckill time come first, earliest first.
            Collections.sort(monitors, seckillTimeComparator);
            for (Monitor monitor : monitors) {
                // The first task whose seckill time DateUtil.isOutCurrentTime does not report as
                // past is chosen. Later ones are not considered, even if the chosen one is not
                // running.
                if (!TextUtils.isEmpty(monitor.getSeckillTime()) && !DateUtil.isOutCurrentTime(monitor.getSeckillTime(), "yyyy-MM-dd HH:mm:ss")) {
                    valid = monitor;
                    break;
                }
            }
        }

        // No reminder is built when nothing qualifies, when DateUtil.compareDay between today's
        // date string and the seckill time is above 2, or when the chosen task is not running.
        if (valid == null || DateUtil.compareDay(DateUtil.DateToStr(new Date()), valid.getSeckillTime()) > 2 || !valid.isRuning())
            return null;
        OrderRemind remind = new OrderRemind();
        remind.setFromDateTime(valid.getSeckillTime());
        // Fields come from the task's query: both station names, the train number, and the monitor
        // id as order number, with order type SECKILL.
        remind.setFromStation(valid.getTq().getFrom().getName());
        remind.setOrderNumber(valid.getMonitorId());
        remind.setOrderType("SECKILL");
        remind.setToStation(valid.getTq().getTo().getName());
        remind.setTrainNum(valid.getTq().getTrainNo());
        remind.setReminder(getRemindMessage(valid));

        return remind;
    }

    /**
     * 构造提示信息
     *
     * @param monitor
     * @return
     */
    private String getRemindMessage(Monitor monitor) {
        if (PatchDispatcher.getPatch(6199, 19) != null) {
            return (String) PatchDispatcher.getPatch(6199, 19).dispatch(19, new Object[]{monitor}, this);
        }
        // Returns one fixed message whatever the task.
        return "您预约的火车票即将开始秒杀";
    }

}

/*
 * Static helpers that read payment channel codes and booking-type defaults from ZTConfig and test
 * whether the current time lies in a configured blocked window. They also schedule sale reminders.
 * Each public method first checks PatchDispatcher with 1468 and its own index, and a patch's
 * dispatch result, with a null target because the methods are static, replaces the whole body.
 * getPayBankByOrderType maps an order type onto one of the channel getters. Reminders flow from
 * setMonitorRemindClock to getcheckedRemindTimes, which filters times and records them in
 * ZTSharePrefs, and then to addClock, which creates the alarms.
 */
package com.zt.base.business;

import android.content.Context;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.R;
import com.zt.base.config.ZTConfig;
import com.zt.base.helper.ZTSharePrefs;
import com.zt.base.utils.AlarmManagerUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UserUtil;

import ctrip.android.login.manager.LoginManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 通过本类方法获取TC配置的相关支付渠道
 */
public class BusinessUtil {
    //12306本地屏蔽时间段
    private static final String SLEEP_TIME_12306 = ZTConfig.getString("sleep_time_12306", "2300-2400;0000-0555");

    /**
     * 获取火车票支付渠道
     */
    public static String getT6PayTypeBank() {

        if (PatchDispatcher.getPatch(1468, 1) != null) {
            return (String) PatchDispatcher.getPatch(1468, 1).dispatch(1, new Object[]{}, null);
        }

        return ZTConfig.getString("T6PayTypeBankV1", "");
    }

    /**
     * 获取火车票支付渠道
     */
    public static String getT6PayTypeBankV2() {

        if (PatchDispatcher.getPatch(1468, 2) != null) {
            return (String) PatchDispatcher.getPatch(1468, 2).dispatch(2, new Object[]{}, null);
        }

        return ZTConfig.getString("T6PayTypeBankV2", "");
    }

    /**
     * 抢单改签,补单，都用的这个
     */
    public static String getT6DPayBank() {

        if (PatchDispatcher.getPatch(1468, 3) != null) {
            return (String) PatchDispatcher.getPatch(1468, 3).dispatch(3, new Object[]{}, null);
        }

        return ZTConfig.getString("T6DPayBank", "");
    }


    /**
     * 获取量子、云抢余票支付渠道
     */
    public static String getMonitorBank() {

        if (PatchDispatcher.getPatch(1468, 4) != null) {
            return (String) PatchDispatcher.getPatch(1468, 4).dispatch(4, new Object[]{}, null);
        }

        // Read under the key speed_pack_pay; getPayBankByOrderType returns this channel for both
        // pay_type_train_monitor and pay_type_train_cloud_rob_extra.
        return ZTConfig.getString("speed_pack_pay", "");
    }

    /**
     * 获取国内机票支付渠道
     */
    public static String getFlightPayBank() {

        if (PatchDispatcher.getPatch(1468, 5) != null) {
            return (String) PatchDispatcher.getPatch(1468, 5).dispatch(5, new Object[]{}, null);
        }

        return ZTConfig.getString("FlightPayBank", "");
    }

    /**
     * 获取酒店支付渠道
     */
    public static String getHotelPayBank() {

        if (PatchDispatcher.getPatch(1468, 6) != null) {
            return (String) PatchDispatcher.getPatch(1468, 6).dispatch(6, new Object[]{}, null);
        }

        return ZTConfig.getString("HotelPayBank", "");
    }

    /**
     * 获取国内机票补单与改签的支付渠道
     */
    public static String getFlightDeliveryPayBank() {

        if (PatchDispatcher.getPatch(1468, 7) != null) {
            return (String) PatchDispatcher.getPatch(1468, 7).dispatch(7, new Object[]{}, null);
        }

        return ZTConfig.getString("FlightDeliveryPayBank", "");
    }

    /**
     * 获取不显示应用推荐的渠道
     */
    public static String getUndisplayChannel() {

        if (PatchDispatcher.getPatch(1468, 8) != null) {
            return (String) PatchDispatcher.getPatch(1468, 8).dispatch(8, new Object[]{}, null);
        }

        return ZTConfig.getString("hide_app_recommendation_channel", "");
    }

    /**
     * 当前是否处于12306屏蔽时间段
     */
    public static boolean isSleepTime() {
        if (PatchDispatcher.getPatch(1468, 9) != null) {
            return (Boolean) PatchDispatcher.getPatch(1468, 9).dispatch(9, new Object[]{}, null);
        }

        boolean ret = false;

        // The current time is formatted as zero-padded HHmm, so comparing strings with the
        // configured bounds orders the same way as comparing times: "0930" sorts before "2300".
        String currentDate = DateUtil.formatDate(DateUtil.getCurrentCalendar(), "HHmm");
        // The window list comes from a static final field, so it is read from ZTConfig once, when
        // the class is initialized, and later config changes are not seen here.
        String[] timePeriods = SLEEP_TIME_12306.split(";");
        for (int i = 0; i < timePeriods.length; i++) {
            String[] time = timePeriods[i].split("-");

            // The start bound is inclusive and the end bound exclusive. With the default
            // "2300-2400;0000-0555", "2300", "0000" and "2359" are inside, but "0555" is outside.
            // A segment without "-" is skipped.
            if (time.length >= 2 && currentDate.compareTo(time[0]) >= 0 && currentDate.compareTo(time[1]) < 0) {
                return true;
            }
        }
        return ret;
    }

    /**
     * 上次火车订口类型
     */
    public static String lastBookType() {
        if (PatchDispatcher.getPatch(1468, 10) != null) {
            return (String) PatchDispatcher.getPatch(1468, 10).dispatch(10, new Object[]{}, null);
        }

        // An empty stored type becomes DG for a logged-in user or for anyone without a T6 account,
        // and ZL otherwise. A stored ZL, in any letter case, is reset to DG when there is no T6
        // account. Any other stored value is returned unchanged.
        String bookType = ZTConfig.getString("last_book_type", "");
        if (StringUtil.strIsEmpty(bookType)) {
            // Login is tested before the T6 account, so a logged-in user who also has a T6 account
            // still gets DG.
            if (LoginManager.safeGetUserModel() != null) {//已登录用户，默认出票渠道
                bookType = "DG";
            } else if (UserUtil.getUserInfo().getT6User() == null) {//未登录且无T6账号，显示出票渠道
                bookType = "DG";
            } else {//未登录但有T6账号，默认零赚
                bookType = "ZL";
            }
        } else if ("ZL".equalsIgnoreCase(bookType)
                && UserUtil.getUserInfo().getT6User() == null) {
            //如果被删除或直接修改配置，则重置为次优先级
            bookType = "DG";
        }
        return bookType;
    }

    /**
     * AB用户火车订口类型
     */
    public static String getABBookType() {
        if (PatchDispatcher.getPatch(1468, 11) != null) {
            return (String) PatchDispatcher.getPatch(1468, 11).dispatch(11, new Object[]{}, null);
        }

        String bookType = "DG";
        // Unlike lastBookType, a T6 account overrides any stored value, so with a T6 user this
        // always returns ZL.
        if (UserUtil.getUserInfo().getT6User() != null) {
            //有零赚账号
            bookType = "ZL";
        } else {
            String lastBookType = ZTConfig.getString("ab_last_book_type", "");
            // Only the exact uppercase values ZL and DG are kept. Anything else, including an
            // empty string, falls back to the ab_first_edit_passenger flag, which defaults to true
            // and then gives ZL.
            if ("ZL".equals(lastBookType) || "DG".equals(lastBookType)) {
                bookType = lastBookType;
            } else {
                //APP没有编辑过乘机人，则默认选择零赚
                bookType = ZTConfig.getBoolean("ab_first_edit_passenger", true) ? "ZL" : "DG";
            }
        }

        return bookType;
    }

    /**
     * 上次量子订口类型
     */
    public static String getMonitorBookType() {

        if (PatchDispatcher.getPatch(1468, 12) != null) {
            return (String) PatchDispatcher.getPatch(1468, 12).dispatch(12, new Object[]{}, null);
        }

        String bookType = ZTConfig.getString("monitor_last_book_type", "");
        // A stored MONITOR or CLOUD_ROB is returned even when a T6 account exists. Only an unknown
        // or empty value is replaced: by MONITOR when there is a T6 account, else by the
        // monitor_first_edit_passenger flag, whose default of true gives MONITOR.
        if (!"MONITOR".equals(bookType) && !"CLOUD_ROB".equals(bookType)) {
            if (UserUtil.getUserInfo().getT6User() != null) {
                //有零赚账号
                bookType = "MONITOR";
            } else {
                //APP没有编辑过乘机人，则默认选择量子
                bookType = ZTConfig.getBoolean("monitor_first_edit_passenger", true) ? "MONITOR" : "CLOUD_ROB";
            }
        }
        return bookType;
    }

    /**
     * 根据不同的业务类型，获取支付渠道
     */
    public static String getPayBankByOrderType(String orderType) {
        String payType = "";

        if (PatchDispatcher.getPatch(1468, 13) != null) {
            payType = (String) PatchDispatcher.getPatch(1468, 13).dispatch(13, new Object[]{orderType}, null);
            return payType;
        }

        // The four flight order types share one channel; a null or unrecognized orderType matches
        // no branch and returns the empty string set above.
        if ("pay_type_flight".equals(orderType)
                || "pay_type_flight_global".equals(orderType)
                || "pay_type_flight_rob".equals(orderType)
                || "pay_type_flight_rebook".equals(orderType)) {
            payType = BusinessUtil.getFlightPayBank();
        } else if ("pay_type_flight_append_invoice".equals(orderType)) {
            payType = BusinessUtil.getFlightDeliveryPayBank();
        } else if ("pay_type_train_zl".equals(orderType)) {
            payType = BusinessUtil.getT6PayTypeBank();
        } else if ("pay_type_train_zldf".equals(orderType)) {
            payType = BusinessUtil.getT6DPayBank();
        } else if ("pay_type_train_monitor".equals(orderType)) {
            payType = BusinessUtil.getMonitorBank();
        } else if ("pay_type_train_cloud_rob".equals(orderType)) {
            payType = ZTConfig.getString("dgPayTypeV1", "");
        } else if ("pay_type_train_cloud_rob_extra".equals(orderType)) {
            payType = BusinessUtil.getMonitorBank();
        } else if ("pay_type_hotel".equals(orderType)) {
            payType = BusinessUtil.getHotelPayBank();
        }

        return payType;
    }

    /**
     * 设置量子余票与云抢打卡
     */
    public static void setMonitorRemindClock(Context context, List<String> arrangeStartTime) {

        if (PatchDispatcher.getPatch(1468, 14) != null) {
            PatchDispatcher.getPatch(1468, 14).dispatch(14, new Object[]{context, arrangeStartTime}, null);
            return;
        }

        // getcheckedRemindTimes records the returned times in ZTSharePrefs before any alarm is
        // created, so a time passed in again later is filtered out while it is still in the
        // future.
        List<String> checkRemindTimes = getcheckedRemindTimes(arrangeStartTime);

        if (!checkRemindTimes.isEmpty()) {
            String content = "【" + context.getResources().getString(R.string.short_app_name) + "提醒】您预约的车次即将开售，速来抢票！";
            addClock(context, checkRemindTimes, content);
        }
    }

    /**
     * 获取没有设置过的量子与云抢打卡时间
     */
    public static List<String> getcheckedRemindTimes(List<String> arrangeStartTime) {

        if (PatchDispatcher.getPatch(1468, 15) != null) {
            return (List<String>) PatchDispatcher.getPatch(1468, 15).dispatch(15, new Object[]{arrangeStartTime}, null);
        }

        List<String> remindTimes = new ArrayList<>();


        // arrangeStartTime must be non-null; an empty list returns an empty result without reading
        // or writing the stored times.
        if (arrangeStartTime.isEmpty()) {
            return remindTimes;
        }

        List<String> times = new ArrayList<>();
        // The stored list is the JSON string under monitor_clock_times_added; it is parsed once
        // for the null check and again to fill times.
        if (JsonTools.getBeanList(ZTSharePrefs.getInstance().getString("monitor_clock_times_added"), String.class) != null) {
            times.addAll(JsonTools.getBeanList(ZTSharePrefs.getInstance().getString("monitor_clock_times_added"), String.class));
        }


        if (times != null) {
            //去掉已经过期的打卡时间
            List<String> currentTime = new ArrayList<>();
            // Pruning iterates over a copy, so removing entries from times does not disturb the
            // loop.
            currentTime.addAll(times);
            String now = DateUtil.DateToStr(PubFun.getServerTime(), "yyyy-MM-dd HH:mm:ss");
            for (String time : currentTime) {
                // Stored times and now share the yyyy-MM-dd HH:mm:ss layout, whose zero-padded
                // fields make string order match time order, and anything earlier than now is
                // dropped. If now formats as empty, nothing is pruned.
                if (!TextUtils.isEmpty(now) && time.compareTo(now) < 0) {
                    times.remove(time);
                }
            }

            //获取没有添加过的量子与云抢打卡时间
            for (String time : arrangeStartTime) {
                Date remindDate = DateUtil.StrToDate(time, "yyyy-MM-dd HH:mm:ss");
                // A time is kept only if it is not recorded yet, parses, and lies more than 600000
                // ms (10 minutes) after server time. With server time 10:00:00, 10:08:00 differs
                // by 480000 ms and is skipped, while 10:15:00 differs by 900000 ms and is kept.
                // Adding it to times at once also drops duplicates within arrangeStartTime.
                if (!times.contains(time) && remindDate != null && remindDate.getTime() - PubFun.getServerTime().getTime() > 10 * 60 * 1000) {
                    remindTimes.add(time);
                    times.add(time);
                }
            }
            // The pruned list plus the newly accepted times is saved back, replacing the stored
            // value.
            ZTSharePrefs.getInstance().commitData("monitor_clock_times_added", times);
        }

        return remindTimes;
    }

    /**
     * 设置打卡时间
     *
     * @param startTimes 预约开售时间，只为当天的时间设置提醒
     * @param content    内容
     */
    public static void addClock(Context context, List<String> startTimes, String content) {

        if (PatchDispatcher.getPatch(1468, 16) != null) {
            PatchDispatcher.getPatch(1468, 16).dispatch(16, new Object[]{context, startTimes, content}, null);
            return;
        }

        try {

            for (String time : startTimes) {
                String date = DateUtil.formatDate(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                if (DateUtil.isToday(date)) {
                    // The alarm is set 300000 ms (5 minutes) before the start, so a start at
                    // 10:15:00 gives an alarm at 10:10:00. Because of the 10-minute filter in
                    // getcheckedRemindTimes, that alarm time lies at least 5 minutes past the
                    // server time at filtering.
                    AlarmManagerUtil.createAlarm(context,
                            DateUtil.DateToStr(new Date(DateUtil.StrToDate(time).getTime() - 5 * 60 * 1000)),
                            content);
                }
            }


        } catch (Exception e) {
            // An exception for any one time ends the whole loop, so later times in the list get no
            // alarm; the error is only printed.
            e.printStackTrace();
        }
    }
}

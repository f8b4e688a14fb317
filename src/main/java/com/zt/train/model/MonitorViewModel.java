/*
 * Adapts one Monitor into the row interface that LocalMonitorRobAdapter reads, turning raw fields
 * into display text, drawable ids and colours. The Monitor and Context are fixed at construction
 * but read at call time, so changes to the Monitor after wrapping show up on the next call. Every
 * interface method first checks PatchDispatcher.getPatch(6138, n) and returns a found
 * replacement's result. The background and colour methods switch on getStatus() over codes 2 to 6
 * and 9, and any other code falls to a default.
 */
package com.zt.train.model;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.DateUtil;
import com.zt.train.R;
import com.zt.train.adapter.LocalMonitorRobAdapter;
import com.zt.train6.model.Monitor;

import java.util.List;

public class MonitorViewModel implements LocalMonitorRobAdapter.MonitorRobItem {
    /**
     * mContext is used only to resolve colour resources. mMonitor is dereferenced without a null
     * check by most methods, so a null monitor fails on the first unreplaced call.
     */
    private Context mContext;
    private Monitor mMonitor;

    public MonitorViewModel(Context context,Monitor monitor) {
        this.mContext = context;
        this.mMonitor = monitor;
    }

    @Override
    public String getFrom() {
        if (PatchDispatcher.getPatch(6138, 1) != null) {
            return (String) PatchDispatcher.getPatch(6138, 1).dispatch(1, new Object[0], this);
        }
        // Returns empty text when the query or its from-station is missing. The station name
        // itself is passed through unchanged, so it can still be null.
        return mMonitor.getTq() != null && mMonitor.getTq().getFrom() != null
                ? mMonitor.getTq().getFrom().getName() : "";
    }

    @Override
    public String getTo() {
        if (PatchDispatcher.getPatch(6138, 2) != null) {
            return (String) PatchDispatcher.getPatch(6138, 2).dispatch(2, new Object[0], this);
        }
        return mMonitor.getTq() != null && mMonitor.getTq().getTo() != null
                ? mMonitor.getTq().getTo().getName() : "";
    }

    @Override
    public String getDeparture() {
        if (PatchDispatcher.getPatch(6138, 3) != null) {
            return (String) PatchDispatcher.getPatch(6138, 3).dispatch(3, new Object[0], this);
        }
        // Appends the fixed suffix to the joined dates from getQueryDate; with no dates the result
        // is the suffix alone.
        return getQueryDate() + "出发";
    }

    private String getQueryDate(){
        if (PatchDispatcher.getPatch(6138, 4) != null) {
            return (String) PatchDispatcher.getPatch(6138, 4).dispatch(4, new Object[0], this);
        }
        // Example: two entries in yyyy-MM-dd form build "、A、B", with A and B reformatted to
        // MM月dd日. The leading separator is then cut, leaving "A、B".
        List<String> days = mMonitor.getDepartDates();
        StringBuilder stringBuilder = new StringBuilder();
        if (days != null) {
            for (String day : days) {
                stringBuilder.append("、").append(DateUtil.formatDate(day, "yyyy-MM-dd", "MM月dd日"));
            }
        }
        // The cut is skipped when nothing was appended (a null or empty list), so an empty builder
        // is never trimmed.
        if (stringBuilder.length() > 1) {
            stringBuilder.delete(0, 1);
        }
        return stringBuilder.toString();
    }

    @Override
    public String getLog() {
        if (PatchDispatcher.getPatch(6138, 5) != null) {
            return (String) PatchDispatcher.getPatch(6138, 5).dispatch(5, new Object[0], this);
        }
        return mMonitor.getMonitorLog();
    }

    @Override
    public String getSubmitStr() {
        if (PatchDispatcher.getPatch(6138, 6) != null) {
            return (String) PatchDispatcher.getPatch(6138, 6).dispatch(6, new Object[0], this);
        }
        return mMonitor.getStatusString();
    }

    @Override
    public String getQueryTimes() {
        if (PatchDispatcher.getPatch(6138, 7) != null) {
            return (String) PatchDispatcher.getPatch(6138, 7).dispatch(7, new Object[0], this);
        }
        // A monitor second of -1 or below shows the fixed label instead of a count. Otherwise the
        // count gets a unit suffix: getQueryTimes() of 12 gives "12次".
        return mMonitor.getMonitorSecond() <= -1 ? "待开售"
                : mMonitor.getQueryTimes() + "次";
    }

    @Override
    public String getSpeedUpDesc() {
        if (PatchDispatcher.getPatch(6138, 8) != null) {
            return (String) PatchDispatcher.getPatch(6138, 8).dispatch(8, new Object[0], this);
        }
        return mMonitor.getMonitorDesc();
    }

    @Override
    public String getSpeedUpStr() {
        if (PatchDispatcher.getPatch(6138, 9) != null) {
            return (String) PatchDispatcher.getPatch(6138, 9).dispatch(9, new Object[0], this);
        }
        // Fixed button text that does not depend on the monitor.
        return "立即加速";
    }

    @Override
    public boolean showSpeedUp() {
        if (PatchDispatcher.getPatch(6138, 10) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6138, 10).dispatch(10, new Object[0], this)).booleanValue();
        }
        // Only the exact string "Y" enables speed-up; null, "N" or lowercase "y" all give false.
        return "Y".equals(mMonitor.getSpeedMonitor());
    }

    @Override
    public String getSecKillDesc() {
        if (PatchDispatcher.getPatch(6138, 11) != null) {
            return (String) PatchDispatcher.getPatch(6138, 11).dispatch(11, new Object[0], this);
        }
        // The three sec-kill texts and getOptimizeDesc always return empty text unless replaced.
        return "";
    }

    @Override
    public String getSecKillStr() {
        if (PatchDispatcher.getPatch(6138, 12) != null) {
            return (String) PatchDispatcher.getPatch(6138, 12).dispatch(12, new Object[0], this);
        }
        return "";
    }

    @Override
    public String getSecKillTime() {
        if (PatchDispatcher.getPatch(6138, 13) != null) {
            return (String) PatchDispatcher.getPatch(6138, 13).dispatch(13, new Object[0], this);
        }
        return "";
    }

    @Override
    public String getTrainNumContent() {
        if (PatchDispatcher.getPatch(6138, 14) != null) {
            return (String) PatchDispatcher.getPatch(6138, 14).dispatch(14, new Object[0], this);
        }
        // Returns null rather than empty text, so whatever reads it gets null.
        return null;
    }

    /**
     * Example: status 3 gives the monitoring background, status 6 the add background, and status 1
     * or any code outside 2 to 6 and 9 the start background.
     */
    @Override
    public int getSubmitBgResId() {
        if (PatchDispatcher.getPatch(6138, 15) != null) {
            return ((Integer) PatchDispatcher.getPatch(6138, 15).dispatch(15, new Object[0], this)).intValue();
        }
        // cases are monitor status codes
        switch (mMonitor.getStatus()) {
            case 2:
            case 3:
            case 5:
                return R.drawable.train_btn_monitoring;
            case 4:
            case 6:
            case 9:
                return R.drawable.train_btn_monitro_add;
            default:
                return R.drawable.train_btn_monitro_start;
        }
    }

    /**
     * Status codes 2 to 6 and 9 all give white text. Any other code, such as 1 or 7, uses the
     * orange resource resolved through mContext.
     */
    @Override
    public int getSubmitTextColor() {
        if (PatchDispatcher.getPatch(6138, 16) != null) {
            return ((Integer) PatchDispatcher.getPatch(6138, 16).dispatch(16, new Object[0], this)).intValue();
        }
        switch (mMonitor.getStatus()) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 9:
                return Color.WHITE;
            default:
                return mContext.getResources().getColor(R.color.orange);
        }
    }

    /**
     * Only 4, 6 and 9 turn the log green; 2, 3 and 5 share the gray default with unknown codes.
     */
    @Override
    public int getLogTextColor() {
        if (PatchDispatcher.getPatch(6138, 17) != null) {
            return ((Integer) PatchDispatcher.getPatch(6138, 17).dispatch(17, new Object[0], this)).intValue();
        }
        switch (mMonitor.getStatus()) {
            case 4:
            case 6:
            case 9:
                return mContext.getResources().getColor(R.color.green);
            default:
                return mContext.getResources().getColor(R.color.gray_9);
        }
    }

    /**
     * Follows the background grouping: 2, 3 and 5 are orange, 4, 6 and 9 green, and anything else
     * gray, so the count colour and the button state stay in step.
     */
    @Override
    public int getQueryTimeColor() {
        if (PatchDispatcher.getPatch(6138, 18) != null) {
            return ((Integer) PatchDispatcher.getPatch(6138, 18).dispatch(18, new Object[0], this)).intValue();
        }
        switch (mMonitor.getStatus()){
            case 2:
            case 3:
            case 5:
                return mContext.getResources().getColor(R.color.orange);
            case 4:
            case 6:
            case 9:
                return mContext.getResources().getColor(R.color.green);
            default:
                return mContext.getResources().getColor(R.color.gray_9);
        }
    }

    @Override
    public boolean getSubmitProgressVisible() {
        if (PatchDispatcher.getPatch(6138, 19) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6138, 19).dispatch(19, new Object[0], this)).booleanValue();
        }
        // Mirrors isRuning() directly; no status code is consulted here.
        return mMonitor.isRuning();
    }

    @Override
    public Monitor getPrimitiveObj() {
        if (PatchDispatcher.getPatch(6138, 20) != null) {
            return (Monitor) PatchDispatcher.getPatch(6138, 20).dispatch(20, new Object[0], this);
        }
        // Returns the wrapped instance itself, so changes made through it affect what every other
        // method of this wrapper reports.
        return mMonitor;
    }

    @Override
    public String getOptimizeDesc() {
        if (PatchDispatcher.getPatch(6138, 21) != null) {
            return (String) PatchDispatcher.getPatch(6138, 21).dispatch(21, new Object[0], this);
        }
        return "";
    }

    @Override
    public String getOrderNum() {
        if (PatchDispatcher.getPatch(6138, 22) != null) {
            return (String) PatchDispatcher.getPatch(6138, 22).dispatch(22, new Object[0], this);
        }
        return mMonitor.getOrderNo();
    }

    @Override
    public boolean showParade() {
        if (PatchDispatcher.getPatch(6138, 23) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6138, 23).dispatch(23, new Object[0], this)).booleanValue();
        }
        // Needs both the flag and a non-empty description. getParadeDesc returns the raw
        // description, so it can be null or empty whenever this is false.
        return mMonitor.isShowoffMonitor() && !TextUtils.isEmpty(mMonitor.getShowoffDesc());
    }

    @Override
    public String getParadeDesc() {
        if (PatchDispatcher.getPatch(6138, 24) != null) {
            return (String) PatchDispatcher.getPatch(6138, 24).dispatch(24, new Object[0], this);
        }
        return mMonitor.getShowoffDesc();
    }

    @Override
    public String getCreateTime() {
        if (PatchDispatcher.getPatch(6138, 25) != null) {
            return (String) PatchDispatcher.getPatch(6138, 25).dispatch(25, new Object[0], this);
        }
        // Passed through unformatted, unlike the depart dates in getQueryDate.
        return mMonitor.getCreateTime();
    }
}

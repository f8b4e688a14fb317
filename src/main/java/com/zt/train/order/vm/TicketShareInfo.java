/*
 * Holds the stations, times and passenger names of one trip and turns them into sharing text: a
 * route title, a schedule line, a share message and a page path with query parameters.
 * setShareParams must run before getSharePath, because the share key, order number and transfer
 * flag are read only there. Without it, the key and order number print as "null" and the order
 * type falls back to "dg".
 */
package com.zt.train.order.vm;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.ArrayUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;

import java.util.List;
import java.util.Locale;

public class TicketShareInfo {
    public String fromStation;
    public String toStation;
    public String trainNo;
    public String fromDate;
    public String fromTime;
    public String toDate;
    public String toTime;
    public List<String> passengerNames;

    private String shareKey;
    private boolean transfer;
    private String orderNumber;

    public TicketShareInfo(String fromStation, String toStation, String trainNo, String fromDate, String fromTime, String toDate, String toTime, List<String> passengerNames) {
        this.fromStation = fromStation;
        this.toStation = toStation;
        this.trainNo = trainNo;
        this.fromDate = fromDate;
        this.fromTime = fromTime;
        this.toDate = toDate;
        this.toTime = toTime;
        this.passengerNames = passengerNames;
    }

    public void setShareParams(String shareKey, String orderNumber, boolean transfer) {
        if (PatchDispatcher.getPatch(6404, 1) != null) {
            PatchDispatcher.getPatch(6404, 1).dispatch(1, new Object[]{shareKey, orderNumber, new Byte(transfer ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.shareKey = shareKey;
        this.orderNumber = orderNumber;
        this.transfer = transfer;
    }

    public CharSequence getRouteTitle() {
        // Gives the two stations joined by a dash, then two spaces and the train number, for
        // example "A-B  G1".
        return PatchDispatcher.getPatch(6404, 2) != null ? (CharSequence) PatchDispatcher.getPatch(6404, 2).dispatch(2, new Object[0], this) :
                String.format(Locale.CHINA, "%s-%s  %s", fromStation, toStation, trainNo);

    }

    public String getScheduleText() {
        String format;
        if (PatchDispatcher.getPatch(6404, 3) != null) {
            return (String) PatchDispatcher.getPatch(6404, 3).dispatch(3, new Object[0], this);
        }
        String passengerNameText = "";
        // A null or empty name list leaves the name part empty. With several names, only the first
        // is shown, followed by "...等".
        if (!PubFun.isEmpty(passengerNames)) {
            passengerNameText = passengerNames.get(0) + (passengerNames.size() > 1 ? "...等" : "");
        }
        format = String.format(Locale.CHINA, "%s %s   %s", DateUtil.getChangeCalendarEx(fromDate), fromTime, passengerNameText);
        return format;
    }

    public String getSharePath() {
        // Passenger names are joined with commas, and orderType is "zl" when transfer is set and
        // "dg" otherwise.
        return PatchDispatcher.getPatch(6404, 4) != null ? (String) PatchDispatcher.getPatch(6404, 4).dispatch(4, new Object[0], this) :
                String.format(Locale.CHINA, "/pages/train/journey/journey?shareKey=%s&trainNo=%s&fromStation=%s&toStation=%s&fromDate=%s&fromTime=%s&toDate=%s&toTime=%s&name=%s&eOrderNumber=%s&orderType=%s", shareKey, trainNo,
                        fromStation, toStation, fromDate, fromTime, toDate, toTime, ArrayUtil.join(passengerNames, ","), orderNumber, transfer ? "zl" : "dg");
    }

    public String getShareMessage() {
        return PatchDispatcher.getPatch(6404, 5) != null ? (String) PatchDispatcher.getPatch(6404, 5).dispatch(5, new Object[0], this) :
                String.format(Locale.CHINA, "我已购买%s【%s-%s】的火车票，点击查看详情", DateUtil.getChangeCalendarEx(fromDate), fromStation, toStation);
    }
}

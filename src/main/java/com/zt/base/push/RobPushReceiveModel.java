/*
 * Serializable holder of the strings and process type carried by one received push message. Each
 * setter stores its value and returns this, so calls can be chained. Each accessor first checks
 * PatchDispatcher and returns the handler's result when one exists. getPassengers turns a null or
 * empty value into "", and isZL derives a flag from processType.
 */
package com.zt.base.push;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;

/**
 * 抢票自动下单推送
 */
public class RobPushReceiveModel implements Serializable {

    /**
     * Fixed at 1L so Java serialization uses this value instead of computing one from the class
     * shape.
     */
    private static final long serialVersionUID = 1L;

    private String barTitle;//发送通知栏标题,
    private String barText;//发送通知显示内容,
    private String frameTitle;//弹出框标题,
    private String frameDateTime;//弹出框当前时间
    private String fromTime;//车次出发时间,
    private String fromStation;//车次出发站名称,
    private String toTime;//车次到达时间,
    private String toStation;//车次到达站名称,
    private String trainNum;//车次号,
    private String passengers;//乘车人可为空
    private String orderNumber;//订单号,
    private String electronicNum;//点我出票所需要的号码,
    private String userAccount;//用户账号,
    /**
     * Defaults to 0 when never set; isZL treats only the value 1 as true.
     */
    private int processType;
    private String tips;//显示文字,

    /**
     * Getters return the stored field as it is, null included; only getPassengers substitutes a
     * value.
     */
    public String getBarTitle() {
        if (PatchDispatcher.getPatch(2362, 1) != null) {
            // An empty argument array is dispatched because the getter takes no parameters.
            return (String) PatchDispatcher.getPatch(2362, 1).dispatch(1, new Object[]{}, this);
        }

        return barTitle;
    }

    /**
     * Setters return this, so a model can be filled in one chain, such as new
     * RobPushReceiveModel().setBarTitle(a).setBarText(b). When a handler exists, its result is
     * cast to RobPushReceiveModel and returned instead.
     */
    public RobPushReceiveModel setBarTitle(String barTitle) {
        if (PatchDispatcher.getPatch(2362, 2) != null) {
            return (RobPushReceiveModel) PatchDispatcher.getPatch(2362, 2).dispatch(2, new Object[]{barTitle}, this);
        }

        this.barTitle = barTitle;
        return this;
    }

    public String getBarText() {
        if (PatchDispatcher.getPatch(2362, 3) != null) {
            return (String) PatchDispatcher.getPatch(2362, 3).dispatch(3, new Object[]{}, this);
        }

        return barText;
    }

    public RobPushReceiveModel setBarText(String barText) {
        if (PatchDispatcher.getPatch(2362, 4) != null) {
            return (RobPushReceiveModel) PatchDispatcher.getPatch(2362, 4).dispatch(4, new Object[]{barText}, this);
        }

        this.barText = barText;
        return this;
    }

    public String getFrameTitle() {
        if (PatchDispatcher.getPatch(2362, 5) != null) {
            return (String) PatchDispatcher.getPatch(2362, 5).dispatch(5, new Object[]{}, this);
        }

        return frameTitle;
    }

    public RobPushReceiveModel setFrameTitle(String frameTitle) {
        if (PatchDispatcher.getPatch(2362, 6) != null) {
            return (RobPushReceiveModel) PatchDispatcher.getPatch(2362, 6).dispatch(6, new Object[]{frameTitle}, this);
        }

        this.frameTitle = frameTitle;
        return this;
    }

    /**
     * frameDateTime is stored as given; no parsing or formatting of the time happens here.
     */
    public String getFrameDateTime() {
        if (PatchDispatcher.getPatch(2362, 7) != null) {
            return (String) PatchDispatcher.getPatch(2362, 7).dispatch(7, new Object[]{}, this);
        }

        return frameDateTime;
    }

    public RobPushReceiveModel setFrameDateTime(String frameDateTime) {
        if (PatchDispatcher.getPatch(2362, 8) != null) {
            return (RobPushReceiveModel) PatchDispatcher.getPatch(2362, 8).dispatch(8, new Object[]{frameDateTime}, this);
        }

        this.frameDateTime = frameDateTime;
        return this;
    }

    /**
     * Times are plain strings, so no ordering or range check ties fromTime to toTime.
     */
    public String getFromTime() {
        if (PatchDispatcher.getPatch(2362, 9) != null) {
            return (String) PatchDispatcher.getPatch(2362, 9).dispatch(9, new Object[]{}, this);
        }

        return fromTime;
    }

    public RobPushReceiveModel setFromTime(String fromTime) {
        if (PatchDispatcher.getPatch(2362, 10) != null) {
            return (RobPushReceiveModel) PatchDispatcher.getPatch(2362, 10).dispatch(10, new Object[]{fromTime}, this);
        }

        this.fromTime = fromTime;
        return this;
    }

    public String getFromStation() {
        if (PatchDispatcher.getPatch(2362, 11) != null) {
            return (String) PatchDispatcher.getPatch(2362, 11).dispatch(11, new Object[]{}, this);
        }

        return fromStation;
    }

    public RobPushReceiveModel setFromStation(String fromStation) {
        if (PatchDispatcher.getPatch(2362, 12) != null) {
            return (RobPushReceiveModel) PatchDispatcher.getPatch(2362, 12).dispatch(12, new Object[]{fromStation}, this);
        }

        this.fromStation = fromStation;
        return this;
    }

    public String getToTime() {
        if (PatchDispatcher.getPatch(2362, 13) != null) {
            return (String) PatchDispatcher.getPatch(2362, 13).dispatch(13, new Object[]{}, this);
        }

        return toTime;
    }

    public RobPushReceiveModel setToTime(String toTime) {
        if (PatchDispatcher.getPatch(2362, 14) != null) {
            return (RobPushReceiveModel) PatchDispatcher.getPatch(2362, 14).dispatch(14, new Object[]{toTime}, this);
        }

        this.toTime = toTime;
        return this;
    }

    public String getToStation() {
        if (PatchDispatcher.getPatch(2362, 15) != null) {
            return (String) PatchDispatcher.getPatch(2362, 15).dispatch(15, new Object[]{}, this);
        }

        return toStation;
    }

    public RobPushReceiveModel setToStation(String toStation) {
        if (PatchDispatcher.getPatch(2362, 16) != null) {
            return (RobPushReceiveModel) PatchDispatcher.getPatch(2362, 16).dispatch(16, new Object[]{toStation}, this);
        }

        this.toStation = toStation;
        return this;
    }

    /**
     * trainNum is stored without any format check.
     */
    public String getTrainNum() {
        if (PatchDispatcher.getPatch(2362, 17) != null) {
            return (String) PatchDispatcher.getPatch(2362, 17).dispatch(17, new Object[]{}, this);
        }

        return trainNum;
    }

    public RobPushReceiveModel setTrainNum(String trainNum) {
        if (PatchDispatcher.getPatch(2362, 18) != null) {
            return (RobPushReceiveModel) PatchDispatcher.getPatch(2362, 18).dispatch(18, new Object[]{trainNum}, this);
        }

        this.trainNum = trainNum;
        return this;
    }

    public String getPassengers() {
        if (PatchDispatcher.getPatch(2362, 19) != null) {
            return (String) PatchDispatcher.getPatch(2362, 19).dispatch(19, new Object[]{}, this);
        }

        // TextUtils.isEmpty covers both null and "", so this path returns "" in either case. A
        // whitespace-only value such as " " is returned unchanged.
        return TextUtils.isEmpty(passengers) ? "" : passengers;
    }

    /**
     * The setter keeps null as null; the substitution happens only when reading.
     */
    public RobPushReceiveModel setPassengers(String passengers) {
        if (PatchDispatcher.getPatch(2362, 20) != null) {
            return (RobPushReceiveModel) PatchDispatcher.getPatch(2362, 20).dispatch(20, new Object[]{passengers}, this);
        }

        this.passengers = passengers;
        return this;
    }

    /**
     * Kept as a string, so leading zeros in an order number survive.
     */
    public String getOrderNumber() {
        if (PatchDispatcher.getPatch(2362, 21) != null) {
            return (String) PatchDispatcher.getPatch(2362, 21).dispatch(21, new Object[]{}, this);
        }

        return orderNumber;
    }

    public RobPushReceiveModel setOrderNumber(String orderNumber) {
        if (PatchDispatcher.getPatch(2362, 22) != null) {
            return (RobPushReceiveModel) PatchDispatcher.getPatch(2362, 22).dispatch(22, new Object[]{orderNumber}, this);
        }

        this.orderNumber = orderNumber;
        return this;
    }

    /**
     * Also kept as a string, so its exact characters are preserved for later use.
     */
    public String getElectronicNum() {
        if (PatchDispatcher.getPatch(2362, 23) != null) {
            return (String) PatchDispatcher.getPatch(2362, 23).dispatch(23, new Object[]{}, this);
        }

        return electronicNum;
    }

    public RobPushReceiveModel setElectronicNum(String electronicNum) {
        if (PatchDispatcher.getPatch(2362, 24) != null) {
            return (RobPushReceiveModel) PatchDispatcher.getPatch(2362, 24).dispatch(24, new Object[]{electronicNum}, this);
        }

        this.electronicNum = electronicNum;
        return this;
    }

    public String getUserAccount() {
        if (PatchDispatcher.getPatch(2362, 25) != null) {
            return (String) PatchDispatcher.getPatch(2362, 25).dispatch(25, new Object[]{}, this);
        }

        return userAccount;
    }

    public RobPushReceiveModel setUserAccount(String userAccount) {
        if (PatchDispatcher.getPatch(2362, 26) != null) {
            return (RobPushReceiveModel) PatchDispatcher.getPatch(2362, 26).dispatch(26, new Object[]{userAccount}, this);
        }

        this.userAccount = userAccount;
        return this;
    }

    public int getProcessType() {
        if (PatchDispatcher.getPatch(2362, 27) != null) {
            // The cast unboxes the handler's Object result to int, so the result must be an
            // Integer; null would throw NullPointerException.
            return (int) PatchDispatcher.getPatch(2362, 27).dispatch(27, new Object[]{}, this);
        }

        return processType;
    }

    public RobPushReceiveModel setProcessType(int processType) {
        if (PatchDispatcher.getPatch(2362, 28) != null) {
            // processType is autoboxed to Integer for the dispatch array.
            return (RobPushReceiveModel) PatchDispatcher.getPatch(2362, 28).dispatch(28, new Object[]{processType}, this);
        }

        this.processType = processType;
        return this;
    }

    public String getTips() {
        if (PatchDispatcher.getPatch(2362, 29) != null) {
            return (String) PatchDispatcher.getPatch(2362, 29).dispatch(29, new Object[]{}, this);
        }

        return tips;
    }

    public RobPushReceiveModel setTips(String tips) {
        if (PatchDispatcher.getPatch(2362, 30) != null) {
            return (RobPushReceiveModel) PatchDispatcher.getPatch(2362, 30).dispatch(30, new Object[]{tips}, this);
        }

        this.tips = tips;
        return this;
    }

    public boolean isZL() {
        if (PatchDispatcher.getPatch(2362, 31) != null) {
            // The handler's result is unboxed to boolean, so it must be a Boolean.
            return (boolean) PatchDispatcher.getPatch(2362, 31).dispatch(31, new Object[]{}, this);
        }

        // Example: processType 1 gives true, while 0 (the value of an unset field) or 2 gives
        // false.
        return processType == 1;
    }
}

/*
 * Holds one recommended cloud-grab order item as a serializable set of strings, int flags, a
 * double price and a nested SpeedPointConfig, reached only through getters, setters and two
 * derived checks. Every method first asks PatchDispatcher.getPatch for a replacement under key
 * 6107 and its own index, numbered 1 to 76 in source order. When that returns non-null, the call
 * goes to dispatch with the same index, the boxed arguments and this instance, and the local field
 * is neither read nor written. Only when no replacement exists does the method touch its field.
 * Because of this, a setter that ran while a replacement was present leaves its field unchanged,
 * so a later getter without one returns the older value.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.train6.model.SpeedPointConfig;

import java.io.Serializable;

/**
 * 云抢推荐订单项信息
 */
public class CloudRobModel implements Serializable{
    /**
     * Pinned to 1 so Java serialization checks incoming streams against this constant rather than
     * a computed hash. Adding or removing fields without changing it lets older streams load, with
     * absent fields left at their Java defaults.
     */
    private static final long serialVersionUID = 1L;
    private String fromStationName;
    private String toStationName;
    /**
     * Kept as a raw String; nothing in this class parses it or checks its format.
     */
    private String departDate;
    private String trainNum;
    private String orderDesc;
    /**
     * Compared with "P" in isRunning and with "S" in needPay. Any other value, including null,
     * makes both checks return false.
     */
    private String orderStatus;
    /**
     * All int flags start at 0 on a new instance, since no initializer or constructor sets them.
     */
    private int cancelFlag;
    /**
     * needPay treats only exactly 1 as payable. With status "S", a value of 0 or 2 still gives
     * false.
     */
    private int payFlag;
    private int deleteFlag;
    private String deleteDesc;
    private String speedUpDesc;
    /**
     * Set and read independently of realOrderNumber; no code here keeps the two in step.
     */
    private String orderNumber;
    private String createTime;

    /**
     * Has its own accessor pair, indices 75 and 76, and is never derived from orderNumber.
     */
    private String realOrderNumber;

    private String optimizeDesc;
    private String toastDesc;
    /**
     * Nothing here checks helpMonitorSum against helpMonitorNum, so callers cannot assume one
     * bounds the other.
     */
    private int helpMonitorSum;
    /**
     * Plain int with default 0; no lower bound is enforced, so negative values are stored as
     * given.
     */
    private int availableSpeedPoint;
    private int vipFlag;

    private int vipGrade;
    private String vipGradeTitle;

    /**
     * 按钮样式：
     *          -1 - 默认
     *          0 - 祈福与详情
     *          1 - 加速
     *          2 - 祈福与助力
     *
     */
    private int buttonStyle = -1;
    private String shareUrl;
    private String shareKey;
    /**
     * The getter is isNewProcess and the setter is setIsNewProcess, both backed by this field,
     * which defaults to false.
     */
    private boolean isNewProcess;
    /**
     * Stored as an int rather than a boolean; no range check is made, so any value passes through
     * unchanged.
     */
    private int hasTicket;
    private String userName;
    private int processType;
    private String electronicNum;

    private String trainNumContent;

    //加速包
    private double packPrice;

    /**
     * Stored separately from packPrice; this class computes no total from the two.
     */
    private int speedPacks;

    /**
     * 已经助力人数
     */
    private int helpMonitorNum;
    /**
     * Defaults to 0; nothing here ties it to helpMonitorNum or any other count.
     */
    private int passengerNum;
    private String preSaleTime;
    /**
     * Defaults to false until a setter stores true.
     */
    private boolean hasRemindUserToSeckillPage;

    /**
     * When the model is serialized, a non-null value here needs a Serializable runtime type, or
     * writeObject throws NotSerializableException; null always serializes.
     */
    private SpeedPointConfig speedPointConfig;
    /**
     * These constants are 0, 1 and 2, the same numbers the buttonStyle comment lists. No method
     * shown here reads them.
     */
    public static final int TYPE_SHOW_BUTTON_PARADE = 0;
    public static final int TYPE_SHOW_BUTTON_SPEED_UP = 1;
    public static final int TYPE_SHOW_BUTTON_MERGE_SPEED_UP = 2;

    public String getPreSaleTime() {
        // getPatch is called once for the test and again inside the branch, each time with the
        // same key and index.
        if (PatchDispatcher.getPatch(6107, 1) != null) {
            // dispatch returns Object, and it is cast to String here. A replacement returning any
            // other non-null type raises ClassCastException at this line.
            return (String) PatchDispatcher.getPatch(6107, 1).dispatch(1, new Object[0], this);
        } else {
            return preSaleTime;
        }
    }

    public void setPreSaleTime(String preSaleTime) {
        if (PatchDispatcher.getPatch(6107, 2) != null) {
            // With a replacement present, the argument goes only into the Object array, and
            // preSaleTime keeps its previous value.
            PatchDispatcher.getPatch(6107, 2).dispatch(2, new Object[]{preSaleTime}, this);
        } else {
            this.preSaleTime = preSaleTime;
        }
    }

    public boolean isHasRemindUserToSeckillPage() {
        if (PatchDispatcher.getPatch(6107, 3) != null) {
            // The replacement must return a Boolean. A null return throws NullPointerException on
            // booleanValue, and any other type fails the cast.
            return ((Boolean) PatchDispatcher.getPatch(6107, 3).dispatch(3, new Object[0], this)).booleanValue();
        } else {
            return hasRemindUserToSeckillPage;
        }
    }

    public void setHasRemindUserToSeckillPage(boolean hasRemindUserToSeckillPage) {
        if (PatchDispatcher.getPatch(6107, 4) != null) {
            // Booleans are passed to a replacement as a Byte rather than a Boolean: true becomes
            // (byte) 1 and false becomes (byte) 0. A replacement must read the argument as a Byte.
            PatchDispatcher.getPatch(6107, 4).dispatch(4, new Object[]{new Byte(hasRemindUserToSeckillPage ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.hasRemindUserToSeckillPage = hasRemindUserToSeckillPage;
        }
    }

    public String getTrainNumContent() {
        if (PatchDispatcher.getPatch(6107, 5) != null) {
            return (String) PatchDispatcher.getPatch(6107, 5).dispatch(5, new Object[0], this);
        } else {
            return trainNumContent;
        }
    }

    public void setTrainNumContent(String trainNumContent) {
        if (PatchDispatcher.getPatch(6107, 6) != null) {
            PatchDispatcher.getPatch(6107, 6).dispatch(6, new Object[]{trainNumContent}, this);
        } else {
            this.trainNumContent = trainNumContent;
        }
    }

    public int getVipGrade() {
        if (PatchDispatcher.getPatch(6107, 7) != null) {
            // The replacement's result is cast to Integer and unboxed. A null or non-Integer
            // result throws instead of returning 0.
            return ((Integer) PatchDispatcher.getPatch(6107, 7).dispatch(7, new Object[0], this)).intValue();
        } else {
            return vipGrade;
        }
    }

    public void setVipGrade(int vipGrade) {
        if (PatchDispatcher.getPatch(6107, 8) != null) {
            // Int arguments are boxed into Integer before they are placed in the argument array.
            PatchDispatcher.getPatch(6107, 8).dispatch(8, new Object[]{new Integer(vipGrade)}, this);
        } else {
            this.vipGrade = vipGrade;
        }
    }

    public String getVipGradeTitle() {
        if (PatchDispatcher.getPatch(6107, 9) != null) {
            return (String) PatchDispatcher.getPatch(6107, 9).dispatch(9, new Object[0], this);
        } else {
            return vipGradeTitle;
        }
    }

    public void setVipGradeTitle(String vipGradeTitle) {
        if (PatchDispatcher.getPatch(6107, 10) != null) {
            PatchDispatcher.getPatch(6107, 10).dispatch(10, new Object[]{vipGradeTitle}, this);
        } else {
            this.vipGradeTitle = vipGradeTitle;
        }
    }

    public String getOptimizeDesc() {
        if (PatchDispatcher.getPatch(6107, 11) != null) {
            return (String) PatchDispatcher.getPatch(6107, 11).dispatch(11, new Object[0], this);
        } else {
            return optimizeDesc;
        }
    }

    public void setOptimizeDesc(String optimizeDesc) {
        if (PatchDispatcher.getPatch(6107, 12) != null) {
            PatchDispatcher.getPatch(6107, 12).dispatch(12, new Object[]{optimizeDesc}, this);
        } else {
            this.optimizeDesc = optimizeDesc;
        }
    }

    public String getToastDesc() {
        if (PatchDispatcher.getPatch(6107, 13) != null) {
            return (String) PatchDispatcher.getPatch(6107, 13).dispatch(13, new Object[0], this);
        } else {
            return toastDesc;
        }
    }

    public void setToastDesc(String toastDesc) {
        if (PatchDispatcher.getPatch(6107, 14) != null) {
            PatchDispatcher.getPatch(6107, 14).dispatch(14, new Object[]{toastDesc}, this);
        } else {
            this.toastDesc = toastDesc;
        }
    }

    public int getHelpMonitorSum() {
        if (PatchDispatcher.getPatch(6107, 15) != null) {
            return ((Integer) PatchDispatcher.getPatch(6107, 15).dispatch(15, new Object[0], this)).intValue();
        } else {
            return helpMonitorSum;
        }
    }

    public void setHelpMonitorSum(int helpMonitorSum) {
        if (PatchDispatcher.getPatch(6107, 16) != null) {
            PatchDispatcher.getPatch(6107, 16).dispatch(16, new Object[]{new Integer(helpMonitorSum)}, this);
        } else {
            this.helpMonitorSum = helpMonitorSum;
        }
    }

    public int getAvailableSpeedPoint() {
        if (PatchDispatcher.getPatch(6107, 17) != null) {
            return ((Integer) PatchDispatcher.getPatch(6107, 17).dispatch(17, new Object[0], this)).intValue();
        } else {
            return availableSpeedPoint;
        }
    }

    public void setAvailableSpeedPoint(int availableSpeedPoint) {
        if (PatchDispatcher.getPatch(6107, 18) != null) {
            PatchDispatcher.getPatch(6107, 18).dispatch(18, new Object[]{new Integer(availableSpeedPoint)}, this);
        } else {
            this.availableSpeedPoint = availableSpeedPoint;
        }
    }

    public int getVipFlag() {
        if (PatchDispatcher.getPatch(6107, 19) != null) {
            return ((Integer) PatchDispatcher.getPatch(6107, 19).dispatch(19, new Object[0], this)).intValue();
        } else {
            return vipFlag;
        }
    }

    public void setVipFlag(int vipFlag) {
        if (PatchDispatcher.getPatch(6107, 20) != null) {
            PatchDispatcher.getPatch(6107, 20).dispatch(20, new Object[]{new Integer(vipFlag)}, this);
        } else {
            this.vipFlag = vipFlag;
        }
    }

    /**
     * Reports whether the order is in progress, derived only from orderStatus, with no field of
     * its own.
     */
    public boolean isRunning() {
        if (PatchDispatcher.getPatch(6107, 21) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6107, 21).dispatch(21, new Object[0], this)).booleanValue();
        } else {
            // The literal comes first, so a null orderStatus gives false rather than an exception;
            // for example, "P" gives true and "p" gives false.
            return "P".equals(orderStatus);
        }
    }

    /**
     * Combines two fields, so it changes when either setOrderStatus or setPayFlag runs.
     */
    public boolean needPay() {
        if (PatchDispatcher.getPatch(6107, 22) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6107, 22).dispatch(22, new Object[0], this)).booleanValue();
        } else {
            // Both parts must hold: with status "S" and payFlag 1 it gives true; with "S" and 0,
            // or "P" and 1, it gives false. A null status gives false.
            return "S".equals(orderStatus) && 1 == payFlag;
        }
    }

    public String getOrderNumber() {
        if (PatchDispatcher.getPatch(6107, 23) != null) {
            return (String) PatchDispatcher.getPatch(6107, 23).dispatch(23, new Object[0], this);
        } else {
            return orderNumber;
        }
    }

    public void setOrderNumber(String orderNumber) {
        if (PatchDispatcher.getPatch(6107, 24) != null) {
            PatchDispatcher.getPatch(6107, 24).dispatch(24, new Object[]{orderNumber}, this);
        } else {
            this.orderNumber = orderNumber;
        }
    }

    public String getFromStationName() {
        if (PatchDispatcher.getPatch(6107, 25) != null) {
            return (String) PatchDispatcher.getPatch(6107, 25).dispatch(25, new Object[0], this);
        } else {
            return fromStationName;
        }
    }

    public void setFromStationName(String fromStationName) {
        if (PatchDispatcher.getPatch(6107, 26) != null) {
            PatchDispatcher.getPatch(6107, 26).dispatch(26, new Object[]{fromStationName}, this);
        } else {
            this.fromStationName = fromStationName;
        }
    }

    public String getToStationName() {
        if (PatchDispatcher.getPatch(6107, 27) != null) {
            return (String) PatchDispatcher.getPatch(6107, 27).dispatch(27, new Object[0], this);
        } else {
            return toStationName;
        }
    }

    public void setToStationName(String toStationName) {
        if (PatchDispatcher.getPatch(6107, 28) != null) {
            PatchDispatcher.getPatch(6107, 28).dispatch(28, new Object[]{toStationName}, this);
        } else {
            this.toStationName = toStationName;
        }
    }

    public String getDepartDate() {
        if (PatchDispatcher.getPatch(6107, 29) != null) {
            return (String) PatchDispatcher.getPatch(6107, 29).dispatch(29, new Object[0], this);
        } else {
            return departDate;
        }
    }

    public void setDepartDate(String departDate) {
        if (PatchDispatcher.getPatch(6107, 30) != null) {
            PatchDispatcher.getPatch(6107, 30).dispatch(30, new Object[]{departDate}, this);
        } else {
            this.departDate = departDate;
        }
    }

    public String getTrainNum() {
        if (PatchDispatcher.getPatch(6107, 31) != null) {
            return (String) PatchDispatcher.getPatch(6107, 31).dispatch(31, new Object[0], this);
        } else {
            return trainNum;
        }
    }

    public void setTrainNum(String trainNum) {
        if (PatchDispatcher.getPatch(6107, 32) != null) {
            PatchDispatcher.getPatch(6107, 32).dispatch(32, new Object[]{trainNum}, this);
        } else {
            this.trainNum = trainNum;
        }
    }

    public String getOrderDesc() {
        if (PatchDispatcher.getPatch(6107, 33) != null) {
            return (String) PatchDispatcher.getPatch(6107, 33).dispatch(33, new Object[0], this);
        } else {
            return orderDesc;
        }
    }

    public void setOrderDesc(String orderDesc) {
        if (PatchDispatcher.getPatch(6107, 34) != null) {
            PatchDispatcher.getPatch(6107, 34).dispatch(34, new Object[]{orderDesc}, this);
        } else {
            this.orderDesc = orderDesc;
        }
    }

    public String getOrderStatus() {
        if (PatchDispatcher.getPatch(6107, 35) != null) {
            return (String) PatchDispatcher.getPatch(6107, 35).dispatch(35, new Object[0], this);
        } else {
            return orderStatus;
        }
    }

    public void setOrderStatus(String orderStatus) {
        if (PatchDispatcher.getPatch(6107, 36) != null) {
            PatchDispatcher.getPatch(6107, 36).dispatch(36, new Object[]{orderStatus}, this);
        } else {
            this.orderStatus = orderStatus;
        }
    }

    public int getCancelFlag() {
        if (PatchDispatcher.getPatch(6107, 37) != null) {
            return ((Integer) PatchDispatcher.getPatch(6107, 37).dispatch(37, new Object[0], this)).intValue();
        } else {
            return cancelFlag;
        }
    }

    public void setCancelFlag(int cancelFlag) {
        if (PatchDispatcher.getPatch(6107, 38) != null) {
            PatchDispatcher.getPatch(6107, 38).dispatch(38, new Object[]{new Integer(cancelFlag)}, this);
        } else {
            this.cancelFlag = cancelFlag;
        }
    }

    public int getPayFlag() {
        if (PatchDispatcher.getPatch(6107, 39) != null) {
            return ((Integer) PatchDispatcher.getPatch(6107, 39).dispatch(39, new Object[0], this)).intValue();
        } else {
            return payFlag;
        }
    }

    public void setPayFlag(int payFlag) {
        if (PatchDispatcher.getPatch(6107, 40) != null) {
            PatchDispatcher.getPatch(6107, 40).dispatch(40, new Object[]{new Integer(payFlag)}, this);
        } else {
            this.payFlag = payFlag;
        }
    }

    public int getDeleteFlag() {
        if (PatchDispatcher.getPatch(6107, 41) != null) {
            return ((Integer) PatchDispatcher.getPatch(6107, 41).dispatch(41, new Object[0], this)).intValue();
        } else {
            return deleteFlag;
        }
    }

    public void setDeleteFlag(int deleteFlag) {
        if (PatchDispatcher.getPatch(6107, 42) != null) {
            PatchDispatcher.getPatch(6107, 42).dispatch(42, new Object[]{new Integer(deleteFlag)}, this);
        } else {
            this.deleteFlag = deleteFlag;
        }
    }

    public String getDeleteDesc() {
        if (PatchDispatcher.getPatch(6107, 43) != null) {
            return (String) PatchDispatcher.getPatch(6107, 43).dispatch(43, new Object[0], this);
        } else {
            return deleteDesc;
        }
    }

    public void setDeleteDesc(String deleteDesc) {
        if (PatchDispatcher.getPatch(6107, 44) != null) {
            PatchDispatcher.getPatch(6107, 44).dispatch(44, new Object[]{deleteDesc}, this);
        } else {
            this.deleteDesc = deleteDesc;
        }
    }

    public String getSpeedUpDesc() {
        if (PatchDispatcher.getPatch(6107, 45) != null) {
            return (String) PatchDispatcher.getPatch(6107, 45).dispatch(45, new Object[0], this);
        } else {
            return speedUpDesc;
        }
    }

    public void setSpeedUpDesc(String speedUpDesc) {
        if (PatchDispatcher.getPatch(6107, 46) != null) {
            PatchDispatcher.getPatch(6107, 46).dispatch(46, new Object[]{speedUpDesc}, this);
        } else {
            this.speedUpDesc = speedUpDesc;
        }
    }

    public int getButtonStyle() {
        if (PatchDispatcher.getPatch(6107, 47) != null) {
            return ((Integer) PatchDispatcher.getPatch(6107, 47).dispatch(47, new Object[0], this)).intValue();
        } else {
            // Returns -1 on a freshly built instance, because of the field initializer, until
            // setButtonStyle stores another code.
            return buttonStyle;
        }
    }

    public void setButtonStyle(int buttonStyle) {
        if (PatchDispatcher.getPatch(6107, 48) != null) {
            PatchDispatcher.getPatch(6107, 48).dispatch(48, new Object[]{new Integer(buttonStyle)}, this);
        } else {
            this.buttonStyle = buttonStyle;
        }
    }

    public String getCreateTime() {
        if (PatchDispatcher.getPatch(6107, 49) != null) {
            return (String) PatchDispatcher.getPatch(6107, 49).dispatch(49, new Object[0], this);
        } else {
            return createTime;
        }
    }

    public void setCreateTime(String createTime) {
        if (PatchDispatcher.getPatch(6107, 50) != null) {
            PatchDispatcher.getPatch(6107, 50).dispatch(50, new Object[]{createTime}, this);
        } else {
            this.createTime = createTime;
        }
    }

    public String getShareUrl() {
        if (PatchDispatcher.getPatch(6107, 51) != null) {
            return (String) PatchDispatcher.getPatch(6107, 51).dispatch(51, new Object[0], this);
        } else {
            return shareUrl;
        }
    }

    public void setShareUrl(String shareUrl) {
        if (PatchDispatcher.getPatch(6107, 52) != null) {
            PatchDispatcher.getPatch(6107, 52).dispatch(52, new Object[]{shareUrl}, this);
        } else {
            this.shareUrl = shareUrl;
        }
    }

    public String getShareKey() {
        if (PatchDispatcher.getPatch(6107, 53) != null) {
            return (String) PatchDispatcher.getPatch(6107, 53).dispatch(53, new Object[0], this);
        } else {
            return shareKey;
        }
    }

    public void setShareKey(String shareKey) {
        if (PatchDispatcher.getPatch(6107, 54) != null) {
            PatchDispatcher.getPatch(6107, 54).dispatch(54, new Object[]{shareKey}, this);
        } else {
            this.shareKey = shareKey;
        }
    }

    public boolean isNewProcess() {
        if (PatchDispatcher.getPatch(6107, 55) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6107, 55).dispatch(55, new Object[0], this)).booleanValue();
        } else {
            return isNewProcess;
        }
    }

    public void setIsNewProcess(boolean isNewProcess) {
        if (PatchDispatcher.getPatch(6107, 56) != null) {
            // Uses the same Byte convention as setHasRemindUserToSeckillPage: true goes in as
            // (byte) 1.
            PatchDispatcher.getPatch(6107, 56).dispatch(56, new Object[]{new Byte(isNewProcess ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isNewProcess = isNewProcess;
        }
    }

    public int getHasTicket() {
        if (PatchDispatcher.getPatch(6107, 57) != null) {
            return ((Integer) PatchDispatcher.getPatch(6107, 57).dispatch(57, new Object[0], this)).intValue();
        } else {
            return hasTicket;
        }
    }

    public void setHasTicket(int hasTicket) {
        if (PatchDispatcher.getPatch(6107, 58) != null) {
            PatchDispatcher.getPatch(6107, 58).dispatch(58, new Object[]{new Integer(hasTicket)}, this);
        } else {
            this.hasTicket = hasTicket;
        }
    }

    public String getUserName() {
        if (PatchDispatcher.getPatch(6107, 59) != null) {
            return (String) PatchDispatcher.getPatch(6107, 59).dispatch(59, new Object[0], this);
        } else {
            return userName;
        }
    }

    public void setUserName(String userName) {
        if (PatchDispatcher.getPatch(6107, 60) != null) {
            PatchDispatcher.getPatch(6107, 60).dispatch(60, new Object[]{userName}, this);
        } else {
            this.userName = userName;
        }
    }

    public int getProcessType() {
        if (PatchDispatcher.getPatch(6107, 61) != null) {
            return ((Integer) PatchDispatcher.getPatch(6107, 61).dispatch(61, new Object[0], this)).intValue();
        } else {
            return processType;
        }
    }

    public void setProcessType(int processType) {
        if (PatchDispatcher.getPatch(6107, 62) != null) {
            PatchDispatcher.getPatch(6107, 62).dispatch(62, new Object[]{new Integer(processType)}, this);
        } else {
            this.processType = processType;
        }
    }

    public String getElectronicNum() {
        if (PatchDispatcher.getPatch(6107, 63) != null) {
            return (String) PatchDispatcher.getPatch(6107, 63).dispatch(63, new Object[0], this);
        } else {
            return electronicNum;
        }
    }

    public void setElectronicNum(String electronicNum) {
        if (PatchDispatcher.getPatch(6107, 64) != null) {
            PatchDispatcher.getPatch(6107, 64).dispatch(64, new Object[]{electronicNum}, this);
        } else {
            this.electronicNum = electronicNum;
        }
    }

    public int getSpeedPacks() {
        if (PatchDispatcher.getPatch(6107, 65) != null) {
            return ((Integer) PatchDispatcher.getPatch(6107, 65).dispatch(65, new Object[0], this)).intValue();
        } else {
            return speedPacks;
        }
    }

    public void setSpeedPacks(int speedPacks) {
        if (PatchDispatcher.getPatch(6107, 66) != null) {
            PatchDispatcher.getPatch(6107, 66).dispatch(66, new Object[]{new Integer(speedPacks)}, this);
        } else {
            this.speedPacks = speedPacks;
        }
    }

    public double getPackPrice() {
        if (PatchDispatcher.getPatch(6107, 67) != null) {
            // A replacement must return a Double. An Integer result fails the cast even though it
            // is numeric.
            return ((Double) PatchDispatcher.getPatch(6107, 67).dispatch(67, new Object[0], this)).doubleValue();
        } else {
            return packPrice;
        }
    }

    public void setPackPrice(double packPrice) {
        if (PatchDispatcher.getPatch(6107, 68) != null) {
            // Doubles are boxed as Double for the replacement.
            PatchDispatcher.getPatch(6107, 68).dispatch(68, new Object[]{new Double(packPrice)}, this);
        } else {
            this.packPrice = packPrice;
        }
    }

    public int getHelpMonitorNum() {
        if (PatchDispatcher.getPatch(6107, 69) != null) {
            return ((Integer) PatchDispatcher.getPatch(6107, 69).dispatch(69, new Object[0], this)).intValue();
        } else {
            return helpMonitorNum;
        }
    }

    public void setHelpMonitorNum(int helpMonitorNum) {
        if (PatchDispatcher.getPatch(6107, 70) != null) {
            PatchDispatcher.getPatch(6107, 70).dispatch(70, new Object[]{new Integer(helpMonitorNum)}, this);
        } else {
            this.helpMonitorNum = helpMonitorNum;
        }
    }

    public int getPassengerNum() {
        if (PatchDispatcher.getPatch(6107, 71) != null) {
            return ((Integer) PatchDispatcher.getPatch(6107, 71).dispatch(71, new Object[0], this)).intValue();
        } else {
            return passengerNum;
        }
    }

    public void setPassengerNum(int passengerNum) {
        if (PatchDispatcher.getPatch(6107, 72) != null) {
            PatchDispatcher.getPatch(6107, 72).dispatch(72, new Object[]{new Integer(passengerNum)}, this);
        } else {
            this.passengerNum = passengerNum;
        }
    }

    public SpeedPointConfig getSpeedPointConfig() {
        if (PatchDispatcher.getPatch(6107, 73) != null) {
            // Returns the stored reference itself, so changes a caller makes to the returned
            // object are visible through this model.
            return (SpeedPointConfig) PatchDispatcher.getPatch(6107, 73).dispatch(73, new Object[0], this);
        } else {
            return speedPointConfig;
        }
    }

    public void setSpeedPointConfig(SpeedPointConfig speedPointConfig) {
        if (PatchDispatcher.getPatch(6107, 74) != null) {
            PatchDispatcher.getPatch(6107, 74).dispatch(74, new Object[]{speedPointConfig}, this);
        } else {
            // Keeps the caller's instance without copying it, and null is accepted.
            this.speedPointConfig = speedPointConfig;
        }
    }

    public String getRealOrderNumber() {
        if (PatchDispatcher.getPatch(6107, 75) != null) {
            return (String) PatchDispatcher.getPatch(6107, 75).dispatch(75, new Object[0], this);
        } else {
            return realOrderNumber;
        }
    }

    public void setRealOrderNumber(String realOrderNumber) {
        if (PatchDispatcher.getPatch(6107, 76) != null) {
            PatchDispatcher.getPatch(6107, 76).dispatch(76, new Object[]{realOrderNumber}, this);
        } else {
            // Stored without reference to orderNumber; the two are never compared or synchronized
            // here.
            this.realOrderNumber = realOrderNumber;
        }
    }
}

/*
 * Holds one server reply for a grab order's detail screen as a Serializable bean. Its nested
 * parts, such as order info, toasts, passengers, price, bars and channels, are read and written
 * through getter/setter pairs. Each accessor first asks PatchDispatcher for a patch under id 6126
 * and its own index, from 1 to 64; when one exists, the call and its arguments go to that patch
 * instead of the field. isRuning derives a yes/no state from orderInfo's monitor status. clone
 * builds a copy that gives most nested objects and lists their own clones.
 */
package com.zt.train.model;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.PassengerModel;
import com.zt.base.model.train.CommonToast;
import com.zt.train6.model.GrabSpeedInfo;
import com.zt.train6.model.NearTrainInfo;
import com.zt.train6.model.SpeedPointConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Cloneable is what lets Object.clone succeed inside clone(). Serializable covers the
 * whole object graph, so each non-null nested object must itself be serializable when the response
 * is written out.
 */
public class GrabOrderDetailResponse implements Serializable, Cloneable {
    /**
     * 是否已开启闹钟
     */
    private int alarmClockFlag;
    /**
     * 可用的速度加油包个数
     */
    private int availableSpeedPoint;
    /**
     * 可候补订单
     */
    private RobDetailCandidateOrderInfo candidateOrderInfo;

    /**
     * Int flag with no documented values; only its getter and setter touch it, and clone copies it
     * by value.
     */
    private int vipFlag;
    /**
     * vip抢单等级
     */
    private int vipGrade;

    /**
     * Title shown with vipGrade; as a String it is shared, not copied, by clone, which is harmless
     * because Strings are immutable.
     */
    private String vipGradeTitle;
    /**
     * 抢单中状态，普通详细样式
     */
    private HelpMonitorInfo helpMonitorInfo;
    /**
     * 抢单失败信息样式
     */
    private GrabFailBar grabFailBar;
    /**
     * 组合条样式
     */
    private SeckillBar seckillBar;
    /**
     * 轮询的订单号
     */
    private String orderNumber;
    /**
     * 乘车人名字
     */
    private String userName;
    /**
     * 极速抢单 速度加油包信息
     */
    private GrabSpeedInfo grabSpeedInfo;
    /**
     * 附近车次信息
     */
    private NearTrainInfo nearTrainInfo;
    /**
     * 我的乘车人列表
     */
    private List<PassengerModel> passengerList;
    /**
     * 金牌管家
     */
    private GoldGrabInfo goldGrabInfo;
    /**
     * 任意站抢单信息
     */
    private List<CrossStationGrabInfo> crossStationInfos;
    /**
     * 附近车次添加文案
     */
    private String nearTrainShowMsg;
    /**
     * 原单
     */
    private OriginalOrder originalOrder;
    /**
     * 抢单类型
     */
    private int grabType;
    /**
     * 麦芽抢单信息
     */
    private FlightGrabDetailInfo flightGrabDetailInfo;
    /**
     * 时间段抢票信息
     */
    private TimeRangeGrabInfoModel timeRangeGrabInfo;

    /**
     * Stored as a plain String and never parsed here, so its format is whatever the caller or
     * server puts in.
     */
    private String grabEndTime;
    /**
     * 接口tips 标识
     */
    private int toastFlag;
    /**
     * 接口tips 提示内容
     */
    private List<CommonToast> commonToasts;
    /**
     * 动态展示的action
     */
    private Action action;
    /**
     * 速度点配置信息
     */
    private SpeedPointConfig speedPointConfig;
    /**
     * 速度点bar
     */
    private String speedPointBar;
    /**
     * 订单信息
     */
    private OrderInfo orderInfo;
    /**
     * 参考价格
     */
    private RobOrderPrice priceDetail;
    /**
     * 通道信息
     */
    private List<ProductInfo> productInfos;

    /**
     * Returns vipName, which is declared further down, unless a patch at index 1 handles the call.
     */
    public String getVipName() {

        // The patch is looked up once to test for it and again to run it, both times with the same
        // id and index; changing one of the two numbers alone would split the test from the call.
        if (PatchDispatcher.getPatch(6126, 1) != null) {
            // No arguments are passed, only an empty array with this as the target; the result is
            // cast to String, so the patch must return a String or null.
            return (String) PatchDispatcher.getPatch(6126, 1).dispatch(1, new Object[0], this);
        } else {
            return vipName;
        }
    }

    public String getGrabEndTime() {

        if (PatchDispatcher.getPatch(6126, 2) != null) {
            return (String) PatchDispatcher.getPatch(6126, 2).dispatch(2, new Object[0], this);
        } else {
            return grabEndTime;
        }
    }

    /**
     * When a patch is present the field is not written here at all; the patch receives the new
     * value in a one-element array and decides what to do with it.
     */
    public void setGrabEndTime(String grabEndTime) {

        if (PatchDispatcher.getPatch(6126, 3) != null) {
            PatchDispatcher.getPatch(6126, 3).dispatch(3, new Object[]{grabEndTime}, this);
        } else {
            this.grabEndTime = grabEndTime;
        }
    }

    /**
     * Declared after the first accessors that use it; Java resolves fields across the whole class
     * body, so getVipName above still compiles.
     */
    private String vipName;

    public RobDetailCandidateOrderInfo getCandidateOrderInfo() {

        if (PatchDispatcher.getPatch(6126, 4) != null) {
            return (RobDetailCandidateOrderInfo) PatchDispatcher.getPatch(6126, 4).dispatch(4, new Object[0], this);
        } else {
            return candidateOrderInfo;
        }
    }

    /**
     * The reference is stored as given, and clone later shares this same object with the copy
     * rather than cloning it.
     */
    public void setCandidateOrderInfo(RobDetailCandidateOrderInfo candidateOrderInfo) {

        if (PatchDispatcher.getPatch(6126, 5) != null) {
            PatchDispatcher.getPatch(6126, 5).dispatch(5, new Object[]{candidateOrderInfo}, this);
        } else {
            this.candidateOrderInfo = candidateOrderInfo;
        }
    }

    public void setVipName(String vipName) {

        if (PatchDispatcher.getPatch(6126, 6) != null) {
            PatchDispatcher.getPatch(6126, 6).dispatch(6, new Object[]{vipName}, this);
        } else {
            this.vipName = vipName;
        }
    }

    /**
     * Returns the stored list itself, so a caller adding or removing toasts changes this response
     * directly.
     */
    public List<CommonToast> getCommonToasts() {

        if (PatchDispatcher.getPatch(6126, 7) != null) {
            // The cast to raw List is unchecked, so a patch returning a list of another element
            // type fails only when an element is later used as a CommonToast.
            return (List) PatchDispatcher.getPatch(6126, 7).dispatch(7, new Object[0], this);
        } else {
            return commonToasts;
        }
    }

    /**
     * Keeps the caller's list reference without copying; later edits to that list show through
     * getCommonToasts.
     */
    public void setCommonToasts(List<CommonToast> commonToasts) {

        if (PatchDispatcher.getPatch(6126, 8) != null) {
            PatchDispatcher.getPatch(6126, 8).dispatch(8, new Object[]{commonToasts}, this);
        } else {
            this.commonToasts = commonToasts;
        }
    }

    /**
     * Int getters unbox the patch result: a null result throws NullPointerException and a
     * non-Integer throws ClassCastException at this line.
     */
    public int getToastFlag() {

        if (PatchDispatcher.getPatch(6126, 9) != null) {
            // For example, a patch returning Integer 3 makes this method return 3, while returning
            // a Long 3 would throw ClassCastException.
            return ((Integer) PatchDispatcher.getPatch(6126, 9).dispatch(9, new Object[0], this)).intValue();
        } else {
            return toastFlag;
        }
    }

    public void setToastFlag(int toastFlag) {

        if (PatchDispatcher.getPatch(6126, 10) != null) {
            // The int is boxed with Integer.valueOf so it fits the Object[] argument array the
            // dispatcher takes.
            PatchDispatcher.getPatch(6126, 10).dispatch(10, new Object[]{Integer.valueOf(toastFlag)}, this);
        } else {
            this.toastFlag = toastFlag;
        }
    }

    public TimeRangeGrabInfoModel getTimeRangeGrabInfo() {

        if (PatchDispatcher.getPatch(6126, 11) != null) {
            return (TimeRangeGrabInfoModel) PatchDispatcher.getPatch(6126, 11).dispatch(11, new Object[0], this);
        } else {
            return timeRangeGrabInfo;
        }
    }

    /**
     * The model is stored as given; only clone replaces it with its own copy.
     */
    public void setTimeRangeGrabInfo(TimeRangeGrabInfoModel timeRangeGrabInfo) {

        if (PatchDispatcher.getPatch(6126, 12) != null) {
            PatchDispatcher.getPatch(6126, 12).dispatch(12, new Object[]{timeRangeGrabInfo}, this);
        } else {
            this.timeRangeGrabInfo = timeRangeGrabInfo;
        }
    }

    /**
     * Read only through this getter; nothing here checks that the value falls in any range.
     */
    public int getGrabType() {

        if (PatchDispatcher.getPatch(6126, 13) != null) {
            return ((Integer) PatchDispatcher.getPatch(6126, 13).dispatch(13, new Object[0], this)).intValue();
        } else {
            return grabType;
        }
    }

    public void setGrabType(int grabType) {

        if (PatchDispatcher.getPatch(6126, 14) != null) {
            PatchDispatcher.getPatch(6126, 14).dispatch(14, new Object[]{Integer.valueOf(grabType)}, this);
        } else {
            this.grabType = grabType;
        }
    }

    public FlightGrabDetailInfo getFlightGrabDetailInfo() {

        if (PatchDispatcher.getPatch(6126, 15) != null) {
            return (FlightGrabDetailInfo) PatchDispatcher.getPatch(6126, 15).dispatch(15, new Object[0], this);
        } else {
            return flightGrabDetailInfo;
        }
    }

    public void setFlightGrabDetailInfo(FlightGrabDetailInfo flightGrabDetailInfo) {

        if (PatchDispatcher.getPatch(6126, 16) != null) {
            PatchDispatcher.getPatch(6126, 16).dispatch(16, new Object[]{flightGrabDetailInfo}, this);
        } else {
            this.flightGrabDetailInfo = flightGrabDetailInfo;
        }
    }

    public String getNearTrainShowMsg() {

        if (PatchDispatcher.getPatch(6126, 17) != null) {
            return (String) PatchDispatcher.getPatch(6126, 17).dispatch(17, new Object[0], this);
        } else {
            return nearTrainShowMsg;
        }
    }

    public void setNearTrainShowMsg(String nearTrainShowMsg) {

        if (PatchDispatcher.getPatch(6126, 18) != null) {
            PatchDispatcher.getPatch(6126, 18).dispatch(18, new Object[]{nearTrainShowMsg}, this);
        } else {
            this.nearTrainShowMsg = nearTrainShowMsg;
        }
    }

    /**
     * Like every int property here, an unset grade reads as 0, the default for an int field.
     */
    public int getVipGrade() {

        if (PatchDispatcher.getPatch(6126, 19) != null) {
            return ((Integer) PatchDispatcher.getPatch(6126, 19).dispatch(19, new Object[0], this)).intValue();
        } else {
            return vipGrade;
        }
    }

    public void setVipGrade(int vipGrade) {

        if (PatchDispatcher.getPatch(6126, 20) != null) {
            PatchDispatcher.getPatch(6126, 20).dispatch(20, new Object[]{Integer.valueOf(vipGrade)}, this);
        } else {
            this.vipGrade = vipGrade;
        }
    }

    public String getVipGradeTitle() {

        if (PatchDispatcher.getPatch(6126, 21) != null) {
            return (String) PatchDispatcher.getPatch(6126, 21).dispatch(21, new Object[0], this);
        } else {
            return vipGradeTitle;
        }
    }

    public void setVipGradeTitle(String vipGradeTitle) {

        if (PatchDispatcher.getPatch(6126, 22) != null) {
            PatchDispatcher.getPatch(6126, 22).dispatch(22, new Object[]{vipGradeTitle}, this);
        } else {
            this.vipGradeTitle = vipGradeTitle;
        }
    }

    /**
     * Returns the live list, so changes by the caller alter this response; use clone first to get
     * an independent list.
     */
    public List<CrossStationGrabInfo> getCrossStationInfos() {

        if (PatchDispatcher.getPatch(6126, 23) != null) {
            return (List) PatchDispatcher.getPatch(6126, 23).dispatch(23, new Object[0], this);
        } else {
            return crossStationInfos;
        }
    }

    /**
     * Stores the reference without copying; a null here makes clone leave the copy's list null
     * too.
     */
    public void setCrossStationInfos(List<CrossStationGrabInfo> crossStationInfos) {

        if (PatchDispatcher.getPatch(6126, 24) != null) {
            PatchDispatcher.getPatch(6126, 24).dispatch(24, new Object[]{crossStationInfos}, this);
        } else {
            this.crossStationInfos = crossStationInfos;
        }
    }

    public NearTrainInfo getNearTrainInfo() {

        if (PatchDispatcher.getPatch(6126, 25) != null) {
            return (NearTrainInfo) PatchDispatcher.getPatch(6126, 25).dispatch(25, new Object[0], this);
        } else {
            return nearTrainInfo;
        }
    }

    public void setNearTrainInfo(NearTrainInfo nearTrainInfo) {

        if (PatchDispatcher.getPatch(6126, 26) != null) {
            PatchDispatcher.getPatch(6126, 26).dispatch(26, new Object[]{nearTrainInfo}, this);
        } else {
            this.nearTrainInfo = nearTrainInfo;
        }
    }

    /**
     * Returns the stored list as is, which is null until setPassengerList is called or the field
     * is filled by deserialization.
     */
    public List<PassengerModel> getPassengerList() {

        if (PatchDispatcher.getPatch(6126, 27) != null) {
            return (List) PatchDispatcher.getPatch(6126, 27).dispatch(27, new Object[0], this);
        } else {
            return passengerList;
        }
    }

    /**
     * The caller's list is kept by reference, so later edits to it are visible here.
     */
    public void setPassengerList(List<PassengerModel> passengerList) {

        if (PatchDispatcher.getPatch(6126, 28) != null) {
            PatchDispatcher.getPatch(6126, 28).dispatch(28, new Object[]{passengerList}, this);
        } else {
            this.passengerList = passengerList;
        }
    }

    public GoldGrabInfo getGoldGrabInfo() {

        if (PatchDispatcher.getPatch(6126, 29) != null) {
            return (GoldGrabInfo) PatchDispatcher.getPatch(6126, 29).dispatch(29, new Object[0], this);
        } else {
            return goldGrabInfo;
        }
    }

    /**
     * This object is not cloned by clone, so a copy and its original share the same instance.
     */
    public void setGoldGrabInfo(GoldGrabInfo goldGrabInfo) {

        if (PatchDispatcher.getPatch(6126, 30) != null) {
            PatchDispatcher.getPatch(6126, 30).dispatch(30, new Object[]{goldGrabInfo}, this);
        } else {
            this.goldGrabInfo = goldGrabInfo;
        }
    }

    public GrabFailBar getGrabFailBar() {

        if (PatchDispatcher.getPatch(6126, 31) != null) {
            return (GrabFailBar) PatchDispatcher.getPatch(6126, 31).dispatch(31, new Object[0], this);
        } else {
            return grabFailBar;
        }
    }

    public void setGrabFailBar(GrabFailBar grabFailBar) {

        if (PatchDispatcher.getPatch(6126, 32) != null) {
            PatchDispatcher.getPatch(6126, 32).dispatch(32, new Object[]{grabFailBar}, this);
        } else {
            this.grabFailBar = grabFailBar;
        }
    }

    public SeckillBar getSeckillBar() {

        if (PatchDispatcher.getPatch(6126, 33) != null) {
            return (SeckillBar) PatchDispatcher.getPatch(6126, 33).dispatch(33, new Object[0], this);
        } else {
            return seckillBar;
        }
    }

    public void setSeckillBar(SeckillBar seckillBar) {

        if (PatchDispatcher.getPatch(6126, 34) != null) {
            PatchDispatcher.getPatch(6126, 34).dispatch(34, new Object[]{seckillBar}, this);
        } else {
            this.seckillBar = seckillBar;
        }
    }

    /**
     * Unboxed from the patch result the same way as the other int getters, so the patch must
     * return an Integer.
     */
    public int getAvailableSpeedPoint() {

        if (PatchDispatcher.getPatch(6126, 35) != null) {
            return ((Integer) PatchDispatcher.getPatch(6126, 35).dispatch(35, new Object[0], this)).intValue();
        } else {
            return availableSpeedPoint;
        }
    }

    public void setAvailableSpeedPoint(int availableSpeedPoint) {

        if (PatchDispatcher.getPatch(6126, 36) != null) {
            PatchDispatcher.getPatch(6126, 36).dispatch(36, new Object[]{Integer.valueOf(availableSpeedPoint)}, this);
        } else {
            this.availableSpeedPoint = availableSpeedPoint;
        }
    }

    public int getVipFlag() {

        if (PatchDispatcher.getPatch(6126, 37) != null) {
            return ((Integer) PatchDispatcher.getPatch(6126, 37).dispatch(37, new Object[0], this)).intValue();
        } else {
            return vipFlag;
        }
    }

    public void setVipFlag(int vipFlag) {

        if (PatchDispatcher.getPatch(6126, 38) != null) {
            PatchDispatcher.getPatch(6126, 38).dispatch(38, new Object[]{Integer.valueOf(vipFlag)}, this);
        } else {
            this.vipFlag = vipFlag;
        }
    }

    public GrabSpeedInfo getGrabSpeedInfo() {

        if (PatchDispatcher.getPatch(6126, 39) != null) {
            return (GrabSpeedInfo) PatchDispatcher.getPatch(6126, 39).dispatch(39, new Object[0], this);
        } else {
            return grabSpeedInfo;
        }
    }

    public void setGrabSpeedInfo(GrabSpeedInfo grabSpeedInfo) {

        if (PatchDispatcher.getPatch(6126, 40) != null) {
            PatchDispatcher.getPatch(6126, 40).dispatch(40, new Object[]{grabSpeedInfo}, this);
        } else {
            this.grabSpeedInfo = grabSpeedInfo;
        }
    }

    public OriginalOrder getOriginalOrder() {

        if (PatchDispatcher.getPatch(6126, 41) != null) {
            return (OriginalOrder) PatchDispatcher.getPatch(6126, 41).dispatch(41, new Object[0], this);
        } else {
            return originalOrder;
        }
    }

    public void setOriginalOrder(OriginalOrder originalOrder) {

        if (PatchDispatcher.getPatch(6126, 42) != null) {
            PatchDispatcher.getPatch(6126, 42).dispatch(42, new Object[]{originalOrder}, this);
        } else {
            this.originalOrder = originalOrder;
        }
    }

    public HelpMonitorInfo getHelpMonitorInfo() {

        if (PatchDispatcher.getPatch(6126, 43) != null) {
            return (HelpMonitorInfo) PatchDispatcher.getPatch(6126, 43).dispatch(43, new Object[0], this);
        } else {
            return helpMonitorInfo;
        }
    }

    public void setHelpMonitorInfo(HelpMonitorInfo helpMonitorInfo) {

        if (PatchDispatcher.getPatch(6126, 44) != null) {
            PatchDispatcher.getPatch(6126, 44).dispatch(44, new Object[]{helpMonitorInfo}, this);
        } else {
            this.helpMonitorInfo = helpMonitorInfo;
        }
    }

    public Action getAction() {

        if (PatchDispatcher.getPatch(6126, 45) != null) {
            return (Action) PatchDispatcher.getPatch(6126, 45).dispatch(45, new Object[0], this);
        } else {
            return action;
        }
    }

    public void setAction(Action action) {

        if (PatchDispatcher.getPatch(6126, 46) != null) {
            PatchDispatcher.getPatch(6126, 46).dispatch(46, new Object[]{action}, this);
        } else {
            this.action = action;
        }
    }

    public SpeedPointConfig getSpeedPointConfig() {

        if (PatchDispatcher.getPatch(6126, 47) != null) {
            return (SpeedPointConfig) PatchDispatcher.getPatch(6126, 47).dispatch(47, new Object[0], this);
        } else {
            return speedPointConfig;
        }
    }

    public void setSpeedPointConfig(SpeedPointConfig speedPointConfig) {

        if (PatchDispatcher.getPatch(6126, 48) != null) {
            PatchDispatcher.getPatch(6126, 48).dispatch(48, new Object[]{speedPointConfig}, this);
        } else {
            this.speedPointConfig = speedPointConfig;
        }
    }

    public OrderInfo getOrderInfo() {

        if (PatchDispatcher.getPatch(6126, 49) != null) {
            return (OrderInfo) PatchDispatcher.getPatch(6126, 49).dispatch(49, new Object[0], this);
        } else {
            return orderInfo;
        }
    }

    public void setOrderInfo(OrderInfo orderInfo) {

        if (PatchDispatcher.getPatch(6126, 50) != null) {
            PatchDispatcher.getPatch(6126, 50).dispatch(50, new Object[]{orderInfo}, this);
        } else {
            this.orderInfo = orderInfo;
        }
    }

    /**
     * Returns 0 until set, since no constructor or initializer gives it another value.
     */
    public int getAlarmClockFlag() {

        if (PatchDispatcher.getPatch(6126, 51) != null) {
            return ((Integer) PatchDispatcher.getPatch(6126, 51).dispatch(51, new Object[0], this)).intValue();
        } else {
            return alarmClockFlag;
        }
    }

    public void setAlarmClockFlag(int alarmClockFlag) {

        if (PatchDispatcher.getPatch(6126, 52) != null) {
            PatchDispatcher.getPatch(6126, 52).dispatch(52, new Object[]{Integer.valueOf(alarmClockFlag)}, this);
        } else {
            this.alarmClockFlag = alarmClockFlag;
        }
    }

    public String getSpeedPointBar() {

        if (PatchDispatcher.getPatch(6126, 53) != null) {
            return (String) PatchDispatcher.getPatch(6126, 53).dispatch(53, new Object[0], this);
        } else {
            return speedPointBar;
        }
    }

    public void setSpeedPointBar(String speedPointBar) {

        if (PatchDispatcher.getPatch(6126, 54) != null) {
            PatchDispatcher.getPatch(6126, 54).dispatch(54, new Object[]{speedPointBar}, this);
        } else {
            this.speedPointBar = speedPointBar;
        }
    }

    public RobOrderPrice getPriceDetail() {

        if (PatchDispatcher.getPatch(6126, 55) != null) {
            return (RobOrderPrice) PatchDispatcher.getPatch(6126, 55).dispatch(55, new Object[0], this);
        } else {
            return priceDetail;
        }
    }

    public void setPriceDetail(RobOrderPrice priceDetail) {

        if (PatchDispatcher.getPatch(6126, 56) != null) {
            PatchDispatcher.getPatch(6126, 56).dispatch(56, new Object[]{priceDetail}, this);
        } else {
            this.priceDetail = priceDetail;
        }
    }

    /**
     * Returns the live list; clone is the only place that builds a separate list of copied
     * entries.
     */
    public List<ProductInfo> getProductInfos() {

        if (PatchDispatcher.getPatch(6126, 57) != null) {
            return (List) PatchDispatcher.getPatch(6126, 57).dispatch(57, new Object[0], this);
        } else {
            return productInfos;
        }
    }

    public void setProductInfos(List<ProductInfo> productInfos) {

        if (PatchDispatcher.getPatch(6126, 58) != null) {
            PatchDispatcher.getPatch(6126, 58).dispatch(58, new Object[]{productInfos}, this);
        } else {
            this.productInfos = productInfos;
        }
    }

    public String getUserName() {

        if (PatchDispatcher.getPatch(6126, 59) != null) {
            return (String) PatchDispatcher.getPatch(6126, 59).dispatch(59, new Object[0], this);
        } else {
            return userName;
        }
    }

    public void setUserName(String userName) {

        if (PatchDispatcher.getPatch(6126, 60) != null) {
            PatchDispatcher.getPatch(6126, 60).dispatch(60, new Object[]{userName}, this);
        } else {
            this.userName = userName;
        }
    }

    /**
     * Returns true when orderInfo's monitor status is 1 or 2, and false for any other value; for
     * example status 1 gives true and status 3 gives false. A patch at index 61 replaces this
     * logic and must return a Boolean, or the unboxing throws.
     */
    public boolean isRuning() {
        if (PatchDispatcher.getPatch(6126, 61) != null) {
            return ((Boolean) PatchDispatcher.getPatch(6126, 61).dispatch(61, new Object[0], this)).booleanValue();
        } else {
            boolean isOver;
            // orderInfo must be set first, because a null orderInfo throws NullPointerException
            // here. getMonitorStatus may be called twice: status 2 settles the test on the first
            // call, and any other value leads to a second call that compares with 1.
            if (orderInfo.getMonitorStatus() == 2 || orderInfo.getMonitorStatus() == 1) {
                isOver = true;
            } else {
                isOver = false;
            }
            return isOver;
        }
    }

    public String getOrderNumber() {

        if (PatchDispatcher.getPatch(6126, 62) != null) {
            return (String) PatchDispatcher.getPatch(6126, 62).dispatch(62, new Object[0], this);
        } else {
            return orderNumber;
        }
    }

    public void setOrderNumber(String orderNumber) {

        if (PatchDispatcher.getPatch(6126, 63) != null) {
            PatchDispatcher.getPatch(6126, 63).dispatch(63, new Object[]{orderNumber}, this);
        } else {
            this.orderNumber = orderNumber;
        }
    }

    /**
     * Super.clone first copies every field by reference. Then each non-null nested object or list
     * among sixteen fields is replaced by its own clone. candidateOrderInfo and goldGrabInfo stay
     * shared with the original, and Strings and ints carry over as they are.
     */
    @Override
    public GrabOrderDetailResponse clone() {
        if (PatchDispatcher.getPatch(6126, 64) != null) {
            return (GrabOrderDetailResponse) PatchDispatcher.getPatch(6126, 64).dispatch(64, new Object[0], this);
        } else {
            // Starts as null so the method still has a value to return if super.clone throws.
            GrabOrderDetailResponse response = null;
            try {
                // The class implements Cloneable, so this call does not throw
                // CloneNotSupportedException. If it did, the empty catch would leave response null
                // and null would be returned.
                response = (GrabOrderDetailResponse) super.clone();
                // Each field is checked for null before cloning, since calling clone on null would
                // throw; a null field simply stays null in the copy, as super.clone set it.
                if (this.orderInfo != null) {
                    // Fields are read directly here rather than through the getters, so a patch
                    // installed on a getter does not change what gets copied.
                    response.orderInfo = this.orderInfo.clone();
                }
                if (this.productInfos != null) {
                    // The list is rebuilt as a new ArrayList whatever type the original list was.
                    // Its elements are cloned in order: two product entries give a new two-element
                    // list of fresh copies, and the original list is left as it was. A null
                    // element throws NullPointerException when its clone is called.
                    response.productInfos = new ArrayList();
                    for (ProductInfo productInfo : this.productInfos) {
                        response.productInfos.add(productInfo.clone());
                    }
                }
                if (this.commonToasts != null) {
                    // The same rebuild applies to toasts, so appending to the copy's list never
                    // affects the original's.
                    response.commonToasts = new ArrayList();
                    for (CommonToast commonToast : this.commonToasts) {
                        response.commonToasts.add(commonToast.clone());
                    }
                }
                if (this.priceDetail != null) {
                    response.priceDetail = this.priceDetail.clone();
                }
                if (this.speedPointConfig != null) {
                    response.speedPointConfig = this.speedPointConfig.clone();
                }
                if (this.action != null) {
                    response.action = this.action.clone();
                }
                if (this.helpMonitorInfo != null) {
                    response.helpMonitorInfo = this.helpMonitorInfo.clone();
                }
                if (this.originalOrder != null) {
                    response.originalOrder = this.originalOrder.clone();
                }
                if (this.grabSpeedInfo != null) {
                    response.grabSpeedInfo = this.grabSpeedInfo.clone();
                }
                if (this.seckillBar != null) {
                    response.seckillBar = this.seckillBar.clone();
                }
                if (this.grabFailBar != null) {
                    response.grabFailBar = this.grabFailBar.clone();
                }
                // Passengers are copied by index from 0 to size minus 1, keeping their order; an
                // empty list gives an empty new list, not null.
                if (this.passengerList != null) {
                    response.passengerList = new ArrayList();
                    for (int i = 0; i < this.passengerList.size(); i++) {
                        response.passengerList.add(this.passengerList.get(i).clone());
                    }
                }
                if (this.nearTrainInfo != null) {
                    response.nearTrainInfo = this.nearTrainInfo.clone();
                }
                if (this.crossStationInfos != null) {
                    // Works like the passenger loop; this is the only list built with a typed
                    // diamond rather than a raw ArrayList, and the result is the same.
                    response.crossStationInfos = new ArrayList<>();
                    for (int i = 0; i < this.crossStationInfos.size(); i++) {
                        response.crossStationInfos.add(this.crossStationInfos.get(i).clone());
                    }
                }
                if (this.flightGrabDetailInfo != null) {
                    response.flightGrabDetailInfo = this.flightGrabDetailInfo.clone();
                }
                // The last nested field to be cloned; any new nested field added to the class
                // stays shared with the original unless a step like this is added for it.
                if (this.timeRangeGrabInfo != null) {
                    response.timeRangeGrabInfo = this.timeRangeGrabInfo.clone();
                }
            } catch (CloneNotSupportedException e) {
            }
            // Returns the finished copy, or null only in the case where super.clone threw.
            return response;
        }
    }
}

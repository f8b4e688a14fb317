/*
 * A serializable, cloneable model of one ticket-grabbing monitor. It holds the search criteria
 * (query, dates, seat types, train codes, stations, departure-hour window), the passengers, the
 * notification flags, speed-pack pricing and seckill details, and the order and tickets shown once
 * tickets are grabbed. Scheduling state such as status, nextRunTime, queryTimes and monitorSecond
 * is held here, but callers write it through setters and public fields; the class only derives
 * values from it, in isRuning, getStatusString, isSeckillMonitor, canSecKill and
 * isCloudMonitorChecked. Identity rests on monitorId alone, and clone copies several collections
 * so a copy's lists can be edited apart from the original's.
 */
package com.zt.train6.model;

import android.text.TextUtils;

import com.zt.base.config.ZTConfig;
import com.zt.base.model.Passenger;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.Ticket;
import com.zt.base.model.train6.Train;
import com.zt.base.model.train6.TrainQuery;
import com.zt.base.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 抢票监控
 */
public class Monitor implements Serializable, Cloneable {

    // 查票间隔（毫秒）
    public static final long MONITOR_QUERY_TIMES_DELAY = ZTConfig.getLong("monitor_refresh_delay",2*1000);
    // 停止
    public static final int MonitorStatusStop = 1;
    // 等待出票时间
    public static final int MonitorStatusWait = 2;
    // 正在出票
    public static final int MonitorStatusRuning = 3;
    // 找到票
    public static final int MonitorStatusFindTicket = 4;
    // 预定中
    public static final int MonitorStatusBooking = 5;
    // 预定成功
    public static final int MonitorStatusBookSuccess = 6;
    // 加速支付中
    public static final int MonitorStatusPay = 7;
    // 取消，排队超时
    public static final int MonitorBookSuccess_OrderCancel = 8;
    // 完成支付
    public static final int MonitorBookSuccess_OrderCompleted = 9;
    // 超时,剔除
    public static final int MonitorStatusOutTime = 0;

    /**
     * Fixed so that instances serialized earlier still deserialize; changing it makes reading an
     * older stream fail with InvalidClassException.
     */
    private static final long serialVersionUID = 8024527540937668148L;

    /**
     * 监控ID generate by server
     */
    private String monitorId;
    /**
     * Not copied by field assignment in clone: the copy gets its own instance through tq.clone().
     */
    private TrainQuery tq;

    /**
     * 乘车日期
     */
    private List<String> departDates;

    /**
     * A HashSet, so adding the same seat type twice keeps one entry; clone gives the copy its own
     * set holding the same strings.
     */
    private HashSet<String> seatTypes;

    /**
     * Copied by clone the same way as seatTypes.
     */
    private HashSet<String> seatNames;

    /**
     * Copied by clone the same way as seatTypes, so a copy can gain or drop train codes without
     * affecting the original.
     */
    private HashSet<String> trainCodes;

    // 订单类型
    private String orderType;

    // 候补标识
    private int candidateFlag;

    /**
     * Defaults to false and is only read and written through isResign and setResign.
     */
    private boolean resign = false;

    // 保存用户启动抢单后乘客用户名
    private String userName;
    // 启动抢单后的日期
    private String createTime;
    private String mobile;

    /**
     * Defaults to false; the class itself never reads it apart from its getter.
     */
    private boolean changeStations = false;

    /**
     * Starts at 1; setSeatNum stores any int without a range check.
     */
    private int seatNum = 1;

    /**
     * Both notification flags start on, so a new monitor notifies by voice and by vibration until
     * it is told otherwise.
     */
    private boolean voiceNotify = true;

    private boolean shakeNotify = true;

    /**
     * In clone, each non-null passenger is cloned into a new list; null entries are dropped, so
     * the copy can be shorter than the original.
     */
    private List<Passenger> passengers;

    // 抢票成功后数据回显
    private Order order;

    /**
     * In clone, each non-null ticket becomes a new Ticket that is given the original's data
     * through setData; null entries are dropped.
     */
    private ArrayList<Ticket> tickets;

    /**
     * This list is not replaced in clone, so a clone shares it with its original; the same holds
     * for the other train-type and station lists below.
     */
    private ArrayList<String> selectTrainTypes;

    private ArrayList<String> trainTypes;

    private ArrayList<String> selectedArriveStationNames;

    /**
     * Shared between an original and its clone, as clone leaves it untouched.
     */
    private ArrayList<String> arriveStationNames;

    private ArrayList<String> selectedDepartStationNames;

    /**
     * Shared between an original and its clone, as clone leaves it untouched.
     */
    private ArrayList<String> departStationNames;

    /**
     * Read from the "train_config" section when each instance is created, falling back to 23 when
     * the key is absent.
     */
    private int departTimeTo = ZTConfig.getInt("train_config","depart_time_to_in_rob",23);

    /**
     * Same lookup as departTimeTo, falling back to 6, so the default window runs from hour 6 to
     * hour 23; the setters do not check that from stays at or below to.
     */
    private int departTimeFrom = ZTConfig.getInt("train_config","depart_time_from_in_rob",6);

    /**
     * Stored and returned as set; no code in this class branches on it.
     */
    private int robType;

    // 单百
    private int isNoSeatFromSingleRecomemnd;

    /**
     * Kept as an unparsed string; nothing here reads its contents.
     */
    private String nearTrainTimeRange;

    // 默认加速包数量
    private int defaultSpeedPacks;
    // 加速包的数量
    private int speedPacks;
    // 等待支付价格
    private double waitPaySpeedPackPrice;
    // 加速包价格
    private double packPrice;
    /**
     * 查票速度，默认值 1
     */
    private int speed = 1;

    /**
     * 2万指定的 监控标识
     */
    private String speedMonitor;

    /**
     * 下次查票时间
     */
    private long nextRunTime = 0;
    /**
     * 计算抢票的时间
     */
    public long monitorSecond = 0;
    /**
     * 查票次数
     */
    public int queryTimes = 0;
    /**
     * 状态
     *
     * @see #MonitorStatusWait
     * @see #MonitorStatusRuning
     * @see #MonitorStatusFindTicket
     * @see #MonitorStatusBooking
     * @see #MonitorStatusBookSuccess
     */
    private int status = 1;

    /**
     * Plain text with no format imposed by this class.
     */
    private String monitorLog;

    /**
     * Separate from bindCardFlag below; each has its own getter and setter and they are not kept
     * in step.
     */
    private int acceptBindCardFlag;

    /**
     * Plain flag with no default beyond false; nothing here reads it apart from its getter.
     */
    private boolean acceptNearTrain;

    /**
     * A non-empty value here is what makes isSeckillMonitor and canSecKill return true.
     */
    private String seckillTime;//秒杀时间
    private String seckillDesc;//秒杀描述
    /**
     * Held as a string; nothing here parses it as a time.
     */
    private String payTimeOut;

    /**
     * 单百秒杀标签、2万指定标签 显示
     */
    private String monitorDesc;

    /**
     * 单百秒杀时间
     */
    private List<String> seckillTimes;

    /**
     * Held as a string; nothing here parses it as a duration.
     */
    private String sleepTime;

    /**
     * 2万一口价，想要加速查单需要，查看帮助文字
     */
    private String helpMonitorDesc;


    //分享内容
    private String shareMonitorDesc;

    // 绑卡状态
    private int bindCardFlag;

    /**
     * Not touched by clone beyond the shallow copy, which is enough for an immutable String.
     */
    private String userCardId;
    private String stopBuyTime;

    /**
     * The three showoff fields are independent: setting the flag does not fill the URL or the
     * description.
     */
    private boolean showoffMonitor;
    private String showoffUrl;
    private String showoffDesc;
    private String orderNo;

    /**
     * The rush-insurance strings and electronicNum are passed through unchanged.
     */
    private String electronicNum;
    private String rushInsurance;
    private String rushInsuranceUrl;
    private String rushInsuranceDesc;
    /**
     * Stored as an int code; nothing here interprets its values.
     */
    private int alarmClock;

    /**
     * Defaults to false, separately from changeStations.
     */
    private boolean rushCrossStation = false;

    /**
     * Not replaced in clone, so a clone shares this list of Train objects with its original.
     */
    private ArrayList<Train> selectTrainModels;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public int getCandidateFlag() {
        return candidateFlag;
    }

    public void setCandidateFlag(int candidateFlag) {
        this.candidateFlag = candidateFlag;
    }

    public ArrayList<String> getSelectTrainTypes() {
        return selectTrainTypes;
    }

    public void setSelectTrainTypes(ArrayList<String> selectTrainTypes) {
        this.selectTrainTypes = selectTrainTypes;
    }

    public ArrayList<String> getTrainTypes() {
        return trainTypes;
    }

    public void setTrainTypes(ArrayList<String> trainTypes) {
        this.trainTypes = trainTypes;
    }

    public ArrayList<String> getSelectedArriveStationNames() {
        return selectedArriveStationNames;
    }

    public void setSelectedArriveStationNames(ArrayList<String> selectedArriveStationNames) {
        this.selectedArriveStationNames = selectedArriveStationNames;
    }

    public ArrayList<String> getArriveStationNames() {
        return arriveStationNames;
    }

    public void setArriveStationNames(ArrayList<String> arriveStationNames) {
        this.arriveStationNames = arriveStationNames;
    }

    public ArrayList<String> getSelectedDepartStationNames() {
        return selectedDepartStationNames;
    }

    public void setSelectedDepartStationNames(ArrayList<String> selectedDepartStationNames) {
        this.selectedDepartStationNames = selectedDepartStationNames;
    }

    public ArrayList<String> getDepartStationNames() {
        return departStationNames;
    }

    public void setDepartStationNames(ArrayList<String> departStationNames) {
        this.departStationNames = departStationNames;
    }

    public int getDepartTimeTo() {
        return departTimeTo;
    }

    public void setDepartTimeTo(int departTimeTo) {
        this.departTimeTo = departTimeTo;
    }

    public int getDepartTimeFrom() {
        return departTimeFrom;
    }

    public void setDepartTimeFrom(int departTimeFrom) {
        this.departTimeFrom = departTimeFrom;
    }

    public int getRobType() {
        return robType;
    }

    public void setRobType(int robType) {
        this.robType = robType;
    }

    public int getIsNoSeatFromSingleRecomemnd() {
        return isNoSeatFromSingleRecomemnd;
    }

    public void setIsNoSeatFromSingleRecomemnd(int isNoSeatFromSingleRecomemnd) {
        this.isNoSeatFromSingleRecomemnd = isNoSeatFromSingleRecomemnd;
    }

    public String getNearTrainTimeRange() {
        return nearTrainTimeRange;
    }

    public void setNearTrainTimeRange(String nearTrainTimeRange) {
        this.nearTrainTimeRange = nearTrainTimeRange;
    }

    public int getDefaultSpeedPacks() {
        return defaultSpeedPacks;
    }

    public void setDefaultSpeedPacks(int defaultSpeedPacks) {
        this.defaultSpeedPacks = defaultSpeedPacks;
    }

    /**
     * Tests seckillTime with StringUtil.strIsNotEmpty, while canSecKill tests the same field with
     * TextUtils.isEmpty.
     */
    public boolean isSeckillMonitor() {
        return StringUtil.strIsNotEmpty(seckillTime);
    }

    //加速票单百特殊标识
    public String getMonitorDesc() {
        return monitorDesc;
    }

    public void setMonitorDesc(String monitorDesc) {
        this.monitorDesc = monitorDesc;
    }


    /**
     * This id is the only field used by equals and hashCode.
     */
    public String getMonitorId() {
        return monitorId;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    public TrainQuery getTq() {
        return tq;
    }

    public void setTq(TrainQuery tq) {
        this.tq = tq;
    }

    public HashSet<String> getSeatTypes() {
        return seatTypes;
    }

    public void setSeatTypes(HashSet<String> seatTypes) {
        this.seatTypes = seatTypes;
    }

    public HashSet<String> getTrainCodes() {
        return trainCodes;
    }

    public void setTrainCodes(HashSet<String> trainCodes) {
        this.trainCodes = trainCodes;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMonitorLog() {
        return monitorLog;
    }

    public void setMonitorLog(String monitorLog) {
        this.monitorLog = monitorLog;
    }

    public List<Passenger> getPassengers() {
        return passengers;
    }

    public void setPassengers(List<Passenger> passengers) {
        this.passengers = passengers;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public ArrayList<Ticket> getTickets() {
        return tickets;
    }

    public void setTickets(ArrayList<Ticket> tickets) {
        this.tickets = tickets;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * Starts at 0; this class never computes the next run time, so callers must set it with
     * setNextRunTime.
     */
    public long getNextRunTime() {
        return nextRunTime;
    }

    /**
     * True for Wait (2), Running (3) and Booking (5). FindTicket (4), BookSuccess (6), Pay (7) and
     * all other codes count as not running; a new instance starts at Stop (1) and so is not
     * running.
     */
    public boolean isRuning() {
        return status == MonitorStatusWait || status == MonitorStatusRuning || status == MonitorStatusBooking;
    }

    public boolean isVoiceNotify() {
        return voiceNotify;
    }

    public void setVoiceNotify(boolean voiceNotify) {
        this.voiceNotify = voiceNotify;
    }

    public boolean isShakeNotify() {
        return shakeNotify;
    }

    public void setShakeNotify(boolean shakeNotify) {
        this.shakeNotify = shakeNotify;
    }

    public int getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    /**
     * Stores the value as given; no check is made that it lies in the future.
     */
    public void setNextRunTime(long nextRunTime) {

        this.nextRunTime = nextRunTime;
    }

    /**
     * queryTimes is also a public field, so callers can bypass this getter and the setter below.
     */
    public int getQueryTimes() {
        return queryTimes;
    }

    public void setQueryTimes(int queryTimes) {
        this.queryTimes = queryTimes;
    }

    public boolean isResign() {
        return resign;
    }

    public void setResign(boolean resign) {
        this.resign = resign;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int; a code outside 0 to 9 makes getStatusString return an empty string.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    /**
     * Maps the status code to an action label. Stop, Pay and OrderCancel give "开始"; Wait, Running
     * and OrderCompleted give "查看"; FindTicket and Booking give "预订"; BookSuccess gives "支付";
     * OutTime (0) gives "删除". For example, status 7 falls through to the Pay case and returns
     * "开始".
     */
    public String getStatusString() {
        // This local shadows the status field; the switch reads getStatus(), not this variable.
        String status = "";
        switch (getStatus()) {
            case Monitor.MonitorStatusStop:
                status = "开始";
                break;
            case Monitor.MonitorStatusWait:
                status = "查看";
                break;
            case Monitor.MonitorStatusRuning:
                status = "查看";
                break;
            case Monitor.MonitorStatusFindTicket:
                status = "预订";
                break;
            case Monitor.MonitorStatusBooking:
                status = "预订";
                break;
            case Monitor.MonitorStatusBookSuccess:
                status = "支付";
                break;
            case Monitor.MonitorStatusOutTime:
                status = "删除";
                break;
            case Monitor.MonitorStatusPay:
                status = "开始";
                break;
            case Monitor.MonitorBookSuccess_OrderCancel:
                status = "开始";
                break;
            case Monitor.MonitorBookSuccess_OrderCompleted:
                status = "查看";
                break;
            // Unknown codes leave the label empty, which is what the method then returns.
            default:
                break;
        }
        return status;
    }

    /**
     * Two monitors with the same monitorId are equal even if every other setting differs.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Compares exact runtime classes, so an instance of a subclass never equals a plain
        // Monitor.
        if (getClass() != obj.getClass()) {
            return false;
        }
        Monitor other = (Monitor) obj;
        // Two monitors whose ids are both null count as equal; a null id never equals a non-null
        // one.
        if (monitorId == null) {
            if (other.monitorId != null) {
                return false;
            }
        } else if (!monitorId.equals(other.monitorId)) {
            return false;
        }
        return true;
    }

    /**
     * Consistent with equals because both use only monitorId; a null id hashes to 0. Changing
     * monitorId while the object is a key in a HashSet or HashMap leaves it in the wrong bucket.
     */
    @Override
    public int hashCode() {
        return monitorId == null ? 0 : monitorId.hashCode();
    }

    /**
     * Starts from Object.clone, a field-by-field shallow copy, then replaces selected references
     * with copies. Object.clone does not throw CloneNotSupportedException here because the class
     * implements Cloneable.
     */
    @Override
    public Monitor clone() throws CloneNotSupportedException {
        // At this point the copy shares every reference field with this object; each block below
        // replaces one of them.
        Monitor result = (Monitor) super.clone();
        if (tq != null)
            result.tq = tq.clone();
        if (seatTypes != null)
            result.seatTypes = (HashSet<String>) seatTypes.clone();
        if (seatNames != null)
            result.seatNames = (HashSet<String>) seatNames.clone();
        if (trainCodes != null)
            result.trainCodes = (HashSet<String>) trainCodes.clone();
        if (departDates != null) {
            // Copied into an ArrayList whatever List type the original is; the capacity of 3 is
            // only a starting size and the list grows as needed.
            result.departDates = new ArrayList<>(3);
            result.departDates.addAll(departDates);
        }
        if (passengers != null) {
            // The capacity of 5 is only an initial size; more passengers still fit.
            result.passengers = new ArrayList<>(5);
            for (Passenger passenger : passengers) {
                if (passenger != null) {
                    result.passengers.add(passenger.clone());
                }
            }
        }
        if (tickets != null) {
            result.tickets = new ArrayList<>();
            for (Ticket ticket : tickets) {
                if (ticket != null) {
                    // Builds a new Ticket rather than cloning; how far the data is copied depends
                    // on Ticket.setData.
                    Ticket t = new Ticket();
                    t.setData(ticket.getData());
                    result.tickets.add(t);
                }
            }
        }
        // Copied into a new ArrayList so the copy can change its seckill times alone.
        if (seckillTimes != null) {
            result.seckillTimes = new ArrayList<>();
            result.seckillTimes.addAll(seckillTimes);
        }
        // Fields not replaced above, such as order, the train-type and station lists and
        // selectTrainModels, still point at the same objects as in the original.
        return result;
    }

    public boolean isChangeStations() {
        return changeStations;
    }

    public void setChangeStations(boolean changeStations) {
        this.changeStations = changeStations;
    }

    /**
     * True only when speedPacks is above zero. For example, 3 gives true, while 0 or any negative
     * value gives false.
     */
    public boolean isCloudMonitorChecked() {
        if (speedPacks > 0)
            return true;
        return false;
    }


    public int getSpeedPacks() {
        return speedPacks;
    }

    /**
     * Changing this value changes what isCloudMonitorChecked returns.
     */
    public void setSpeedPacks(int speedPacks) {
        this.speedPacks = speedPacks;
    }

    public double getPackPrice() {
        return packPrice;
    }

    public void setPackPrice(double packPrice) {
        this.packPrice = packPrice;
    }

    public List<String> getDepartDates() {
        return departDates;
    }

    /**
     * The list is stored as passed, not copied, so later changes by the caller show up here.
     */
    public void setDepartDates(List<String> departDates) {
        this.departDates = departDates;
    }

    public String getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(String sleepTime) {
        this.sleepTime = sleepTime;
    }

    public String getHelpMonitorDesc() {
        return helpMonitorDesc;
    }

    public void setHelpMonitorDesc(String helpMonitorDesc) {
        this.helpMonitorDesc = helpMonitorDesc;
    }

    public String getShareMonitorDesc() {
        return shareMonitorDesc;
    }

    public void setShareMonitorDesc(String shareMonitorDesc) {
        this.shareMonitorDesc = shareMonitorDesc;
    }

    public String getSpeedMonitor() {
        return speedMonitor;
    }

    public void setSpeedMonitor(String speedMonitor) {
        this.speedMonitor = speedMonitor;
    }

    public List<String> getSeckillTimes() {
        return seckillTimes;
    }

    /**
     * Stored as passed; only clone makes an independent copy.
     */
    public void setSeckillTimes(List<String> seckillTimes) {
        this.seckillTimes = seckillTimes;
    }

    public String getSeckillTime() {
        return seckillTime;
    }

    /**
     * Setting null or an empty string turns off both isSeckillMonitor and canSecKill.
     */
    public void setSeckillTime(String seckillTime) {
        this.seckillTime = seckillTime;
    }

    public String getSeckillDesc() {
        return seckillDesc;
    }

    public void setSeckillDesc(String seckillDesc) {
        this.seckillDesc = seckillDesc;
    }

    public String getPayTimeOut() {
        return payTimeOut;
    }

    public void setPayTimeOut(String payTimeOut) {
        this.payTimeOut = payTimeOut;
    }

    public HashSet<String> getSeatNames() {
        return seatNames;
    }

    public void setSeatNames(HashSet<String> seatNames) {
        this.seatNames = seatNames;
    }

    public double getWaitPaySpeedPackPrice() {
        return waitPaySpeedPackPrice;
    }

    public void setWaitPaySpeedPackPrice(double waitPaySpeedPackPrice) {
        this.waitPaySpeedPackPrice = waitPaySpeedPackPrice;
    }

    public String getUserCardId() {
        return userCardId;
    }

    public void setUserCardId(String userCardId) {
        this.userCardId = userCardId;
    }

    public String getStopBuyTime() {
        return stopBuyTime;
    }

    public void setStopBuyTime(String stopBuyTime) {
        this.stopBuyTime = stopBuyTime;
    }

    public String getElectronicNum() {
        return electronicNum;
    }

    public void setElectronicNum(String electronicNum) {
        this.electronicNum = electronicNum;
    }

    public String getRushInsurance() {
        return rushInsurance;
    }

    public void setRushInsurance(String rushInsurance) {
        this.rushInsurance = rushInsurance;
    }

    public boolean isShowoffMonitor() {
        return showoffMonitor;
    }

    public void setShowoffMonitor(boolean showoffMonitor) {
        this.showoffMonitor = showoffMonitor;
    }

    public boolean isRushCrossStation() {
        return rushCrossStation;
    }

    public void setRushCrossStation(boolean rushCrossStation) {
        this.rushCrossStation = rushCrossStation;
    }

    public String getShowoffDesc() {
        return showoffDesc;
    }

    public void setShowoffDesc(String showoffDesc) {
        this.showoffDesc = showoffDesc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRushInsuranceUrl() {
        return rushInsuranceUrl;
    }

    public void setRushInsuranceUrl(String rushInsuranceUrl) {
        this.rushInsuranceUrl = rushInsuranceUrl;
    }

    public String getRushInsuranceDesc() {
        return rushInsuranceDesc;
    }

    public void setRushInsuranceDesc(String rushInsuranceDesc) {
        this.rushInsuranceDesc = rushInsuranceDesc;
    }

    public String getShowoffUrl() {
        return showoffUrl;
    }

    public void setShowoffUrl(String showoffUrl) {
        this.showoffUrl = showoffUrl;
    }

    /**
     * monitorSecond is also a public field, so it can be changed without this setter.
     */
    public long getMonitorSecond() {
        return monitorSecond;
    }

    public void setMonitorSecond(long monitorSecond) {
        this.monitorSecond = monitorSecond;
    }

    /**
     * Reads seckillTime through its getter and returns true for any non-empty value, including
     * whitespace.
     */
    public boolean canSecKill() {
        return !TextUtils.isEmpty(getSeckillTime());
    }

    public int getAlarmClock() {
        return alarmClock;
    }

    public void setAlarmClock(int alarmClock) {
        this.alarmClock = alarmClock;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setSelectTrainModels(ArrayList<Train> selectTrainModels) {
        this.selectTrainModels = selectTrainModels;
    }

    public ArrayList<Train> getSelectTrainModels() {
        return selectTrainModels;
    }

    /**
     * Separate from acceptBindCardFlag; updating one does not update the other.
     */
    public int getBindCardFlag() {
        return bindCardFlag;
    }

    public void setBindCardFlag(int bindCardFlag) {
        this.bindCardFlag = bindCardFlag;
    }

    public int getAcceptBindCardFlag() {
        return acceptBindCardFlag;
    }

    public void setAcceptBindCardFlag(int acceptBindCardFlag) {
        this.acceptBindCardFlag = acceptBindCardFlag;
    }

    /**
     * Only this getter and the setter below touch the flag; nothing else in the class reads it.
     */
    public boolean isAcceptNearTrain() {
        return acceptNearTrain;
    }

    public void setAcceptNearTrain(boolean acceptNearTrain) {
        this.acceptNearTrain = acceptNearTrain;
    }

}

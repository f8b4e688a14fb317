/*
 * Holds one flight price-monitor or grab order as a serializable bean: the booking conditions
 * (departure date range, take-off window, nonstop flag, airports, flight numbers, acceptable
 * price), status and progress codes, payment flags and display text. The comma-separated
 * departureDateRange string feeds every date helper. getDepartureDateList splits it raw.
 * getEffectiveDepartDateList keeps only entries not before the server's current day and caches
 * them on the first call, and getLowestDatePosition searches that cached list.
 * convertToFlightFilterModel copies the take-off window, nonstop flag and paired airport codes and
 * names into a FlightFilterModel, and clone returns a shallow copy.
 */
package com.zt.base.model.flight;

import com.zt.base.model.PassengerModel;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FlightMonitor implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    /**
     * 订单类型：监控
     */
    public static final int ORDER_TYPE_MONITOR = 0;
    /**
     * 订单类型：抢购
     */
    public static final int ORDER_TYPE_GRAB = 1;


    /**
     * 监控状态：待支付
     */
    public static final int GRAB_STATUS_PAY = 1;
    /**
     * 监控状态：监控中
     */
    public static final int GRAB_STATUS_GRABBING = 2;
    /**
     * 监控状态：已取消
     */
    public static final int GRAB_STATUS_CANCEL = 3;
    /**
     * 监控状态：已失效
     */
    public static final int GRAB_STATUS_EXPIRED = 4;
    /**
     * 监控状态：已成功
     */
    public static final int GRAB_STATUS_SUCCESS = 5;
    /**
     * 监控状态：支付超时未抢购
     */
    public static final int GRAB_STATUS_OVERTIME = 6;

    /**
     * 监控状态：已取消
     */
    public static final int MONITOR_STATUS_CANCEL = 3;
    /**
     * 监控状态：监控中
     */
    public static final int MONITOR_STATUS_MONITORING = 1;
    /**
     * 监控状态：已过期
     */
    public static final int MONITOR_STATUS_EXPIRED = 4;
    /**
     * 监控状态：监控成功
     */
    public static final int MONITOR_STATUS_SUCCESS = 5;

    /**
     * A raw status must be read against the right constant family: 1 means pending payment among
     * the GRAB_STATUS values but monitoring among the MONITOR_STATUS values, while 3, 4 and 5
     * carry the same meaning in both.
     */
    private int status;
    private double totalAmount;
    private double taxAmount;
    private double recommendedPrice;
    private int refundStatus;
    private boolean cancelFlag;
    private String statusDesc;
    private String buttonText;
    private String creditPayType;
    private boolean creditPay;
    private boolean postPay;
    /**
     * 出发日期，日期区间，如：2016-07-07,2016-07-09
     */
    private String departureDateRange;
    private String departureDateDesc;
    private String takeOffTimeFrom;
    private String takeOffTimeTo;
    private String takeOffTimeDesc;
    /**
     * 是否是直飞，预约时的条件
     */
    private boolean nonstop;
    /**
     * 直飞Desc
     */
    private String nonstopDesc;
    private String preferences;
    /**
     * 接受的最高价格，预约时的条件
     */
    private double acceptablePrice;
    private String acceptablePriceDesc;
    /**
     * 出发机场，预约时的条件
     */
    private String departureAirportCodes;
    /**
     * 出发机场Desc
     */
    private String departureAirportDesc;

    /**
     * 目的机场，预约时的条件
     */
    private String arrivalAirportCodes;
    /**
     * 目的机场Desc
     */
    private String arrivalAirportDesc;
    /**
     * 出发机场，展示用名称
     */
    private String departureAirportNames;
    /**
     * 目的机场，展示用名称
     */
    private String arrivalAirportNames;
    /**
     * 出发地三字码
     */
    private String departureCityCode;
    /**
     * 目的地三字码
     */
    private String arrivalCityCode;
    /**
     * 航班号
     */
    private String specifiedFlightNumbers;
    /**
     * 航班号Desc
     */
    private String flightNumbersDesc;

    /**
     * 最低价
     */
    private double lowestPrice;
    /**
     * Matched by plain string equality against entries of the effective departure date list, so it
     * must use exactly the same text form as the entries in departureDateRange.
     */
    private String lowestPriceDate;
    /**
     * 关联订单号
     */
    private String relatedOrderNumber;
    private String remark;
    private boolean deleteFlag;
    private boolean modifyFlag;
    private boolean modifyOrder;
    private boolean needPassenger;
    /**
     * 0监控中,1成功，2停止
     */
    private int progress;
    private String contactPhone;
    private String departureDate;
    private String historyPriceDate;
    private double historyPrice;
    private String fromPage;
    private String orderTag;
    private List<PassengerModel> passengers;
    private List<AdditionalProductModel> insurances;
    private String cardText1;
    private String cardText2;
    private String createOrderFromPage;

    /**
     * Null until getEffectiveDepartDateList first runs; after that, that method returns this same
     * list without re-reading departureDateRange or the server time.
     */
    private List<String> effectiveDepartureDateList;


    public static final String FLIGHT_MONITOR_DATE_CHANGE = "flight_monitor_date_change"; // 改期监控
    public static final String FLIGHT_MONITOR_DATE_QUERY = "flight_monitor_date_query"; // 改期监控 -- 低价日历

    /**
     * Named values for the progress field; setProgress stores any int without checking it against
     * these.
     */
    public static final int PROGRESS_RUNNING = 0;
    public static final int PROGRESS_SUCCESS = 1;
    public static final int PROGRESS_STOP = 2;

    public String getRelatedOrderNumber() {
        return relatedOrderNumber;
    }

    public void setRelatedOrderNumber(String relatedOrderNumber) {
        this.relatedOrderNumber = relatedOrderNumber;
    }

    public boolean isModifyOrder() {
        return modifyOrder;
    }

    public void setModifyOrder(boolean modifyOrder) {
        this.modifyOrder = modifyOrder;
    }

    public boolean isNeedPassenger() {
        return needPassenger;
    }

    public void setNeedPassenger(boolean needPassenger) {
        this.needPassenger = needPassenger;
    }

    public String getHistoryPriceDate() {
        return historyPriceDate;
    }

    public void setHistoryPriceDate(String historyPriceDate) {
        this.historyPriceDate = historyPriceDate;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCancelFlag() {
        return cancelFlag;
    }

    public void setCancelFlag(boolean cancelFlag) {
        this.cancelFlag = cancelFlag;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }


    public boolean isPostPay() {
        return postPay;
    }

    public void setPostPay(boolean postPay) {
        this.postPay = postPay;
    }


    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getDepartureAirportNames() {
        return departureAirportNames;
    }

    public void setDepartureAirportNames(String departureAirportNames) {
        this.departureAirportNames = departureAirportNames;
    }

    public String getArrivalAirportNames() {
        return arrivalAirportNames;
    }

    public void setArrivalAirportNames(String arrivalAirportNames) {
        this.arrivalAirportNames = arrivalAirportNames;
    }

    public String getCreditPayType() {
        return creditPayType;
    }

    public void setCreditPayType(String creditPayType) {
        this.creditPayType = creditPayType;
    }

    public boolean isCreditPay() {
        return creditPay;
    }

    public void setCreditPay(boolean creditPay) {
        this.creditPay = creditPay;
    }

    /**
     * 获取最低价日期对应的单元格Index
     */
    public int getLowestDatePosition() {
        // Result defaults to 0, so 0 is returned when lowestPriceDate is null, not in the list, or
        // equal to the first entry; a 0 alone does not prove a match. Example: effective list [D1,
        // D2, D3] with lowestPriceDate equal to D2 stops at i = 1 and returns 1.
        int position = 0;
        if (lowestPriceDate != null) {
            // The first pass may trigger the filtering and caching in getEffectiveDepartDateList;
            // later iterations get the cached list back.
            for (int i = 0; i < getEffectiveDepartDateList().size(); i++) {
                if (lowestPriceDate.equals(getEffectiveDepartDateList().get(i))) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    public List<String> getDepartureDateList() {
        // Splits on commas with no filtering, so empty pieces and past dates stay in the result. A
        // null or empty range gives a new empty ArrayList; otherwise Arrays.asList returns a
        // fixed-size list, so adding or removing throws UnsupportedOperationException.
        return StringUtil.strIsNotEmpty(departureDateRange) ? Arrays.asList(departureDateRange.split(",")) : new ArrayList<String>();
    }

    public List<String> getEffectiveDepartDateList() {
        // Cached result wins, even if departureDateRange or the server day has changed since the
        // first call.
        if (effectiveDepartureDateList != null) {
            return effectiveDepartureDateList;
        }

        List<String> list = new ArrayList<>();
        if (StringUtil.strIsNotEmpty(departureDateRange)) {
            List<String> dateStr = Arrays.asList(departureDateRange.split(","));
            for (String date : dateStr) {
                // Compares date strings, not parsed dates. This orders correctly only when entries
                // are zero-padded yyyy-MM-dd, matching the pattern used for today. The >= 0 keeps
                // today itself as effective. The server time is fetched again for each entry.
                if (StringUtil.strIsNotEmpty(date) && date
                        .compareTo(DateUtil.DateToStr(PubFun.getServerTime(), "yyyy-MM-dd")) >= 0) {
                    list.add(date);
                }
            }
        }
        // An empty list is cached as well, so a range with no future days is not re-evaluated on
        // later calls.
        this.effectiveDepartureDateList = list;
        return list;
    }

    /**
     * Unlike getEffectiveDepartDateList, past days are kept here; only empty pieces and pieces for
     * which StrToDate yields null are dropped. Each kept piece is parsed twice, once to test and
     * once to add.
     */
    public List<Date> getDateListFromStrs() {
        List<Date> listDate = new ArrayList<>();
        if (StringUtil.strIsNotEmpty(departureDateRange)) {
            String[] dateStr = departureDateRange.split(",");
            for (int i = 0; i < dateStr.length; i++) {
                if (StringUtil.strIsNotEmpty(dateStr[i]) && DateUtil.StrToDate(dateStr[i], "yyyy-MM-dd") != null) {
                    listDate.add(DateUtil.StrToDate(dateStr[i], "yyyy-MM-dd"));
                }
            }
        }
        return listDate;
    }

    /**
     * Always returns a one-element list holding whatever StrToDate yields for strDate, with no
     * null check, unlike getDateListFromStrs.
     */
    public List<Date> convertStrDateToList(String strDate) {
        List<Date> listDate = new ArrayList<>();
        listDate.add(DateUtil.StrToDate(strDate, "yyyy-MM-dd"));
        return listDate;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    private int orderType;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    private String orderNumber;

    public String getDepartureCityName() {
        return departureCityName;
    }

    public void setDepartureCityName(String departureCityName) {
        this.departureCityName = departureCityName;
    }

    private String departureCityName;

    public String getDepartureCityCode() {
        return departureCityCode;
    }

    public void setDepartureCityCode(String departureCityCode) {
        this.departureCityCode = departureCityCode;
    }

    public String getArrivalCityName() {
        return arrivalCityName;
    }

    public void setArrivalCityName(String arrivalCityName) {
        this.arrivalCityName = arrivalCityName;
    }

    public String getArrivalCityCode() {
        return arrivalCityCode;
    }

    public void setArrivalCityCode(String arrivalCityCode) {
        this.arrivalCityCode = arrivalCityCode;
    }


    private String arrivalCityName;


    public String getDepartureDateRange() {
        return departureDateRange;
    }

    public void setDepartureDateRange(String departureDateRange) {
        this.departureDateRange = departureDateRange;
    }


    public double getAcceptablePrice() {
        return acceptablePrice;
    }

    public void setAcceptablePrice(double acceptablePrice) {
        this.acceptablePrice = acceptablePrice;
    }

    public String getTakeOffTimeFrom() {
        return takeOffTimeFrom;
    }

    public void setTakeOffTimeFrom(String takeOffTimeFrom) {
        this.takeOffTimeFrom = takeOffTimeFrom;
    }

    public String getTakeOffTimeTo() {
        return takeOffTimeTo;
    }

    public void setTakeOffTimeTo(String takeOffTimeTo) {
        this.takeOffTimeTo = takeOffTimeTo;
    }

    public boolean isNonstop() {
        return nonstop;
    }

    public void setNonstop(boolean nonstop) {
        this.nonstop = nonstop;
    }

    public String getPreferences() {
        return preferences;
    }

    public void setPreferences(String preferences) {
        this.preferences = preferences;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public double getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(double lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public String getLowestPriceDate() {
        return lowestPriceDate;
    }

    public void setLowestPriceDate(String lowestPriceDate) {
        this.lowestPriceDate = lowestPriceDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(boolean deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public boolean isModifyFlag() {
        return modifyFlag;
    }

    public void setModifyFlag(boolean modifyFlag) {
        this.modifyFlag = modifyFlag;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public double getHistoryPrice() {
        return historyPrice;
    }

    public void setHistoryPrice(double historyPrice) {
        this.historyPrice = historyPrice;
    }

    public double getRecommendedPrice() {
        return recommendedPrice;
    }

    public void setRecommendedPrice(double recommendedPrice) {
        this.recommendedPrice = recommendedPrice;
    }

    public String getFromPage() {
        return fromPage;
    }

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public String getSpecifiedFlightNumbers() {
        return specifiedFlightNumbers;
    }

    public void setSpecifiedFlightNumbers(String specifiedFlightNumbers) {
        this.specifiedFlightNumbers = specifiedFlightNumbers;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getOrderTag() {
        return orderTag;
    }

    public void setOrderTag(String orderTag) {
        this.orderTag = orderTag;
    }

    public List<PassengerModel> getPassengers() {
        return this.passengers;
    }

    public void setPassengers(List<PassengerModel> passengers) {
        this.passengers = passengers;
    }

    public List<AdditionalProductModel> getInsurances() {
        return insurances;
    }

    public void setInsurances(List<AdditionalProductModel> insurances) {
        this.insurances = insurances;
    }

    public String getCardText1() {
        return cardText1;
    }

    public void setCardText1(String cardText1) {
        this.cardText1 = cardText1;
    }

    public String getCardText2() {
        return cardText2;
    }

    public void setCardText2(String cardText2) {
        this.cardText2 = cardText2;
    }

    public String getCreateOrderFromPage() {
        return createOrderFromPage;
    }

    public void setCreateOrderFromPage(String createOrderFromPage) {
        this.createOrderFromPage = createOrderFromPage;
    }

    public String getDepartureAirportCodes() {
        return departureAirportCodes;
    }

    public void setDepartureAirportCodes(String departureAirportCodes) {
        this.departureAirportCodes = departureAirportCodes;
    }

    public String getArrivalAirportCodes() {
        return arrivalAirportCodes;
    }

    public void setArrivalAirportCodes(String arrivalAirportCodes) {
        this.arrivalAirportCodes = arrivalAirportCodes;
    }


    public String getTripDesc() {
        return tripDesc;
    }

    public void setTripDesc(String tripDesc) {
        this.tripDesc = tripDesc;
    }

    private String tripDesc;

    public String getDepartureDateDesc() {
        return departureDateDesc;
    }

    public void setDepartureDateDesc(String departureDateDesc) {
        this.departureDateDesc = departureDateDesc;
    }

    public String getTakeOffTimeDesc() {
        return takeOffTimeDesc;
    }

    public void setTakeOffTimeDesc(String takeOffTimeDesc) {
        this.takeOffTimeDesc = takeOffTimeDesc;
    }

    public String getNonstopDesc() {
        return nonstopDesc;
    }

    public void setNonstopDesc(String nonstopDesc) {
        this.nonstopDesc = nonstopDesc;
    }

    public String getDepartureAirportDesc() {
        return departureAirportDesc;
    }

    public void setDepartureAirportDesc(String departureAirportDesc) {
        this.departureAirportDesc = departureAirportDesc;
    }

    public String getArrivalAirportDesc() {
        return arrivalAirportDesc;
    }

    public void setArrivalAirportDesc(String arrivalAirportDesc) {
        this.arrivalAirportDesc = arrivalAirportDesc;
    }

    public String getAcceptablePriceDesc() {
        return acceptablePriceDesc;
    }

    public void setAcceptablePriceDesc(String acceptablePriceDesc) {
        this.acceptablePriceDesc = acceptablePriceDesc;
    }

    public String getFlightNumbersDesc() {
        return flightNumbersDesc;
    }

    public void setFlightNumbersDesc(String flightNumbersDesc) {
        this.flightNumbersDesc = flightNumbersDesc;
    }

    @Override
    public FlightMonitor clone() {
        // super.clone is Object's field-by-field copy, so the passengers and insurances lists and
        // the cached effective date list are shared between original and copy; mutating one list
        // affects both. Because the class implements Cloneable the catch is not reached in
        // practice, and obj would stay null only if it were.
        FlightMonitor obj = null;
        try {
            obj = (FlightMonitor) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    /**
     * 将数据置入FlightFilterModel
     */
    public FlightFilterModel convertToFlightFilterModel() {
        // Only the take-off window, the nonstop flag and the airport selections are transferred;
        // dates, price limit and flight numbers are not set on the filter.
        FlightFilterModel model = new FlightFilterModel();
        model.setTakeOffTimeFrom(getTakeOffTimeFrom());
        model.setTakeOffTimeTo(getTakeOffTimeTo());
        model.setNonstop(nonstop);
        // Either map may be null when the matching codes or names string is empty, so the filter
        // model receives null rather than an empty map in that case.
        model.setSelectedfromAirport(convertListToHashMap(departureAirportCodes, departureAirportNames));
        model.setSelectedToAirport(convertListToHashMap(arrivalAirportCodes, arrivalAirportNames));
        return model;
    }

    /**
     * Pairs the i-th comma-separated code with the i-th name. Example: codes "A,B" with names
     * "X,Y" gives {A=X, B=Y}. The method returns null, not an empty map, when either string is
     * null or empty. Extra names beyond the code count are ignored. Fewer names than codes throws
     * ArrayIndexOutOfBoundsException at nameStrs[i]. A repeated code keeps the name of its last
     * occurrence.
     */
    private HashMap<String, String> convertListToHashMap(String strList, String listName) {
        HashMap<String, String> hashMap = null;
        if (StringUtil.strIsNotEmpty(strList) && StringUtil.strIsNotEmpty(listName)) {
            hashMap = new HashMap<>();
            String[] codeStrs = strList.split(",");
            String[] nameStrs = listName.split(",");
            for (int i = 0; i < codeStrs.length; i++) {
                hashMap.put(codeStrs[i], nameStrs[i]);
            }
        }
        return hashMap;
    }
}

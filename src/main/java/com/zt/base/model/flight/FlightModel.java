/*
 * Holds one flight search result as a serializable bean: the route, the airlines, the times, the
 * prices and change fees per passenger kind, member and special-price data, and a list of ticket
 * vendor offers. Every accessor first asks PatchDispatcher.getPatch(2169, n) with its own index n.
 * When that returns an object, its dispatch(n, args, this) result is returned, or the write is
 * left to it; otherwise the plain field is read or written. Through the Parent interface the
 * vendor offers serve as child rows of an expandable list, and derived checks read several fields
 * together. Two string keys built from flight numbers, and optionally the departure time and
 * price, allow duplicate results to be spotted, while equals stays identity-based.
 */
package com.zt.base.model.flight;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.PubFun;
import com.zt.base.widget.expandablerecyclerview.model.Parent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Parent with FlightRadarVendorInfo children, so a list that groups rows can ask each
 * flight for its vendor rows through getChildList and for its starting state through
 * isInitiallyExpanded. Java serialization of an instance succeeds only if every non-null object
 * held in its non-transient fields is itself serializable when it is written.
 */
public class FlightModel implements Parent<FlightRadarVendorInfo>, Serializable {

    /**
     * Values stored in grabType. Zero is also the default of an unset int field, and it makes
     * getKeyContainDateForFlightSelect key on adultPrice. Any other value, 1, 2 or anything else,
     * switches that key to grabPrice.
     */
    public static final int GRAB_TYPE_NONSUPPORT = 0;
    public static final int GRAB_TYPE_ALL_SELL_OUT = 1; //全部捡漏
    public static final int GRAB_TYPE_ECONOMY_SELL_OUT = 2;//经济舱捡漏

    /**
     * Values for stopType. Only the transfer value changes behavior here: isTransferFlight
     * compares against the literal 2, and both selection keys compare against this constant to
     * decide whether to take flight numbers from subsegments. A fresh object has stopType 0, the
     * direct value.
     */
    public static final int STOP_TYPE_DIRECT = 0;//直飞
    public static final int STOP_TYPE_STOP = 1;//经停
    public static final int STOP_TYPE_TRANSFER = 2;//联程中转


    /**
     * Trip codes kept as ints. No shown method compares them with anything, and the tripType field
     * below is a String.
     */
    public static final int TRIP_TYPE_SINGLE = 0;//旅程类型单程

    public static final int TRIP_TYPE_ROUND_LEAVE = 1;//旅程类型往程
    public static final int TRIP_TYPE_ROUND_BACK = 2;//旅程类型返程
    public static final int TRIP_TYPE_ROUND_GETCABIN = 3;//旅程类型去程舱

    /**
     * Row kinds meant for viewType. Neither equals the int default 0, so an object never passed to
     * setViewType matches neither kind.
     */
    public static final int VIEW_TYPE_RECOMMEND_HEADER = 1;//推荐头部
    public static final int VIEW_TYPE_SOLDOUT_TITLE = 2;//捡漏机票标题

    /**
     * Declared explicitly so that serialized data stays readable after compatible field changes.
     * Without it, Java computes a value from the class shape, and any such change would make older
     * data fail to load.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 行李额
     */
    private String flightData;
    /**
     * 子舱位信息
     */
    private String subClassData;
    /**
     * 担当航空公司代码
     */
    private String airlineCode;
    /**
     * 担当航空公司名称
     */
    private String airlineName;
    /**
     * 到达城市三字码
     */
    private String arriveCityCode;
    /**
     * 到达城市名称
     */
    private String arriveCityName;
    /**
     * 到达机场三字码
     */
    private String arriveAirportCode;
    /**
     * 到达机场名称
     */
    private String arriveAirportName;
    /**
     * 到达航站楼
     */
    private String arriveTerminal;
    /**
     * 承运航空公司代码
     */
    private String carrierAirlineCode;
    /**
     * 承运航空公司名称
     */
    private String carrierAirlineName;
    /**
     * 承运航空公司名称全称
     */
    private String carrierAirlineFullName;
    /**
     * 承运航班号
     */
    private String carrierFlightNumber;
    /**
     * 出发城市三字码
     */
    private String departCityCode;
    /**
     * 出发城市名称
     */
    private String departCityName;
    /**
     * 出发机场三字码
     */
    private String departAirportCode;
    /**
     * 出发机场名称
     */
    private String departAirportName;
    /**
     * 出发航站楼
     */
    private String departTerminal;
    /**
     * 航班号
     */
    private String flightNumber;
    /**
     * 是否是共享航班号false:否，true
     */
    private boolean isCodeShared;// 是否共享标志
    /**
     * 经停类型
     */
    private int stopType;
    /**
     * 经停信息
     */
    private final List<FlightPassCity> subsegments = new ArrayList<>();
    /**
     * 广告备注
     */
    private String adRemark1;//注释1
    private String adRemark2;//注释2
    /**
     * 机型
     */
    private AircraftTypeModel aircraftType;

    /**
     * 高舱成人价
     */
    private double adultHigherClassPrice;
    /**
     * 高舱儿童价
     */
    private double childHigherClassPrice;
    /**
     * 高舱婴儿价
     */
    private double babyHigherClassPrice;

    /**
     * 耗时
     */
    private String costTime;
    /**
     * 耗时（分钟）
     */
    private int costTimeInMinutes;
    /**
     * Both times are raw strings that this class never parses. departTime goes into
     * getKeyContainDateForFlightSelect as text, so two results share a key only when these strings
     * match character for character.
     */
    private String arriveTime;
    private String departTime;

    /**
     * Plain flags filled by their setters. Nothing here derives them from childPrice or babyPrice,
     * so hasChildTicket can be false while childPrice is non-zero.
     */
    private boolean hasChildTicket;//是否存在儿童票
    private boolean hasBabyTicket;//是否存在婴儿票
    private boolean hasHigherClass;//是否高舱

    /**
     * 价格相关
     */
    private String vendorCode;//出票方代码
    /**
     * Prices are doubles that start at 0.0. adultPrice and grabPrice feed
     * getKeyContainDateForFlightSelect, where StringBuilder.append(double) prints them, so 680
     * appears as 680.0.
     */
    private double adultPrice;//成人价格
    private double childPrice;//儿童价格
    private double babyPrice;//婴儿价格
    /**
     * Used in place of adultPrice only when grabType is not GRAB_TYPE_NONSUPPORT. With grabType 0
     * the key ignores it, even if it was set.
     */
    private double grabPrice;//捡漏成人价格
    /**
     * Nine change-fee fields, three for each passenger kind. This class stores and returns each
     * one on its own and never adds them up.
     */
    private double adultChangeFee;         //成人票变更费
    private double adultChangeHandlingFee; //成人票变更手续费
    private double adultChangeUpgradeFee;  //成人票升舱费
    private double childChangeFee;         //儿童票变更费
    private double childChangeHandlingFee; //儿童票变更手续费
    private double childChangeUpgradeFee;  //儿童升舱费
    private double babyChangeFee;          //婴儿票变更费
    private double babyChangeHandlingFee;  //婴儿票变更手续费
    private double babyChangeUpgradeFee;   //婴儿升舱费

    /**
     * Takes the GRAB_TYPE_* values. The default 0 equals GRAB_TYPE_NONSUPPORT.
     */
    private int grabType;

    /**
     * Only stored and returned. getChildList, the vendor lookups and the selection keys do not
     * look at it.
     */
    private boolean isHidden;   //是否需要隐藏
    //机票备注
    private String flightRemark;
    //航空公司标识
    private String airlineIcon;
    //承运航空公司标识
    private String carrierAirlineIcon;
    private String arriveAirportShortName;//到达机场缩写名称
    private String departAirportShortName;//出发机场缩写名称
    private String airlineFullName;//运营方名称
    //自定义属性
    private String tag;//标签
    private String alarmMessage;//提醒文案

    /**
     * tripType, tripNote, flightSegmentInfos and tripRemark are plain holders. None of the derived
     * checks or keys below reads them.
     */
    private String tripType;
    private String tripNote;//行程说明
    /**
     * Has no initializer, so it stays null until set, and its setter keeps the caller's list
     * reference. Both points differ from subsegments.
     */
    private List<FlightThroughSegment> flightSegmentInfos;//航程数据
    private String tripRemark;//行程备注

    //已选择的去程舱
    private List<CabinSimpleModel> cabinList = new ArrayList<>();

    /**
     * Read on every call by hasMemberPrice, which needs cutdownAmount above 0, and by isMember,
     * which needs vipGrade above 0. Both treat a null object as no.
     */
    private VipMemberPriceInfoV2 memberPriceInfoV2;           //会员价格信息

    private FlyTimeLimite limitPolicyInfo; //返回限制文案
    /**
     * Kept apart from vendorPriceInfos. getChildList, getZTVendorPriceInfo and
     * getVendorPriceInfosWithoutZT read only vendorPriceInfos, never this list.
     */
    private List<FlightRadarVendorInfo> grabCabinList; //捡漏舱位
    /**
     * Source of the child rows and of both vendor lookups, and null until setVendorPriceInfos is
     * called. getVendorPriceInfosWithoutZT checks it for null directly, while getChildList and
     * getZTVendorPriceInfo test it through PubFun.isEmpty.
     */
    private List<FlightRadarVendorInfo> vendorPriceInfos; //各出票方的价格
    /**
     * Its type field picks the offer kind: 1 is read by isRadarDiscountType and
     * getRadarDiscountPrice, and 2 by isRadarReturnCouponType. Any other type matches neither
     * check.
     */
    private FlightRadarSpecialPriceInfo specialPriceInfo;   //航班特价信息
    /**
     * When true, hasMemberPrice, isRadarDiscountType and isRadarReturnCouponType each return
     * false, whatever the member or special-price data hold.
     */
    private boolean isQueryHigherClass;//是否查询高舱
    private List<FlightDetailNote> flightNoteList;//提示信息列表
    //担保返现信息
    private FlightCashBackPriceInfo cashbackPriceInfo;
    private String tagUrl;//标签地址

    private int viewType;


    /**
     * Each accessor follows this shape. getPatch(2169, 1) is looked up, and when it is non-null
     * the dispatch(1, no arguments, this) result is cast to Integer and unboxed. A result of
     * another type would throw ClassCastException, and a null result would throw
     * NullPointerException on unboxing. The field is read only when no dispatch object exists.
     */
    public int getViewType() {
        if (PatchDispatcher.getPatch(2169, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(2169, 1).dispatch(1, new Object[0], this)).intValue();
        } else {
            return this.viewType;
        }
    }

    /**
     * Setters pass the argument to dispatch inside an Object array, with ints boxed as Integer,
     * and then skip the field write. When a dispatch object exists, the field changes only if that
     * object changes it.
     */
    public void setViewType(int viewType) {
        if (PatchDispatcher.getPatch(2169, 2) != null) {
            PatchDispatcher.getPatch(2169, 2).dispatch(2, new Object[]{new Integer(viewType)}, this);
        } else {
            this.viewType = viewType;
        }
    }

    /**
     * Supplies the child rows for the expandable list.
     */
    @Override
    public List<FlightRadarVendorInfo> getChildList() {
        if (PatchDispatcher.getPatch(2169, 3) != null) {
            return (List) PatchDispatcher.getPatch(2169, 3).dispatch(3, new Object[0], this);
        } else {
            // A non-empty vendorPriceInfos is returned as the same list, so edits to the result
            // change this flight. Otherwise each call returns a new empty ArrayList, so items
            // added to that result are not kept.
            return !PubFun.isEmpty(vendorPriceInfos) ? vendorPriceInfos : new ArrayList<FlightRadarVendorInfo>();
        }
    }

    /**
     * Without a dispatch object every flight reports false, so none asks to start expanded and its
     * vendor rows stay hidden until it is expanded.
     */
    @Override
    public boolean isInitiallyExpanded() {
        if (PatchDispatcher.getPatch(2169, 4) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2169, 4).dispatch(4, new Object[0], this)).booleanValue();
        } else {
            return false;
        }
    }

    /**
     * 判断是否为联运机票
     *
     * @return
     */
    public boolean isTransferFlight() {
        if (PatchDispatcher.getPatch(2169, 5) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2169, 5).dispatch(5, new Object[0], this)).booleanValue();
        }
        // The literal 2 equals STOP_TYPE_TRANSFER. A transfer stopType alone is not enough:
        // cabinList, which starts empty, must also hold at least one entry, so a transfer with no
        // selected cabins reports false. isEmpty is called without a null check, so cabinList must
        // not be null when this runs with stopType 2.
        if (2 == getStopType() && !this.getCabinList().isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * All three conditions must hold: not a higher-class query, member info present, and a
     * positive cutdown.
     */
    public boolean hasMemberPrice() {
        if (PatchDispatcher.getPatch(2169, 6) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2169, 6).dispatch(6, new Object[0], this)).booleanValue();
        } else {
            // Example: with isQueryHigherClass false and cutdownAmount 20 the result is true; a
            // cutdown of 0 or below gives false. The null check comes before getCutdownAmount, so
            // a missing info object never reaches that call.
            return !isQueryHigherClass && memberPriceInfoV2 != null && memberPriceInfoV2.getCutdownAmount() > 0;
        }
    }

    //是否为会员
    public boolean isMember() {
        if (PatchDispatcher.getPatch(2169, 7) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2169, 7).dispatch(7, new Object[0], this)).booleanValue();
        } else {
            // Unlike hasMemberPrice, this ignores isQueryHigherClass and the cutdown amount. A
            // vipGrade of 0 or below, or no info object, counts as not a member.
            return memberPriceInfoV2 != null && memberPriceInfoV2.getVipGrade() > 0;
        }
    }

    //获取自己的供应商
    public FlightRadarVendorInfo getZTVendorPriceInfo() {
        if (PatchDispatcher.getPatch(2169, 8) != null) {
            return (FlightRadarVendorInfo) PatchDispatcher.getPatch(2169, 8).dispatch(8, new Object[0], this);
        } else {
            // Scans vendorPriceInfos in list order and returns the first entry whose isZTVendor is
            // true. If two entries match, the second is never returned.
            if (!PubFun.isEmpty(vendorPriceInfos)) {
                for (FlightRadarVendorInfo vendor : vendorPriceInfos) {
                    if (vendor.isZTVendor()) {
                        return vendor;
                    }
                }
            }

            // Never returns null. With no list, an empty list or no matching vendor, a newly built
            // FlightRadarVendorInfo comes back, so each such call gives a different object, and a
            // null check cannot detect a missing vendor.
            return new FlightRadarVendorInfo();
        }
    }

    //是否为雷达会员专享价
    public boolean isRadarDiscountType() {
        if (PatchDispatcher.getPatch(2169, 9) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2169, 9).dispatch(9, new Object[0], this)).booleanValue();
        } else {
            // Type 1 counts only outside a higher-class query and only when the info object
            // exists. The null check is placed before getType so that call is never made on null.
            return !isQueryHigherClass && specialPriceInfo != null && specialPriceInfo.getType() == 1;
        }
    }

    /**
     * Reads the price only after isRadarDiscountType returns true, and without a dispatch object
     * for that check this guarantees specialPriceInfo is non-null. Example: type 1 with price 450
     * gives 450.0, while type 2, a null info or a higher-class query gives 0. isRadarDiscountType
     * is called with its own dispatch lookup, index 9, which therefore also decides the branch
     * here.
     */
    public double getRadarDiscountPrice() {
        if (PatchDispatcher.getPatch(2169, 10) != null) {
            return ((Double) PatchDispatcher.getPatch(2169, 10).dispatch(10, new Object[0], this)).doubleValue();
        } else {
            return isRadarDiscountType() ? specialPriceInfo.getPrice() : 0;
        }
    }

    //是否为雷达返现券计划
    public boolean isRadarReturnCouponType() {
        if (PatchDispatcher.getPatch(2169, 11) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2169, 11).dispatch(11, new Object[0], this)).booleanValue();
        } else {
            // Checks only type 2. An info object of type 1 makes isRadarDiscountType true instead,
            // so without dispatch objects the two checks are never both true for the same flight.
            return !isQueryHigherClass && specialPriceInfo != null && specialPriceInfo.getType() == 2;
        }
    }

    /**
     * 获取除了自己本家的其他出票方信息
     *
     * @return
     */
    public List<FlightRadarVendorInfo> getVendorPriceInfosWithoutZT() {
        // Returns the vendors that are not ZTVendor, as a new list.
        if (PatchDispatcher.getPatch(2169, 12) != null) {
            return (List) PatchDispatcher.getPatch(2169, 12).dispatch(12, new Object[0], this);
        } else {
            // Each call builds a new list holding every vendor whose isZTVendor is false, in the
            // original order, and a null vendorPriceInfos gives an empty list. Removing items from
            // the result leaves vendorPriceInfos unchanged, though the vendor objects in it are
            // the same instances.
            List<FlightRadarVendorInfo> list = new ArrayList<>();
            if (vendorPriceInfos != null) {
                for (FlightRadarVendorInfo vendorInfo : vendorPriceInfos) {
                    if (!vendorInfo.isZTVendor()) {
                        list.add(vendorInfo);
                    }
                }
            }
            return list;
        }
    }

    public String getSubClassData() {
        if (PatchDispatcher.getPatch(2169, 13) != null) {
            return (String) PatchDispatcher.getPatch(2169, 13).dispatch(13, new Object[0], this);
        } else {
            return subClassData;
        }
    }

    public void setSubClassData(String subClassData) {
        if (PatchDispatcher.getPatch(2169, 14) != null) {
            PatchDispatcher.getPatch(2169, 14).dispatch(14, new Object[]{subClassData}, this);
        } else {
            this.subClassData = subClassData;
        }
    }

    public String getFlightData() {
        if (PatchDispatcher.getPatch(2169, 15) != null) {
            return (String) PatchDispatcher.getPatch(2169, 15).dispatch(15, new Object[0], this);
        } else {
            return flightData;
        }
    }

    public void setFlightData(String flightData) {
        if (PatchDispatcher.getPatch(2169, 16) != null) {
            PatchDispatcher.getPatch(2169, 16).dispatch(16, new Object[]{flightData}, this);
        } else {
            this.flightData = flightData;
        }
    }

    public String getAirlineCode() {
        if (PatchDispatcher.getPatch(2169, 17) != null) {
            return (String) PatchDispatcher.getPatch(2169, 17).dispatch(17, new Object[0], this);
        } else {
            return airlineCode;
        }
    }

    public void setAirlineCode(String airlineCode) {
        if (PatchDispatcher.getPatch(2169, 18) != null) {
            PatchDispatcher.getPatch(2169, 18).dispatch(18, new Object[]{airlineCode}, this);
        } else {
            this.airlineCode = airlineCode;
        }
    }

    public String getAirlineName() {
        if (PatchDispatcher.getPatch(2169, 19) != null) {
            return (String) PatchDispatcher.getPatch(2169, 19).dispatch(19, new Object[0], this);
        } else {
            return airlineName;
        }
    }

    public void setAirlineName(String airlineName) {
        if (PatchDispatcher.getPatch(2169, 20) != null) {
            PatchDispatcher.getPatch(2169, 20).dispatch(20, new Object[]{airlineName}, this);
        } else {
            this.airlineName = airlineName;
        }
    }

    public String getArriveCityCode() {
        if (PatchDispatcher.getPatch(2169, 21) != null) {
            return (String) PatchDispatcher.getPatch(2169, 21).dispatch(21, new Object[0], this);
        } else {
            return arriveCityCode;
        }
    }

    public void setArriveCityCode(String arriveCityCode) {
        if (PatchDispatcher.getPatch(2169, 22) != null) {
            PatchDispatcher.getPatch(2169, 22).dispatch(22, new Object[]{arriveCityCode}, this);
        } else {
            this.arriveCityCode = arriveCityCode;
        }
    }

    public String getArriveCityName() {
        if (PatchDispatcher.getPatch(2169, 23) != null) {
            return (String) PatchDispatcher.getPatch(2169, 23).dispatch(23, new Object[0], this);
        } else {
            return arriveCityName;
        }
    }

    public String getCarrierAirlineFullName() {
        if (PatchDispatcher.getPatch(2169, 24) != null) {
            return (String) PatchDispatcher.getPatch(2169, 24).dispatch(24, new Object[0], this);
        } else {
            return carrierAirlineFullName;
        }
    }

    public void setCarrierAirlineFullName(String carrierAirlineFullName) {
        if (PatchDispatcher.getPatch(2169, 25) != null) {
            PatchDispatcher.getPatch(2169, 25).dispatch(25, new Object[]{carrierAirlineFullName}, this);
        } else {
            this.carrierAirlineFullName = carrierAirlineFullName;
        }
    }

    public void setArriveCityName(String arriveCityName) {
        if (PatchDispatcher.getPatch(2169, 26) != null) {
            PatchDispatcher.getPatch(2169, 26).dispatch(26, new Object[]{arriveCityName}, this);
        } else {
            this.arriveCityName = arriveCityName;
        }
    }

    public String getArriveAirportCode() {
        if (PatchDispatcher.getPatch(2169, 27) != null) {
            return (String) PatchDispatcher.getPatch(2169, 27).dispatch(27, new Object[0], this);
        } else {
            return arriveAirportCode;
        }
    }

    public void setArriveAirportCode(String arriveAirportCode) {
        if (PatchDispatcher.getPatch(2169, 28) != null) {
            PatchDispatcher.getPatch(2169, 28).dispatch(28, new Object[]{arriveAirportCode}, this);
        } else {
            this.arriveAirportCode = arriveAirportCode;
        }
    }

    public String getArriveAirportName() {
        if (PatchDispatcher.getPatch(2169, 29) != null) {
            return (String) PatchDispatcher.getPatch(2169, 29).dispatch(29, new Object[0], this);
        } else {
            return arriveAirportName;
        }
    }

    public void setArriveAirportName(String arriveAirportName) {
        if (PatchDispatcher.getPatch(2169, 30) != null) {
            PatchDispatcher.getPatch(2169, 30).dispatch(30, new Object[]{arriveAirportName}, this);
        } else {
            this.arriveAirportName = arriveAirportName;
        }
    }

    public String getArriveTerminal() {
        if (PatchDispatcher.getPatch(2169, 31) != null) {
            return (String) PatchDispatcher.getPatch(2169, 31).dispatch(31, new Object[0], this);
        } else {
            return arriveTerminal;
        }
    }

    public void setArriveTerminal(String arriveTerminal) {
        if (PatchDispatcher.getPatch(2169, 32) != null) {
            PatchDispatcher.getPatch(2169, 32).dispatch(32, new Object[]{arriveTerminal}, this);
        } else {
            this.arriveTerminal = arriveTerminal;
        }
    }

    public String getDepartCityCode() {
        if (PatchDispatcher.getPatch(2169, 33) != null) {
            return (String) PatchDispatcher.getPatch(2169, 33).dispatch(33, new Object[0], this);
        } else {
            return departCityCode;
        }
    }

    public void setDepartCityCode(String departCityCode) {
        if (PatchDispatcher.getPatch(2169, 34) != null) {
            PatchDispatcher.getPatch(2169, 34).dispatch(34, new Object[]{departCityCode}, this);
        } else {
            this.departCityCode = departCityCode;
        }
    }

    public String getDepartCityName() {
        if (PatchDispatcher.getPatch(2169, 35) != null) {
            return (String) PatchDispatcher.getPatch(2169, 35).dispatch(35, new Object[0], this);
        } else {
            return departCityName;
        }
    }

    public void setDepartCityName(String departCityName) {
        if (PatchDispatcher.getPatch(2169, 36) != null) {
            PatchDispatcher.getPatch(2169, 36).dispatch(36, new Object[]{departCityName}, this);
        } else {
            this.departCityName = departCityName;
        }
    }

    public String getDepartAirportCode() {
        if (PatchDispatcher.getPatch(2169, 37) != null) {
            return (String) PatchDispatcher.getPatch(2169, 37).dispatch(37, new Object[0], this);
        } else {
            return departAirportCode;
        }
    }

    public void setDepartAirportCode(String departAirportCode) {
        if (PatchDispatcher.getPatch(2169, 38) != null) {
            PatchDispatcher.getPatch(2169, 38).dispatch(38, new Object[]{departAirportCode}, this);
        } else {
            this.departAirportCode = departAirportCode;
        }
    }

    public String getDepartAirportName() {
        if (PatchDispatcher.getPatch(2169, 39) != null) {
            return (String) PatchDispatcher.getPatch(2169, 39).dispatch(39, new Object[0], this);
        } else {
            return departAirportName;
        }
    }

    public void setDepartAirportName(String departAirportName) {
        if (PatchDispatcher.getPatch(2169, 40) != null) {
            PatchDispatcher.getPatch(2169, 40).dispatch(40, new Object[]{departAirportName}, this);
        } else {
            this.departAirportName = departAirportName;
        }
    }

    public String getDepartTerminal() {
        if (PatchDispatcher.getPatch(2169, 41) != null) {
            return (String) PatchDispatcher.getPatch(2169, 41).dispatch(41, new Object[0], this);
        } else {
            return departTerminal;
        }
    }

    public void setDepartTerminal(String departTerminal) {
        if (PatchDispatcher.getPatch(2169, 42) != null) {
            PatchDispatcher.getPatch(2169, 42).dispatch(42, new Object[]{departTerminal}, this);
        } else {
            this.departTerminal = departTerminal;
        }
    }

    /**
     * Both selection keys read this getter. They use it for direct and stop flights, and also for
     * transfers whose subsegments are empty.
     */
    public String getFlightNumber() {
        if (PatchDispatcher.getPatch(2169, 43) != null) {
            return (String) PatchDispatcher.getPatch(2169, 43).dispatch(43, new Object[0], this);
        } else {
            return flightNumber;
        }
    }

    public void setFlightNumber(String flightNumber) {
        if (PatchDispatcher.getPatch(2169, 44) != null) {
            PatchDispatcher.getPatch(2169, 44).dispatch(44, new Object[]{flightNumber}, this);
        } else {
            this.flightNumber = flightNumber;
        }
    }

    /**
     * The getter is named isCodeShared while the setter is setIsCodeShared; both work on the same
     * field.
     */
    public boolean isCodeShared() {
        if (PatchDispatcher.getPatch(2169, 45) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2169, 45).dispatch(45, new Object[0], this)).booleanValue();
        } else {
            return isCodeShared;
        }
    }

    /**
     * A boolean argument reaches dispatch as a Byte, 1 for true and 0 for false, not as a Boolean.
     * The same holds for every boolean setter in this class.
     */
    public void setIsCodeShared(boolean isCodeShared) {
        if (PatchDispatcher.getPatch(2169, 46) != null) {
            PatchDispatcher.getPatch(2169, 46).dispatch(46, new Object[]{new Byte(isCodeShared ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isCodeShared = isCodeShared;
        }
    }

    /**
     * isTransferFlight and both selection keys read stopType through this getter, so a dispatch
     * object for index 47 changes their results as well.
     */
    public int getStopType() {
        if (PatchDispatcher.getPatch(2169, 47) != null) {
            return ((Integer) PatchDispatcher.getPatch(2169, 47).dispatch(47, new Object[0], this)).intValue();
        } else {
            return stopType;
        }
    }

    /**
     * Any int is accepted. Only 2 changes the behavior of the transfer check and the keys.
     */
    public void setStopType(int stopType) {
        if (PatchDispatcher.getPatch(2169, 48) != null) {
            PatchDispatcher.getPatch(2169, 48).dispatch(48, new Object[]{new Integer(stopType)}, this);
        } else {
            this.stopType = stopType;
        }
    }

    /**
     * Returns the internal list itself, not a copy, so adding or removing legs through the result
     * changes what the selection keys produce. Without a dispatch object it is never null, because
     * the field is final and initialized.
     */
    public List<FlightPassCity> getSubsegments() {
        if (PatchDispatcher.getPatch(2169, 49) != null) {
            return (List) PatchDispatcher.getPatch(2169, 49).dispatch(49, new Object[0], this);
        } else {
            return subsegments;
        }
    }

    public void setSubsegments(List<FlightPassCity> value) {
        if (PatchDispatcher.getPatch(2169, 50) != null) {
            PatchDispatcher.getPatch(2169, 50).dispatch(50, new Object[]{value}, this);
        } else {
            // Copies the elements into the final list instead of keeping the caller's list, so
            // later changes to the argument do not show here. A null argument simply empties the
            // list. Passing the list from getSubsegments() keeps its contents.
            if (value == subsegments) {
                // Without this return, clear() would also empty the argument, since it is the same
                // list, and addAll would then add nothing, so every leg would be lost.
                return;
            }
            // Clearing first leaves exactly the new legs, with nothing left over from a longer
            // earlier list.
            subsegments.clear();
            if (value != null) {
                // addAll keeps the order, and the keys rely on positions 0 and 1 holding the first
                // two legs.
                subsegments.addAll(value);
            }
        }
    }

    public String getAdRemark1() {
        if (PatchDispatcher.getPatch(2169, 51) != null) {
            return (String) PatchDispatcher.getPatch(2169, 51).dispatch(51, new Object[0], this);
        } else {
            return adRemark1;
        }
    }

    public void setAdRemark1(String adRemark1) {
        if (PatchDispatcher.getPatch(2169, 52) != null) {
            PatchDispatcher.getPatch(2169, 52).dispatch(52, new Object[]{adRemark1}, this);
        } else {
            this.adRemark1 = adRemark1;
        }
    }

    public String getAdRemark2() {
        if (PatchDispatcher.getPatch(2169, 53) != null) {
            return (String) PatchDispatcher.getPatch(2169, 53).dispatch(53, new Object[0], this);
        } else {
            return adRemark2;
        }
    }

    public void setAdRemark2(String adRemark2) {
        if (PatchDispatcher.getPatch(2169, 54) != null) {
            PatchDispatcher.getPatch(2169, 54).dispatch(54, new Object[]{adRemark2}, this);
        } else {
            this.adRemark2 = adRemark2;
        }
    }

    public AircraftTypeModel getAircraftType() {
        if (PatchDispatcher.getPatch(2169, 55) != null) {
            return (AircraftTypeModel) PatchDispatcher.getPatch(2169, 55).dispatch(55, new Object[0], this);
        } else {
            return aircraftType;
        }
    }

    /**
     * Keeps the given object by reference, so later changes to it show through getAircraftType.
     */
    public void setAircraftType(AircraftTypeModel aircraftType) {
        if (PatchDispatcher.getPatch(2169, 56) != null) {
            PatchDispatcher.getPatch(2169, 56).dispatch(56, new Object[]{aircraftType}, this);
        } else {
            this.aircraftType = aircraftType;
        }
    }

    /**
     * Separate from isQueryHigherClass. Only that other flag gates the member and special-price
     * checks, so this one has no effect on them.
     */
    public boolean isHasHigherClass() {
        if (PatchDispatcher.getPatch(2169, 57) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2169, 57).dispatch(57, new Object[0], this)).booleanValue();
        } else {
            return hasHigherClass;
        }
    }

    public void setHasHigherClass(boolean hasHigherClass) {
        if (PatchDispatcher.getPatch(2169, 58) != null) {
            PatchDispatcher.getPatch(2169, 58).dispatch(58, new Object[]{new Byte(hasHigherClass ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.hasHigherClass = hasHigherClass;
        }
    }

    /**
     * The higher-class prices sit beside adultPrice and the other prices, but neither selection
     * key reads them.
     */
    public double getAdultHigherClassPrice() {
        if (PatchDispatcher.getPatch(2169, 59) != null) {
            return ((Double) PatchDispatcher.getPatch(2169, 59).dispatch(59, new Object[0], this)).doubleValue();
        } else {
            return adultHigherClassPrice;
        }
    }

    /**
     * The double is boxed as a Double before dispatch. The same holds for every double setter in
     * this class.
     */
    public void setAdultHigherClassPrice(double adultHigherClassPrice) {
        if (PatchDispatcher.getPatch(2169, 60) != null) {
            PatchDispatcher.getPatch(2169, 60).dispatch(60, new Object[]{new Double(adultHigherClassPrice)}, this);
        } else {
            this.adultHigherClassPrice = adultHigherClassPrice;
        }
    }

    public double getChildHigherClassPrice() {
        if (PatchDispatcher.getPatch(2169, 61) != null) {
            return ((Double) PatchDispatcher.getPatch(2169, 61).dispatch(61, new Object[0], this)).doubleValue();
        } else {
            return childHigherClassPrice;
        }
    }

    public void setChildHigherClassPrice(double childHigherClassPrice) {
        if (PatchDispatcher.getPatch(2169, 62) != null) {
            PatchDispatcher.getPatch(2169, 62).dispatch(62, new Object[]{new Double(childHigherClassPrice)}, this);
        } else {
            this.childHigherClassPrice = childHigherClassPrice;
        }
    }

    public double getBabyHigherClassPrice() {
        if (PatchDispatcher.getPatch(2169, 63) != null) {
            return ((Double) PatchDispatcher.getPatch(2169, 63).dispatch(63, new Object[0], this)).doubleValue();
        } else {
            return babyHigherClassPrice;
        }
    }

    public void setBabyHigherClassPrice(double babyHigherClassPrice) {
        if (PatchDispatcher.getPatch(2169, 64) != null) {
            PatchDispatcher.getPatch(2169, 64).dispatch(64, new Object[]{new Double(babyHigherClassPrice)}, this);
        } else {
            this.babyHigherClassPrice = babyHigherClassPrice;
        }
    }

    public String getCostTime() {
        if (PatchDispatcher.getPatch(2169, 65) != null) {
            return (String) PatchDispatcher.getPatch(2169, 65).dispatch(65, new Object[0], this);
        } else {
            return costTime;
        }
    }

    /**
     * costTime and costTimeInMinutes are independent fields. Setting one leaves the other as it
     * was, so the two can disagree.
     */
    public void setCostTime(String costTime) {
        if (PatchDispatcher.getPatch(2169, 66) != null) {
            PatchDispatcher.getPatch(2169, 66).dispatch(66, new Object[]{costTime}, this);
        } else {
            this.costTime = costTime;
        }
    }

    public int getCostTimeInMinutes() {
        if (PatchDispatcher.getPatch(2169, 67) != null) {
            return ((Integer) PatchDispatcher.getPatch(2169, 67).dispatch(67, new Object[0], this)).intValue();
        } else {
            return costTimeInMinutes;
        }
    }

    /**
     * Any int is stored as given, including 0 or negative values. Nothing here converts it to or
     * from costTime.
     */
    public void setCostTimeInMinutes(int costTimeInMinutes) {
        if (PatchDispatcher.getPatch(2169, 68) != null) {
            PatchDispatcher.getPatch(2169, 68).dispatch(68, new Object[]{new Integer(costTimeInMinutes)}, this);
        } else {
            this.costTimeInMinutes = costTimeInMinutes;
        }
    }

    /**
     * Raw text like departTime, but unlike departTime it plays no part in either key.
     */
    public String getArriveTime() {
        if (PatchDispatcher.getPatch(2169, 69) != null) {
            return (String) PatchDispatcher.getPatch(2169, 69).dispatch(69, new Object[0], this);
        } else {
            return arriveTime;
        }
    }

    public void setArriveTime(String arriveTime) {
        if (PatchDispatcher.getPatch(2169, 70) != null) {
            PatchDispatcher.getPatch(2169, 70).dispatch(70, new Object[]{arriveTime}, this);
        } else {
            this.arriveTime = arriveTime;
        }
    }

    /**
     * getKeyContainDateForFlightSelect starts with this value. A null departure time goes into the
     * key as the text null.
     */
    public String getDepartTime() {
        if (PatchDispatcher.getPatch(2169, 71) != null) {
            return (String) PatchDispatcher.getPatch(2169, 71).dispatch(71, new Object[0], this);
        } else {
            return departTime;
        }
    }

    public void setDepartTime(String departTime) {
        if (PatchDispatcher.getPatch(2169, 72) != null) {
            PatchDispatcher.getPatch(2169, 72).dispatch(72, new Object[]{departTime}, this);
        } else {
            this.departTime = departTime;
        }
    }

    /**
     * The carrier fields are independent of airlineCode and its neighbors. Nothing here copies one
     * set into the other.
     */
    public String getCarrierAirlineCode() {
        if (PatchDispatcher.getPatch(2169, 73) != null) {
            return (String) PatchDispatcher.getPatch(2169, 73).dispatch(73, new Object[0], this);
        } else {
            return carrierAirlineCode;
        }
    }

    public void setCarrierAirlineCode(String carrierAirlineCode) {
        if (PatchDispatcher.getPatch(2169, 74) != null) {
            PatchDispatcher.getPatch(2169, 74).dispatch(74, new Object[]{carrierAirlineCode}, this);
        } else {
            this.carrierAirlineCode = carrierAirlineCode;
        }
    }

    public String getCarrierAirlineName() {
        if (PatchDispatcher.getPatch(2169, 75) != null) {
            return (String) PatchDispatcher.getPatch(2169, 75).dispatch(75, new Object[0], this);
        } else {
            return carrierAirlineName;
        }
    }

    public void setCarrierAirlineName(String carrierAirlineName) {
        if (PatchDispatcher.getPatch(2169, 76) != null) {
            PatchDispatcher.getPatch(2169, 76).dispatch(76, new Object[]{carrierAirlineName}, this);
        } else {
            this.carrierAirlineName = carrierAirlineName;
        }
    }

    public boolean isHasChildTicket() {
        if (PatchDispatcher.getPatch(2169, 77) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2169, 77).dispatch(77, new Object[0], this)).booleanValue();
        } else {
            return hasChildTicket;
        }
    }

    public void setHasChildTicket(boolean hasChildTicket) {
        if (PatchDispatcher.getPatch(2169, 78) != null) {
            PatchDispatcher.getPatch(2169, 78).dispatch(78, new Object[]{new Byte(hasChildTicket ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.hasChildTicket = hasChildTicket;
        }
    }

    public boolean isHasBabyTicket() {
        if (PatchDispatcher.getPatch(2169, 79) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2169, 79).dispatch(79, new Object[0], this)).booleanValue();
        } else {
            return hasBabyTicket;
        }
    }

    public void setHasBabyTicket(boolean hasBabyTicket) {
        if (PatchDispatcher.getPatch(2169, 80) != null) {
            PatchDispatcher.getPatch(2169, 80).dispatch(80, new Object[]{new Byte(hasBabyTicket ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.hasBabyTicket = hasBabyTicket;
        }
    }

    /**
     * A plain string. The vendor lookups use isZTVendor on each list entry and do not compare
     * against this code.
     */
    public String getVendorCode() {
        if (PatchDispatcher.getPatch(2169, 81) != null) {
            return (String) PatchDispatcher.getPatch(2169, 81).dispatch(81, new Object[0], this);
        } else {
            return vendorCode;
        }
    }

    public void setVendorCode(String vendorCode) {
        if (PatchDispatcher.getPatch(2169, 82) != null) {
            PatchDispatcher.getPatch(2169, 82).dispatch(82, new Object[]{vendorCode}, this);
        } else {
            this.vendorCode = vendorCode;
        }
    }

    /**
     * Used as the key price in getKeyContainDateForFlightSelect when grabType is
     * GRAB_TYPE_NONSUPPORT.
     */
    public double getAdultPrice() {
        if (PatchDispatcher.getPatch(2169, 83) != null) {
            return ((Double) PatchDispatcher.getPatch(2169, 83).dispatch(83, new Object[0], this)).doubleValue();
        } else {
            return adultPrice;
        }
    }

    public void setAdultPrice(double adultPrice) {
        if (PatchDispatcher.getPatch(2169, 84) != null) {
            PatchDispatcher.getPatch(2169, 84).dispatch(84, new Object[]{new Double(adultPrice)}, this);
        } else {
            this.adultPrice = adultPrice;
        }
    }

    public double getChildPrice() {
        if (PatchDispatcher.getPatch(2169, 85) != null) {
            return ((Double) PatchDispatcher.getPatch(2169, 85).dispatch(85, new Object[0], this)).doubleValue();
        } else {
            return childPrice;
        }
    }

    public void setChildPrice(double childPrice) {
        if (PatchDispatcher.getPatch(2169, 86) != null) {
            PatchDispatcher.getPatch(2169, 86).dispatch(86, new Object[]{new Double(childPrice)}, this);
        } else {
            this.childPrice = childPrice;
        }
    }

    public double getBabyPrice() {
        if (PatchDispatcher.getPatch(2169, 87) != null) {
            return ((Double) PatchDispatcher.getPatch(2169, 87).dispatch(87, new Object[0], this)).doubleValue();
        } else {
            return babyPrice;
        }
    }

    public void setBabyPrice(double babyPrice) {
        if (PatchDispatcher.getPatch(2169, 88) != null) {
            PatchDispatcher.getPatch(2169, 88).dispatch(88, new Object[]{new Double(babyPrice)}, this);
        } else {
            this.babyPrice = babyPrice;
        }
    }

    /**
     * Used as the key price only when grabType is non-zero.
     */
    public double getGrabPrice() {
        if (PatchDispatcher.getPatch(2169, 89) != null) {
            return ((Double) PatchDispatcher.getPatch(2169, 89).dispatch(89, new Object[0], this)).doubleValue();
        } else {
            return grabPrice;
        }
    }

    public void setGrabPrice(double grabPrice) {
        if (PatchDispatcher.getPatch(2169, 90) != null) {
            PatchDispatcher.getPatch(2169, 90).dispatch(90, new Object[]{new Double(grabPrice)}, this);
        } else {
            this.grabPrice = grabPrice;
        }
    }

    /**
     * The key method reads this getter to choose between grabPrice and adultPrice, so a dispatch
     * object for index 91 changes that choice.
     */
    public int getGrabType() {
        if (PatchDispatcher.getPatch(2169, 91) != null) {
            return ((Integer) PatchDispatcher.getPatch(2169, 91).dispatch(91, new Object[0], this)).intValue();
        } else {
            return grabType;
        }
    }

    public void setGrabType(int grabType) {
        if (PatchDispatcher.getPatch(2169, 92) != null) {
            PatchDispatcher.getPatch(2169, 92).dispatch(92, new Object[]{new Integer(grabType)}, this);
        } else {
            this.grabType = grabType;
        }
    }

    public boolean isHidden() {
        if (PatchDispatcher.getPatch(2169, 93) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2169, 93).dispatch(93, new Object[0], this)).booleanValue();
        } else {
            return isHidden;
        }
    }

    /**
     * The parameter is named hidden, so the bare isHidden in the assignment refers to the field.
     */
    public void setIsHidden(boolean hidden) {
        if (PatchDispatcher.getPatch(2169, 94) != null) {
            PatchDispatcher.getPatch(2169, 94).dispatch(94, new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this);
        } else {
            isHidden = hidden;
        }
    }

    public String getFlightRemark() {
        if (PatchDispatcher.getPatch(2169, 95) != null) {
            return (String) PatchDispatcher.getPatch(2169, 95).dispatch(95, new Object[0], this);
        } else {
            return flightRemark;
        }
    }

    public void setFlightRemark(String flightRemark) {
        if (PatchDispatcher.getPatch(2169, 96) != null) {
            PatchDispatcher.getPatch(2169, 96).dispatch(96, new Object[]{flightRemark}, this);
        } else {
            this.flightRemark = flightRemark;
        }
    }

    public String getAirlineIcon() {
        if (PatchDispatcher.getPatch(2169, 97) != null) {
            return (String) PatchDispatcher.getPatch(2169, 97).dispatch(97, new Object[0], this);
        } else {
            return airlineIcon;
        }
    }

    public void setAirlineIcon(String airlineIcon) {
        if (PatchDispatcher.getPatch(2169, 98) != null) {
            PatchDispatcher.getPatch(2169, 98).dispatch(98, new Object[]{airlineIcon}, this);
        } else {
            this.airlineIcon = airlineIcon;
        }
    }

    public String getCarrierAirlineIcon() {
        if (PatchDispatcher.getPatch(2169, 99) != null) {
            return (String) PatchDispatcher.getPatch(2169, 99).dispatch(99, new Object[0], this);
        } else {
            return carrierAirlineIcon;
        }
    }

    public void setCarrierAirlineIcon(String carrierAirlineIcon) {
        if (PatchDispatcher.getPatch(2169, 100) != null) {
            PatchDispatcher.getPatch(2169, 100).dispatch(100, new Object[]{carrierAirlineIcon}, this);
        } else {
            this.carrierAirlineIcon = carrierAirlineIcon;
        }
    }

    public String getArriveAirportShortName() {
        if (PatchDispatcher.getPatch(2169, 101) != null) {
            return (String) PatchDispatcher.getPatch(2169, 101).dispatch(101, new Object[0], this);
        } else {
            return arriveAirportShortName;
        }
    }

    public void setArriveAirportShortName(String arriveAirportShortName) {
        if (PatchDispatcher.getPatch(2169, 102) != null) {
            PatchDispatcher.getPatch(2169, 102).dispatch(102, new Object[]{arriveAirportShortName}, this);
        } else {
            this.arriveAirportShortName = arriveAirportShortName;
        }
    }

    public String getDepartAirportShortName() {
        if (PatchDispatcher.getPatch(2169, 103) != null) {
            return (String) PatchDispatcher.getPatch(2169, 103).dispatch(103, new Object[0], this);
        } else {
            return departAirportShortName;
        }
    }

    public void setDepartAirportShortName(String departAirportShortName) {
        if (PatchDispatcher.getPatch(2169, 104) != null) {
            PatchDispatcher.getPatch(2169, 104).dispatch(104, new Object[]{departAirportShortName}, this);
        } else {
            this.departAirportShortName = departAirportShortName;
        }
    }

    public String getAirlineFullName() {
        if (PatchDispatcher.getPatch(2169, 105) != null) {
            return (String) PatchDispatcher.getPatch(2169, 105).dispatch(105, new Object[0], this);
        } else {
            return airlineFullName;
        }
    }

    public void setAirlineFullName(String airlineFullName) {
        if (PatchDispatcher.getPatch(2169, 106) != null) {
            PatchDispatcher.getPatch(2169, 106).dispatch(106, new Object[]{airlineFullName}, this);
        } else {
            this.airlineFullName = airlineFullName;
        }
    }

    public String getCarrierFlightNumber() {
        if (PatchDispatcher.getPatch(2169, 107) != null) {
            return (String) PatchDispatcher.getPatch(2169, 107).dispatch(107, new Object[0], this);
        } else {
            return carrierFlightNumber;
        }
    }

    public void setCarrierFlightNumber(String carrierFlightNumber) {
        if (PatchDispatcher.getPatch(2169, 108) != null) {
            PatchDispatcher.getPatch(2169, 108).dispatch(108, new Object[]{carrierFlightNumber}, this);
        } else {
            this.carrierFlightNumber = carrierFlightNumber;
        }
    }

    /**
     * 简单的经停城市字符
     *
     * @return
     */
    public String getSimplePassCities() {
        // Without a dispatch object this returns an empty string whatever subsegments holds. The
        // legs are not read here.
        if (PatchDispatcher.getPatch(2169, 109) != null) {
            return (String) PatchDispatcher.getPatch(2169, 109).dispatch(109, new Object[0], this);
        } else {
            return "";
        }
    }

    /**
     * Returns the stored reference. It starts as an empty list, but setCabinList may replace it
     * with any list or with null. isTransferFlight reads it through this getter.
     */
    public List<CabinSimpleModel> getCabinList() {
        if (PatchDispatcher.getPatch(2169, 110) != null) {
            return (List) PatchDispatcher.getPatch(2169, 110).dispatch(110, new Object[0], this);
        } else {
            return cabinList;
        }
    }

    /**
     * Stores the caller's list itself, unlike setSubsegments, so the caller's later edits show
     * through getCabinList.
     */
    public void setCabinList(List<CabinSimpleModel> cabinList) {
        if (PatchDispatcher.getPatch(2169, 111) != null) {
            PatchDispatcher.getPatch(2169, 111).dispatch(111, new Object[]{cabinList}, this);
        } else {
            this.cabinList = cabinList;
        }
    }

    /**
     * May return null, because nothing initializes this list.
     */
    public List<FlightRadarVendorInfo> getGrabCabinList() {
        if (PatchDispatcher.getPatch(2169, 112) != null) {
            return (List) PatchDispatcher.getPatch(2169, 112).dispatch(112, new Object[0], this);
        } else {
            return grabCabinList;
        }
    }

    public void setGrabCabinList(List<FlightRadarVendorInfo> grabCabinList) {
        if (PatchDispatcher.getPatch(2169, 113) != null) {
            PatchDispatcher.getPatch(2169, 113).dispatch(113, new Object[]{grabCabinList}, this);
        } else {
            this.grabCabinList = grabCabinList;
        }
    }

    public String getTag() {
        if (PatchDispatcher.getPatch(2169, 114) != null) {
            return (String) PatchDispatcher.getPatch(2169, 114).dispatch(114, new Object[0], this);
        } else {
            return tag;
        }
    }

    public void setTag(String tag) {
        if (PatchDispatcher.getPatch(2169, 115) != null) {
            PatchDispatcher.getPatch(2169, 115).dispatch(115, new Object[]{tag}, this);
        } else {
            this.tag = tag;
        }
    }

    public String getAlarmMessage() {
        if (PatchDispatcher.getPatch(2169, 116) != null) {
            return (String) PatchDispatcher.getPatch(2169, 116).dispatch(116, new Object[0], this);
        } else {
            return alarmMessage;
        }
    }

    public void setAlarmMessage(String alarmMessage) {
        if (PatchDispatcher.getPatch(2169, 117) != null) {
            PatchDispatcher.getPatch(2169, 117).dispatch(117, new Object[]{alarmMessage}, this);
        } else {
            this.alarmMessage = alarmMessage;
        }
    }

    /**
     * hasMemberPrice and isMember read the field directly, so they ignore a dispatch object on
     * this getter.
     */
    public VipMemberPriceInfoV2 getMemberPriceInfoV2() {
        if (PatchDispatcher.getPatch(2169, 118) != null) {
            return (VipMemberPriceInfoV2) PatchDispatcher.getPatch(2169, 118).dispatch(118, new Object[0], this);
        } else {
            return memberPriceInfoV2;
        }
    }

    /**
     * Replacing this object changes hasMemberPrice and isMember at once, since both read it on
     * every call.
     */
    public void setMemberPriceInfoV2(VipMemberPriceInfoV2 memberPriceInfoV2) {
        if (PatchDispatcher.getPatch(2169, 119) != null) {
            PatchDispatcher.getPatch(2169, 119).dispatch(119, new Object[]{memberPriceInfoV2}, this);
        } else {
            this.memberPriceInfoV2 = memberPriceInfoV2;
        }
    }

    /**
     * Each fee getter returns only its own field.
     */
    public double getAdultChangeFee() {
        if (PatchDispatcher.getPatch(2169, 120) != null) {
            return ((Double) PatchDispatcher.getPatch(2169, 120).dispatch(120, new Object[0], this)).doubleValue();
        } else {
            return adultChangeFee;
        }
    }

    public void setAdultChangeFee(double adultChangeFee) {
        if (PatchDispatcher.getPatch(2169, 121) != null) {
            PatchDispatcher.getPatch(2169, 121).dispatch(121, new Object[]{new Double(adultChangeFee)}, this);
        } else {
            this.adultChangeFee = adultChangeFee;
        }
    }

    public double getAdultChangeHandlingFee() {
        if (PatchDispatcher.getPatch(2169, 122) != null) {
            return ((Double) PatchDispatcher.getPatch(2169, 122).dispatch(122, new Object[0], this)).doubleValue();
        } else {
            return adultChangeHandlingFee;
        }
    }

    public void setAdultChangeHandlingFee(double adultChangeHandlingFee) {
        if (PatchDispatcher.getPatch(2169, 123) != null) {
            PatchDispatcher.getPatch(2169, 123).dispatch(123, new Object[]{new Double(adultChangeHandlingFee)}, this);
        } else {
            this.adultChangeHandlingFee = adultChangeHandlingFee;
        }
    }

    public double getAdultChangeUpgradeFee() {
        if (PatchDispatcher.getPatch(2169, 124) != null) {
            return ((Double) PatchDispatcher.getPatch(2169, 124).dispatch(124, new Object[0], this)).doubleValue();
        } else {
            return adultChangeUpgradeFee;
        }
    }

    public void setAdultChangeUpgradeFee(double adultChangeUpgradeFee) {
        if (PatchDispatcher.getPatch(2169, 125) != null) {
            PatchDispatcher.getPatch(2169, 125).dispatch(125, new Object[]{new Double(adultChangeUpgradeFee)}, this);
        } else {
            this.adultChangeUpgradeFee = adultChangeUpgradeFee;
        }
    }

    public double getChildChangeFee() {
        if (PatchDispatcher.getPatch(2169, 126) != null) {
            return ((Double) PatchDispatcher.getPatch(2169, 126).dispatch(126, new Object[0], this)).doubleValue();
        } else {
            return childChangeFee;
        }
    }

    public void setChildChangeFee(double childChangeFee) {
        if (PatchDispatcher.getPatch(2169, 127) != null) {
            PatchDispatcher.getPatch(2169, 127).dispatch(127, new Object[]{new Double(childChangeFee)}, this);
        } else {
            this.childChangeFee = childChangeFee;
        }
    }

    public double getChildChangeHandlingFee() {
        if (PatchDispatcher.getPatch(2169, 128) != null) {
            return ((Double) PatchDispatcher.getPatch(2169, 128).dispatch(128, new Object[0], this)).doubleValue();
        } else {
            return childChangeHandlingFee;
        }
    }

    public void setChildChangeHandlingFee(double childChangeHandlingFee) {
        if (PatchDispatcher.getPatch(2169, 129) != null) {
            PatchDispatcher.getPatch(2169, 129).dispatch(129, new Object[]{new Double(childChangeHandlingFee)}, this);
        } else {
            this.childChangeHandlingFee = childChangeHandlingFee;
        }
    }

    public double getChildChangeUpgradeFee() {
        if (PatchDispatcher.getPatch(2169, 130) != null) {
            return ((Double) PatchDispatcher.getPatch(2169, 130).dispatch(130, new Object[0], this)).doubleValue();
        } else {
            return childChangeUpgradeFee;
        }
    }

    public void setChildChangeUpgradeFee(double childChangeUpgradeFee) {
        if (PatchDispatcher.getPatch(2169, 131) != null) {
            PatchDispatcher.getPatch(2169, 131).dispatch(131, new Object[]{new Double(childChangeUpgradeFee)}, this);
        } else {
            this.childChangeUpgradeFee = childChangeUpgradeFee;
        }
    }

    public double getBabyChangeFee() {
        if (PatchDispatcher.getPatch(2169, 132) != null) {
            return ((Double) PatchDispatcher.getPatch(2169, 132).dispatch(132, new Object[0], this)).doubleValue();
        } else {
            return babyChangeFee;
        }
    }

    public void setBabyChangeFee(double babyChangeFee) {
        if (PatchDispatcher.getPatch(2169, 133) != null) {
            PatchDispatcher.getPatch(2169, 133).dispatch(133, new Object[]{new Double(babyChangeFee)}, this);
        } else {
            this.babyChangeFee = babyChangeFee;
        }
    }

    public double getBabyChangeHandlingFee() {
        if (PatchDispatcher.getPatch(2169, 134) != null) {
            return ((Double) PatchDispatcher.getPatch(2169, 134).dispatch(134, new Object[0], this)).doubleValue();
        } else {
            return babyChangeHandlingFee;
        }
    }

    public void setBabyChangeHandlingFee(double babyChangeHandlingFee) {
        if (PatchDispatcher.getPatch(2169, 135) != null) {
            PatchDispatcher.getPatch(2169, 135).dispatch(135, new Object[]{new Double(babyChangeHandlingFee)}, this);
        } else {
            this.babyChangeHandlingFee = babyChangeHandlingFee;
        }
    }

    public double getBabyChangeUpgradeFee() {
        if (PatchDispatcher.getPatch(2169, 136) != null) {
            return ((Double) PatchDispatcher.getPatch(2169, 136).dispatch(136, new Object[0], this)).doubleValue();
        } else {
            return babyChangeUpgradeFee;
        }
    }

    public void setBabyChangeUpgradeFee(double babyChangeUpgradeFee) {
        if (PatchDispatcher.getPatch(2169, 137) != null) {
            PatchDispatcher.getPatch(2169, 137).dispatch(137, new Object[]{new Double(babyChangeUpgradeFee)}, this);
        } else {
            this.babyChangeUpgradeFee = babyChangeUpgradeFee;
        }
    }

    public String getTagUrl() {
        if (PatchDispatcher.getPatch(2169, 138) != null) {
            return (String) PatchDispatcher.getPatch(2169, 138).dispatch(138, new Object[0], this);
        } else {
            return tagUrl;
        }
    }

    public void setTagUrl(String tagUrl) {
        if (PatchDispatcher.getPatch(2169, 139) != null) {
            PatchDispatcher.getPatch(2169, 139).dispatch(139, new Object[]{tagUrl}, this);
        } else {
            this.tagUrl = tagUrl;
        }
    }

    public FlyTimeLimite getLimitPolicyInfo() {
        if (PatchDispatcher.getPatch(2169, 140) != null) {
            return (FlyTimeLimite) PatchDispatcher.getPatch(2169, 140).dispatch(140, new Object[0], this);
        } else {
            return limitPolicyInfo;
        }
    }

    public void setLimitPolicyInfo(FlyTimeLimite limitPolicyInfo) {
        if (PatchDispatcher.getPatch(2169, 141) != null) {
            PatchDispatcher.getPatch(2169, 141).dispatch(141, new Object[]{limitPolicyInfo}, this);
        } else {
            this.limitPolicyInfo = limitPolicyInfo;
        }
    }

    /**
     * Returns the raw field, which may be null, whereas getChildList substitutes an empty list
     * when there are no vendors.
     */
    public List<FlightRadarVendorInfo> getVendorPriceInfos() {
        if (PatchDispatcher.getPatch(2169, 142) != null) {
            return (List) PatchDispatcher.getPatch(2169, 142).dispatch(142, new Object[0], this);
        } else {
            return vendorPriceInfos;
        }
    }

    /**
     * Swapping the list changes the child rows, the own-vendor lookup and the other-vendor list
     * together, since all three read this field on each call.
     */
    public void setVendorPriceInfos(List<FlightRadarVendorInfo> vendorPriceInfos) {
        if (PatchDispatcher.getPatch(2169, 143) != null) {
            PatchDispatcher.getPatch(2169, 143).dispatch(143, new Object[]{vendorPriceInfos}, this);
        } else {
            this.vendorPriceInfos = vendorPriceInfos;
        }
    }

    public FlightRadarSpecialPriceInfo getSpecialPriceInfo() {
        if (PatchDispatcher.getPatch(2169, 144) != null) {
            return (FlightRadarSpecialPriceInfo) PatchDispatcher.getPatch(2169, 144).dispatch(144, new Object[0], this);
        } else {
            return specialPriceInfo;
        }
    }

    /**
     * A new info object can switch the flight between the discount check and the return-coupon
     * check, depending on its type value.
     */
    public void setSpecialPriceInfo(FlightRadarSpecialPriceInfo specialPriceInfo) {
        if (PatchDispatcher.getPatch(2169, 145) != null) {
            PatchDispatcher.getPatch(2169, 145).dispatch(145, new Object[]{specialPriceInfo}, this);
        } else {
            this.specialPriceInfo = specialPriceInfo;
        }
    }

    public boolean isQueryHigherClass() {
        if (PatchDispatcher.getPatch(2169, 146) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2169, 146).dispatch(146, new Object[0], this)).booleanValue();
        } else {
            return isQueryHigherClass;
        }
    }

    /**
     * Setting true turns off the member-price, discount and return-coupon checks until it is set
     * back to false.
     */
    public void setIsQueryHigherClass(boolean isQueryHigherClass) {
        if (PatchDispatcher.getPatch(2169, 147) != null) {
            PatchDispatcher.getPatch(2169, 147).dispatch(147, new Object[]{new Byte(isQueryHigherClass ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isQueryHigherClass = isQueryHigherClass;
        }
    }

    public List<FlightDetailNote> getFlightNoteList() {
        if (PatchDispatcher.getPatch(2169, 148) != null) {
            return (List) PatchDispatcher.getPatch(2169, 148).dispatch(148, new Object[0], this);
        } else {
            return flightNoteList;
        }
    }

    public void setFlightNoteList(List<FlightDetailNote> flightNoteList) {
        if (PatchDispatcher.getPatch(2169, 149) != null) {
            PatchDispatcher.getPatch(2169, 149).dispatch(149, new Object[]{flightNoteList}, this);
        } else {
            this.flightNoteList = flightNoteList;
        }
    }

    public FlightCashBackPriceInfo getCashbackPriceInfo() {
        if (PatchDispatcher.getPatch(2169, 150) != null) {
            return (FlightCashBackPriceInfo) PatchDispatcher.getPatch(2169, 150).dispatch(150, new Object[0], this);
        } else {
            return cashbackPriceInfo;
        }
    }

    public void setCashbackPriceInfo(FlightCashBackPriceInfo cashbackPriceInfo) {
        if (PatchDispatcher.getPatch(2169, 151) != null) {
            PatchDispatcher.getPatch(2169, 151).dispatch(151, new Object[]{cashbackPriceInfo}, this);
        } else {
            this.cashbackPriceInfo = cashbackPriceInfo;
        }
    }

    /**
     * Returns the String field. The TRIP_TYPE_* constants are ints, so comparing them with this
     * value needs a conversion.
     */
    public String getTripType() {
        if (PatchDispatcher.getPatch(2169, 152) != null) {
            return (String) PatchDispatcher.getPatch(2169, 152).dispatch(152, new Object[0], this);
        } else {
            return tripType;
        }
    }

    public void setTripType(String tripType) {
        if (PatchDispatcher.getPatch(2169, 153) != null) {
            PatchDispatcher.getPatch(2169, 153).dispatch(153, new Object[]{tripType}, this);
        } else {
            this.tripType = tripType;
        }
    }

    public String getTripNote() {
        if (PatchDispatcher.getPatch(2169, 154) != null) {
            return (String) PatchDispatcher.getPatch(2169, 154).dispatch(154, new Object[0], this);
        } else {
            return tripNote;
        }
    }

    public void setTripNote(String tripNote) {
        if (PatchDispatcher.getPatch(2169, 155) != null) {
            PatchDispatcher.getPatch(2169, 155).dispatch(155, new Object[]{tripNote}, this);
        } else {
            this.tripNote = tripNote;
        }
    }

    /**
     * Separate from subsegments. The selection keys read only subsegments.
     */
    public List<FlightThroughSegment> getFlightSegmentInfos() {
        if (PatchDispatcher.getPatch(2169, 156) != null) {
            return (List) PatchDispatcher.getPatch(2169, 156).dispatch(156, new Object[0], this);
        } else {
            return flightSegmentInfos;
        }
    }

    public void setFlightSegmentInfos(List<FlightThroughSegment> flightSegmentInfos) {
        if (PatchDispatcher.getPatch(2169, 157) != null) {
            PatchDispatcher.getPatch(2169, 157).dispatch(157, new Object[]{flightSegmentInfos}, this);
        } else {
            this.flightSegmentInfos = flightSegmentInfos;
        }
    }

    public String getTripRemark() {
        if (PatchDispatcher.getPatch(2169, 158) != null) {
            return (String) PatchDispatcher.getPatch(2169, 158).dispatch(158, new Object[0], this);
        } else {
            return tripRemark;
        }
    }

    public void setTripRemark(String remark) {
        if (PatchDispatcher.getPatch(2169, 159) != null) {
            PatchDispatcher.getPatch(2169, 159).dispatch(159, new Object[]{remark}, this);
        } else {
            this.tripRemark = remark;
        }
    }
    /**
     * 含出发时间、航班号和价格的去重主键
     * @return
     */
    public String getKeyContainDateForFlightSelect() {
        if (PatchDispatcher.getPatch(2169, 160) != null) {
            return (String) PatchDispatcher.getPatch(2169, 160).dispatch(160, new Object[0], this);
        } else {
            // Layout: departTime, a bar, the flight-number part, a bar, then the price.
            StringBuilder sb = new StringBuilder();
            sb.append(getDepartTime()).append("|");
            // For transfers with at least one subsegment, the legs' flight numbers are used;
            // otherwise getFlightNumber is used. Only the first two flight numbers are used, so a
            // third leg never changes the key. Legs "AB1" and "CD2" give "AB1-CD2".
            if (STOP_TYPE_TRANSFER == this.getStopType() && !PubFun.isEmpty(getSubsegments())) {
                sb.append(getSubsegments().get(0).getFlightNumber());
                // The size check avoids calling get(1) on a one-leg list, which would throw
                // IndexOutOfBoundsException. A single leg "AB1" gives just "AB1".
                if (getSubsegments().size() > 1) {
                    sb.append("-").append(getSubsegments().get(1).getFlightNumber());
                }
            } else {
                // Non-transfer flights fall back to the main flight number, and so do transfers
                // whose subsegments are empty, so such a transfer keys like a direct flight.
                sb.append(getFlightNumber());
            }
            // Example: departTime "T", a direct flight "AB1", grabType 0 and adultPrice 680 give
            // "T|AB1|680.0". With grabType 2 and grabPrice 599 the end becomes "599.0". Prices
            // print through StringBuilder.append(double), so 680 and 680.00 match, while 679.99
            // gives a different key.
            sb.append("|").append(getGrabType() != GRAB_TYPE_NONSUPPORT ? getGrabPrice() : getAdultPrice());
            return sb.toString();
        }
    }
    /**
     * 由航班号组成的去重主键
     * @return
     */
    public String getKeyForFlightSelect() {
        if (PatchDispatcher.getPatch(2169, 161) != null) {
            return (String) PatchDispatcher.getPatch(2169, 161).dispatch(161, new Object[0], this);
        } else {
            // Builds the same flight-number part as getKeyContainDateForFlightSelect but without
            // time or price. The same numbers on different departures, or at different prices,
            // therefore give equal keys; legs "AB1" and "CD2" give "AB1-CD2" in each case.
            StringBuilder sb = new StringBuilder();
            // Transfers need a non-empty subsegments list to use the leg numbers. Only the first
            // two legs count.
            if (STOP_TYPE_TRANSFER == this.getStopType() && !PubFun.isEmpty(getSubsegments())) {
                sb.append(getSubsegments().get(0).getFlightNumber());
                if (getSubsegments().size() > 1) {
                    sb.append("-").append(getSubsegments().get(1).getFlightNumber());
                }
            } else {
                // Also reached for transfers with no legs, so their key is just the main flight
                // number, or the text null if that is unset.
                sb.append(getFlightNumber());
            }
            return sb.toString();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (PatchDispatcher.getPatch(2169, 162) != null) {
            return ((Boolean) PatchDispatcher.getPatch(2169, 162).dispatch(162, new Object[]{o}, this)).booleanValue();
        } else {
            // Falls back to Object.equals, so two flights are equal only when they are the same
            // instance, even if every field matches. hashCode is not overridden either, which
            // keeps the two consistent. To compare flights by content, the selection keys give
            // strings that can be compared.
            return super.equals(o);
        }
    }

}

/*
 * Holds one flight-search result split into direct, sold-out and two kinds of transfer lists, plus
 * remark, cabin, coupon, price-display and price-radar data. From those lists it derives lowest
 * prices, time-of-day price labels and filtered flight lists. The price methods share one
 * convention: the private getLowPrice turns a missing or non-positive minimum into 0, and the
 * public getLowPrice merges the three list minimums while skipping zeros. getLowPriceSection and
 * getLowestPriceFlight build on those minimums and compare prices truncated to int.
 */
package com.zt.base.model.flight;

import com.zt.base.model.KeyValueModel;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class FlightListResponse implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 搜索备注信息
     */
    private String remark;
    /**
     * 直飞航班列表
     */
    private List<FlightModel> productGroupList;

    /**
     * 航班列表标识为已售罄
     */
    private List<FlightModel> saleOutProductList;
    /**
     * 中转联程航班列表
     */
    private List<FlightModel> transferPreferenceProductList;
    /**
     * 中转单程航班列表
     */
    private List<FlightModel> transferRecommendProductList;
    /**
     * 舱位信息组合列表
     */
    private List<CabinCombination> cabinCombinations;
    /**
     * 新的优惠券信息
     */
    private FlightUserCouponCombination userCouponInfoV2;

    /**
     * 特价商品普通、折扣展示title的标记0文案，1-展示几折以前，2-展示几折
     * 后，根据这个标记特价的title为“立享机票(折扣数)折”还是“特价”或“抢”
     */
    private int specialPriceDisplayType;

    private FlightPriceRadarConfig priceRadarConfig;

    public List<FlightModel> getSaleOutProductList() {
        return saleOutProductList;
    }

    public void setSaleOutProductList(List<FlightModel> saleOutProductList) {
        this.saleOutProductList = saleOutProductList;
    }

    /**
     * 该输出是否含有航班列表
     */
    public boolean isFlightListEmpty() {
        // Only the direct list and both transfer lists count, so a response whose only flights are
        // in saleOutProductList is reported as empty.
        if (PubFun.isEmpty(productGroupList) && PubFun.isEmpty(transferPreferenceProductList) && PubFun.isEmpty(transferRecommendProductList)) {
            return true;
        }
        return false;
    }

    /**
     * 机票列表页面底部最低价部分 需要遍历所有数据，直飞和联程，取出最低价 包括直飞、联程推荐、联程优选、转单程 直飞+联程(推荐+优选)
     */
    public int getLowPrice() {
        // Each helper call returns 0 for an absent price, and the merge below treats 0 as no price
        // rather than as the cheapest. Example: direct 800, preference 0, recommend 650 keeps 800
        // in the first step because preference is 0, then takes 650 in the second; direct 0 and
        // preference 500 yields 500 because a zero result is replaced by any larger price.
        double productGroupPrice = getLowPrice(productGroupList);
        double transferPreferencePrice = getLowPrice(transferPreferenceProductList);
        double transferRecommendPrice = getLowPrice(transferRecommendProductList);
        double resultPrice = productGroupPrice;
        // A lower non-zero result is kept, but a zero result is replaced by the larger price.
        if (resultPrice < transferPreferencePrice) {
            if (resultPrice == 0) {
                resultPrice = transferPreferencePrice;
            }
        } else {
            // Here the other price is less than or equal to the result, and it wins unless it is
            // 0.
            if (transferPreferencePrice == 0) {
            } else {
                resultPrice = transferPreferencePrice;
            }
        }
        if (resultPrice < transferRecommendPrice) {
            if (resultPrice == 0) {
                resultPrice = transferRecommendPrice;
            }

        } else {
            if (transferRecommendPrice == 0) {
            } else {
                resultPrice = transferRecommendPrice;
            }
        }
        // The result is 0 only when all three lists yield 0.
        return (int) resultPrice;
    }

    /**
     * Uses -1 as a not-yet-set marker so the first flight's price is always taken, then keeps the
     * smaller price at each step. A null list or a non-positive result gives 0; otherwise the
     * minimum is truncated, e.g. prices 820.5 and 640.9 give 640.
     */
    private int getLowPrice(List<FlightModel> flightList) {
        double price = -1;
        if (flightList != null) {
            for (FlightModel flight : flightList) {
                double word = flight.getAdultPrice();
                if (price > word || price == -1) {
                    price = word;
                }
            }
        }

        if (price > 0) {
            return (int) price;
        }

        return 0;
    }

    /**
     * Labels a flight by whether its truncated adult price is the lowest among direct flights
     * overall ("today") or within its quarter of the day, and returns null when neither holds or
     * the departure time does not parse. The quarter is the hour divided by 6: a 14:30 departure
     * gives 14 / 6 = 2, so it is labelled "afternoon" only if it matches the 12:00 to 18:00
     * minimum.
     */
    public KeyValueModel getLowPriceSection(FlightModel flightModel) {
        // 分时段筛选price匹配
        List<FlightModel> list = getAllFlightList();
        KeyValueModel kvm = new KeyValueModel();
        kvm.setKey("lowPriceSection");
        if ((int) flightModel.getAdultPrice() == getLowPrice(list)) {
            kvm.setValue("today");
        } else {
            // strToCalendar runs twice, once to check for null and once to read the hour.
            if (DateUtil.strToCalendar(flightModel.getDepartTime(), "yyyy-MM-dd HH:mm:ss") != null) {
                int section = DateUtil.strToCalendar(flightModel.getDepartTime(), "yyyy-MM-dd HH:mm:ss").get(Calendar.HOUR_OF_DAY) / 6;
                if ((section == 0) && (int) flightModel.getAdultPrice() == getLowestPriceOfEarlymorning(list)) {
                    kvm.setValue("earlymorning");
                } else if ((section == 1) && (int) flightModel.getAdultPrice() == getLowestPriceOfMorning(list)) {
                    kvm.setValue("morning");
                } else if ((section == 2) && (int) flightModel.getAdultPrice() == getLowestPriceOfAfternoon(list)) {
                    kvm.setValue("afternoon");
                } else if ((section == 3) && (int) flightModel.getAdultPrice() == getLowestPriceOfEevening(list)) {
                    kvm.setValue("evening");
                } else {
                    return null;
                }
            } else {
                return null;

            }
        }
        return kvm;
    }

    /**
     * Copies only productGroupList into a new list, so callers can change the result without
     * touching the field. addAll throws NullPointerException if the field is null.
     */
    private List<FlightModel> getAllFlightList() {
        List<FlightModel> allFlightList = new ArrayList<>();
        allFlightList.addAll(getProductGroupList());
        return allFlightList;
    }

    /**
     * Returns the lowest adult price, truncated, among flights leaving from 00:00 up to but not
     * including 06:00, or -1 if there are none. Times compare as zero-padded strings: "05:59:59"
     * is below "06:00", while "06:00:00" sorts after "06:00" and is excluded. Unlike the private
     * getLowPrice, a price of 0 is kept.
     */
    public int getLowestPriceOfEarlymorning(List<FlightModel> flights) {
        double price = -1;
        for (FlightModel flt : flights) {
            String flightTime = DateUtil.formatDate2(flt.getDepartTime(), "HH:mm:ss");
            if (flightTime.compareTo("00:00") >= 0 && flightTime.compareTo("06:00") < 0) {
                // The first flight in the window replaces the -1 marker, and later ones can only
                // lower it.
                if (price == -1) {
                    price = flt.getAdultPrice();
                }
                if (flt.getAdultPrice() < price) {
                    price = flt.getAdultPrice();
                }
            }

        }
        return (int) price;
    }

    /**
     * Same scan as getLowestPriceOfEarlymorning, for the 06:00 to 12:00 window.
     */
    public int getLowestPriceOfMorning(List<FlightModel> flights) {
        double price = -1;
        for (FlightModel flt : flights) {
            String flightTime = DateUtil.formatDate2(flt.getDepartTime(), "HH:mm:ss");
            if (flightTime.compareTo("06:00") >= 0 && flightTime.compareTo("12:00") < 0) {
                if (price == -1) {
                    price = flt.getAdultPrice();
                }
                if (flt.getAdultPrice() < price) {
                    price = flt.getAdultPrice();
                }
            }

        }
        return (int) price;
    }

    /**
     * Same scan, for the 12:00 to 18:00 window.
     */
    public int getLowestPriceOfAfternoon(List<FlightModel> flights) {
        double price = -1;
        for (FlightModel flt : flights) {
            String flightTime = DateUtil.formatDate2(flt.getDepartTime(), "HH:mm:ss");
            if (flightTime.compareTo("12:00") >= 0 && flightTime.compareTo("18:00") < 0) {
                if (price == -1) {
                    price = flt.getAdultPrice();
                }
                if (flt.getAdultPrice() < price) {
                    price = flt.getAdultPrice();
                }
            }

        }
        return (int) price;
    }

    /**
     * Same scan from 18:00 on; every zero-padded hour up to 23 sorts below "24:00", so the window
     * runs to midnight.
     */
    public int getLowestPriceOfEevening(List<FlightModel> flights) {
        double price = -1;
        for (FlightModel flt : flights) {
            String flightTime = DateUtil.formatDate2(flt.getDepartTime(), "HH:mm:ss");
            if (flightTime.compareTo("18:00") >= 0 && flightTime.compareTo("24:00") < 0) {
                if (price == -1) {
                    price = flt.getAdultPrice();
                }
                if (flt.getAdultPrice() < price) {
                    price = flt.getAdultPrice();
                }
            }

        }
        return (int) price;
    }

    /**
     * Returns the first flight whose truncated adult price equals getLowPrice(). It searches
     * preferred transfers, then direct flights, then recommended transfers, and this order decides
     * which of several tied flights is returned. Returns null if no flight matches, for example
     * when every list is empty and the target is 0.
     */
    public FlightModel getLowestPriceFlight() {
        double price = getLowPrice();
        FlightModel lowPriceModel;
        if (!PubFun.isEmpty(transferPreferenceProductList)) {
            for (FlightModel flight : transferPreferenceProductList) {
                if ((int) flight.getAdultPrice() == price) {
                    lowPriceModel = flight;
                    return lowPriceModel;
                }
            }
        }
        if (!PubFun.isEmpty(productGroupList)) {
            for (FlightModel flight : productGroupList) {
                if ((int) flight.getAdultPrice() == price) {
                    lowPriceModel = flight;
                    return lowPriceModel;
                }
            }
        }
        if (!PubFun.isEmpty(transferRecommendProductList)) {
            for (FlightModel flight : transferRecommendProductList) {
                if ((int) flight.getAdultPrice() == price) {
                    lowPriceModel = flight;
                    return lowPriceModel;
                }
            }
        }
        return null;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<FlightModel> getProductGroupList() {
        return productGroupList;
    }

    public void setProductGroupList(List<FlightModel> productGroupList) {
        this.productGroupList = productGroupList;
    }

    public List<FlightModel> getTransferPreferenceProductList() {
        return transferPreferenceProductList;
    }

    public void setTransferPreferenceProductList(List<FlightModel> transferPreferenceProductList) {
        this.transferPreferenceProductList = transferPreferenceProductList;
    }

    public List<FlightModel> getTransferRecommendProductList() {
        return transferRecommendProductList;
    }

    public void setTransferRecommendProductList(List<FlightModel> transferRecommendProductList) {
        this.transferRecommendProductList = transferRecommendProductList;
    }

    public List<CabinCombination> getCabinCombinations() {
        return cabinCombinations;
    }

    public void setCabinCombinations(List<CabinCombination> cabinCombinations) {
        this.cabinCombinations = cabinCombinations;
    }

    public FlightUserCouponCombination getUserCouponInfoV2() {
        return userCouponInfoV2;
    }

    public void setUserCouponInfoV2(FlightUserCouponCombination userCouponInfoV2) {
        this.userCouponInfoV2 = userCouponInfoV2;
    }

    public FlightPriceRadarConfig getPriceRadarConfig() {
        return priceRadarConfig;
    }

    public void setPriceRadarConfig(FlightPriceRadarConfig priceRadarConfig) {
        this.priceRadarConfig = priceRadarConfig;
    }

    public int getSpecialPriceDisplayType() {
        return specialPriceDisplayType;
    }

    public void setSpecialPriceDisplayType(int specialPriceDisplayType) {
        this.specialPriceDisplayType = specialPriceDisplayType;
    }

    /**
     * 获取所有航班(0->不含已售罄航班，1->含已售罄航班)
     */
    public List<FlightModel> getAllFlights(int allShow) {
        // allShow 1 adds sold-out flights and any other value behaves like 0. Every list read here
        // must be non-null, because addAll rejects null.
        List<FlightModel> flights = new ArrayList<>();
        flights.addAll(productGroupList);
        flights.addAll(transferPreferenceProductList);
        flights.addAll(transferRecommendProductList);
        if (allShow == 1) {
            flights.addAll(saleOutProductList);
        }
        return flights;
    }

    /**
     * 获取所有没有抢购标记的航班组合
     */
    public List<FlightModel> getAllNoGrabFlights() {
        // Direct flights are filtered to grabType 0, but both transfer lists are added unfiltered.
        List<FlightModel> flights = new ArrayList<>();
        flights.addAll(getNoGrabProductGroupList());
        flights.addAll(transferPreferenceProductList);
        flights.addAll(transferRecommendProductList);
        return flights;
    }

    /**
     * Direct flights with grabType 0 are kept in their original order. When PubFun.isEmpty reports
     * the direct list empty, the result is an empty list.
     */
    public List<FlightModel> getNoGrabProductGroupList() {
        List<FlightModel> convertList = new ArrayList<>();
        if (!PubFun.isEmpty(productGroupList)) {
            for (FlightModel per : productGroupList) {
                if (per.getGrabType() == 0) {
                    convertList.add(per);
                }
            }
        }
        return convertList;
    }

    /**
     * 获取全部抢购组合
     */
    public List<FlightModel> getGrabGroupList(String filterTimeKey) {
        // The cut-off is server time plus four hours, formatted as yyyy-MM-dd HH:mm:ss so it can
        // be compared as a string with departure times in the same form. Example: at 09:15 the
        // cut-off is 13:15 that day, so a 13:00 departure is dropped and a 13:15 or 14:00
        // departure is kept.
        Calendar currentCal = DateUtil.DateToCal(PubFun.getServerTime(), "yyyy-MM-dd HH:mm:ss");
        currentCal.add(Calendar.HOUR, 4);
        String diffTimeString = DateUtil.formatDate(currentCal, "yyyy-MM-dd HH:mm:ss");//目前时间HH:mm:ss+4小时，以这个时间为比较时间
        List<FlightModel> grabList = new ArrayList<>();
        if (!PubFun.isEmpty(productGroupList)) {
            for (FlightModel model : productGroupList) {
                // A flight whose departTime|flightNumber key equals filterTimeKey is left out.
                // Direct flights also need grabType 1 or 2.
                String currentKey = model.getDepartTime() + "|" + model.getFlightNumber();
                boolean isSpecial = model.getGrabType() == 1 || model.getGrabType() == 2;
                if (!currentKey.equals(filterTimeKey) && isSpecial && (diffTimeString.compareTo(model.getDepartTime()) <= 0)) {
                    grabList.add(model);
                }
            }
        }
        if (!PubFun.isEmpty(saleOutProductList)) {
            for (FlightModel outModel : saleOutProductList) {
                String currentKey = outModel.getDepartTime() + "|" + outModel.getFlightNumber();
                // Sold-out flights are included whatever their grab type, subject to the same key
                // and cut-off checks.
                if (!currentKey.equals(filterTimeKey) && (diffTimeString.compareTo(outModel.getDepartTime()) <= 0)) {
                    grabList.add(outModel);
                }
            }
        }
        Collections.sort(grabList, new FlightTimeComparator());
        return grabList;
    }

    /**
     * Returns the full name from the first flight, across all lists, whose airline code equals
     * airlineCode, or an empty string if none does. Sold-out flights are searched only when that
     * list is non-null, which keeps getAllFlights from adding a null list. Each flight needs a
     * non-null airline code, since equals is called on it.
     */
    public String getAirlineFullNameByCode(String airlineCode) {
        List<FlightModel> allFlights = getAllFlights(saleOutProductList != null ? 1 : 0);
        String airlineFullName = "";
        for (FlightModel model : allFlights) {
            if (model.getAirlineCode().equals(airlineCode)) {
                airlineFullName = model.getAirlineFullName();
                break;
            }
        }
        return airlineFullName;
    }
}

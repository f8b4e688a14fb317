/*
 * Holds one fare offer for a flight group as a serializable bean: vendor and channel identifiers,
 * average fare, sale price and tax, per-passenger-type prices, cabin grades, display text, penalty
 * data and add-on product data. Most members are plain accessors, and the few derived methods read
 * only the grades and priceList fields. isEconomy and getCabinName both settle on the grade with
 * the smallest classGrade, so they describe the same grade, and getPriceByType looks up a price by
 * passenger type. GlobalFlightGroup.hasHigherClass reads the same grades list, and
 * GlobalFlightListResponse ranks groups by avgSalePrice.
 */
package global.zt.flight.model;

import com.zt.base.model.OrdinaryBookingButton;
import com.zt.base.model.flight.AdditionalProductModel;
import com.zt.base.model.flight.GlobalVendorSearch;
import com.zt.base.model.flight.RescheduleRefundRemarkItem;
import com.zt.base.model.flight.RescheduleRemarkUrl;

import java.io.Serializable;
import java.util.List;

public class FlightPolicy implements Serializable {
    /**
     * Fixed version id, so serialized instances stay readable as long as field changes are
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String vendorCode;
    private String bookingValidationTokenNumber;
    private String channel;
    private String subSaleType;
    private double avgPrice;
    /**
     * Average sale price that GlobalFlightListResponse compares across groups; it truncates the
     * value to an int and treats zero or negative values as no price.
     */
    private double avgSalePrice;
    /**
     * Searched by getPriceByType, which needs this list to be set: a null list makes that method
     * throw a NullPointerException.
     */
    private List<GlobalFlightPrice> priceList;
    private double avgTax;
    private String saleType;
    /**
     * Cabin grades of the offer; a smaller classGrade counts as the lower cabin in isEconomy and
     * getCabinName, and only values 0 and 1 count as economy.
     */
    private List<GlobalFlightGrade> grades;
    private String policyRemark;
    private String displayLogo;
    private String displayName;
    private String currency;
    private boolean showSlogan;
    private boolean noBook;
    private int quantity;
    private String classDisplayRemark;
    private List<GlobalVendorSearch> searchInfoList;
    private String routeSearchToken;// 产品数据标识信息
    private String penaltiesKey;
    private GlobalSalePolicyLimit salePolicyInfo;
    private List<GlobalFareRemark> fareRemarkInfo;// 额外收费展示信息列表
    private RescheduleRemarkUrl licenseInfo;// 限价证明对象

    public String getSimplyRule() {
        return simplyRule;
    }

    public void setSimplyRule(String simplyRule) {
        this.simplyRule = simplyRule;
    }

    private String simplyRule;
    private String noteText;
    private RescheduleRefundRemarkItem innerPenaltyEntity;//改签、退票信息
    private boolean isPenaltySearch;// 是否需要联网查询改退签规则

    /**
     * Writes the same field as setIsPenaltySearch, so the two setters are interchangeable;
     * isPenaltySearch reads the value back.
     */
    public void setPenaltySearch(boolean penaltySearch) {
        isPenaltySearch = penaltySearch;
    }

    private List<GlobalAirline> airlineInfo;// 承运人信息


    private boolean supportSTU;
    private AdditionalProductModel additionalProductInfo;// 附加产品信息
    private List<GlobalFlightPrice> bkPriceList; //类似priceList的字段

    private OrdinaryBookingButton ordinaryBookingButton;//预订按钮信息
    private boolean isAddInsurance;// 是否已经强制附加商品加购

    public String getDisplayLogo() {
        return displayLogo;
    }

    public void setDisplayLogo(String displayLogo) {
        this.displayLogo = displayLogo;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isShowSlogan() {
        return showSlogan;
    }

    public void setShowSlogan(boolean showSlogan) {
        this.showSlogan = showSlogan;
    }

    /**
     * Returns false whatever the object's state; no field backs it.
     */
    public boolean isHidden() {
        return false;
    }

    public boolean isNoBook() {
        return noBook;
    }

    public void setNoBook(boolean noBook) {
        this.noBook = noBook;
    }

    /**
     * Treats a null or empty grade list as economy; otherwise finds the smallest classGrade and
     * reports economy when it is 0 or 1. For grades with classGrade 3, 1 and 2 the scan settles on
     * 1, so the result is true; for 2 and 3 it settles on 2, so false.
     */
    public boolean isEconomy() {//是否是经济舱；
        boolean economy = false;
        if (grades == null || grades.isEmpty()) {
            economy = true;
        } else {
            // Seeds the scan with the first grade, which is why the empty case must be handled
            // first: get(0) on an empty list throws IndexOutOfBoundsException.
            GlobalFlightGrade orderItem = grades.get(0);
            for (int i = 0; i < grades.size(); i++) {
                // Strict greater-than keeps the earliest of several equal minimums, which matters
                // to getCabinName, where equal grades may carry different display classes.
                if (orderItem.getClassGrade() > grades.get(i).getClassGrade())
                    orderItem = grades.get(i);
            }
            // Only a minimum of 0 or 1 counts as economy; a minimum of 2 or more, or a negative
            // one, yields false.
            if (orderItem.getClassGrade() == 0 || orderItem.getClassGrade() == 1)
                economy = true;
        }
        return economy;
    }

    /**
     * Returns the displayClass of the grade with the smallest classGrade, found by the same scan
     * as isEconomy, or an empty string when grades is null or empty.
     */
    public String getCabinName() {//获取仓位名称；
        String className = "";
        if (grades != null && !grades.isEmpty()) {
            GlobalFlightGrade orderItem = grades.get(0);
            for (int i = 0; i < grades.size(); i++) {
                if (orderItem.getClassGrade() > grades.get(i).getClassGrade())
                    orderItem = grades.get(i);
            }
            // With a single grade the loop never replaces the seed, so that grade's displayClass
            // is returned directly.
            className = orderItem.getDisplayClass();
        }
        return className;
    }


    /**
     * Scans the whole priceList and keeps the last entry whose passengerType equals type, so with
     * duplicates the later entry wins. When nothing matches it returns a newly built
     * GlobalFlightPrice rather than null, so callers get a non-null object holding that class's
     * default field values.
     */
    public GlobalFlightPrice getPriceByType(int type) {
        GlobalFlightPrice price = new GlobalFlightPrice();
        for (int i = 0; i < priceList.size(); i++) {
            if (type == priceList.get(i).getPassengerType()) {
                price = priceList.get(i);
            }
        }
        return price;
    }

    public List<GlobalFlightGrade> getGrades() {
        return grades;
    }

    public void setGrades(List<GlobalFlightGrade> grades) {
        this.grades = grades;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }

    public String getSubSaleType() {
        return subSaleType;
    }

    public void setSubSaleType(String subSaleType) {
        this.subSaleType = subSaleType;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getClassDisplayRemark() {
        return classDisplayRemark;
    }

    public void setClassDisplayRemark(String classDisplayRemark) {
        this.classDisplayRemark = classDisplayRemark;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public List<GlobalVendorSearch> getSearchInfoList() {
        return searchInfoList;
    }

    public void setSearchInfoList(List<GlobalVendorSearch> searchInfoList) {
        this.searchInfoList = searchInfoList;
    }

    public String getRouteSearchToken() {
        return routeSearchToken;
    }

    public void setRouteSearchToken(String routeSearchToken) {
        this.routeSearchToken = routeSearchToken;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPenaltiesKey() {
        return penaltiesKey;
    }

    public void setPenaltiesKey(String penaltiesKey) {
        this.penaltiesKey = penaltiesKey;
    }

    public List<GlobalFlightPrice> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<GlobalFlightPrice> priceList) {
        this.priceList = priceList;
    }

    public double getAvgSalePrice() {
        return avgSalePrice;
    }

    public void setAvgSalePrice(double avgSalePrice) {
        this.avgSalePrice = avgSalePrice;
    }

    public double getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(double avgPrice) {
        this.avgPrice = avgPrice;
    }

    public double getAvgTax() {
        return avgTax;
    }

    public void setAvgTax(double avgTax) {
        this.avgTax = avgTax;
    }

    public List<GlobalFareRemark> getFareRemarkInfo() {
        return fareRemarkInfo;
    }

    public void setFareRemarkInfo(List<GlobalFareRemark> fareRemarkInfo) {
        this.fareRemarkInfo = fareRemarkInfo;
    }

    public GlobalSalePolicyLimit getSalePolicyInfo() {
        return salePolicyInfo;
    }

    public void setSalePolicyInfo(GlobalSalePolicyLimit salePolicyInfo) {
        this.salePolicyInfo = salePolicyInfo;
    }

    public String getNoteText() {
        return noteText;
    }

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    public RescheduleRefundRemarkItem getInnerPenaltyEntity() {
        return innerPenaltyEntity;
    }

    public void setInnerPenaltyEntity(RescheduleRefundRemarkItem innerPenaltyEntity) {
        this.innerPenaltyEntity = innerPenaltyEntity;
    }

    public boolean isPenaltySearch() {
        return isPenaltySearch;
    }

    public void setIsPenaltySearch(boolean isPenaltySearch) {
        this.isPenaltySearch = isPenaltySearch;
    }

    public List<GlobalAirline> getAirlineInfo() {
        return airlineInfo;
    }

    public void setAirlineInfo(List<GlobalAirline> airlineInfo) {
        this.airlineInfo = airlineInfo;
    }

    public String getPolicyRemark() {
        return policyRemark;
    }

    public void setPolicyRemark(String policyRemark) {
        this.policyRemark = policyRemark;
    }


    public boolean isSupportSTU() {
        return supportSTU;
    }

    public void setSupportSTU(boolean supportSTU) {
        this.supportSTU = supportSTU;
    }

    public List<GlobalFlightPrice> getBkPriceList() {
        return bkPriceList;
    }

    public void setBkPriceList(List<GlobalFlightPrice> bkPriceList) {
        this.bkPriceList = bkPriceList;
    }


    public String getBookingValidationTokenNumber() {
        return bookingValidationTokenNumber;
    }

    public void setBookingValidationTokenNumber(String bookingValidationTokenNumber) {
        this.bookingValidationTokenNumber = bookingValidationTokenNumber;
    }


    public AdditionalProductModel getAdditionalProductInfo() {
        return additionalProductInfo;
    }

    public void setAdditionalProductInfo(AdditionalProductModel additionalProductInfo) {
        this.additionalProductInfo = additionalProductInfo;
    }


    public OrdinaryBookingButton getOrdinaryBookingButton() {
        return ordinaryBookingButton;
    }

    public void setOrdinaryBookingButton(OrdinaryBookingButton ordinaryBookingButton) {
        this.ordinaryBookingButton = ordinaryBookingButton;
    }

    public boolean isAddInsurance() {
        return isAddInsurance;
    }

    public void setIsAddInsurance(boolean addInsurance) {
        isAddInsurance = addInsurance;
    }

    public RescheduleRemarkUrl getLicenseInfo() {
        return licenseInfo;
    }

    public void setLicenseInfo(RescheduleRemarkUrl licenseInfo) {
        this.licenseInfo = licenseInfo;
    }

}

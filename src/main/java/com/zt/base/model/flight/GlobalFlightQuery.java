/*
 * Holds the state of a flight search that may cover one leg, a round trip or several legs:
 * passenger counts, cabin grade, trip type, the ordered list of legs, a 1-based pointer to the leg
 * being searched, and tokens returned by earlier searches. getCurrentSegment and isLastRouteIndex
 * both compare tripSegmentNo with segmentList, so the pointer and the list must be set before
 * either answer means anything. getGlobalReQueryModel builds a new query for searching again. It
 * deep-copies this object through a JSON round trip, moves the pointer back to the first leg, and
 * clears every search token and the vendor list. Patch lookups here use class id 2207 with one
 * number per method.
 */
package com.zt.base.model.flight;

import com.alibaba.fastjson.annotation.JSONField;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.JsonTools;

import java.io.Serializable;
import java.util.List;

/**
 * Instances are Serializable and are also copied as JSON text by deepClone, so any field added
 * later is copied only if the JSON conversion writes and reads it.
 */
public class GlobalFlightQuery implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * These three values are the ones tripType is meant to hold, but setTripType stores any int
     * without comparing it to them.
     */
    public static final int TRIP_TYPE_SINGLE = 0;//单程
    public static final int TRIP_TYPE_ROUND = 1;//往返
    public static final int TRIP_TYPE_MULTI = 2;//多程


    /**
     * Starts as an empty string rather than null, so getFromPage returns "" on a new instance
     * until something is set.
     */
    private String fromPage = "";


    /**
     * getGlobalReQueryModel resets this token to an empty string on the copy, not to null.
     */
    private String partitionSearchToken;
    public String getAirlines() {
        // When a replacement is registered under this id, it runs instead of the body and the
        // field is not read. The same number goes to getPatch and dispatch. Every accessor
        // in these models follows this pattern.
        if (PatchDispatcher.getPatch(2207, 1) != null) {
            return (String) PatchDispatcher.getPatch(2207, 1).dispatch(1, new Object[0], this);
        }
        return airlines;
    }

    public void setAirlines(String airlines) {
        if (PatchDispatcher.getPatch(2207, 2) != null) {
            PatchDispatcher.getPatch(2207, 2).dispatch(2, new Object[]{airlines}, this);
            return;
        }
        this.airlines = airlines;
    }

    /**
     * Declared after its accessors, which Java allows; its value is copied only through
     * getAirlines and setAirlines during the JSON round trip.
     */
    private String airlines;


    /**
     * 格式化成再次查询需要数据
     */
    @JSONField(serialize = false)
    public GlobalFlightQuery getGlobalReQueryModel() {
        if (PatchDispatcher.getPatch(2207, 3) != null) {
            return (GlobalFlightQuery) PatchDispatcher.getPatch(2207, 3).dispatch(3, new Object[0], this);
        }
        // serialize = false on this getter is needed because deepClone serializes this object. If
        // the JSON writer called this getter, it would call deepClone again with no end. The
        // resets below act on the copy, so this query keeps its tokens and vendor list.
        GlobalFlightQuery query = deepClone();
        // The legs stay as they are and only the pointer moves, so on the copy getCurrentSegment
        // returns segmentList.get(0) when the list is not empty.
        query.setTripSegmentNo(1);
        query.setRouteSearchToken("");
        query.setSearchCriteriaToken("");
        query.setPartitionSearchToken("");
        // The vendor list is set to null, not emptied, so readers of the copy's getSearchInfoList
        // must handle null.
        query.setSearchInfoList(null);
        return query;
    }

    /**
     * Excluded from JSON because it is a value derived from segmentList and tripSegmentNo rather
     * than state; deepClone therefore never writes a "currentSegment" entry.
     */
    @JSONField(serialize = false)
    public GlobalQuerySegment getCurrentSegment() {
        if (PatchDispatcher.getPatch(2207, 4) != null) {
            return (GlobalQuerySegment) PatchDispatcher.getPatch(2207, 4).dispatch(4, new Object[0], this);
        }
        // A blank segment is returned instead of null when the list is missing or too short. For
        // example, tripSegmentNo 3 with two legs gives 2 <= 2, so the blank one is returned. This
        // relies on tripSegmentNo being 1 or more: with 0 the check passes and get(-1) throws
        // IndexOutOfBoundsException.
        GlobalQuerySegment model = new GlobalQuerySegment();
        if (segmentList == null || segmentList.size() <= (tripSegmentNo -1))
            return model;
        // Converts the 1-based pointer to a list index. tripSegmentNo 2 reads element 1, which is
        // the element itself, so changes to it show in segmentList.
        model = segmentList.get(tripSegmentNo -1);
        return model;
    }

    public boolean isLastRouteIndex() {
        if (PatchDispatcher.getPatch(2207, 5) != null) {
            return (Boolean) PatchDispatcher.getPatch(2207, 5).dispatch(5, new Object[0], this);
        }
        // A null list counts as not being on the last leg.
        if (segmentList == null)
            return false;

        // Only an exact match counts. For a round trip with two legs, pointer 2 gives true, while
        // pointer 3 gives false even though it is past the end. An empty list with the pointer
        // still at its default 0 also gives true.
        if (tripSegmentNo  == segmentList.size()) {
            return true;
        }
        return false;
    }

    public GlobalFlightQuery deepClone(){
        if (PatchDispatcher.getPatch(2207, 6) != null) {
            return (GlobalFlightQuery) PatchDispatcher.getPatch(2207, 6).dispatch(6, new Object[0], this);
        }
        // The copy is parsed from the JSON text, so nested segments, vendor entries and append
        // products become new objects and are not shared with this instance. Getters marked
        // serialize = false are skipped.
        return JsonTools.getBean(JsonTools.getJsonString(this),GlobalFlightQuery.class);
    }
    /**
     * 成人数量
     */
    private int adultCount;

    /**
     * 小孩数量
     */
    private int childCount;

    /**
     * 婴儿数量
     */
    private int babyCount;

    /***
     * 舱位等级
     */
    private int cabinGrade;

    /**
     * 行程类型
     * 0 单程
     * 1 往返
     * 2 多程
     */
    private int tripType;

    /**
     * 当前第几个行程
     * 从1开始
     */
    private int tripSegmentNo;

    /**
     * 行程列表
     */
    private List<GlobalQuerySegment> segmentList;

    /**
     * 选择航司范围
     */
    private List<GlobalVendorSearch> searchInfoList;

    /**
     * 报文唯一标示
     */
    private String transactionID;

    /**
     * This query-level vendor code is separate from the vendorCode in each GlobalVendorSearch of
     * searchInfoList, and nothing here copies one into the other.
     */
    public String getVendorCode() {
        if (PatchDispatcher.getPatch(2207, 23) != null) {
            return (String) PatchDispatcher.getPatch(2207, 23).dispatch(23, new Object[0], this);
        }
        return vendorCode;
    }

    public void setVendorCode(String vendorCode) {
        if (PatchDispatcher.getPatch(2207, 24) != null) {
            PatchDispatcher.getPatch(2207, 24).dispatch(24, new Object[]{vendorCode}, this);
            return;
        }
        this.vendorCode = vendorCode;
    }

    private String vendorCode;

    /**
     * Cleared to an empty string by getGlobalReQueryModel, together with searchCriteriaToken and
     * partitionSearchToken.
     */
    private String routeSearchToken;



    /**
     * 搜索条件
     */
    private String searchCriteriaToken;

    /**
     * The replacement's result is cast to Integer and unboxed, so a null result would throw
     * NullPointerException; the same holds for every int and boolean getter here. Counts are
     * stored without any check, so negative values pass through.
     */
    public int getAdultCount() {
        if (PatchDispatcher.getPatch(2207, 7) != null) {
            return (Integer) PatchDispatcher.getPatch(2207, 7).dispatch(7, new Object[0], this);
        }
        return adultCount;
    }

    public void setAdultCount(int adultCount) {
        if (PatchDispatcher.getPatch(2207, 8) != null) {
            PatchDispatcher.getPatch(2207, 8).dispatch(8, new Object[]{adultCount}, this);
            return;
        }
        this.adultCount = adultCount;
    }

    public int getChildCount() {
        if (PatchDispatcher.getPatch(2207, 9) != null) {
            return (Integer) PatchDispatcher.getPatch(2207, 9).dispatch(9, new Object[0], this);
        }
        return childCount;
    }

    public void setChildCount(int childCount) {
        if (PatchDispatcher.getPatch(2207, 10) != null) {
            PatchDispatcher.getPatch(2207, 10).dispatch(10, new Object[]{childCount}, this);
            return;
        }
        this.childCount = childCount;
    }

    public int getBabyCount() {
        if (PatchDispatcher.getPatch(2207, 11) != null) {
            return (Integer) PatchDispatcher.getPatch(2207, 11).dispatch(11, new Object[0], this);
        }
        return babyCount;
    }

    public void setBabyCount(int babyCount) {
        if (PatchDispatcher.getPatch(2207, 12) != null) {
            PatchDispatcher.getPatch(2207, 12).dispatch(12, new Object[]{babyCount}, this);
            return;
        }
        this.babyCount = babyCount;
    }

    public int getCabinGrade() {
        if (PatchDispatcher.getPatch(2207, 13) != null) {
            return (Integer) PatchDispatcher.getPatch(2207, 13).dispatch(13, new Object[0], this);
        }
        return cabinGrade;
    }

    public void setCabinGrade(int cabinGrade) {
        if (PatchDispatcher.getPatch(2207, 14) != null) {
            PatchDispatcher.getPatch(2207, 14).dispatch(14, new Object[]{cabinGrade}, this);
            return;
        }
        this.cabinGrade = cabinGrade;
    }

    public int getTripType() {
        if (PatchDispatcher.getPatch(2207, 15) != null) {
            return (Integer) PatchDispatcher.getPatch(2207, 15).dispatch(15, new Object[0], this);
        }
        return tripType;
    }

    public void setTripType(int tripType) {
        if (PatchDispatcher.getPatch(2207, 16) != null) {
            PatchDispatcher.getPatch(2207, 16).dispatch(16, new Object[]{tripType}, this);
            return;
        }
        this.tripType = tripType;
    }

    public int getTripSegmentNo() {
        if (PatchDispatcher.getPatch(2207, 17) != null) {
            return (Integer) PatchDispatcher.getPatch(2207, 17).dispatch(17, new Object[0], this);
        }
        return tripSegmentNo;
    }

    /**
     * No bounds check is made. getCurrentSegment answers an out-of-range value with a blank
     * segment, and isLastRouteIndex compares it only for equality with the list size.
     */
    public void setTripSegmentNo(int tripSegmentNo) {
        if (PatchDispatcher.getPatch(2207, 18) != null) {
            PatchDispatcher.getPatch(2207, 18).dispatch(18, new Object[]{tripSegmentNo}, this);
            return;
        }
        this.tripSegmentNo = tripSegmentNo;
    }

    public List<GlobalQuerySegment> getSegmentList() {
        if (PatchDispatcher.getPatch(2207, 19) != null) {
            return (List<GlobalQuerySegment>) PatchDispatcher.getPatch(2207, 19).dispatch(19, new Object[0], this);
        }
        return segmentList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list are visible through this
     * query until a deepClone separates them.
     */
    public void setSegmentList(List<GlobalQuerySegment> segmentList) {
        if (PatchDispatcher.getPatch(2207, 20) != null) {
            PatchDispatcher.getPatch(2207, 20).dispatch(20, new Object[]{segmentList}, this);
            return;
        }
        this.segmentList = segmentList;
    }

    public List<GlobalVendorSearch> getSearchInfoList() {
        if (PatchDispatcher.getPatch(2207, 21) != null) {
            return (List<GlobalVendorSearch>) PatchDispatcher.getPatch(2207, 21).dispatch(21, new Object[0], this);
        }
        return searchInfoList;
    }

    /**
     * Null is allowed and is what getGlobalReQueryModel puts on its copy.
     */
    public void setSearchInfoList(List<GlobalVendorSearch> searchInfoList) {
        if (PatchDispatcher.getPatch(2207, 22) != null) {
            PatchDispatcher.getPatch(2207, 22).dispatch(22, new Object[]{searchInfoList}, this);
            return;
        }
        this.searchInfoList = searchInfoList;
    }

    public String getRouteSearchToken() {
        if (PatchDispatcher.getPatch(2207, 25) != null) {
            return (String) PatchDispatcher.getPatch(2207, 25).dispatch(25, new Object[0], this);
        }
        return routeSearchToken;
    }

    public void setRouteSearchToken(String routeSearchToken) {
        if (PatchDispatcher.getPatch(2207, 26) != null) {
            PatchDispatcher.getPatch(2207, 26).dispatch(26, new Object[]{routeSearchToken}, this);
            return;
        }
        this.routeSearchToken = routeSearchToken;
    }

    public String getSearchCriteriaToken() {
        if (PatchDispatcher.getPatch(2207, 27) != null) {
            return (String) PatchDispatcher.getPatch(2207, 27).dispatch(27, new Object[0], this);
        }
        return searchCriteriaToken;
    }

    public void setSearchCriteriaToken(String searchCriteriaToken) {
        if (PatchDispatcher.getPatch(2207, 28) != null) {
            PatchDispatcher.getPatch(2207, 28).dispatch(28, new Object[]{searchCriteriaToken}, this);
            return;
        }
        this.searchCriteriaToken = searchCriteriaToken;
    }

    public String getPartitionSearchToken() {
        if (PatchDispatcher.getPatch(2207, 29) != null) {
            return (String) PatchDispatcher.getPatch(2207, 29).dispatch(29, new Object[0], this);
        }
        return partitionSearchToken;
    }

    public void setPartitionSearchToken(String partitionSearchToken) {
        if (PatchDispatcher.getPatch(2207, 30) != null) {
            PatchDispatcher.getPatch(2207, 30).dispatch(30, new Object[]{partitionSearchToken}, this);
            return;
        }
        this.partitionSearchToken = partitionSearchToken;
    }

    public String getTransactionID() {
        if (PatchDispatcher.getPatch(2207, 31) != null) {
            return (String) PatchDispatcher.getPatch(2207, 31).dispatch(31, new Object[0], this);
        }
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        if (PatchDispatcher.getPatch(2207, 32) != null) {
            PatchDispatcher.getPatch(2207, 32).dispatch(32, new Object[]{transactionID}, this);
            return;
        }
        this.transactionID = transactionID;
    }

    /**
     * Returns "" rather than null unless null was set explicitly.
     */
    public String getFromPage() {
        if (PatchDispatcher.getPatch(2207, 33) != null) {
            return (String) PatchDispatcher.getPatch(2207, 33).dispatch(33, new Object[0], this);
        }
        return fromPage;
    }

    public void setFromPage(String fromPage) {
        if (PatchDispatcher.getPatch(2207, 34) != null) {
            PatchDispatcher.getPatch(2207, 34).dispatch(34, new Object[]{fromPage}, this);
            return;
        }
        this.fromPage = fromPage;
    }


    /**
     * 附加产品
     */
    private List<FlightAppendProduct> appendProducts;

    /**
     * No method here reads or resets this list, so getGlobalReQueryModel keeps the append products
     * on its copy.
     */
    public List<FlightAppendProduct> getAppendProducts() {
        if (PatchDispatcher.getPatch(2207, 35) != null) {
            return (List<FlightAppendProduct>) PatchDispatcher.getPatch(2207, 35).dispatch(35, new Object[0], this);
        }
        return appendProducts;
    }

    public void setAppendProducts(List<FlightAppendProduct> appendProducts) {
        if (PatchDispatcher.getPatch(2207, 36) != null) {
            PatchDispatcher.getPatch(2207, 36).dispatch(36, new Object[]{appendProducts}, this);
            return;
        }
        this.appendProducts = appendProducts;
    }
}

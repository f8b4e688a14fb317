/*
 * Holds the criteria for a hotel search: city, district, stay dates, keyword, coordinates, sort
 * order, facilities and a list of query-type items. Every public method first asks PatchDispatcher
 * for a patch under group 4687 and its own index. When a patch is found, the patch's dispatch
 * result replaces the whole method body; the plain field logic runs only when no patch is found.
 * queryTypeIndexOf finds the first list entry with a matching getItemType, and containsQueryType
 * and addQueryTypeModel are built on that lookup. clone copies both lists so that a copy can be
 * changed without touching the source's lists.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 酒店查询条件。每个方法先检查是否有对应序号的热修复补丁，有则交给补丁执行。
 */
public class HotelQueryModel implements Serializable, Cloneable {
    /**
     * Fixed so that serialized instances stay readable by builds of this class whose fields remain
     * compatible, instead of relying on a computed UID that would change with any edit.
     */
    private static final long serialVersionUID = 9019328568184351940L;
    private String cityId;
    /**
     * 城市名字
     */
    private String cityName;
    /**
     * Printed by toString without quotes, unlike the date and keyword strings.
     */
    private String districtId;
    /**
     * 入住日期
     */
    private String checkInDate;
    /**
     * 显示的入住日期
     */
    private String disPlayCheckInDate;
    /**
     * 离店日期
     */
    private String checkOutDate;
    /**
     * Not included in toString.
     */
    private String groupId;
    /**
     * 酒店类型
     */
    private int hotelType = 1;
    /**
     * 关键字
     */
    private String keyValue;
    /**
     * 关键字类型
     */
    private int keyWordType;
    /**
     * 查询项
     */
    private List<HotelQueryTypeModel> queryHotelList;
    /**
     * 设施
     */
    private int facility;
    /**
     * 设施列表
     */
    private List<String> facilityList;
    /**
     * 预定类型
     */
    private int payType = 0;
    /**
     * Starts at 3 rather than 0, so a freshly built query already carries this value unless
     * setContrl is called.
     */
    private int contrl = 3;
    /**
     * contrlExt, queryBitMap, specialChannel and index start at 0 and are stored exactly as given;
     * no range is checked.
     */
    private int contrlExt;
    private int queryBitMap;
    private int specialChannel;
    /**
     * addQueryTypeModel declares a local variable also named index that shadows this field inside
     * that method.
     */
    private int index;
    /**
     * 排序方式
     */
    private int orderBy;
    /**
     * 排序类型
     */
    private int desc = 1;
    /**
     * 纬度
     */
    private String lat;
    /**
     * 经度
     */
    private String lon;
    /**
     * 当前用户所在城市
     */
    private boolean sameCityFlag;
    /**
     * Not included in toString, and neither are lat, lon, cityName, groupId, userSelect,
     * travelType, sameCityFlag, disPlayCheckInDate or searchMode.
     */
    private String source;
    /**
     * 是否主动选择位置
     */
    private int userSelect;
    /**
     * 旅行类型
     */
    private int travelType;

    /**
     * 查询方式
     */
    private int searchMode = 1;


    public String getCityId() {
        // Each method asks PatchDispatcher for its own index in group 4687 and passes that same
        // index to dispatch. The indices run from 1 to 64 with no repeats, so a new method
        // needs an unused one, and an existing pair must not be renumbered or split. When a patch
        // is present, the field is neither read nor written here.
        if (PatchDispatcher.getPatch(4687, 1) != null) {
            // dispatch's result is cast to String, so a patch for index 1 must return a String or
            // null, or a ClassCastException is thrown here.
            return (String) PatchDispatcher.getPatch(4687, 1).dispatch(1, new Object[0], this);
        }
        return cityId;
    }

    /**
     * Setters store the value unchecked, and null is accepted for every reference field.
     */
    public void setCityId(String cityId) {
        if (PatchDispatcher.getPatch(4687, 2) != null) {
            // The argument goes to the patch in a one-element array, and the field is left
            // unchanged, so storing the value is up to the patch.
            PatchDispatcher.getPatch(4687, 2).dispatch(2, new Object[]{cityId}, this);
        } else {
            this.cityId = cityId;
        }
    }

    public String getCheckInDate() {
        if (PatchDispatcher.getPatch(4687, 3) != null) {
            return (String) PatchDispatcher.getPatch(4687, 3).dispatch(3, new Object[0], this);
        }
        return checkInDate;
    }

    public void setCheckInDate(String checkInDate) {
        if (PatchDispatcher.getPatch(4687, 4) != null) {
            PatchDispatcher.getPatch(4687, 4).dispatch(4, new Object[]{checkInDate}, this);
        } else {
            this.checkInDate = checkInDate;
        }
    }

    public String getCheckOutDate() {
        if (PatchDispatcher.getPatch(4687, 5) != null) {
            return (String) PatchDispatcher.getPatch(4687, 5).dispatch(5, new Object[0], this);
        }
        return checkOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        if (PatchDispatcher.getPatch(4687, 6) != null) {
            PatchDispatcher.getPatch(4687, 6).dispatch(6, new Object[]{checkOutDate}, this);
        } else {
            this.checkOutDate = checkOutDate;
        }
    }

    public int getHotelType() {
        if (PatchDispatcher.getPatch(4687, 7) != null) {
            // The patch must return a non-null Integer, because unboxing a null result throws
            // NullPointerException.
            return ((Integer) PatchDispatcher.getPatch(4687, 7).dispatch(7, new Object[0], this)).intValue();
        }
        return hotelType;
    }

    public void setHotelType(int hotelType) {
        if (PatchDispatcher.getPatch(4687, 8) != null) {
            // The int argument is autoboxed to Integer to fit the Object array.
            PatchDispatcher.getPatch(4687, 8).dispatch(8, new Object[]{hotelType}, this);
        } else {
            // hotelType starts at 1 when no setter has run.
            this.hotelType = hotelType;
        }
    }

    public String getKeyValue() {
        if (PatchDispatcher.getPatch(4687, 9) != null) {
            return (String) PatchDispatcher.getPatch(4687, 9).dispatch(9, new Object[0], this);
        }
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        if (PatchDispatcher.getPatch(4687, 10) != null) {
            PatchDispatcher.getPatch(4687, 10).dispatch(10, new Object[]{keyValue}, this);
        } else {
            this.keyValue = keyValue;
        }
    }

    public int getKeyWordType() {
        if (PatchDispatcher.getPatch(4687, 11) != null) {
            return ((Integer) PatchDispatcher.getPatch(4687, 11).dispatch(11, new Object[0], this)).intValue();
        }
        return keyWordType;
    }

    public void setKeyWordType(int keyWordType) {
        if (PatchDispatcher.getPatch(4687, 12) != null) {
            PatchDispatcher.getPatch(4687, 12).dispatch(12, new Object[]{keyWordType}, this);
        } else {
            this.keyWordType = keyWordType;
        }
    }

    public List<HotelQueryTypeModel> getQueryHotelList() {
        if (PatchDispatcher.getPatch(4687, 13) != null) {
            // This cast is to a raw List, so the element type of whatever the patch returns is not
            // checked here.
            return (List) PatchDispatcher.getPatch(4687, 13).dispatch(13, new Object[0], this);
        }
        return queryHotelList;
    }

    public void setQueryHotelList(List<HotelQueryTypeModel> queryHotelList) {
        if (PatchDispatcher.getPatch(4687, 14) != null) {
            PatchDispatcher.getPatch(4687, 14).dispatch(14, new Object[]{queryHotelList}, this);
        } else {
            // The list is kept by reference, so addQueryTypeModel, removeQueryTypeModel and
            // clearQueryHotelList later change the caller's own list object.
            this.queryHotelList = queryHotelList;
        }
    }

    public int getFacility() {
        if (PatchDispatcher.getPatch(4687, 15) != null) {
            return ((Integer) PatchDispatcher.getPatch(4687, 15).dispatch(15, new Object[0], this)).intValue();
        }
        return facility;
    }

    public void setFacility(int facility) {
        if (PatchDispatcher.getPatch(4687, 16) != null) {
            PatchDispatcher.getPatch(4687, 16).dispatch(16, new Object[]{facility}, this);
        } else {
            this.facility = facility;
        }
    }

    public List<String> getFacilityList() {
        if (PatchDispatcher.getPatch(4687, 17) != null) {
            return (List) PatchDispatcher.getPatch(4687, 17).dispatch(17, new Object[0], this);
        }
        return facilityList;
    }

    public void setFacilityList(List<String> facilityList) {
        if (PatchDispatcher.getPatch(4687, 18) != null) {
            PatchDispatcher.getPatch(4687, 18).dispatch(18, new Object[]{facilityList}, this);
        } else {
            // Stored by reference like queryHotelList; only clone makes a separate copy of it.
            this.facilityList = facilityList;
        }
    }

    public int getPayType() {
        if (PatchDispatcher.getPatch(4687, 19) != null) {
            return ((Integer) PatchDispatcher.getPatch(4687, 19).dispatch(19, new Object[0], this)).intValue();
        }
        return payType;
    }

    public void setPayType(int payType) {
        if (PatchDispatcher.getPatch(4687, 20) != null) {
            PatchDispatcher.getPatch(4687, 20).dispatch(20, new Object[]{payType}, this);
        } else {
            // payType starts at 0 and desc starts at 1 when no setter has run.
            this.payType = payType;
        }
    }

    public int getContrl() {
        if (PatchDispatcher.getPatch(4687, 21) != null) {
            return ((Integer) PatchDispatcher.getPatch(4687, 21).dispatch(21, new Object[0], this)).intValue();
        }
        return contrl;
    }

    public void setContrl(int contrl) {
        if (PatchDispatcher.getPatch(4687, 22) != null) {
            PatchDispatcher.getPatch(4687, 22).dispatch(22, new Object[]{contrl}, this);
        } else {
            this.contrl = contrl;
        }
    }

    public int getContrlExt() {
        if (PatchDispatcher.getPatch(4687, 23) != null) {
            return ((Integer) PatchDispatcher.getPatch(4687, 23).dispatch(23, new Object[0], this)).intValue();
        }
        return contrlExt;
    }

    public void setContrlExt(int contrlExt) {
        if (PatchDispatcher.getPatch(4687, 24) != null) {
            PatchDispatcher.getPatch(4687, 24).dispatch(24, new Object[]{contrlExt}, this);
        } else {
            this.contrlExt = contrlExt;
        }
    }

    public int getQueryBitMap() {
        if (PatchDispatcher.getPatch(4687, 25) != null) {
            return ((Integer) PatchDispatcher.getPatch(4687, 25).dispatch(25, new Object[0], this)).intValue();
        }
        return queryBitMap;
    }

    public void setQueryBitMap(int queryBitMap) {
        if (PatchDispatcher.getPatch(4687, 26) != null) {
            PatchDispatcher.getPatch(4687, 26).dispatch(26, new Object[]{queryBitMap}, this);
        } else {
            this.queryBitMap = queryBitMap;
        }
    }

    public int getSpecialChannel() {
        if (PatchDispatcher.getPatch(4687, 27) != null) {
            return ((Integer) PatchDispatcher.getPatch(4687, 27).dispatch(27, new Object[0], this)).intValue();
        }
        return specialChannel;
    }

    public void setSpecialChannel(int specialChannel) {
        if (PatchDispatcher.getPatch(4687, 28) != null) {
            PatchDispatcher.getPatch(4687, 28).dispatch(28, new Object[]{specialChannel}, this);
        } else {
            this.specialChannel = specialChannel;
        }
    }


    public int getIndex() {
        if (PatchDispatcher.getPatch(4687, 29) != null) {
            return ((Integer) PatchDispatcher.getPatch(4687, 29).dispatch(29, new Object[0], this)).intValue();
        }
        return index;
    }

    public void setIndex(int index) {
        if (PatchDispatcher.getPatch(4687, 30) != null) {
            PatchDispatcher.getPatch(4687, 30).dispatch(30, new Object[]{index}, this);
        } else {
            this.index = index;
        }
    }

    public int getOrderBy() {
        if (PatchDispatcher.getPatch(4687, 31) != null) {
            return ((Integer) PatchDispatcher.getPatch(4687, 31).dispatch(31, new Object[0], this)).intValue();
        }
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        if (PatchDispatcher.getPatch(4687, 32) != null) {
            PatchDispatcher.getPatch(4687, 32).dispatch(32, new Object[]{orderBy}, this);
        } else {
            this.orderBy = orderBy;
        }
    }

    public int getDesc() {
        if (PatchDispatcher.getPatch(4687, 33) != null) {
            return ((Integer) PatchDispatcher.getPatch(4687, 33).dispatch(33, new Object[0], this)).intValue();
        }
        return desc;
    }

    public void setDesc(int desc) {
        if (PatchDispatcher.getPatch(4687, 34) != null) {
            PatchDispatcher.getPatch(4687, 34).dispatch(34, new Object[]{desc}, this);
        } else {
            this.desc = desc;
        }
    }


    public String getDistrictId() {
        if (PatchDispatcher.getPatch(4687, 35) != null) {
            return (String) PatchDispatcher.getPatch(4687, 35).dispatch(35, new Object[0], this);
        }
        return districtId;
    }

    public void setDistrictId(String districtId) {
        if (PatchDispatcher.getPatch(4687, 36) != null) {
            PatchDispatcher.getPatch(4687, 36).dispatch(36, new Object[]{districtId}, this);
        } else {
            this.districtId = districtId;
        }
    }

    /**
     * Matches by item type, not by equals. A null argument or a null list gives false, because
     * queryTypeIndexOf returns -1 in both cases.
     */
    public boolean containsQueryType(HotelQueryTypeModel queryTypeModel) {
        if (PatchDispatcher.getPatch(4687, 37) != null) {
            // The patch must return a non-null Boolean, or unboxing throws.
            return ((Boolean) PatchDispatcher.getPatch(4687, 37).dispatch(37, new Object[]{queryTypeModel}, this)).booleanValue();
        }
        return queryTypeIndexOf(queryTypeModel) > -1;
    }

    public String getLat() {
        if (PatchDispatcher.getPatch(4687, 38) != null) {
            return (String) PatchDispatcher.getPatch(4687, 38).dispatch(38, new Object[0], this);
        }
        return lat;
    }

    public void setLat(String lat) {
        if (PatchDispatcher.getPatch(4687, 39) != null) {
            PatchDispatcher.getPatch(4687, 39).dispatch(39, new Object[]{lat}, this);
        } else {
            // Coordinates are kept as strings and are not parsed or range-checked here.
            this.lat = lat;
        }
    }

    public String getLon() {
        if (PatchDispatcher.getPatch(4687, 40) != null) {
            return (String) PatchDispatcher.getPatch(4687, 40).dispatch(40, new Object[0], this);
        }
        return lon;
    }

    public void setLon(String lon) {
        if (PatchDispatcher.getPatch(4687, 41) != null) {
            PatchDispatcher.getPatch(4687, 41).dispatch(41, new Object[]{lon}, this);
        } else {
            this.lon = lon;
        }
    }

    public String getSource() {
        if (PatchDispatcher.getPatch(4687, 42) != null) {
            return (String) PatchDispatcher.getPatch(4687, 42).dispatch(42, new Object[0], this);
        }
        return source;
    }

    public void setSource(String source) {
        if (PatchDispatcher.getPatch(4687, 43) != null) {
            PatchDispatcher.getPatch(4687, 43).dispatch(43, new Object[]{source}, this);
        } else {
            this.source = source;
        }
    }

    public String getCityName() {
        if (PatchDispatcher.getPatch(4687, 44) != null) {
            return (String) PatchDispatcher.getPatch(4687, 44).dispatch(44, new Object[0], this);
        }
        return cityName;
    }

    public void setCityName(String cityName) {
        if (PatchDispatcher.getPatch(4687, 45) != null) {
            PatchDispatcher.getPatch(4687, 45).dispatch(45, new Object[]{cityName}, this);
        } else {
            this.cityName = cityName;
        }
    }

    public int getUserSelect() {
        if (PatchDispatcher.getPatch(4687, 46) != null) {
            return ((Integer) PatchDispatcher.getPatch(4687, 46).dispatch(46, new Object[0], this)).intValue();
        }
        return userSelect;
    }

    public void setUserSelect(int userSelect) {
        if (PatchDispatcher.getPatch(4687, 47) != null) {
            PatchDispatcher.getPatch(4687, 47).dispatch(47, new Object[]{userSelect}, this);
        } else {
            this.userSelect = userSelect;
        }
    }

    public String getGroupId() {
        if (PatchDispatcher.getPatch(4687, 48) != null) {
            return (String) PatchDispatcher.getPatch(4687, 48).dispatch(48, new Object[0], this);
        }
        return groupId;
    }

    public void setGroupId(String groupId) {
        if (PatchDispatcher.getPatch(4687, 49) != null) {
            PatchDispatcher.getPatch(4687, 49).dispatch(49, new Object[]{groupId}, this);
        } else {
            this.groupId = groupId;
        }
    }


    public int getTravelType() {
        if (PatchDispatcher.getPatch(4687, 50) != null) {
            return ((Integer) PatchDispatcher.getPatch(4687, 50).dispatch(50, new Object[0], this)).intValue();
        }
        return travelType;
    }

    public void setTravelType(int travelType) {
        if (PatchDispatcher.getPatch(4687, 51) != null) {
            PatchDispatcher.getPatch(4687, 51).dispatch(51, new Object[]{travelType}, this);
        } else {
            this.travelType = travelType;
        }
    }

    public String getDisPlayCheckInDate() {
        if (PatchDispatcher.getPatch(4687, 52) != null) {
            return (String) PatchDispatcher.getPatch(4687, 52).dispatch(52, new Object[0], this);
        }
        // Falls back when the display date was never set or was set back to null. The fallback
        // reads the checkInDate field directly, not getCheckInDate, so a patch at index 3 does not
        // affect this result.
        if (disPlayCheckInDate == null) {
            return checkInDate;
        }
        return disPlayCheckInDate;
    }

    public void setDisPlayCheckInDate(String disPlayCheckInDate) {
        if (PatchDispatcher.getPatch(4687, 53) != null) {
            PatchDispatcher.getPatch(4687, 53).dispatch(53, new Object[]{disPlayCheckInDate}, this);
        } else {
            // Passing null here restores the fallback to checkInDate in getDisPlayCheckInDate.
            this.disPlayCheckInDate = disPlayCheckInDate;
        }
    }


    public boolean isSameCityFlag() {
        if (PatchDispatcher.getPatch(4687, 54) != null) {
            return ((Boolean) PatchDispatcher.getPatch(4687, 54).dispatch(54, new Object[0], this)).booleanValue();
        }
        return sameCityFlag;
    }

    public void setSameCityFlag(boolean sameCityFlag) {
        if (PatchDispatcher.getPatch(4687, 55) != null) {
            // Unlike the other setters, this one hands the flag to its patch as a Byte, 1 for true
            // and 0 for false, so a patch at index 55 must read a Byte, not a Boolean.
            PatchDispatcher.getPatch(4687, 55).dispatch(55, new Object[]{new Byte(sameCityFlag ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.sameCityFlag = sameCityFlag;
        }
    }

    /**
     * A linear scan that returns the position of the first entry whose getItemType equals the
     * item's. For entries with types [2, 5, 5] and an item of type 5, the result is 1.
     */
    public int queryTypeIndexOf(HotelQueryTypeModel item) {
        if (PatchDispatcher.getPatch(4687, 56) != null) {
            return ((Integer) PatchDispatcher.getPatch(4687, 56).dispatch(56, new Object[]{item}, this)).intValue();
        }
        // A null list and a null item both skip the scan and give -1, which containsQueryType and
        // addQueryTypeModel treat as "not present".
        if (queryHotelList != null && item != null) {
            int size = queryHotelList.size();
            for (int i = 0; i < size; i++) {
                if (queryHotelList.get(i).getItemType() == item.getItemType()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Replaces or appends an entry. For entries of types [2, 5, 7], adding a new type-5 item
     * removes index 1, giving [2, 7], and then appends, giving [2, 7, 5], so a replaced entry
     * moves to the end.
     */
    public void addQueryTypeModel(HotelQueryTypeModel queryTypeModel) {
        if (PatchDispatcher.getPatch(4687, 57) != null) {
            // The explicit return is needed because the plain path below is not in an else branch
            // and would otherwise also run.
            PatchDispatcher.getPatch(4687, 57).dispatch(57, new Object[]{queryTypeModel}, this);
            return;
        }
        // A new list is empty, so no search is needed before the first add. A null argument gets
        // index -1 and is appended as it is.
        if (this.queryHotelList == null) {
            this.queryHotelList = new ArrayList();
        } else {
            // This local index is not the index field.
            int index = queryTypeIndexOf(queryTypeModel);
            if (index > -1) {
                // Only the first matching entry is removed; if the list already held more than one
                // entry of that type, the others remain.
                this.queryHotelList.remove(index);
            }
        }
        this.queryHotelList.add(queryTypeModel);
    }

    /**
     * Uses the same first-match rule as queryTypeIndexOf but returns the entry itself, or null
     * when the list is null or nothing matches.
     */
    public HotelQueryTypeModel getQueryTypeModel(int type) {
        if (PatchDispatcher.getPatch(4687, 58) != null) {
            // The int is boxed explicitly for the Object array.
            return (HotelQueryTypeModel) PatchDispatcher.getPatch(4687, 58).dispatch(58, new Object[]{new Integer(type)}, this);
        }
        HotelQueryTypeModel item = null;
        if (queryHotelList != null) {
            Iterator it = queryHotelList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                HotelQueryTypeModel element = (HotelQueryTypeModel) it.next();
                if (element.getItemType() == type) {
                    item = element;
                    break;
                }
            }
        }
        return item;
    }

    /**
     * Empties the list but keeps the same list object, so it stays non-null and a caller holding
     * that list sees it emptied; a null list is left null.
     */
    public void clearQueryHotelList() {
        if (PatchDispatcher.getPatch(4687, 59) != null) {
            PatchDispatcher.getPatch(4687, 59).dispatch(59, new Object[0], this);
        } else if (this.queryHotelList != null) {
            this.queryHotelList.clear();
        }
    }

    /**
     * Removes only the first entry of the given type. For types [5, 5] and type 5 the list becomes
     * [5]; no match or a null list changes nothing.
     */
    public void removeQueryTypeModel(int type) {
        if (PatchDispatcher.getPatch(4687, 60) != null) {
            PatchDispatcher.getPatch(4687, 60).dispatch(60, new Object[]{new Integer(type)}, this);
        } else if (this.queryHotelList != null) {
            int typeIndex = -1;
            int size = this.queryHotelList.size();
            int i = 0;
            while (true) {
                // size is read once before the loop; this is safe because the list is not changed
                // until the loop has ended.
                if (i >= size) {
                    break;
                } else if (this.queryHotelList.get(i).getItemType() == type) {
                    typeIndex = i;
                    break;
                } else {
                    i++;
                }
            }
            if (typeIndex >= 0) {
                // typeIndex is an int, so this calls remove by position, not the remove(Object)
                // overload.
                this.queryHotelList.remove(typeIndex);
            }
        }
    }

    public int getSearchMode() {
        if (PatchDispatcher.getPatch(4687, 61) != null) {
            return ((Integer) PatchDispatcher.getPatch(4687, 61).dispatch(61, new Object[0], this)).intValue();
        }
        // searchMode starts at 1 when no setter has run.
        return searchMode;
    }

    public void setSearchMode(int searchMode) {
        if (PatchDispatcher.getPatch(4687, 62) != null) {
            PatchDispatcher.getPatch(4687, 62).dispatch(62, new Object[]{new Integer(searchMode)}, this);
        } else {
            this.searchMode = searchMode;
        }
    }

    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(4687, 63) != null) {
            return (String) PatchDispatcher.getPatch(4687, 63).dispatch(63, new Object[0], this);
        }
        // Reads the fields directly, so patched getters do not change this text. Dates and
        // keyValue are wrapped in single quotes and null fields print as null.
        return "HotelQueryModel{" +
                "cityId=" + cityId +
                ", districtId=" + districtId +
                ", checkInDate='" + checkInDate + '\'' +
                ", checkOutDate='" + checkOutDate + '\'' +
                ", hotelType=" + hotelType +
                ", keyValue='" + keyValue + '\'' +
                ", keyWordType=" + keyWordType +
                ", queryHotelList=" + queryHotelList +
                ", facility=" + facility +
                ", facilityList=" + facilityList +
                ", payType=" + payType +
                ", contrl=" + contrl +
                ", contrlExt=" + contrlExt +
                ", queryBitMap=" + queryBitMap +
                ", specialChannel=" + specialChannel +
                ", index=" + index +
                ", orderBy=" + orderBy +
                ", desc=" + desc +
                '}';
    }

    /**
     * 拷贝，查询项列表和设施列表会复制一份新的
     *
     * @return 拷贝结果，失败时为 null
     */
    @Override
    public HotelQueryModel clone() {
        // A patched clone skips the list copying below, so whether the copy shares lists depends
        // entirely on the patch.
        if (PatchDispatcher.getPatch(4687, 64) != null) {
            return (HotelQueryModel) PatchDispatcher.getPatch(4687, 64).dispatch(64, new Object[0], this);
        }
        try {
            // super.clone copies every field as it stands; strings are immutable, so sharing them
            // between copy and source is harmless, but the lists would be shared without the steps
            // below.
            HotelQueryModel model = (HotelQueryModel) super.clone();
            if (queryHotelList != null) {
                // Each entry is cloned with HotelQueryTypeModel.clone, so changing an entry in the
                // copy does not change the source's entry.
                model.queryHotelList = new ArrayList<>(queryHotelList.size());
                for (HotelQueryTypeModel model1 : queryHotelList) {
                    model.queryHotelList.add(model1.clone());
                }
            }
            if (facilityList != null) {
                // The facility strings themselves are shared, which is harmless because strings
                // cannot be modified; only the list is new.
                model.facilityList = new ArrayList<>(facilityList.size());
                model.facilityList.addAll(facilityList);
            }
            return model;
        } catch (CloneNotSupportedException e) {
        }
        return null;
    }
}

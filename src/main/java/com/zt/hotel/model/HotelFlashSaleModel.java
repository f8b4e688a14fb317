/*
 * Describes one hotel in a flash-sale listing: its names, ids, location, star level, review score
 * and vote count, geographic items, price details, status and discount rate. Each getter and
 * setter first looks up a patch for class id 4640 and its own method index. A non-null patch
 * receives the call with this instance and the arguments, and the local field is then left
 * untouched. Indexes run from 1 to 34 in the order the methods are declared, odd for getters and
 * the following even number for the matching setter. Nothing is validated or converted, so the
 * score and the rate stay as the strings callers put in.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * 特价限量Model
 * 各访问方法在存在热修复补丁时交由补丁执行
 */
public class HotelFlashSaleModel implements Serializable {
    /**
     * Kept fixed so that Java serialization accepts earlier serialized instances; changing it
     * stops them being read back.
     */
    private static final long serialVersionUID = 1L;

    private String name;//酒店名称

    private String hotelId;

    private String cityName;

    private String cityId;

    private String hotelAddress;

    private String hotelShortName;

    private String hotelUrl;

    /**
     * The capitalised name is used as is by getZoneName and setZoneName.
     */
    private String ZoneName;

    private String starLevel;

    /**
     * Declared before customerPoint, but its accessors come after getCustomerPoint and so take
     * indexes 21 and 22 rather than 19 and 20; the order of the methods, not of the fields,
     * decides the index.
     */
    private String numRemerk;

    private String customerPoint;

    /**
     * Primitive, so an unset count reads as 0 rather than null.
     */
    private int customerVoter;

    private List<GeoItemModel> geoList;

    private HotelPriceInfo priceInfo;   // 金额信息

    private int hotelStatus;    // 酒店状态

    private int baseId;

    private String discountRate; // 折扣率

    public String getName() {
        // The first getPatch call only tests for a patch, and the second fetches it again to
        // dispatch with an empty argument array, since getters take no arguments; the result is
        // cast to String.
        if (PatchDispatcher.getPatch(4640, 1) != null) {
            return (String) PatchDispatcher.getPatch(4640, 1).dispatch(1, new Object[0], this);
        }
        return this.name;
    }

    public void setName(String name) {
        // If a patch exists, name goes into the argument array and this object's name stays
        // unchanged.
        if (PatchDispatcher.getPatch(4640, 2) != null) {
            PatchDispatcher.getPatch(4640, 2).dispatch(2, new Object[]{name}, this);
            return;
        }
        this.name = name;
    }

    public String getHotelId() {
        if (PatchDispatcher.getPatch(4640, 3) != null) {
            return (String) PatchDispatcher.getPatch(4640, 3).dispatch(3, new Object[0], this);
        }
        return this.hotelId;
    }

    public void setHotelId(String hotelId) {
        if (PatchDispatcher.getPatch(4640, 4) != null) {
            PatchDispatcher.getPatch(4640, 4).dispatch(4, new Object[]{hotelId}, this);
            return;
        }
        this.hotelId = hotelId;
    }

    public String getCityName() {
        if (PatchDispatcher.getPatch(4640, 5) != null) {
            return (String) PatchDispatcher.getPatch(4640, 5).dispatch(5, new Object[0], this);
        }
        return this.cityName;
    }

    public void setCityName(String cityName) {
        if (PatchDispatcher.getPatch(4640, 6) != null) {
            PatchDispatcher.getPatch(4640, 6).dispatch(6, new Object[]{cityName}, this);
            return;
        }
        this.cityName = cityName;
    }

    public String getCityId() {
        if (PatchDispatcher.getPatch(4640, 7) != null) {
            return (String) PatchDispatcher.getPatch(4640, 7).dispatch(7, new Object[0], this);
        }
        return this.cityId;
    }

    public void setCityId(String cityId) {
        if (PatchDispatcher.getPatch(4640, 8) != null) {
            PatchDispatcher.getPatch(4640, 8).dispatch(8, new Object[]{cityId}, this);
            return;
        }
        this.cityId = cityId;
    }

    public String getHotelAddress() {
        if (PatchDispatcher.getPatch(4640, 9) != null) {
            return (String) PatchDispatcher.getPatch(4640, 9).dispatch(9, new Object[0], this);
        }
        return this.hotelAddress;
    }

    public void setHotelAddress(String hotelAddress) {
        if (PatchDispatcher.getPatch(4640, 10) != null) {
            PatchDispatcher.getPatch(4640, 10).dispatch(10, new Object[]{hotelAddress}, this);
            return;
        }
        this.hotelAddress = hotelAddress;
    }

    public String getHotelShortName() {
        if (PatchDispatcher.getPatch(4640, 11) != null) {
            return (String) PatchDispatcher.getPatch(4640, 11).dispatch(11, new Object[0], this);
        }
        return this.hotelShortName;
    }

    public void setHotelShortName(String hotelShortName) {
        if (PatchDispatcher.getPatch(4640, 12) != null) {
            PatchDispatcher.getPatch(4640, 12).dispatch(12, new Object[]{hotelShortName}, this);
            return;
        }
        this.hotelShortName = hotelShortName;
    }

    public String getHotelUrl() {
        if (PatchDispatcher.getPatch(4640, 13) != null) {
            return (String) PatchDispatcher.getPatch(4640, 13).dispatch(13, new Object[0], this);
        }
        return this.hotelUrl;
    }

    public void setHotelUrl(String hotelUrl) {
        if (PatchDispatcher.getPatch(4640, 14) != null) {
            PatchDispatcher.getPatch(4640, 14).dispatch(14, new Object[]{hotelUrl}, this);
            return;
        }
        this.hotelUrl = hotelUrl;
    }

    public String getZoneName() {
        if (PatchDispatcher.getPatch(4640, 15) != null) {
            return (String) PatchDispatcher.getPatch(4640, 15).dispatch(15, new Object[0], this);
        }
        return this.ZoneName;
    }

    public void setZoneName(String zoneName) {
        if (PatchDispatcher.getPatch(4640, 16) != null) {
            PatchDispatcher.getPatch(4640, 16).dispatch(16, new Object[]{zoneName}, this);
            return;
        }
        // No this prefix is needed because the parameter zoneName differs in case from the field
        // ZoneName, so the assignment reaches the field.
        ZoneName = zoneName;
    }

    public String getStarLevel() {
        if (PatchDispatcher.getPatch(4640, 17) != null) {
            return (String) PatchDispatcher.getPatch(4640, 17).dispatch(17, new Object[0], this);
        }
        return this.starLevel;
    }

    public void setStarLevel(String starLevel) {
        if (PatchDispatcher.getPatch(4640, 18) != null) {
            PatchDispatcher.getPatch(4640, 18).dispatch(18, new Object[]{starLevel}, this);
            return;
        }
        this.starLevel = starLevel;
    }

    public String getCustomerPoint() {
        if (PatchDispatcher.getPatch(4640, 19) != null) {
            return (String) PatchDispatcher.getPatch(4640, 19).dispatch(19, new Object[0], this);
        }
        return this.customerPoint;
    }

    public void setCustomerPoint(String customerPoint) {
        if (PatchDispatcher.getPatch(4640, 20) != null) {
            PatchDispatcher.getPatch(4640, 20).dispatch(20, new Object[]{customerPoint}, this);
            return;
        }
        this.customerPoint = customerPoint;
    }

    public String getNumRemerk() {
        if (PatchDispatcher.getPatch(4640, 21) != null) {
            return (String) PatchDispatcher.getPatch(4640, 21).dispatch(21, new Object[0], this);
        }
        return this.numRemerk;
    }

    public void setNumRemerk(String numRemerk) {
        if (PatchDispatcher.getPatch(4640, 22) != null) {
            PatchDispatcher.getPatch(4640, 22).dispatch(22, new Object[]{numRemerk}, this);
            return;
        }
        this.numRemerk = numRemerk;
    }

    public int getCustomerVoter() {
        if (PatchDispatcher.getPatch(4640, 23) != null) {
            // The patch must return an Integer, which is cast and unboxed with intValue before the
            // int is returned.
            return ((Integer) PatchDispatcher.getPatch(4640, 23).dispatch(23, new Object[0], this)).intValue();
        }
        return this.customerVoter;
    }

    public void setCustomerVoter(int customerVoter) {
        if (PatchDispatcher.getPatch(4640, 24) != null) {
            // The int is boxed into an Integer because dispatch receives its arguments as an
            // Object array.
            PatchDispatcher.getPatch(4640, 24).dispatch(24, new Object[]{new Integer(customerVoter)}, this);
            return;
        }
        this.customerVoter = customerVoter;
    }

    public List<GeoItemModel> getGeoList() {
        if (PatchDispatcher.getPatch(4640, 25) != null) {
            // The patch result is cast to a raw List, so its element type is not checked here and
            // only shows when elements are used as GeoItemModel.
            return (List) PatchDispatcher.getPatch(4640, 25).dispatch(25, new Object[0], this);
        }
        return this.geoList;
    }

    public void setGeoList(List<GeoItemModel> geoList) {
        if (PatchDispatcher.getPatch(4640, 26) != null) {
            PatchDispatcher.getPatch(4640, 26).dispatch(26, new Object[]{geoList}, this);
            return;
        }
        // Stores the caller's list reference without copying, so later changes made to that list
        // show through getGeoList.
        this.geoList = geoList;
    }

    public HotelPriceInfo getPriceInfo() {
        if (PatchDispatcher.getPatch(4640, 27) != null) {
            return (HotelPriceInfo) PatchDispatcher.getPatch(4640, 27).dispatch(27, new Object[0], this);
        }
        return this.priceInfo;
    }

    public void setPriceInfo(HotelPriceInfo priceInfo) {
        if (PatchDispatcher.getPatch(4640, 28) != null) {
            PatchDispatcher.getPatch(4640, 28).dispatch(28, new Object[]{priceInfo}, this);
            return;
        }
        // Keeps the given HotelPriceInfo reference; null is accepted and simply stored.
        this.priceInfo = priceInfo;
    }

    public int getHotelStatus() {
        if (PatchDispatcher.getPatch(4640, 29) != null) {
            // The same unboxing rule as the other int getters applies: index 29 must yield an
            // Integer.
            return ((Integer) PatchDispatcher.getPatch(4640, 29).dispatch(29, new Object[0], this)).intValue();
        }
        return this.hotelStatus;
    }

    public void setHotelStatus(int hotelStatus) {
        if (PatchDispatcher.getPatch(4640, 30) != null) {
            // hotelStatus is boxed the same way, and this class gives its value no meaning.
            PatchDispatcher.getPatch(4640, 30).dispatch(30, new Object[]{new Integer(hotelStatus)}, this);
            return;
        }
        this.hotelStatus = hotelStatus;
    }

    public int getBaseId() {
        if (PatchDispatcher.getPatch(4640, 31) != null) {
            return ((Integer) PatchDispatcher.getPatch(4640, 31).dispatch(31, new Object[0], this)).intValue();
        }
        return this.baseId;
    }

    public void setBaseId(int baseId) {
        if (PatchDispatcher.getPatch(4640, 32) != null) {
            // Index 32 is the last int setter; only the discount rate pair, 33 and 34, follows it.
            PatchDispatcher.getPatch(4640, 32).dispatch(32, new Object[]{new Integer(baseId)}, this);
            return;
        }
        this.baseId = baseId;
    }

    public String getDiscountRate() {
        if (PatchDispatcher.getPatch(4640, 33) != null) {
            return (String) PatchDispatcher.getPatch(4640, 33).dispatch(33, new Object[0], this);
        }
        return this.discountRate;
    }

    public void setDiscountRate(String discountRate) {
        if (PatchDispatcher.getPatch(4640, 34) != null) {
            PatchDispatcher.getPatch(4640, 34).dispatch(34, new Object[]{discountRate}, this);
            return;
        }
        // The rate is stored as received, without being parsed into a number.
        this.discountRate = discountRate;
    }
}

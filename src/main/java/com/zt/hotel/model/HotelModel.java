/*
 * Holds one entry of a hotel list as a serializable set of fields, with a few derived views and a
 * record of visited hotel ids shared by the whole process. Every accessor and helper first asks
 * PatchDispatcher.getPatch for an entry keyed by a fixed class key and that member's own index.
 * When one is returned, the call goes to its dispatch method with the same index, the arguments in
 * an Object array and the receiver (null for the static helpers), and the field is left alone.
 * Only when no patch is returned does the plain field access or derived logic run. getRealPrice
 * reads priceInfo and couponTag, isHourRoom reads hourRoomFlag, gaodeGeo scans geoList, and
 * isVisited and addVisited share one capped list of hotel ids.
 */
package com.zt.hotel.model;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.coupon.CouponTipPackage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No constructor is declared, so a new instance starts with every int at 0, price at 0.0 and every
 * reference null. Callers must handle those defaults: getRealPrice returns 0 and gaodeGeo returns
 * null until the fields they read are set. Nothing here checks or normalises a value passed to a
 * setter.
 */
public class HotelModel implements Serializable {
    /**
     * Java serialization compares this number when reading an instance back. Changing it makes
     * streams written under the old value fail with InvalidClassException, so leave it fixed
     * unless that break is wanted.
     */
    private static final long serialVersionUID = 8673968794286755411L;
    private int bizType;
    private int isRecommend;
    /**
     * Only the exact value 1 makes isHourRoom return true; 0, which is also the default, and any
     * other number count as false.
     */
    private int hourRoomFlag;    //是否支持小时房
    private String hotelId;
    private String cityId;
    private String name;
    private String logo;
    private String bigLogo;
    private String address;
    private String zone;
    private String location;
    /**
     * Kept separate from priceInfo. getRealPrice never reads this field, so setting only price
     * still leaves getRealPrice at 0.
     */
    private double price;
    private String hotelStarType;
    private String distanceRemak;
    /**
     * The field this returns is declared further down. Java fields are in scope across the whole
     * class, so the order of declarations has no effect here.
     */
    public String getRecommendType() {
        // getPatch is called once to test and a second time to get the object to dispatch to. Each
        // member passes the same index to getPatch and to dispatch (1 here), and no two members in
        // this class share an index, so a new member needs an unused one.
        if (PatchDispatcher.getPatch(4671, 1) != null) {
            return (String) PatchDispatcher.getPatch(4671, 1).dispatch(1, new Object[0], this);
        } else {
            return this.recommendType;
        }
    }

    /**
     * This is the only setter that returns the model, which lets calls be chained, for example
     * model.setRecommendType(t).getRecommendType().
     */
    public HotelModel setRecommendType(String recommendType) {
        if (PatchDispatcher.getPatch(4671, 2) != null) {
            // On the patched path the value returned is whatever dispatch gives back, cast to
            // HotelModel. Any other non-null type throws ClassCastException, and the field itself
            // is not written.
            return (HotelModel) PatchDispatcher.getPatch(4671, 2).dispatch(2, new Object[]{recommendType}, this);
        } else {
            this.recommendType = recommendType;
            return this;
        }
    }

    private String recommendType;
    private int hourNum;
    private String hourRange;
    private String commonScore;
    private String commentRemark;
    private int commentNum;
    private String lastBookingOrder;
    /**
     * Stored and returned as the caller's own list object, with no copy made in either direction.
     * toString prints it through the list's own toString.
     */
    private List<String> commonTagList;
    /**
     * Scanned in order by gaodeGeo. A null list and an empty list both lead it to return null.
     */
    private List<GeoItemModel> geoList;
    private String shortName;
    private int hotelStatus;
    /**
     * Chooses the price in getRealPrice. A null or empty tag selects the plain sale price, and any
     * other text selects the coupon sale price.
     */
    private String couponTag;
    /**
     * Serialization writes this object out with the model. If it is non-null and its class is not
     * Serializable, writing the model throws NotSerializableException. The same holds for every
     * other object-typed field here.
     */
    private CouponTipPackage couponTipPackage;
    /**
     * Kept apart from the int commentNum. Setting one never updates the other, so they can
     * disagree.
     */
    private String commentNumber;

    public int getBizType() {
        if (PatchDispatcher.getPatch(4671, 3) != null) {
            // The patch result is cast to Integer and unboxed. A null result throws
            // NullPointerException, and a result of another type throws ClassCastException. All
            // the int getters behave this way.
            return ((Integer) PatchDispatcher.getPatch(4671, 3).dispatch(3, new Object[0], this)).intValue();
        } else {
            return this.bizType;
        }
    }

    public void setBizType(int bizType) {
        if (PatchDispatcher.getPatch(4671, 4) != null) {
            // The int is boxed so it can travel in the Object array that dispatch takes. The int
            // setters below all do the same.
            PatchDispatcher.getPatch(4671, 4).dispatch(4, new Object[]{new Integer(bizType)}, this);
        } else {
            this.bizType = bizType;
        }
    }

    public int getIsRecommend() {
        if (PatchDispatcher.getPatch(4671, 5) != null) {
            return ((Integer) PatchDispatcher.getPatch(4671, 5).dispatch(5, new Object[0], this)).intValue();
        } else {
            return this.isRecommend;
        }
    }

    public void setIsRecommend(int isRecommend) {
        if (PatchDispatcher.getPatch(4671, 6) != null) {
            PatchDispatcher.getPatch(4671, 6).dispatch(6, new Object[]{new Integer(isRecommend)}, this);
        } else {
            this.isRecommend = isRecommend;
        }
    }

    public String getHotelId() {
        if (PatchDispatcher.getPatch(4671, 7) != null) {
            return (String) PatchDispatcher.getPatch(4671, 7).dispatch(7, new Object[0], this);
        } else {
            return this.hotelId;
        }
    }

    public void setHotelId(String hotelId) {
        if (PatchDispatcher.getPatch(4671, 8) != null) {
            PatchDispatcher.getPatch(4671, 8).dispatch(8, new Object[]{hotelId}, this);
        } else {
            this.hotelId = hotelId;
        }
    }

    public String getCityId() {
        if (PatchDispatcher.getPatch(4671, 9) != null) {
            return (String) PatchDispatcher.getPatch(4671, 9).dispatch(9, new Object[0], this);
        } else {
            return this.cityId;
        }
    }

    public void setCityId(String cityId) {
        if (PatchDispatcher.getPatch(4671, 10) != null) {
            PatchDispatcher.getPatch(4671, 10).dispatch(10, new Object[]{cityId}, this);
        } else {
            this.cityId = cityId;
        }
    }

    /**
     * Returns name only; shortName is a separate field, and neither one is filled from the other.
     */
    public String getName() {
        if (PatchDispatcher.getPatch(4671, 11) != null) {
            return (String) PatchDispatcher.getPatch(4671, 11).dispatch(11, new Object[0], this);
        } else {
            return this.name;
        }
    }

    public void setName(String name) {
        if (PatchDispatcher.getPatch(4671, 12) != null) {
            PatchDispatcher.getPatch(4671, 12).dispatch(12, new Object[]{name}, this);
        } else {
            this.name = name;
        }
    }

    public String getLogo() {
        if (PatchDispatcher.getPatch(4671, 13) != null) {
            return (String) PatchDispatcher.getPatch(4671, 13).dispatch(13, new Object[0], this);
        } else {
            return this.logo;
        }
    }

    public void setLogo(String logo) {
        if (PatchDispatcher.getPatch(4671, 14) != null) {
            PatchDispatcher.getPatch(4671, 14).dispatch(14, new Object[]{logo}, this);
        } else {
            this.logo = logo;
        }
    }

    public String getBigLogo() {
        if (PatchDispatcher.getPatch(4671, 15) != null) {
            return (String) PatchDispatcher.getPatch(4671, 15).dispatch(15, new Object[0], this);
        } else {
            return this.bigLogo;
        }
    }

    public void setBigLogo(String bigLogo) {
        if (PatchDispatcher.getPatch(4671, 16) != null) {
            PatchDispatcher.getPatch(4671, 16).dispatch(16, new Object[]{bigLogo}, this);
        } else {
            this.bigLogo = bigLogo;
        }
    }

    public String getAddress() {
        if (PatchDispatcher.getPatch(4671, 17) != null) {
            return (String) PatchDispatcher.getPatch(4671, 17).dispatch(17, new Object[0], this);
        } else {
            return this.address;
        }
    }

    public void setAddress(String address) {
        if (PatchDispatcher.getPatch(4671, 18) != null) {
            PatchDispatcher.getPatch(4671, 18).dispatch(18, new Object[]{address}, this);
        } else {
            this.address = address;
        }
    }

    public String getZone() {
        if (PatchDispatcher.getPatch(4671, 19) != null) {
            return (String) PatchDispatcher.getPatch(4671, 19).dispatch(19, new Object[0], this);
        } else {
            return this.zone;
        }
    }

    public void setZone(String zone) {
        if (PatchDispatcher.getPatch(4671, 20) != null) {
            PatchDispatcher.getPatch(4671, 20).dispatch(20, new Object[]{zone}, this);
        } else {
            this.zone = zone;
        }
    }

    public String getLocation() {
        if (PatchDispatcher.getPatch(4671, 21) != null) {
            return (String) PatchDispatcher.getPatch(4671, 21).dispatch(21, new Object[0], this);
        } else {
            return this.location;
        }
    }

    public void setLocation(String location) {
        if (PatchDispatcher.getPatch(4671, 22) != null) {
            PatchDispatcher.getPatch(4671, 22).dispatch(22, new Object[]{location}, this);
        } else {
            this.location = location;
        }
    }

    /**
     * Returns the raw price field, which can differ from getRealPrice; that method reads priceInfo
     * instead.
     */
    public double getPrice() {
        if (PatchDispatcher.getPatch(4671, 23) != null) {
            // Unboxed from Double; a null patch result throws NullPointerException.
            return ((Double) PatchDispatcher.getPatch(4671, 23).dispatch(23, new Object[0], this)).doubleValue();
        } else {
            return this.price;
        }
    }

    public void setPrice(double price) {
        if (PatchDispatcher.getPatch(4671, 24) != null) {
            // Boxed as Double for the Object array, the same as the int setters.
            PatchDispatcher.getPatch(4671, 24).dispatch(24, new Object[]{new Double(price)}, this);
        } else {
            this.price = price;
        }
    }

    public String getHotelStarType() {
        if (PatchDispatcher.getPatch(4671, 25) != null) {
            return (String) PatchDispatcher.getPatch(4671, 25).dispatch(25, new Object[0], this);
        } else {
            return this.hotelStarType;
        }
    }

    public void setHotelStarType(String hotelStarType) {
        if (PatchDispatcher.getPatch(4671, 26) != null) {
            PatchDispatcher.getPatch(4671, 26).dispatch(26, new Object[]{hotelStarType}, this);
        } else {
            this.hotelStarType = hotelStarType;
        }
    }

    public String getDistanceRemak() {
        if (PatchDispatcher.getPatch(4671, 27) != null) {
            return (String) PatchDispatcher.getPatch(4671, 27).dispatch(27, new Object[0], this);
        } else {
            return this.distanceRemak;
        }
    }

    public void setDistanceRemak(String distanceRemak) {
        if (PatchDispatcher.getPatch(4671, 28) != null) {
            PatchDispatcher.getPatch(4671, 28).dispatch(28, new Object[]{distanceRemak}, this);
        } else {
            this.distanceRemak = distanceRemak;
        }
    }

    public int getHourNum() {
        if (PatchDispatcher.getPatch(4671, 29) != null) {
            return ((Integer) PatchDispatcher.getPatch(4671, 29).dispatch(29, new Object[0], this)).intValue();
        } else {
            return this.hourNum;
        }
    }

    public void setHourNum(int hourNum) {
        if (PatchDispatcher.getPatch(4671, 30) != null) {
            PatchDispatcher.getPatch(4671, 30).dispatch(30, new Object[]{new Integer(hourNum)}, this);
        } else {
            this.hourNum = hourNum;
        }
    }

    public String getHourRange() {
        if (PatchDispatcher.getPatch(4671, 31) != null) {
            return (String) PatchDispatcher.getPatch(4671, 31).dispatch(31, new Object[0], this);
        } else {
            return this.hourRange;
        }
    }

    public void setHourRange(String hourRange) {
        if (PatchDispatcher.getPatch(4671, 32) != null) {
            PatchDispatcher.getPatch(4671, 32).dispatch(32, new Object[]{hourRange}, this);
        } else {
            this.hourRange = hourRange;
        }
    }

    public String getCommonScore() {
        if (PatchDispatcher.getPatch(4671, 33) != null) {
            return (String) PatchDispatcher.getPatch(4671, 33).dispatch(33, new Object[0], this);
        } else {
            return this.commonScore;
        }
    }

    public void setCommonScore(String commonScore) {
        if (PatchDispatcher.getPatch(4671, 34) != null) {
            PatchDispatcher.getPatch(4671, 34).dispatch(34, new Object[]{commonScore}, this);
        } else {
            this.commonScore = commonScore;
        }
    }

    public String getCommentRemark() {
        if (PatchDispatcher.getPatch(4671, 35) != null) {
            return (String) PatchDispatcher.getPatch(4671, 35).dispatch(35, new Object[0], this);
        } else {
            return this.commentRemark;
        }
    }

    public void setCommentRemark(String commentRemark) {
        if (PatchDispatcher.getPatch(4671, 36) != null) {
            PatchDispatcher.getPatch(4671, 36).dispatch(36, new Object[]{commentRemark}, this);
        } else {
            this.commentRemark = commentRemark;
        }
    }

    public int getCommentNum() {
        if (PatchDispatcher.getPatch(4671, 37) != null) {
            return ((Integer) PatchDispatcher.getPatch(4671, 37).dispatch(37, new Object[0], this)).intValue();
        } else {
            return this.commentNum;
        }
    }

    public void setCommentNum(int commentNum) {
        if (PatchDispatcher.getPatch(4671, 38) != null) {
            PatchDispatcher.getPatch(4671, 38).dispatch(38, new Object[]{new Integer(commentNum)}, this);
        } else {
            this.commentNum = commentNum;
        }
    }

    public String getLastBookingOrder() {
        if (PatchDispatcher.getPatch(4671, 39) != null) {
            return (String) PatchDispatcher.getPatch(4671, 39).dispatch(39, new Object[0], this);
        } else {
            return this.lastBookingOrder;
        }
    }

    public void setLastBookingOrder(String lastBookingOrder) {
        if (PatchDispatcher.getPatch(4671, 40) != null) {
            PatchDispatcher.getPatch(4671, 40).dispatch(40, new Object[]{lastBookingOrder}, this);
        } else {
            this.lastBookingOrder = lastBookingOrder;
        }
    }

    /**
     * Returns the stored reference, so a caller that changes the list changes this model's tags as
     * well.
     */
    public List<String> getCommonTagList() {
        if (PatchDispatcher.getPatch(4671, 41) != null) {
            return (List<String>) PatchDispatcher.getPatch(4671, 41).dispatch(41, new Object[0], this);
        } else {
            return this.commonTagList;
        }
    }

    public void setCommonTagList(List<String> commonTagList) {
        if (PatchDispatcher.getPatch(4671, 42) != null) {
            PatchDispatcher.getPatch(4671, 42).dispatch(42, new Object[]{commonTagList}, this);
        } else {
            // Keeps the caller's list as it is, so later changes the caller makes to that list
            // show up here too.
            this.commonTagList = commonTagList;
        }
    }

    public List<GeoItemModel> getGeoList() {
        if (PatchDispatcher.getPatch(4671, 43) != null) {
            return (List<GeoItemModel>) PatchDispatcher.getPatch(4671, 43).dispatch(43, new Object[0], this);
        } else {
            return this.geoList;
        }
    }

    public void setGeoList(List<GeoItemModel> geoList) {
        if (PatchDispatcher.getPatch(4671, 44) != null) {
            PatchDispatcher.getPatch(4671, 44).dispatch(44, new Object[]{geoList}, this);
        } else {
            // Replacing the list changes what gaodeGeo returns from the next call on, because
            // gaodeGeo scans the current field each time and caches nothing.
            this.geoList = geoList;
        }
    }

    /**
     * Gives the raw flag. isHourRoom reduces it to true only for 1.
     */
    public int getHourRoomFlag() {
        if (PatchDispatcher.getPatch(4671, 45) != null) {
            return ((Integer) PatchDispatcher.getPatch(4671, 45).dispatch(45, new Object[0], this)).intValue();
        } else {
            return this.hourRoomFlag;
        }
    }

    public String getShortName() {
        if (PatchDispatcher.getPatch(4671, 46) != null) {
            return (String) PatchDispatcher.getPatch(4671, 46).dispatch(46, new Object[0], this);
        } else {
            return this.shortName;
        }
    }

    public void setShortName(String shortName) {
        if (PatchDispatcher.getPatch(4671, 47) != null) {
            PatchDispatcher.getPatch(4671, 47).dispatch(47, new Object[]{shortName}, this);
        } else {
            this.shortName = shortName;
        }
    }

    /**
     * This setter sits apart from its getter but works the same way, with its own index.
     */
    public void setHourRoomFlag(int hourRoomFlag) {
        if (PatchDispatcher.getPatch(4671, 48) != null) {
            PatchDispatcher.getPatch(4671, 48).dispatch(48, new Object[]{new Integer(hourRoomFlag)}, this);
        } else {
            this.hourRoomFlag = hourRoomFlag;
        }
    }

    public int getHotelStatus() {
        if (PatchDispatcher.getPatch(4671, 49) != null) {
            return ((Integer) PatchDispatcher.getPatch(4671, 49).dispatch(49, new Object[0], this)).intValue();
        } else {
            return this.hotelStatus;
        }
    }

    public void setHotelStatus(int hotelStatus) {
        if (PatchDispatcher.getPatch(4671, 50) != null) {
            PatchDispatcher.getPatch(4671, 50).dispatch(50, new Object[]{new Integer(hotelStatus)}, this);
        } else {
            this.hotelStatus = hotelStatus;
        }
    }

    public String getCouponTag() {
        if (PatchDispatcher.getPatch(4671, 51) != null) {
            return (String) PatchDispatcher.getPatch(4671, 51).dispatch(51, new Object[0], this);
        } else {
            return this.couponTag;
        }
    }

    public void setCouponTag(String couponTag) {
        if (PatchDispatcher.getPatch(4671, 52) != null) {
            PatchDispatcher.getPatch(4671, 52).dispatch(52, new Object[]{couponTag}, this);
        } else {
            this.couponTag = couponTag;
        }
    }

    public String getCommentNumber() {
        if (PatchDispatcher.getPatch(4671, 53) != null) {
            return (String) PatchDispatcher.getPatch(4671, 53).dispatch(53, new Object[0], this);
        } else {
            return this.commentNumber;
        }
    }

    public void setCommentNumber(String commentNumber) {
        if (PatchDispatcher.getPatch(4671, 54) != null) {
            PatchDispatcher.getPatch(4671, 54).dispatch(54, new Object[]{commentNumber}, this);
        } else {
            this.commentNumber = commentNumber;
        }
    }

    public CouponTipPackage getCouponTipPackage() {
        if (PatchDispatcher.getPatch(4671, 55) != null) {
            return (CouponTipPackage) PatchDispatcher.getPatch(4671, 55).dispatch(55, new Object[0], this);
        } else {
            return this.couponTipPackage;
        }
    }

    public void setCouponTipPackage(CouponTipPackage couponTipPackage) {
        if (PatchDispatcher.getPatch(4671, 56) != null) {
            PatchDispatcher.getPatch(4671, 56).dispatch(56, new Object[]{couponTipPackage}, this);
        } else {
            this.couponTipPackage = couponTipPackage;
        }
    }

    /**
     * Meant to hold one of the ITEM_TYPE constants below. The default 0 matches none of them.
     */
    private int itemType;
    private int hotelIndex;
    /**
     * Returned and stored by reference, like the other lists.
     */
    private List<HotelCommentTagTypeModel> commentTagList;

    public int getItemType() {
        if (PatchDispatcher.getPatch(4671, 57) != null) {
            return ((Integer) PatchDispatcher.getPatch(4671, 57).dispatch(57, new Object[0], this)).intValue();
        } else {
            return this.itemType;
        }
    }

    public void setItemType(int itemType) {
        if (PatchDispatcher.getPatch(4671, 58) != null) {
            PatchDispatcher.getPatch(4671, 58).dispatch(58, new Object[]{new Integer(itemType)}, this);
        } else {
            this.itemType = itemType;
        }
    }

    public int getHotelIndex() {
        if (PatchDispatcher.getPatch(4671, 59) != null) {
            return ((Integer) PatchDispatcher.getPatch(4671, 59).dispatch(59, new Object[0], this)).intValue();
        } else {
            return this.hotelIndex;
        }
    }

    public void setHotelIndex(int hotelIndex) {
        if (PatchDispatcher.getPatch(4671, 60) != null) {
            PatchDispatcher.getPatch(4671, 60).dispatch(60, new Object[]{new Integer(hotelIndex)}, this);
        } else {
            this.hotelIndex = hotelIndex;
        }
    }

    /**
     * Returns the stored list itself, not a copy. Its setter appears further down.
     */
    public List<HotelCommentTagTypeModel> getCommentTagList() {
        if (PatchDispatcher.getPatch(4671, 61) != null) {
            return (List<HotelCommentTagTypeModel>) PatchDispatcher.getPatch(4671, 61).dispatch(61, new Object[0], this);
        } else {
            return this.commentTagList;
        }
    }

    private HotelRecommendGroupModel recommendGroupModel;

    public HotelRecommendGroupModel getRecommendGroupModel() {
        if (PatchDispatcher.getPatch(4671, 62) != null) {
            return (HotelRecommendGroupModel) PatchDispatcher.getPatch(4671, 62).dispatch(62, new Object[0], this);
        } else {
            return this.recommendGroupModel;
        }
    }

    public void setRecommendGroupModel(HotelRecommendGroupModel recommendGroupModel) {
        if (PatchDispatcher.getPatch(4671, 63) != null) {
            PatchDispatcher.getPatch(4671, 63).dispatch(63, new Object[]{recommendGroupModel}, this);
        } else {
            this.recommendGroupModel = recommendGroupModel;
        }
    }

    public void setCommentTagList(List<HotelCommentTagTypeModel> commentTagList) {
        if (PatchDispatcher.getPatch(4671, 64) != null) {
            PatchDispatcher.getPatch(4671, 64).dispatch(64, new Object[]{commentTagList}, this);
        } else {
            this.commentTagList = commentTagList;
        }
    }

    /**
     * Read only by getRealPrice here. While it is null, getRealPrice returns 0 whatever couponTag
     * holds.
     */
    private HotelPriceInfo priceInfo;

    public HotelPriceInfo getPriceInfo() {
        if (PatchDispatcher.getPatch(4671, 65) != null) {
            return (HotelPriceInfo) PatchDispatcher.getPatch(4671, 65).dispatch(65, new Object[0], this);
        } else {
            return this.priceInfo;
        }
    }

    public void setPriceInfo(HotelPriceInfo priceInfo) {
        if (PatchDispatcher.getPatch(4671, 66) != null) {
            PatchDispatcher.getPatch(4671, 66).dispatch(66, new Object[]{priceInfo}, this);
        } else {
            this.priceInfo = priceInfo;
        }
    }

    private String groupTagUrl;

    public String getGroupTagUrl() {
        if (PatchDispatcher.getPatch(4671, 67) != null) {
            return (String) PatchDispatcher.getPatch(4671, 67).dispatch(67, new Object[0], this);
        } else {
            return this.groupTagUrl;
        }
    }

    public void setGroupTagUrl(String groupTagUrl) {
        if (PatchDispatcher.getPatch(4671, 68) != null) {
            PatchDispatcher.getPatch(4671, 68).dispatch(68, new Object[]{groupTagUrl}, this);
        } else {
            this.groupTagUrl = groupTagUrl;
        }
    }

    /**
     * The five values 1 to 5 are distinct, so a switch on itemType can tell them apart. An
     * itemType left at 0 falls through all of them.
     */
    public static final int ITEM_TYPE_HOTEL_LIST_COUPON = 1;
    public static final int ITEM_TYPE_HOTEL_LIST_RECOMMEND_GROUP = 2; // 推荐组信息
    public static final int ITEM_TYPE_HOTEL_LIST_CLEAR_FILTER = 3;
    public static final int ITEM_TYPE_HOTEL_LIST_LOCATION_RECOMMEND = 4; // 定位推荐组信息
    public static final int ITEM_TYPE_HOTEL_LIST_BANNER_GROUP = 5; // banner组信息

    /**
     * The fields from here on are not included in toString.
     */
    private String logoRemark;
    private String groupId;
    private String topRemark;
    private String cityName;
    private int iconTag;
    private HotelLocationRecommendModel hotLocationRecommend;
    private HotelGroupInfo bannerGroupInfo;
    private String roomNumRemark; // 房量头部提示

    private int logoShowType;
    private String logoDesc;
    private List<String> promotionTagList;

    public String getLogoRemark() {
        if (PatchDispatcher.getPatch(4671, 69) != null) {
            return (String) PatchDispatcher.getPatch(4671, 69).dispatch(69, new Object[0], this);
        } else {
            return this.logoRemark;
        }
    }

    public void setLogoRemark(String logoRemark) {
        if (PatchDispatcher.getPatch(4671, 70) != null) {
            PatchDispatcher.getPatch(4671, 70).dispatch(70, new Object[]{logoRemark}, this);
        } else {
            this.logoRemark = logoRemark;
        }
    }

    public String getGroupId() {
        if (PatchDispatcher.getPatch(4671, 71) != null) {
            return (String) PatchDispatcher.getPatch(4671, 71).dispatch(71, new Object[0], this);
        } else {
            return this.groupId;
        }
    }

    public void setGroupId(String groupId) {
        if (PatchDispatcher.getPatch(4671, 72) != null) {
            PatchDispatcher.getPatch(4671, 72).dispatch(72, new Object[]{groupId}, this);
        } else {
            this.groupId = groupId;
        }
    }

    public String getTopRemark() {
        if (PatchDispatcher.getPatch(4671, 73) != null) {
            return (String) PatchDispatcher.getPatch(4671, 73).dispatch(73, new Object[0], this);
        } else {
            return this.topRemark;
        }
    }

    public String getCityName() {
        if (PatchDispatcher.getPatch(4671, 74) != null) {
            return (String) PatchDispatcher.getPatch(4671, 74).dispatch(74, new Object[0], this);
        } else {
            return this.cityName;
        }
    }

    public void setCityName(String cityName) {
        if (PatchDispatcher.getPatch(4671, 75) != null) {
            PatchDispatcher.getPatch(4671, 75).dispatch(75, new Object[]{cityName}, this);
        } else {
            this.cityName = cityName;
        }
    }

    public void setTopRemark(String topRemark) {
        if (PatchDispatcher.getPatch(4671, 76) != null) {
            PatchDispatcher.getPatch(4671, 76).dispatch(76, new Object[]{topRemark}, this);
        } else {
            this.topRemark = topRemark;
        }
    }

    public int getIconTag() {
        if (PatchDispatcher.getPatch(4671, 77) != null) {
            return ((Integer) PatchDispatcher.getPatch(4671, 77).dispatch(77, new Object[0], this)).intValue();
        } else {
            return this.iconTag;
        }
    }

    public void setIconTag(int iconTag) {
        if (PatchDispatcher.getPatch(4671, 78) != null) {
            PatchDispatcher.getPatch(4671, 78).dispatch(78, new Object[]{new Integer(iconTag)}, this);
        } else {
            this.iconTag = iconTag;
        }
    }

    public HotelLocationRecommendModel getHotLocationRecommend() {
        if (PatchDispatcher.getPatch(4671, 79) != null) {
            return (HotelLocationRecommendModel) PatchDispatcher.getPatch(4671, 79).dispatch(79, new Object[0], this);
        } else {
            return this.hotLocationRecommend;
        }
    }

    public void setHotLocationRecommend(HotelLocationRecommendModel hotLocationRecommend) {
        if (PatchDispatcher.getPatch(4671, 80) != null) {
            PatchDispatcher.getPatch(4671, 80).dispatch(80, new Object[]{hotLocationRecommend}, this);
        } else {
            this.hotLocationRecommend = hotLocationRecommend;
        }
    }

    public HotelGroupInfo getBannerGroupInfo() {
        if (PatchDispatcher.getPatch(4671, 81) != null) {
            return (HotelGroupInfo) PatchDispatcher.getPatch(4671, 81).dispatch(81, new Object[0], this);
        } else {
            return this.bannerGroupInfo;
        }
    }

    public void setBannerGroupInfo(HotelGroupInfo bannerGroupInfo) {
        if (PatchDispatcher.getPatch(4671, 82) != null) {
            PatchDispatcher.getPatch(4671, 82).dispatch(82, new Object[]{bannerGroupInfo}, this);
        } else {
            this.bannerGroupInfo = bannerGroupInfo;
        }
    }

    /**
     * Returns the first entry in geoList whose getType() is 3, and later entries of that type are
     * ignored. It returns null when geoList is null, empty or has no such entry. Each element is
     * dereferenced, so a null element throws NullPointerException.
     */
    public GeoItemModel gaodeGeo() {
        if (PatchDispatcher.getPatch(4671, 83) != null) {
            return (GeoItemModel) PatchDispatcher.getPatch(4671, 83).dispatch(83, new Object[0], this);
        } else {
            if (geoList != null) {
                for (GeoItemModel geoItemModel : geoList) {
                    // Returning inside the loop stops the scan at the first match. For a list
                    // typed [1, 3, 3], the entry at position 1 is returned.
                    if (geoItemModel.getType() == 3) { // 3 高德geo
                        return geoItemModel;
                    }
                }
            }
            return null;
        }
    }

    public String getRoomNumRemark() {
        if (PatchDispatcher.getPatch(4671, 84) != null) {
            return (String) PatchDispatcher.getPatch(4671, 84).dispatch(84, new Object[0], this);
        } else {
            return this.roomNumRemark;
        }
    }

    public void setRoomNumRemark(String roomNumRemark) {
        if (PatchDispatcher.getPatch(4671, 85) != null) {
            PatchDispatcher.getPatch(4671, 85).dispatch(85, new Object[]{roomNumRemark}, this);
        } else {
            this.roomNumRemark = roomNumRemark;
        }
    }

    public int getLogoShowType() {
        if (PatchDispatcher.getPatch(4671, 86) != null) {
            return ((Integer) PatchDispatcher.getPatch(4671, 86).dispatch(86, new Object[0], this)).intValue();
        } else {
            return this.logoShowType;
        }
    }

    public void setLogoShowType(int logoShowType) {
        if (PatchDispatcher.getPatch(4671, 87) != null) {
            PatchDispatcher.getPatch(4671, 87).dispatch(87, new Object[]{new Integer(logoShowType)}, this);
        } else {
            this.logoShowType = logoShowType;
        }
    }

    public String getLogoDesc() {
        if (PatchDispatcher.getPatch(4671, 88) != null) {
            return (String) PatchDispatcher.getPatch(4671, 88).dispatch(88, new Object[0], this);
        } else {
            return this.logoDesc;
        }
    }

    public void setLogoDesc(String logoDesc) {
        if (PatchDispatcher.getPatch(4671, 89) != null) {
            PatchDispatcher.getPatch(4671, 89).dispatch(89, new Object[]{logoDesc}, this);
        } else {
            this.logoDesc = logoDesc;
        }
    }

    public List<String> getPromotionTagList() {
        if (PatchDispatcher.getPatch(4671, 90) != null) {
            return (List<String>) PatchDispatcher.getPatch(4671, 90).dispatch(90, new Object[0], this);
        } else {
            return this.promotionTagList;
        }
    }

    public void setPromotionTagList(List<String> promotionTagList) {
        if (PatchDispatcher.getPatch(4671, 91) != null) {
            PatchDispatcher.getPatch(4671, 91).dispatch(91, new Object[]{promotionTagList}, this);
        } else {
            this.promotionTagList = promotionTagList;
        }
    }

    /**
     * Prints the fields from bizType to geoList and leaves out recommendType, priceInfo, couponTag
     * and every field declared after geoList. Add a field here if it should appear in logs.
     */
    @Override
    public String toString() {
        if (PatchDispatcher.getPatch(4671, 92) != null) {
            return (String) PatchDispatcher.getPatch(4671, 92).dispatch(92, new Object[0], this);
        } else {
            // hotelId and cityId print without quotes, unlike the other strings. A null field
            // prints as the word null.
            return "HotelModel{" +
                    "bizType=" + bizType +
                    ", isRecommend=" + isRecommend +
                    ", hourRoomFlag=" + hourRoomFlag +
                    ", hotelId=" + hotelId +
                    ", cityId=" + cityId +
                    ", name='" + name + '\'' +
                    ", logo='" + logo + '\'' +
                    ", bigLogo='" + bigLogo + '\'' +
                    ", address='" + address + '\'' +
                    ", zone='" + zone + '\'' +
                    ", location='" + location + '\'' +
                    ", price=" + price +
                    ", hotelStarType='" + hotelStarType + '\'' +
                    ", distanceRemak='" + distanceRemak + '\'' +
                    ", hourNum=" + hourNum +
                    ", hourRange='" + hourRange + '\'' +
                    ", commonScore='" + commonScore + '\'' +
                    ", commentRemark='" + commentRemark + '\'' +
                    ", commentNum=" + commentNum +
                    ", lastBookingOrder='" + lastBookingOrder + '\'' +
                    ", commonTagList=" + commonTagList +
                    ", geoList=" + geoList +
                    '}';
        }
    }

    public boolean isHourRoom() {
        if (PatchDispatcher.getPatch(4671, 93) != null) {
            // The result is cast to Boolean and auto-unboxed, so a null patch result throws
            // NullPointerException.
            return (Boolean) PatchDispatcher.getPatch(4671, 93).dispatch(93, new Object[0], this);
        } else {
            return (hourRoomFlag == 1);
        }
    }

    /**
     * For example, with a sale price of 300 and a coupon sale price of 270, couponTag null or ""
     * gives 300 and couponTag "A" gives 270. With priceInfo null the result is 0.
     */
    public double getRealPrice() {
        if (PatchDispatcher.getPatch(4671, 94) != null) {
            // The unpatched path follows without an else, because this return ends the method.
            return (Double) PatchDispatcher.getPatch(4671, 94).dispatch(94, new Object[0], this);
        }
        // 0 stands for no price information. A caller cannot tell it apart from a real price of 0.
        double realPrice = 0;
        if (priceInfo != null) {
            // TextUtils.isEmpty is true for both null and a zero-length string, so both of those
            // select the sale price.
            realPrice = TextUtils.isEmpty(couponTag) ? priceInfo.getSalePrice() : priceInfo.getCouponSalePrice();
        }
        return realPrice;
    }

/*  hotelIds缓存相关 */

    private static final int MAX_VISITED_COUNT = 20;
    /**
     * Static, so one list is shared by every HotelModel for as long as the class is loaded. It is
     * not serialized with any instance. Ids stay in insertion order, oldest at index 0.
     */
    private static ArrayList<String> visitedHotelIds = new ArrayList<>();

    /**
     * Returns false for a null model. Otherwise it checks the model's current hotel id with
     * equals, so two models with the same id share a visited state.
     */
    public static boolean isVisited(HotelModel hotelModel) {
        if (PatchDispatcher.getPatch(4671, 95) != null) {
            // Static members pass null as the receiver because there is no instance.
            return (Boolean) PatchDispatcher.getPatch(4671, 95).dispatch(95, new Object[]{hotelModel}, null);
        } else {
            return hotelModel != null && visitedHotelIds.contains(hotelModel.getHotelId());
        }
    }

    /**
     * Adds the model's id if it is not already there, then trims the list back to
     * MAX_VISITED_COUNT. A null model does nothing. A model whose id is null adds a null entry,
     * since ArrayList accepts null.
     */
    public static void addVisited(HotelModel hotelModel) {
        if (PatchDispatcher.getPatch(4671, 96) != null) {
            PatchDispatcher.getPatch(4671, 96).dispatch(96, new Object[]{hotelModel}, null);
        } else if (hotelModel != null) {
            // Prevents duplicates. A repeat visit does not move the id to the end, so an id
            // visited early is still the first to go even if it was visited again later.
            if (!visitedHotelIds.contains(hotelModel.getHotelId())) {
                visitedHotelIds.add(hotelModel.getHotelId());
            }
            // Each call adds at most one id, so one removal is enough to restore the cap. With 20
            // ids stored, a new 21st id makes the size 21, index 0 is dropped and the size is back
            // to 20.
            if (visitedHotelIds.size() > MAX_VISITED_COUNT) {
                // Removing index 0 shifts every later id down by one, so the oldest remaining id
                // becomes the next to be removed.
                visitedHotelIds.remove(0);
            }
        }
    }
}

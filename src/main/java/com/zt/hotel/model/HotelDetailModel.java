/*
 * Holds the detail fields of one hotel as a Serializable bean. Every getter and setter first asks
 * PatchDispatcher for a replacement keyed by the class number 4632 and the method's own index. It
 * runs its plain field read or write only when no replacement is registered. A registered
 * replacement receives the arguments in an Object array plus this instance, and its result is cast
 * back to the accessor's type. Five list getters turn a null field into a fresh empty list, while
 * the other getters return the field exactly as stored.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Nested models such as GeoItemModel, HotelPolicyModel and HotelExtraInfoModel are held by
 * reference. When this object is written with Java serialization, each non-null nested object must
 * itself be Serializable, or the write fails with NotSerializableException.
 */
public class HotelDetailModel implements Serializable {

    /**
     * Fixed stream version for serialization. Changing it makes previously serialized instances
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -2017030609262675743L;
    /**
     * Plain int with no range check. It reads as 0 until setType is called.
     */
    private int type;
    private String hotelId;
    private String cityId;
    private String cName;
    private String name;
    private String logoUrl;
    private String address;
    private String zone;
    /**
     * Kept as a String, separate from the int starLevel below. No code here derives one from the
     * other, so setting one leaves the other unchanged.
     */
    private String star;
    /**
     * Null until setGeoList is called. getGeoList hides that null from callers but does not fill
     * the field.
     */
    private List<GeoItemModel> geoList;
    private String openYear;
    private String fitmentYear;
    /**
     * The score stays text here. No parsing or range check happens in this class.
     */
    private String commonScore;
    private String commentRemark;
    /**
     * Unlike the String fields, an unset count reads as 0 rather than null.
     */
    private int commentNum;
    private String hotelEncourageRemark;
    //酒店特色tag list
    private List<String> hotelTagList;
    //用户评语性tag list
    private List<String> commonTagList;
    //政策列表
    private List<HotelPolicyModel> policyList;

    private int starLevel;
    //设施
    private List<HotelFacilityItemModel> facList;
    //推荐tag
    private List<HotelRecommendTagModel> recommendTagList;

    //是否收藏
    private boolean favoriteFlag;
    //酒店扩展信息
    private HotelExtraInfoModel hotelExtraInfo;
    /**
     * 线上房费用
     */
    private String onlineRemark;
    private String groupTagUrl;
    private List<HotelTelephoneModel> hotelTelePhoneList;

    /**
     * This and memberRightInfo are single nested objects rather than lists. Their getters return
     * null when they were never set.
     */
    private HotelTopHotelInfoModel topHotelInfo;
    private List<HotelPlaceModel> hotelTrafficList;
    private HotelMemberRightInfo memberRightInfo;

    //元素
    private int rStar;
    //元素logo
    private String rStarLogo;

    /**
     * A patch for index 1 must return an Integer, because the result is cast and unboxed. A null
     * result would throw when unboxed.
     */
    public int getType() {
        if (PatchDispatcher.getPatch(4632, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(4632, 1).dispatch(1, new Object[0], this)).intValue();
        } else {
            return type;
        }
    }

    /**
     * The int is boxed into an Integer before it goes to the patch with this instance. On that
     * path the field itself is not assigned by this method.
     */
    public void setType(int type) {
        if (PatchDispatcher.getPatch(4632, 2) != null) {
            PatchDispatcher.getPatch(4632, 2).dispatch(2, new Object[]{new Integer(type)}, this);
        } else {
            this.type = type;
        }
    }

    public String getHotelId() {
        if (PatchDispatcher.getPatch(4632, 3) != null) {
            return (String) PatchDispatcher.getPatch(4632, 3).dispatch(3, new Object[0], this);
        } else {
            return hotelId;
        }
    }

    /**
     * String arguments go into the Object array unchanged, with no boxing. A null hotelId reaches
     * the patch as a null array element.
     */
    public void setHotelId(String hotelId) {
        if (PatchDispatcher.getPatch(4632, 4) != null) {
            PatchDispatcher.getPatch(4632, 4).dispatch(4, new Object[]{hotelId}, this);
        } else {
            this.hotelId = hotelId;
        }
    }

    public String getCityId() {
        if (PatchDispatcher.getPatch(4632, 5) != null) {
            return (String) PatchDispatcher.getPatch(4632, 5).dispatch(5, new Object[0], this);
        } else {
            return cityId;
        }
    }

    public void setCityId(String cityId) {
        if (PatchDispatcher.getPatch(4632, 6) != null) {
            PatchDispatcher.getPatch(4632, 6).dispatch(6, new Object[]{cityId}, this);
        } else {
            this.cityId = cityId;
        }
    }

    /**
     * Reads the same cName field as getcName; the two accessor pairs differ only in patch index (7
     * and 8 here, 55 and 56 there). A patch registered for one pair leaves the other pair on its
     * plain field access.
     */
    public String getCName() {
        if (PatchDispatcher.getPatch(4632, 7) != null) {
            return (String) PatchDispatcher.getPatch(4632, 7).dispatch(7, new Object[0], this);
        } else {
            return cName;
        }
    }

    /**
     * Writes the same field that getcName reads. After setCName("x"), unpatched getcName() also
     * returns "x".
     */
    public void setCName(String cName) {
        if (PatchDispatcher.getPatch(4632, 8) != null) {
            PatchDispatcher.getPatch(4632, 8).dispatch(8, new Object[]{cName}, this);
        } else {
            this.cName = cName;
        }
    }

    public String getName() {
        if (PatchDispatcher.getPatch(4632, 9) != null) {
            return (String) PatchDispatcher.getPatch(4632, 9).dispatch(9, new Object[0], this);
        } else {
            return name;
        }
    }

    public void setName(String name) {
        if (PatchDispatcher.getPatch(4632, 10) != null) {
            PatchDispatcher.getPatch(4632, 10).dispatch(10, new Object[]{name}, this);
        } else {
            this.name = name;
        }
    }

    public String getLogoUrl() {
        if (PatchDispatcher.getPatch(4632, 11) != null) {
            return (String) PatchDispatcher.getPatch(4632, 11).dispatch(11, new Object[0], this);
        } else {
            return logoUrl;
        }
    }

    public void setLogoUrl(String logoUrl) {
        if (PatchDispatcher.getPatch(4632, 12) != null) {
            PatchDispatcher.getPatch(4632, 12).dispatch(12, new Object[]{logoUrl}, this);
        } else {
            this.logoUrl = logoUrl;
        }
    }

    public String getAddress() {
        if (PatchDispatcher.getPatch(4632, 13) != null) {
            return (String) PatchDispatcher.getPatch(4632, 13).dispatch(13, new Object[0], this);
        } else {
            return address;
        }
    }

    public void setAddress(String address) {
        if (PatchDispatcher.getPatch(4632, 14) != null) {
            PatchDispatcher.getPatch(4632, 14).dispatch(14, new Object[]{address}, this);
        } else {
            this.address = address;
        }
    }

    public String getZone() {
        if (PatchDispatcher.getPatch(4632, 15) != null) {
            return (String) PatchDispatcher.getPatch(4632, 15).dispatch(15, new Object[0], this);
        } else {
            return zone;
        }
    }

    public void setZone(String zone) {
        if (PatchDispatcher.getPatch(4632, 16) != null) {
            PatchDispatcher.getPatch(4632, 16).dispatch(16, new Object[]{zone}, this);
        } else {
            this.zone = zone;
        }
    }

    public String getStar() {
        if (PatchDispatcher.getPatch(4632, 17) != null) {
            return (String) PatchDispatcher.getPatch(4632, 17).dispatch(17, new Object[0], this);
        } else {
            return star;
        }
    }

    public void setStar(String star) {
        if (PatchDispatcher.getPatch(4632, 18) != null) {
            PatchDispatcher.getPatch(4632, 18).dispatch(18, new Object[]{star}, this);
        } else {
            this.star = star;
        }
    }

    /**
     * When geoList is null, a new empty ArrayList is built on each call and never stored. Items
     * added to it are lost, and two calls return different lists. When geoList is non-null, the
     * stored list itself is returned, so changes to it change the model.
     */
    public List<GeoItemModel> getGeoList() {
        if (PatchDispatcher.getPatch(4632, 19) != null) {
            return (List) PatchDispatcher.getPatch(4632, 19).dispatch(19, new Object[0], this);
        } else {
            return this.geoList == null ?
                    new ArrayList<>()
                    : this.geoList;
        }
    }

    /**
     * Stores the caller's list reference without copying. Later changes the caller makes to that
     * list show through getGeoList. Passing null brings back the empty-list fallback in the
     * getter.
     */
    public void setGeoList(List<GeoItemModel> geoList) {
        if (PatchDispatcher.getPatch(4632, 20) != null) {
            PatchDispatcher.getPatch(4632, 20).dispatch(20, new Object[]{geoList}, this);
        } else {
            this.geoList = geoList;
        }
    }

    /**
     * Years are kept as strings, so no numeric parsing or validation happens on read or write.
     */
    public String getOpenYear() {
        if (PatchDispatcher.getPatch(4632, 21) != null) {
            return (String) PatchDispatcher.getPatch(4632, 21).dispatch(21, new Object[0], this);
        } else {
            return openYear;
        }
    }

    public void setOpenYear(String openYear) {
        if (PatchDispatcher.getPatch(4632, 22) != null) {
            PatchDispatcher.getPatch(4632, 22).dispatch(22, new Object[]{openYear}, this);
        } else {
            this.openYear = openYear;
        }
    }

    /**
     * Returns whatever string was last stored, or null if setFitmentYear was never called.
     */
    public String getFitmentYear() {
        if (PatchDispatcher.getPatch(4632, 23) != null) {
            return (String) PatchDispatcher.getPatch(4632, 23).dispatch(23, new Object[0], this);
        } else {
            return fitmentYear;
        }
    }

    public void setFitmentYear(String fitmentYear) {
        if (PatchDispatcher.getPatch(4632, 24) != null) {
            PatchDispatcher.getPatch(4632, 24).dispatch(24, new Object[]{fitmentYear}, this);
        } else {
            this.fitmentYear = fitmentYear;
        }
    }

    public String getCommonScore() {
        if (PatchDispatcher.getPatch(4632, 25) != null) {
            return (String) PatchDispatcher.getPatch(4632, 25).dispatch(25, new Object[0], this);
        } else {
            return commonScore;
        }
    }

    public void setCommonScore(String commonScore) {
        if (PatchDispatcher.getPatch(4632, 26) != null) {
            PatchDispatcher.getPatch(4632, 26).dispatch(26, new Object[]{commonScore}, this);
        } else {
            this.commonScore = commonScore;
        }
    }

    public String getCommentRemark() {
        if (PatchDispatcher.getPatch(4632, 27) != null) {
            return (String) PatchDispatcher.getPatch(4632, 27).dispatch(27, new Object[0], this);
        } else {
            return commentRemark;
        }
    }

    public void setCommentRemark(String commentRemark) {
        if (PatchDispatcher.getPatch(4632, 28) != null) {
            PatchDispatcher.getPatch(4632, 28).dispatch(28, new Object[]{commentRemark}, this);
        } else {
            this.commentRemark = commentRemark;
        }
    }

    /**
     * An unset count returns 0, the int default. A patch for index 29 must return an Integer.
     */
    public int getCommentNum() {
        if (PatchDispatcher.getPatch(4632, 29) != null) {
            return ((Integer) PatchDispatcher.getPatch(4632, 29).dispatch(29, new Object[0], this)).intValue();
        } else {
            return commentNum;
        }
    }

    public void setCommentNum(int commentNum) {
        if (PatchDispatcher.getPatch(4632, 30) != null) {
            PatchDispatcher.getPatch(4632, 30).dispatch(30, new Object[]{new Integer(commentNum)}, this);
        } else {
            this.commentNum = commentNum;
        }
    }

    public String getHotelEncourageRemark() {
        if (PatchDispatcher.getPatch(4632, 31) != null) {
            return (String) PatchDispatcher.getPatch(4632, 31).dispatch(31, new Object[0], this);
        } else {
            return hotelEncourageRemark;
        }
    }

    public void setHotelEncourageRemark(String hotelEncourageRemark) {
        if (PatchDispatcher.getPatch(4632, 32) != null) {
            PatchDispatcher.getPatch(4632, 32).dispatch(32, new Object[]{hotelEncourageRemark}, this);
        } else {
            this.hotelEncourageRemark = hotelEncourageRemark;
        }
    }

    /**
     * A null field yields a throwaway empty list, as in getGeoList. Only a list passed to
     * setHotelTagList persists additions.
     */
    public List<String> getHotelTagList() {
        if (PatchDispatcher.getPatch(4632, 33) != null) {
            return (List) PatchDispatcher.getPatch(4632, 33).dispatch(33, new Object[0], this);
        } else {
            return this.hotelTagList == null ?
                    new ArrayList<>()
                    : this.hotelTagList;
        }
    }

    public void setHotelTagList(List<String> hotelTagList) {
        if (PatchDispatcher.getPatch(4632, 34) != null) {
            PatchDispatcher.getPatch(4632, 34).dispatch(34, new Object[]{hotelTagList}, this);
        } else {
            this.hotelTagList = hotelTagList;
        }
    }

    /**
     * Same null fallback as getHotelTagList. The fallback list is not kept, so repeated calls on
     * an unset field allocate again.
     */
    public List<String> getCommonTagList() {
        if (PatchDispatcher.getPatch(4632, 35) != null) {
            return (List) PatchDispatcher.getPatch(4632, 35).dispatch(35, new Object[0], this);
        } else {
            return this.commonTagList == null ?
                    new ArrayList<>()
                    : this.commonTagList;
        }
    }

    public void setCommonTagList(List<String> commonTagList) {
        if (PatchDispatcher.getPatch(4632, 36) != null) {
            PatchDispatcher.getPatch(4632, 36).dispatch(36, new Object[]{commonTagList}, this);
        } else {
            this.commonTagList = commonTagList;
        }
    }

    /**
     * Returns a fresh empty list for a null field. A list set through setPolicyList is returned as
     * the same object.
     */
    public List<HotelPolicyModel> getPolicyList() {
        if (PatchDispatcher.getPatch(4632, 37) != null) {
            return (List) PatchDispatcher.getPatch(4632, 37).dispatch(37, new Object[0], this);
        } else {
            return this.policyList == null ?
                    new ArrayList<>()
                    : this.policyList;
        }
    }

    /**
     * starLevel is an int stored apart from the String star. Reading it never consults star.
     */
    public int getStarLevel() {
        if (PatchDispatcher.getPatch(4632, 38) != null) {
            return ((Integer) PatchDispatcher.getPatch(4632, 38).dispatch(38, new Object[0], this)).intValue();
        } else {
            return this.starLevel;
        }
    }

    public void setStarLevel(int starLevel) {
        if (PatchDispatcher.getPatch(4632, 39) != null) {
            PatchDispatcher.getPatch(4632, 39).dispatch(39, new Object[]{new Integer(starLevel)}, this);
        } else {
            this.starLevel = starLevel;
        }
    }

    /**
     * Its patch index 40 comes after the star-level pair (38, 39) rather than right after
     * getPolicyList (37). Indexes run in method order through the class, and each must stay unique
     * under key 4632.
     */
    public void setPolicyList(List<HotelPolicyModel> policyList) {
        if (PatchDispatcher.getPatch(4632, 40) != null) {
            PatchDispatcher.getPatch(4632, 40).dispatch(40, new Object[]{policyList}, this);
        } else {
            this.policyList = policyList;
        }
    }

    /**
     * Facility list with the same null-to-empty fallback as the other list getters above. The
     * returned empty list is detached from the model.
     */
    public List<HotelFacilityItemModel> getFacList() {
        if (PatchDispatcher.getPatch(4632, 41) != null) {
            return (List) PatchDispatcher.getPatch(4632, 41).dispatch(41, new Object[0], this);
        } else {
            return this.facList == null ?
                    new ArrayList<>()
                    : this.facList;
        }
    }

    public void setFacList(List<HotelFacilityItemModel> facList) {
        if (PatchDispatcher.getPatch(4632, 42) != null) {
            PatchDispatcher.getPatch(4632, 42).dispatch(42, new Object[]{facList}, this);
        } else {
            this.facList = facList;
        }
    }

    /**
     * Unlike the five list getters with a fallback, this returns the field as stored. Callers get
     * null when no list was set and must check for it.
     */
    public List<HotelRecommendTagModel> getRecommendTagList() {
        if (PatchDispatcher.getPatch(4632, 43) != null) {
            return (List) PatchDispatcher.getPatch(4632, 43).dispatch(43, new Object[0], this);
        } else {
            return recommendTagList;
        }
    }

    public void setRecommendTagList(List<HotelRecommendTagModel> recommendTagList) {
        if (PatchDispatcher.getPatch(4632, 44) != null) {
            PatchDispatcher.getPatch(4632, 44).dispatch(44, new Object[]{recommendTagList}, this);
        } else {
            this.recommendTagList = recommendTagList;
        }
    }

    /**
     * A patch must return a Boolean, which is unboxed. Unpatched, an instance that was never set
     * reports false.
     */
    public boolean isFavoriteFlag() {
        if (PatchDispatcher.getPatch(4632, 45) != null) {
            return ((Boolean) PatchDispatcher.getPatch(4632, 45).dispatch(45, new Object[0], this)).booleanValue();
        } else {
            return this.favoriteFlag;
        }
    }

    /**
     * The patch receives the flag as a Byte, 1 for true and 0 for false, not as a Boolean. A patch
     * for index 46 has to read it that way; for example, setFavoriteFlag(true) passes new
     * Byte((byte) 1).
     */
    public void setFavoriteFlag(boolean favoriteFlag) {
        if (PatchDispatcher.getPatch(4632, 46) != null) {
            PatchDispatcher.getPatch(4632, 46).dispatch(46, new Object[]{new Byte(favoriteFlag ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.favoriteFlag = favoriteFlag;
        }
    }

    /**
     * Returns the nested object by reference, or null if none was set. Changing its brand id or
     * name through the returned reference changes this model's data.
     */
    public HotelExtraInfoModel getHotelExtraInfo() {
        if (PatchDispatcher.getPatch(4632, 47) != null) {
            return (HotelExtraInfoModel) PatchDispatcher.getPatch(4632, 47).dispatch(47, new Object[0], this);
        } else {
            return hotelExtraInfo;
        }
    }

    public void setHotelExtraInfo(HotelExtraInfoModel hotelExtraInfo) {
        if (PatchDispatcher.getPatch(4632, 48) != null) {
            PatchDispatcher.getPatch(4632, 48).dispatch(48, new Object[]{hotelExtraInfo}, this);
        } else {
            this.hotelExtraInfo = hotelExtraInfo;
        }
    }

    public String getOnlineRemark() {
        if (PatchDispatcher.getPatch(4632, 49) != null) {
            return (String) PatchDispatcher.getPatch(4632, 49).dispatch(49, new Object[0], this);
        } else {
            return onlineRemark;
        }
    }

    public void setOnlineRemark(String onlineRemark) {
        if (PatchDispatcher.getPatch(4632, 50) != null) {
            PatchDispatcher.getPatch(4632, 50).dispatch(50, new Object[]{onlineRemark}, this);
        } else {
            this.onlineRemark = onlineRemark;
        }
    }

    /**
     * Returns the stored string unchanged. No check is made that it is non-empty.
     */
    public String getGroupTagUrl() {
        if (PatchDispatcher.getPatch(4632, 51) != null) {
            return (String) PatchDispatcher.getPatch(4632, 51).dispatch(51, new Object[0], this);
        } else {
            return groupTagUrl;
        }
    }

    public void setGroupTagUrl(String groupTagUrl) {
        if (PatchDispatcher.getPatch(4632, 52) != null) {
            PatchDispatcher.getPatch(4632, 52).dispatch(52, new Object[]{groupTagUrl}, this);
        } else {
            this.groupTagUrl = groupTagUrl;
        }
    }

    /**
     * No empty-list fallback here: an unset list comes back as null.
     */
    public List<HotelTelephoneModel> getHotelTelePhoneList() {
        if (PatchDispatcher.getPatch(4632, 53) != null) {
            return (List) PatchDispatcher.getPatch(4632, 53).dispatch(53, new Object[0], this);
        } else {
            return hotelTelePhoneList;
        }
    }

    public void setHotelTelePhoneList(List<HotelTelephoneModel> hotelTelePhoneList) {
        if (PatchDispatcher.getPatch(4632, 54) != null) {
            PatchDispatcher.getPatch(4632, 54).dispatch(54, new Object[]{hotelTelePhoneList}, this);
        } else {
            this.hotelTelePhoneList = hotelTelePhoneList;
        }
    }

    /**
     * Patching index 55 replaces only this getter. getCName keeps reading the field directly
     * unless index 7 is patched too.
     */
    public String getcName() {
        if (PatchDispatcher.getPatch(4632, 55) != null) {
            return (String) PatchDispatcher.getPatch(4632, 55).dispatch(55, new Object[0], this);
        } else {
            return cName;
        }
    }

    /**
     * Assigns the same cName field as setCName. Whichever setter runs last decides the value both
     * getters return.
     */
    public void setcName(String cName) {
        if (PatchDispatcher.getPatch(4632, 56) != null) {
            PatchDispatcher.getPatch(4632, 56).dispatch(56, new Object[]{cName}, this);
        } else {
            this.cName = cName;
        }
    }

    /**
     * Returns the stored reference or null. Nothing is copied.
     */
    public HotelTopHotelInfoModel getTopHotelInfo() {
        if (PatchDispatcher.getPatch(4632, 57) != null) {
            return (HotelTopHotelInfoModel) PatchDispatcher.getPatch(4632, 57).dispatch(57, new Object[0], this);
        } else {
            return topHotelInfo;
        }
    }

    public void setTopHotelInfo(HotelTopHotelInfoModel topHotelInfo) {
        if (PatchDispatcher.getPatch(4632, 58) != null) {
            PatchDispatcher.getPatch(4632, 58).dispatch(58, new Object[]{topHotelInfo}, this);
        } else {
            this.topHotelInfo = topHotelInfo;
        }
    }

    /**
     * Returns null when never set, like getRecommendTagList. Callers iterating it need a null
     * check.
     */
    public List<HotelPlaceModel> getHotelTrafficList() {
        if (PatchDispatcher.getPatch(4632, 59) != null) {
            return (List) PatchDispatcher.getPatch(4632, 59).dispatch(59, new Object[0], this);
        } else {
            return hotelTrafficList;
        }
    }

    public void setHotelTrafficList(List<HotelPlaceModel> hotelTrafficList) {
        if (PatchDispatcher.getPatch(4632, 60) != null) {
            PatchDispatcher.getPatch(4632, 60).dispatch(60, new Object[]{hotelTrafficList}, this);
        } else {
            this.hotelTrafficList = hotelTrafficList;
        }
    }

    /**
     * Returns the nested rights object by reference, or null if none was set.
     */
    public HotelMemberRightInfo getMemberRightInfo() {
        if (PatchDispatcher.getPatch(4632, 61) != null) {
            return (HotelMemberRightInfo) PatchDispatcher.getPatch(4632, 61).dispatch(61, new Object[0], this);
        } else {
            return memberRightInfo;
        }
    }

    public void setMemberRightInfo(HotelMemberRightInfo memberRightInfo) {
        if (PatchDispatcher.getPatch(4632, 62) != null) {
            PatchDispatcher.getPatch(4632, 62).dispatch(62, new Object[]{memberRightInfo}, this);
        } else {
            this.memberRightInfo = memberRightInfo;
        }
    }

    /**
     * The stored int is returned as is, and reads 0 when never set.
     */
    public int getrStar() {
        if (PatchDispatcher.getPatch(4632, 63) != null) {
            return ((Integer) PatchDispatcher.getPatch(4632, 63).dispatch(63, new Object[0], this)).intValue();
        } else {
            return rStar;
        }
    }

    /**
     * Boxed into an Integer for the patch, like the other int setters in this class.
     */
    public void setrStar(int rStar) {
        if (PatchDispatcher.getPatch(4632, 64) != null) {
            PatchDispatcher.getPatch(4632, 64).dispatch(64, new Object[]{new Integer(rStar)}, this);
        } else {
            this.rStar = rStar;
        }
    }

    public String getrStarLogo() {
        if (PatchDispatcher.getPatch(4632, 65) != null) {
            return (String) PatchDispatcher.getPatch(4632, 65).dispatch(65, new Object[0], this);
        } else {
            return rStarLogo;
        }
    }

    /**
     * Last accessor, at index 66. A newly added accessor would take the next unused index under
     * key 4632.
     */
    public void setrStarLogo(String rStarLogo) {
        if (PatchDispatcher.getPatch(4632, 66) != null) {
            PatchDispatcher.getPatch(4632, 66).dispatch(66, new Object[]{rStarLogo}, this);
        } else {
            this.rStarLogo = rStarLogo;
        }
    }
}

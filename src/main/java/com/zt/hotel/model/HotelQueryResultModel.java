/*
 * Holds the result of a hotel query: a total count, hotel and filter lists, geographic points with
 * a radius, city, sort settings, price bounds, display texts and several nested recommendation and
 * promotion objects. Each method first asks PatchDispatcher for a patch keyed by class number 4688
 * and the method's own number, and when one exists the whole call is handed to it. Numbers follow
 * declaration order, getters odd and setters even (totalCount 1 and 2, posrem 3 and 4), except
 * that gaodeGeo takes 47, roomFullValue takes 48 and 49, and toString takes 50. Without a patch
 * the class is a mutable bean with no validation, and gaodeGeo picks one point out of geoList.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * <b>Comment:</b><br/>
 * 酒店类 查询返回结果实体类
 * @ClassName{@link HotelQueryResultModel}
 */
public class HotelQueryResultModel implements Serializable {

    /**
     * Java serialization compares this value with the one recorded in the stream, so changing it
     * makes instances written earlier fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -6875423166115285358L;

    /**
     * 总记录数
     */
    private int totalCount;

    /**
     * 地址/地标/景区推荐语
     */
    private String posrem;

    /**
     * 地址/地标/景区点位
     */
    private List<GeoItemModel> geoList;

    /**
     * 半径值
     */
    private double radius;

    /**
     * 关键字类型
     */
    private int keyWordType;

    /**
     * 城市ID
     */
    private String cityId;

    /**
     * 城市名称
     */
    private String cityName;

    /**
     * 过滤器列表
     */
    private List<HotelFilterItemModel> lpFilterList;

    /**
     * 酒店列表
     */
    private List<HotelModel> hotelList;

    /**
     * 排序的序列号
     */
    private int orderType;

    /**
     * 排序的方向
     */
    private int orderDesc;

    /**
     * 提示内容
     */
    private String tipRemark;

    /**
     * 优惠券文案
     */
    private String couponRemark;

    /**
     * 会话起始价格
     */
    private double startPrice;

    /**
     * 会话终止价格
     */
    private double endPrice;

    /**
     * banner组信息
     */
    private HotelGroupInfo bannerGroupInfo;

    /**
     * 推荐组
     */
    private HotelRecommendGroupModel recommendGroup;

    /**
     * 定时优惠信息
     */
    private HotelReductionSaleTimeModel preferential;

    /**
     * 置顶酒店信息
     */
    private HotelTopHotelInfoModel topHotelInfo;

    /**
     * 当前位置 低价房型推荐
     */
    private HotelLocationRecommendModel hotLocationRecommend;

    /**
     * 酒店的浏览量		人在看
     */
    private String hotelViews;

    /**
     * 房型推荐内容
     */
    private String roomFullRate;

    /**
     * 房型推荐是否展示
     */
    private int roomFullValue;

    /**
     * 弹框的文本内容
     */
    private String popWindowText;

    /**
     * 总记录数
     *
     * @return
     */
    public int getTotalCount() {
        // The patch is looked up twice, once to test and once to call. The first argument to
        // dispatch must equal the second getPatch argument, here 1, or the patch runs under
        // the wrong method.
        if (PatchDispatcher.getPatch(4688, 1) != null) {
            // The patch returns an Object, so the (int) cast unboxes it: the patch must return an
            // Integer, because null throws NullPointerException and any other boxed type throws
            // ClassCastException.
            return (int) PatchDispatcher.getPatch(4688, 1).dispatch(1, new Object[0], this);
        }

        // Without a patch the stored count comes back unchanged. It is 0 until setTotalCount runs,
        // and nothing keeps it equal to the size of hotelList.
        return totalCount;
    }

    /**
     * 总记录数
     *
     * @param totalCount
     */
    public void setTotalCount(int totalCount) {
        // The new value is autoboxed into a one-element argument array, and the early return skips
        // the assignment below, so the field keeps its old value unless the patch sets it.
        if (PatchDispatcher.getPatch(4688, 2) != null) {
            PatchDispatcher.getPatch(4688, 2).dispatch(2, new Object[]{totalCount}, this);
            return;
        }

        this.totalCount = totalCount;
    }

    /**
     * 地址/地标/景区推荐语
     *
     * @return
     */
    public String getPosrem() {
        if (PatchDispatcher.getPatch(4688, 3) != null) {
            // A String cast accepts null, so a patch may return null here without an exception,
            // unlike the primitive getters.
            return (String) PatchDispatcher.getPatch(4688, 3).dispatch(3, new Object[0], this);
        }

        return posrem;
    }

    /**
     * 地址/地标/景区推荐语
     *
     * @param posrem
     */
    public void setPosrem(String posrem) {
        if (PatchDispatcher.getPatch(4688, 4) != null) {
            // Same handoff as setTotalCount, under number 4. A null posrem is passed on or stored
            // as it is.
            PatchDispatcher.getPatch(4688, 4).dispatch(4, new Object[]{posrem}, this);
            return;
        }

        this.posrem = posrem;
    }

    /**
     * 地址/地标/景区点位
     *
     * @return
     */
    public List<GeoItemModel> getGeoList() {
        if (PatchDispatcher.getPatch(4688, 5) != null) {
            // The cast to List<GeoItemModel> is unchecked, because only the List type is verified
            // at runtime, so an element of another type fails only later, where a caller reads it
            // as a GeoItemModel.
            return (List<GeoItemModel>) PatchDispatcher.getPatch(4688, 5).dispatch(5, new Object[0], this);
        }

        // The stored reference is returned, not a copy, so a caller that edits this list also
        // changes what gaodeGeo searches.
        return geoList;
    }

    /**
     * 地址/地标/景区点位
     *
     * @param geoList
     */
    public void setGeoList(List<GeoItemModel> geoList) {
        if (PatchDispatcher.getPatch(4688, 6) != null) {
            PatchDispatcher.getPatch(4688, 6).dispatch(6, new Object[]{geoList}, this);
            return;
        }

        // The caller's list is kept by reference. gaodeGeo iterates this field directly, so the
        // list set here, including null, decides its result.
        this.geoList = geoList;
    }

    /**
     * 半径值
     *
     * @return
     */
    public double getRadius() {
        if (PatchDispatcher.getPatch(4688, 7) != null) {
            // The (double) cast needs a Double from the patch. A boxed Integer such as 500 throws
            // ClassCastException instead of widening to 500.0.
            return (double) PatchDispatcher.getPatch(4688, 7).dispatch(7, new Object[0], this);
        }

        return radius;
    }

    /**
     * 半径值
     *
     * @param radius
     */
    public void setRadius(double radius) {
        if (PatchDispatcher.getPatch(4688, 8) != null) {
            // The radius is boxed to a Double in the argument array, so a patch reading args[0]
            // gets a Double, not a primitive.
            PatchDispatcher.getPatch(4688, 8).dispatch(8, new Object[]{radius}, this);
            return;
        }

        this.radius = radius;
    }

    /**
     * 关键字类型
     *
     * @return
     */
    public int getKeyWordType() {
        if (PatchDispatcher.getPatch(4688, 9) != null) {
            return (int) PatchDispatcher.getPatch(4688, 9).dispatch(9, new Object[0], this);
        }

        return keyWordType;
    }

    /**
     * 关键字类型
     *
     * @param keyWordType
     */
    public void setKeyWordType(int keyWordType) {
        if (PatchDispatcher.getPatch(4688, 10) != null) {
            PatchDispatcher.getPatch(4688, 10).dispatch(10, new Object[]{keyWordType}, this);
            return;
        }

        // Any int is stored, with no range check on keyword type values.
        this.keyWordType = keyWordType;
    }

    /**
     * 城市ID
     *
     * @return
     */
    public String getCityId() {
        if (PatchDispatcher.getPatch(4688, 11) != null) {
            return (String) PatchDispatcher.getPatch(4688, 11).dispatch(11, new Object[0], this);
        }

        return cityId;
    }

    /**
     * 城市ID
     *
     * @param cityId
     */
    public void setCityId(String cityId) {
        if (PatchDispatcher.getPatch(4688, 12) != null) {
            PatchDispatcher.getPatch(4688, 12).dispatch(12, new Object[]{cityId}, this);
            return;
        }

        // cityId is kept as a String. toString prints it without quotes, while cityName is printed
        // inside quotes.
        this.cityId = cityId;
    }

    /**
     * 城市名称
     *
     * @return
     */
    public String getCityName() {
        if (PatchDispatcher.getPatch(4688, 13) != null) {
            return (String) PatchDispatcher.getPatch(4688, 13).dispatch(13, new Object[0], this);
        }

        return cityName;
    }

    /**
     * 城市名称
     *
     * @param cityName
     */
    public void setCityName(String cityName) {
        if (PatchDispatcher.getPatch(4688, 14) != null) {
            PatchDispatcher.getPatch(4688, 14).dispatch(14, new Object[]{cityName}, this);
            return;
        }

        this.cityName = cityName;
    }

    /**
     * 过滤器列表
     *
     * @return
     */
    public List<HotelFilterItemModel> getLpFilterList() {
        if (PatchDispatcher.getPatch(4688, 15) != null) {
            // Like getGeoList, this cast is unchecked, so wrongly typed filter items surface only
            // when a caller reads them.
            return (List<HotelFilterItemModel>) PatchDispatcher.getPatch(4688, 15).dispatch(15, new Object[0], this);
        }

        return lpFilterList;
    }

    /**
     * 过滤器列表
     *
     * @param lpFilterList
     */
    public void setLpFilterList(List<HotelFilterItemModel> lpFilterList) {
        if (PatchDispatcher.getPatch(4688, 16) != null) {
            PatchDispatcher.getPatch(4688, 16).dispatch(16, new Object[]{lpFilterList}, this);
            return;
        }

        this.lpFilterList = lpFilterList;
    }

    /**
     * 酒店列表
     *
     * @return
     */
    public List<HotelModel> getHotelList() {
        if (PatchDispatcher.getPatch(4688, 17) != null) {
            return (List<HotelModel>) PatchDispatcher.getPatch(4688, 17).dispatch(17, new Object[0], this);
        }

        return hotelList;
    }

    /**
     * 酒店列表
     *
     * @param hotelList
     */
    public void setHotelList(List<HotelModel> hotelList) {
        if (PatchDispatcher.getPatch(4688, 18) != null) {
            PatchDispatcher.getPatch(4688, 18).dispatch(18, new Object[]{hotelList}, this);
            return;
        }

        // The hotel list is stored by reference and is not compared with totalCount, so the two
        // can disagree, for example a count of 120 with 20 hotels on the list.
        this.hotelList = hotelList;
    }

    /**
     * 排序的序列号
     *
     * @return
     */
    public int getOrderType() {
        if (PatchDispatcher.getPatch(4688, 19) != null) {
            return (int) PatchDispatcher.getPatch(4688, 19).dispatch(19, new Object[0], this);
        }

        return orderType;
    }

    /**
     * 排序的序列号
     *
     * @param orderType
     */
    public void setOrderType(int orderType) {
        if (PatchDispatcher.getPatch(4688, 20) != null) {
            PatchDispatcher.getPatch(4688, 20).dispatch(20, new Object[]{orderType}, this);
            return;
        }

        // The sort number is stored without any check against a known set of values.
        this.orderType = orderType;
    }

    /**
     * 排序的方向
     *
     * @return
     */
    public int getOrderDesc() {
        if (PatchDispatcher.getPatch(4688, 21) != null) {
            return (int) PatchDispatcher.getPatch(4688, 21).dispatch(21, new Object[0], this);
        }

        return orderDesc;
    }

    /**
     * 排序的方向
     *
     * @param orderDesc
     */
    public void setOrderDesc(int orderDesc) {
        if (PatchDispatcher.getPatch(4688, 22) != null) {
            PatchDispatcher.getPatch(4688, 22).dispatch(22, new Object[]{orderDesc}, this);
            return;
        }

        // The sort direction is an unchecked int, like orderType.
        this.orderDesc = orderDesc;
    }

    /**
     * 提示内容
     *
     * @return
     */
    public String getTipRemark() {
        if (PatchDispatcher.getPatch(4688, 23) != null) {
            return (String) PatchDispatcher.getPatch(4688, 23).dispatch(23, new Object[0], this);
        }

        return tipRemark;
    }

    /**
     * 提示内容
     *
     * @param tipRemark
     */
    public void setTipRemark(String tipRemark) {
        if (PatchDispatcher.getPatch(4688, 24) != null) {
            PatchDispatcher.getPatch(4688, 24).dispatch(24, new Object[]{tipRemark}, this);
            return;
        }

        // tipRemark and the fields declared after orderDesc do not appear in toString, so their
        // values never show in that output.
        this.tipRemark = tipRemark;
    }

    /**
     * 优惠券文案
     *
     * @return
     */
    public String getCouponRemark() {
        if (PatchDispatcher.getPatch(4688, 25) != null) {
            return (String) PatchDispatcher.getPatch(4688, 25).dispatch(25, new Object[0], this);
        }

        return couponRemark;
    }

    /**
     * 优惠券文案
     *
     * @param couponRemark
     */
    public void setCouponRemark(String couponRemark) {
        if (PatchDispatcher.getPatch(4688, 26) != null) {
            PatchDispatcher.getPatch(4688, 26).dispatch(26, new Object[]{couponRemark}, this);
            return;
        }

        this.couponRemark = couponRemark;
    }

    /**
     * 会话起始价格
     *
     * @return
     */
    public double getStartPrice() {
        if (PatchDispatcher.getPatch(4688, 27) != null) {
            return (double) PatchDispatcher.getPatch(4688, 27).dispatch(27, new Object[0], this);
        }

        return startPrice;
    }

    /**
     * 会话起始价格
     *
     * @param startPrice
     */
    public void setStartPrice(double startPrice) {
        if (PatchDispatcher.getPatch(4688, 28) != null) {
            PatchDispatcher.getPatch(4688, 28).dispatch(28, new Object[]{startPrice}, this);
            return;
        }

        // The start price is stored independently of endPrice. A start of 300 with an end of 100
        // is kept as it is, because no ordering is enforced.
        this.startPrice = startPrice;
    }

    /**
     * 会话终止价格
     *
     * @return
     */
    public double getEndPrice() {
        if (PatchDispatcher.getPatch(4688, 29) != null) {
            return (double) PatchDispatcher.getPatch(4688, 29).dispatch(29, new Object[0], this);
        }

        return endPrice;
    }

    /**
     * 会话终止价格
     *
     * @param endPrice
     */
    public void setEndPrice(double endPrice) {
        if (PatchDispatcher.getPatch(4688, 30) != null) {
            PatchDispatcher.getPatch(4688, 30).dispatch(30, new Object[]{endPrice}, this);
            return;
        }

        // endPrice gets no check against startPrice, and neither bound is rejected when negative.
        this.endPrice = endPrice;
    }

    /**
     * banner 组信息
     *
     * @return
     */
    public HotelGroupInfo getBannerGroupInfo() {
        if (PatchDispatcher.getPatch(4688, 31) != null) {
            return (HotelGroupInfo) PatchDispatcher.getPatch(4688, 31).dispatch(31, new Object[0], this);
        }

        return bannerGroupInfo;
    }

    /**
     * banner 组信息
     *
     * @param bannerGroupInfo
     */
    public void setBannerGroupInfo(HotelGroupInfo bannerGroupInfo) {
        if (PatchDispatcher.getPatch(4688, 32) != null) {
            PatchDispatcher.getPatch(4688, 32).dispatch(32, new Object[]{bannerGroupInfo}, this);
            return;
        }

        // The nested banner object is kept by reference, so later changes to it are visible
        // through this result.
        this.bannerGroupInfo = bannerGroupInfo;
    }

    /**
     * 推荐组
     *
     * @return
     */
    public HotelRecommendGroupModel getRecommendGroup() {
        if (PatchDispatcher.getPatch(4688, 33) != null) {
            return (HotelRecommendGroupModel) PatchDispatcher.getPatch(4688, 33).dispatch(33, new Object[0], this);
        }

        return recommendGroup;
    }

    /**
     * 推荐组
     *
     * @param recommendGroup
     */
    public void setRecommendGroup(HotelRecommendGroupModel recommendGroup) {
        if (PatchDispatcher.getPatch(4688, 34) != null) {
            PatchDispatcher.getPatch(4688, 34).dispatch(34, new Object[]{recommendGroup}, this);
            return;
        }

        this.recommendGroup = recommendGroup;
    }

    /**
     * 定时优惠信息
     *
     * @return
     */
    public HotelReductionSaleTimeModel getPreferential() {
        if (PatchDispatcher.getPatch(4688, 35) != null) {
            return (HotelReductionSaleTimeModel) PatchDispatcher.getPatch(4688, 35).dispatch(35, new Object[0], this);
        }

        return preferential;
    }

    /**
     * 定时优惠信息
     *
     * @param preferential
     */
    public void setPreferential(HotelReductionSaleTimeModel preferential) {
        if (PatchDispatcher.getPatch(4688, 36) != null) {
            PatchDispatcher.getPatch(4688, 36).dispatch(36, new Object[]{preferential}, this);
            return;
        }

        this.preferential = preferential;
    }

    /**
     * 置顶酒店信息
     *
     * @return
     */
    public HotelTopHotelInfoModel getTopHotelInfo() {
        if (PatchDispatcher.getPatch(4688, 37) != null) {
            return (HotelTopHotelInfoModel) PatchDispatcher.getPatch(4688, 37).dispatch(37, new Object[0], this);
        }

        return topHotelInfo;
    }

    /**
     * 置顶酒店信息
     *
     * @param topHotelInfo
     */
    public void setTopHotelInfo(HotelTopHotelInfoModel topHotelInfo) {
        if (PatchDispatcher.getPatch(4688, 38) != null) {
            PatchDispatcher.getPatch(4688, 38).dispatch(38, new Object[]{topHotelInfo}, this);
            return;
        }

        this.topHotelInfo = topHotelInfo;
    }

    /**
     * Follows the same pattern under number 39. The returned object is the stored reference.
     */
    public HotelLocationRecommendModel getHotLocationRecommend() {
        if (PatchDispatcher.getPatch(4688, 39) != null) {
            return (HotelLocationRecommendModel) PatchDispatcher.getPatch(4688, 39).dispatch(39, new Object[0], this);
        }

        return hotLocationRecommend;
    }

    public void setHotLocationRecommend(HotelLocationRecommendModel hotLocationRecommend) {
        if (PatchDispatcher.getPatch(4688, 40) != null) {
            PatchDispatcher.getPatch(4688, 40).dispatch(40, new Object[]{hotLocationRecommend}, this);
            return;
        }

        // Number 40 stores the reference, or null, without copying it.
        this.hotLocationRecommend = hotLocationRecommend;
    }

    /**
     * 酒店的浏览量   人在看
     *
     * @return
     */
    public String getHotelViews() {
        if (PatchDispatcher.getPatch(4688, 41) != null) {
            return (String) PatchDispatcher.getPatch(4688, 41).dispatch(41, new Object[0], this);
        }

        return hotelViews;
    }

    /**
     * 酒店的浏览量   人在看
     *
     * @param hotelViews
     */
    public void setHotelViews(String hotelViews) {
        if (PatchDispatcher.getPatch(4688, 42) != null) {
            PatchDispatcher.getPatch(4688, 42).dispatch(42, new Object[]{hotelViews}, this);
            return;
        }

        // The view figure is held as text, so any formatting of the count stays inside the string.
        this.hotelViews = hotelViews;
    }

    /**
     * Number 43 applies here, while roomFullValue, a separate int, uses 48 and 49 after gaodeGeo.
     * Nothing in this class links the text to that value.
     */
    public String getRoomFullRate() {
        if (PatchDispatcher.getPatch(4688, 43) != null) {
            return (String) PatchDispatcher.getPatch(4688, 43).dispatch(43, new Object[0], this);
        }

        return roomFullRate;
    }

    public void setRoomFullRate(String roomFullRate) {
        if (PatchDispatcher.getPatch(4688, 44) != null) {
            PatchDispatcher.getPatch(4688, 44).dispatch(44, new Object[]{roomFullRate}, this);
            return;
        }

        this.roomFullRate = roomFullRate;
    }

    public String getPopWindowText() {
        if (PatchDispatcher.getPatch(4688, 45) != null) {
            return (String) PatchDispatcher.getPatch(4688, 45).dispatch(45, new Object[0], this);
        }

        return popWindowText;
    }

    /**
     * Number 46 is the last plain setter before gaodeGeo takes 47.
     */
    public void setPopWindowText(String popWindowText) {
        if (PatchDispatcher.getPatch(4688, 46) != null) {
            PatchDispatcher.getPatch(4688, 46).dispatch(46, new Object[]{popWindowText}, this);
            return;
        }

        this.popWindowText = popWindowText;
    }

    /**
     * 返回点位列表中第一个类型为 3 的点位，没有则返回 null
     *
     * @return
     */
    public GeoItemModel gaodeGeo() {
        // A patch under number 47 replaces the search entirely and may return null like the plain
        // path.
        if (PatchDispatcher.getPatch(4688, 47) != null) {
            return (GeoItemModel) PatchDispatcher.getPatch(4688, 47).dispatch(47, new Object[0], this);
        }

        // A null geoList is treated like an empty one, and the method returns null.
        if (geoList != null) {
            // The loop scans in list order, and the first element of type 3 wins. With types [1,
            // 3, 3] the element at index 1 comes back. A null element throws NullPointerException
            // at getType.
            for (GeoItemModel model : geoList) {
                if (model.getType() == 3) {
                    return model;
                }
            }
        }
        // null means no point of type 3, either because the list is empty or because no element
        // matches, so callers must check before use.
        return null;
    }

    public int getRoomFullValue() {
        if (PatchDispatcher.getPatch(4688, 48) != null) {
            return (int) PatchDispatcher.getPatch(4688, 48).dispatch(48, new Object[0], this);
        }

        return roomFullValue;
    }

    /**
     * The setter is number 49 because gaodeGeo took 47 and the getter 48.
     */
    public void setRoomFullValue(int roomFullValue) {
        if (PatchDispatcher.getPatch(4688, 49) != null) {
            PatchDispatcher.getPatch(4688, 49).dispatch(49, new Object[]{roomFullValue}, this);
            return;
        }

        this.roomFullValue = roomFullValue;
    }

    @Override
    public String toString() {
        // Number 50 lets a patch build the whole string.
        if (PatchDispatcher.getPatch(4688, 50) != null) {
            return (String) PatchDispatcher.getPatch(4688, 50).dispatch(50, new Object[0], this);
        }

        // Fields are read directly, not through the getters, so patched getters do not change this
        // text. Lists print through their own toString, and a null list prints as null.
        return "HotelQueryResultModel{" +
                "totalCount=" + totalCount +
                ", posrem='" + posrem + '\'' +
                ", geoList=" + geoList +
                ", radius=" + radius +
                ", keyWordType=" + keyWordType +
                ", cityId=" + cityId +
                ", cityName='" + cityName + '\'' +
                ", lpFilterList=" + lpFilterList +
                ", hotelList=" + hotelList +
                ", orderType=" + orderType +
                ", orderDesc=" + orderDesc +
                '}';
    }
}

/*
 * Holds one bookable room offer for a hotel as a serializable, cloneable bean: identifiers, names,
 * price figures, pay and status codes, and lists of images, tags, remarks, facilities and
 * promotion names. Every getter, setter, canBook and clone first asks PatchDispatcher.getPatch
 * with 4700 and its own index, from 1 to 100. When that returns an object, the call is forwarded
 * to its dispatch with the index, the arguments boxed in an Object array and this instance, and
 * the result is cast back; otherwise the local code runs. Locally, setters store references
 * without checks or copies, six list getters replace null with a fresh empty list, and canBook
 * derives bookability from the status bits.
 */
package com.zt.hotel.model;

import com.hotfix.patchdispatcher.PatchDispatcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Cloneable is what lets Object.clone in clone() copy the fields instead of throwing.
 * Being Serializable, instances can go through Java serialization, which then also needs every
 * non-null nested model and list element to be serializable, or writing fails at runtime with
 * NotSerializableException.
 */
public class HotelRoomDetailItemModel implements Serializable,Cloneable {

    /**
     * Java serialization compares this id when reading. Keeping it unchanged lets previously
     * written instances load after compatible field changes; changing it makes them fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -7574320170306115630L;
    /**
     * 房间ID
     */
    private String roomId;

    /**
     * 价格ID
     */
    private String baseId;

    /**
     * 酒店ID
     */
    private String hotelId;

    /**
     * 房间价格机制名
     */
    private String baseName;

    /**
     * 价格计划id
     */
    private String ratePlanID;

    /**
     * 房间名称
     */
    private String roomName;

    /**
     * 房间url
     */
    private String roomUrl;

    /**
     * 房间图片列表
     */
    private List<HotelRoomImageItemModel> imageList;

    /**
     * 房间基础信息
     */
    private List<HotelRoomBasicItemModel> roomBasicList;

    /**
     * 房间标签列表
     */
    private List<HotelRoomTagItemModel> roomTagList;

    /**
     * 标签，1确认房，2满房，4被爬取的酒店，8服务器保留房，16价格需确认，32库存不足
     */
    private int status;

    /**
     * 底部备注列表，如早餐、取消规则等
     */
    private List<HotelRoomRemarkItemModel> remarkList;

    /**
     * 支付类型 1在线付 2到店付
     */
    private int payType;

    /**
     * 最小间数
     */
    private int min;

    /**
     * 最大间数
     */
    private int max;

    /**
     * 可入住人数
     */
    private int person;

    /**
     * 促销时间
     */
    private String lastTime;

    /**
     * 房间价格
     */
    private double roomPrice;

    /**
     * 房间特性描述
     */
    private List<HotelFilterItemModel> roomFeaturList;

    /**
     * 房间设施列表
     */
    private List<HotelRoomFacilityItemModel> facilityList;

    /**
     * 最低标记标识
     */
    private String markId;

    /**
     * 代理商名称
     */
    private String agentName;

    /**
     * 是否最低价房间
     */
    private boolean lowestPriceRoomFlag;

    /**
     * 入住时间
     */
    private String checkInTimeInterval;

    /**
     * 最晚续住时间
     */
    private String continuousStayTime;

    /**
     * 优惠券标签
     **/
    private String couponTag;

    /**
     * 本产品 0：不通用 1：通用
     **/
    private int subPayType;

    /**
     * 房间保证金
     **/
    private HotelGuaranteeInfoModel guaranteeInfo;

    /**
     * 提示
     **/
    private String num;

    /**
     * 激励标签
     **/
    private String excitationTag;

    /**
     * 促销未合并前的价格内容
     **/
    private HotelPriceInfo priceInfo;

    /**
     * 房型标识性标签
     **/
    private String imageTag;
    
    /**
     * The plain fields from here to ratePlanName carry no logic of their own: outside clone, each
     * is touched only by its matching getter and setter below, and each is null until set.
     */
    private String roomSource;
    
    private String endTime;
    
    private String startTime;
    
    private String imgRemark;
    
    /**
     * Int fields such as this one default to 0 until a setter runs, and their getters return that
     * 0, so an unset value cannot be told apart from a real 0.
     */
    private int activityType;
    
    private String vendorId;
    
    private String vendorRoomId;
    
    private String vendorRateCode;
    
    private int iconTag;
    
    private String ratePlanName;

    //促销联盟
    private List<String> promotionNamelist;

    private String subRoomName;

    private String psPriceProduct;

    /**
     * Kept apart from roomPrice: nothing in this class derives one from the other, so whoever
     * fills the model sets each on its own.
     */
    private double showPrice;

    /**
     * Unlike the six lists guarded in their getters, this list is returned exactly as stored, so
     * getRightDetailInfoList can yield null.
     */
    private List<HotelCardRightDetailInfo> rightDetailInfoList;

    //组合打折促销优惠
    private List<String> groupPromotionNameList;

    //返现金额
    private double cashBackAmount;

    /**
     * These constants match the payType field comment, but setPayType does not restrict payType to
     * them, so any int can be stored and read back.
     */
    public static final int PAY_TYPE_ONLINE = 1;
    public static final int PAY_TYPE_CASH = 2;

    /**
     * Pattern shared by every accessor: a non-null patch for (4700, 1) takes over and its dispatch
     * result is cast to String, so a patch returning another type throws ClassCastException here.
     * With no patch the field is returned as is, null when never set.
     */
    public String getBaseId() {
        // getPatch is called twice when a patch exists: once for the null test and again to get
        // the object whose dispatch runs.
        if (PatchDispatcher.getPatch(4700, 1) != null){
            return (String)PatchDispatcher.getPatch(4700, 1).dispatch(1, new Object[0], this);
        }else {
            return baseId;
        }
    }

    /**
     * With a patch present, the argument goes only into the one-element array for dispatch and
     * this method leaves the field untouched; any storing is up to the patch.
     */
    public void setBaseId(String baseId) {
        if (PatchDispatcher.getPatch(4700, 2) != null){
            PatchDispatcher.getPatch(4700, 2).dispatch(2, new Object[]{baseId}, this);
        }else {
            this.baseId = baseId;
        }
    }

    /**
     * Reading and writing baseName follow the same two-branch rule as baseId, under indices 3 and
     * 4.
     */
    public String getBaseName() {
        if (PatchDispatcher.getPatch(4700, 3) != null){
            return (String)PatchDispatcher.getPatch(4700, 3).dispatch(3, new Object[0], this);
        }else {
            return baseName;
        }
    }

    public void setBaseName(String baseName) {
        if (PatchDispatcher.getPatch(4700, 4) != null){
            PatchDispatcher.getPatch(4700, 4).dispatch(4, new Object[]{baseName}, this);
        }else {
            this.baseName = baseName;
        }
    }

    /**
     * Getters up to index 49 take odd indices and their setters the next even one; roomId uses 5
     * and 6.
     */
    public String getRoomId() {
        if (PatchDispatcher.getPatch(4700, 5) != null){
            return (String)PatchDispatcher.getPatch(4700, 5).dispatch(5, new Object[0], this);
        }else {
            return roomId;
        }
    }

    public void setRoomId(String roomId) {
        if (PatchDispatcher.getPatch(4700, 6) != null){
            PatchDispatcher.getPatch(4700, 6).dispatch(6, new Object[]{roomId}, this);
        }else {
            this.roomId = roomId;
        }
    }

    public String getHotelId() {
        if (PatchDispatcher.getPatch(4700, 7) != null){
            return (String)PatchDispatcher.getPatch(4700, 7).dispatch(7, new Object[0], this);
        }else {
            return hotelId;
        }
    }

    public void setHotelId(String hotelId) {
        if (PatchDispatcher.getPatch(4700, 8) != null){
            PatchDispatcher.getPatch(4700, 8).dispatch(8, new Object[]{hotelId}, this);
        }else {
            this.hotelId = hotelId;
        }
    }

    /**
     * ratePlanID is returned as stored; nothing here relates it to ratePlanName, which has its own
     * field and accessors.
     */
    public String getRatePlanID() {
        if (PatchDispatcher.getPatch(4700, 9) != null){
            return (String)PatchDispatcher.getPatch(4700, 9).dispatch(9, new Object[0], this);
        }else {
            return ratePlanID;
        }
    }

    public void setRatePlanID(String ratePlanID) {
        if (PatchDispatcher.getPatch(4700, 10) != null){
            PatchDispatcher.getPatch(4700, 10).dispatch(10, new Object[]{ratePlanID}, this);
        }else {
            this.ratePlanID = ratePlanID;
        }
    }

    public String getRoomName() {
        if (PatchDispatcher.getPatch(4700, 11) != null){
            return (String)PatchDispatcher.getPatch(4700, 11).dispatch(11, new Object[0], this);
        }else {
            return roomName;
        }
    }

    public void setRoomName(String roomName) {
        if (PatchDispatcher.getPatch(4700, 12) != null){
            PatchDispatcher.getPatch(4700, 12).dispatch(12, new Object[]{roomName}, this);
        }else {
            this.roomName = roomName;
        }
    }

    public String getRoomUrl() {
        if (PatchDispatcher.getPatch(4700, 13) != null){
            return (String)PatchDispatcher.getPatch(4700, 13).dispatch(13, new Object[0], this);
        }else {
            return roomUrl;
        }
    }

    public void setRoomUrl(String roomUrl) {
        if (PatchDispatcher.getPatch(4700, 14) != null){
            PatchDispatcher.getPatch(4700, 14).dispatch(14, new Object[]{roomUrl}, this);
        }else {
            this.roomUrl = roomUrl;
        }
    }

    /**
     * When imageList is null, a new empty ArrayList is built on each call and not stored, so items
     * added to it are lost and two calls return different objects. A list that has been set is
     * returned by reference, so changes made through it alter this model.
     */
    public List<HotelRoomImageItemModel> getImageList() {
        if (PatchDispatcher.getPatch(4700, 15) != null){
            // The cast to raw List is unchecked: whatever list the patch returns is handed back
            // without any check of its element type.
            return (List)PatchDispatcher.getPatch(4700, 15).dispatch(15, new Object[0], this);
        }else {
            return (imageList == null) ? new ArrayList<HotelRoomImageItemModel>() : imageList;
        }
    }

    public void setImageList(List<HotelRoomImageItemModel> imageList) {
        if (PatchDispatcher.getPatch(4700, 16) != null){
            PatchDispatcher.getPatch(4700, 16).dispatch(16, new Object[]{imageList}, this);
        }else {
            this.imageList = imageList;
        }
    }

    /**
     * Same null rule as getImageList: callers can iterate without a null check, but the empty list
     * they get is not kept.
     */
    public List<HotelRoomBasicItemModel> getRoomBasicList() {
        if (PatchDispatcher.getPatch(4700, 17) != null){
            return (List)PatchDispatcher.getPatch(4700, 17).dispatch(17, new Object[0], this);
        }else {
            return (roomBasicList == null) ? new ArrayList<HotelRoomBasicItemModel>() : roomBasicList;
        }
    }

    public void setRoomBasicList(List<HotelRoomBasicItemModel> roomBasicList) {
        if (PatchDispatcher.getPatch(4700, 18) != null){
            PatchDispatcher.getPatch(4700, 18).dispatch(18, new Object[]{roomBasicList}, this);
        }else {
            this.roomBasicList = roomBasicList;
        }
    }

    /**
     * A fresh empty list for a null field, the same as for images and basic info; setting the
     * field to null makes this getter return empty lists again.
     */
    public List<HotelRoomTagItemModel> getRoomTagList() {
        if (PatchDispatcher.getPatch(4700, 19) != null){
            return (List)PatchDispatcher.getPatch(4700, 19).dispatch(19, new Object[0], this);
        }else {
            return roomTagList == null ? new ArrayList<HotelRoomTagItemModel>() : roomTagList;
        }
    }

    public void setRoomTagList(List<HotelRoomTagItemModel> roomTagList) {
        if (PatchDispatcher.getPatch(4700, 20) != null){
            PatchDispatcher.getPatch(4700, 20).dispatch(20, new Object[]{roomTagList}, this);
        }else {
            this.roomTagList = roomTagList;
        }
    }

    /**
     * Returns the raw bit set. canBook reads the status field directly rather than through this
     * getter, so a patch on this getter does not change what canBook returns.
     */
    public int getStatus() {
        if (PatchDispatcher.getPatch(4700, 21) != null){
            // The (int) cast on the Object result unboxes an Integer: a null from the patch throws
            // NullPointerException, and any other boxed type throws ClassCastException.
            return (int)PatchDispatcher.getPatch(4700, 21).dispatch(21, new Object[0], this);
        }else {
            return status;
        }
    }

    /**
     * Replaces the whole bit set at once. No method here sets or clears single bits, so a caller
     * combining flags passes the combined value, e.g. 1|16 = 17.
     */
    public void setStatus(int status) {
        if (PatchDispatcher.getPatch(4700, 22) != null){
            // The status reaches the patch boxed with new Integer in the first array slot.
            PatchDispatcher.getPatch(4700, 22).dispatch(22, new Object[]{new Integer(status)}, this);
        }else {
            this.status = status;
        }
    }

    /**
     * Same null handling as the other guarded lists: a fresh empty list that is never stored.
     */
    public List<HotelRoomRemarkItemModel> getRemarkList() {
        if (PatchDispatcher.getPatch(4700, 23) != null){
            return (List)PatchDispatcher.getPatch(4700, 23).dispatch(23, new Object[0], this);
        }else {
            return remarkList == null ? new ArrayList<HotelRoomRemarkItemModel>() : remarkList;
        }
    }

    public void setRemarkList(List<HotelRoomRemarkItemModel> remarkList) {
        if (PatchDispatcher.getPatch(4700, 24) != null){
            PatchDispatcher.getPatch(4700, 24).dispatch(24, new Object[]{remarkList}, this);
        }else {
            this.remarkList = remarkList;
        }
    }

    /**
     * Returns whatever int was stored, which is 0 until set and so equals neither PAY_TYPE_ONLINE
     * nor PAY_TYPE_CASH.
     */
    public int getPayType() {
        if (PatchDispatcher.getPatch(4700, 25) != null){
            return (int)PatchDispatcher.getPatch(4700, 25).dispatch(25, new Object[0], this);
        }else {
            return payType;
        }
    }

    public void setPayType(int payType) {
        if (PatchDispatcher.getPatch(4700, 26) != null){
            PatchDispatcher.getPatch(4700, 26).dispatch(26, new Object[]{new Integer(payType)}, this);
        }else {
            this.payType = payType;
        }
    }

    /**
     * Nothing ties min to max: setMin and setMax accept any pair, including min greater than max,
     * zero or negative values.
     */
    public int getMin() {
        if (PatchDispatcher.getPatch(4700, 27) != null){
            return (int)PatchDispatcher.getPatch(4700, 27).dispatch(27, new Object[0], this);
        }else {
            return min;
        }
    }

    public void setMin(int min) {
        if (PatchDispatcher.getPatch(4700, 28) != null){
            PatchDispatcher.getPatch(4700, 28).dispatch(28, new Object[]{new Integer(min)}, this);
        }else {
            this.min = min;
        }
    }

    public int getMax() {
        if (PatchDispatcher.getPatch(4700, 29) != null){
            return (int)PatchDispatcher.getPatch(4700, 29).dispatch(29, new Object[0], this);
        }else {
            return max;
        }
    }

    public void setMax(int max) {
        if (PatchDispatcher.getPatch(4700, 30) != null){
            PatchDispatcher.getPatch(4700, 30).dispatch(30, new Object[]{new Integer(max)}, this);
        }else {
            this.max = max;
        }
    }

    /**
     * person is a plain int with no range check; it is 0 until set.
     */
    public int getPerson() {
        if (PatchDispatcher.getPatch(4700, 31) != null){
            return (int)PatchDispatcher.getPatch(4700, 31).dispatch(31, new Object[0], this);
        }else {
            return person;
        }
    }

    public void setPerson(int person) {
        if (PatchDispatcher.getPatch(4700, 32) != null){
            PatchDispatcher.getPatch(4700, 32).dispatch(32, new Object[]{new Integer(person)}, this);
        }else {
            this.person = person;
        }
    }

    /**
     * Time values such as lastTime, startTime and endTime are held as Strings; no parsing or
     * format check happens anywhere in this class.
     */
    public String getLastTime() {
        if (PatchDispatcher.getPatch(4700, 33) != null){
            return (String)PatchDispatcher.getPatch(4700, 33).dispatch(33, new Object[0], this);
        }else {
            return lastTime;
        }
    }

    public void setLastTime(String lastTime) {
        if (PatchDispatcher.getPatch(4700, 34) != null){
            PatchDispatcher.getPatch(4700, 34).dispatch(34, new Object[]{lastTime}, this);
        }else {
            this.lastTime = lastTime;
        }
    }

    /**
     * The (double) cast unboxes a Double from the patch; an Integer there throws
     * ClassCastException rather than being widened.
     */
    public double getRoomPrice() {
        if (PatchDispatcher.getPatch(4700, 35) != null){
            return (double)PatchDispatcher.getPatch(4700, 35).dispatch(35, new Object[0], this);
        }else {
            return roomPrice;
        }
    }

    /**
     * Binary floating point cannot hold values like 0.1 exactly, so sums or differences of prices
     * read from here can carry small rounding errors.
     */
    public void setRoomPrice(double roomPrice) {
        if (PatchDispatcher.getPatch(4700, 36) != null){
            PatchDispatcher.getPatch(4700, 36).dispatch(36, new Object[]{new Double(roomPrice)}, this);
        }else {
            this.roomPrice = roomPrice;
        }
    }

    /**
     * Another guarded list: null becomes a new empty ArrayList on each call, and that list is
     * discarded after use.
     */
    public List<HotelFilterItemModel> getRoomFeaturList() {
        if (PatchDispatcher.getPatch(4700, 37) != null){
            return (List)PatchDispatcher.getPatch(4700, 37).dispatch(37, new Object[0], this);
        }else {
            return roomFeaturList == null ? new ArrayList<HotelFilterItemModel>() : roomFeaturList;
        }
    }

    public void setRoomFeaturList(List<HotelFilterItemModel> roomFeaturList) {
        if (PatchDispatcher.getPatch(4700, 38) != null){
            PatchDispatcher.getPatch(4700, 38).dispatch(38, new Object[]{roomFeaturList}, this);
        }else {
            this.roomFeaturList = roomFeaturList;
        }
    }

    /**
     * Same rule for facilities: an empty, unstored list for null, and the live stored list
     * otherwise.
     */
    public List<HotelRoomFacilityItemModel> getFacilityList() {
        if (PatchDispatcher.getPatch(4700, 39) != null){
            return (List)PatchDispatcher.getPatch(4700, 39).dispatch(39, new Object[0], this);
        }else {
            return facilityList == null ? new ArrayList<HotelRoomFacilityItemModel>() : facilityList;
        }
    }

    public void setFacilityList(List<HotelRoomFacilityItemModel> facilityList) {
        if (PatchDispatcher.getPatch(4700, 40) != null){
            PatchDispatcher.getPatch(4700, 40).dispatch(40, new Object[]{facilityList}, this);
        }else {
            this.facilityList = facilityList;
        }
    }

    public String getMarkId() {
        if (PatchDispatcher.getPatch(4700, 41) != null){
            return (String)PatchDispatcher.getPatch(4700, 41).dispatch(41, new Object[0], this);
        }else {
            return markId;
        }
    }

    public void setMarkId(String markId) {
        if (PatchDispatcher.getPatch(4700, 42) != null){
            PatchDispatcher.getPatch(4700, 42).dispatch(42, new Object[]{markId}, this);
        }else {
            this.markId = markId;
        }
    }

    public String getAgentName() {
        if (PatchDispatcher.getPatch(4700, 43) != null){
            return (String)PatchDispatcher.getPatch(4700, 43).dispatch(43, new Object[0], this);
        }else {
            return agentName;
        }
    }

    public void setAgentName(String agentName) {
        if (PatchDispatcher.getPatch(4700, 44) != null){
            PatchDispatcher.getPatch(4700, 44).dispatch(44, new Object[]{agentName}, this);
        }else {
            this.agentName = agentName;
        }
    }

    /**
     * The (boolean) cast expects a Boolean from the patch, while setLowestPriceRoomFlag hands
     * patches a Byte, so the two directions use different boxed types.
     */
    public boolean isLowestPriceRoomFlag() {
        if (PatchDispatcher.getPatch(4700, 45) != null){
            return (boolean)PatchDispatcher.getPatch(4700, 45).dispatch(45, new Object[0], this);
        }else {
            return lowestPriceRoomFlag;
        }
    }

    public void setLowestPriceRoomFlag(boolean lowestPriceRoomFlag) {
        if (PatchDispatcher.getPatch(4700, 46) != null){
            // The flag reaches the patch as new Byte holding 1 for true and 0 for false, not as a
            // Boolean, so a patch reading the argument compares the byte value.
            PatchDispatcher.getPatch(4700, 46).dispatch(46, new Object[]{new Byte(lowestPriceRoomFlag ? (byte) 1 : (byte) 0)}, this);
        }else {
            this.lowestPriceRoomFlag = lowestPriceRoomFlag;
        }
    }

    /**
     * Held as an opaque String; nothing here splits it into start and end times or checks its
     * form.
     */
    public String getCheckInTimeInterval() {
        if (PatchDispatcher.getPatch(4700, 47) != null){
            return (String)PatchDispatcher.getPatch(4700, 47).dispatch(47, new Object[0], this);
        }else {
            return checkInTimeInterval;
        }
    }

    public void setCheckInTimeInterval(String checkInTimeInterval) {
        if (PatchDispatcher.getPatch(4700, 48) != null){
            PatchDispatcher.getPatch(4700, 48).dispatch(48, new Object[]{checkInTimeInterval}, this);
        }else {
            this.checkInTimeInterval = checkInTimeInterval;
        }
    }

    public String getContinuousStayTime() {
        if (PatchDispatcher.getPatch(4700, 49) != null){
            return (String)PatchDispatcher.getPatch(4700, 49).dispatch(49, new Object[0], this);
        }else {
            return continuousStayTime;
        }
    }

    public void setContinuousStayTime(String continuousStayTime) {
        if (PatchDispatcher.getPatch(4700, 50) != null){
            PatchDispatcher.getPatch(4700, 50).dispatch(50, new Object[]{continuousStayTime}, this);
        }else {
            this.continuousStayTime = continuousStayTime;
        }
    }

    /**
     * Returns false when bit 4 or bit 2 of status is set, and true otherwise, so bits 1, 8, 16 and
     * 32 never block booking here. Example: status 6 gives 6&4 = 4, false; status 3 gives 3&2 = 2,
     * false; status 17 (1|16) gives 0 for both tests, true; an unset status of 0 gives true.
     */
    public boolean canBook() {
        if (PatchDispatcher.getPatch(4700, 51) != null){
            return (boolean)PatchDispatcher.getPatch(4700, 51).dispatch(51, new Object[0], this);
        }else {
            // Each test masks one bit and compares the result with that same bit, which is the
            // same as checking that the masked value is non-zero.
            if((status & 4) == 4 || (status & 2) == 2)
                return false;
            return true;
        }
    }

    /**
     * Indices switch parity here because canBook took 51: from now on getters use even numbers and
     * setters odd ones, up to 99, and clone takes 100.
     */
    public String getCouponTag() {
        if (PatchDispatcher.getPatch(4700, 52) != null){
            return (String)PatchDispatcher.getPatch(4700, 52).dispatch(52, new Object[0], this);
        }else {
            return couponTag;
        }
    }

    public void setCouponTag(String couponTag) {
        if (PatchDispatcher.getPatch(4700, 53) != null){
            PatchDispatcher.getPatch(4700, 53).dispatch(53, new Object[]{couponTag}, this);
        }else {
            this.couponTag = couponTag;
        }
    }

    /**
     * Stored as any int; the field comment names only 0 and 1, and no check keeps other values
     * out.
     */
    public int getSubPayType() {
        if (PatchDispatcher.getPatch(4700, 54) != null){
            return (int)PatchDispatcher.getPatch(4700, 54).dispatch(54, new Object[0], this);
        }else {
            return subPayType;
        }
    }

    public void setSubPayType(int subPayType) {
        if (PatchDispatcher.getPatch(4700, 55) != null){
            PatchDispatcher.getPatch(4700, 55).dispatch(55, new Object[]{new Integer(subPayType)}, this);
        }else {
            this.subPayType = subPayType;
        }
    }

    /**
     * Returns the stored object itself, possibly null. There is no empty default like the one the
     * guarded lists have, so callers check for null before use.
     */
    public HotelGuaranteeInfoModel getGuaranteeInfo() {
        if (PatchDispatcher.getPatch(4700, 56) != null){
            return (HotelGuaranteeInfoModel)PatchDispatcher.getPatch(4700, 56).dispatch(56, new Object[0], this);
        }else {
            return guaranteeInfo;
        }
    }

    /**
     * The reference is kept as passed, so later changes to that object through the caller's
     * reference also show here.
     */
    public void setGuaranteeInfo(HotelGuaranteeInfoModel guaranteeInfo) {
        if (PatchDispatcher.getPatch(4700, 57) != null){
            PatchDispatcher.getPatch(4700, 57).dispatch(57, new Object[]{guaranteeInfo}, this);
        }else {
            this.guaranteeInfo = guaranteeInfo;
        }
    }

    public String getNum() {
        if (PatchDispatcher.getPatch(4700, 58) != null){
            return (String)PatchDispatcher.getPatch(4700, 58).dispatch(58, new Object[0], this);
        }else {
            return num;
        }
    }

    public void setNum(String num) {
        if (PatchDispatcher.getPatch(4700, 59) != null){
            PatchDispatcher.getPatch(4700, 59).dispatch(59, new Object[]{num}, this);
        }else {
            this.num = num;
        }
    }

    public String getExcitationTag() {
        if (PatchDispatcher.getPatch(4700, 60) != null){
            return (String)PatchDispatcher.getPatch(4700, 60).dispatch(60, new Object[0], this);
        }else {
            return excitationTag;
        }
    }

    public void setExcitationTag(String excitationTag) {
        if (PatchDispatcher.getPatch(4700, 61) != null){
            PatchDispatcher.getPatch(4700, 61).dispatch(61, new Object[]{excitationTag}, this);
        }else {
            this.excitationTag = excitationTag;
        }
    }

    /**
     * Returns the stored price object or null; nothing here compares it with roomPrice or
     * showPrice.
     */
    public HotelPriceInfo getPriceInfo() {
        if (PatchDispatcher.getPatch(4700, 62) != null){
            return (HotelPriceInfo)PatchDispatcher.getPatch(4700, 62).dispatch(62, new Object[0], this);
        }else {
            return priceInfo;
        }
    }

    public void setPriceInfo(HotelPriceInfo priceInfo) {
        if (PatchDispatcher.getPatch(4700, 63) != null){
            PatchDispatcher.getPatch(4700, 63).dispatch(63, new Object[]{priceInfo}, this);
        }else {
            this.priceInfo = priceInfo;
        }
    }

    public String getImageTag() {
        if (PatchDispatcher.getPatch(4700, 64) != null){
            return (String)PatchDispatcher.getPatch(4700, 64).dispatch(64, new Object[0], this);
        }else {
            return imageTag;
        }
    }

    public void setImageTag(String imageTag) {
        if (PatchDispatcher.getPatch(4700, 65) != null){
            PatchDispatcher.getPatch(4700, 65).dispatch(65, new Object[]{imageTag}, this);
        }else {
            this.imageTag = imageTag;
        }
    }

    public String getRoomSource() {
        if (PatchDispatcher.getPatch(4700, 66) != null){
            return (String)PatchDispatcher.getPatch(4700, 66).dispatch(66, new Object[0], this);
        }else {
            return roomSource;
        }
    }

    public void setRoomSource(String roomSource) {
        if (PatchDispatcher.getPatch(4700, 67) != null){
            PatchDispatcher.getPatch(4700, 67).dispatch(67, new Object[]{roomSource}, this);
        }else {
            this.roomSource = roomSource;
        }
    }

    public String getEndTime() {
        if (PatchDispatcher.getPatch(4700, 68) != null){
            return (String)PatchDispatcher.getPatch(4700, 68).dispatch(68, new Object[0], this);
        }else {
            return endTime;
        }
    }

    public void setEndTime(String endTime) {
        if (PatchDispatcher.getPatch(4700, 69) != null){
            PatchDispatcher.getPatch(4700, 69).dispatch(69, new Object[]{endTime}, this);
        }else {
            this.endTime = endTime;
        }
    }

    public String getStartTime() {
        if (PatchDispatcher.getPatch(4700, 70) != null){
            return (String)PatchDispatcher.getPatch(4700, 70).dispatch(70, new Object[0], this);
        }else {
            return startTime;
        }
    }

    public void setStartTime(String startTime) {
        if (PatchDispatcher.getPatch(4700, 71) != null){
            PatchDispatcher.getPatch(4700, 71).dispatch(71, new Object[]{startTime}, this);
        }else {
            this.startTime = startTime;
        }
    }

    public String getImgRemark() {
        if (PatchDispatcher.getPatch(4700, 72) != null){
            return (String)PatchDispatcher.getPatch(4700, 72).dispatch(72, new Object[0], this);
        }else {
            return imgRemark;
        }
    }

    public void setImgRemark(String imgRemark) {
        if (PatchDispatcher.getPatch(4700, 73) != null){
            PatchDispatcher.getPatch(4700, 73).dispatch(73, new Object[]{imgRemark}, this);
        }else {
            this.imgRemark = imgRemark;
        }
    }

    public int getActivityType() {
        if (PatchDispatcher.getPatch(4700, 74) != null){
            return (int)PatchDispatcher.getPatch(4700, 74).dispatch(74, new Object[0], this);
        }else {
            return activityType;
        }
    }

    public void setActivityType(int activityType) {
        if (PatchDispatcher.getPatch(4700, 75) != null){
            PatchDispatcher.getPatch(4700, 75).dispatch(75, new Object[]{new Integer(activityType)}, this);
        }else {
            this.activityType = activityType;
        }
    }

    /**
     * vendorId, vendorRoomId and vendorRateCode are three separate Strings; nothing here keeps
     * them consistent with each other or with roomId and ratePlanID.
     */
    public String getVendorId() {
        if (PatchDispatcher.getPatch(4700, 76) != null){
            return (String)PatchDispatcher.getPatch(4700, 76).dispatch(76, new Object[0], this);
        }else {
            return vendorId;
        }
    }

    public void setVendorId(String vendorId) {
        if (PatchDispatcher.getPatch(4700, 77) != null){
            PatchDispatcher.getPatch(4700, 77).dispatch(77, new Object[]{vendorId}, this);
        }else {
            this.vendorId = vendorId;
        }
    }

    public String getVendorRoomId() {
        if (PatchDispatcher.getPatch(4700, 78) != null){
            return (String)PatchDispatcher.getPatch(4700, 78).dispatch(78, new Object[0], this);
        }else {
            return vendorRoomId;
        }
    }

    public void setVendorRoomId(String vendorRoomId) {
        if (PatchDispatcher.getPatch(4700, 79) != null){
            PatchDispatcher.getPatch(4700, 79).dispatch(79, new Object[]{vendorRoomId}, this);
        }else {
            this.vendorRoomId = vendorRoomId;
        }
    }

    public String getVendorRateCode() {
        if (PatchDispatcher.getPatch(4700, 80) != null){
            return (String)PatchDispatcher.getPatch(4700, 80).dispatch(80, new Object[0], this);
        }else {
            return vendorRateCode;
        }
    }

    public void setVendorRateCode(String vendorRateCode) {
        if (PatchDispatcher.getPatch(4700, 81) != null){
            PatchDispatcher.getPatch(4700, 81).dispatch(81, new Object[]{vendorRateCode}, this);
        }else {
            this.vendorRateCode = vendorRateCode;
        }
    }

    /**
     * An unset iconTag reads as 0, like every other int field here.
     */
    public int getIconTag() {
        if (PatchDispatcher.getPatch(4700, 82) != null){
            return (int)PatchDispatcher.getPatch(4700, 82).dispatch(82, new Object[0], this);
        }else {
            return iconTag;
        }
    }

    public void setIconTag(int iconTag) {
        if (PatchDispatcher.getPatch(4700, 83) != null){
            PatchDispatcher.getPatch(4700, 83).dispatch(83, new Object[]{new Integer(iconTag)}, this);
        }else {
            this.iconTag = iconTag;
        }
    }

    public String getRatePlanName() {
        if (PatchDispatcher.getPatch(4700, 84) != null){
            return (String)PatchDispatcher.getPatch(4700, 84).dispatch(84, new Object[0], this);
        }else {
            return ratePlanName;
        }
    }

    public void setRatePlanName(String ratePlanName) {
        if (PatchDispatcher.getPatch(4700, 85) != null){
            PatchDispatcher.getPatch(4700, 85).dispatch(85, new Object[]{ratePlanName}, this);
        }else {
            this.ratePlanName = ratePlanName;
        }
    }

    /**
     * No null substitution here: callers get null when the list was never set, unlike getImageList
     * and the other guarded lists.
     */
    public List<String> getPromotionNamelist() {
        if (PatchDispatcher.getPatch(4700, 86) != null){
            return (List)PatchDispatcher.getPatch(4700, 86).dispatch(86, new Object[0], this);
        }else {
            return promotionNamelist;
        }
    }

    public void setPromotionNamelist(List<String> promotionNamelist) {
        if (PatchDispatcher.getPatch(4700, 87) != null){
            PatchDispatcher.getPatch(4700, 87).dispatch(87, new Object[]{promotionNamelist}, this);
        }else {
            this.promotionNamelist = promotionNamelist;
        }
    }

    public String getSubRoomName() {
        if (PatchDispatcher.getPatch(4700, 88) != null){
            return (String)PatchDispatcher.getPatch(4700, 88).dispatch(88, new Object[0], this);
        }else {
            return subRoomName;
        }
    }

    public void setSubRoomName(String subRoomName) {
        if (PatchDispatcher.getPatch(4700, 89) != null){
            PatchDispatcher.getPatch(4700, 89).dispatch(89, new Object[]{subRoomName}, this);
        }else {
            this.subRoomName = subRoomName;
        }
    }

    public String getPsPriceProduct() {
        if (PatchDispatcher.getPatch(4700, 90) != null){
            return (String)PatchDispatcher.getPatch(4700, 90).dispatch(90, new Object[0], this);
        }else {
            return psPriceProduct;
        }
    }

    public void setPsPriceProduct(String psPriceProduct) {
        if (PatchDispatcher.getPatch(4700, 91) != null){
            PatchDispatcher.getPatch(4700, 91).dispatch(91, new Object[]{psPriceProduct}, this);
        }else {
            this.psPriceProduct = psPriceProduct;
        }
    }

    /**
     * showPrice is returned as stored and is 0.0 until set, independent of any value in priceInfo.
     */
    public double getShowPrice() {
        if (PatchDispatcher.getPatch(4700, 92) != null){
            return (double)PatchDispatcher.getPatch(4700, 92).dispatch(92, new Object[0], this);
        }else {
            return showPrice;
        }
    }

    public void setShowPrice(double showPrice) {
        if (PatchDispatcher.getPatch(4700, 93) != null){
            PatchDispatcher.getPatch(4700, 93).dispatch(93, new Object[]{new Double(showPrice)}, this);
        }else {
            this.showPrice = showPrice;
        }
    }

    public List<HotelCardRightDetailInfo> getRightDetailInfoList() {
        if (PatchDispatcher.getPatch(4700, 94) != null){
            return (List)PatchDispatcher.getPatch(4700, 94).dispatch(94, new Object[0], this);
        }else {
            return rightDetailInfoList;
        }
    }

    public void setRightDetailInfoList(List<HotelCardRightDetailInfo> rightDetailInfoList) {
        if (PatchDispatcher.getPatch(4700, 95) != null){
            PatchDispatcher.getPatch(4700, 95).dispatch(95, new Object[]{rightDetailInfoList}, this);
        }else {
            this.rightDetailInfoList = rightDetailInfoList;
        }
    }

    /**
     * Returned exactly as stored, so null is possible; callers iterate only after a null check.
     */
    public List<String> getGroupPromotionNameList() {
        if (PatchDispatcher.getPatch(4700, 96) != null){
            return (List)PatchDispatcher.getPatch(4700, 96).dispatch(96, new Object[0], this);
        }else {
            return groupPromotionNameList;
        }
    }

    public void setGroupPromotionNameList(List<String> groupPromotionNameList) {
        if (PatchDispatcher.getPatch(4700, 97) != null){
            PatchDispatcher.getPatch(4700, 97).dispatch(97, new Object[]{groupPromotionNameList}, this);
        }else {
            this.groupPromotionNameList = groupPromotionNameList;
        }
    }

    /**
     * Returns 0.0 when no cash-back amount was set, the same value as an explicit zero.
     */
    public double getCashBackAmount() {
        if (PatchDispatcher.getPatch(4700, 98) != null){
            return (double)PatchDispatcher.getPatch(4700, 98).dispatch(98, new Object[0], this);
        }else {
            return cashBackAmount;
        }
    }

    /**
     * The amount reaches a patch boxed with new Double; without a patch it is stored with no sign
     * or range check.
     */
    public void setCashBackAmount(double cashBackAmount) {
        if (PatchDispatcher.getPatch(4700, 99) != null){
            PatchDispatcher.getPatch(4700, 99).dispatch(99, new Object[]{new Double(cashBackAmount)}, this);
        }else {
            this.cashBackAmount = cashBackAmount;
        }
    }

    /**
     * Makes a shallow copy: Object.clone copies primitives and references, so the copy shares
     * every list, guaranteeInfo and priceInfo with this instance. Changing the contents of one
     * shared list shows in both copies; only giving a field a new value through a setter separates
     * them.
     */
    @Override
    public Object clone(){
        if (PatchDispatcher.getPatch(4700, 100) != null){
            // A patch's result is returned as a plain Object, so callers casting it to
            // HotelRoomDetailItemModel depend on the patch returning that type.
            return (Object)PatchDispatcher.getPatch(4700, 100).dispatch(100, new Object[0], this);
        }else {
            // detailModel stays null only if super.clone throws. Because this class implements
            // Cloneable, Object.clone succeeds here and the returned value is a copy.
            HotelRoomDetailItemModel detailModel = null;
            try{
                // super.clone returns an object of the runtime class, so a subclass instance
                // clones into that same subclass and this cast holds.
                detailModel = (HotelRoomDetailItemModel)super.clone();
            }catch (CloneNotSupportedException e){
                e.printStackTrace();
            }
            return detailModel;
        }
    }

}

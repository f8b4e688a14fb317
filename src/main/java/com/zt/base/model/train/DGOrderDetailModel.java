/*
 * Holds one train order's detail response and exposes it through the transfer-model interface that
 * getPayFlag, getOrderTotalPrice, getTyOrderNo and getTicketList satisfy. Most members are plain
 * field and accessor pairs filled by deserialization, with fastjson reading the e-order number
 * under a fixed key. A few values are derived instead of stored: dataFormat walks ticketInfos once
 * to build passengerNames and the ticketPrices and servicePrices totals, which have no setters and
 * stay null or zero until it runs. The boolean helpers turn 0/1 int flags into yes/no answers,
 * getEntrance reads through trainInfo, and getDetailItems rebuilds a key/value list from
 * productInfos on every call.
 */
package com.zt.base.model.train;

import com.alibaba.fastjson.annotation.JSONField;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.KeyValueModel;
import com.zt.base.model.UserPaySucExpValueInfoResponse;
import com.zt.base.model.train6.SaleInsuranceMode;
import com.zt.base.model.train6.TrainMarketingActivityModel;
import com.zt.base.model.train6.TravelModule;
import com.zt.base.model.tranfer.IDGTransferSingleModel;
import com.zt.base.utils.PubFun;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 *
 * @Description:订单详情返回模型
 *
 **/

public class DGOrderDetailModel implements IDGTransferSingleModel,Serializable {
    /**
     * Fixed so that a serialized instance stays readable after fields are added or reordered, as
     * long as this value is kept.
     */
    private static final long serialVersionUID = 1L;
    private List<TicketInfoModel> ticketInfos;
    private List<KeyValueModel> orderProgress;
    private List<KeyValueModel> deliverInfo;
    private List<TravelModule> smartTravelModules;
    /**
     * Makes fastjson bind the JSON key eOrderNo to this field, so the key need not match the field
     * name or its getter.
     */
    @JSONField(name = "eOrderNo")
    private String eorderNo;
    private int orderId;
    private int payFlag;
    private double orderTotalPrice;
    /**
     * The capitalised name differs from the setter's parameter vipInfo only in case, which is why
     * setVipInfo can assign it without this.
     */
    private UserPaySucExpValueInfoResponse VipInfo;
    private TrainInfoModel trainInfo;
    private int isShowVipPoint;
    private String orderType;
    private String tyOrderNo;
    private String orderTimeoutDate;
    private String orderStatusDesc;
    private RefundInfoModel refundInfo;
    private DeliverInfoExtModel deliverInfoExt;
    private List<SaleInsuranceMode> saleInsuranceInfos;
    private ActivityModel couponShare;
    private int deleteFlag;

    public List<CommonScene> getCommonScenes() {
        return commonScenes;
    }

    private String tripShareKey;

    public String getTripShareKey() {
        return tripShareKey;
    }

    public void setTripShareKey(String tripShareKey) {
        this.tripShareKey = tripShareKey;
    }

    public void setCommonScenes(List<CommonScene> commonScenes) {
        this.commonScenes = commonScenes;
    }

    private List<CommonScene> commonScenes;
    private List<CommonToast> commonToasts;

    public List<CommonToast> getCommonToasts() {
        return commonToasts;
    }

    public void setCommonToasts(List<CommonToast> commonToasts) {
        this.commonToasts = commonToasts;
    }

    public RescheduleGrabTip getRescheduleGrabTips() {
        return rescheduleGrabTips;
    }

    public void setRescheduleGrabTips(RescheduleGrabTip rescheduleGrabTips) {
        this.rescheduleGrabTips = rescheduleGrabTips;
    }

    /**
     * Read and written only through getRescheduleGrabTips and setRescheduleGrabTips; Java lets the
     * field be declared after the methods that use it.
     */
    private RescheduleGrabTip rescheduleGrabTips;//显示改签提示

    public int getIsShowVipPoint() {
        return isShowVipPoint;
    }

    public void setIsShowVipPoint(int isShowVipPoint) {
        this.isShowVipPoint = isShowVipPoint;
    }

    public UserPaySucExpValueInfoResponse getVipInfo() {
        return VipInfo;
    }

    public void setVipInfo(UserPaySucExpValueInfoResponse vipInfo) {
        VipInfo = vipInfo;
    }

    /**
     * Has no setter: only dataFormat assigns it, so it stays null until that runs, and also stays
     * null when ticketInfos is null.
     */
    private String passengerNames;

    public GrabTokenShareInfo getGrabTokenShareInfo() {
        return grabTokenShareInfo;
    }

    public void setGrabTokenShareInfo(GrabTokenShareInfo grabTokenShareInfo) {
        this.grabTokenShareInfo = grabTokenShareInfo;
    }

    private GrabTokenShareInfo grabTokenShareInfo;

    public int getCheckBindCardFlag() {
        return checkBindCardFlag;
    }

    public void setCheckBindCardFlag(int checkBindCardFlag) {
        this.checkBindCardFlag = checkBindCardFlag;
    }

    private int checkBindCardFlag;

    public int getIsForceBindCardFlag() {
        return isForceBindCardFlag;
    }

    public void setIsForceBindCardFlag(int isForceBindCardFlag) {
        this.isForceBindCardFlag = isForceBindCardFlag;
    }

    private int isForceBindCardFlag;//广铁绑卡红点
    private int reScheduleHighPriceFlag;// 小红点显示价格是否降低

    public int getReScheduleHighPriceFlag() {
        return reScheduleHighPriceFlag;
    }

    public void setReScheduleHighPriceFlag(int reScheduleHighPriceFlag) {
        this.reScheduleHighPriceFlag = reScheduleHighPriceFlag;
    }

    public String getWxPayTip() {
        return wxPayTip;
    }

    public void setWxPayTip(String wxPayTip) {
        this.wxPayTip = wxPayTip;
    }

    private String wxPayTip;//微信分期弹窗文案


    public String getAllAlternativeTrain() {
        return allAlternativeTrain;
    }

    public void setAllAlternativeTrain(String allAlternativeTrain) {
        this.allAlternativeTrain = allAlternativeTrain;
    }

    public String getAllAlternativeSeat() {
        return allAlternativeSeat;
    }

    public void setAllAlternativeSeat(String allAlternativeSeat) {
        this.allAlternativeSeat = allAlternativeSeat;
    }

    private String allAlternativeTrain;//全部备选车次
    private String allAlternativeSeat;

    /**
     * Under JavaBeans naming this getter implies a property openAliCreditPay while
     * setIsOpenAliCreditPay implies isOpenAliCreditPay, so renaming either one can change which
     * JSON key a bean-based mapper binds.
     */
    public boolean isOpenAliCreditPay() {
        return isOpenAliCreditPay;
    }

    public void setIsOpenAliCreditPay(boolean isOpenAliCreditPay) {
        this.isOpenAliCreditPay = isOpenAliCreditPay;
    }

    private boolean isOpenAliCreditPay;

    /**
     * Same getter and setter naming split as isOpenAliCreditPay, so rename the pair with the same
     * care.
     */
    public boolean isBuyPackage() {
        return isBuyPackage;
    }

    public void setIsBuyPackage(boolean isBuyPackage) {
        this.isBuyPackage = isBuyPackage;
    }

    private boolean isBuyPackage;

    public int getFastPassFlag() {
        return fastPassFlag;
    }

    public void setFastPassFlag(int fastPassFlag) {
        this.fastPassFlag = fastPassFlag;
    }

    private int fastPassFlag;//快捷入口标识0 不显示 1 显示

    /**
     * True only when fastPassFlag is exactly 1; 0 and any other value, including an unset field,
     * give false.
     */
    public boolean canFastPass() {
        if (fastPassFlag == 1) {
            return true;
        } else {
            return false;
        }
    }

    public String getCancelUrl() {
        return cancelUrl;
    }

    public void setCancelUrl(String cancelUrl) {
        this.cancelUrl = cancelUrl;
    }

    private String cancelUrl;

    public int getShowRefundDescFlag() {
        return showRefundDescFlag;
    }

    public void setShowRefundDescFlag(int showRefundDescFlag) {
        this.showRefundDescFlag = showRefundDescFlag;
    }

    private int showRefundDescFlag;

    public int getCancelFlag() {
        return cancelFlag;
    }

    public void setCancelFlag(int cancelFlag) {
        this.cancelFlag = cancelFlag;
    }

    private int cancelFlag; //取消操作标识（0: 不展示取消入口， 1: 展示取消入口）

    /**
     * Part of the transfer-model interface, so callers holding only that interface see this
     * order's pay flag through it.
     */
    @Override
    public int getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(int payFlag) {
        this.payFlag = payFlag;
    }

    /**
     * Returns the server-sent total as stored; it is separate from ticketPrices, which dataFormat
     * sums from the tickets.
     */
    @Override
    public double getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public void setOrderTotalPrice(double orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Interface view of the tyOrderNo field; eorderNo is a separate number read under the eOrderNo
     * key.
     */
    @Override
    public String getTyOrderNo() {
        return tyOrderNo;
    }

    public void setTyOrderNo(String tyOrderNo) {
        this.tyOrderNo = tyOrderNo;
    }

    public String getEorderNo() {
        return eorderNo;
    }

    public void setEorderNo(String eorderNo) {
        this.eorderNo = eorderNo;
    }

    public String getOrderTimeoutDate() {
        return orderTimeoutDate;
    }

    public void setOrderTimeoutDate(String orderTimeoutDate) {
        this.orderTimeoutDate = orderTimeoutDate;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public RefundInfoModel getRefundInfo() {
        return refundInfo;
    }

    public void setRefundInfo(RefundInfoModel refundInfo) {
        this.refundInfo = refundInfo;
    }

    public TrainInfoModel getTrainInfo() {
        return trainInfo;
    }

    public void setTrainInfo(TrainInfoModel trainInfo) {
        this.trainInfo = trainInfo;
    }

    public List<TicketInfoModel> getTicketInfos() {
        return ticketInfos;
    }

    public void setTicketInfos(List<TicketInfoModel> ticketInfos) {
        this.ticketInfos = ticketInfos;
    }

    public List<KeyValueModel> getOrderProgress() {
        return orderProgress;
    }

    public void setOrderProgress(List<KeyValueModel> orderProgress) {
        this.orderProgress = orderProgress;
    }

    public List<KeyValueModel> getDeliverInfo() {
        return deliverInfo;
    }

    public void setDeliverInfo(List<KeyValueModel> deliverInfo) {
        this.deliverInfo = deliverInfo;
    }

    public String getPassengerNames() {
        return passengerNames;
    }

    /**
     * Both totals start at 0 and only grow inside dataFormat; servicePrices is an int sum, while
     * ticketPrices keeps fractional ticket prices.
     */
    private double ticketPrices;
    private int servicePrices;

    public double getTicketPrices() {
        return ticketPrices;
    }

    public int getServicePrices() {
        return servicePrices;
    }

    //格式化数据
    public void dataFormat() {
        // A null list leaves passengerNames null and both totals unchanged; an empty list sets
        // passengerNames to an empty string and leaves the totals unchanged.
        if (ticketInfos != null) {
            StringBuffer nameBuffer = new StringBuffer();
            for (TicketInfoModel ticketInfoModel : ticketInfos) {
                // Only the exact child-ticket label adds the "(儿童票)" marker after the name; every
                // other type adds the bare name. In both cases a single space follows, so the
                // result ends with a trailing space.
                if(ticketInfoModel.getPassengerType().equals("儿童票")){
                    nameBuffer.append( ticketInfoModel.getPassengerName()+"(儿童票)"+ " ");
                }
                else{
                    nameBuffer.append(ticketInfoModel.getPassengerName() + " ");
                }
                // Adds to the field directly, so any value already in ticketPrices, such as one
                // from an earlier call, is included in the total.
                ticketPrices = ticketPrices + ticketInfoModel.getTicketPrice();
                servicePrices = servicePrices + ticketInfoModel.getServicePrice();
            }
            // Replaces rather than appends, so passengerNames reflects only the current
            // ticketInfos even if the method runs again.
            passengerNames = nameBuffer.toString();
        }
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    /**
     * zengxianFlag stays a raw int with no boolean helper, so callers compare it to 1 themselves.
     */
    public int getZengxianFlag() {
        return zengxianFlag;
    }

    public void setZengxianFlag(int zengxianFlag) {
        this.zengxianFlag = zengxianFlag;
    }

    private int zengxianFlag; //是否显示增强险 0 不显示 1 显示

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    private String mobileNumber;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    private String goodsId;//商品ID

    /**
     * isPreHoldSeat and preHoldStatus are independent ints; nothing in this class links or checks
     * them against each other.
     */
    public int getIsPreHoldSeat() {
        return isPreHoldSeat;
    }

    public void setIsPreHoldSeat(int isPreHoldSeat) {
        this.isPreHoldSeat = isPreHoldSeat;
    }

    private int isPreHoldSeat;

    public int getPreHoldStatus() {
        return preHoldStatus;
    }

    public void setPreHoldStatus(int preHoldStatus) {
        this.preHoldStatus = preHoldStatus;
    }

    private int preHoldStatus;

    public int getZlPayFlag() {
        return zlPayFlag;
    }

    public void setZlPayFlag(int zlPayFlag) {
        this.zlPayFlag = zlPayFlag;
    }

    private int zlPayFlag;//趣贷款标识  0 不展示， 1展示

    public int getBookingFanchengFlag() {
        return bookingFanchengFlag;
    }

    public void setBookingFanchengFlag(int bookingFanchengFlag) {
        this.bookingFanchengFlag = bookingFanchengFlag;
    }

    private int bookingFanchengFlag;//是否展示返程预购入口 0 不展示， 1 展示

    public String getTopMessageTitle() {
        return topMessageTitle;
    }

    public void setTopMessageTitle(String topMessageTitle) {
        this.topMessageTitle = topMessageTitle;
    }

    public String getTopMessageUrl() {
        return topMessageUrl;
    }

    public void setTopMessageUrl(String topMessageUrl) {
        this.topMessageUrl = topMessageUrl;
    }

    private String topMessageTitle;  //顶部通知
    private String topMessageUrl;

    public String getAlternativeSeatName() {
        return alternativeSeatName;
    }

    public void setAlternativeSeatName(String alternativeSeatName) {
        this.alternativeSeatName = alternativeSeatName;
    }

    private String alternativeSeatName;

    public String getAlternativeTrainNumber() {
        return alternativeTrainNumber;
    }

    public void setAlternativeTrainNumber(String alternativeTrainNumber) {
        this.alternativeTrainNumber = alternativeTrainNumber;
    }

    private String alternativeTrainNumber;
    private String serverPhoto;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only ArrayList instances.
     */
    private ArrayList<ReScheduleOrderModel> reScheduleOrders;

    public String getServerPhoto() {
        return serverPhoto;
    }

    public void setServerPhoto(String serverPhoto) {
        this.serverPhoto = serverPhoto;
    }

    public ArrayList<ReScheduleOrderModel> getReScheduleOrders() {
        return reScheduleOrders;
    }

    public void setReScheduleOrders(ArrayList<ReScheduleOrderModel> reScheduleOrders) {
        this.reScheduleOrders = reScheduleOrders;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    private String serverName;

    public DeliverInfoExtModel getDeliverInfoExt() {
        return deliverInfoExt;
    }

    public void setDeliverInfoExt(DeliverInfoExtModel deliverInfoExt) {
        this.deliverInfoExt = deliverInfoExt;
    }

    public String getServerPhotoBig() {
        return serverPhotoBig;
    }

    public void setServerPhotoBig(String serverPhotoBig) {
        this.serverPhotoBig = serverPhotoBig;
    }

    private String serverPhotoBig;

    public int getRecommendFlag() {
        return recommendFlag;
    }

    public void setRecommendFlag(int recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    private int recommendFlag;

    public ActivityModel getCouponShare() {
        return couponShare;
    }

    public void setCouponShare(ActivityModel couponShare) {
        this.couponShare = couponShare;
    }

    public int getRecommendHotelFlag() {
        return recommendHotelFlag;
    }

    public void setRecommendHotelFlag(int recommendHotelFlag) {
        this.recommendHotelFlag = recommendHotelFlag;
    }

    private int recommendHotelFlag;

    public DgPriceDetailModel getPriceDetail() {
        return priceDetail;
    }

    public void setPriceDetail(DgPriceDetailModel priceDetail) {
        this.priceDetail = priceDetail;
    }

    private DgPriceDetailModel priceDetail;

    public String getAlternativeDate() {
        return alternativeDate;
    }

    public void setAlternativeDate(String alternativeDate) {
        this.alternativeDate = alternativeDate;
    }

    private String alternativeDate;

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getBottomRemark() {
        return bottomRemark;
    }

    public void setBottomRemark(String bottomRemark) {
        this.bottomRemark = bottomRemark;
    }

    private String bottomRemark;


    public List<DGProductInfo> getProductInfos() {
        return productInfos;
    }

    public void setProductInfos(List<DGProductInfo> productInfos) {
        this.productInfos = productInfos;
    }

    public String getProductMessage() {
        return productMessage;
    }

    public void setProductMessage(String productMessage) {
        this.productMessage = productMessage;
    }

    private List<DGProductInfo> productInfos;
    private String productMessage;

    public String getChatScenceUrl() {
        return chatScenceUrl;
    }

    public void setChatScenceUrl(String chatScenceUrl) {
        this.chatScenceUrl = chatScenceUrl;
    }

    private String chatScenceUrl;//客服url

    public int getBindCardFlag() {
        return bindCardFlag;
    }

    public void setBindCardFlag(int bindCardFlag) {
        this.bindCardFlag = bindCardFlag;
    }

    private int bindCardFlag;//银行卡绑定标识 0 :默认值，未绑定； 1 : 已绑定

    /**
     * True only for bindCardFlag 1; the default 0 and any other value report the card as not
     * bound.
     */
    public boolean isBindCard(){
        if(bindCardFlag==1){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Reads checkBindCardFlag, not bindCardFlag, so whether to check binding and whether a card is
     * bound are decided separately; only the value 1 gives true.
     */
    public boolean needCheckBindCard() {
        if (checkBindCardFlag == 1) {
            return true;
        } else {
            return false;
        }
    }

    public int getReScheduleGrabFlag() {
        return reScheduleGrabFlag;
    }

    public void setReScheduleGrabFlag(int reScheduleGrabFlag) {
        this.reScheduleGrabFlag = reScheduleGrabFlag;
    }

    private int reScheduleGrabFlag;//  抢票标识 0: 没有抢票单，可以进入自动改签界面；1：已有抢票单

    public String getReschedulePayOrderNo() {
        return reschedulePayOrderNo;
    }

    public void setReschedulePayOrderNo(String reschedulePayOrderNo) {
        this.reschedulePayOrderNo = reschedulePayOrderNo;
    }

    private String reschedulePayOrderNo;//更改后的订单号

    public List<CommonPayType> getPayTypes() {
        return payTypes;
    }

    public void setPayTypes(List<CommonPayType> payTypes) {
        this.payTypes = payTypes;
    }

    private List<CommonPayType> payTypes;

    /**
     * Gives an empty string when trainInfo is missing, so callers need not null-check trainInfo.
     * When trainInfo is present, its value is passed through unchanged, null included.
     */
    public String getEntrance() {
        return trainInfo != null ? trainInfo.getEntrance() : "";
    }

    public String getNotifyDesc() {
        return notifyDesc;
    }

    public void setNotifyDesc(String notifyDesc) {
        this.notifyDesc = notifyDesc;
    }

    private String notifyDesc;

    public TrainMarketingActivityModel getToast() {
        return toast;
    }

    public void setToast(TrainMarketingActivityModel toast) {
        this.toast = toast;
    }

    private TrainMarketingActivityModel toast;

    public List<SaleInsuranceMode> getSaleInsuranceInfos() {
        return saleInsuranceInfos;
    }

    public void setSaleInsuranceInfos(List<SaleInsuranceMode> saleInsuranceInfos) {
        this.saleInsuranceInfos = saleInsuranceInfos;
    }

    public List<TravelModule> getSmartTravelModules() {
        return smartTravelModules;
    }

    public void setSmartTravelModules(List<TravelModule> smartTravelModules) {
        this.smartTravelModules = smartTravelModules;
    }

    /**
     * Builds a new list on every call, so edits to the result never reach productInfos. Each
     * product becomes one entry in the same order, with its name as key and its title as value;
     * for example, two products give two entries. The result is an empty list, not null, whenever
     * PubFun.isEmpty reports productInfos empty.
     */
    public List<KeyValueModel> getDetailItems() {
        List<KeyValueModel> detailItems = new ArrayList<>();
        if(!PubFun.isEmpty(productInfos)){
            for(DGProductInfo dGProductInfo:productInfos){
                KeyValueModel model = new KeyValueModel();
                model.setKey(dGProductInfo.getName());
                model.setValue(dGProductInfo.getTitle());
                detailItems.add(model);
            }
        }
        return detailItems;
    }

    /**
     * Returns the same list object as getTicketInfos, so changes made through either are seen by
     * both. It does not run dataFormat, so the derived names and totals are not refreshed by this
     * call.
     */
    @Override
    public List<TicketInfoModel> getTicketList() {
        return ticketInfos;
    }
}

/*
 * Holds the detail of one train order, likely filled from a JSON response (the fastjson @JSONField
 * binding shows this) and read by order screens through getters. It can also travel as a
 * Serializable and implements IDGTransferSingleModel, overriding getPayFlag, getOrderTotalPrice,
 * getTyOrderNo and getTicketList. Most members store and return one field unchanged. The derived
 * ones are getEorderNo and getTicketList, which read the first ticket voucher; getGrabDetailItems
 * and getDetailItems, which build new key/value lists for display; and canFastPass, isBindCard,
 * needCheckBindCard and isCanOpenInvoice, which treat an int flag as true only when it equals 1.
 */
package com.zt.base.model.train.order;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.KeyValueModel;
import com.zt.base.model.UserPaySucExpValueInfoResponse;
import com.zt.base.model.train.ActivityModel;
import com.zt.base.model.train.CommonScene;
import com.zt.base.model.train.CommonToast;
import com.zt.base.model.train.DeliverInfoExtModel;
import com.zt.base.model.train.DgPriceDetailModel;
import com.zt.base.model.train.GrabTokenShareInfo;
import com.zt.base.model.train.RefundInfoModel;
import com.zt.base.model.train.RescheduleGrabTip;
import com.zt.base.model.train.TicketInfoModel;
import com.zt.base.model.train6.SaleInsuranceMode;
import com.zt.base.model.train6.TrainMarketingActivityModel;
import com.zt.base.model.train6.TravelModule;
import com.zt.base.model.tranfer.IDGTransferSingleModel;
import com.zt.base.utils.PubFun;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain model: no method here changes one field from another, so setters can be called in any
 * order. Derived getters just reflect whatever lists are set at the moment they are called.
 */
public class DGOrderDetailModelV3 implements IDGTransferSingleModel, Serializable {

    /**
     * Fixed at 1 so serialized instances keep matching this class when fields are added. Changing
     * it makes Java deserialization of earlier saved objects fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1;

    private double xProductTotalPrice;//子单总额度

    /**
     * Binds the JSON key eOrderNo, with its capital O, to this lower-case field. getEorderNo does
     * not return this field; it reads the first ticket voucher instead.
     */
    @JSONField(name = "eOrderNo")
    private String eorderNo;//电子单号
    private OrderStatus orderStatus;//订单状态
    private String orderTimeoutDate;//订单过期时间
    private int zengxianFlag;
    private String orderType;
    /**
     * Returned unchanged through the IDGTransferSingleModel override getOrderTotalPrice.
     */
    private double orderTotalPrice;
    private int orderId;
    private String passengerNames;//乘客姓名
    private String mobileNumber;
    private String goodsId;
    private int zlPayFlag;
    private int bookingFanchengFlag;

    /**
     * 退款说明信息
     */
    private RefundInfoModel refundInfo;
    /**
     * Only element 0 of this list is read by the derived getters: getEorderNo takes its electronic
     * number and getTicketList its ticket list. Later vouchers are reachable only through
     * getOrderTicketList.
     */
    private List<OrderTicket> orderTicketList;//订单车票凭证信息
    private double ticketPrices;//门票总价
    private int servicePrices;//服务费总价
    private String cancelUrl;//取消订单URL
    /**
     * 取消订单标识
     */
    private int cancelFlag;
    /**
     * 付款标识
     */
    private int payFlag;
    private String wxPayTip;//微信支付提示
    private String allAlternativeTrain; // 全部车次信息
    private String allAlternativeSeat; // 全部座席信息
    /**
     * Holds the order's own alternative train; getGrabDetailItems does not read it or the two
     * fields below, and takes train, seat and date from grabTrainInfo instead.
     */
    private String alternativeTrainNumber;
    private String alternativeSeatName;
    private String alternativeDate;
    private int deleteFlag;//是否可删除
    private String bottomRemark;
    private String productMessage;
    /**
     * Source for getDetailItems, which turns each entry into one KeyValueModel row and drops
     * entries that yield none.
     */
    private List<OrderDetailItem> orderDetailItems;//订单详情项
    private DeliverInfo deliverInfo;
    private String topMessageTitle;
    private String topMessageUrl;
    private String serverPhoto;//客服小头像
    private String serverName;//客服名字
    private TrainMarketingActivityModel toast;
    private List<KeyValueModel> orderProgress;//订单进度
    private DeliverInfoExtModel deliverInfoExt;
    private String serverPhotoBig;//客服大头像
    private int recommendFlag;//是否是推荐单
    private ActivityModel couponShare;//子单分享
    private int recommendHotelFlag;//是否开启酒店推荐
    private DgPriceDetailModel priceDetail;//子单价格详情
    private String cancelDesc;//取消说明
    /**
     * Read as a yes/no by isCanOpenInvoice, where only the value 1 counts as true.
     */
    private int canOpenInvoice;//发票

    private int isPreHoldSeat;//是否支持提前占座功能
    private int preHoldStatus;//占座支付状态

    private List<SaleInsuranceMode> saleInsuranceInfos;

    private int showRefundDescFlag;//是否展示退款说明
    private List<TravelModule> smartTravelModules;//智能行程插件
    /**
     * When null, getGrabDetailItems returns null instead of a list, so callers must check before
     * showing grab rows.
     */
    private DGOrderDetailGrabDetail grabTrainInfo; // 抢票详情
    /**
     * needCheckBindCard reads checkBindCardFlag, not this field; isBindCard is the helper that
     * reads this one.
     */
    private int bindCardFlag;//绑卡 0 未绑  1 绑定
    private String chatScenceUrl;

    /**
     * canFastPass treats only the value 1 as enabled.
     */
    private int fastPassFlag;
    private int reScheduleGrabFlag;// 是否展示改签抢票
    private int reScheduleHighPriceFlag;// 是否展示改签高价
    private int isForceBindCardFlag;//是否需要强制绑卡

    private String reschedulePayOrderNo;//改签支付单号
    private List<CommonPayType> payTypes;//支付方式
    private String notifyDesc;
    /**
     * Read by needCheckBindCard; only 1 means the check is required.
     */
    private int checkBindCardFlag;

    private List<CommonScene> commonScenes;
    private RescheduleGrabTip rescheduleGrabTips;

    private boolean isOpenAliCreditPay;
    private boolean isBuyPackage;
    private GrabTokenShareInfo grabTokenShareInfo;
    /**
     * The field name starts with a capital letter, so setVipInfo assigns it without this. The
     * parameter vipInfo is a separate, lower-case identifier, and there is no shadowing.
     */
    private UserPaySucExpValueInfoResponse VipInfo;//支付成功页会员数据
    private int isShowVipPoint;//是否展示尊享会员
    private String tripShareKey;

    public List<CommonScene> getCommonScenes() {
        return commonScenes;
    }

    public String getTripShareKey() {
        return tripShareKey;
    }

    public void setTripShareKey(String tripShareKey) {
        this.tripShareKey = tripShareKey;
    }


    public void setCommonScenes(List<CommonScene> commonScenes) {
        this.commonScenes = commonScenes;
    }

    /**
     * Declared between methods, but still an ordinary instance field that is serialized like the
     * others.
     */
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

    public GrabTokenShareInfo getGrabTokenShareInfo() {
        return grabTokenShareInfo;
    }

    public void setGrabTokenShareInfo(GrabTokenShareInfo grabTokenShareInfo) {
        this.grabTokenShareInfo = grabTokenShareInfo;
    }

    public int getCheckBindCardFlag() {
        return checkBindCardFlag;
    }

    public void setCheckBindCardFlag(int checkBindCardFlag) {
        this.checkBindCardFlag = checkBindCardFlag;
    }

    public String getWxPayTip() {
        return wxPayTip;
    }

    public void setWxPayTip(String wxPayTip) {
        this.wxPayTip = wxPayTip;
    }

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

    public boolean isOpenAliCreditPay() {
        return isOpenAliCreditPay;
    }

    public void setIsOpenAliCreditPay(boolean isOpenAliCreditPay) {
        this.isOpenAliCreditPay = isOpenAliCreditPay;
    }

    public boolean isBuyPackage() {
        return isBuyPackage;
    }

    public void setIsBuyPackage(boolean isBuyPackage) {
        this.isBuyPackage = isBuyPackage;
    }

    public int getFastPassFlag() {
        return fastPassFlag;
    }

    public void setFastPassFlag(int fastPassFlag) {
        this.fastPassFlag = fastPassFlag;
    }

    /**
     * Any value other than exactly 1 gives false. For example, 0, 2 and -1 all return false, and
     * so does the default 0 when the flag was never set.
     */
    public boolean canFastPass() {
        return fastPassFlag == 1;
    }

    public String getCancelUrl() {
        return cancelUrl;
    }

    public void setCancelUrl(String cancelUrl) {
        this.cancelUrl = cancelUrl;
    }

    public int getShowRefundDescFlag() {
        return showRefundDescFlag;
    }

    public void setShowRefundDescFlag(int showRefundDescFlag) {
        this.showRefundDescFlag = showRefundDescFlag;
    }

    public int getCancelFlag() {
        return cancelFlag;
    }

    public void setCancelFlag(int cancelFlag) {
        this.cancelFlag = cancelFlag;
    }

    /**
     * Part of the IDGTransferSingleModel contract; returns the raw int flag, which callers
     * interpret themselves.
     */
    @Override
    public int getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(int payFlag) {
        this.payFlag = payFlag;
    }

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
     * Interface method backed by the tyOrderNo field declared just below the setter.
     */
    @Override
    public String getTyOrderNo() {
        return tyOrderNo;
    }

    public void setTyOrderNo(String tyOrderNo) {
        this.tyOrderNo = tyOrderNo;
    }

    /**
     * Declared after its accessors; position does not matter in Java, and it defaults to null
     * until set.
     */
    private String tyOrderNo;

    public String getEorderNo() {
        // Ignores the eorderNo field. When PubFun.isEmpty reports the voucher list empty, it
        // returns an empty string rather than null. Otherwise it returns getElectronicNum of
        // element 0, which may itself be null. With two vouchers, only the first one's number is
        // returned.
        return !PubFun.isEmpty(orderTicketList) ? orderTicketList.get(0).getElectronicNum() : "";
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

    public OrderStatus getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(OrderStatus orderStatus) {
        this.orderStatus = orderStatus;
    }


    public RefundInfoModel getRefundInfo() {
        return refundInfo;
    }

    public void setRefundInfo(RefundInfoModel refundInfo) {
        this.refundInfo = refundInfo;
    }


    public List<OrderTicket> getOrderTicketList() {
        return orderTicketList;
    }

    public void setOrderTicketList(List<OrderTicket> orderTicketList) {
        this.orderTicketList = orderTicketList;
    }

    public List<KeyValueModel> getOrderProgress() {
        return orderProgress;
    }

    public void setOrderProgress(List<KeyValueModel> orderProgress) {
        this.orderProgress = orderProgress;
    }

    public DeliverInfo getDeliverInfo() {
        return deliverInfo;
    }

    public void setDeliverInfo(DeliverInfo deliverInfo) {
        this.deliverInfo = deliverInfo;
    }


    /**
     * No setter exists in this class, and nothing here assigns passengerNames. It keeps whatever
     * value it held when the object was built or deserialized, and null if none.
     */
    public String getPassengerNames() {
        return passengerNames;
    }

    /**
     * Like passengerNames, this field has no setter here; it stays 0.0 unless filled when the
     * object is created or deserialized.
     */
    public double getTicketPrices() {
        return ticketPrices;
    }


    /**
     * Stored as an int while ticketPrices is a double; the value is returned as held, with no
     * conversion.
     */
    public int getServicePrices() {
        return servicePrices;
    }


    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getZengxianFlag() {
        return zengxianFlag;
    }

    public void setZengxianFlag(int zengxianFlag) {
        this.zengxianFlag = zengxianFlag;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }


    public int getIsPreHoldSeat() {
        return isPreHoldSeat;
    }

    public void setIsPreHoldSeat(int isPreHoldSeat) {
        this.isPreHoldSeat = isPreHoldSeat;
    }

    public int getPreHoldStatus() {
        return preHoldStatus;
    }

    public void setPreHoldStatus(int preHoldStatus) {
        this.preHoldStatus = preHoldStatus;
    }

    public int getZlPayFlag() {
        return zlPayFlag;
    }

    public void setZlPayFlag(int zlPayFlag) {
        this.zlPayFlag = zlPayFlag;
    }

    public int getBookingFanchengFlag() {
        return bookingFanchengFlag;
    }

    public void setBookingFanchengFlag(int bookingFanchengFlag) {
        this.bookingFanchengFlag = bookingFanchengFlag;
    }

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

    public String getAlternativeSeatName() {
        return alternativeSeatName;
    }

    public void setAlternativeSeatName(String alternativeSeatName) {
        this.alternativeSeatName = alternativeSeatName;
    }

    public String getAlternativeTrainNumber() {
        return alternativeTrainNumber;
    }

    public void setAlternativeTrainNumber(String alternativeTrainNumber) {
        this.alternativeTrainNumber = alternativeTrainNumber;
    }

    public String getServerPhoto() {
        return serverPhoto;
    }

    public void setServerPhoto(String serverPhoto) {
        this.serverPhoto = serverPhoto;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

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

    public int getRecommendFlag() {
        return recommendFlag;
    }

    public void setRecommendFlag(int recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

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

    public DgPriceDetailModel getPriceDetail() {
        return priceDetail;
    }

    public void setPriceDetail(DgPriceDetailModel priceDetail) {
        this.priceDetail = priceDetail;
    }

    public String getAlternativeDate() {
        return alternativeDate;
    }

    public void setAlternativeDate(String alternativeDate) {
        this.alternativeDate = alternativeDate;
    }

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

    public void setOrderDetailItems(List<OrderDetailItem> orderDetailItems) {
        this.orderDetailItems = orderDetailItems;
    }

    public List<OrderDetailItem> getOrderDetailItems() {
        return orderDetailItems;
    }

    public String getProductMessage() {
        return productMessage;
    }

    public void setProductMessage(String productMessage) {
        this.productMessage = productMessage;
    }

    public String getChatScenceUrl() {
        return chatScenceUrl;
    }

    public void setChatScenceUrl(String chatScenceUrl) {
        this.chatScenceUrl = chatScenceUrl;
    }

    public int getBindCardFlag() {
        return bindCardFlag;
    }

    public void setBindCardFlag(int bindCardFlag) {
        this.bindCardFlag = bindCardFlag;
    }

    /**
     * True only for 1, matching the field comment where 0 means not bound and 1 means bound.
     */
    public boolean isBindCard() {
        return bindCardFlag == 1;
    }

    /**
     * Reads checkBindCardFlag, not bindCardFlag. A card can be bound (isBindCard true) while this
     * is false, or the reverse.
     */
    public boolean needCheckBindCard() {
        return checkBindCardFlag == 1;
    }

    public int getReScheduleGrabFlag() {
        return reScheduleGrabFlag;
    }

    public void setReScheduleGrabFlag(int reScheduleGrabFlag) {
        this.reScheduleGrabFlag = reScheduleGrabFlag;
    }

    public int getReScheduleHighPriceFlag() {
        return reScheduleHighPriceFlag;
    }

    public void setReScheduleHighPriceFlag(int reScheduleHighPriceFlag) {
        this.reScheduleHighPriceFlag = reScheduleHighPriceFlag;
    }

    public int getIsForceBindCardFlag() {
        return isForceBindCardFlag;
    }

    public void setIsForceBindCardFlag(int isForceBindCardFlag) {
        this.isForceBindCardFlag = isForceBindCardFlag;
    }

    public String getReschedulePayOrderNo() {
        return reschedulePayOrderNo;
    }

    public void setReschedulePayOrderNo(String reschedulePayOrderNo) {
        this.reschedulePayOrderNo = reschedulePayOrderNo;
    }

    public List<CommonPayType> getPayTypes() {
        return payTypes;
    }

    public void setPayTypes(List<CommonPayType> payTypes) {
        this.payTypes = payTypes;
    }

    public String getNotifyDesc() {
        return notifyDesc;
    }

    public void setNotifyDesc(String notifyDesc) {
        this.notifyDesc = notifyDesc;
    }

    public TrainMarketingActivityModel getToast() {
        return toast;
    }

    public void setToast(TrainMarketingActivityModel toast) {
        this.toast = toast;
    }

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

    public DGOrderDetailGrabDetail getGrabTrainInfo() {
        return grabTrainInfo;
    }

    public void setGrabTrainInfo(DGOrderDetailGrabDetail grabTrainInfo) {
        this.grabTrainInfo = grabTrainInfo;
    }

    public int getCanOpenInvoice() {
        return canOpenInvoice;
    }

    public void setCanOpenInvoice(int canOpenInvoice) {
        this.canOpenInvoice = canOpenInvoice;
    }

    public double getxProductTotalPrice() {
        return xProductTotalPrice;
    }

    public void setxProductTotalPrice(double xProductTotalPrice) {
        this.xProductTotalPrice = xProductTotalPrice;
    }

    public String getCancelDesc() {
        return cancelDesc;
    }

    public void setCancelDesc(String cancelDesc) {
        this.cancelDesc = cancelDesc;
    }

    /**
     * Returns null, not an empty list, when grabTrainInfo is missing. Otherwise it builds a new
     * list with three fixed rows, train, seat and date, taken from grabTrainInfo; their values may
     * be null and are added anyway. A fourth row with the order's mobile number follows only when
     * that number is non-empty. For example, with mobile "" the list has 3 rows, and with a number
     * set it has 4. The list is new on each call, so changing it does not affect this model.
     */
    public List<KeyValueModel> getGrabDetailItems() {
        if (grabTrainInfo == null) {
            return null;
        }
        List<KeyValueModel> detailItems = new ArrayList<>();
        detailItems.add(new KeyValueModel("车次", grabTrainInfo.getAlternativeTrainNumber()));
        detailItems.add(new KeyValueModel("座席", grabTrainInfo.getAlternativeSeatName()));
        detailItems.add(new KeyValueModel("日期", grabTrainInfo.getAlternativeDate()));
        // Goes through the getter and holds the value in a local that shadows the field of the
        // same name inside this method.
        String mobileNumber = getMobileNumber();
        // TextUtils.isEmpty is true for both null and "", so either one leaves the phone row out.
        if (!TextUtils.isEmpty(mobileNumber)) {
            detailItems.add(new KeyValueModel("手机号码", mobileNumber));
        }
        return detailItems;
    }

    /**
     * Checks null and size directly rather than using PubFun.isEmpty as getEorderNo does. With no
     * vouchers it returns null, not an empty list. With vouchers, it returns the first one's
     * ticket list as that voucher holds it, not a copy, and ignores later vouchers.
     */
    @Override
    public List<TicketInfoModel> getTicketList(){
        return orderTicketList != null && orderTicketList.size() > 0 ? orderTicketList.get(0).getTicketInfoList() : null;
    }

    /**
     * Returns null when PubFun.isEmpty reports orderDetailItems empty. Otherwise it keeps the
     * list's order and skips items whose getDetailItem is null. So a non-empty input can still
     * give an empty result: for example, 3 items where 2 yield null give a list of 1.
     */
    public List<KeyValueModel> getDetailItems() {
        if(PubFun.isEmpty(orderDetailItems)) {
            return null;
        }
        List<KeyValueModel> detailItems = new ArrayList<>();
        for (OrderDetailItem item : orderDetailItems) {
            KeyValueModel detailItem = item.getDetailItem();
            if (detailItem != null) {
                detailItems.add(detailItem);
            }
        }
        return detailItems;
    }

    /**
     * True only when canOpenInvoice is 1; getCanOpenInvoice returns the raw int for callers that
     * need other values.
     */
    public boolean isCanOpenInvoice() {
        return canOpenInvoice == 1;
    }
}

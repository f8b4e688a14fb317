/*
 * Holds the data for one order payment as a serializable bean. It covers the text shown for the
 * payment, the amount and deadline, order identifiers, product and policy fields, and nested
 * objects for the trip ticket, passengers and credit payment. Each field is read and written only
 * through its own getter and setter, with no checks or derived values, so the fields can be filled
 * in any order. toString joins most of the fields into one string.
 */
package com.zt.base.model;

import java.io.Serializable;
import java.util.List;

public class ZTOrderPayInfo implements Serializable {
    /**
     * Fixed at 1 so instances serialized before a compatible field change can still be read
     * afterwards; changing it makes older serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Order type keys, each a distinct string beginning with pay_type_; the class itself never
     * reads them, and orderType accepts any string, not just these.
     */
    public final static String ORDER_TYPE_FLIGHT = "pay_type_flight";
    public final static String ORDER_TYPE_HOTEL = "pay_type_hotel";
    public final static String ORDER_TYPE_TRAIN_DG = "pay_type_train_dg";
    public final static String ORDER_TYPE_TRAIN_MONITOR = "pay_type_train_monitor";//订单监控
    public final static String ORDER_TYPE_TRAIN_ZL = "pay_type_train_zl";
    public final static String ORDER_TYPE_TRAIN_ZLDF = "pay_type_train_zldf";
    public final static String ORDER_TYPE_TRAIN_CLOUD_ROB = "pay_type_train_cloud_rob";  //云抢
    public final static String ORDER_TYPE_TRAIN_CLOUD_ROB_EXTRA = "pay_type_train_cloud_rob_extra";  //云抢续费
    public final static String ORDER_TYPE_FLIGHT_ROB = "pay_type_flight_rob";  //机票 抢
    public final static String ORDER_TYPE_FLIGHT_REBOOK = "pay_type_flight_rebook";  //机票改签
    public final static String ORDER_TYPE_FLIGHT_GLOBAL = "pay_type_flight_global";  //国际机票
    public final static String ORDER_TYPE_FLIGHT_APPEND_INVOICE = "pay_type_flight_append_invoice";  //机票 报销单补录支付

    private String title;
    private String subTitle;
    private String description;
    /**
     * No rounding or sign check is applied, and an order that never calls the setter reports 0.0.
     */
    private double totalPrice;
    private String lastPayTime;
    private String topRemark;
    /**
     * Kept as an int rather than a boolean and never range-checked, so any value set here comes
     * back unchanged; it defaults to 0.
     */
    private int zlPayFlag;//是否支持组合支付
    /**
     * Holds the ticket object by reference: the setter stores the caller's instance, so later
     * changes to that instance show through here.
     */
    private ZTTicketInfo ticketInfo;
    private String tag;
    private String payOrderNumber;
    private String orderType;//订单类型,这里将直接贴上订单的type
    private String orderDetailDesc;//订单描述
    /**
     * Starts as null, unlike ZTTicketInfo.passengerNames which starts empty, so readers must
     * handle a missing list.
     */
    private List<IntlPassengerInfoMode> passengerList;
    private int serviceTypeCode;
    private String productCode;
    private int productNum;
    private String suborderNumber;
    private boolean guarantee;//是否mgc权益包订单
    private String policy; //权益政策编号
    private String orderDetailDescV2;//订单描述(new）
    private String returnPreviousRemark;

    /**
     * Non-transient, so default Java serialization tries to write it along with ticketInfo and
     * passengerList.
     */
    private CreditPayModel creditPayInfo;

    public CreditPayModel getCreditPayInfo() {
        return creditPayInfo;
    }

    public void setCreditPayInfo(CreditPayModel creditPayInfo) {
        this.creditPayInfo = creditPayInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getLastPayTime() {
        return lastPayTime;
    }

    public void setLastPayTime(String lastPayTime) {
        this.lastPayTime = lastPayTime;
    }

    public String getTopRemark() {
        return topRemark;
    }

    public void setTopRemark(String topRemark) {
        this.topRemark = topRemark;
    }

    public int getZlPayFlag() {
        return zlPayFlag;
    }

    public void setZlPayFlag(int zlPayFlag) {
        this.zlPayFlag = zlPayFlag;
    }

    public ZTTicketInfo getTicketInfo() {
        return ticketInfo;
    }

    public void setTicketInfo(ZTTicketInfo ticketInfo) {
        this.ticketInfo = ticketInfo;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPayOrderNumber() {
        return payOrderNumber;
    }

    public void setPayOrderNumber(String payOrderNumber) {
        this.payOrderNumber = payOrderNumber;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public int getServiceTypeCode() {
        return serviceTypeCode;
    }

    public void setServiceTypeCode(int serviceTypeCode) {
        this.serviceTypeCode = serviceTypeCode;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public String getSuborderNumber() {
        return suborderNumber;
    }

    public void setSuborderNumber(String suborderNumber) {
        this.suborderNumber = suborderNumber;
    }

    public boolean isGuarantee() {
        return guarantee;
    }

    public void setGuarantee(boolean guarantee) {
        this.guarantee = guarantee;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getOrderDetailDesc() {
        return orderDetailDesc;
    }

    public void setOrderDetailDesc(String orderDetailDesc) {
        this.orderDetailDesc = orderDetailDesc;
    }

    /**
     * Returns the stored list itself, so adding or removing through the result changes this
     * object.
     */
    public List<IntlPassengerInfoMode> getPassengerList() {
        return passengerList;
    }

    public void setPassengerList(List<IntlPassengerInfoMode> passengerList) {
        this.passengerList = passengerList;
    }

    public String getOrderDetailDescV2() {
        return orderDetailDescV2;
    }

    public void setOrderDetailDescV2(String orderDetailDescV2) {
        this.orderDetailDescV2 = orderDetailDescV2;
    }
    public String getReturnPreviousRemark() {
        return returnPreviousRemark;
    }

    public void setReturnPreviousRemark(String returnPreviousRemark) {
        this.returnPreviousRemark = returnPreviousRemark;
    }
    /**
     * Wraps each String field in single quotes, so a null one prints as 'null', while numbers and
     * booleans print bare. ticketInfo prints in Object's default class-and-hash form, since
     * ZTTicketInfo does not override toString. policy, orderDetailDescV2 and returnPreviousRemark
     * are not included. Example: with title "Beijing", totalPrice 120.5 and all else unset, the
     * result begins ZTOrderPayInfo{title='Beijing', subTitle='null', description='null',
     * totalPrice=120.5, lastPayTime='null'.
     */
    @Override
    public String toString() {
        return "ZTOrderPayInfo{" +
                "title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", description='" + description + '\'' +
                ", totalPrice=" + totalPrice +
                ", lastPayTime='" + lastPayTime + '\'' +
                ", topRemark='" + topRemark + '\'' +
                ", zlPayFlag=" + zlPayFlag +
                ", ticketInfo=" + ticketInfo +
                ", tag='" + tag + '\'' +
                ", payOrderNumber='" + payOrderNumber + '\'' +
                ", orderType='" + orderType + '\'' +
                ", orderDetailDesc='" + orderDetailDesc + '\'' +
                ", passengerList=" + passengerList +
                ", serviceTypeCode=" + serviceTypeCode +
                ", productCode='" + productCode + '\'' +
                ", productNum=" + productNum +
                ", suborderNumber='" + suborderNumber + '\'' +
                ", guarantee=" + guarantee +
                ", creditPayInfo=" + creditPayInfo +
                '}';
    }
}

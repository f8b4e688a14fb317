/*
 * Declares the contract an order-detail screen uses to talk to its presenter: accessors for the
 * current order, query, stations and JSON payloads, actions the screen triggers such as sharing,
 * coupons, pay confirmation and recommendations, and lifecycle hooks for view teardown and back
 * presses. Implementations must supply every method except onDestroy, whose default body does
 * nothing, so presenters compile without overriding it.
 */
package com.zt.train.order.presenter;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.zt.base.model.CommonPayType;
import com.zt.base.model.Station;
import com.zt.base.model.train.CommonToast;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.SaleInsuranceMode;
import com.zt.base.model.train6.TrainQuery;
import com.zt.train.order.vm.TicketShareInfo;
import com.zt.train.order.vm.TicketViewModel;
import com.zt.train.order.vm.TrainOrderGroup;

import java.util.List;

public interface OrderPresenter {
    String getOrderId();
    String getOrderToken();
    List<TicketShareInfo> getShareItems();
    boolean isCouponAvailable();
    TrainQuery getCurrentQuery();
    /**
     * Takes the order group and its ticket view model together, so an implementation can redraw
     * both from one call.
     */
    void refreshOrder(TrainOrderGroup order, TicketViewModel model);
    void shareToWeChat(TicketShareInfo item);
    void onPassengerCountChanged(int count);
    boolean isRoundTrip();
    void claimCouponAction();
    void updateTransferOrder(TrainOrderGroup orderGroup, TicketViewModel ticketVm);
    void loadStopStations(TrainOrderGroup orderGroup);
    void showOrder(Order order);
    void confirmPayResult(String payStatus);
    void refreshPage();
    void loadRecommendations(String orderId, String trainNo);
    void loadChatScene(String flightOrderId);
    void loadVipInfo(String sopOrderId, int payType);
    /**
     * May return null, so a caller must check the result before passing it on to showCommonToast.
     */
    @Nullable
    CommonToast getCommonToast();
    void showCommonToast(int bottomVisibility, CommonToast toast);
    void openTransferDetail(String orderId);
    void loadRecommendInfo(String orderId);
    String getTitle();
    void createGrabOrder(String flightOrderId, String message);
    void initView();
    void hideLoading();
    boolean isInsuranceSelected();
    void refreshInsurance();
    /**
     * TrainOrderPresenter calls this with true as soon as its pay-result notification gets any
     * answer, whatever that answer says.
     */
    void setPayResultPending(boolean pending);
    String getStartDate();
    TrainQuery findTrainQuery(String passenger);
    String buildOrderTitle(TicketViewModel model);
    void setPayType(CommonPayType payType);
    void dismissDialog();
    void setInsuranceMode(SaleInsuranceMode mode, boolean selected);
    void resetQuery();
    void setSubmitEnabled(boolean enabled);
    String getContactPhone();
    Station getFromStation();
    JSONObject getOrderJson();
    JSONObject getTrainJson();
    void loadPassengers();
    void reloadOrder();
    void onDestroyView();
    void onTrainChanged();
    void onBackPressed();
    String getSeatType();
    /** The screen is destroyed: drop what the presenter still has scheduled for it. */
    default void onDestroy() {
    }
}

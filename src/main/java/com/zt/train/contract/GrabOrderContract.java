/*
 * Declares the view and presenter callbacks for the one-tap ticket grab order screen.
 * GrabOrderView inherits every RobPayView callback and GrabOrderPresenter inherits every
 * RobPayPresenter method from RobPayContract. An implementation of either side therefore also has
 * to cover the grab payment flow: order creation, pay item loading and the credit pay guide. The
 * interfaces only declare methods and fix no shared state or call order.
 */
package com.zt.train.contract;

import com.zt.base.model.InvoiceInfoModel;
import com.zt.base.model.flight.FlightFilterModel;
import com.zt.base.model.train.CommonToast;
import com.zt.train.model.CrossStationGrabInfo;
import com.zt.train.model.GoldRobAndVipRight;
import com.zt.train.model.MergeRobCreditPay;
import com.zt.train.model.MergeRobPayResponse;
import com.zt.train6.model.Monitor;

import java.util.List;

/**
 * 一键抢票 Presenter和View的接口
 */
public interface GrabOrderContract {

    interface GrabOrderView extends RobPayContract.RobPayView {

        void showRobResult(String text);

        void showOrderNumber(String text);

        void hideRobLoading();

        void showRobStatus(String text);

        void showRobWarning(CharSequence text);

        void onRobFailed();

        void setRobButtonEnabled(boolean able);

        void showRobMessage(String text);

        void showRobTip(CharSequence text);

        /**
         * Takes a whole MergeRobPayResponse, whereas the inherited showRobPay receives a list of
         * MergeRobPayItem and a change flag.
         */
        void showRobPayResponse(MergeRobPayResponse response);

        void showRobCount(int count);

        void onRobSuccess();

    }

    interface GrabOrderPresenter extends RobPayContract.RobPayPresenter{

        void refreshOrderInfo();

        void queryOrderStatus();

        void checkRobStatus();

        void submitInvoice(InvoiceInfoModel invoiceInfoModel);

        void applyFlightFilter(FlightFilterModel flightFilterModel);

        void applyVipRight(GoldRobAndVipRight rightsItem);

        void applyCreditPay(MergeRobCreditPay creditPay);

        void applyMonitor(Monitor monitor);

        void applyCrossStationGrabs(List<CrossStationGrabInfo> grabs);

        void applyDiscount(double discount);

        CommonToast createToast(String desc);
    }
}

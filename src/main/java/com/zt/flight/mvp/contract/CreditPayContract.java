/*
 * Declares the presenter and view pair for a credit pay flow that also handles flight monitors.
 * The presenter loads pay info, selects a pay item, confirms, submits with a password or cancels.
 * The view side declares loading, countdown, amount, notice, error and result display calls.
 * showAmount and showNotice take a CharSequence, so styled text can be passed as well as plain
 * strings.
 */
package com.zt.flight.mvp.contract;

import com.zt.base.model.MergeRobPayItem;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.mvp.BasePresenter;
import com.zt.base.mvp.BaseView;
import com.zt.flight.model.FlightCreditPayInfo;
import com.zt.flight.model.FlightCreditPayInfoItem;

import java.util.List;

public interface CreditPayContract {

    /**
     * This view is typed with BasePresenter rather than this contract's Presenter, so it holds no
     * reference to the credit pay calls without a cast.
     */
    interface View2 extends BaseView<BasePresenter> {
        void showPayLoading();

        void showCountdown(int countdown);

        void showMonitorInfo(FlightMonitor monitor);

        void showCreditPayInfo(FlightCreditPayInfo creditPayInfo, List<MergeRobPayItem> pays);

        void showAmount(CharSequence amount);

        void showPayError(String errMsg);

        void hideLoading();

        void showNotice(CharSequence notice);

        void showPayResult(String msg);

        void showPrice(String price);

        void showTip(String tip);
    }

    interface Presenter extends BasePresenter {
        void loadCreditPayInfo();

        void selectRobPayItem(MergeRobPayItem robPayItem);

        void deleteMonitor(FlightMonitor monitor);

        void updateMonitor(FlightMonitor monitor);

        void confirmCreditPay();

        void submitCreditPay(String password);

        void cancelCreditPay();

        void selectCreditPayItem(FlightCreditPayInfoItem payInfoItem);

        void saveMonitor(FlightMonitor monitor);
    }
}

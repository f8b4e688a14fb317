/*
 * Declares the presenter and view pair for loading, refreshing and claiming coupons on a flight
 * query. The view's BaseView type parameter binds it to this Presenter. Every presenter method
 * returns void. The view side declares the matching success, error, dialog and navigation
 * callbacks.
 */
package com.zt.flight.mvp.contract;

import com.zt.base.model.coupon.CouponModelV2;
import com.zt.base.model.flight.CabinDetailListModel;
import com.zt.base.model.flight.FlightAcquireCoupon;
import com.zt.base.model.flight.FlightDetailModel;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.mvp.BasePresenter;
import com.zt.base.mvp.BaseView;

public interface AcquireCouponContract {

    interface Presenter extends BasePresenter {

        void loadAvailableCoupon(FlightQueryModel flightQueryModel);

        void loadCouponForCabin(FlightQueryModel flightQueryModel, int couponResultPosition);

        void acquireCoupon(FlightAcquireCoupon couponInfo);

        void acquireCouponByCode(String couponCode);

        void refreshCoupon(FlightQueryModel flightQueryModel);
    }

    interface View2 extends BaseView<Presenter> {

        void dismissDialog();

        void showToastMessage(String message);

        void resetToFlightList(String message);

        void queryCabinSuccess(FlightQueryModel queryModel, CabinDetailListModel cabinList);

        void loadAvailableCouponError();

        void loadAvailableCouponSuccess(CouponModelV2 couponModel);

        void onAcquireCouponError();

        void onAcquireCouponSuccess(CouponModelV2 couponModel);

        void showLoadingView();

        /**
         * This is overloaded with the boolean version below, and Java picks by argument type. An
         * int or long delay such as 500 selects this one, while true or false selects the
         * cancelable version.
         */
        void showProgressDialog(String content, long delayMilliSeconds);

        void showProgressDialog(String content, boolean cancelable);

        void showFlightDetail(FlightDetailModel flightDetailModel);

        void openAcquireCouponWebPage(FlightAcquireCoupon acquireCoupon);
    }

}

/*
 * Declares the contract between a cabin detail screen and its presenter for choosing a flight,
 * listing its cabins and opening one cabin's detail. The presenter side takes query, flight, cabin
 * and vendor models. The view side declares progress, toast, warning and price change dialogs,
 * plus success and error callbacks and moves to the list or detail page. FlightQueryModel and
 * FlightRadarVendorInfo are passed along on both sides.
 */
package com.zt.flight.mvp.contract;

import android.view.View;

import com.zt.base.business.TZError;
import com.zt.base.model.flight.CabinDetailListModel;
import com.zt.base.model.flight.CabinSimpleModel;
import com.zt.base.model.flight.FlightDetailModel;
import com.zt.base.model.flight.FlightGrabInfo;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightPriceChangeInfoModel;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.FlightRadarVendorInfo;
import com.zt.base.mvp.BasePresenter;
import com.zt.flight.uc.FlightPriceChangeDialog;

public interface CabinDetailContract {

    /**
     * Unlike most views in this package, this one does not extend BaseView, so setCabinPresenter
     * is the only declared way to hand it its presenter.
     */
    interface View2 {

        void showProgressDialog(String content, long delayMilliSeconds);

        void dismissDialog();

        void showToastMessage(String message);

        void toFlightListActivity(FlightQueryModel flightQueryModel,  FlightModel selectFlightModel);

        void resetToFlightList(FlightQueryModel flightQueryModel);

        void setCabinPresenter(CabinDetailContract.Presenter cabinPresenter);

        void toFlightDetailPage(FlightQueryModel flightQueryModel,  FlightDetailModel selectFlight, FlightRadarVendorInfo vendorInfo);

        /**
         * The listener type is nested in FlightPriceChangeDialog, so this contract depends on that
         * UI class.
         */
        void showPriceChangeDialog(FlightPriceChangeInfoModel priceChangeInfo, FlightPriceChangeDialog.PriceChangeListener listener);

        void onQueryCabinDetailSuccess(FlightQueryModel queryModel, CabinDetailListModel cabinList, FlightDetailModel detailModel, FlightRadarVendorInfo vendorInfo, FlightGrabInfo pricetype);

        void onQueryCabinListError(TZError error);

        void showWaringDialog(String message, View.OnClickListener onYesClickListener);
    }

    interface Presenter extends BasePresenter {

        void selectFlight(FlightQueryModel flightQueryModel,  FlightModel selectFlight,FlightRadarVendorInfo vendorInfo);

        void queryCabinList(FlightQueryModel queryModel);

        /**
         * The final modifier on an interface parameter binds no implementation, so overriding
         * methods may declare the parameter without final.
         */
        void queryCabinDetail(final FlightQueryModel flightQueryModel, CabinSimpleModel cabin, FlightDetailModel selectFlight, FlightRadarVendorInfo vendorInfo, FlightGrabInfo type);

    }

}

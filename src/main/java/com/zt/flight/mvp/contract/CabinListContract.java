/*
 * Declares the presenter and view pair for a screen that loads flights, picks a flight or cabin,
 * and queries cabin details. The view is bound to this Presenter through BaseView. It declares
 * loading, empty, error and content states, plus success and failure callbacks for the cabin list
 * query and the cabin detail query.
 */
package com.zt.flight.mvp.contract;

import com.zt.base.model.flight.CabinDetailListModel;
import com.zt.base.model.flight.FlightDetailModel;
import com.zt.base.model.flight.FlightModel;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.model.flight.FlightUserCouponCombination;
import com.zt.base.mvp.BasePresenter;
import com.zt.base.mvp.BaseView;

import java.util.List;

public interface CabinListContract {

    interface Presenter extends BasePresenter {

        void loadCabinList();

        void selectFlight(FlightModel flightInfo);

        void queryCabinDetail(FlightQueryModel flightQueryModel, FlightDetailModel mSelectFlightDetailModel);

        void loadFlightContent(List<FlightModel> flight, FlightUserCouponCombination upgradeModel);

        void queryCabinByCode(String bunkCode);

        void selectCabin(int position);

        void retryLoad();

        /**
         * This is the only presenter member here with a return value, so the view can read the
         * current query directly instead of through a callback.
         */
        FlightQueryModel getFlightQuery();
    }

    interface View2 extends BaseView<Presenter> {

        void showContentView(List<FlightModel> shouldUpdateItems, FlightUserCouponCombination upgradeModel);

        void showEmptyView();

        void showErrorView();

        void showLoadingView();

        void showLoadingDialog(String msg);

        void toFlightListActivity(FlightQueryModel queryModel);

        void onQueryCabinListSuccess(FlightQueryModel queryModel, FlightDetailModel selectFlightDetailModel);

        void onQueryCabinListFailed(String msg);

        void onQueryCabinDetailSuccess(FlightQueryModel queryModel, CabinDetailListModel mCabinList, FlightDetailModel selectFlightDetailModel);

        void onQueryCabinDetailFailed(String msg);
    }
}

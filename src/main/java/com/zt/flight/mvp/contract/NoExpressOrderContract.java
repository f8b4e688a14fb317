/*
 * Declares a presenter that queries no-express orders between a start and an end time, and a view
 * that shows the response. Both times are passed as strings, and this contract fixes no format for
 * them.
 */
package com.zt.flight.mvp.contract;

import com.zt.base.mvp.BasePresenter;
import com.zt.base.mvp.BaseView;
import com.zt.flight.model.FlightNoExpressOrderResponse;

public interface NoExpressOrderContract {

    interface View2 extends BaseView<NoExpressOrderContract.Presenter> {

        void showNoExpressOrder(FlightNoExpressOrderResponse response);
    }

    interface Presenter extends  BasePresenter {

        void queryNoExpressOrder(String startTime, String endTime);

    }
}

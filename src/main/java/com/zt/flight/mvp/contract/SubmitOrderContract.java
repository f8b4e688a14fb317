/*
 * Declares the presenter and view pair for submitting a monitor order, either from a FlightMonitor
 * or with a code string. The view receives the ApiReturnValue result and shows loading, toast and
 * warning dialogs.
 */
package com.zt.flight.mvp.contract;

import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.model.flight.SubResult;
import com.zt.base.mvp.BasePresenter;
import com.zt.base.mvp.BaseView;

public interface SubmitOrderContract {

    interface View2 extends BaseView<Presenter> {

        void showSubmitOrderResult(ApiReturnValue<SubResult> value);

        void showLoadingDialog(String msg);

        void dismissDialog();

        void showToastMessage(String message);

        void showWaringDialog(String message);

    }

    interface Presenter extends BasePresenter {

        void loadSubmitOrder();

        void submitOrder(FlightMonitor models);

        void submitOrderWithCode(String mc);
    }
}

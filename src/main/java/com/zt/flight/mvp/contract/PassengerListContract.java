/*
 * Declares a presenter that adds a passenger from a JSON string or deletes one by user code. The
 * matching view shows the list, an empty state or the add passenger view.
 */
package com.zt.flight.mvp.contract;

import com.zt.base.model.PassengerModel;
import com.zt.base.mvp.BasePresenter;
import com.zt.base.mvp.BaseView;

import java.util.List;

public interface PassengerListContract {

    interface View2 extends BaseView<Presenter> {

        void showEmptyPassengerList();

        void showPassengerList(List<PassengerModel> passengerList);

        void showAddPassengerView();
    }

    interface Presenter extends BasePresenter {

        void addPassenger(String passengerJson);

        void deletePassenger(String userCode);
    }

}

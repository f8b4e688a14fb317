/*
 * Groups a passenger edit view and its presenter as public nested interfaces inside a class rather
 * than an interface. The presenter only loads the passenger list. The view shows, adds, clears or
 * reports on passengers.
 */
package com.zt.flight.mvp.contract;

import com.zt.base.model.PassengerModel;
import com.zt.base.mvp.BasePresenter;
import com.zt.base.mvp.BaseView;

import java.util.List;

public class PassengerEditContract {

    public interface View2 extends BaseView<Presenter> {

        void showPassengers(List<PassengerModel> list);

        void showEmptyView();

        void showPassengerError(String err);

        void hideLoading();

        void showNotice(String msg);

        void clearPassengers();

        void showWarning(String message);

        void addPassenger(PassengerModel passengerModel);
    }

    public interface Presenter extends BasePresenter {
        void loadPassengerList();
    }

}

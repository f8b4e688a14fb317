/*
 * Callbacks through which a presenter hands a screen cabin detail and cabin combination results,
 * reports a cabin detail error and asks for a flight list refresh.
 */
package com.zt.flight.mvp.presenter.monitor;

import com.zt.base.IBaseView;
import com.zt.base.model.flight.CabinCombination;
import com.zt.base.model.flight.CabinDetailListModel;
import com.zt.base.model.flight.FlightQueryModel;

import java.util.List;

public interface CabinDetailView extends IBaseView {
    void onQueryCabinDetailSuccess(FlightQueryModel queryModel, CabinDetailListModel model);

    void onChangeCabinDetailError();

    void onQueryCabinCombinationSuccess(List<CabinCombination> data, boolean needSwitch);

    void refreshFlightList(int multiType);
}

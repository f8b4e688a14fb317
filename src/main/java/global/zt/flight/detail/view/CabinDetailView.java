/*
 * Callbacks that CabinDetailPresenter invokes for each outcome of a cabin-detail query, chosen by
 * result code. The query is passed back on success, price change and cabin change, and
 * warnCabinChange also receives the server message.
 */
package global.zt.flight.detail.view;

import com.zt.base.IBaseView;
import com.zt.base.business.TZError;
import com.zt.base.model.flight.GlobalFlightQuery;

import global.zt.flight.model.GlobalCabinDetailResponse;

public interface CabinDetailView extends IBaseView {
    void onPriceChange(GlobalCabinDetailResponse globalCabinDetailResponse, GlobalFlightQuery globalFlightQuery);

    void onQueryCabinDetailError(TZError tzError);

    void onQueryCabinDetailSuccess(GlobalCabinDetailResponse globalCabinDetailResponse, GlobalFlightQuery globalFlightQuery);

    void onTicketSoldOut();

    void warnCabinChange(GlobalCabinDetailResponse globalCabinDetailResponse, String str, GlobalFlightQuery globalFlightQuery);
}

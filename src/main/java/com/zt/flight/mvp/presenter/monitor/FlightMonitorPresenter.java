/*
 * Sends a flight monitor order to be created or modified and hands the reply to the bound view.
 * submitOrder shows a loading dialog and starts the request, and its asynchronous callback
 * dismisses the dialog and, on success, passes the raw reply on. If the monitor carries an order
 * number, a delete request for that number also runs, and its success is broadcast on the event
 * bus. loadSubmitOrder drops the view, after which the callbacks skip all view work.
 */
package com.zt.flight.mvp.presenter.monitor;

import com.ixvefen.jsc.BaseService;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.flight.FlightMonitor;
import com.zt.base.model.flight.SubResult;
import com.zt.base.utils.StringUtil;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.mvp.contract.SubmitOrderContract;
import com.hotfix.patchdispatcher.PatchDispatcher;

import org.simple.eventbus.EventBus;

public class FlightMonitorPresenter implements SubmitOrderContract.Presenter {

    private SubmitOrderContract.View2 view;

    /**
     * Binds in both directions at once, so the view can call the presenter as soon as it is built.
     */
    public FlightMonitorPresenter(SubmitOrderContract.View2 view){
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void submitOrder(FlightMonitor monitor) {
        // A registered patch receives the arguments and this object and replaces the rest of the
        // method.
        if (PatchDispatcher.getPatch(3826, 1) != null) {
            PatchDispatcher.getPatch(3826, 1).dispatch(1, new Object[]{monitor}, this);
            return;
        }

        view.showLoadingDialog("正在创单...");
        // No return follows, so both requests run together and their callbacks may finish in
        // either order.
        if (StringUtil.strIsNotEmpty(monitor.getOrderNumber())) {
            this.submitOrderWithCode(monitor.getOrderNumber());
        }

        BaseService.getInstance().createOrModifyFlightMonitorOrder(monitor, new ZTCallbackBase() {
            @Override
            public void onSuccess(Object data) {
                handleSubmitResult((ApiReturnValue<SubResult>) data);
            }

            public void handleSubmitResult(ApiReturnValue<SubResult> data) {
                if (PatchDispatcher.getPatch(3827, 1) != null) {
                    PatchDispatcher.getPatch(3827, 1).dispatch(1, new Object[]{data}, this);
                    return;
                }

                if (view != null) {
                    view.dismissDialog();
                    view.showSubmitOrderResult(data);
                }
            }

            @Override
            public void onError(TZError tzError) {
                if (PatchDispatcher.getPatch(3827, 2) != null) {
                    PatchDispatcher.getPatch(3827, 2).dispatch(2, new Object[]{tzError}, this);
                    return;
                }
                // On failure only the dialog is dismissed, and the view gets no result call.
                super.onError(tzError);
                if (view != null) {
                    view.dismissDialog();
                }

            }

        });
    }

    @Override
    public void submitOrderWithCode(String orderNumber) {
        if (PatchDispatcher.getPatch(3826, 2) != null) {
            PatchDispatcher.getPatch(3826, 2).dispatch(2, new Object[]{orderNumber}, this);
            return;
        }

        FlightApiManager.getInstance().deleteGrabOrder(orderNumber, new ZTCallbackBase<Object>() {
            @Override
            public void onSuccess(Object object) {
                if (PatchDispatcher.getPatch(3828, 1) != null) {
                    PatchDispatcher.getPatch(3828, 1).dispatch(1, new Object[]{object}, this);
                    return;
                }
                // Value 1 is posted under the tag flight_monitor_date_change for subscribers of
                // that tag.
                EventBus.getDefault().post(1, "flight_monitor_date_change");
            }

            @Override
            public void onError(TZError tzError) {
                if (PatchDispatcher.getPatch(3828, 2) != null) {
                    PatchDispatcher.getPatch(3828, 2).dispatch(2, new Object[]{tzError}, this);
                    return;
                }
            }
        });

    }

    @Override
    public void loadSubmitOrder() {
        if (PatchDispatcher.getPatch(3826, 3) != null) {
            PatchDispatcher.getPatch(3826, 3).dispatch(3, new Object[0], this);
            return;
        }
        // The delete callback never reads the view, so its event is still posted after this.
        this.view = null;
    }
}

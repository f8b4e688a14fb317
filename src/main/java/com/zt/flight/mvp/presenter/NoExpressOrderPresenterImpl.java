/*
 * Loads the logged-in user's no-express orders for a mobile number and passenger name and shows
 * them on the view. The first non-null result is cached in noExpressOrder, and once it is set,
 * later queries do nothing. Each new query breaks the previous callback before starting its own.
 */
package com.zt.flight.mvp.presenter;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.ZTCallbackBase;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.model.FlightNoExpressOrderResponse;
import com.zt.flight.mvp.contract.NoExpressOrderContract;

import ctrip.android.login.manager.LoginManager;

public class NoExpressOrderPresenterImpl implements NoExpressOrderContract.Presenter{
    private NoExpressOrderContract.View2 view;
    /**
     * 0 means no request has been started yet. Any other value is the id returned by the last
     * getNoExpressOrders call and is used to break that callback.
     */
    private long callbackId = 0;
    private FlightNoExpressOrderResponse noExpressOrder;

    public NoExpressOrderPresenterImpl(NoExpressOrderContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void queryNoExpressOrder(String mobile, String psgName) {
        if (PatchDispatcher.getPatch(3819, 1) != null) {
            PatchDispatcher.getPatch(3819, 1).dispatch(1, new Object[]{mobile, psgName}, this);
            return;
        }
        // The query is skipped when no user is logged in or when a result is already cached, so
        // the view receives at most one result per presenter.
        if (LoginManager.safeGetUserModel() == null || noExpressOrder != null) {
            return;
        }
        // Breaking the previous callback means only the newest request can reach handleResult.
        if (0 != callbackId) {
            FlightApiManager.getInstance().breakCallback(callbackId);
        }
        callbackId = FlightApiManager.getInstance().getNoExpressOrders(mobile, psgName,
                new ZTCallbackBase<FlightNoExpressOrderResponse>() {
                    @Override
                    public void onSuccess(FlightNoExpressOrderResponse returnValue) {
                        handleResult(returnValue);
                    }

                    public void handleResult(FlightNoExpressOrderResponse result) {
                        if (PatchDispatcher.getPatch(3820, 1) != null) {
                            PatchDispatcher.getPatch(3820, 1).dispatch(1, new Object[]{result}, this);
                            return;
                        }
                        // A null result is neither shown nor cached, so a later call will query
                        // again. Because there is no onError override, failures get only the base
                        // handling.
                        if (result != null) {
                            view.showNoExpressOrder(result);
                            noExpressOrder = result;
                        }
                    }
                });
    }
}

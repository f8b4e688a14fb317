package com.zt.train.fragment;

import android.app.Activity;

import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.Passenger;
import com.zt.base.model.train6.Order;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train6.api.JsTrainApi;

import java.util.List;

/**
 * The direct (ZL) order input used when the order is a resign: the query the page is opened with
 * carries the resign flag, which the ZL order input reads. Submitting confirms the resign of the
 * tickets chosen (rule confirmOrderResign) instead of placing a new order, then shows the order.
 */
public class TBResignOrderInputZLFragment extends TBOrderInputZLFragment {

    @Override
    protected void submitOrder(String sign, List<Passenger> passengers) {
        showProgressDialog("正在提交改签...");
        JsTrainApi.getInstance().submitOrderWithPassengers(sign, passengers, mFlatSeatChoiceLayout.getSelectedSeatName(),
                new ZTCallbackBase<Order>() {
                    @Override
                    public void onSuccess(Order order) {
                        dissmissDialog();
                        if (order != null && getActivity() != null) {
                            JsTrainApi.getInstance().setJsContext("order", order);
                            TrainPageNavigator.openTicketOrderDetailFromOrder((Activity) getActivity(), order);
                        }
                    }

                    @Override
                    public void onError(TZError error) {
                        dissmissDialog();
                        super.onError(error);
                    }
                });
    }
}

/*
 * Drives an order detail screen for the orderId fixed at construction. Each method starts one
 * request through FlightApiManager or BaseService, using either orderId or a passed order number,
 * and forwards the response to orderView. Some methods first show a loading dialog. cancelOrder
 * and loadRebook both derive a change flag from the order's segments through getChangeFlag.
 * cancelOrder also fills empty refund policies from the order's own segment rules before passing
 * the refund on. Every interface method, every handleResult and every onError override first asks
 * PatchDispatcher for a patch and, when one exists, lets it take the call. getChangeFlag does the
 * same but returns the patch's result.
 */
package com.zt.flight.mvp.presenter;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseService;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.UserPaySucExpValueInfoResponse;
import com.zt.base.model.flight.FlightOrderDetailModel;
import com.zt.base.model.flight.FlightOrderSegmentModel;
import com.zt.base.model.flight.FlightRemoveInsuranceResponse;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.model.FlightBargainShareResponse;
import com.zt.flight.model.FlightHotelRecommend;
import com.zt.flight.model.FlightMemberShipShareInfo;
import com.zt.flight.model.FlightRefundModel;
import com.zt.flight.model.FlightScene;
import com.zt.flight.model.RebookModel;
import com.zt.flight.model.RefundSegmentModel;
import com.zt.flight.mvp.contract.OrderDetailContract;

import java.util.List;

public class OrderDetailPresenterImpl implements OrderDetailContract.Presenter {
    /**
     * Only the callbacks in loadMemberShipShare, loadRefund and loadHotelRecommend check orderView
     * for null; the others call it directly.
     */
    private OrderDetailContract.View2 orderView;
    /**
     * This id is used by every request except those in loadOnlineHelp, loadRefund and
     * loadHotelRecommend, which take an order number as an argument instead.
     */
    private String orderId;

    public OrderDetailPresenterImpl(OrderDetailContract.View2 orderView, String orderId) {
        this.orderView = orderView;
        this.orderId = orderId;
        // The presenter registers itself with the view during construction, so the view holds it
        // before any load starts.
        orderView.setPresenter(this);
    }

    @Override
    public void loadOrderDetail() {
        // Methods with no arguments pass an empty array to the patch.
        if (PatchDispatcher.getPatch(3807, 1) != null) {
            PatchDispatcher.getPatch(3807, 1).dispatch(1, new Object[0], this);
            return;
        }
        FlightApiManager.getInstance().getOrderDetail(orderId, new ZTCallbackBase<FlightOrderDetailModel>() {
            @Override
            public void onSuccess(FlightOrderDetailModel result) {
                handleResult(result);
            }

            public void handleResult(FlightOrderDetailModel result) {
                if (PatchDispatcher.getPatch(3808, 1) != null) {
                    PatchDispatcher.getPatch(3808, 1).dispatch(1, new Object[]{result}, this);
                    return;
                }
                // A null result is reported as a failure with a fixed retry message, and any
                // non-null model is reported as success.
                if (result == null) {
                    orderView.onOrderLoadFailed("订单获取失败，请重试");
                } else {
                    orderView.onOrderLoadSuccess(result);
                }
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(3808, 2) != null) {
                    PatchDispatcher.getPatch(3808, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                super.onError(error);
                // The error's own message is used when an error object is present, and the fixed
                // retry message is used otherwise.
                orderView.onOrderLoadFailed(error != null ? error.getMessage() : "订单获取失败，请重试");
            }
        });

    }

    @Override
    public void deleteOrder() {
        if (PatchDispatcher.getPatch(3807, 2) != null) {
            PatchDispatcher.getPatch(3807, 2).dispatch(2, new Object[0], this);
            return;
        }
        // updateOrder is called with orderId and an empty string. Only onSuccess is overridden, so
        // on failure this class adds nothing to the base handling.
        orderView.showLoadingDialog("正在取消订单，请稍候");
        FlightApiManager.getInstance().updateOrder(orderId, "", new ZTCallbackBase<Object>() {
            @Override
            public void onSuccess(Object returnValue) {
                if (PatchDispatcher.getPatch(3811, 1) != null) {
                    PatchDispatcher.getPatch(3811, 1).dispatch(1, new Object[]{returnValue}, this);
                    return;
                }
                orderView.dismissDialog();
                orderView.onOrderCancelSuccess();
            }
        });
    }

    @Override
    public void loadBargainShare() {
        if (PatchDispatcher.getPatch(3807, 3) != null) {
            PatchDispatcher.getPatch(3807, 3).dispatch(3, new Object[0], this);
            return;
        }
        orderView.showLoadingDialog("正在删除订单...");
        // The request sent here is removeFavorite for orderId. On success, base handling runs
        // first, then the dialog is dismissed, then the view is notified.
        FlightApiManager.getInstance().removeFavorite(orderId, new ZTCallbackBase<Object>() {
            @Override
            public void onSuccess(Object returnValue) {
                if (PatchDispatcher.getPatch(3812, 1) != null) {
                    PatchDispatcher.getPatch(3812, 1).dispatch(1, new Object[]{returnValue}, this);
                    return;
                }
                super.onSuccess(returnValue);
                orderView.dismissDialog();
                orderView.onOrderDeleteSuccess();
            }
        });
    }

    @Override
    public void cancelOrder(FlightOrderDetailModel orderDetail) {
        if (PatchDispatcher.getPatch(3807, 4) != null) {
            PatchDispatcher.getPatch(3807, 4).dispatch(4, new Object[]{orderDetail}, this);
            return;
        }

        orderView.showLoadingDialog("正在获取退票信息...");
        // getChangeFlag runs before the request is sent and reads the order's segment list without
        // checks, so orderDetail and its getFlightSegments list must be non-null at this point.
        FlightApiManager.getInstance().queryRefund(orderId, getChangeFlag(orderDetail), new ZTCallbackBase<FlightRefundModel>() {
            @Override
            public void onSuccess(FlightRefundModel result) {
                handleResult(result);
            }

            public void handleResult(FlightRefundModel refund) {
                if (PatchDispatcher.getPatch(3813, 1) != null) {
                    PatchDispatcher.getPatch(3813, 1).dispatch(1, new Object[]{refund}, this);
                    return;
                }
                orderView.dismissDialog();
                // Empty refund policies are filled by index. Refund segment i takes the
                // retAndResRules of order segment i, but only when its own policy is empty and the
                // order has more than i segments. For example, with 3 refund segments and 2 order
                // segments, index 2 keeps its empty policy, and any policy that is already set is
                // never overwritten.
                if (refund != null) {
                    if (refund.getSegmentList() != null) {
                        for (int i = 0; i < refund.getSegmentList().size(); i++) {
                            RefundSegmentModel segment = refund.getSegmentList().get(i);
                            if (TextUtils.isEmpty(segment.getRefundPolicy()) && orderDetail != null
                                && orderDetail.getFlightSegments() != null
                                && orderDetail.getFlightSegments().size() > i) {
                                segment.setRefundPolicy(orderDetail.getFlightSegments().get(i).getFlightSegmentInfo().getRetAndResRules());
                            }
                        }
                    }
                    // The view receives the refund object with the filled-in policies, after the
                    // dialog has been dismissed. A null refund leads to a toast instead.
                    orderView.getRefundSuccess(refund);
                } else {
                    orderView.showToastMessage("获取退票信息失败，请稍后重试");
                }
            }
        });

    }

    @Override
    public void loadRebook(FlightOrderDetailModel orderDetail) {
        if (PatchDispatcher.getPatch(3807, 5) != null) {
            PatchDispatcher.getPatch(3807, 5).dispatch(5, new Object[]{orderDetail}, this);
            return;
        }

        orderView.showLoadingDialog("正在获取改签信息...");
        // The change flag is computed the same way as in cancelOrder, so the same non-null
        // requirement on orderDetail applies.
        FlightApiManager.getInstance().queryRebook(orderId, getChangeFlag(orderDetail), new ZTCallbackBase<RebookModel>() {
            @Override
            public void onSuccess(RebookModel result) {
                handleResult(result);
            }

            public void handleResult(RebookModel rebook) {
                if (PatchDispatcher.getPatch(3814, 1) != null) {
                    PatchDispatcher.getPatch(3814, 1).dispatch(1, new Object[]{rebook}, this);
                    return;
                }
                orderView.dismissDialog();
                if (rebook != null) {
                    orderView.getRebookSuccess(rebook);
                } else {
                    orderView.showToastMessage("获取改签信息失败，请稍后重试");
                }
            }
        });

    }

    @Override
    public void removeInsurance() {
        if (PatchDispatcher.getPatch(3807, 6) != null) {
            PatchDispatcher.getPatch(3807, 6).dispatch(6, new Object[0], this);
            return;
        }

        // The request sent here is getChatScene for orderId. A non-null scene goes to
        // loadOnlineHelpSuccess, and a null scene is dropped.
        FlightApiManager.getInstance().getChatScene(orderId, new ZTCallbackBase<FlightScene>() {
            @Override
            public void onSuccess(FlightScene result) {
                handleResult(result);
            }

            public void handleResult(FlightScene helpModel) {
                if (PatchDispatcher.getPatch(3815, 1) != null) {
                    PatchDispatcher.getPatch(3815, 1).dispatch(1, new Object[]{helpModel}, this);
                    return;
                }
                if (helpModel != null) {
                    orderView.loadOnlineHelpSuccess(helpModel);
                }
            }

            // Apart from the patch check, onError does nothing and never calls super.onError, so a
            // failure triggers neither base handling nor any view call.
            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(3815, 2) != null) {
                    PatchDispatcher.getPatch(3815, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
            }
        });

    }

    @Override
    public void loadExpInfo() {
        if (PatchDispatcher.getPatch(3807, 7) != null) {
            PatchDispatcher.getPatch(3807, 7).dispatch(7, new Object[0], this);
            return;
        }
        // The request sent here is removeFlightInsurance through BaseService. handleResult ignores
        // the response contents, so any successful callback, even with a null response, calls
        // onRemoveInsuranceSuccess.
        orderView.showLoadingDialog("正在取消保险...");
        BaseService.getInstance().removeFlightInsurance(orderId, new ZTCallbackBase<FlightRemoveInsuranceResponse>() {
            @Override
            public void onSuccess(FlightRemoveInsuranceResponse result) {
                handleResult(result);
            }

            public void handleResult(FlightRemoveInsuranceResponse insuranceResponse) {
                if (PatchDispatcher.getPatch(3816, 1) != null) {
                    PatchDispatcher.getPatch(3816, 1).dispatch(1, new Object[]{insuranceResponse}, this);
                    return;
                }
                orderView.onRemoveInsuranceSuccess();
            }
        });

    }

    // 0 if any segment carries change info, otherwise 1
    private int getChangeFlag(FlightOrderDetailModel orderDetail) {
        if (PatchDispatcher.getPatch(3807, 8) != null) {
            // The patched path unboxes the value returned by dispatch, so a patch for this method
            // must return an Integer.
            return ((Integer) PatchDispatcher.getPatch(3807, 8).dispatch(8, new Object[]{orderDetail}, this)).intValue();
        } else {
            int changeFlag = 1;
            // The loop does not stop early, but once any segment has change info the flag stays 0.
            // An empty segment list leaves it at 1, and a null orderDetail or null list throws
            // here.
            for (FlightOrderSegmentModel segment : orderDetail.getFlightSegments()) {
                if (segment.getFlightChangeInfo() != null) {
                    changeFlag = 0;
                }
            }
            return changeFlag;
        }

    }

    @Override
    public void loadMemberShipShare(FlightOrderDetailModel orderDetail) {
        if (PatchDispatcher.getPatch(3807, 9) != null) {
            PatchDispatcher.getPatch(3807, 9).dispatch(9, new Object[]{orderDetail}, this);
            return;
        }

        // The recommendation target is chosen as follows. Order types 1 and 2 use the first
        // segment's arrival city and time. Other types use the last segment's arrival only when
        // there are at least 2 segments. For example, type 3 with 2 segments uses segment 1, while
        // type 3 with one segment, or any order with no segments, leaves both values null.
        List<FlightOrderSegmentModel> segments = orderDetail.getFlightSegments();
        String cityName = null;
        String date = null;
        if (segments != null && segments.size() > 0) {
            if (orderDetail.getOrderType() == 2 || orderDetail.getOrderType() == 1) {
                cityName = segments.get(0).getFlightSegmentInfo().getArriveCityName();
                date = segments.get(0).getFlightSegmentInfo().getArriveDateTime();
            } else if (segments != null && segments.size() > 1) {
                cityName = segments.get(segments.size() - 1).getFlightSegmentInfo().getArriveCityName();
                date = segments.get(segments.size() - 1).getFlightSegmentInfo().getArriveDateTime();
            }
        }
        // The hotel recommendation request is sent even when cityName and date are still null.
        FlightApiManager.getInstance().getHotelTravelRecommend(cityName, date, new ZTCallbackBase<FlightHotelRecommend>() {
            @Override
            public void onSuccess(FlightHotelRecommend result) {
                handleResult(result);
            }

            public void handleResult(FlightHotelRecommend rebook) {
                if (PatchDispatcher.getPatch(3817, 1) != null) {
                    PatchDispatcher.getPatch(3817, 1).dispatch(1, new Object[]{rebook}, this);
                    return;
                }
                // When orderView is null, the result is dropped; otherwise a null result counts as
                // a failure.
                if (orderView != null) {
                    if (rebook != null) {
                        orderView.loadHotelRecommendSuccess(rebook);
                    } else {
                        orderView.loadHotelRecommendFailed();
                    }
                }
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(3817, 2) != null) {
                    PatchDispatcher.getPatch(3817, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                if (orderView != null) {
                    orderView.loadHotelRecommendFailed();
                }
            }
        });

    }

    @Override
    public void loadOnlineHelp(String orderNum) {
        if (PatchDispatcher.getPatch(3807, 10) != null) {
            PatchDispatcher.getPatch(3807, 10).dispatch(10, new Object[]{orderNum}, this);
            return;
        }

        // The request sent here is getMembershipShareInfo for orderNum. onError only adds the
        // patch check before base handling, and a null success result is dropped without a view
        // call.
        FlightApiManager.getInstance().getMembershipShareInfo(orderNum, new ZTCallbackBase<FlightMemberShipShareInfo>() {
            @Override
            public void onSuccess(FlightMemberShipShareInfo result) {
                handleResult(result);
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(3818, 1) != null) {
                    PatchDispatcher.getPatch(3818, 1).dispatch(1, new Object[]{error}, this);
                    return;
                }
                super.onError(error);
            }


            public void handleResult(FlightMemberShipShareInfo helpModel) {
                if (PatchDispatcher.getPatch(3818, 2) != null) {
                    PatchDispatcher.getPatch(3818, 2).dispatch(2, new Object[]{helpModel}, this);
                    return;
                }
                if (helpModel != null) {
                    orderView.loadMemberShipShareInfoSuccess(helpModel);
                }
            }
        });

    }

    @Override
    public void loadRefund(String orderNum) {
        if (PatchDispatcher.getPatch(3807, 11) != null) {
            PatchDispatcher.getPatch(3807, 11).dispatch(11, new Object[]{orderNum}, this);
            return;
        }
        // orderNum is sent with the fixed value 3. On success, the response goes to
        // loadExpInfoSuccess unfiltered, even when it is null, as long as orderView exists.
        BaseService.getInstance().getUserPaySucExpValueInfoV1(orderNum, 3, new ZTCallbackBase<UserPaySucExpValueInfoResponse>() {
            @Override
            public void onSuccess(UserPaySucExpValueInfoResponse result) {
                handleResult(result);
            }

            public void handleResult(UserPaySucExpValueInfoResponse helpModel) {
                if (PatchDispatcher.getPatch(3809, 1) != null) {
                    PatchDispatcher.getPatch(3809, 1).dispatch(1, new Object[]{helpModel}, this);
                    return;
                }
                if (orderView != null) {
                    orderView.loadExpInfoSuccess(helpModel);
                }
            }

            @Override
            public void onError(TZError error) {
                if (PatchDispatcher.getPatch(3809, 2) != null) {
                    PatchDispatcher.getPatch(3809, 2).dispatch(2, new Object[]{error}, this);
                    return;
                }
                if (orderView != null) {
                    orderView.loadExpInfoFailed();
                }
            }
        });

    }

    @Override
    public void loadHotelRecommend(String orderNum) {
        if (PatchDispatcher.getPatch(3807, 12) != null) {
            PatchDispatcher.getPatch(3807, 12).dispatch(12, new Object[]{orderNum}, this);
            return;
        }

        // The request sent here is getCashbackShare for orderNum, and its result, including null,
        // goes straight to loadBargainShareSuccess. Only onSuccess is overridden, so failures get
        // base handling only.
        FlightApiManager.getInstance().getCashbackShare(orderNum, new ZTCallbackBase<FlightBargainShareResponse>() {
            @Override
            public void onSuccess(FlightBargainShareResponse result) {
                handleResult(result);
            }

            public void handleResult(FlightBargainShareResponse helpModel) {
                if (PatchDispatcher.getPatch(3810, 1) != null) {
                    PatchDispatcher.getPatch(3810, 1).dispatch(1, new Object[]{helpModel}, this);
                    return;
                }
                if (orderView != null) {
                    orderView.loadBargainShareSuccess(helpModel);
                }
            }
        });

    }
}

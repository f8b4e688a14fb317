/*
 * Fetches flight and cabin details for a flight query and handles the coupon flow, passing every
 * outcome to the View2 given at construction. loadAvailableCoupon and refreshCoupon show a loading
 * view and request the flight detail for the query's outbound flight. loadCouponForCabin requests
 * cabin details under a progress dialog. acquireCoupon either claims a coupon directly or opens a
 * web page. acquireCouponByCode fetches the user's available coupons and reports the
 * highest-priced one. Every interface method, private helper, handleResult and onError first asks
 * PatchDispatcher for a patch and, if one is returned, hands it the call and its arguments and
 * skips its own body.
 */
package com.zt.flight.mvp.presenter;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseService;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.CouponReceiveRequest;
import com.zt.base.model.KeyValueModel;
import com.zt.base.model.coupon.CouponListModelV2;
import com.zt.base.model.coupon.CouponModelV2;
import com.zt.base.model.flight.CabinDetailListModel;
import com.zt.base.model.flight.FlightAcquireCoupon;
import com.zt.base.model.flight.FlightDetailModel;
import com.zt.base.model.flight.FlightQueryModel;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.helper.FlightSegmentUtil;
import com.zt.flight.mvp.contract.AcquireCouponContract;

import ctrip.android.login.manager.LoginManager;

import java.util.ArrayList;
import java.util.List;

public class FlightQueryPresenterImpl implements AcquireCouponContract.Presenter {
    /**
     * Every result goes to this view, which is used without null checks, so the constructor
     * argument must be non-null.
     */
    private AcquireCouponContract.View2 view;

    public FlightQueryPresenterImpl(AcquireCouponContract.View2 v) {
        view = v;
    }

    @Override
    public void loadAvailableCoupon(FlightQueryModel query) {
        // When a patch exists for this pair of numbers, the patch does the whole call and the
        // loading view is not shown.
        if (PatchDispatcher.getPatch(3821, 1) != null) {
            PatchDispatcher.getPatch(3821, 1).dispatch(1, new Object[]{query}, this);
            return;
        }

        // The loading view is shown before the request starts, and a successful result is handled
        // in handleResult, which calls dismissDialog.
        view.showLoadingView();
        requestFlightDetail(query);
    }

    private void requestFlightDetail(final FlightQueryModel query) {
        if (PatchDispatcher.getPatch(3821, 2) != null) {
            PatchDispatcher.getPatch(3821, 2).dispatch(2, new Object[]{query}, this);
            return;
        }

        // The segment list is built from the query and its getFromFlight value, with null as the
        // third argument, and is sent along with the query itself.
        FlightApiManager.getInstance().getFlightDetail(query,
                FlightSegmentUtil.buildSegmentList(query, query.getFromFlight(), null),
                new ZTCallbackBase<ApiReturnValue<FlightDetailModel>>() {
                    @Override
                    public void onSuccess(ApiReturnValue<FlightDetailModel> returnValue) {
                        // handleResult has its own patch check, so result handling can be replaced
                        // separately from onSuccess.
                        handleResult(returnValue);
                    }

                    public void handleResult(ApiReturnValue<FlightDetailModel> returnValue) {
                        if (PatchDispatcher.getPatch(3822, 1) != null) {
                            PatchDispatcher.getPatch(3822, 1).dispatch(1, new Object[]{returnValue}, this);
                            return;
                        }
                        view.dismissDialog();
                        // Assumes the wrapper is non-null. A missing return value or an empty
                        // cabin list is treated as sold out.
                        FlightDetailModel flightDetail = returnValue.getReturnValue();
                        if (flightDetail == null || PubFun.isEmpty(flightDetail.getCabinList())) {
                            view.resetToFlightList("当前航班已售完");
                        } else {
                            view.showFlightDetail(flightDetail);
                        }
                    }

                    @Override
                    public void onError(TZError error) {
                        if (PatchDispatcher.getPatch(3822, 2) != null) {
                            PatchDispatcher.getPatch(3822, 2).dispatch(2, new Object[]{error}, this);
                            return;
                        }
                        // Base error handling runs first. The view then goes back to the flight
                        // list with the same sold-out hint used for an empty result, so any
                        // request failure looks like a sold-out flight.
                        super.onError(error);
                        view.resetToFlightList("当前航班已售完");
                    }
                });

    }

    @Override
    public void loadCouponForCabin(final FlightQueryModel query, int type) {
        if (PatchDispatcher.getPatch(3821, 3) != null) {
            PatchDispatcher.getPatch(3821, 3).dispatch(3, new Object[]{query, new Integer(type)}, this);
            return;
        }

        // Only type 2 sets isInter to true; any other value, such as 0 or 1, leaves it false.
        boolean isInter = type == 2;
        // getCabinDetail is called while the arguments are evaluated, so the request has already
        // started when showProgressDialog receives its return value along with the loading text.
        // The fourth argument is passed as null.
        view.showProgressDialog("正在加载中...", FlightApiManager.getInstance().getCabinDetail(isInter, query.getFlightSegments(), query.getExtension(), null,
                query.getCashbackPriceInfo(), query.getAppendProducts(), query.getMemberPriceInfoV2(), new ZTCallbackBase<ApiReturnValue<CabinDetailListModel>>() {
                    @Override
                    public void onSuccess(ApiReturnValue<CabinDetailListModel> returnValue) {
                        handleResult(returnValue);
                    }

                    public void handleResult(ApiReturnValue<CabinDetailListModel> returnValue) {
                        if (PatchDispatcher.getPatch(3823, 1) != null) {
                            PatchDispatcher.getPatch(3823, 1).dispatch(1, new Object[]{returnValue}, this);
                            return;
                        }
                        view.dismissDialog();
                        int rtnCode = returnValue.getCode();
                        String rtnMsg = returnValue.getMessage();
                        CabinDetailListModel detail = returnValue.getReturnValue();
                        // All three conditions must hold for success: code 1, a non-null payload
                        // and a non-empty cabin detail list. For example, code 1 with an empty
                        // list falls through to the else branch.
                        if (rtnCode == 1 && detail != null && !PubFun.isEmpty(detail.getCabinDetailList())) {
                            view.queryCabinSuccess(query, detail);
                        } else {
                            // The server message takes priority, and the fixed sold-out hint is
                            // used only when rtnMsg is null or empty.
                            String hint = StringUtil.strIsEmpty(rtnMsg) ? "舱位已售完，请重新查询" : rtnMsg;
                            view.resetToFlightList(hint);
                        }
                    }

                    @Override
                    public void onError(TZError error) {
                        if (PatchDispatcher.getPatch(3823, 2) != null) {
                            PatchDispatcher.getPatch(3823, 2).dispatch(2, new Object[]{error}, this);
                            return;
                        }
                        super.onError(error);
                        // A toast is shown only when the error has no message. When the error has
                        // a message, super.onError is the only handling done here.
                        if (StringUtil.strIsEmpty(error.getMessage())) {
                            view.showToastMessage("查询失败，请稍后重试");
                        }
                    }
                }));
    }

    @Override
    public void acquireCoupon(FlightAcquireCoupon coupon) {
        if (PatchDispatcher.getPatch(3821, 4) != null) {
            PatchDispatcher.getPatch(3821, 4).dispatch(4, new Object[]{coupon}, this);
            return;
        }

        // A null coupon is ignored without telling the view.
        if (coupon == null) {
            return;
        }

        // The coupon is claimed directly when a user is logged in or the coupon has no URL. The
        // web page opens only when both hold: no user is logged in and getCouponUrl is non-empty.
        if (LoginManager.safeGetUserModel() != null || StringUtil.strIsEmpty(coupon.getCouponUrl())) {
            receiveCoupon(coupon);
        } else {
            view.openAcquireCouponWebPage(coupon);
        }
    }

    @Override
    public void acquireCouponByCode(String message) {
        if (PatchDispatcher.getPatch(3821, 5) != null) {
            PatchDispatcher.getPatch(3821, 5).dispatch(5, new Object[]{message}, this);
            return;
        }

        // Two key/value pairs go along with the request: Price, formatted by subZeroAndDot from
        // 0.0, and IsBuyPackage set to "N".
        List<KeyValueModel> extInfoList = new ArrayList<>();
        KeyValueModel priceModel = new KeyValueModel();
        priceModel.setKey("Price");
        priceModel.setValue(PubFun.subZeroAndDot(0.0));
        extInfoList.add(priceModel);
        KeyValueModel flagModel = new KeyValueModel();
        flagModel.setKey("IsBuyPackage");
        flagModel.setValue("N");
        extInfoList.add(flagModel);

        // The first argument, 200, is the same value that receiveCoupon sets as the coupon type.
        long callbackId = BaseService.getInstance()
                .getUserAvailableCoupons(200, extInfoList, new ZTCallbackBase<CouponListModelV2>() {
                    @Override
                    public void onSuccess(CouponListModelV2 returnValue) {
                        handleResult(returnValue);
                    }

                    public void handleResult(CouponListModelV2 mCouponList) {
                        if (PatchDispatcher.getPatch(3824, 1) != null) {
                            PatchDispatcher.getPatch(3824, 1).dispatch(1, new Object[]{mCouponList}, this);
                            return;
                        }
                        view.dismissDialog();
                        // This loop picks the highest-priced coupon. It starts from a fresh
                        // CouponModelV2 and swaps only on a strictly greater price, so ties keep
                        // the earlier item. For example, prices 5, 10, 10 select the first 10. If
                        // no item beats the fresh model's price, the fresh model itself is passed
                        // on. mCouponList must be non-null because it is dereferenced without a
                        // check.
                        CouponModelV2 coupon = new CouponModelV2();
                        if (!PubFun.isEmpty(mCouponList.getCouponList())) {
                            for (CouponModelV2 itemCoupon : mCouponList.getCouponList()) {
                                coupon = itemCoupon.getCouponPrice() > coupon.getCouponPrice() ? itemCoupon : coupon;
                            }
                            view.loadAvailableCouponSuccess(coupon);
                        } else {
                            view.loadAvailableCouponError();
                        }
                    }

                    @Override
                    public void onError(TZError error) {
                        if (PatchDispatcher.getPatch(3824, 2) != null) {
                            PatchDispatcher.getPatch(3824, 2).dispatch(2, new Object[]{error}, this);
                            return;
                        }
                        super.onError(error);
                        view.loadAvailableCouponError();
                    }
                });
        // The request has already been sent by this point. A progress dialog tied to callbackId is
        // shown only when message is non-empty; otherwise the request runs with no dialog.
        if (StringUtil.strIsNotEmpty(message)) {
            view.showProgressDialog(message, callbackId);
        }
    }

    @Override
    public void refreshCoupon(FlightQueryModel query) {
        if (PatchDispatcher.getPatch(3821, 6) != null) {
            PatchDispatcher.getPatch(3821, 6).dispatch(6, new Object[]{query}, this);
            return;
        }

        // A refresh repeats the whole load, including the loading view and loadAvailableCoupon's
        // own patch check.
        loadAvailableCoupon(query);
    }

    private void receiveCoupon(FlightAcquireCoupon coupon) {
        if (PatchDispatcher.getPatch(3821, 7) != null) {
            PatchDispatcher.getPatch(3821, 7).dispatch(7, new Object[]{coupon}, this);
            return;
        }

        CouponReceiveRequest request = new CouponReceiveRequest();
        // A VIP grade of -99 maps to request type 1; any other grade, such as 0 or 3, maps to type
        // 2.
        request.setType(coupon.getVipGrade() == -99 ? 1 : 2);
        request.setCouponName(coupon.getCouponName());
        request.setCouponPrice(coupon.getCouponPrice());
        // The coupon type and the fromPage value are fixed. Only the name, price and promotion id
        // are taken from the coupon.
        request.setCouponType(200);
        request.setPromotionId(coupon.getPromotionId());
        request.setFromPage("xPage");

        long callbackId = BaseService.getInstance()
                .receiveCoupon(request, new ZTCallbackBase<CouponModelV2>() {
                    @Override
                    public void onSuccess(CouponModelV2 returnValue) {
                        handleResult(returnValue);
                    }

                    public void handleResult(CouponModelV2 coupon) {
                        if (PatchDispatcher.getPatch(3825, 1) != null) {
                            PatchDispatcher.getPatch(3825, 1).dispatch(1, new Object[]{coupon}, this);
                            return;
                        }
                        view.dismissDialog();
                        view.onAcquireCouponSuccess(coupon);
                    }

                    @Override
                    public void onError(TZError error) {
                        if (PatchDispatcher.getPatch(3825, 2) != null) {
                            PatchDispatcher.getPatch(3825, 2).dispatch(2, new Object[]{error}, this);
                            return;
                        }
                        super.onError(error);
                        view.onAcquireCouponError();
                    }
                });
        // The dialog is shown after receiveCoupon has returned its callbackId, which ties the
        // dialog to this request. The success path dismisses it before reporting the claimed
        // coupon.
        view.showProgressDialog("正在领取...", callbackId);
    }
}

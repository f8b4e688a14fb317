/*
 * Loads the speed pack products that can be bought for a booking and pays for the one the user
 * picks, reporting each step to the view. loadSpeedPacks runs init, which asks TrainService for
 * pay info sized by packs times passengers and, on a non-empty product list, stores it in payInfo
 * and fills the view. buySpeedPack needs that stored payInfo, records the chosen product in
 * speedPackInfo and calls checkPay inherited from PayPresenter. dispatchPay, an override of a
 * PayPresenter hook, then requests recharge pay info for the saved product. Each method except the
 * constructor first asks PatchDispatcher for a patch and, when one is returned, forwards the call
 * to it instead of running its own body.
 */
package com.zt.train.booking;

import android.content.Context;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.ixvefen.jsc.BaseService;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.CommonPayType;
import com.zt.base.mvp.presenter.PayPresenter;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.UmengEventUtil;
import com.zt.train.contract.SpeedPackContract;
import com.zt.train6.model.Monitor;
import com.zt.train6.model.ServicePayInfo;
import com.zt.train6.model.ServiceSpeedInfo;
import com.zt.train6.service.TrainService;

import org.json.JSONObject;

public class SpeedPackPayPresenter extends PayPresenter implements SpeedPackContract.SpeedPackPresenter {

    private final Context context;
    private final Monitor monitor;
    private final SpeedPackContract.SpeedPackView view;
    /**
     * Set only when a load returns a non-empty product list; buySpeedPack returns early while it
     * is still null.
     */
    private ServicePayInfo payInfo;
    /**
     * Product from the last buySpeedPack call that passed its checks; dispatchPay does nothing
     * while this is null.
     */
    protected ServiceSpeedInfo speedPackInfo;

    public SpeedPackPayPresenter(Context context, Monitor monitor, SpeedPackContract.SpeedPackView view) {
        super(context, "", view);
        this.context = context;
        this.monitor = monitor;
        this.view = view;
    }

    @Override
    public void loadSpeedPacks() {
        // A patch found here gets the call with this presenter as target and the built-in body is
        // skipped; the same check-then-fallback shape opens every method and callback below.
        if (PatchDispatcher.getPatch(6223, 1) != null) {
            PatchDispatcher.getPatch(6223, 1).dispatch(1, new Object[0], this);
        } else {
            init();
        }
    }

    // Requests the speed pack products sized by packs per passenger and passenger count
    public void init() {
        if (PatchDispatcher.getPatch(6223, 2) != null) {
            PatchDispatcher.getPatch(6223, 2).dispatch(2, new Object[0], this);
        } else {
            int packCount = monitor.getSpeedPacks();
            // Passenger count is 0 when PubFun.isEmpty reports the list empty, so the request then
            // asks for 0 packs; e.g. 2 packs each for 3 passengers requests 6.
            int personCount = PubFun.isEmpty(monitor.getPassengers()) ? 0 : monitor.getPassengers().size();
            TrainService.getInstance().getSpeedPackPayInfo(packCount * personCount, new ZTCallbackBase() {

                @Override
                public void onSuccess(Object t) {
                    // The reply is cast to ServicePayInfo, so any other reply type fails here
                    // rather than in onInfoLoaded.
                    onInfoLoaded((ServicePayInfo) t);
                }

                @Override
                public void onError(TZError error) {
                    if (PatchDispatcher.getPatch(6224, 1) != null) {
                        PatchDispatcher.getPatch(6224, 1).dispatch(1, new Object[]{error}, this);
                    }
                }

                // A null reply or one without products leaves payInfo and the view untouched;
                // otherwise the view hears of success, the info is stored, and then the list and
                // the pay description are shown.
                public void onInfoLoaded(ServicePayInfo info) {
                    if (PatchDispatcher.getPatch(6224, 2) != null) {
                        PatchDispatcher.getPatch(6224, 2).dispatch(2, new Object[]{info}, this);
                    } else {
                        if (info != null && !PubFun.isEmpty(info.getSaleProductInfos())) {
                            view.onLoadingChargePackSuccess();
                            payInfo = info;
                            view.showSpeedPackList(info.getSaleProductInfos());
                            view.showSpeedPackDesc(info.getPayDescribe());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void buySpeedPack(ServiceSpeedInfo info, CommonPayType payType) {
        if (PatchDispatcher.getPatch(6223, 3) != null) {
            PatchDispatcher.getPatch(6223, 3).dispatch(3, new Object[]{info, payType}, this);
        } else {
            // A purchase before any products have loaded, or with a missing product or pay type,
            // is dropped without telling the view.
            if (payInfo == null || info == null || payType == null) {
                return;
            }
            speedPackInfo = info;   // 保存本次购买的加速包，pay时使用
            // dispatchPay reads speedPackInfo, so it is assigned before checkPay starts the pay
            // flow.
            checkPay(payType);
        }
    }

    @Override
    protected void dispatchPay(CommonPayType payType) {
        if (PatchDispatcher.getPatch(6223, 4) != null) {
            PatchDispatcher.getPatch(6223, 4).dispatch(4, new Object[]{payType}, this);
        } else {
            if (this.speedPackInfo != null) {
                UmengEventUtil.addUmentEventWatch(context, "QP_payway_jiasubao");
                view.showLoadingDialog("正在获取支付信息，请稍后");
                BaseService.getInstance().getRechargePayInfo(payType, "", 2001, speedPackInfo.getProductCode(), 1, new ZTCallbackBase<Object>() {
                    @Override
                    public void onSuccess(Object t) {
                        if (PatchDispatcher.getPatch(6225, 1) != null) {
                            PatchDispatcher.getPatch(6225, 1).dispatch(1, new Object[]{t}, this);
                        } else {
                            super.onSuccess(t);
                            // super.onSuccess runs the ZTCallbackBase default before the dialog
                            // closes.
                            view.dismissDialog();
                            // Only a JSONObject whose payResult equals "success", ignoring case,
                            // counts as paid; any other reply only closes the loading dialog.
                            if (t instanceof JSONObject && "success".equalsIgnoreCase(((JSONObject) t).optString("payResult"))) {
                                view.onPaySuccess();
                            }
                        }
                    }

                    @Override
                    public void onError(TZError error) {
                        if (PatchDispatcher.getPatch(6225, 2) != null) {
                            PatchDispatcher.getPatch(6225, 2).dispatch(2, new Object[]{error}, this);
                        } else {
                            super.onError(error);
                            // Only error code -999 reaches the view as a pay exception; other
                            // errors go only through the base onError.
                            if (error != null && error.getCode() == -999) {
                                view.onPayException(error);
                            }
                        }
                    }

                });
            }
        }
    }

}

/*
 * Payment presenter for orders described by a BriefOrderPay. start fills the ZTPayContract View
 * with the title, description, price, price detail, remarks and tag, starts the pay countdown from
 * the order's last pay time, and lists the pay types; payment itself runs through the inherited
 * PayPresenter flow. Every method except the constructors first asks PatchDispatcher for an
 * interface and, when one is returned, forwards the call to dispatch.
 */
package com.zt.base.mvp.presenter;

import android.content.Context;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.model.BriefOrderPay;
import com.zt.base.model.CommonPayType;
import com.zt.base.mvp.contract.PayContract;
import com.zt.base.mvp.contract.ZTPayContract;
import com.zt.base.utils.JsonTools;
import com.zt.base.utils.PubFun;

import java.util.List;

/**
 * <p>Summary:兼容用的支付</p>
 * Purpose:兼容的支付Presenter<br/>
 */

public class ZTDGPayPresenter extends PayPresenter implements ZTPayContract.Presenter {

    /**
     * May be null. In that case start shows nothing, and setSupportPayType falls back to the
     * configured list.
     */
    protected BriefOrderPay briefOrderPay;
    /**
     * Key passed to ZTConfig.getString when the order lists no pay types; setPayBankConfig can
     * change it before start runs.
     */
    protected String payBankConfig = "dgPayTypeV2";

    public ZTDGPayPresenter(Context context, String orderType, PayContract.View contractVew, BriefOrderPay briefOrderPay) {
        super(context, orderType, contractVew);
        this.briefOrderPay = briefOrderPay;
    }

    public ZTDGPayPresenter(Context context, PayContract.View contractVew, BriefOrderPay briefOrderPay) {
        // Sets the order type to "DG" by default.
        this(context,"DG",contractVew,briefOrderPay);
        this.briefOrderPay = briefOrderPay;
    }

    @Override
    public boolean interceptBack() {
        if(PatchDispatcher.getPatch(2321,4)!=null){
            return (boolean)PatchDispatcher.getPatch(2321,4).dispatch(4, new Object[0], this);
        }
        // Without a dispatched result, a back press always gets a confirmation dialog and true,
        // leaving the choice to that dialog.
        getContractVew().showBackConfirmDialog("您的订单尚未完成支付，抢票任务未开始，越早开始成功率越高，是否确定离开当前页面");
        return true;
    }

    public String getPayBankConfig() {
        return PatchDispatcher.getPatch(2321,1)!=null?(String)PatchDispatcher.getPatch(2321,1).dispatch(1, new Object[0], this):payBankConfig;
    }

    public void setPayBankConfig(String payBankConfig) {
        if(PatchDispatcher.getPatch(2321,2)!=null){
            PatchDispatcher.getPatch(2321,2).dispatch(2, new Object[]{payBankConfig}, this);
        }else {
            this.payBankConfig = payBankConfig;
        }
    }

    @Override
    public ZTPayContract.View getContractVew() {
        // The View given to the constructor must also implement ZTPayContract.View, or this cast
        // throws ClassCastException.
        return PatchDispatcher.getPatch(2321,3)!=null?(ZTPayContract.View)PatchDispatcher.getPatch(2321,3).dispatch(3, new Object[0], this):(ZTPayContract.View) super.getContractVew();
    }

    @Override
    public void start() {
        if(PatchDispatcher.getPatch(2321,5)!=null){
            PatchDispatcher.getPatch(2321,5).dispatch(5, new Object[0], this);
        }else {
            if (briefOrderPay == null) {
                return;
            }
            getContractVew().setOrderTitle(briefOrderPay.getTitle());
            getContractVew().setOrderDesc(briefOrderPay.getDescription());
            // The price is shown as the yen sign followed by PubFun.subZeroAndDot of the total.
            getContractVew().setPrice("\u00a5" + PubFun.subZeroAndDot(briefOrderPay.getTotalPrice()));
            getContractVew().setPriceDetailList(briefOrderPay.getDetail());
            getContractVew().setTopRemark(briefOrderPay.getTopRemark());
            getContractVew().setBottomRemark(briefOrderPay.getBottomRemark());
            getContractVew().setPayRemark(briefOrderPay.getTag());
            getContractVew().startPayCountDown(briefOrderPay.getLastPayTime());

            setSupportPayType();
        }
    }

    protected void setSupportPayType() {
        if(PatchDispatcher.getPatch(2321,6)!=null){
            PatchDispatcher.getPatch(2321,6).dispatch(6, new Object[0], this);
        }else {
            // Pay types sent with the order take priority. Only a null order or an empty list
            // falls back to parsing the JSON list stored under getPayBankConfig().
            if (briefOrderPay != null && !PubFun.isEmpty(briefOrderPay.getPayTypes())) {
                getContractVew().setSupportPayType(briefOrderPay.getPayTypes());
            } else {
                List<CommonPayType> commonPayTypes = JsonTools.getBeanList(ZTConfig.getString(getPayBankConfig()), CommonPayType.class);
                getContractVew().setSupportPayType(commonPayTypes);
            }
        }
    }
}

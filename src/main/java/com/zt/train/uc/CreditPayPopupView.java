package com.zt.train.uc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvefen.jsc.BaseService;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.model.CreditPayInfoModel;
import com.zt.base.model.InvoiceInfoModel;
import com.zt.base.model.flight.FlightFilterModel;
import com.zt.base.uc.UIBottomPopupView;
import com.zt.train.model.CrossStationGrabInfo;
import com.zt.train.model.MergeRobCreditPay;
import com.zt.train.model.MergeRobPayResponse;
import com.zt.train6.model.Monitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup for "grab first, pay later" of a merged grab order: the success rate now and at
 * the top speed level, and the credit pay ways with whether each is open. queryCreditPay reloads
 * the open state; "其他支付方式" goes back to the pay ways popup.
 */
public class CreditPayPopupView extends UIBottomPopupView {

    private final LinearLayout content;
    private final TextView rateText;
    private final LinearLayout payList;
    private final List<MergeRobCreditPay> creditPays = new ArrayList<>();
    private MergeRobPayPopupView payPopup;

    public CreditPayPopupView(Context context) {
        this(context, null);
    }

    public CreditPayPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        ChooseSpeedpackBottomPopupView.addText(content, "先抢后付", 16);
        rateText = ChooseSpeedpackBottomPopupView.addText(content, "", 14);
        payList = new LinearLayout(context);
        payList.setOrientation(LinearLayout.VERTICAL);
        content.addView(payList);
        ChooseSpeedpackBottomPopupView.addText(content, "其他支付方式", 14).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hiden();
                if (payPopup != null) {
                    payPopup.show();
                }
            }
        });
        setContentView(content);
    }

    /**
     * The order the credit pay is for: the credit pay ways of its pay response, and the pay ways
     * popup to go back to. The order itself (monitor, cross stations, filter, invoice) is created
     * from that popup.
     */
    public void setData(Context context, MergeRobPayResponse response, Monitor monitor, List<CrossStationGrabInfo> crossStations,
                        FlightFilterModel filterModel, MergeRobPayPopupView payPopup, InvoiceInfoModel invoiceInfo) {
        this.payPopup = payPopup;
        creditPays.clear();
        if (response != null && response.getCreditPayTypes() != null) {
            creditPays.addAll(response.getCreditPayTypes());
        }
        bindPays(null);
    }

    private void bindPays(List<CreditPayInfoModel> openStates) {
        payList.removeAllViews();
        for (MergeRobCreditPay pay : creditPays) {
            boolean open = pay.getOpenStatus() == 1;
            if (openStates != null) {
                for (CreditPayInfoModel state : openStates) {
                    if (state.getPayType() != null && state.getPayType().equals(pay.getPayType())) {
                        open = state.isOpen();
                    }
                }
            }
            ChooseSpeedpackBottomPopupView.addText(payList, pay.getTitle() + (open ? "（已开通）" : "（未开通）"), 14);
        }
    }

    /** Reloads which credit pay ways are open (after the user went to open one). */
    public void queryCreditPay() {
        BaseService.getInstance().queryCreditPay(new ZTCallbackBase<ApiReturnValue<List<CreditPayInfoModel>>>() {
            @Override
            public void onSuccess(ApiReturnValue<List<CreditPayInfoModel>> result) {
                if (result != null && result.isOk()) {
                    bindPays(result.getReturnValue());
                }
            }
        });
    }

    /** Rates in percent; enabled tells whether credit pay can be used for this order. */
    public void setSuccessRateAndSpeedLevel(double currentRate, double maxLevelRate, boolean enabled) {
        rateText.setText(enabled ? "当前成功率 " + currentRate + "%，最高可达 " + maxLevelRate + "%" : "当前订单暂不支持先抢后付");
    }
}

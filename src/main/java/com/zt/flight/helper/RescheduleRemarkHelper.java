/*
 * Shows refund and reschedule rules for one or more flight segments. Structured rule items are
 * wrapped into titled rounds and opened either as a CRN page or as a browser page that receives
 * the rounds as a JSON array. When no structured items are given, it falls back to a popup showing
 * the plain remark text and remark link. The config flag flight_refund_use_crn, which defaults to
 * true, picks the renderer.
 */
package com.zt.flight.helper;

import android.content.Context;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.config.ZTConfig;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.model.WebDataModel;
import com.zt.base.model.flight.RescheduleRefundRemarkItem;
import com.zt.base.model.flight.RescheduleRefundRemarkRound;
import com.zt.base.model.flight.RescheduleRemarkUrl;
import com.zt.base.utils.JsonUtil;
import com.zt.base.utils.PubFun;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.uc.RefundRemarkPopup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class RescheduleRemarkHelper {
    /**
     * Read once from config when the class loads. The template's %s is later filled with
     * Math.random(), so each opening gets a different URL.
     */
    private static final String refundRuleUrl = ZTConfig.getString("flight_refund_rule_url","https://pages.travel.example/flightrefundrule/?&%s");

    public static void showRefundRemark(Context context, RescheduleRefundRemarkItem itemDetail, String remark, RescheduleRemarkUrl remarkUrl) {
        if (PatchDispatcher.getPatch(3606, 1) != null) {
            PatchDispatcher.getPatch(3606, 1).dispatch(1, new Object[]{context, itemDetail, remark, remarkUrl}, null);
            return;
        }
        // With no structured item, only the plain remark popup can be shown.
        if (itemDetail == null) {
            showRemarkDialog(context, remark, remarkUrl);
            return;
        }

        List<RescheduleRefundRemarkRound> detailData = new ArrayList<>();

        RescheduleRefundRemarkRound data = new RescheduleRefundRemarkRound();
        // A single item is shown under an empty title.
        data.setTitle("");
        data.setContent(itemDetail);
        detailData.add(data);

        openRefundRulePage(context, detailData);

    }

    public static void showRefundRemarks(Context context, List<RescheduleRefundRemarkItem> itemDetails, String remark, boolean isRoundTrip, RescheduleRemarkUrl remarkUrl) {
        if (PatchDispatcher.getPatch(3606, 2) != null) {
            PatchDispatcher.getPatch(3606, 2).dispatch(2, new Object[]{context, itemDetails, remark, new Byte(isRoundTrip ? (byte) 1 : (byte) 0), remarkUrl}, null);
            return;
        }
        if (PubFun.isEmpty(itemDetails)) {
            showRemarkDialog(context, remark, remarkUrl);
            return;
        }

        List<RescheduleRefundRemarkRound> detailData = new ArrayList<>();
        int count = itemDetails.size();
        for (int i = 0; i < count; i++) {
            RescheduleRefundRemarkRound data = new RescheduleRefundRemarkRound();
            // Round trips title index 0 as 去程 and every later index as 返程. So three items give 去程,
            // 返程, 返程.
            if (isRoundTrip) {
                data.setTitle(i == 0 ? "去程" : "返程");
            } else if (count > 1) {
                data.setTitle(String.format("第%s程", i + 1));
            }
            data.setContent(itemDetails.get(i));
            detailData.add(data);
        }

        openRefundRulePage(context, detailData);
    }

    public static void showRemarkDialog(Context context, String remark, RescheduleRemarkUrl remarkUrl) {

        if (PatchDispatcher.getPatch(3606, 3) != null) {
            PatchDispatcher.getPatch(3606, 3).dispatch(3, new Object[]{context, remark, remarkUrl}, null);
            return;
        }
        RefundRemarkPopup popup = new RefundRemarkPopup();
        popup.showRemark(context, remark, remarkUrl);
    }

    private static void openRefundRulePage(Context context, List<RescheduleRefundRemarkRound> detailData) {
        if (PatchDispatcher.getPatch(3606, 4) != null) {
            PatchDispatcher.getPatch(3606, 4).dispatch(4, new Object[]{context, detailData}, null);
            return;
        }
        // The CRN page is the default. The browser branch below runs only when the config returns
        // false.
        boolean useCRN = ZTConfig.getBoolean("flight_refund_use_crn",true);
        if(useCRN){
            // The round list is passed directly with the page switch, so no JSON conversion is
            // needed on this path.
            CRNUtil.switchCRNPageWithData(context,"/rn_flight/index.android.js?CRNModuleName=Flight&CRNType=1&reuseInstance=1&initialPage=refundRule",detailData);
            return;
        }
        JSONArray data = JsonUtil.toJsonArray(detailData);
        // The rounds are stored under flightRefundRule before the browser is launched, so the data
        // is in place when the page starts.
        FlightApiManager.getInstance().setJsContext("flightRefundRule", data);
        BaseActivityHelper.ShowBrowseActivity(context, new WebDataModel("退改/行李额", String.format(refundRuleUrl, Math.random())), 0, false);
    }


}

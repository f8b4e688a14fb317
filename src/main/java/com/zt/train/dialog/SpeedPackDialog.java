/*
 * Offers a speed-up add-on for a grab-ticket order. It shows the bonus packs, the per-passenger
 * counts, the account deduction and the amount to pay, and submits the purchase when the single
 * button is tapped. setData stores the order and counts and immediately runs computeCosts, which
 * fills title, speedPackText and the ordered detailMap. onCreate later renders those fields once
 * through bindViews and addDetailRows, so setData must come before the first show. A tap calls
 * submitSpeedPack, which sends a request through JsTrainApi behind a loading dialog.
 * handlePayResult then either opens payment after a two-second notice or, when nothing is owed,
 * posts a refresh event, hides the dialog and calls ConfirmCallback.
 */
package com.zt.train.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConfig;
import com.zt.base.config.ZTConstant;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.interfaces.impl.PaysuccessAction;
import com.zt.base.model.BriefOrderPay;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.train.R;
import com.zt.train.model.CloudRobModel;
import com.zt.train.model.GrabOrderDetailResponse;
import com.zt.train6.api.JsTrainApi;

import ctrip.common.MainApplication;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 加速包dialog
 */
public class SpeedPackDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private ViewGroup container;

    private String title;
    private double discount;
    private String speedPackText;
    /**
     * Insertion order is display order: added count, then the optional account deduction, then the
     * amount to pay. The map starts empty, so addDetailRows shows no rows if computeCosts returned
     * early.
     */
    private LinkedHashMap<String, String> detailMap = new LinkedHashMap<>();
    private GrabOrderDetailResponse orderInfo;
    private boolean isSpeedPackEnabled;

    private ConfirmCallback listener;

    private int passengerCount;
    private int robCount; //每人购买的加速包个数

    /**
     * bindViews compares this with entries 2 to 4 of ZTConstant.NUM_IN_VIP_GRADE_INT to choose a
     * badge. Under membership version B, any non-zero value also switches the title to the VIP
     * name.
     */
    private int memberGrade;

    public SpeedPackDialog(@NonNull Context context) {
        super(context, com.zt.base.R.style.Common_Dialog);
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        container = linearLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(5626, 1) != null) {
            PatchDispatcher.getPatch(5626, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(container);
        setupWindow();
        bindViews();
    }

    @Override
    public void onClick(View v) {
        if (PatchDispatcher.getPatch(5626, 7) != null) {
            PatchDispatcher.getPatch(5626, 7).dispatch(7, new Object[]{v}, this);
            return;
        }
        int id = v.getId();
        // The button submits robCount, the paid per-person count, not the bonus-inclusive count
        // computed for display.
        if (id == R.id.btn) {
            submitSpeedPack(robCount);
        }
    }


    private void bindViews() {
        if (PatchDispatcher.getPatch(5626, 2) != null) {
            PatchDispatcher.getPatch(5626, 2).dispatch(2, new Object[0], this);
            return;
        }
        View contentView = inflater.inflate(R.layout.dialog_speedpack_detail, container, true);

        TextView titleText = contentView.findViewById(R.id.title);
        AppViewUtil.setTextBold(titleText);
        if (StringUtil.strIsNotEmpty(title)) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(Html.fromHtml(title));
        } else {
            titleText.setVisibility(View.GONE);
        }

        View layoutSendSpeedPack = contentView.findViewById(R.id.send_speedpack_ll);
        TextView textSendSpeedpack = contentView.findViewById(R.id.send_speedpack_num);
        // speedPackText is empty when the speed factor is at most 1, and that hides the whole
        // bonus line.
        if (StringUtil.strIsNotEmpty(speedPackText)) {
            layoutSendSpeedPack.setVisibility(View.VISIBLE);
            textSendSpeedpack.setText(speedPackText);
        } else {
            layoutSendSpeedPack.setVisibility(View.GONE);
        }

        LinearLayout detailLayout = contentView.findViewById(R.id.content);
        addDetailRows(detailLayout);

        TextView button = contentView.findViewById(R.id.btn);
        // Unlike the title, the label is fixed here; HTML parsing leaves this plain text
        // unchanged.
        button.setText(Html.fromHtml("一键加速"));
        button.setOnClickListener(this);

        // Looked up on the dialog rather than on contentView. The badge appears only under
        // membership version B and only for the three grades matched below; each of those also
        // recolors the bonus count text.
        ImageView imgVip = findViewById(R.id.vip_img);
        if (ZTConfig.isMembershipVersionB()) {
            if (memberGrade == ZTConstant.NUM_IN_VIP_GRADE_INT[2]) {
                imgVip.setVisibility(View.VISIBLE);
                imgVip.setImageResource(R.drawable.icon_membership_gold);
                AppViewUtil.setTextColor(container, R.id.send_speedpack_num, R.color.membership_gold);
            } else if (memberGrade == ZTConstant.NUM_IN_VIP_GRADE_INT[3]) {
                imgVip.setVisibility(View.VISIBLE);
                imgVip.setImageResource(R.drawable.icon_membership_platinum);
                AppViewUtil.setTextColor(container, R.id.send_speedpack_num, R.color.membership_platinum);
            } else if (memberGrade == ZTConstant.NUM_IN_VIP_GRADE_INT[4]) {
                imgVip.setVisibility(View.VISIBLE);
                imgVip.setImageResource(R.drawable.icon_membership_blackdiamond);
                AppViewUtil.setTextColor(container, R.id.send_speedpack_num, R.color.membership_blackdiamond);
            } else {
                imgVip.setVisibility(View.GONE);
            }
        } else {
            imgVip.setVisibility(View.GONE);
        }
    }


    private void addDetailRows(ViewGroup detailLayout) {
        if (PatchDispatcher.getPatch(5626, 3) != null) {
            PatchDispatcher.getPatch(5626, 3).dispatch(3, new Object[]{detailLayout}, this);
            return;
        }
        Iterator<Map.Entry<String, String>> it = detailMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            View rowView = inflater.inflate(R.layout.item_speedpack_detail, detailLayout, false);
            ((TextView) rowView.findViewById(R.id.name)).setText(entry.getKey());
            ((TextView) rowView.findViewById(R.id.value)).setText(entry.getValue());
            detailLayout.addView(rowView);
        }
    }

    public void setData(int passengerCount,
                        int robCount,
                        GrabOrderDetailResponse orderInfo,
                        ConfirmCallback listener,
                        boolean isSpeedPackEnabled,
                        int memberGrade) {
        if (PatchDispatcher.getPatch(5626, 4) != null) {
            // The boolean is passed to the patch as byte 1 or 0.
            PatchDispatcher.getPatch(5626, 4).dispatch(4, new Object[]{passengerCount, robCount, orderInfo, listener, isSpeedPackEnabled ? (byte) 1 : (byte) 0, memberGrade}, this);
            return;
        }
        this.passengerCount = passengerCount;
        this.orderInfo = orderInfo;
        this.robCount = robCount;
        this.listener = listener;
        this.isSpeedPackEnabled = isSpeedPackEnabled;
        this.memberGrade = memberGrade;
        // Costs are computed at setData time, so the display fields are ready before onCreate
        // reads them.
        computeCosts();
    }

    private void computeCosts() {
        if (PatchDispatcher.getPatch(5626, 5) != null) {
            PatchDispatcher.getPatch(5626, 5).dispatch(5, new Object[0], this);
            return;
        }
        // With no order, title, speedPackText and detailMap keep their current values. On a first
        // call this leaves the title hidden and no rows.
        if (orderInfo == null)
            return;

        title = "抢票加速";
        if (ZTConfig.isMembershipVersionB() && memberGrade != 0) {
            title = "尊贵的" + orderInfo.getVipName() + "会员";
        }
        // Without a speed-point config, nothing after the title is computed, and detailMap is not
        // cleared.
        if (orderInfo.getSpeedPointConfig() != null) {
            double factor = orderInfo.getSpeedPointConfig().getSpeedFactor();
            // The added count is robCount times the factor, rounded. With robCount 3 and factor
            // 1.5, Math.round(4.5) = 5 packs are added, so 5 - 3 = 2 of them are free.
            int addSpeedPackCount = (int) Math.round(robCount * factor);
            int sendSpeedPackCount = addSpeedPackCount - robCount;
            if (factor > 1) {
                speedPackText = ZTConfig.getString("train_config", "send_speedpack_text", "本次赠送加速包:") + sendSpeedPackCount + "个";
                // With more than one passenger the bonus applies per person, hence the suffix.
                if (passengerCount > 1)
                    speedPackText += "/人";
            } else {
                speedPackText = "";
            }
            detailMap.clear();
            String addSpeedPackText = addSpeedPackCount + "个";
            // Any count other than exactly one, including zero, is shown as packs times
            // passengers, for example 5个*2人.
            if (passengerCount != 1)
                addSpeedPackText = addSpeedPackCount + "个*" + passengerCount + "人";
            detailMap.put("本次添加个数：", addSpeedPackText);
            // Only the paid robCount is charged, once per passenger, so bonus packs cost nothing.
            // For example, 3 packs for 2 passengers cost 6 packs.
            int costSpeedPackCount = robCount * passengerCount;
            // The unit price falls back to 1.0 when the response has no inner order info.
            double singleCost = 1.0;
            if (orderInfo.getOrderInfo() != null)
                singleCost = orderInfo.getOrderInfo().getPackPrice();
            // 仅在有订单信息时才计入账户中可抵扣的加速包
            int canBeSpeedPackForCost = 0;
            if (orderInfo.getAvailableSpeedPoint() > 0) {
                if (orderInfo.getOrderInfo() != null) {
                    String deductionDesc = ZTConfig.getString("train_config", "speedpack_num_in_acount_text", "账户中可抵扣加速包：");
                    canBeSpeedPackForCost = orderInfo.getAvailableSpeedPoint();
                    // The deduction shown is capped at the total cost. With 6 packs needed at a
                    // unit price of 2.0, 4 available packs give ¥8.0 and 10 available packs give
                    // ¥12.0.
                    if (canBeSpeedPackForCost >= costSpeedPackCount) {
                        detailMap.put(deductionDesc, "¥" + (costSpeedPackCount * singleCost));
                    } else {
                        detailMap.put(deductionDesc, "¥" + (canBeSpeedPackForCost * singleCost));
                    }
                }
            }
            double needPay = 0;
            // needPay stays 0 when the account covers everything. In the example above it is 6 ×
            // 2.0 − 2.0 × 4 = 4.0, shown as ¥4.0 because the double is concatenated directly into
            // the text.
            if (costSpeedPackCount > canBeSpeedPackForCost) {
                needPay = costSpeedPackCount * singleCost - singleCost * canBeSpeedPackForCost;
            }
            detailMap.put("需支付金额：", "¥" + needPay);

        }
    }

    private void setupWindow() {
        if (PatchDispatcher.getPatch(5626, 6) != null) {
            PatchDispatcher.getPatch(5626, 6).dispatch(6, new Object[0], this);
            return;
        }
        Window window = this.getWindow();
        if (null != window) {
            // Clearing the decor padding lets the MATCH_PARENT width reach the window edges; the
            // height wraps the content and the dialog is centered.
            window.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width = WindowManager.LayoutParams.MATCH_PARENT;
            attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attr);
            window.setGravity(Gravity.CENTER);
        }
    }

    public interface ConfirmCallback {
        void onClick();
    }


    private void submitSpeedPack(int addSpeedPackCount) {
        if (PatchDispatcher.getPatch(5626, 8) != null) {
            PatchDispatcher.getPatch(5626, 8).dispatch(8, new Object[]{addSpeedPackCount}, this);
            return;
        }
        // The request asks for the paid count plus the config's minimum count when a config
        // exists. For example, 3 paid packs with a minimum of 1 request 4.
        int requestCount = addSpeedPackCount;
        if (orderInfo != null && orderInfo.getSpeedPointConfig() != null) {
            requestCount += orderInfo.getSpeedPointConfig().getMinCount();
        }
        // Nothing is sent, and no loading dialog appears, when the count is zero or negative, the
        // order is null or its order number is missing.
        if (addSpeedPackCount > 0 && orderInfo != null && orderInfo.getOrderNumber() != null) {
            CloudRobModel cloudRobModel = new CloudRobModel();
            cloudRobModel.setOrderNumber(orderInfo.getOrderNumber());
            // The loading dialog is tied to the current activity and is dismissed on both
            // outcomes, by handlePayResult on success and by onError on failure.
            BaseBusinessUtil.showLoadingDialog(MainApplication.getCurrentActivity(), "加载中...");
            //请求预下单，处理支付
            JsTrainApi.getInstance().updateMergeRobSpeedPacks(cloudRobModel, requestCount, new ZTCallbackBase<BriefOrderPay>() {
                @Override
                public void onSuccess(BriefOrderPay pay) {
                    if (PatchDispatcher.getPatch(5627, 1) != null) {
                        PatchDispatcher.getPatch(5627, 1).dispatch(1, new Object[]{pay}, this);
                        return;
                    }
                    handlePayResult(pay);
                }

                @Override
                public void onError(TZError error) {
                    if (PatchDispatcher.getPatch(5627, 2) != null) {
                        PatchDispatcher.getPatch(5627, 2).dispatch(2, new Object[]{error}, this);
                        return;
                    }
                    // Default error handling runs first, then the loading dialog is closed if the
                    // dialog still has a context.
                    super.onError(error);
                    if (SpeedPackDialog.this.getContext() != null) {
                        BaseBusinessUtil.dissmissDialog(MainApplication.getCurrentActivity());
                    }
                }
            });
        }
    }

    private void handlePayResult(final BriefOrderPay pay) {
        if (PatchDispatcher.getPatch(5626, 9) != null) {
            PatchDispatcher.getPatch(5626, 9).dispatch(9, new Object[]{pay}, this);
            return;
        }
        if (getContext() != null) {
            BaseBusinessUtil.dissmissDialog(MainApplication.getCurrentActivity());
            // A payable result locks the dialog: the waiting bar replaces the normal bottom bar,
            // and back-press and outside taps are disabled, so the refund notice shows before
            // payment opens.
            if (pay != null && pay.isNeedPay()) {
                AppViewUtil.setText(container, R.id.speedpack_remind_msg, "取消抢票或抢票失败，将会全额退款");
                final View normalBottom = this.findViewById(R.id.normal_bottom);
                normalBottom.setVisibility(View.GONE);
                final View waitPayBottom = this.findViewById(R.id.wait_pay_bottom);
                waitPayBottom.setVisibility(View.VISIBLE);
                this.setCancelable(false);
                this.setCanceledOnTouchOutside(false);
                // After 2000 ms on the main thread, payment launches with this dialog's context.
                // The dialog's bars, cancelability and notice text are then restored before it
                // hides, so a later show starts in the normal state.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchDispatcher.getPatch(5628, 1) != null) {
                            PatchDispatcher.getPatch(5628, 1).dispatch(1, new Object[0], this);
                            return;
                        }
                        BaseActivityHelper.switchToZTPayIntent(SpeedPackDialog.this.getContext(), pay, null, new PaysuccessAction("rob_detail_add_speedpack"));
                        normalBottom.setVisibility(View.VISIBLE);
                        waitPayBottom.setVisibility(View.GONE);
                        SpeedPackDialog.this.setCancelable(true);
                        SpeedPackDialog.this.setCanceledOnTouchOutside(true);
                        AppViewUtil.setText(container, R.id.speedpack_remind_msg, "取消抢票或抢票失败，不收任何费用");
                        SpeedPackDialog.this.hide();
                    }
                }, 2000);
            } else {
                // When no payment is due, the integer 2 is posted under the tag
                // monitor_data_changed for subscribers to that tag. A success event is then
                // recorded, the dialog is hidden and the callback, if set, is invoked.
                EventBus.getDefault().post(Integer.valueOf(2), "monitor_data_changed");
                //友盟统计：一键加速成功。
                UmengEventUtil.addUmentEventWatch("qpd_yjzs_success");
                // hide() rather than dismiss() keeps the built views, so onCreate does not run
                // again on a later show.
                hide();
                if (listener != null) {
                    listener.onClick();
                }
            }
        }

    }

}

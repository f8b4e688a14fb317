/*
 * Shows the pay ways and speed packs for a merged grab order and forwards the user's taps to the
 * two presenters. Both presenters must be set through setPresenter and setPayPresenter before the
 * view is created, because onViewCreated starts only those that are present. Loading, failure, the
 * credit tip and the payment countdown all write to the same tipText, so each later call replaces
 * the earlier text. A pay way is chosen through presenter.selectRobPayItem. The order callbacks
 * then either open the pay page or the grab detail, and both of them finish the host activity.
 */
package com.zt.train.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zt.base.BaseFragment;
import com.zt.base.business.TZError;
import com.zt.base.helper.BaseActivityHelper;
import com.zt.base.interfaces.impl.MonitorListAction;
import com.zt.base.model.BriefOrderPay;
import com.zt.base.model.MergeRobPayItem;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.mvp.BasePresenter;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.OnBackPressed;
import com.zt.train.contract.RobPayContract;
import com.zt.train.contract.SpeedPackContract;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.model.CreditPayGuide;
import com.zt.train6.model.ServiceSpeedInfo;

import java.util.List;

/**
 * Pays for a merged grab order: the pay ways offered for the order (tapping one creates the order
 * with it, then either opens the cashier or the order), and the speed packs the user may add.
 */
public class MergeRobPayFragment extends BaseFragment implements RobPayContract.RobPayView,
        SpeedPackContract.SpeedPackView, OnBackPressed {

    /**
     * Cast from the BasePresenter given to setPresenter; it drives pay-way loading, selection,
     * retry and the credit guide.
     */
    private RobPayContract.RobPayPresenter presenter;
    /**
     * Cast from the BasePresenter given to setPayPresenter; it only loads the speed packs.
     */
    private SpeedPackContract.SpeedPackPresenter payPresenter;
    private LinearLayout payList;
    private LinearLayout speedPackList;
    private TextView tipText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        addText(root, "选择支付方式", 18);
        tipText = addText(root, "", 14);
        payList = new LinearLayout(inflater.getContext());
        payList.setOrientation(LinearLayout.VERTICAL);
        root.addView(payList);
        speedPackList = new LinearLayout(inflater.getContext());
        speedPackList.setOrientation(LinearLayout.VERTICAL);
        root.addView(speedPackList);
        // The whole column scrolls together, including the title, the tip, the pay rows and the
        // speed packs.
        ScrollView scrollView = new ScrollView(inflater.getContext());
        scrollView.addView(root);
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            // The loading dialog is closed by onLoadingRobPaySuccess or onLoadingRobPayFailed.
            showLoadingDialog("正在获取支付方式，请稍后");
            presenter.start();
        }
        if (payPresenter != null) {
            payPresenter.loadSpeedPacks();
        }
    }

    private TextView addText(LinearLayout parent, CharSequence text, float sizeSp) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(Color.parseColor("#333333"));
        // The padding is 12dp on every side; at a density of 2 that is 24px.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        parent.addView(view);
        return view;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (RobPayContract.RobPayPresenter) presenter;
    }

    @Override
    public void setPayPresenter(BasePresenter presenter) {
        this.payPresenter = (SpeedPackContract.SpeedPackPresenter) presenter;
    }

    @Override
    public void showRobPay(List<MergeRobPayItem> payItems, boolean needChange) {
        // The old rows are cleared first, so a retried or repeated load replaces the list instead
        // of appending to it; a null list leaves it empty.
        payList.removeAllViews();
        if (payItems == null) {
            return;
        }
        for (final MergeRobPayItem item : payItems) {
            // The remark goes on a second line only when it is present; a title "A" with no remark
            // gives just "A".
            TextView row = addText(payList, item.getTitle() + (item.getRemark() == null ? "" : "\n" + item.getRemark()), 15);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.selectRobPayItem(item);
                }
            });
        }
    }

    @Override
    public void showCreditRobText(CharSequence text) {
        tipText.setText(text);
    }

    @Override
    public void showCreditPayGuide(CreditPayGuide creditPayGuide) {
        // Missing guide texts fall back to fixed defaults. Confirm and dismiss are each reported
        // back to the presenter.
        BaseBusinessUtil.selectDialog(getActivity(), new OnSelectDialogListener() {
            @Override
            public void onSelect(boolean confirm) {
                if (confirm) {
                    presenter.onCreditPayGuideConfirmed();
                } else {
                    presenter.onCreditPayGuideDismissed();
                }
            }
        }, "先抢后付", creditPayGuide.getTitle() == null ? "开通先抢后付，抢到票后再付款" : creditPayGuide.getTitle(),
                creditPayGuide.getCancel() == null ? "暂不开通" : creditPayGuide.getCancel(),
                creditPayGuide.getConfirm() == null ? "立即开通" : creditPayGuide.getConfirm());
    }

    @Override
    public void onLoadingRobPaySuccess() {
        dismissDialog();
    }

    @Override
    public void onLoadingRobPayFailed() {
        dismissDialog();
        // The failure text doubles as a retry button that asks the presenter to load the pay ways
        // again.
        tipText.setText("支付方式获取失败，点击重试");
        tipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.retryLoadRobPay();
            }
        });
    }

    @Override
    public void onOrderCreatedAndNeedPay(BriefOrderPay order) {
        // Opens the pay page for the created order with a MonitorListAction, then closes this
        // page.
        BaseActivityHelper.switchToZTPayIntent(getActivity(), order, new MonitorListAction(), null);
        getActivity().finish();
    }

    @Override
    public void onOrderCreatedAndNotNeedPay(BriefOrderPay order) {
        // No payment is due, so the page goes straight to the grab order's detail by its order
        // number.
        TrainPageNavigator.openRobDetail(getActivity(), order.getOrderNumber());
        getActivity().finish();
    }

    @Override
    public void showSpeedPackList(List<ServiceSpeedInfo> speedInfos) {
        // The list is rebuilt from a header plus one row per pack, showing the product number, the
        // price and an optional description.
        speedPackList.removeAllViews();
        addText(speedPackList, "加速包", 16);
        for (ServiceSpeedInfo info : speedInfos) {
            addText(speedPackList, info.getProductNum() + "  ¥" + info.getProductPrice()
                    + (info.getPayProductDescribe() == null ? "" : "  " + info.getPayProductDescribe()), 14);
        }
    }

    @Override
    public void showSpeedPackDesc(CharSequence desc) {
        // The description is appended under whatever packs are listed at that moment. A later
        // showSpeedPackList clears it, so it must come after the list.
        addText(speedPackList, desc, 12);
    }

    @Override
    public void onLoadingChargePackSuccess() {
        speedPackList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingDialog(String text) {
        showProgressDialog(text);
    }

    @Override
    public void dismissDialog() {
        dissmissDialog();
    }

    @Override
    public void setCountdownLeftSeconds(long leftTime) {
        // The countdown replaces the tip text; for example, 90 shows "剩余支付时间 90 秒".
        tipText.setText("剩余支付时间 " + leftTime + " 秒");
    }

    @Override
    public void onPaySuccess() {
        getActivity().finish();
    }

    @Override
    public void onPayFailed() {
        showToast("支付失败");
    }

    @Override
    public void onPayOverTime() {
        showToast("支付超时");
    }

    @Override
    public void onPayException(TZError tzError) {
        // The error's own message is shown when there is one; otherwise a generic text is shown.
        showToast(tzError == null ? "支付异常" : tzError.getMessage());
    }

    @Override
    public void onBackPressed() {
        getActivity().finish();
    }
}

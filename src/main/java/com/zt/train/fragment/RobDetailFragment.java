/*
 * Builds a scrolling column in onCreateView and then, in onViewCreated, reads the order number and
 * asks JsTrainApi for the merged grab detail. The detail's rows are rebuilt from scratch on each
 * result, and an error leaves a single failure row. Cancelling goes through a confirm dialog, then
 * TrainQueryApi.queryTextByCode with the order number. On an OK result it posts 2 on the
 * "monitor_data_changed" tag and leaves through onBackPressed, so the backAction argument runs
 * there as well.
 */
package com.zt.train.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zt.base.BaseFragment;
import com.zt.base.api.impl.BaseApiImpl;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.interfaces.OnActivityFinish;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.train.activity.RobDetailActivity;
import com.zt.train.api2.TrainQueryApi;
import com.zt.train.model.GrabOrderDetailResponse;
import com.zt.train.model.OrderInfo;
import com.zt.train6.api.JsTrainApi;

import org.simple.eventbus.EventBus;

/**
 * The detail of one grab (rob) order, for the order number in the arguments ("orderNumber"):
 * what its row in the grab list holds (state, train, stations, date, seats, passengers, times,
 * the prepaid amount), loaded from the merged grab order detail. An order that may be cancelled
 * offers "取消抢票", which deletes it as the grab list does (OrderDeleteV1), has the grab list reload
 * (monitor_data_changed 2) and leaves the page.
 * Back runs the "backAction" passed in, if any, and closes the page.
 */
public class RobDetailFragment extends BaseFragment implements RobDetailActivity.BackPressHandler {

    private LinearLayout content;
    private String orderNumber;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        content = new LinearLayout(inflater.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content);
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments give a null number, so loadDetail shows the "订单号为空" row and sends no
        // request.
        orderNumber = getArguments() == null ? null : getArguments().getString("orderNumber");
        loadDetail();
    }

    private void loadDetail() {
        if (orderNumber == null) {
            addLine("订单号为空", "");
            return;
        }
        showProgressDialog("加载中...");
        JsTrainApi.getInstance().getMergeRobOrderDetail(orderNumber, new ZTCallbackBase<GrabOrderDetailResponse>() {
            @Override
            public void onSuccess(GrabOrderDetailResponse detail) {
                // Both callbacks close the progress dialog before touching the views.
                dissmissDialog();
                showDetail(detail);
            }

            @Override
            public void onError(TZError error) {
                dissmissDialog();
                // The column is cleared before the single failure row is added, so no stale detail
                // stays on screen.
                content.removeAllViews();
                addLine("加载失败", error == null ? "" : error.getMessage());
            }
        });
    }

    private void showDetail(GrabOrderDetailResponse detail) {
        // Clearing first keeps the rows from doubling on a reload. A detached fragment stops here,
        // since addLine needs the activity to build its views.
        content.removeAllViews();
        if (detail == null || getActivity() == null) {
            return;
        }
        addLine("订单号", detail.getOrderNumber());
        OrderInfo info = detail.getOrderInfo();
        if (info != null) {
            addLine("状态", info.getMonitorStatusDesc());
            addLine("车次", info.getTrainNo());
            // A missing station shows as an empty side; for example, a null departure station and
            // an arrival of X give " - X".
            addLine("行程", (info.getFromStation() == null ? "" : info.getFromStation().getName()) + " - "
                    + (info.getToStation() == null ? "" : info.getToStation().getName()));
            addLine("日期", info.getLeaveDate());
            addLine("座席", info.getSeatType());
            addLine("乘客", info.getPassenger());
            addLine("截止时间", info.getStopBuyTime());
            addLine("下单时间", info.getCreateTime());
            // The prepaid row appears only for a positive amount.
            if (info.getPayPrice() > 0) {
                addLine("预付金额", "¥" + info.getPayPrice());
            }
            // The cancel button is offered only when cancelFlag is exactly 1, and it goes below
            // every row.
            if (info.getCancelFlag() == 1) {
                addCancelButton(detail.getOrderNumber());
            }
        }
    }

    private void addCancelButton(final String number) {
        TextView button = new TextView(getActivity());
        button.setText("取消抢票");
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.parseColor("#FC6E51"));
        button.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grab is cancelled only when the user confirms; choosing "再想想" does nothing.
                BaseBusinessUtil.selectDialog(getActivity(), new OnSelectDialogListener() {
                    @Override
                    public void onSelect(boolean isConfirm) {
                        if (isConfirm) {
                            cancelGrab(number);
                        }
                    }
                }, "温馨提示", "确定取消该抢票任务吗？", "再想想", "取消抢票");
            }
        });
        content.addView(button);
    }

    private void cancelGrab(String number) {
        showProgressDialog("取消中...");
        new TrainQueryApi().queryTextByCode(number, new BaseApiImpl.IPostListener<ApiReturnValue<String>>() {
            @Override
            public void post(ApiReturnValue<String> result) {
                dissmissDialog();
                // The reply may arrive after the fragment is detached, so the toast and navigation
                // are skipped then.
                if (getActivity() == null) {
                    return;
                }
                // The server's message is shown whether or not the call succeeded.
                showToast(result.getMessage());
                if (result.isOk()) {
                    // The tag and the value 2 are what the grab list listens for; the page then
                    // closes the same way a back press does.
                    EventBus.getDefault().post(2, "monitor_data_changed");
                    onBackPressed();
                }
            }
        });
    }

    private void addLine(String key, String value) {
        TextView view = new TextView(getActivity());
        view.setText(key + "：" + (value == null ? "" : value));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(Color.parseColor("#333333"));
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // The bottom padding is 0, so consecutive lines are separated only by each line's top
        // padding.
        view.setPadding(padding, padding, padding, 0);
        content.addView(view);
    }

    @Override
    public void onBackPressed() {
        if (getActivity() == null) {
            return;
        }
        // "backAction" is read as a Parcelable OnActivityFinish and runs with the activity before
        // it finishes.
        OnActivityFinish backAction = getArguments() == null ? null
                : (OnActivityFinish) getArguments().getParcelable("backAction");
        if (backAction != null) {
            backAction.onActivityFinishAction(getActivity());
        }
        getActivity().finish();
    }
}

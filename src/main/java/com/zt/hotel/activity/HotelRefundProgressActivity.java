/*
 * Shows the refund progress of a hotel order, reusing the order progress layout. readRefundStatus
 * pulls the refund status info from the HotelOrderModel extra "hotelOrderModel". initRecyclerView
 * lists the status entries through RefundStateAdapter, and initRefundTitleView fills a header with
 * the refund title, amount and time. showRefundDetail opens a price dialog whose rows come from
 * the refund detail list; the dialog is created once and reused. refundStatusInfo stays null when
 * the extra is missing, and the methods that read it check for null first. Each method first hands
 * off to a PatchDispatcher patch when one is registered.
 */
package com.zt.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.PubFun;
import com.zt.hotel.R;
import com.zt.hotel.adapter.RefundStateAdapter;
import com.zt.hotel.dialog.HotelOrderPriceDialog;
import com.zt.hotel.model.HotelOrderModel;
import com.zt.hotel.model.HotelOrderPriceItemModel;
import com.zt.hotel.model.HotelRefundDetail;
import com.zt.hotel.model.HotelRefundProgressTitle;
import com.zt.hotel.model.HotelRefundStatusInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店订单详情退款进度Activity
 *
 */

public class HotelRefundProgressActivity extends ZTBaseActivity {
    /**
     * Null until readRefundStatus finds the order model. The list, the header and the detail items
     * all read it.
     */
    private HotelRefundStatusInfo refundStatusInfo;

    /**
     * Built lazily by ensureDetailDialog on the first detail request and reused on later ones.
     */
    private HotelOrderPriceDialog refundDetailDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (PatchDispatcher.getPatch(4310, 1) != null) {
            PatchDispatcher.getPatch(4310, 1).dispatch(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        // The data is read right after the layout is set, because the list and the header built
        // next both depend on refundStatusInfo.
        setContentView(R.layout.activity_hotel_order_progress);

        // 读取数据
        readRefundStatus();
        // 初始化标题
        initTitle("");
        // 初始化视图
        initRecyclerView();
        // 展示界面头部描述区域
        initRefundTitleView();
    }

    private void readRefundStatus() {
        if (PatchDispatcher.getPatch(4310, 2) != null) {
            PatchDispatcher.getPatch(4310, 2).dispatch(2, new Object[0], this);
            return;
        }

        Intent intent = getIntent();
        HotelOrderModel orderModel = (HotelOrderModel) intent.getSerializableExtra("hotelOrderModel");
        if (orderModel != null) {
            refundStatusInfo = orderModel.getRefundStatusInfo();
        }
    }

    private void initRecyclerView() {
        if (PatchDispatcher.getPatch(4310, 3) != null) {
            PatchDispatcher.getPatch(4310, 3).dispatch(3, new Object[0], this);
            return;
        }

        RecyclerView view = findViewById(R.id.order_progress_recycle_view);
        RefundStateAdapter adapter = new RefundStateAdapter();
        // Without status info the adapter is still attached, just with no items.
        if (refundStatusInfo != null) {
            adapter.setItems(refundStatusInfo.getRefundStatusList());
        }
        view.setAdapter(adapter);
        view.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 初始化顶部状态区域
     */
    private void initRefundTitleView() {
        if (PatchDispatcher.getPatch(4310, 4) != null) {
            PatchDispatcher.getPatch(4310, 4).dispatch(4, new Object[0], this);
            return;
        }

        // With no status info the header area is left as the layout defines it. With info but no
        // refundsStatus, the header is hidden.
        if(refundStatusInfo != null) {
            HotelRefundProgressTitle refundsStatus = refundStatusInfo.getRefundsStatus();
            if(refundsStatus == null){
                AppViewUtil.setVisibility(this, R.id.order_progress_statue_layout, View.GONE);
            } else {
                AppViewUtil.setVisibility(this, R.id.order_progress_statue_layout, View.VISIBLE);
                ViewGroup refundTitleLayout = findViewById(R.id.order_progress_statue_layout);
                // When a root is given, inflate attaches the title layout to the header container
                // and returns that container, so the lookups below search inside it.
                View refundTitleView = LayoutInflater.from(this).inflate(R.layout.layout_hotel_refund_progress_title,refundTitleLayout);

                // An empty title or time hides its own text view rather than leaving a blank line.
                if (TextUtils.isEmpty(refundsStatus.getRefundTitle())) {
                    AppViewUtil.setVisibility(refundTitleView, R.id.txt_refund_title, View.GONE);
                } else {
                    AppViewUtil.setVisibility(refundTitleView, R.id.txt_refund_title, View.VISIBLE);
                    AppViewUtil.setText(refundTitleView, R.id.txt_refund_title, refundsStatus.getRefundTitle());
                }
                // The price is always shown: it is turned into a string and passed through
                // PubFun.subZeroAndDot before display.
                AppViewUtil.setText(refundTitleView, R.id.txt_refund_price, "" + PubFun.subZeroAndDot(String.valueOf(refundsStatus.getRefundPrice())));
                if (TextUtils.isEmpty(refundsStatus.getRefundTime())) {
                    AppViewUtil.setVisibility(refundTitleView, R.id.txt_refund_time, View.GONE);
                } else {
                    AppViewUtil.setVisibility(refundTitleView, R.id.txt_refund_time, View.VISIBLE);
                    AppViewUtil.setText(refundTitleView, R.id.txt_refund_time, refundsStatus.getRefundTime());
                }
                if (refundStatusInfo != null && refundStatusInfo.getRefundsStatus() != null) {
                    // The detail entry is visible only when the refund detail list has items.
                    if (!PubFun.isEmpty(refundStatusInfo.getRefundsStatus().getRefundDetailList())) {
                        AppViewUtil.setVisibility(refundTitleView, R.id.lay_refund_detail_layout, View.VISIBLE);
                    } else {
                        AppViewUtil.setVisibility(refundTitleView, R.id.lay_refund_detail_layout, View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 显示退款详情
     *
     * @param view 点击事件view
     */
    public void showRefundDetail(View view) {
        // The view argument is not used. The method only ensures the dialog exists and shows it.
        if (PatchDispatcher.getPatch(4310, 5) != null) {
            PatchDispatcher.getPatch(4310, 5).dispatch(5, new Object[]{view}, this);
            return;
        }

        ensureDetailDialog();
        refundDetailDialog.show();
    }

    private void ensureDetailDialog() {
        if (PatchDispatcher.getPatch(4310, 6) != null) {
            PatchDispatcher.getPatch(4310, 6).dispatch(6, new Object[0], this);
            return;
        }

        // The items are built once, when the dialog is first created, so later changes to
        // refundStatusInfo do not reach an existing dialog.
        if (refundDetailDialog != null) return;
        List<HotelOrderPriceItemModel> priceItems = buildPriceItems();
        refundDetailDialog = new HotelOrderPriceDialog(this, priceItems);
    }

    private List<HotelOrderPriceItemModel> buildPriceItems() {
        if (PatchDispatcher.getPatch(4310, 7) != null) {
            return (List<HotelOrderPriceItemModel>) PatchDispatcher.getPatch(4310, 7).dispatch(7, new Object[0], this);
        }

        List<HotelOrderPriceItemModel> priceItemModels = new ArrayList<>();
        // If any level is missing (the info, the status or the detail list), an empty list is
        // returned rather than null.
        if (refundStatusInfo == null ||
                refundStatusInfo.getRefundsStatus() == null ||
                PubFun.isEmpty(refundStatusInfo.getRefundsStatus().getRefundDetailList())) {
            return priceItemModels;
        }
        List<HotelRefundDetail> refundDetailList = refundStatusInfo.getRefundsStatus().getRefundDetailList();

        // Builds one price row per refund detail, in list order, with the refund tag as the title
        // and the refund price as the total.
        for (HotelRefundDetail detailItem : refundDetailList) {
            HotelOrderPriceItemModel priceItemModel = new HotelOrderPriceItemModel();
            priceItemModel.setTitle(detailItem.getRefundTag());
            priceItemModel.setTotalPrice(detailItem.getRefundPrice());
            priceItemModels.add(priceItemModel);
        }

        return priceItemModels;
    }

}

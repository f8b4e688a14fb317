package com.zt.train.activity;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.ZTBaseActivity;
import com.zt.base.adapter.PayListAdapter;
import com.zt.base.business.BusinessUtil;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.config.ZTConstant;
import com.zt.base.crn.util.CRNUtil;
import com.zt.base.interfaces.DismissDialog;
import com.zt.base.model.UserPaySucExpValueInfoResponse;
import com.zt.base.model.WebDataModel;
import com.zt.base.model.hotel.OrderHotelRecommend;
import com.zt.base.model.train.ActivityModel;
import com.zt.base.model.train.CommonScene;
import com.zt.base.model.train.DGOrderDetailModel;
import com.zt.base.model.train6.Order;
import com.zt.base.model.train6.Ticket;
import com.zt.base.refresh.UIScrollViewNestListView;
import com.zt.base.uc.OnSelectDialogListener;
import com.zt.base.uc.UITitleBarView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.ImageLoader;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.base.utils.UmengEventUtil;
import com.zt.train.R;
import com.zt.train.adapter.TicketAdapter;
import com.zt.train.helper.TrainPageNavigator;
import com.zt.train.widget.jsonview.AdCollectionView;
import com.zt.train6.api.JsTrainApi;
import java.util.ArrayList;
import java.util.Timer;

@Deprecated
public class OrderDetailActivity extends ZTBaseActivity implements DismissDialog {
    private Button btnCancelOrder;
    private TextView hintText;
    private TextView priceText;
    private TextView seatText;
    private TextView orderProgressText;
    private LinearLayout layTopMessage;
    private LinearLayout bottomContainer;
    private AdCollectionView adView;
    private UITitleBarView titleBar;
    private RelativeLayout bottomLayout;
    private LinearLayout chatSceneLayout;
    private LayoutInflater layoutInflater;
    private ActivityModel activityModel;
    private ImageView floatImage;
    private LinearLayout layExtra;
    private ScrollView scrollView;
    private Button actionButton;
    private TextView titleText;
    private TextView shortOrderNoText;
    private TextView descTextView;
    private LinearLayout confirmSubView;
    private LinearLayout detailContainer;
    private RelativeLayout bottomLayout2;
    private Order order;
    private JsTrainApi trainApi;
    private Timer countdownTimer;
    private ArrayList<ArrayList<Ticket>> ticketGroups;
    private PayListAdapter payListAdapter;
    private String orderNumber;
    private String orderFrom;
    private boolean hasPendingDialog;
    private boolean isPaying;
    private OrderHotelRecommend hotelRecommend;
    private boolean insuranceChecked;

    private void renderExpEntry(boolean showEntry, UserPaySucExpValueInfoResponse expResp) {
        // a loaded hotfix patch takes over the method body
        if (PatchDispatcher.getPatch(5101, 19) != null) {
            // The boolean reaches the patch boxed as a Byte, 1 for true and 0 for false. The other
            // patch hooks box booleans the same way.
            PatchDispatcher.getPatch(5101, 19)
                    .dispatch(19, new Object[]{new Byte(showEntry ? (byte) 1 : (byte) 0), expResp}, this);
            return;
        }
        View entryBtn = findViewById(R.id.exp_ll);
        // The entry shows only when showEntry is true and a response exists. Otherwise it is
        // hidden, and the click listener is left as it was.
        if ((showEntry) && (expResp != null)) {
            entryBtn.setVisibility(View.VISIBLE);
            // Icon, title and description are each updated only when non-empty, so an empty field
            // keeps whatever the view showed before. Title and description are parsed as HTML.
            if (StringUtil.strIsNotEmpty(expResp.getIcon())) {
                ImageView expIcon = (ImageView) findViewById(R.id.exp_icon);
                ImageLoader.getInstance(this).display(expIcon, expResp.getIcon());
            }
            if (StringUtil.strIsNotEmpty(expResp.getTitle())) {
                TextView expTitle = (TextView) findViewById(R.id.exp_title);
                expTitle.setText(Html.fromHtml(expResp.getTitle()));
            }
            if (StringUtil.strIsNotEmpty(expResp.getDesc())) {
                TextView expSubTitle = (TextView) findViewById(R.id.exp_sub_title);
                expSubTitle.setText(Html.fromHtml(expResp.getDesc()));
            }
            entryBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchDispatcher.getPatch(5107, 1) != null) {
                        PatchDispatcher.getPatch(5107, 1).dispatch(1, new Object[]{view}, this);
                        return;
                    }
                    CRNUtil.switchCRNPage(OrderDetailActivity.this.context,
                            "/rn_member/index.android.js?CRNModuleName=member&CRNType=1&reuseInstance=1&initialPage=ztMember",
                            null);
                    // The event is logged after the page switch is requested.
                    OrderDetailActivity.this.addUmentEventWatch("OD_hy");
                }
            });
        } else {
            entryBtn.setVisibility(View.GONE);
        }
    }

    private void loadHotelRecommend(Order order) {
        if (PatchDispatcher.getPatch(5101, 20) != null) {
            PatchDispatcher.getPatch(5101, 20).dispatch(20, new Object[]{order}, this);
            return;
        }
        // The flag is set before the request is sent, so it is already true whether the call
        // succeeds or fails.
        insuranceChecked = true;
        JsTrainApi.getInstance().getHotelRecommend(order, (DGOrderDetailModel) null, new ZTCallbackBase<OrderHotelRecommend>() {
            public void onSuccess(OrderHotelRecommend result) {
                handleHotelRecommend(result);
            }

            public void onError(TZError errError) {
                if (PatchDispatcher.getPatch(5108, 1) != null) {
                    PatchDispatcher.getPatch(5108, 1).dispatch(1, new Object[]{errError}, this);
                }
            }

            public void handleHotelRecommend(OrderHotelRecommend recommend) {
                if (PatchDispatcher.getPatch(5108, 2) != null) {
                    PatchDispatcher.getPatch(5108, 2).dispatch(2, new Object[]{recommend}, this);
                    return;
                }
                // A null recommendation keeps the previously stored one and skips the refresh.
                super.onSuccess(recommend);
                if (recommend != null) {
                    hotelRecommend = recommend;
                    refreshHotelRecommend();
                }
            }
        });
    }

    private void renderOrderDetail() {
        if (PatchDispatcher.getPatch(5101, 21) != null) {
            PatchDispatcher.getPatch(5101, 21).dispatch(21, new Object[0], this);
            return;
        }
        if (adView != null) {
            // The ad view is rendered only when it turns visible, so repeat calls while the order
            // stays in status 0 with zxFlag do not render it again.
            if (order.getStatus() == 0 && order.zxFlag()) {
                if (adView.getVisibility() != View.VISIBLE) {
                    adView.setVisibility(View.VISIBLE);
                    adView.renderView(OrderDetailActivity.this);
                }
            } else {
                adView.setVisibility(View.GONE);
            }
        }

        // Status 2 or 3 sets hasPendingDialog. Nothing in this method clears it, so it stays set
        // after the status moves on.
        if (order.getStatus() == 2
                || order.getStatus() == 3) {
            hasPendingDialog = true;
        }


        // The order track row is only hidden here, never shown again, so it stays gone once the
        // status has left 0.
        if (order.getStatus() != 0) {
            AppViewUtil.setVisibility(this, R.id.layOrderTrack, View.GONE);
        }

        if (order.canCancel()) {
            titleBar.showRightButton();
        } else {
            titleBar.hidenRightButton();
        }


        // A server top message takes priority and is shown in gray. Without one, the rest-time
        // notice is shown in the warning color, but only when its text is non-empty and
        // BusinessUtil reports sleep time. Otherwise the bar stays hidden.
        if (TextUtils.isEmpty(order.getTopMessage())) {
            layTopMessage.setVisibility(View.GONE);
            String desc = ZTConstant.REST_TIME_ORDER_DETAIL_DESC;
            if(!TextUtils.isEmpty(desc) && BusinessUtil.isSleepTime()) {
                layTopMessage.setVisibility(View.VISIBLE);
                hintText.setText(desc);
                hintText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.warm_txt, null));
            }
        } else {
            layTopMessage.setVisibility(View.VISIBLE);
            hintText.setText(order.getTopMessage());
            hintText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.gray_3, null));
        }

        if (TextUtils.isEmpty(order.getRemark())) {
            priceText.setVisibility(View.GONE);
        } else {
            priceText.setVisibility(View.VISIBLE);
            priceText.setText(Html.fromHtml(order.getRemark()));
        }

        if (TextUtils.isEmpty(order.getBottomRemark())) {
            seatText.setVisibility(View.GONE);
        } else {
            seatText.setVisibility(View.VISIBLE);
            seatText.setText(Html.fromHtml(order.getBottomRemark()));
        }


        if (TextUtils.isEmpty(order.getOrder_progress())) {
            bottomContainer.setVisibility(View.GONE);
        } else {
            bottomContainer.setVisibility(View.VISIBLE);
            orderProgressText.setText(order.getOrder_progress());
        }

        showTripServices();

        //订单详情节日营销
        renderFestivalBanner(order);

        if (TextUtils.isEmpty(order.getChatScenceUrl())) {
            chatSceneLayout.setVisibility(View.GONE);
        } else {
            chatSceneLayout.setVisibility(View.VISIBLE);
        }

        refreshHotelRecommend();


        // The short order number comes from the first ticket of the order. bottomLayout2 ends up
        // hidden either way.
        if (order.getTickets() != null && order.getTickets().size() > 0) {
            String orderNo = order.getTickets().get(0).getSequence_no();
            if (StringUtil.strIsEmpty(orderNo)) {
                bottomLayout2.setVisibility(View.GONE);
            } else {
                bottomLayout2.setVisibility(View.GONE);
                shortOrderNoText.setText(orderNo);
            }
        }

        if (!TextUtils.isEmpty(order.getEntrance())) {
            descTextView.setVisibility(View.VISIBLE);
            descTextView.setText(order.getEntrance());
        } else {
            descTextView.setVisibility(View.GONE);
        }


        // Old group views are cleared only when the new grouping has at least one group. An empty
        // grouping leaves the views from an earlier render in place.
        ticketGroups = groupTicketsByTrain();
        if (ticketGroups.size() > 0) {
            confirmSubView.removeAllViews();
        }

        // isPaying is cleared before the animation starts, so the stamp plays once per payment and
        // not on later re-renders of the same paid order.
        if (isPaying && order.getStatus() == 0) {
            isPaying = false;
            showStampAnimation();

        }

        // The share float needs all three: the monitor-share flag, status 0, and a loaded
        // activityModel.
        if (order.monitorShareFlag() && order.getStatus() == 0 && activityModel != null) {
            floatImage.setVisibility(View.VISIBLE);

        } else {
            floatImage.setVisibility(View.GONE);
        }

        for (int i = 0; i < ticketGroups.size(); i++) {
            final ArrayList<Ticket> tickets = ticketGroups.get(i);
            // The item is inflated with no parent, so its root layout params come from addView
            // below.
            View view = layoutInflater.inflate(R.layout.layout_t6_order_detail_item, null);
            TextView textStartStation = (TextView) view.findViewById(R.id.txtStartStation);
            TextView textDesStation = (TextView) view.findViewById(R.id.txtDesStation);
            TextView textStartTime = (TextView) view.findViewById(R.id.txtStartTime);
            TextView textDepatureTimeRemind = (TextView) view.findViewById(R.id.txtDepartureTimeRemind);
            TextView textDesTime = (TextView) view.findViewById(R.id.txtDesTime);
            TextView textTrainNo = (TextView) view.findViewById(R.id.txtTrainNo);
            TextView textDate = (TextView) view.findViewById(R.id.txtDate);
            TextView textTime = (TextView) view.findViewById(R.id.txtTime);
            TextView textReturnDesc = (TextView) view.findViewById(R.id.txtReturnDesc);
            RelativeLayout rlayTimer = (RelativeLayout) view.findViewById(R.id.rlTimer);
            RelativeLayout rlayInsuranceInfo = (RelativeLayout) view.findViewById(R.id.rlayInsuranceInfo);
            TextView txtInsuranceInfoTitle = (TextView) view.findViewById(R.id.txtInsuranceInfoTitle);
            TextView txtInsuranceInfoNum = (TextView) view.findViewById(R.id.txtInsuranceInfoNum);
            TextView txtInsuranceInfoSubTitle = (TextView) view.findViewById(R.id.txtInsuranceInfoSubTitle);
            if (order.canFastPass()){
                AppViewUtil.setVisibility(view,R.id.train_fast_pass_tag,View.VISIBLE);
            } else {
                AppViewUtil.setVisibility(view,R.id.train_fast_pass_tag,View.GONE);
            }
            // The click listener is attached even when the insurance row is hidden. The insurance
            // info comes from the order, so every group shows the same values.
            rlayInsuranceInfo.setOnClickListener(this);

            if (order.getInsuranceInfo() == null) {
                rlayInsuranceInfo.setVisibility(View.GONE);
            } else {
                rlayInsuranceInfo.setVisibility(View.VISIBLE);

                // An empty insurance name leaves the title at its layout value. Description and
                // state are set as plain text, while the name is parsed as HTML.
                if (!TextUtils.isEmpty(order.getInsuranceInfo().getInsuranceName())) {
                    txtInsuranceInfoTitle.setText(Html.fromHtml(order.getInsuranceInfo().getInsuranceName()));
                }
                txtInsuranceInfoNum.setText(order.getInsuranceInfo().getInsuranceDesc());
                txtInsuranceInfoSubTitle.setText(order.getInsuranceInfo().getInsuranceState());

            }

            UIScrollViewNestListView listView = (UIScrollViewNestListView) view.findViewById(R.id.listViewTicket);
            // Each group must hold at least one ticket. The first ticket supplies the stations,
            // times, train code, date and entrance row for the whole group.
            final Ticket firstTicket = tickets.get(0);
            // The entrance row appears when either the sequence number or the flat message is
            // present. The number label is formatted from sequence_no even when only the flat
            // message is set.
            if(TextUtils.isEmpty(firstTicket.getSequence_no()) && TextUtils.isEmpty(firstTicket.getFlat_msg())){
                AppViewUtil.setVisibility(view, R.id.lay_ticket_entrance, View.GONE);
            }else{
                AppViewUtil.setVisibility(view, R.id.lay_ticket_entrance, View.VISIBLE);
                AppViewUtil.setText(view, R.id.tv_ticket_no, String.format("取票号：%s", firstTicket.getSequence_no()));
                AppViewUtil.setText(view, R.id.tv_entrance, firstTicket.getFlat_msg());
            }
            textStartStation.setText(firstTicket.getTrain().getFrom_name());
            textDesStation.setText(firstTicket.getTrain().getTo_name());
            textStartTime.setText(firstTicket.getTrain().getDeparture_time());
            textDesTime.setText(firstTicket.getTrain().getArrival_time());
            textTrainNo.setText(firstTicket.getTrain().getCode());
            textDate.setText(firstTicket.getTrain().getDeparture_date());
            textTime.setText(DateUtil.getWeek(firstTicket.getTrain().getDeparture_date()));
            textReturnDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(5109, 1) != null) {
                        PatchDispatcher.getPatch(5109, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    if (order.isIntegralPay()) {
                        TrainPageNavigator.openWebPage(OrderDetailActivity.this, "退改说明", "http://www.train-app.example/help/info_tgq.html?type=jf");
                    } else {
                        TrainPageNavigator.openWebPage(OrderDetailActivity.this, "退改说明", "http://www.train-app.example/help/info_tgq.html?type=zl");
                    }
                }
            });

            rlayTimer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(5110, 1) != null) {
                        PatchDispatcher.getPatch(5110, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    loadStopStations(firstTicket.getTrain());
                }
            });

            if (TextUtils.isEmpty(firstTicket.getDeparture_time_remind())) {
                textDepatureTimeRemind.setVisibility(View.GONE);
            } else {
                textDepatureTimeRemind.setVisibility(View.VISIBLE);
                textDepatureTimeRemind.setText(firstTicket.getDeparture_time_remind());
            }
            TicketAdapter adapter = new TicketAdapter(this, i, order, tickets);
            listView.setAdapter(adapter);
            adapter.setListener(new TicketAdapter.TicketActionListener() {
                @Override
                public void onRefundClick(View v, Ticket ticket, int groupPosition, int childPosition) {
                    if (PatchDispatcher.getPatch(5111, 1) != null) {
                        // Positions are boxed as Integer, in the order the listener received them.
                        PatchDispatcher.getPatch(5111, 1)
                                .dispatch(1, new Object[]{v, ticket, new Integer(groupPosition), new Integer(childPosition)}, this);
                        return;
                    }
                    // The tapped ticket is stored in the JS context before acting, so the refund
                    // flow and any JS handler read the same ticket. The resign, grab-detail and
                    // share handlers below do the same.
                    trainApi.setJsContext("ticket", ticket);
                    if (ticket.isRefundable()) {
                        refundTicket(ticket);
                    } else {
                        // An empty unrefundable tip falls back to a fixed message, so the dialog
                        // never shows blank text.
                        String text = ticket.getUnrefundableTip();
                        if (TextUtils.isEmpty(text)) {
                            text = "这张票暂时不能退哦~";
                        }

                        BaseBusinessUtil.selectDialog(OrderDetailActivity.this, new OnSelectDialogListener() {
                            @Override
                            public void onSelect(boolean positive) {
                                if (PatchDispatcher.getPatch(5112, 1) != null) {
                                    PatchDispatcher.getPatch(5112, 1)
                                            .dispatch(1, new Object[]{new Byte(positive ? (byte) 1 : (byte) 0)}, this);
                                    return;
                                }
                                // Only the positive choice opens the rules page. Integral-pay
                                // orders get a different page from the others, the same choice
                                // made by the link under each group header.
                                if (positive) {
                                    if (order.isIntegralPay()) {
                                        TrainPageNavigator.openWebPage(OrderDetailActivity.this, "退改说明", "http://www.train-app.example/help/info_tgq.html?type=jf");
                                    } else {
                                        TrainPageNavigator.openWebPage(OrderDetailActivity.this, "退改说明", "http://www.train-app.example/help/info_tgq.html?type=zl");
                                    }
                                }
                            }
                        }, "温馨提示", text, "知道了", "退改说明");
                    }
                    // The event is logged on every tap, whether or not the ticket is refundable.
                    addUmentEventWatch("ZLOD_tp");
                }

                @Override
                public void onResignClick(View v, Ticket ticket, int groupPosition, int childPosition) {
                    if (PatchDispatcher.getPatch(5111, 2) != null) {
                        PatchDispatcher.getPatch(5111, 2)
                                .dispatch(2, new Object[]{v, ticket, new Integer(groupPosition), new Integer(childPosition)}, this);
                        return;
                    }
                    trainApi.setJsContext("ticket", ticket);
                    if (ticket.isResignable()) {
                        // Resign takes the group and child positions, not the ticket, so these
                        // must match the adapter built for this group at index i.
                        startResign(groupPosition, childPosition);
                    } else {
                        // An empty unresignable tip falls back to a fixed message, as in the
                        // refund case.
                        String text = ticket.getUnresignableTip();
                        if (TextUtils.isEmpty(text)) {
                            text = "这张票暂时不能改签哦~";
                        }

                        BaseBusinessUtil.selectDialog(OrderDetailActivity.this, new OnSelectDialogListener() {
                            @Override
                            public void onSelect(boolean positive) {
                                if (PatchDispatcher.getPatch(5113, 1) != null) {
                                    PatchDispatcher.getPatch(5113, 1)
                                            .dispatch(1, new Object[]{new Byte(positive ? (byte) 1 : (byte) 0)}, this);
                                    return;
                                }

                                if (positive) {
                                    if (order.isIntegralPay()) {
                                        TrainPageNavigator.openWebPage(OrderDetailActivity.this, "退改说明", "http://www.train-app.example/help/info_tgq.html?type=jf");
                                    } else {
                                        TrainPageNavigator.openWebPage(OrderDetailActivity.this, "退改说明", "http://www.train-app.example/help/info_tgq.html?type=zl");
                                    }
                                }
                            }
                        }, "温馨提示", text, "知道了", "退改说明");
                    }
                    addUmentEventWatch("ZLOD_change");
                }

                @Override
                public void onGrabDetailClick(View v, Ticket ticket) {
                    if (PatchDispatcher.getPatch(5111, 3) != null) {
                        PatchDispatcher.getPatch(5111, 3).dispatch(3, new Object[]{v, ticket}, this);
                        return;
                    }
                    trainApi.setJsContext("ticket", ticket);
                    openGrabOrderDetail(ticket);
                }

                @Override
                public void onShareClick(View v, Ticket ticket) {
                    if (PatchDispatcher.getPatch(5111, 4) != null) {
                        PatchDispatcher.getPatch(5111, 4).dispatch(4, new Object[]{v, ticket}, this);
                        return;
                    }
                    trainApi.setJsContext("ticket", ticket);
                    shareTicket(ticket);
                    addUmentEventWatch("ZLOD_share");
                }
            });
            showResignRemind(tickets, (TextView) view.findViewById(R.id.ticket_yellow_msg));
            confirmSubView.addView(view);
        }

        showSaleInsurance();
        // Button text priority: integral pay when canPayNow and isIntegralPay, plain pay when only
        // canPayNow, and resign confirmation otherwise. The pay popup, countdown and total price
        // are set up only while the order can be paid.
        if (order.canPay()) {
            bottomLayout.setVisibility(View.VISIBLE);
            if (canPayNow() && order.isIntegralPay()) {
                actionButton.setText("积分支付");
            } else if (canPayNow()) {
                actionButton.setText("立即支付");
            } else {
                actionButton.setText("确认改签");
            }
            titleText.setVisibility(View.VISIBLE);
            initPayPopup();
            startCountdown();
            updateTotalPrice();
        } else {
            bottomLayout.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
        }

        showBottomBars();
        refreshRefundAccess();
    }

    private void renderFestivalBanner(Order order) {
        if (PatchDispatcher.getPatch(5101, 22) != null) {
            PatchDispatcher.getPatch(5101, 22).dispatch(22, new Object[]{order}, this);
            return;
        }
        final ImageView marketBanner = (ImageView) findViewById(R.id.iv_t6_train_festival_marketing);
        // Only the first common scene is used. The banner is shown only when that scene has an
        // icon.
        if (!PubFun.isEmpty(order.getCommonScenes())) {
            final CommonScene scene = order.getCommonScenes().get(0);
            if (!TextUtils.isEmpty(scene.getIcon())) {
                ImageLoader.getInstance(OrderDetailActivity.this).display(marketBanner, scene.getIcon());
                // The click listener is attached only when the scene also has a jump URL. Without
                // one, the banner still shows.
                if (!TextUtils.isEmpty(scene.getJumpUrl())) {
                    marketBanner.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchDispatcher.getPatch(5114, 1) != null) {
                                PatchDispatcher.getPatch(5114, 1).dispatch(1, new Object[]{v}, this);
                                return;
                            }
                            UmengEventUtil.addUmentEventWatch(OrderDetailActivity.this, "ZSCP_banner_click");
                            // The model is built with an empty title and the scene URL.
                            WebDataModel model = new WebDataModel("", scene.getJumpUrl());
                            TrainPageNavigator.openWebPageModel(OrderDetailActivity.this.context, model);
                        }
                    });
                }
                marketBanner.setVisibility(View.VISIBLE);
                // The show event is logged on every render that displays the banner, not once per
                // page.
                UmengEventUtil.addUmentEventWatch(OrderDetailActivity.this, "ZSCP_banner_show");
            } else {
                marketBanner.setVisibility(View.GONE);
            }
        } else {
            marketBanner.setVisibility(View.GONE);
        }
    }

}

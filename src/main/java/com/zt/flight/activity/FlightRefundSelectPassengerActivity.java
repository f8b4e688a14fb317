/*
 * Lets the user pick which tickets to refund and a reason, then submits the refund. Segments and
 * their tickets come from the "refundModel" extra, and all tickets are flattened into one list
 * shown by RefundPassengerAdapter. Reasons are shown by RefundReasonAdapter, whose click stores
 * the chosen reason. Submitting requires at least one selected ticket and a reason. It then sends
 * one return segment per refund segment through submitInvoiceOrder. On success it posts an
 * EventBus event tagged "UPDATE_FLIGHT_ORDER_DETAIL" and closes.
 */
package com.zt.flight.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zt.base.ZTBaseActivity;
import com.zt.base.business.TZError;
import com.zt.base.business.ZTCallbackBase;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.utils.AppUtil;
import com.zt.base.utils.BaseBusinessUtil;
import com.zt.flight.api.FlightApiManager;
import com.zt.flight.model.FlightRefundModel;
import com.zt.flight.model.FlightRefundReasonModel;
import com.zt.flight.model.FlightReturnSegment;
import com.zt.flight.model.RefundSegmentModel;
import com.zt.flight.model.RefundTicketModel;

import java.util.ArrayList;
import java.util.List;

import com.zt.flight.adapter.RefundPassengerAdapter;
import com.zt.flight.adapter.RefundReasonAdapter;

import org.simple.eventbus.EventBus;

/**
 * 退票选择：勾选可退的乘客与退票原因，提交退票申请（flight_returnTicket）
 */
public class FlightRefundSelectPassengerActivity extends ZTBaseActivity {
    /**
     * Every segment's tickets in segment order, as shown in the passenger list. Selection is read
     * from each ticket's isSeledcted flag.
     */
    private final List<RefundTicketModel> tickets = new ArrayList<RefundTicketModel>();
    /**
     * The list position fixes the sequence number sent for each segment: index 0 is sequence 1.
     */
    private final List<RefundSegmentModel> segments = new ArrayList<RefundSegmentModel>();
    /**
     * Null until a reason row is clicked; a later click replaces the earlier choice.
     */
    private FlightRefundReasonModel reason;
    private RefundPassengerAdapter passengerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlightRefundModel refundModel = (FlightRefundModel) getIntent().getSerializableExtra("refundModel");
        final String orderNumber = getIntent().getStringExtra("orderNumber");
        LinearLayout content = FlightSimplePage.create(this, "选择退票乘客");
        if (refundModel != null && refundModel.getSegmentList() != null) {
            segments.addAll(refundModel.getSegmentList());
            for (RefundSegmentModel segment : refundModel.getSegmentList()) {
                FlightSimplePage.addLine(content, segment.getRefundPolicy());
                if (segment.getTicketList() != null) {
                    tickets.addAll(segment.getTicketList());
                }
            }
        }
        passengerAdapter = new RefundPassengerAdapter(this, new RefundPassengerAdapter.PassengerSelectListener() {
            @Override
            public TZError checkRefundable(RefundTicketModel ticket) {
                // Code 1 marks a refundable ticket. Code 0 carries the ticket's state description
                // as the message.
                return ticket.isCanRefund() ? new TZError(1, "") : new TZError(0, ticket.getStateDesc());
            }

            @Override
            public void onClick(RefundTicketModel ticket) {
                // the adapter has already checked or unchecked the ticket
                passengerAdapter.notifyDataSetChanged();
            }
        });
        passengerAdapter.addPassengers(tickets);
        // The height is fixed to one row per ticket, so every passenger row is visible inside the
        // page's outer scroll view.
        addList(content, passengerAdapter, tickets.size());
        RefundReasonAdapter reasonAdapter = new RefundReasonAdapter(this, new RefundReasonAdapter.ReasonClickListener() {
            @Override
            public void onClick(FlightRefundReasonModel reasonModel) {
                reason = reasonModel;
            }
        });
        if (refundModel != null && refundModel.getReasonList() != null) {
            reasonAdapter.addReasons(refundModel.getReasonList());
            addList(content, reasonAdapter, refundModel.getReasonList().size());
        }
        FlightSimplePage.addButton(content, "提交退票", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean anySelected = false;
                for (RefundTicketModel ticket : tickets) {
                    // Loops over every ticket with no early exit; one selected ticket is enough.
                    anySelected |= ticket.isSeledcted();
                }
                if (!anySelected) {
                    showToastMessage("请选择退票乘客");
                } else if (reason == null) {
                    showToastMessage("请选择退票原因");
                } else {
                    submitRefund(orderNumber);
                }
            }
        });
    }

    /**
     * 每个航段提交所选乘客的退票
     */
    private void submitRefund(String orderNumber) {
        List<FlightReturnSegment> returnSegments = new ArrayList<FlightReturnSegment>();
        // A segment with no selected ticket still gets an entry, with an empty name list. With two
        // segments and only the second's ticket chosen, this sends sequence 1 with no names and
        // sequence 2 with one.
        for (int i = 0; i < segments.size(); i++) {
            FlightReturnSegment returnSegment = new FlightReturnSegment();
            // Segment sequence numbers count from 1.
            returnSegment.setSequence(i + 1);
            if (segments.get(i).getTicketList() != null) {
                for (RefundTicketModel ticket : segments.get(i).getTicketList()) {
                    if (ticket.isSeledcted()) {
                        // Selection is read through each segment's own ticket list, so these must
                        // be the same ticket objects the adapter marks.
                        returnSegment.getPassengerNames().add(ticket.getPassengerName());
                    }
                }
            }
            returnSegments.add(returnSegment);
        }
        BaseBusinessUtil.showLoadingDialog(this, "正在提交退票...");
        // The reason is non-null here because the click handler checked it before calling this
        // method. The other arguments are fixed values.
        FlightApiManager.getInstance().submitInvoiceOrder(orderNumber, 0, "", returnSegments, reason.getReasonId(), 0, null, null,
                new ZTCallbackBase<ApiReturnValue<Object>>() {
                    @Override
                    public void onSuccess(ApiReturnValue<Object> result) {
                        BaseBusinessUtil.dissmissDialog(FlightRefundSelectPassengerActivity.this);
                        if (result.getCode() == 1) {
                            showToastMessage(result.getMessage());
                            // The value true is posted under this tag so that subscribers to it
                            // can reload the order detail.
                            EventBus.getDefault().post(true, "UPDATE_FLIGHT_ORDER_DETAIL");
                            finish();
                        } else {
                            BaseBusinessUtil.showWaringDialog(FlightRefundSelectPassengerActivity.this, result.getMessage());
                        }
                    }

                    @Override
                    public void onError(TZError error) {
                        BaseBusinessUtil.dissmissDialog(FlightRefundSelectPassengerActivity.this);
                        BaseBusinessUtil.showWaringDialog(FlightRefundSelectPassengerActivity.this, error.getMessage());
                    }
                });
    }

    private void addList(LinearLayout content, android.widget.BaseAdapter adapter, int count) {
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        // The list height is row count times 56dp, so 3 tickets give a 168dp list. A count of 0
        // gives a zero-height list.
        content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtil.dip2px(this, 56) * count));
    }
}

/*
 * Renders one train order group as a card. The constructor inflates view_train_ticket_info into
 * this frame and binds its views. setTicketInfo fills the pickup number row, the departure and
 * arrival block, and one SingleTicketView per ticket, while setOperateListener supplies the
 * receiver for taps. Callbacks from the child ticket views and from the schedule text are all
 * routed through this view to that listener, which is read when the tap happens rather than when
 * the rows are built. Each method first offers the call to PatchDispatcher under its id pair and
 * returns early when a handler exists.
 */
package com.zt.train.order.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.DateUtil;
import com.zt.base.widget.ZTTextView;
import com.zt.train.R;
import com.zt.train.order.vm.TicketViewModel;
import com.zt.train.order.vm.TrainOrderGroup;
import com.zt.train.order.vm.TripTimeInfo;

import java.util.List;

public class TrainTicketInfoView extends FrameLayout {

    private LinearLayout ticketInfoLayout;
    private TextView takeTicketNumber;
    private TextView checkInEntrance;

    private View topDivider;
    private TextView fromDate;
    private TextView toDate;
    private TextView duration;
    private ZTTextView fromTime;
    private ZTTextView toTime;
    private TextView fromStation;
    private TextView toStation;

    /**
     * 车次详情
     */
    private TextView trainSchedule;
    private TextView trainNo;

    private LinearLayout ticketPartLayout;

    /**
     * Receiver of every forwarded event. It may be null, in which case taps are ignored.
     */
    private TicketOperateListener operateListener;

    public TrainTicketInfoView(@NonNull Context context) {
        this(context, null);
    }

    public TrainTicketInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Both shorter constructors reach the three-argument one, passing -1 as defStyleAttr.
        this(context, attrs, -1);
    }

    public TrainTicketInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_train_ticket_info, this);
        // Views are bound right after inflation, so setTicketInfo can be called as soon as the
        // view is constructed.
        initViews();
    }

    private void initViews() {
        if (PatchDispatcher.getPatch(6399, 1) != null) {
            PatchDispatcher.getPatch(6399, 1).dispatch(1, new Object[0], this);
            return;
        }
        ticketInfoLayout = (LinearLayout) findViewById(R.id.layout_top_ticket_info);
        takeTicketNumber = (TextView) findViewById(R.id.tv_take_ticket_number);
        checkInEntrance = (TextView) findViewById(R.id.tv_check_in_entrance);
        topDivider = findViewById(R.id.top_divider);

        fromDate = (TextView) findViewById(R.id.tv_from_date);
        toDate = (TextView) findViewById(R.id.tv_to_date);
        duration = (TextView) findViewById(R.id.tv_duration);
        fromTime = (ZTTextView) findViewById(R.id.tv_from_time);
        toTime = (ZTTextView) findViewById(R.id.tv_to_time);
        fromStation = (TextView) findViewById(R.id.tv_from_station);
        toStation = (TextView) findViewById(R.id.tv_to_station);
        trainSchedule = (TextView) findViewById(R.id.tv_train_schedule);
        trainNo = (TextView) findViewById(R.id.tv_train_no);

        ticketPartLayout = (LinearLayout) findViewById(R.id.layout_ticket_part);
    }

    public void setTicketInfo(final TrainOrderGroup group) {
        if (PatchDispatcher.getPatch(6399, 2) != null) {
            PatchDispatcher.getPatch(6399, 2).dispatch(2, new Object[]{group}, this);
            return;
        }

        if (group == null) {
            return;
        }
        // With no electronic number, the whole pickup block and its divider are hidden. Otherwise
        // the number is formatted into the take_ticket_num string.
        if (TextUtils.isEmpty(group.getElectronicNum())) {
            ticketInfoLayout.setVisibility(GONE);
            topDivider.setVisibility(GONE);
        } else {
            ticketInfoLayout.setVisibility(VISIBLE);
            topDivider.setVisibility(VISIBLE);
            takeTicketNumber.setText(getContext().getResources().getString(R.string.take_ticket_num, group.getElectronicNum()));
            // An empty entrance leaves the entrance view with whatever text it already had.
            if (!TextUtils.isEmpty(group.getEntrance())) {
                checkInEntrance.setText(group.getEntrance());
            }
        }

        TripTimeInfo trainInfo = group.getTrainInfo();
        // Without trip timing info, the date, time, station, train number and duration views keep
        // their current text.
        if (trainInfo != null) {
            fromDate.setText(DateUtil.formatDateToStrWithWeek(trainInfo.getDepartDate()));
            fromTime.setText(trainInfo.getDepartTime());
            fromStation.setText(trainInfo.getDepartStation());

            toDate.setText(DateUtil.formatDateToStrWithWeek(trainInfo.getArriveDate()));
            toTime.setText(trainInfo.getArriveTime());
            toStation.setText(trainInfo.getArriveStation());

            trainNo.setText(trainInfo.getTrainCode());
            String durationText = trainInfo.getReadableDuration();
            // A null or empty duration is written as an empty string, so the view is blanked
            // rather than left as before.
            duration.setText(TextUtils.isEmpty(durationText) ? "" : durationText);
        }

        List<TicketViewModel> ticketList = group.getTicketList();
        // Each ticket gets its own SingleTicketView, appended in list order. The third argument is
        // false only for the ticket at index 0 and true for every later one.
        for (int i = 0; i < ticketList.size(); i++) {
            final TicketViewModel ticket = ticketList.get(i);
            SingleTicketView ticketView = new SingleTicketView(getContext());
            ticketView.setTicketInfo(group, ticket, i != 0);
            // The child listener only relays to operateListener and checks it at call time, so a
            // listener set after setTicketInfo still receives taps from these rows.
            ticketView.setOperateListener(new TicketOperateListener() {
                @Override
                public void onScheduleClicked(TrainOrderGroup group) {
                    if (PatchDispatcher.getPatch(6400, 1) != null) {
                        PatchDispatcher.getPatch(6400, 1).dispatch(1, new Object[]{group}, this);
                        return;
                    }
                    if (operateListener != null)
                        operateListener.onScheduleClicked(group);
                }

                @Override
                public void onTicketClicked(TicketViewModel ticket) {
                    if (PatchDispatcher.getPatch(6400, 2) != null) {
                        PatchDispatcher.getPatch(6400, 2).dispatch(2, new Object[]{ticket}, this);
                        return;
                    }
                    if (operateListener != null)
                        operateListener.onTicketClicked(ticket);
                }

                @Override
                public void onTicketRefund(TrainOrderGroup group,TicketViewModel ticket) {
                    if (PatchDispatcher.getPatch(6400, 3) != null) {
                        PatchDispatcher.getPatch(6400, 3).dispatch(3, new Object[]{group, ticket}, this);
                        return;
                    }
                    if (operateListener != null)
                        operateListener.onTicketRefund(group,ticket);
                }

                @Override
                public void onTicketChange(TrainOrderGroup group,TicketViewModel ticket) {
                    if (PatchDispatcher.getPatch(6400, 4) != null) {
                        PatchDispatcher.getPatch(6400, 4).dispatch(4, new Object[]{group, ticket}, this);
                        return;
                    }
                    if (operateListener != null)
                        operateListener.onTicketChange(group,ticket);
                }
            });
            ticketPartLayout.addView(ticketView);
        }

        // The click handler captures this group, so a schedule tap reports the group passed in the
        // latest call.
        trainSchedule.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(6401, 1) != null) {
                    PatchDispatcher.getPatch(6401, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                if (operateListener != null)
                    operateListener.onScheduleClicked(group);
            }
        });
    }

    public void setOperateListener(TicketOperateListener operateListener) {
        if (PatchDispatcher.getPatch(6399, 3) != null) {
            PatchDispatcher.getPatch(6399, 3).dispatch(3, new Object[]{operateListener}, this);
            return;
        }
        // Only stored here; it takes effect for the next tap on any row already built.
        this.operateListener = operateListener;
    }
}

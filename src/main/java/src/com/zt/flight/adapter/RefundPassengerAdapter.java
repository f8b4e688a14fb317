/*
 * Lists refund tickets, one row per passenger with name, state text and a check icon, and lets the
 * user tick which passengers to refund. Only tickets whose isCanRefund is true react to a click.
 * Ticking, but not unticking, first asks the PassengerSelectListener's checkRefundable, and only a
 * TZError with code 1 allows it; otherwise its message is shown as a toast. The ticked state is
 * stored on each RefundTicketModel through setSeledcted, so it survives view recycling and getView
 * reads it back. Methods defer to PatchDispatcher patches under ids 3266, or 3267 for the click
 * handler, when one is present.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.business.TZError;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.ToastView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.ViewHolder;
import com.zt.flight.R;
import com.zt.flight.model.RefundTicketModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择退票乘机人的ListView Adapter
 */
public class RefundPassengerAdapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter's own list; addPassengers copies elements into it, so the caller's list object
     * is not kept.
     */
    private ArrayList<RefundTicketModel> passengers = new ArrayList<>();
    private PassengerSelectListener listener;
    private LayoutInflater inflater;

    public RefundPassengerAdapter(Context context, PassengerSelectListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * 添加乘机人数据
     */
    public void addPassengers(List<RefundTicketModel> list) {
        if (PatchDispatcher.getPatch(3266, 1) != null) {
            PatchDispatcher.getPatch(3266, 1).dispatch(1, new Object[]{list}, this);
            return;
        }
        // Appends without removing duplicates: passing the same tickets twice shows them twice.
        passengers.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(3266, 2) != null) {
            Object result = PatchDispatcher.getPatch(3266, 2).dispatch(2, new Object[0], this);
            return (Integer) result;
        }
        return passengers.size();
    }

    @Override
    public Object getItem(int i) {
        if (PatchDispatcher.getPatch(3266, 3) != null) {
            Object result = PatchDispatcher.getPatch(3266, 3).dispatch(3, new Object[]{i}, this);
            return (Object) result;
        }
        return passengers.get(i);
    }

    @Override
    public long getItemId(int i) {
        if (PatchDispatcher.getPatch(3266, 4) != null) {
            Object result = PatchDispatcher.getPatch(3266, 4).dispatch(4, new Object[]{i}, this);
            return (Long) result;
        }
        // The position is used as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (PatchDispatcher.getPatch(3266, 5) != null) {
            Object result = PatchDispatcher.getPatch(3266, 5).dispatch(5, new Object[]{i, view, viewGroup}, this);
            return (View) result;
        }
        final RefundTicketModel ticket = (RefundTicketModel) getItem(i);
        // A recycled view is reused as is; its child views are fetched through ViewHolder.get on
        // every call.
        if(view==null){
            view = inflater.inflate(R.layout.list_item_flight_refund_select_passenger, null);
        }
        final IcoView chkPassenger = (IcoView) ViewHolder.get(view, R.id.chk_passenger_ex);
        TextView txtName = (TextView) ViewHolder.get(view, R.id.txtName);
        TextView txtState = (TextView) ViewHolder.get(view, R.id.txtState);
        View lineView = ViewHolder.get(view, R.id.line);
        txtState.setText(ticket.getStateDesc());
        txtName.setText(ticket.getPassengerName());
        // A refundable ticket gets the theme color and its stored selection. A non-refundable one
        // is drawn gray and unticked whatever its stored flag says.
        if (ticket.isCanRefund()) {
            chkPassenger.setTextColor(AppViewUtil.getColorById(context, R.color.ty_green_zx_blue));
            if (ticket.isSeledcted()) {
                chkPassenger.setSelect(true);
            } else {
                chkPassenger.setSelect(false);
            }
        } else {
            chkPassenger.setTextColor(Color.parseColor("#BCBCBC"));
            chkPassenger.setSelect(false);
        }
        // The last row hides its divider; both branches run so that recycled rows are reset.
        if (i == passengers.size() - 1) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
        // Each bind attaches a new listener that captures this position's ticket and icon,
        // replacing the one left on a recycled view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(3267, 1) != null) {
                    PatchDispatcher.getPatch(3267, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                // Clicks on a non-refundable row do nothing and do not reach the listener.
                if (ticket.isCanRefund()) {
                    // The icon state decides whether this is a tick or an untick; it matches the
                    // model because getView set the icon from isSeledcted.
                    if (!chkPassenger.isSelect()) {
                        TZError error = listener.checkRefundable(ticket);
                        // Any code other than 1 stops the tick: icon and model stay unticked and
                        // onClick is not called.
                        if (error.getCode() != 1) {
                            ToastView.showToast(error.getMessage(), context);
                            return;
                        }
                        chkPassenger.setSelect(true);
                        ticket.setSeledcted(true);
                    } else {
                        chkPassenger.setSelect(false);
                        ticket.setSeledcted(false);
                    }
                    // Runs after both tick and untick, once the model is updated, so the listener
                    // sees the new state.
                    listener.onClick(ticket);
                }
            }
        });
        return view;
    }

    public interface PassengerSelectListener {
        /**
         * 检查该乘客是否可退票
         *
         * @param refundTicketModel 机票信息对象
         * @return TZError
         */
        public TZError checkRefundable(RefundTicketModel refundTicketModel);

        /**
         * item点击事件的回调
         *
         * @param ticket 乘客机票信息
         */
        public void onClick(RefundTicketModel ticket);
    }
}

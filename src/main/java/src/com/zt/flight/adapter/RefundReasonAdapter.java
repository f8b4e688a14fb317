/*
 * Shows refund reasons as a single-choice list: each row has a check icon and the reason text, and
 * selectedReasonIds holds the id of the chosen reason. Although it is a set, it ends up with at
 * most one id, because both addReasons and the row click clear it before adding. addReasons
 * appends reasons and resets the choice to the first reason in the list; a click makes that row's
 * reason the choice, tells ReasonClickListener and redraws. Methods defer to PatchDispatcher
 * patches under ids 3264 and 3265 when one is present.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.ViewHolder;
import com.zt.flight.R;
import com.zt.flight.model.FlightRefundReasonModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 选择退票原因ListView的Adapter
 */
public class RefundReasonAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<FlightRefundReasonModel> reasons = new ArrayList<>();
    /**
     * Matched by getReasonId, so two reasons that share an id tick and untick together.
     */
    private HashSet<String> selectedReasonIds = new HashSet<>();
    private ReasonClickListener listener;

    public RefundReasonAdapter(Context context, ReasonClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void addReasons(List<FlightRefundReasonModel> reasonModels) {
        if (PatchDispatcher.getPatch(3264, 1) != null) {
            PatchDispatcher.getPatch(3264, 1).dispatch(1, new Object[]{reasonModels}, this);
            return;
        }
        reasons.addAll(reasonModels);
        //选中第一个原因
        if (reasons.size() > 0) {
            selectedReasonIds.clear();
            // This selects the first reason in the whole list, not the first new one. Example: 3
            // reasons already present and 2 added leaves reasons.get(0) chosen and drops any
            // earlier click.
            selectedReasonIds.add(reasons.get(0).getReasonId());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(3264, 2) != null) {
            Object result = PatchDispatcher.getPatch(3264, 2).dispatch(2, new Object[0], this);
            return (Integer) result;
        }
        return reasons.size();
    }

    @Override
    public Object getItem(int i) {
        if (PatchDispatcher.getPatch(3264, 3) != null) {
            Object result = PatchDispatcher.getPatch(3264, 3).dispatch(3, new Object[]{i}, this);
            return (Object) result;
        }
        return reasons.get(i);
    }

    @Override
    public long getItemId(int i) {
        if (PatchDispatcher.getPatch(3264, 4) != null) {
            Object result = PatchDispatcher.getPatch(3264, 4).dispatch(4, new Object[]{i}, this);
            return (Long) result;
        }
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (PatchDispatcher.getPatch(3264, 5) != null) {
            Object result = PatchDispatcher.getPatch(3264, 5).dispatch(5, new Object[]{i, view, viewGroup}, this);
            return (View) result;
        }
        final FlightRefundReasonModel reason = (FlightRefundReasonModel) getItem(i);
        if (view == null) {
            // The inflater is fetched only when a new row has to be inflated.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_item_flight_refund_reason, null);
        }
        IcoView chkReason = (IcoView) ViewHolder.get(view, R.id.chkReason);
        TextView txtReason = (TextView) ViewHolder.get(view, R.id.txtReason);
        View lineView = ViewHolder.get(view, R.id.line);
        txtReason.setText(reason.getResonDesc());
        // Both branches run so that a recycled row drops the tick of the reason it showed before.
        if (selectedReasonIds.contains(reason.getReasonId())) {
            chkReason.setSelect(true);
        } else {
            chkReason.setSelect(false);
        }
        // The last row hides its divider.
        if (i == reasons.size() - 1) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(View.VISIBLE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3265, 1) != null) {
                    PatchDispatcher.getPatch(3265, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }
                selectedReasonIds.clear();
                selectedReasonIds.add(reason.getReasonId());
                // A null listener is allowed; the selection still changes and the list still
                // redraws.
                if (listener != null) {
                    listener.onClick(reason);
                }
                // The full redraw is what unticks the row chosen before, since its view is not
                // touched here.
                notifyDataSetChanged(); // 触发adapter的刷新机制
            }
        });
        return view;
    }

    public interface ReasonClickListener {
        void onClick(FlightRefundReasonModel reasonModel);
    }
}

/*
 * Binds one row of a selectable list of grab success rates, showing a deadline and a rate with a
 * check box. The check box shows whether the caller treats this row's index as chosen. A tap only
 * reports this row's index through IndexCallback; the holder never changes its own check state.
 */
package com.zt.flight.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.flight.FlightGrabSuccessRate;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppViewUtil;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.IndexCallback;

public class GrabRateViewHolder extends RecyclerView.ViewHolder{

    private Context context;
    private View itemView;
    private IcoView checkBox;
    private TextView deadlineText, rateText;
    private IndexCallback listener;

    public GrabRateViewHolder(Context context, View itemView, IndexCallback listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        this.itemView = itemView;
        deadlineText = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_grab_item_deadline_txt);
        rateText = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_grab_item_rate_txt);
        checkBox = (IcoView) AppViewUtil.findViewById(itemView, R.id.flight_grab_item_rate_check_box);
    }

    /**
     * position is this row's index and pos is the index the caller treats as chosen. With pos 1,
     * only the row bound at position 1 is checked. Tapping the row at position 2 reports 2, and
     * the caller must then rebind the rows to move the check.
     */
    public void bind(FlightGrabSuccessRate grabSuccessRate, final int position, int pos) {
        if (PatchDispatcher.getPatch(3312, 1) != null) {
            PatchDispatcher.getPatch(3312, 1).dispatch(1, new Object[]{grabSuccessRate, position, pos}, this);
            return;
        }

        deadlineText.setText(grabSuccessRate.getDeadline());
        rateText.setText(grabSuccessRate.getRate());
        checkBox.setSelect(position == pos?true:false);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3313, 1) != null) {
                    PatchDispatcher.getPatch(3313, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                if (listener != null) {
                    listener.onIndexChanged(position);
                }
            }
        });
    }
}

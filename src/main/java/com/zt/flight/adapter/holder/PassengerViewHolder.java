/*
 * Binds one passenger entry in a passenger picker. The constructor keeps the caller's passenger
 * list, and each bind checks the given passenger against it. A passenger in the list gets a bottom
 * bar, a highlight text color and the selected state; any other passenger gets the unselected
 * look. A tap only reports the passenger to the PassengerListener, so the list must change and the
 * row be rebound before its look updates.
 */
package com.zt.flight.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.PassengerModel;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.PassengerListener;

import java.util.ArrayList;
import java.util.List;

public class PassengerViewHolder extends RecyclerView.ViewHolder {

    private PassengerListener listener;
    private View itemView;
    /**
     * The constructor replaces this empty default with the caller's list, so bind sees whatever
     * that list holds at the time.
     */
    private List<PassengerModel> passengers = new ArrayList<>();
    private TextView nameText;

    public PassengerViewHolder(View itemView, List<PassengerModel> passengers, PassengerListener listener) {
        super(itemView);
        this.passengers = passengers;
        this.listener = listener;
        this.itemView = itemView;
        nameText = (TextView)itemView.findViewById(R.id.flight_input_passenger_item_txt);
    }

    public void bind(final PassengerModel index) {
        if (PatchDispatcher.getPatch(3317, 1) != null) {
            PatchDispatcher.getPatch(3317, 1).dispatch(1, new Object[]{index}, this);
            return;
        }

        // Falls back to the English name when the passenger name is empty.
        if(StringUtil.strIsEmpty(index.getPassengerName())){
            nameText.setText(index.getEnglishName());
        }else{
            nameText.setText(index.getPassengerName());
        }
        // List.contains compares with PassengerModel's equals, so a passenger counts as selected
        // only if an equal object is in the list.
        if (passengers.contains(index)) {
            AppViewUtil.setVisibility(itemView, R.id.input_passenger_bottom_view, View.VISIBLE);
            AppViewUtil.setTextColor(itemView, R.id.flight_input_passenger_item_txt, itemView.getContext().getResources().getColor(R.color.ty_night_blue_zx_blue));
            itemView.setSelected(true);
        } else {
            AppViewUtil.setVisibility(itemView, R.id.input_passenger_bottom_view, View.GONE);
            AppViewUtil.setTextColor(itemView, R.id.flight_input_passenger_item_txt, itemView.getContext().getResources().getColor(R.color.black));
            itemView.setSelected(false);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3318, 1) != null) {
                    PatchDispatcher.getPatch(3318, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                if (listener != null){
                    listener.onPassengerSelected(index);
                }
            }
        });
    }
}

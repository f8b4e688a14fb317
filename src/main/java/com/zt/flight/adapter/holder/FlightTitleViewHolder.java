/*
 * Shows a plain section title string in a list row, looking the TextView up once and setting its
 * text on each bind.
 */
package com.zt.flight.adapter.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.widget.expandablerecyclerview.ParentViewHolder;
import com.zt.flight.R;

public class FlightTitleViewHolder extends ParentViewHolder {

    private TextView titleText;

    public FlightTitleViewHolder(@NonNull View itemView) {
        super(itemView);
        titleText=(TextView)itemView.findViewById(R.id.item_flight_list_title);
    }

    public void bind(String title){
        // A non-null patch for 3322 receives the title instead, and the text is left unchanged.
        if (PatchDispatcher.getPatch(3322, 1) != null) {
            PatchDispatcher.getPatch(3322, 1).dispatch(1, new Object[]{title}, this);
            return;
        }
        titleText.setText(title);
    }
}

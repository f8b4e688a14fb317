/*
 * Displays the text of a FlightNearbyNotice in a single TextView that is found once at
 * construction and rewritten on each bind.
 */
package com.zt.flight.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.widget.expandablerecyclerview.ParentViewHolder;
import com.zt.flight.R;
import com.zt.flight.model.FlightNearbyNotice;

public class NearbyNoticeViewHolder extends ParentViewHolder {

    private Context context;
    private TextView noticeText;

    public NearbyNoticeViewHolder(Context context, View itemView) {
        super(itemView);
        this.context=context;
        this.noticeText=itemView.findViewById(R.id.notice_view);
    }

    public void bind(FlightNearbyNotice response){
        // If a patch exists for 3325, it receives the response and the TextView keeps whatever
        // text it showed before.
        if (PatchDispatcher.getPatch(3325, 1) != null) {
            PatchDispatcher.getPatch(3325, 1).dispatch(1, new Object[]{response}, this);
            return;
        }
        noticeText.setText(response.getNearbyNotice());
    }
}

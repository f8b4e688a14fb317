/*
 * Wraps a row whose only behavior is a click that calls onClear on the PassengerListener.
 * bindClick must be called before the row responds to taps, and the row displays no data.
 */
package com.zt.flight.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.flight.adapter.callback.PassengerListener;

public class PassengerClickViewHolder extends RecyclerView.ViewHolder{

    private PassengerListener listener;
    private View itemView;

    public PassengerClickViewHolder(View itemView, PassengerListener listener) {
        super(itemView);
        this.listener = listener;
        this.itemView = itemView;
    }

    public void bindClick() {
        if (PatchDispatcher.getPatch(3315, 1) != null) {
            PatchDispatcher.getPatch(3315, 1).dispatch(1, new Object[0], this);
            return;
        }

        // Calling bindClick again replaces the click listener with an equivalent one.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(3316, 1) != null) {
                    PatchDispatcher.getPatch(3316, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                // Without a listener the tap does nothing.
                if (listener != null){
                    listener.onClear();
                }
            }
        });
    }
}

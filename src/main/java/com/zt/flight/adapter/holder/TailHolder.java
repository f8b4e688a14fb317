/*
 * Binds the tail row of a cabin list, showing a tip text and calling onDismiss on the
 * CabinListener when the row is tapped.
 */
package com.zt.flight.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.utils.AppViewUtil;
import com.zt.flight.R;
import com.zt.flight.adapter.callback.CabinListener;

public class TailHolder extends RecyclerView.ViewHolder {
    private CabinListener listener;
    private TextView tailText;
    /**
     * Keeps its own copy of itemView so that bindTail can set the click listener on the whole row.
     */
    private View itemView;

    public TailHolder(View itemView, CabinListener listener) {
        super(itemView);
        this.listener = listener;
        this.itemView = itemView;
        tailText = (TextView) AppViewUtil.findViewById(itemView, R.id.flight_detail_cabin_tail_text);
    }

    /**
     * Sets the tip and replaces the row's click listener on each bind. A null listener makes the
     * tap do nothing.
     */
    public void bindTail(String tailTip) {
        if (PatchDispatcher.getPatch(3293, 1) != null) {
            PatchDispatcher.getPatch(3293, 1).dispatch(1, new Object[]{tailTip}, this);
            return;
        }
        tailText.setText(tailTip);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (PatchDispatcher.getPatch(3294, 1) != null) {
                    PatchDispatcher.getPatch(3294, 1).dispatch(1, new Object[]{view}, this);
                    return;
                }
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });

    }

}

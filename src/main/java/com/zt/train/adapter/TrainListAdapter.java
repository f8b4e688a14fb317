/*
 * Adds two methods to TrainResultAdapter: clearTrains empties the list returned by getTrains() and
 * redraws, and setTrains2 forwards to setTrains. Both hand the call to a PatchDispatcher patch
 * under id 5486 when one exists.
 */
package com.zt.train.adapter;

import android.content.Context;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train6.Train;

import java.util.List;

public class TrainListAdapter extends TrainResultAdapter {

    public TrainListAdapter(Context context) {
        super(context);
    }

    public void clearTrains() {
        if (PatchDispatcher.getPatch(5486, 1) != null) {
            PatchDispatcher.getPatch(5486, 1).dispatch(1, new Object[0], this);
            return;
        }
        super.getTrains().clear();
        notifyDataSetChanged();
    }

    public void setTrains2(List<Train> trains) {
        if (PatchDispatcher.getPatch(5486, 2) != null) {
            PatchDispatcher.getPatch(5486, 2).dispatch(2, new Object[]{trains}, this);
            return;
        }
        super.setTrains(trains);
    }
}

/*
 * Binds a TransferCityModel into a selectable city row: the city name, a '¥…起' minimum price and a
 * '全程…起' shortest total time, plus a tick and enabled state that follow the model's selected flag.
 */
package com.zt.train.adapter.transfer;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.adapter.viewholder.ZTBaseViewHolder;
import com.zt.base.model.tranfer.TransferCityModel;
import com.zt.base.utils.DateUtil;
import com.zt.train.R;

/**
 * <p>Transfer city item: name, lowest price and shortest total time.</p>
 */
public class TransferCityHolder extends ZTBaseViewHolder{

    private View itemRootView;
    /**
     * Despite their ids, startTimeView holds the city name, arrivalTimeView the minimum price and
     * jingTingView the shortest total time.
     */
    private TextView startTimeView;
    private TextView jingTingView;
    private TextView arrivalTimeView;
    private ImageView selectedView;
    public TransferCityHolder(Context context, ViewGroup parent, @LayoutRes int res) {
        super(context, parent, res);
        this.itemRootView = $(R.id.itemRootView);
        this.startTimeView = $(R.id.txtStartTime);
        this.jingTingView = $(R.id.txtJingTing);
        this.arrivalTimeView = $(R.id.txtArrivalTime);
        this.selectedView =$(R.id.ivSelected);
    }

    @Override
    public void updateData(int position, Object item) {
        if (PatchDispatcher.getPatch(5577, 1) != null) {
            PatchDispatcher.getPatch(5577, 1).dispatch(1, new Object[]{new Integer(position), item}, this);
            return;
        }
        super.updateData(position, item);
        // instanceof is already false for null, so null and other item types leave the views as
        // they were.
        if(item != null && item instanceof TransferCityModel){
            startTimeView.setText(((TransferCityModel) item).getName());
            // A minimum price of 120 shows as '¥120起'.
            arrivalTimeView.setText("¥"+((TransferCityModel) item).getMinPrice()+"起");
            jingTingView.setText("全程"+DateUtil.getTimeDesCHByMins(((TransferCityModel) item).getMinTotalMinutes())+"起");
            // Both branches set the tick and the enabled state so a row bound earlier as selected
            // does not keep them; the tick uses INVISIBLE so it still takes its layout space.
            if(((TransferCityModel) item).isSelected()){
                selectedView.setVisibility(View.VISIBLE);
                itemRootView.setEnabled(true);
            }else {
                selectedView.setVisibility(View.INVISIBLE);
                itemRootView.setEnabled(false);
            }
        }

    }
}

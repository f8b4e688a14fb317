/*
 * Shows a traffic model's seat list with one expandable panel per row and keeps at most one panel
 * open. OnCreateViewHolder records each new holder's book button and expandable layout under the
 * position it was created for. toggleSeats walks those two sparse arrays to open or close panels
 * and relabel the buttons. The open row is written back into the model as a one-based index, where
 * 0 means none is open.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.adapter.ZTBaseAdapter;
import com.zt.base.adapter.viewholder.ZTBaseViewHolder;
import com.zt.base.model.tranfer.TrafficModel;
import com.zt.base.uc.ExpandableLayoutItem;
import com.zt.train.adapter.transfer.TransferTrafficSeatViewHolder;

public class TrafficSeatAdapter extends ZTBaseAdapter {
    /**
     * Passed to every holder, both at creation and on each bind, so all rows read the same model
     * state.
     */
    protected TrafficModel trafficModel;
    //同一个position对应的展开收起tag.
    private SparseArray<ExpandableLayoutItem> expandableItems = new SparseArray<>();
    /**
     * Book buttons keyed by the creation-time position. Each button's tag holds its default label,
     * and rows whose button has no tag are skipped when toggling.
     */
    private SparseArray<TextView> toggleViews = new SparseArray<>();

    public TrafficSeatAdapter(Context context, TrafficModel trafficModel) {
        // The seat list is read from the model here, so the model and its train seats must be
        // non-null.
        super(context, trafficModel.getTrainSeats().getSeats());
        this.trafficModel = trafficModel;
    }
    @Override
    protected void updateHolder(int position, Object data, ZTBaseViewHolder holder) {
        if (PatchDispatcher.getPatch(5565, 1) != null) {
            PatchDispatcher.getPatch(5565, 1).dispatch(1, new Object[]{new Integer(position), data, holder}, this);
            return;
        }
        // Pushes the model into the holder before the base bind runs.
        if(holder instanceof TransferTrafficSeatViewHolder){
            ((TransferTrafficSeatViewHolder) holder).setTrafficModel(trafficModel);
        }
        super.updateHolder(position, data, holder);
    }

    @Override
    public ZTBaseViewHolder OnCreateViewHolder(int position, ViewGroup parent, int viewType) {
        if (PatchDispatcher.getPatch(5565, 2) != null) {
            return (ZTBaseViewHolder) PatchDispatcher.getPatch(5565, 2).dispatch(2, new Object[]{new Integer(position), parent, new Integer(viewType)}, this);
        }
        final TransferTrafficSeatViewHolder seatViewHolder = new TransferTrafficSeatViewHolder(getContext(), parent,trafficModel);
        toggleViews.put(position, seatViewHolder.seatBookButton);
        expandableItems.put(position, seatViewHolder.expandableLayout);
        return seatViewHolder;
    }

    public void toggleSeats(int postion) {
        if (PatchDispatcher.getPatch(5565, 3) != null) {
            PatchDispatcher.getPatch(5565, 3).dispatch(3, new Object[]{new Integer(postion)}, this);
            return;
        }
        // Example: tapping row 2 while it is closed opens it, stores 3 and sets the button to
        // "收起"; tapping it again hides it, stores 0 and restores the tag text. Every other
        // recorded row is hidden on each tap.
        int count = getCount();
        for (int i = 0; i < count; i++) {
            TextView toggleText = toggleViews.get(i);
            if (toggleText != null && toggleText.getTag() !=null) {
                String defaultText = toggleText.getTag().toString();
                ExpandableLayoutItem expandableLayoutItem = expandableItems.get(i);
                if (i == postion) {
                    if (expandableLayoutItem.isOpened()) {
                        //默认是收起状态
                        expandableLayoutItem.hide();
                        trafficModel.setShowSeatIndex(0);
                        toggleText.setText(defaultText);
                    } else {
                        //是展开状态
                        expandableLayoutItem.show();
                        trafficModel.setShowSeatIndex(postion + 1);
                        toggleText.setText("收起");
                    }
                } else {
                    //非当前点击item置成收起状态 -- 策略目前只让一个item展开状态.
                    expandableLayoutItem.hide();
                    // Only buttons that currently show "收起" are reset, so other labels stay as
                    // they are.
                    if (toggleText.getText().toString().equals("收起")) {
                        toggleText.setText(defaultText);
                    }
                }
            }
        }
    }
}

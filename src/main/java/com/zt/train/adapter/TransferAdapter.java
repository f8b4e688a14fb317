/*
 * Feeds TransferModel entries to a list view, with each row built and filled by
 * TransferLineHolder. setTransfers copies the entries into an internal list, and getCount and
 * getItem read from that list. getView reuses holders kept in view tags and passes each position
 * and item to updateData. setTransfers does not call notifyDataSetChanged, so callers must trigger
 * the redraw.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.adapter.viewholder.ZTBaseViewHolder;
import com.zt.base.model.tranfer.TransferModel;
import com.zt.train.R;
import com.zt.train.adapter.transfer.TransferLineHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 中转列表
 *
 */
public class TransferAdapter extends BaseAdapter {
    private List<TransferModel> transfers = new ArrayList<>();
    private Context context;

    public TransferAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(5488, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(5488, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return transfers == null || transfers.size() == 0 ? 0 : transfers
                .size();
    }

    @Override
    public Object getItem(int position) {
        if (PatchDispatcher.getPatch(5488, 2) != null) {
            return (Object) PatchDispatcher.getPatch(5488, 2).dispatch(2, new Object[]{new Integer(position)}, this);
        }
        // An out-of-range position returns null instead of throwing, so updateData can receive
        // null.
        return position >= 0 && position < transfers.size() ? transfers
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(5488, 3) != null) {
            return ((Long) PatchDispatcher.getPatch(5488, 3).dispatch(3, new Object[]{new Integer(position)}, this)).longValue();
        }
        // Every row reports id 0.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(5488, 4) != null) {
            return (View) PatchDispatcher.getPatch(5488, 4).dispatch(4, new Object[]{new Integer(position), convertView, parent}, this);
        }
        ZTBaseViewHolder holder;
        // The holder inflates its own view from the layout and parent. The tag keeps the holder
        // for reuse.
        if (convertView == null) {
            holder = new TransferLineHolder(context, parent, R.layout.list_item_transfer);
            convertView = holder.getItemView();
            convertView.setTag(holder);
        } else {
            holder = (ZTBaseViewHolder) convertView.getTag();
        }
        holder.updateData(position, getItem(position));

        return convertView;
    }

    /**
     * Returns the live list, so changes made by the caller change what the adapter shows.
     */
    public List<TransferModel> getTransfers() {
        if (PatchDispatcher.getPatch(5488, 5) != null) {
            return (List) PatchDispatcher.getPatch(5488, 5).dispatch(5, new Object[0], this);
        }
        return transfers;
    }

    public void setTransfers(List<TransferModel> list) {
        if (PatchDispatcher.getPatch(5488, 6) != null) {
            PatchDispatcher.getPatch(5488, 6).dispatch(6, new Object[]{list}, this);
            return;
        }
        // Null or empty input leaves the list empty rather than keeping the old entries.
        transfers.clear();
        if (list != null && list.size() > 0)
            transfers.addAll(list);
    }

}

/*
 * Renders a multi-select checklist of strings in a RecyclerView and toggles selections in place on
 * tap. setData hands over the items, the current selection, a restricted flag and the locked
 * items. Each row's click handler edits the shared selected list directly, then tells the
 * SelectionListener. Two guards stop a tap: a locked item in restricted mode, and deselecting the
 * only remaining selection, which shows tipMessage.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.uc.IcoView;
import com.zt.base.uc.ToastView;
import com.zt.train.R;

import java.util.ArrayList;
import java.util.List;

public class TrainRobAdapter extends RecyclerView.Adapter {

    private List<String> items = new ArrayList<>();
    /**
     * Stored by reference from setData, so every toggle also changes the list the caller passed
     * in.
     */
    private List<String> selected = new ArrayList<>();
    private List<String> lockedItems = new ArrayList<>();
    /**
     * Locked items block taps only while this is true.
     */
    private boolean restricted;
    private LayoutInflater inflater;
    private Context context;
    private String tipMessage = new String();

    public TrainRobAdapter(Context context, SelectionListener listener,
                           String tipMessage) {
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.tipMessage = tipMessage;
    }

    /**
     * All four values are replaced together, followed by one full refresh.
     */
    public void setData(List<String> items, List<String> selected,
                        boolean restricted, List<String> lockedItems) {
        if (PatchDispatcher.getPatch(5551, 1) != null) {
            PatchDispatcher.getPatch(5551, 1).dispatch(1, new Object[]{items, selected, new Byte(restricted ? (byte) 1 : (byte) 0), lockedItems}, this);
            return;
        }
        this.items = items;
        this.selected = selected;
        this.restricted = restricted;
        this.lockedItems = lockedItems;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (PatchDispatcher.getPatch(5551, 2) != null) {
            return (RecyclerView.ViewHolder) PatchDispatcher.getPatch(5551, 2).dispatch(2, new Object[]{viewGroup, new Integer(i)}, this);
        }
        View view = inflater.inflate(R.layout.list_item_train_rob, viewGroup,
                false);
        RecyclerView.ViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (PatchDispatcher.getPatch(5551, 3) != null) {
            PatchDispatcher.getPatch(5551, 3).dispatch(3, new Object[]{viewHolder, new Integer(i)}, this);
            return;
        }
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        holder.bind(items.get(i));
    }

    @Override
    public int getItemCount() {
        if (PatchDispatcher.getPatch(5551, 4) != null) {
            return ((Integer) PatchDispatcher.getPatch(5551, 4).dispatch(4, new Object[0], this)).intValue();
        }
        return items.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private IcoView checkBox;
        private View rootView;

        public ItemViewHolder(View v) {
            super(v);
            rootView = v;
            checkBox = (IcoView) v.findViewById(com.zt.base.R.id.checkBox);
            titleText = (TextView) v.findViewById(com.zt.base.R.id.txtView);
        }

        public void bind(final String item) {
            if (PatchDispatcher.getPatch(5552, 1) != null) {
                PatchDispatcher.getPatch(5552, 1).dispatch(1, new Object[]{item}, this);
                return;
            }
            // The check state is recomputed from the selected list on every bind, so a reused
            // holder never keeps another item's mark.
            if (selected.contains(item)) {
                checkBox.setSelect(true);
            } else {
                checkBox.setSelect(false);
            }
            titleText.setText(item);
            // The listener is replaced on every bind and captures this row's item, so a reused row
            // acts on its newest item.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(5553, 1) != null) {
                        PatchDispatcher.getPatch(5553, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    // In restricted mode a locked item cannot be toggled either way. The toast
                    // needs a non-null context, and this check runs before the last-item rule.
                    if (restricted && lockedItems != null
                            && lockedItems.contains(item) && context != null) {
                        ToastView.showToast("不能取消之前已经选择的条件哦", context);
                        return;
                    }

                    // At least one item stays selected. Example: with selected ["A"], tapping A
                    // shows tipMessage and changes nothing. With ["A","B"], the tap removes A and
                    // leaves ["B"].
                    if (selected != null && selected.contains(item)) {
                        if (selected.size() == 1) {
                            ToastView.showToast(tipMessage, context);
                            return;
                        }
                    }
                    if (selected.contains(item)) {
                        selected.remove(item);
                        checkBox.setSelect(false);
                    } else {
                        selected.add(item);
                        checkBox.setSelect(true);
                    }
                    // The listener fires after the list and checkbox change, so it sees the new
                    // selection.
                    if (listener != null)
                        listener.onSelectionChanged();
                }
            });
        }
    }

    public interface SelectionListener {
        void onSelectionChanged();
    }

    /**
     * Set in the constructor. When it is null, selection changes are made without notice.
     */
    private SelectionListener listener;

}

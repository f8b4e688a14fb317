/*
 * Shows a multi-select checklist of train-type codes in a RecyclerView, with a readable label for
 * each code, and toggles selections in place on tap. setData hands over the codes, the current
 * selection, a restricted flag and the locked codes. Each row's click handler edits the shared
 * selected list directly, then tells the SelectionListener. A tap is refused for a locked code in
 * restricted mode, or when it would clear the only remaining selection; the second case shows
 * tipMessage.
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

public class TrainTypeAdapter extends RecyclerView.Adapter {

    private List<String> items = new ArrayList<>();
    /**
     * Stored by reference from setData, so toggles here also change the list the caller holds.
     */
    private List<String> selected = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private String tipMessage = new String();
    private boolean restricted;
    /**
     * Consulted only while restricted is true. A null list disables the lock check.
     */
    private List<String> lockedItems = new ArrayList<>();

    public TrainTypeAdapter(Context context, SelectionListener listener,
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
        if (PatchDispatcher.getPatch(5554, 1) != null) {
            PatchDispatcher.getPatch(5554, 1).dispatch(1, new Object[]{items, selected, new Byte(restricted ? (byte) 1 : (byte) 0), lockedItems}, this);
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
        if (PatchDispatcher.getPatch(5554, 2) != null) {
            return (RecyclerView.ViewHolder) PatchDispatcher.getPatch(5554, 2).dispatch(2, new Object[]{viewGroup, new Integer(i)}, this);
        }
        // The rows use the same layout and view ids as the string checklist, so only the label
        // text differs.
        View view = inflater.inflate(R.layout.list_item_train_rob, viewGroup,
                false);
        RecyclerView.ViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (PatchDispatcher.getPatch(5554, 3) != null) {
            PatchDispatcher.getPatch(5554, 3).dispatch(3, new Object[]{viewHolder, new Integer(i)}, this);
            return;
        }
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        holder.bind(items.get(i));
    }

    @Override
    public int getItemCount() {
        if (PatchDispatcher.getPatch(5554, 4) != null) {
            return ((Integer) PatchDispatcher.getPatch(5554, 4).dispatch(4, new Object[0], this)).intValue();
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
            if (PatchDispatcher.getPatch(5555, 1) != null) {
                PatchDispatcher.getPatch(5555, 1).dispatch(1, new Object[]{item}, this);
                return;
            }
            // The check state is recomputed on every bind, so a reused holder never keeps another
            // code's mark.
            if (selected.contains(item)) {
                checkBox.setSelect(true);
            } else {
                checkBox.setSelect(false);
            }
            // Maps each known code to its label. Example: "G/C" shows "高铁/城际 (G/C)" and "O" shows
            // "其它". Any other code leaves the text view unchanged, so a reused row would still
            // show its earlier label. A null item throws, because switch on a String calls
            // hashCode.
            switch (item) {
                case "G/C":
                    titleText.setText("高铁/城际 (G/C)");
                    break;
                case "D":
                    titleText.setText("动车 (D)");

                    break;
                case "Z":
                    titleText.setText("直达 (Z)");

                    break;
                case "T":
                    titleText.setText("特快 (T)");
                    break;
                case "K":
                    titleText.setText("快速 (K)");
                    break;
                case "O":
                    titleText.setText("其它");

                    break;
            }
            // The listener is replaced on every bind and captures this row's code, so a reused row
            // acts on its newest code.
            rootView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (PatchDispatcher.getPatch(5556, 1) != null) {
                        PatchDispatcher.getPatch(5556, 1).dispatch(1, new Object[]{v}, this);
                        return;
                    }
                    // Locked codes cannot be toggled in restricted mode. The toast needs a
                    // non-null context, and this check runs before the last-item rule.
                    if (restricted && lockedItems != null
                            && lockedItems.contains(item) && context != null) {
                        ToastView.showToast("不能取消之前已经选择的条件哦", context);
                        return;
                    }
                    // At least one code stays selected. Example: with selected ["D"], tapping D
                    // shows tipMessage. With ["D","K"], tapping D leaves ["K"].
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
                    // The listener fires only after the list and checkbox have changed.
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
     * Set in the constructor. When it is null, changes are made without notice.
     */
    private SelectionListener listener;


}

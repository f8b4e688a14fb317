/*
 * Shows seat choices as a checkable list in which row 0 acts as a select-all row and the other
 * rows each toggle one seat code in a shared HashSet of selected codes. addModels appends rows and
 * adopts the caller's set. getView marks each row from that set. On a tap it edits the same set,
 * refreshes the list, and reports the set and the tapped position to a SeatSelectListener. Every
 * method first defers to a PatchDispatcher replacement when one exists under its id.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.CodeNameModel;
import com.zt.base.uc.IcoView;
import com.zt.train.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MonitorSeatAdapter extends BaseAdapter {
    private ArrayList<CodeNameModel> models = new ArrayList();
    public Context context;
    private LayoutInflater inflater;
    /**
     * Set handed in by addModels and edited in place by row taps, so the caller's own set sees
     * every change. It must be non-null before getView runs.
     */
    private HashSet<String> selectedCodes;
    /**
     * Overwritten with each bound row's check state, so it only reflects the last row drawn.
     */
    private boolean allSelected;
    private SeatSelectListener listener;

    public MonitorSeatAdapter(Context context) {
        this.context = context;
        this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    public int getCount() {
        if (PatchDispatcher.getPatch(5473, 1) != null) {
            return (Integer) PatchDispatcher.getPatch(5473, 1).dispatch(1, new Object[0], this);
        }

        return this.models.size();
    }

    public CodeNameModel getModel(int position) {
        if (PatchDispatcher.getPatch(5473, 2) != null) {
            return (CodeNameModel) PatchDispatcher.getPatch(5473, 2).dispatch(2, new Object[]{new Integer(position)}, this);
        }

        return this.models.get(position);
    }

    public Object getItem(int position) {
        return getModel(position);
    }

    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(5473, 3) != null) {
            return (Long) PatchDispatcher.getPatch(5473, 3).dispatch(3, new Object[]{new Integer(position)}, this);
        }

        return position;
    }

    public void clear() {
        if (PatchDispatcher.getPatch(5473, 4) != null) {
            PatchDispatcher.getPatch(5473, 4).dispatch(4, new Object[0], this);
            return;
        }

        // Unlike removeAt, this does not call notifyDataSetChanged.
        this.models.clear();
    }

    public void removeAt(int position) {
        if (PatchDispatcher.getPatch(5473, 5) != null) {
            PatchDispatcher.getPatch(5473, 5).dispatch(5, new Object[]{new Integer(position)}, this);
            return;
        }

        this.models.remove(position);
        notifyDataSetChanged();
    }

    public void addModels(List<CodeNameModel> models, HashSet<String> selectedCodes) {
        if (PatchDispatcher.getPatch(5473, 6) != null) {
            PatchDispatcher.getPatch(5473, 6).dispatch(6, new Object[]{models, selectedCodes}, this);
            return;
        }

        // A null or empty list returns before selectedCodes is stored, so the previous set stays
        // in use.
        if ((models == null) || (models.size() <= 0)) {
            return;
        }

        this.models.addAll(models);
        this.selectedCodes = selectedCodes;
        notifyDataSetChanged();
    }

    public View getView(int index, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(5473, 7) != null) {
            return (View) PatchDispatcher.getPatch(5473, 7).dispatch(7, new Object[]{new Integer(index), convertView, parent}, this);
        }

        final CodeNameModel model = getModel(index);
        MonitorSeatViewHolder holder;
        // A row is inflated once and its views are cached in a MonitorSeatViewHolder tag. Reused
        // rows are then only rebound.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.list_item_monitor_select_seat, null);
            holder = new MonitorSeatViewHolder();
            holder.checkText = ((TextView) convertView.findViewById(R.id.checkText));
            holder.checkBox = ((IcoView) convertView.findViewById(R.id.checkBox));
            convertView.setTag(holder);
        } else {
            holder = (MonitorSeatViewHolder) convertView.getTag();
        }

        holder.checkText.setText(model.getName());

        // Row 0 is checked when the set's size equals the number of other rows; only the count is
        // compared, not the codes. Example: 4 rows (select-all plus 3 seats) with 3 selected codes
        // gives 3 == 4 - 1, so row 0 shows checked.
        if (index == 0) {
            if (this.selectedCodes.size() == getCount() - 1) {
                holder.checkBox.setSelect(true);
            } else {
                holder.checkBox.setSelect(false);
            }
        } else if (this.selectedCodes.contains(model.getCode())) {
            holder.checkBox.setSelect(true);
        } else {
            holder.checkBox.setSelect(false);
        }
        this.allSelected = holder.checkBox.isSelect();
        // 记录本行绑定时的选中状态，点击第一行时据此切换全选
        final boolean rowSelected = this.allSelected;

        // position and model are final copies, so the click handler uses this row's values.
        final int position = index;
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (PatchDispatcher.getPatch(5474, 1) != null) {
                    PatchDispatcher.getPatch(5474, 1).dispatch(1, new Object[]{v}, this);
                    return;
                }

                if (position == 0) {
                    // A checked select-all row empties the set. An unchecked one refills it with
                    // every non-empty code in models, which includes row 0's own code if it has
                    // one.
                    if (rowSelected) {
                        selectedCodes.clear();
                    } else {
                        selectedCodes.clear();
                        for (CodeNameModel item : models) {
                            if (!TextUtils.isEmpty(item.getCode())) {
                                selectedCodes.add(item.getCode());
                            }
                        }
                    }

                } else if (selectedCodes.contains(model.getCode())) {
                    selectedCodes.remove(model.getCode());
                } else {
                    selectedCodes.add(model.getCode());
                }
                MonitorSeatAdapter.this.notifyDataSetChanged();

                // Called after the refresh with the edited set. The listener must have been set
                // through setOnSeatSelectListener.
                listener.onSelectionChanged(selectedCodes, position);
            }
        });
        return convertView;
    }

    public void setOnSeatSelectListener(SeatSelectListener listener) {
        if (PatchDispatcher.getPatch(5473, 8) != null) {
            PatchDispatcher.getPatch(5473, 8).dispatch(8, new Object[]{listener}, this);
            return;
        }

        this.listener = listener;
    }

    public class MonitorSeatViewHolder {
        IcoView checkBox;
        TextView checkText;
    }

    public interface SeatSelectListener {
        void onSelectionChanged(HashSet<String> selectedCodes, int position);
    }
}

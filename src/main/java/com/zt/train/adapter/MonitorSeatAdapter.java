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

/**
 * Seat list where row 0 acts as "select all" over the other rows. Selection is kept as a set of
 * codes, and each click reports the set and the clicked row to the listener.
 */
public class MonitorSeatAdapter extends BaseAdapter {
    private ArrayList<CodeNameModel> models = new ArrayList();
    public Context context;
    private LayoutInflater inflater;
    private HashSet<String> selectedCodes;
    private boolean allSelected;
    private SeatSelectListener listener;

    public MonitorSeatAdapter(Context paramContext) {
        this.context = paramContext;
        this.inflater = ((LayoutInflater) paramContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    public int getCount() {
        if (PatchDispatcher.getPatch(5473, 1) != null) {
            return (Integer) PatchDispatcher.getPatch(5473, 1).dispatch(1, new Object[0], this);
        }

        return this.models.size();
    }

    public CodeNameModel getModel(int paramInt) {
        if (PatchDispatcher.getPatch(5473, 2) != null) {
            return (CodeNameModel) PatchDispatcher.getPatch(5473, 2).dispatch(2, new Object[]{new Integer(paramInt)}, this);
        }

        return (CodeNameModel) this.models.get(paramInt);
    }

    public Object getItem(int paramInt) {
        return getModel(paramInt);
    }

    public long getItemId(int paramInt) {
        if (PatchDispatcher.getPatch(5473, 3) != null) {
            return (Long) PatchDispatcher.getPatch(5473, 3).dispatch(3, new Object[]{new Integer(paramInt)}, this);
        }

        return paramInt;
    }

    public void clear() {
        if (PatchDispatcher.getPatch(5473, 4) != null) {
            PatchDispatcher.getPatch(5473, 4).dispatch(4, new Object[0], this);
            return;
        }

        this.models.clear();
    }

    public void removeAt(int paramInt) {
        if (PatchDispatcher.getPatch(5473, 5) != null) {
            PatchDispatcher.getPatch(5473, 5).dispatch(5, new Object[]{new Integer(paramInt)}, this);
            return;
        }

        this.models.remove(paramInt);
        notifyDataSetChanged();
    }

    public void addModels(List<CodeNameModel> paramList, HashSet<String> paramHashSet) {
        if (PatchDispatcher.getPatch(5473, 6) != null) {
            PatchDispatcher.getPatch(5473, 6).dispatch(6, new Object[]{paramList, paramHashSet}, this);
            return;
        }

        // A null or empty list returns early and leaves both the models and the selected set as
        // they were.
        if ((paramList == null) || (paramList.size() <= 0)) {
            return;
        }

        this.models.addAll(paramList);
        // Keeps the caller's set itself, so clicks here change that set directly.
        this.selectedCodes = paramHashSet;
        notifyDataSetChanged();
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        if (PatchDispatcher.getPatch(5473, 7) != null) {
            return (View) PatchDispatcher.getPatch(5473, 7).dispatch(7, new Object[]{new Integer(paramInt), paramView, paramViewGroup}, this);
        }

        final CodeNameModel localCodeNameModel = getModel(paramInt);
        MonitorSeatViewHolder localMonitorSeatViewHolder;
        if (paramView == null) {
            paramView = this.inflater.inflate(R.layout.list_item_monitor_select_seat, null);
            localMonitorSeatViewHolder = new MonitorSeatViewHolder();
            localMonitorSeatViewHolder.checkText = ((TextView) paramView.findViewById(R.id.checkText));
            localMonitorSeatViewHolder.checkBox = ((IcoView) paramView.findViewById(R.id.checkBox));
            paramView.setTag(localMonitorSeatViewHolder);
        } else {
            localMonitorSeatViewHolder = (MonitorSeatViewHolder) paramView.getTag();
        }

        localMonitorSeatViewHolder.checkText.setText(localCodeNameModel.getName());

        // Row 0 shows checked when the set size equals the number of other rows. With 5 rows and 4
        // codes it is checked; with 3 codes it is not. Only the count is compared, not which codes
        // are present.
        if (paramInt == 0) {
            if (this.selectedCodes.size() == getCount() - 1) {
                localMonitorSeatViewHolder.checkBox.setSelect(true);
            } else {
                localMonitorSeatViewHolder.checkBox.setSelect(false);
            }
        } else if (this.selectedCodes.contains(localCodeNameModel.getCode())) {
            localMonitorSeatViewHolder.checkBox.setSelect(true);
        } else {
            localMonitorSeatViewHolder.checkBox.setSelect(false);
        }
        // Every bound row overwrites allSelected, so it holds the state of the last row drawn, not
        // of row 0.
        this.allSelected = localMonitorSeatViewHolder.checkBox.isSelect();
        // 记录本行绑定时的选中状态，点击第一行时据此切换全选
        final boolean rowSelected = this.allSelected;

        final int position = paramInt;
        paramView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                if (PatchDispatcher.getPatch(5474, 1) != null) {
                    PatchDispatcher.getPatch(5474, 1).dispatch(1, new Object[]{paramView}, this);
                    return;
                }

                // Row 0 toggles from its state at bind time. If it was checked, the set is
                // cleared. Otherwise the set is refilled with every non-empty code in the list,
                // including row 0's own code if it has one.
                if (position == 0) {
                    if (rowSelected) {
                        selectedCodes.clear();
                    } else {
                        selectedCodes.clear();
                        for (CodeNameModel localCodeNameModel : models) {
                            if (!TextUtils.isEmpty(localCodeNameModel.getCode())) {
                                selectedCodes.add(localCodeNameModel.getCode());
                            }
                        }
                    }

                } else if (selectedCodes.contains(localCodeNameModel.getCode())) {
                    selectedCodes.remove(localCodeNameModel.getCode());
                } else {
                    selectedCodes.add(localCodeNameModel.getCode());
                }
                // Redraw first so that row 0 recomputes its check from the new set size, then
                // report. setOnSeatSelectListener must have been called before any click.
                MonitorSeatAdapter.this.notifyDataSetChanged();

                listener.onSelectionChanged(selectedCodes, position);
            }
        });
        return paramView;
    }

    public void setOnSeatSelectListener(SeatSelectListener paramOnSeatSelectListener) {
        if (PatchDispatcher.getPatch(5473, 8) != null) {
            PatchDispatcher.getPatch(5473, 8).dispatch(8, new Object[]{paramOnSeatSelectListener}, this);
            return;
        }

        this.listener = paramOnSeatSelectListener;
    }

    public class MonitorSeatViewHolder {
        IcoView checkBox;
        TextView checkText;
    }

    public interface SeatSelectListener {
        void onSelectionChanged(HashSet<String> paramHashSet, int paramInt);
    }
}

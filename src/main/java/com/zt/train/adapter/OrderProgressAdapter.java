/*
 * Shows an order's progress timeline, where each KeyValueModel gives a time as its key and a state
 * text as its value. Callers fill the list with addItems, removeItem or clear, and the list view
 * reads rows through getCount and getView. The first row is styled as the current step, in the
 * main colour with a larger icon. Later rows are grey with a completed icon, and the last row
 * hides its connecting line. Most methods first ask PatchDispatcher for a patch under id 5482 and
 * their own index, and run it instead of their own body when one exists.
 */
package com.zt.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.KeyValueModel;
import com.zt.base.uc.IcoView;
import com.zt.base.utils.AppViewUtil;
import com.zt.base.utils.StringUtil;
import com.zt.train.R;

import java.util.ArrayList;
import java.util.List;

public class OrderProgressAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<KeyValueModel> items = new ArrayList<>();
    public Context context;

    /**
     * Caches the row's child views in the convertView tag so recycled rows skip findViewById.
     */
    public class ProgressViewHolder {
        IcoView icon;
        TextView timeText;
        TextView stateText;
        View line;
    }

    public OrderProgressAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(5482, 1) != null) {
            return ((Integer) PatchDispatcher.getPatch(5482, 1).dispatch(1, new Object[0], this)).intValue();
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    public KeyValueModel getModel(int position) {
        if (PatchDispatcher.getPatch(5482, 2) != null) {
            return (KeyValueModel) PatchDispatcher.getPatch(5482, 2).dispatch(2, new Object[]{new Integer(position)}, this);
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (PatchDispatcher.getPatch(5482, 3) != null) {
            return ((Long) PatchDispatcher.getPatch(5482, 3).dispatch(3, new Object[]{new Integer(position)}, this)).longValue();
        }
        return position;
    }

    /**
     * Empties the data without notifying, so the view redraws only after notifyDataSetChanged or
     * addItems with isRefresh true.
     */
    public void clear() {
        if (PatchDispatcher.getPatch(5482, 4) != null) {
            PatchDispatcher.getPatch(5482, 4).dispatch(4, new Object[0], this);
            return;
        }
        items.clear();
    }

    /**
     * A position outside 0..size-1 throws IndexOutOfBoundsException, as ArrayList.remove(int)
     * does.
     */
    public void removeItem(int position) {
        if (PatchDispatcher.getPatch(5482, 5) != null) {
            PatchDispatcher.getPatch(5482, 5).dispatch(5, new Object[]{new Integer(position)}, this);
            return;
        }
        items.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces. With isRefresh false the data changes without a redraw, so
     * several batches can be added before one refresh.
     */
    public void addItems(List<KeyValueModel> models, boolean isRefresh) {
        if (PatchDispatcher.getPatch(5482, 6) != null) {
            PatchDispatcher.getPatch(5482, 6).dispatch(6, new Object[]{models, new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // A null or empty list leaves the data as it is and sends no notification, even when
        // isRefresh is true.
        if (models == null || models.size() <= 0)
            return;

        items.addAll(models);
        if (isRefresh)
            notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchDispatcher.getPatch(5482, 7) != null) {
            return (View) PatchDispatcher.getPatch(5482, 7).dispatch(7, new Object[]{new Integer(position), convertView, parent}, this);
        }
        KeyValueModel model = getModel(position);
        ProgressViewHolder holder = null;
        // A new row is inflated without a parent and its holder is stored as the tag. A recycled
        // row gets its holder back from that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_order_progress,
                    null);

            holder = new ProgressViewHolder();

            holder.icon = (IcoView) convertView.findViewById(R.id.icCircle);
            holder.timeText = (TextView) convertView.findViewById(R.id.txtTime);
            holder.stateText = (TextView) convertView.findViewById(R.id.txtState);
            holder.line = convertView.findViewById(R.id.line);

            convertView.setTag(holder);
        } else {
            holder = (ProgressViewHolder) convertView.getTag();
        }

        // Position 0 gets the not-complete icon at size 20 in the main colour, and every other
        // position gets the complete icon at size 14 in gray_9. Both branches set all three
        // colours, so a recycled row never keeps the other style.
        if (position == 0) {
            holder.icon.setIconText(context
                    .getResources().getString(R.string.ico_font_not_complete_050));
            holder.icon.setTextColor(AppViewUtil.getColorById(context, R.color.main_color));
            holder.icon.setTextSize(20);

            holder.timeText.setTextColor(AppViewUtil.getColorById(context, R.color.main_color));
            holder.stateText.setTextColor(AppViewUtil.getColorById(context, R.color.main_color));
        } else {
            holder.icon.setIconText(context
                    .getResources().getString(R.string.ico_font_complete_049));
            holder.icon.setTextColor(context.getResources().getColor(R.color.gray_9));
            holder.icon.setTextSize(14);

            holder.timeText.setTextColor(context.getResources().getColor(R.color.gray_9));
            holder.stateText.setTextColor(context.getResources().getColor(R.color.gray_9));
        }

        // With 3 items, rows 0 and 1 show the line and row 2 hides it. INVISIBLE keeps the row's
        // height unchanged.
        if (position == getCount() - 1) {
            // 底部线条处理
            holder.line.setVisibility(View.INVISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        if (model != null) {
            // An empty key hides the time view with GONE, which frees its space. The VISIBLE
            // branch is needed because the view may come from a recycled row that hid it.
            if (StringUtil.strIsEmpty(model.getKey())) {
                holder.timeText.setVisibility(View.GONE);
            } else {
                holder.timeText.setVisibility(View.VISIBLE);
            }
            holder.timeText.setText(model.getKey());

            holder.stateText.setText(model.getValue());
        }
        return convertView;
    }
}

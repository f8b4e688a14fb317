/*
 * Draws a vertical refund progress timeline from KeyValueModel entries, where the key is a time
 * text and the value is the state text. Each row has a line above and below its icon; the first
 * row hides the top line and the last hides the bottom line, so the rows join into one track.
 * isTimePassed reads the key as yyyy-MM-dd HH:mm and compares it with PubFun.getServerTime():
 * earlier steps get solid gray lines and the progress icon, all others get dotted lines and the
 * uncompleted icon. setItems copies entries into the adapter's own list. Methods defer to
 * PatchDispatcher patches under id 3268 when one is present.
 */
package com.zt.flight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.KeyValueModel;
import com.zt.base.utils.DateUtil;
import com.zt.base.utils.PubFun;
import com.zt.base.utils.StringUtil;
import com.zt.flight.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 退票进度的ListView adapter
 */
public class RefundProgressAdapter extends BaseAdapter {

    public Context context;
    private LayoutInflater inflater;

    /**
     * Owned by the adapter; setItems fills it by copying, so later changes to the caller's list do
     * not show here.
     */
    private ArrayList<KeyValueModel> items = new ArrayList<>();

    public RefundProgressAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        if (PatchDispatcher.getPatch(3268, 1) != null) {
            Object result = PatchDispatcher.getPatch(3268, 1).dispatch(1, new Object[0], this);
            return (Integer) result;
        }
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    public KeyValueModel getItemAt(int i) {
        if (PatchDispatcher.getPatch(3268, 2) != null) {
            Object result = PatchDispatcher.getPatch(3268, 2).dispatch(2, new Object[]{i}, this);
            return (KeyValueModel) result;
        }
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        if (PatchDispatcher.getPatch(3268, 3) != null) {
            Object result = PatchDispatcher.getPatch(3268, 3).dispatch(3, new Object[]{i}, this);
            return (Long) result;
        }
        return i;
    }

    public void clear() {
        if (PatchDispatcher.getPatch(3268, 4) != null) {
            PatchDispatcher.getPatch(3268, 4).dispatch(4, new Object[0], this);
            return;
        }
        // Empties the list without notifyDataSetChanged, so a visible list keeps its rows until
        // the next notify from removeItem, setItems or elsewhere.
        items.clear();
    }

    public void removeItem(int index) {
        if (PatchDispatcher.getPatch(3268, 5) != null) {
            PatchDispatcher.getPatch(3268, 5).dispatch(5, new Object[]{index}, this);
            return;
        }
        items.remove(index);
        notifyDataSetChanged();
    }

    public void setItems(List<KeyValueModel> historyItems) {
        if (PatchDispatcher.getPatch(3268, 6) != null) {
            PatchDispatcher.getPatch(3268, 6).dispatch(6, new Object[]{historyItems}, this);
            return;
        }
        // Clearing first makes this a full replacement rather than an append.
        this.items.clear();
        this.items.addAll(historyItems);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (PatchDispatcher.getPatch(3268, 7) != null) {
            Object result = PatchDispatcher.getPatch(3268, 7).dispatch(7, new Object[]{i, view, viewGroup}, this);
            return (View) result;
        }
        KeyValueModel item = getItemAt(i);
        ProgressViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_flight_refund_progress, null);
            viewHolder = new ProgressViewHolder();
            viewHolder.timeView = (TextView) view.findViewById(R.id.txtTime);
            viewHolder.stateView = (TextView) view.findViewById(R.id.txtState);
            viewHolder.topLine = view.findViewById(R.id.topLine);
            viewHolder.bottomLine = view.findViewById(R.id.bottomLine);
            viewHolder.progressIcon = (ImageView) view.findViewById(R.id.ivProgress);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ProgressViewHolder) view.getTag();
        }
        // INVISIBLE rather than GONE keeps the line's space, so the first row's layout does not
        // shift.
        if (i == 0) {
            viewHolder.topLine.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.topLine.setVisibility(View.VISIBLE);
        }
        // With a single item, both lines are hidden.
        if (i == getCount() - 1) {
            viewHolder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }
        if (item != null) {
            // An empty key hides the time view, so the row shows only the state text.
            if (StringUtil.strIsEmpty(item.getKey())) {
                viewHolder.timeView.setVisibility(View.GONE);
            } else {
                viewHolder.timeView.setVisibility(View.VISIBLE);
            }
            viewHolder.timeView.setText(item.getKey());
            viewHolder.stateView.setText(item.getValue());
        }
        // Styles are set in both branches, so a recycled row never keeps the look of its previous
        // step.
        if (isTimePassed(item)) { // 有时间而且小于当前时间
            viewHolder.topLine.setBackgroundResource(R.color.gray_c);
            viewHolder.bottomLine.setBackgroundResource(R.color.gray_c);
            viewHolder.progressIcon.setImageResource(R.drawable.flight_icon_progress);
        } else {
            viewHolder.topLine.setBackgroundResource(R.drawable.flight_bg_small_dot);
            viewHolder.bottomLine.setBackgroundResource(R.drawable.flight_bg_small_dot);
            viewHolder.progressIcon.setImageResource(R.drawable.icon_flight_refund_progress_uncompleted);
        }
        return view;
    }

    private boolean isTimePassed(KeyValueModel item) {
        if (PatchDispatcher.getPatch(3268, 8) != null) {
            Object result = PatchDispatcher.getPatch(3268, 8).dispatch(8, new Object[]{item}, this);
            return (Boolean) result;
        }
        Date serverTime = PubFun.getServerTime();
        // When StrToDate yields null, the step counts as not passed and gets the pending style.
        Date itemTime = DateUtil.StrToDate(item.getKey(), "yyyy-MM-dd HH:mm");
        if (itemTime != null) {
            // A strict comparison: a step whose time equals the server time is still drawn as
            // pending.
            return itemTime.before(serverTime);
        }
        return false;
    }

    /**
     * Holds the child views of one row, stored in the view tag.
     */
    public class ProgressViewHolder {
        TextView timeView;
        TextView stateView;
        View topLine;
        View bottomLine;
        ImageView progressIcon;
    }
}
